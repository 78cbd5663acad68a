/*
 * Base activity for shared screen behaviour: it tints the status bar and registers with the
 * default EventBus on create, and unregisters on destroy. It also wraps toast and wait-dialog
 * calls and implements press-twice-to-exit through a flag that a Timer clears.
 */
package com.zaltabex.lib_base.base

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zaltabex.lib_base.utils.MyStatusBarUtils
import com.zaltabex.lib_base.utils.ToastUtil
import com.zaltabex.lib_data.event.EventEntity
import com.kongzue.dialog.v3.WaitDialog
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class BaseActivity : AppCompatActivity() {

    private var isQuit = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyStatusBarUtils.setStatusBarWhite(this, "#000000")
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onBaseEvent(eventEntity: EventEntity?) {
        eventEntity?.code
    }

    fun showToast(resId: Int) {
        ToastUtil.showShort(resId)
    }

    fun showToast(content: String) {
        ToastUtil.showShort(content)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    fun showLoadingDialog(content: String) {
        WaitDialog.show(this, content)
    }

    fun hideLoadingDialog() {
        WaitDialog.dismiss()
    }

    /**
     * The first call sets isQuit and shows a prompt. A second call within 3000 ms opens the home
     * screen via ACTION_MAIN and CATEGORY_HOME, leaving this activity unfinished.
     */
    open fun exit() {
        if (!isQuit) {
            val time = Timer()
            isQuit = true
            ToastUtil.showShort("Press again to exit")
            time.schedule(object : TimerTask() {
                override fun run() {
                    // Runs on the Timer's own thread, not the main thread; cancel() then ends it.
                    isQuit = false
                    time.cancel()
                }
            }, 3000)
        } else {
            val i = Intent(Intent.ACTION_MAIN)
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            i.addCategory(Intent.CATEGORY_HOME)
            startActivity(i)
        }
    }
}
