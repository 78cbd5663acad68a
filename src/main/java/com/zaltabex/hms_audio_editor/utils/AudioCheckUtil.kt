/*
 * Tests whether a path ends with a given suffix, ignoring case, so "song.MP3" matches "mp3".
 */
package com.zaltabex.hms_audio_editor.utils

object AudioCheckUtil {
    fun checkIsTargetFormat(path:String,suffixName:String):Boolean{
        //判断背景音乐后缀
        return path.endsWith(suffixName, true)
    }
}
