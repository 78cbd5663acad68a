/*
 * ViewModel that loads and deletes media-editor drafts and extracts audio from a file into the
 * public Music folder. Draft lists reach observers through draftListData, and a deletion triggers
 * a reload of that list. Extraction shows a loading state and runs through the audio-editor SDK
 * callback. On success it registers the file with the media database and publishes its path
 * through extractAudioSuccessObserver. Helper methods build timestamped output names.
 */
package com.zaltabex.module_host

import android.os.Environment

import androidx.lifecycle.MutableLiveData

import com.zaltabex.lib_base.BaseApplication
import com.zaltabex.lib_base.model.BaseViewModel
import com.huawei.hms.audioeditor.sdk.AudioExtractCallBack
import com.huawei.hms.audioeditor.sdk.HAEAudioExpansion
import com.huawei.hms.videoeditor.ui.api.DraftInfo
import com.huawei.hms.videoeditor.ui.api.MediaApplication

import java.io.File

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HostModel : BaseViewModel() {

    val draftListData: MutableLiveData<List<DraftInfo>> = MutableLiveData()

    /**
     * Absolute Music directory path ending in a separator, so file names can be appended directly.
     */
    val AUDIO_EXPORT_DEFAULT_FOLDER =
        "" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + File.separator

    // 监听提取音频完成
    val extractAudioSuccessObserver = MutableLiveData<String>()

    fun getAllDraft() {
        launch {
            val drafts: List<DraftInfo>? = MediaApplication.getInstance().draftList
            // A null draft list is replaced by an empty one, so observers never receive null.
            if (drafts == null) {
                draftListData.postValue(ArrayList())
            } else {
                draftListData.postValue(drafts)
            }
        }
    }

    fun deleteDraft(data: DraftInfo) {
        launch {
            MediaApplication.getInstance().deleteDrafts(arrayListOf(data.draftId))
            // Reloads after the deletion so the posted list no longer holds the removed draft.
            getAllDraft()
        }
    }

    /**
     * 提取音频
     */
    fun startExtractAudio(path: String) {
        showLoading()
        HAEAudioExpansion.getInstance().extractAudio(
            BaseApplication.application,
            path,
            AUDIO_EXPORT_DEFAULT_FOLDER,getOutNameNoSuffix("Extract"),
            object : AudioExtractCallBack {
                override fun onSuccess(audioPath: String) {
                    launch {
                        delay(1500)
                        hideLoading()
                        updateSystemMediaDatabase(audioPath)
                        extractAudioSuccessObserver.postValue(audioPath)
                    }

                }

                override fun onFail(errCode: Int) {
                    // Failure and cancel only clear the loading state and post nothing to
                    // extractAudioSuccessObserver.
                    hideLoading()
                }

                override fun onProgress(progress: Int) {

                }

                override fun onCancel() {
                    hideLoading()
                }

            })
    }

    fun getOutPath(suffixName: String, type: String): String {
        // For example, suffix mp3 and type Speed give the Music folder plus
        // OUT_Speed_<millis>.mp3; two calls within one millisecond produce the same path.
        return AUDIO_EXPORT_DEFAULT_FOLDER + "OUT_" + type + "_" + System.currentTimeMillis() + "." + suffixName
    }
    fun getOutName(suffixName: String, type: String): String {
        return "OUT_" + type + "_" + System.currentTimeMillis() + "." + suffixName
    }

    fun getOutNameNoSuffix(type: String): String {
        return "OUT_" + type + "_" + System.currentTimeMillis()
    }
}
