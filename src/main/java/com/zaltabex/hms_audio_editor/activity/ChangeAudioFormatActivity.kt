/*
 * Lets the user pick one of three output formats for an audio file passed in the intent, then asks
 * AudioModel to convert it. start() stores the path under KEY_AUDIO_PATH, and initView reads it
 * back, closing the screen when it is absent. The three option views act as a single-choice group:
 * each click marks itself, clears the other two and stores an index in currentSelectFormat. The
 * start button turns that index into an extension string and stops if
 * AudioCheckUtil.checkIsTargetFormat returns true. Otherwise it calls model.startChangeFormat, and
 * text later sent on audioHandleSuccessObserver is shown in the labels.
 */
package com.zaltabex.hms_audio_editor.activity

import android.content.Context
import android.content.Intent

import com.zaltabex.hms_audio_editor.AudioModel
import com.zaltabex.hms_audio_editor.R
import com.zaltabex.hms_audio_editor.constants.KeyConstants
import com.zaltabex.hms_audio_editor.databinding.ActivityChangeAudioFormatLayoutBinding
import com.zaltabex.hms_audio_editor.utils.AudioCheckUtil
import com.zaltabex.lib_base.base.BaseViewModelActivity
import com.zaltabex.lib_base.extension.visible

class ChangeAudioFormatActivity : BaseViewModelActivity<AudioModel, ActivityChangeAudioFormatLayoutBinding>(){
    // -1 无选择  0 MP3  1 FLAC  2  wav
    var currentSelectFormat = -1
    /**
     * Stays empty until initView copies the intent extra; if it is still empty there, the activity
     * finishes before any listener is attached.
     */
    var audioPath=""
    companion object {
        @JvmStatic
        fun start(context: Context, audioPath:String) {
            val starter = Intent(context, ChangeAudioFormatActivity::class.java)
            starter.putExtra(KeyConstants.KEY_AUDIO_PATH, audioPath)
            context.startActivity(starter)
        }
    }
    override fun createViewModel(): AudioModel {
        return AudioModel()
    }

    override fun createViewBinding(): ActivityChangeAudioFormatLayoutBinding {
        return ActivityChangeAudioFormatLayoutBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // A missing extra becomes an empty string, so a null path and an empty path are rejected
        // the same way; the return skips all later setup.
        audioPath=intent.getStringExtra(KeyConstants.KEY_AUDIO_PATH)?:""
        if(audioPath.isEmpty()){
            showToast("Error")
            finish()
            return
        }
        // All three start unselected to match currentSelectFormat = -1, which the start button
        // treats as no choice.
        binding.tvFlac.isSelected=false
        binding.tvMp3.isSelected=false
        binding.tvWav.isSelected=false
        binding.tvMp3.setOnClickListener {
            binding.tvFlac.isSelected=false
            binding.tvMp3.isSelected=true
            binding.tvWav.isSelected=false
            currentSelectFormat=0
        }
        binding.tvFlac.setOnClickListener {
            binding.tvFlac.isSelected=true
            binding.tvMp3.isSelected=false
            binding.tvWav.isSelected=false
            currentSelectFormat=1
        }
        binding.tvWav.setOnClickListener {
            binding.tvFlac.isSelected=false
            binding.tvMp3.isSelected=false
            binding.tvWav.isSelected=true
            currentSelectFormat=2
        }
        binding.btnStart.setOnClickListener {
            if(currentSelectFormat==-1){
                showToast(R.string.audio_editor_first_select_format)
                return@setOnClickListener
            }
            var targetFormat=""
            var isTargetFormat=false
            // Example: tapping tvFlac stores 1, so targetFormat becomes "flac" and the check runs
            // with that extension.
            when(currentSelectFormat){
                0->{
                    targetFormat="mp3"
                    isTargetFormat=AudioCheckUtil.checkIsTargetFormat(audioPath,targetFormat)
                }
                1->{
                    targetFormat="flac"
                    isTargetFormat=AudioCheckUtil.checkIsTargetFormat(audioPath,targetFormat)
                }
                2->{
                    targetFormat="wav"
                    isTargetFormat=AudioCheckUtil.checkIsTargetFormat(audioPath,targetFormat)
                }
                else->{
                    targetFormat="mp3"
                }
            }
            // Only a true result from the check stops here; the else branch never sets the flag.
            if(isTargetFormat){
                showToast(R.string.audio_editor_is_target_format)
                return@setOnClickListener
            }
            model.startChangeFormat(audioPath,targetFormat)
        }
        // Registered with the activity as lifecycle owner; each delivered value is written into
        // tvSavePathTips after both labels are made visible.
        model.audioHandleSuccessObserver.observe(this) {
            binding.tvSaveTitle.visible()
            binding.tvSavePathTips.visible()
            binding.tvSavePathTips.text=it
        }
    }
}
