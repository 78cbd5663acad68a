/*
 * Holds a single process-wide callback that SelectAudioActivity invokes with the chosen audio when
 * launched from an external edit.
 */
package com.zaltabex.hms_audio_editor

import com.zaltabex.lib_data.audio.AudioInfo

object SelectAudioUtils {
    var onSelectAudioListener: ((audioList: List<AudioInfo>) -> Unit)? = null
}
