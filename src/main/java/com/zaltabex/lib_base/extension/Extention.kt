/*
 * Storage permission checks as FragmentActivity extensions. The callback form requests read and
 * write storage together if either one is missing, and reports the result asynchronously. The
 * Boolean form only reads the current grant state and never prompts.
 */
package com.zaltabex.lib_base.extension

import android.Manifest
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer

/**
 * 检测读写存储权限
 */
fun FragmentActivity.checkStorePermission(callback: (Boolean) -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val rxPermissions = RxPermissions(this)
        //只要有一项未授权则获取全部授权
        if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && rxPermissions.isGranted(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            callback.invoke(true)
        } else {
            // The request emits one combined Boolean, true only when both permissions end up
            // granted, after the user answers the system dialog.
            rxPermissions.request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).subscribe(Consumer<Boolean?> { result ->
                result?.let {
                    callback.invoke(result)
                }
            })
        }
    } else {
        // Before Android 6.0, permissions are granted at install time, so the callback receives
        // true straight away.
        callback.invoke(true)
    }
}

/**
 * 检测读写存储权限
 */
fun FragmentActivity.checkStorePermission(): Boolean {
    val rxPermissions = RxPermissions(this)
    return rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && rxPermissions.isGranted(
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
}
