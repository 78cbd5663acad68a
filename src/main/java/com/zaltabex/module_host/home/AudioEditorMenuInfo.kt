/*
 * Describes one audio-editor menu entry: label, kind, icon resource and lock flag.
 */
package com.zaltabex.module_host.home

data class AudioEditorMenuInfo(val name: String, val type: AudioEditorMenuInfo.Type, val resIcon:Int, val isLock:Boolean) {

    enum class Type {
        AUDIO_CLIP,
        AUDIO_SPEED,
    }
}
