/*
 * String keys for passing the audio path, the single-select flag and the edit-origin flag.
 */
package com.zaltabex.hms_audio_editor.constants

object KeyConstants {
    //音乐路径
    const val KEY_AUDIO_PATH = "KEY_AUDIO_PATH"

    //是否单选
    const val KEY_IS_SINGLE_SELECT = "KEY_IS_SINGLE_SELECT"

    //是否来自编辑点击
    const val KEY_IS_FORM_EDIT = "KEY_IS_FORM_EDIT"
}
