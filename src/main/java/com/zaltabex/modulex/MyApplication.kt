/*
 * Application that reports non-debug mode and, when the base class calls initNormal, initialises
 * the video editor and then the audio editor with one shared key.
 */
package com.zaltabex.modulex

import com.zaltabex.hms_audio_editor.AudioInitUtil
import com.zaltabex.hms_video_editor.VideoInitUtil
import com.zaltabex.lib_base.BaseApplication

open class MyApplication : BaseApplication() {

    /**
     * 华为视频编辑服务的交互密钥
     */
    val AUDIO_EDITOR_KEY =
        "YOUR_AUDIO_EDITOR_API_KEY"


    override fun isDebug(): Boolean {
        return false
    }

    override fun initNormal() {
        super.initNormal()
        // The base initialisation runs first, and both editors receive the same key.
        VideoInitUtil.init(this, AUDIO_EDITOR_KEY)
        AudioInitUtil.init(this, AUDIO_EDITOR_KEY)
    }

    override fun initThirdSdk() {
        super.initThirdSdk()
    }
}
