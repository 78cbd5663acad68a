/*
 * Lets the user pick one of five voice effects for an audio file named in the launching intent,
 * then asks AudioModel to apply it and shows the result when the model reports success. The start
 * helper puts the path into the intent, and initView reads it back, closing the screen if it is
 * absent. Each option's click listener records an index in currentVoiceType and highlights only
 * that option. The start button maps the index to a ChangeVoiceOption.VoiceType, and
 * audioHandleSuccessObserver later supplies the text shown as the save path.
 */
package com.zaltabex.hms_audio_editor.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.zaltabex.hms_audio_editor.AudioModel
import com.zaltabex.hms_audio_editor.R
import com.zaltabex.hms_audio_editor.constants.KeyConstants
import com.zaltabex.hms_audio_editor.databinding.ActivityChangeAudioVoiceBinding
import com.zaltabex.lib_base.base.BaseViewModelActivity
import com.zaltabex.lib_base.extension.visible
import com.huawei.hms.audioeditor.sdk.ChangeVoiceOption

class ChangeAudioVoiceActivity : BaseViewModelActivity<AudioModel, ActivityChangeAudioVoiceBinding>() {

    companion object {
        @JvmStatic
        fun start(context: Context, audioPath: String) {
            val intent = Intent(context, ChangeAudioVoiceActivity::class.java)
            intent.putExtra(KeyConstants.KEY_AUDIO_PATH, audioPath)
            context.startActivity(intent)
        }
    }

    /**
     * A value of -1 means nothing has been chosen yet; 0 to 4 match the option listeners below and
     * the mapping in the start button's when expression.
     */
    private var currentVoiceType = -1

    var audioPath = ""

    override fun createViewModel(): AudioModel {
        return AudioModel()
    }

    override fun createViewBinding(): ActivityChangeAudioVoiceBinding {
        return ActivityChangeAudioVoiceBinding.inflate(layoutInflater)
    }

    override fun initView() {
        audioPath = intent.getStringExtra(KeyConstants.KEY_AUDIO_PATH) ?: ""
        // A missing extra becomes an empty string through the elvis operator, and the early return
        // skips wiring any listeners for a screen that is already finishing.
        if (audioPath.isEmpty()) {
            showToast("Error")
            finish()
            return
        }

        binding.llVoiceSeasoned.setOnClickListener {
            // Each option listener highlights its own view and clears the other four, so only one
            // option looks selected at a time.
            currentVoiceType = 0
            setBg(binding.llVoiceSeasoned, R.drawable.shape_voice_select_bg)
            clearBg(binding.llVoiceCute)
            clearBg(binding.llVoiceFemale)
            clearBg(binding.llVoiceMale)
            clearBg(binding.llVoiceMonster)
        }

        binding.llVoiceCute.setOnClickListener {
            currentVoiceType = 1
            setBg(binding.llVoiceCute, R.drawable.shape_voice_select_bg)
            clearBg(binding.llVoiceSeasoned)
            clearBg(binding.llVoiceFemale)
            clearBg(binding.llVoiceMale)
            clearBg(binding.llVoiceMonster)
        }

        binding.llVoiceFemale.setOnClickListener {
            currentVoiceType = 2
            setBg(binding.llVoiceFemale, R.drawable.shape_voice_select_bg)
            clearBg(binding.llVoiceCute)
            clearBg(binding.llVoiceSeasoned)
            clearBg(binding.llVoiceMale)
            clearBg(binding.llVoiceMonster)
        }

        binding.llVoiceMale.setOnClickListener {
            currentVoiceType = 3
            setBg(binding.llVoiceMale, R.drawable.shape_voice_select_bg)
            clearBg(binding.llVoiceCute)
            clearBg(binding.llVoiceFemale)
            clearBg(binding.llVoiceSeasoned)
            clearBg(binding.llVoiceMonster)
        }

        binding.llVoiceMonster.setOnClickListener {
            currentVoiceType = 4
            setBg(binding.llVoiceMonster, R.drawable.shape_voice_select_bg)
            clearBg(binding.llVoiceCute)
            clearBg(binding.llVoiceFemale)
            clearBg(binding.llVoiceMale)
            clearBg(binding.llVoiceSeasoned)
        }

        binding.btnStart.setOnClickListener {
            // The start button does nothing beyond the toast until an option has been tapped.
            if (currentVoiceType == -1) {
                showToast(R.string.audio_editor_first_select_voice_type)
                return@setOnClickListener
            }
            // Only 0 to 4 are ever assigned, so the else branch just makes the when expression
            // complete; for example, tapping llVoiceFemale stores 2, which maps to FEMALE.
            val type = when(currentVoiceType) {
                0 -> ChangeVoiceOption.VoiceType.SEASONED
                1 -> ChangeVoiceOption.VoiceType.CUTE
                2 -> ChangeVoiceOption.VoiceType.FEMALE
                3 -> ChangeVoiceOption.VoiceType.MALE
                4 -> ChangeVoiceOption.VoiceType.MONSTER
                else -> ChangeVoiceOption.VoiceType.SEASONED
            }
            model.startChangeVoice(type, audioPath)
        }

        // The observer is bound to this activity's lifecycle, and each emitted value reveals the
        // save labels and becomes the text of tvSavePathTips.
        model.audioHandleSuccessObserver.observe(this) {
            binding.tvSaveTitle.visible()
            binding.tvSavePathTips.visible()
            binding.tvSavePathTips.text = it
        }
    }

    fun clearBg(view: View) {
        // A null background removes the highlight drawable that setBg applied.
        view.setBackgroundDrawable(null)
    }

    fun setBg(view: View, res: Int) {
        view.setBackgroundResource(res)
    }
}
