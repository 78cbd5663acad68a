/*
 * Integer codes 1000 to 1007 naming the audio functions; each value is distinct, so a function
 * type can be matched by simple equality.
 */
package com.zaltabex.lib_data.constants

object AudioFunConstant {
    //格式转换
    const val AUDIO_FUN_FORMAT_CHANGE = 1000

    // 提取音频
    const val AUDIO_FUN_EXTRACT_AUDIO = 1001

    // 变声
    const val AUDIO_FUN_BIAN_SHENG = 1002

    // 添加环境音
    const val AUDIO_FUN_ADD_HUANJINGYIN = 1003

    const val AUDIO_FUN_ADD_SHENGCHANG = 1004

    // 变速
    const val AUDIO_FUN_SPEED = 1005

    // 降噪
    const val AUDIO_FUN_JIANGZAO = 1006

    // 空间渲染
    const val AUDIO_FUN_KONGJIAN_XUANRAN = 1007
}
