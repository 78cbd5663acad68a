/*
 * Splash screen that settles the phone-state permission, then routes to the common main activity
 * and closes itself. On Android 6.0 and later with the permission already granted, or on older
 * versions, it waits one second before the jump. Otherwise the jump follows the permission
 * request's result, whether granted or denied. Back presses are ignored during this wait.
 */
package com.zaltabex.module_host

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.os.Handler

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.disposables.Disposable

class LauncherActivity : AppCompatActivity() {

    var dispose: Disposable? = null
    var rxPermissions = RxPermissions(this)
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launcher)
        applyPermission()
    }

    private fun applyPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE)) {
                //定时任务
                handler.postDelayed({ jumpToMain() }, 1000)
            } else {
                dispose = rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
                    .subscribe { jumpToMain() }
            }
        } else {
            handler.postDelayed({ jumpToMain() }, 1000)
        }
    }

    private fun jumpToMain() {
        ARouter.getInstance().build("/common/route/COMMON_MAIN_ACTIVITY").navigation()
        // Finishing removes the launcher from the back stack, so going back from the main screen
        // does not return here.
        finish()
    }

    override fun onBackPressed() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending permission request or delayed jump if the activity ends first.
        dispose?.dispose()
        handler.removeCallbacksAndMessages(null)
    }
}
