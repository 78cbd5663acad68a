/*
 * Lets the user pick one of four sound options for an audio file passed in the intent and hands
 * that choice to AudioModel. It follows the same start() and initView flow, reading the path from
 * KEY_AUDIO_PATH and closing the screen when it is empty. The four row views form a single-choice
 * group. A click stores the row's index in currentVoiceType, gives that row shape_voice_select_bg
 * through setBg and removes the other rows' backgrounds through clearBg. The start button does
 * nothing until a row is chosen, then passes the index and path to model.startChangeHuanJingVoice,
 * and text sent on audioHandleSuccessObserver is shown below.
 */
package com.zaltabex.hms_audio_editor.activity

import android.content.Context
import android.content.Intent
import android.view.View

import com.zaltabex.hms_audio_editor.AudioModel
import com.zaltabex.hms_audio_editor.R
import com.zaltabex.hms_audio_editor.constants.KeyConstants
import com.zaltabex.hms_audio_editor.databinding.ActivityChangeAudioHuanjingYinxiaoBinding
import com.zaltabex.lib_base.base.BaseViewModelActivity
import com.zaltabex.lib_base.extension.visible

class ChangeAudioHuanJingYinXiaoActivity : BaseViewModelActivity<AudioModel, ActivityChangeAudioHuanjingYinxiaoBinding>() {
    /**
     * -1 means nothing is chosen; only the four row listeners change it, each to a value from 0 to
     * 3.
     */
    private var currentVoiceType=-1;//0扬声器	,1听筒,2水下,3留声机
    companion object {
        @JvmStatic
        fun start(context: Context, audioPath:String) {
            val starter = Intent(context, ChangeAudioHuanJingYinXiaoActivity::class.java)
            starter.putExtra(KeyConstants.KEY_AUDIO_PATH, audioPath)
            context.startActivity(starter)
        }
    }
    override fun createViewModel(): AudioModel {
        return AudioModel()
    }

    override fun createViewBinding(): ActivityChangeAudioHuanjingYinxiaoBinding {
        return ActivityChangeAudioHuanjingYinxiaoBinding.inflate(layoutInflater)
    }


    var audioPath=""
    override fun initView() {
        // A null extra becomes "", so a missing path and an empty path both end the activity
        // before listeners or the observer are set.
        audioPath=intent.getStringExtra(KeyConstants.KEY_AUDIO_PATH)?:""
        if(audioPath.isEmpty()){
            showToast("Error")
            finish()
            return
        }
        // Each row stores its index, sets its own background, then clears the other three, so
        // exactly one row is highlighted after any click.
        binding.llHuanJingBoardCast.setOnClickListener {
            currentVoiceType=0
            setBg(binding.llHuanJingBoardCast,R.drawable.shape_voice_select_bg)
            clearBg(binding.llHuanJingEarpiece)
            clearBg(binding.llHuanJingUnderwater)
            clearBg(binding.llHuanJingGramophone)
        }
        binding.llHuanJingEarpiece.setOnClickListener {
            currentVoiceType=1
            setBg(binding.llHuanJingEarpiece,R.drawable.shape_voice_select_bg)
            clearBg(binding.llHuanJingBoardCast)
            clearBg(binding.llHuanJingUnderwater)
            clearBg(binding.llHuanJingGramophone)
        }
        binding.llHuanJingUnderwater.setOnClickListener {
            currentVoiceType=2
            setBg(binding.llHuanJingUnderwater,R.drawable.shape_voice_select_bg)
            clearBg(binding.llHuanJingBoardCast)
            clearBg(binding.llHuanJingEarpiece)
            clearBg(binding.llHuanJingGramophone)
        }
        binding.llHuanJingGramophone.setOnClickListener {
            currentVoiceType=3
            setBg(binding.llHuanJingGramophone,R.drawable.shape_voice_select_bg)
            clearBg(binding.llHuanJingBoardCast)
            clearBg(binding.llHuanJingEarpiece)
            clearBg(binding.llHuanJingUnderwater)
        }
        binding.btnStart.setOnClickListener {
            if(currentVoiceType==-1){
                showToast(R.string.audio_editor_first_select_voice_type)
                return@setOnClickListener
            }
            // Each chosen index passes through unchanged: tapping llHuanJingUnderwater stores 2
            // and sends type 2. The initial 0 is used only for values the when does not list.
            var type=0
            when(currentVoiceType){
                0->{
                    type=0
                }
                1->{
                    type=1
                }
                2->{
                    type=2
                }
                3->{
                    type=3
                }
            }
            // Type comes first and path second here, the reverse of the order startChangeFormat
            // takes.
            model.startChangeHuanJingVoice(type,audioPath)
        }
        // Registered with the activity as lifecycle owner; each delivered value is put into
        // tvSavePathTips once both labels are visible.
        model.audioHandleSuccessObserver.observe(this) {
            binding.tvSaveTitle.visible()
            binding.tvSavePathTips.visible()
            binding.tvSavePathTips.text=it
        }
    }
    /**
     * Passing null leaves the row with no background drawable, which marks it as unselected.
     */
    fun clearBg(view: View){
        view.setBackgroundDrawable(null)
    }
    /**
     * res must be a drawable resource id; the listeners above only ever pass
     * shape_voice_select_bg.
     */
    fun setBg(view: View, res:Int) {
        view.setBackgroundResource(res)
    }
}
