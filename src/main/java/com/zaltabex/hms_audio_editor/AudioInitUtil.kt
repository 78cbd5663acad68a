/*
 * A thin entry point to the Huawei audio editor SDK. init stores the API key on the HAEApplication
 * singleton, and sendAudioToSdk opens the SDK's editor screen with exports directed to the public
 * Music directory.
 */
package com.zaltabex.hms_audio_editor

import android.app.Activity
import android.content.Context
import android.os.Environment
import com.zaltabex.lib_base.utils.ToastUtil
import com.huawei.hms.audioeditor.common.agc.HAEApplication
import com.huawei.hms.audioeditor.ui.api.AudioEditorLaunchOption
import com.huawei.hms.audioeditor.ui.api.HAEUIManager
import java.io.File

object AudioInitUtil {

    /**
     * 初始化
     */
    @JvmStatic
    fun init(context: Context, appkey:String){
        HAEApplication.getInstance().setApiKey(appkey)
    }

    @JvmStatic
    fun sendAudioToSdk(activity: Activity){
        try {
            // The trailing separator makes the export path a directory. An exception from the path
            // lookup or the launch shows a long toast instead of propagating.
            val exportPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).path + File.separator
            val builder = AudioEditorLaunchOption.Builder().setExportPath(exportPath)
            HAEUIManager.getInstance().launchEditorActivity(activity, builder.build())
        }catch (e:Exception){
            ToastUtil.showLong("error,please try again");
        }
    }
}
