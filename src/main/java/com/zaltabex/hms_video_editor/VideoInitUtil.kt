/*
 * Configures the video editor SDK's MediaApplication singleton and opens its editor screen. init
 * sets the API key, a license ID and an export callback, and sendVideoToSdk then launches the
 * editor. A successful export with a non-null MediaInfo posts an EXPORT_SUCCESS event on the
 * default EventBus and shows a toast, while a failed export only logs its error code.
 */
package com.zaltabex.hms_video_editor

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.LogUtils
import com.zaltabex.lib_base.utils.ToastUtil
import com.zaltabex.lib_data.constants.EventConstants
import com.zaltabex.lib_data.event.EventEntity
import com.huawei.hms.videoeditor.ui.api.MediaApplication
import com.huawei.hms.videoeditor.ui.api.MediaExportCallBack
import com.huawei.hms.videoeditor.ui.api.MediaInfo
import com.huawei.hms.videoeditor.ui.api.VideoEditorLaunchOption
import org.greenrobot.eventbus.EventBus
import java.util.UUID

object VideoInitUtil {
    /**
     * 初始化
     */
    @JvmStatic
    fun init(context: Context, appkey: String){
        //apikey设置
        MediaApplication.getInstance().setApiKey(appkey)
        //设置license唯一标识
        val randomUUID: UUID = UUID.randomUUID()
        // Each init call sets a freshly generated random UUID as the license ID, and nothing here
        // stores it.
        MediaApplication.getInstance().setLicenseId(randomUUID.toString())
        MediaApplication.getInstance().setOnMediaExportCallBack(object :MediaExportCallBack{
            override fun onMediaExportSuccess(mediaInfo: MediaInfo?) {
                //导出成功
                if (mediaInfo != null) {
                    //这里允许发送一条消息事件
                    try {
                        EventBus.getDefault().post(
                            EventEntity(
                                EventConstants.EXPORT_SUCCESS,
                                null
                            )
                        )
                        ToastUtil.showShort("Success")
                    }catch (e:Exception){
                        ToastUtil.showShort("Export Failed")
                    }
                }

            }

            override fun onMediaExportFailed(error: Int) {
                //导出失败的失败码
                LogUtils.d("导出失败：$error");
            }

        })
    }

    /**
     * 跳转编辑
     */
    @JvmStatic
    fun sendVideoToSdk(activity: Activity){
        try {
            // Any exception from building the option or launching the editor is caught and shown
            // as an "Error" toast instead of propagating.
            val videoEditorOption = VideoEditorLaunchOption.Builder()
                .setStartMode(1)
                .build()
            MediaApplication.getInstance().launchEditorActivity(activity, videoEditorOption)
        } catch (e: Exception) {
            ToastUtil.showShort("Error")
        }
    }
}
