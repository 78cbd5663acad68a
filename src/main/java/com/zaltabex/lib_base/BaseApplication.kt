/*
 * Sets up process-wide services at app start: it stores itself in a static field, turns on router
 * logging and debug mode when the subclass reports a debug build, initialises the router, then
 * runs common setup followed by an overridable SDK hook.
 */
package com.zaltabex.lib_base

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltabex.lib_base.utils.ToastUtil
import com.kongzue.dialog.util.DialogSettings
import com.tencent.mmkv.MMKV

abstract class BaseApplication : Application() {

    companion object {
        /**
         * Assigned in onCreate, so reading it before Application.onCreate has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var application: BaseApplication
    }

    override fun onCreate() {
        super.onCreate()
        application = this
        if (isDebug()){
            //要在初始化之前
            ARouter.openLog()
            ARouter.openDebug()
        }
        ARouter.init(this)
        initNormal()
        initThirdSdk()
    }

    open fun initNormal() {
        MMKV.initialize(this)
        ToastUtil.init(this)
        DialogSettings.init()
        DialogSettings.isUseBlur = false
        DialogSettings.modalDialog = true
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS
        DialogSettings.theme = DialogSettings.THEME.LIGHT
    }

    open fun initThirdSdk() {
    }

    abstract fun isDebug():Boolean

}
