package com.zaltabex.lib_data.audio

/**
 * Plain holder for one audio file; every field starts empty or zero.
 */
class AudioInfo {
    var name = ""   // 文件名称
    var signle = "" // 歌手名称
    var title = ""// 标题
    var path = ""    // 文件路径
    var uri = ""
    var duration = 0L // 时长
    var size = 0L    // 大小
    var createTime = 0L // 创建时间
    var mime = ""   // 格式
}
