/*
 * ViewModel behind the audio screens. It loads the device's audio list in a coroutine and posts
 * it, and it runs three SDK transforms: format conversion, voice change and scene effect. Each
 * transform shows loading and passes the SDK a callback. On success the callback hides loading,
 * calls updateSystemMediaDatabase and posts the output path to audioHandleSuccessObserver. On
 * failure or cancel it only hides loading. Outputs are written to the public Music directory with
 * names built from a type tag and the current milliseconds.
 */
package com.zaltabex.hms_audio_editor

import android.os.Environment
import androidx.lifecycle.MutableLiveData
import com.zaltabex.hms_audio_editor.utils.AudioMediaUtil
import com.zaltabex.lib_base.BaseApplication
import com.zaltabex.lib_base.model.BaseViewModel
import com.zaltabex.lib_data.audio.AudioInfo
import com.huawei.hms.audioeditor.sdk.ChangeSoundCallback
import com.huawei.hms.audioeditor.sdk.ChangeVoiceOption
import com.huawei.hms.audioeditor.sdk.HAEAudioExpansion
import com.huawei.hms.audioeditor.sdk.HAEChangeVoiceFile
import com.huawei.hms.audioeditor.sdk.HAESceneFile
import com.huawei.hms.audioeditor.sdk.OnTransformCallBack
import java.io.File
import kotlinx.coroutines.launch

class AudioModel : BaseViewModel() {

    //我们app默认的保存目录
    val AUDIO_EXPORT_DEFAULT_FOLDER = (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).toString()
            + File.separator)

    //音频列表
    @JvmField
    val audioListData = MutableLiveData<List<AudioInfo>>()
    /**
     * The same list instance is cleared, refilled and then posted, so observers hold a reference
     * to it rather than a copy.
     */
    @JvmField
    val audioInfoList = arrayListOf<AudioInfo>()

    //音频处理成功的通知
    val audioHandleSuccessObserver = MutableLiveData<String>()

    fun loadAudio() {
        showLoading()
        // Runs in this model's coroutine scope so the media query stays off the caller.
        launch {
            // Clearing first makes a repeated load replace the entries instead of appending
            // duplicates.
            audioInfoList.clear()
            audioInfoList.addAll(AudioMediaUtil.loadAudio(BaseApplication.application))
            audioListData.postValue(audioInfoList)
            hideLoading()
        }
    }

    fun startChangeFormat(audioPath:String,suffixName: String){
        showLoading()
        HAEAudioExpansion.getInstance().transformAudio(BaseApplication.application, audioPath, getOutPath(suffixName,"Format"), object : OnTransformCallBack {
            override fun onSuccess(outPutPath: String) {
                hideLoading();
                // Only format conversion shows a toast on success; the voice and scene callbacks
                // do not.
                showToast("Success")
                updateSystemMediaDatabase(outPutPath);
                audioHandleSuccessObserver.postValue(outPutPath);
            }

            override fun onProgress(progress: Int) {

            }

            override fun onFail(errorCode: Int) {
                hideLoading();
            }

            override fun onCancel() {
                hideLoading();
            }
        })
    }

    fun getOutPath(suffixName: String,type:String):String{
        // For example, suffix "mp3" and type "Format" give the Music folder plus
        // "OUT_Format_<millis>.mp3". Two calls within the same millisecond produce the same name.
        return AUDIO_EXPORT_DEFAULT_FOLDER + "OUT_" +type+ "_" + System.currentTimeMillis() + "." + suffixName;
    }

    fun getOutNameNoSuffix(type: String):String{
        // Has no folder or extension, because applyAudioFile receives the folder and the name
        // separately.
        return "OUT_" + type+ "_" + System.currentTimeMillis();
    }

    fun startChangeVoice(type:ChangeVoiceOption.VoiceType,audioPath:String){
        showLoading();
        val callback = object : ChangeSoundCallback {
            override fun onSuccess(outAudioPath: String) {
                hideLoading();
                updateSystemMediaDatabase(outAudioPath);
                audioHandleSuccessObserver.postValue(outAudioPath);
            }

            override fun onProgress(progress: Int) {

            }

            override fun onFail(errorCode: Int) {
                hideLoading();
            }

            override fun onCancel() {
                hideLoading();
            }
        }
        val file = HAEChangeVoiceFile()
        val option = ChangeVoiceOption()
        // The speaker sex is fixed to MALE whatever voice type is passed in.
        option.speakerSex = ChangeVoiceOption.SpeakerSex.MALE
        option.voiceType = type //设置音色操作
        file.changeVoiceOption(option)
        file.applyAudioFile(audioPath, AUDIO_EXPORT_DEFAULT_FOLDER, getOutNameNoSuffix("ChangeVoice"), callback)
    }

    fun startChangeHuanJingVoice(type:Int,audioPath: String){
        showLoading();
        val callback = object : ChangeSoundCallback {
            override fun onSuccess(outAudioPath: String) {
                hideLoading();
                updateSystemMediaDatabase(outAudioPath);
                audioHandleSuccessObserver.postValue(outAudioPath);
            }

            override fun onProgress(progress: Int) {

            }

            override fun onFail(errorCode: Int) {
                hideLoading();
            }

            override fun onCancel() {
                hideLoading();
            }
        }
        val file = HAESceneFile()
        file.setTypeOfFile(type)
        // Uses the "ChangeVoice" tag too, so scene outputs are named like voice-change outputs.
        file.applyAudioFile(audioPath, AUDIO_EXPORT_DEFAULT_FOLDER, getOutNameNoSuffix("ChangeVoice"), callback)
    }
}
