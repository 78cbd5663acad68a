/*
 * Shows toasts through one custom, centered layout that is inflated once in init and reused for
 * every message. init must run first; until it does, the container view is null and show does
 * nothing. Display is posted to the main looper, so callers may be on any thread. Each new toast
 * cancels the previous one, so at most one toast from here is visible.
 */
package com.zaltabex.lib_base.utils

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.StringUtils
import com.zaltabex.lib_base.R
import kotlin.jvm.JvmStatic

/**
 * 统一Toast管理
 */
object ToastUtil {
    private lateinit var application: Application
    private var customToast: Toast?=null
    private val handler = Handler(Looper.getMainLooper())
    private var toastContainerView: View?=null
    private var textToastView: TextView? =null

    @JvmStatic
    fun init(context: Application) {
        application = context
        initView()
    }
    private fun initView(){
        val layoutInflater = LayoutInflater.from(application)
        // Inflated without a parent, so wrap-content layout params are set explicitly.
        toastContainerView = layoutInflater.inflate(R.layout.custom_toast_view_layout, null, false)
        val toastParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        toastContainerView?.layoutParams = toastParams
        textToastView = toastContainerView?.findViewById(R.id.toastTextView)
    }
    @JvmStatic
    fun showShort(content: String?) {
        // Null content is ignored, and no toast is shown.
        if (content != null) {
            show(content, Toast.LENGTH_SHORT)
        }
    }

    @JvmStatic
    fun showLong(content: String?) {
        if (content != null) {
            show(content, Toast.LENGTH_LONG)
        }
    }

    @JvmStatic
    fun showShort(content: Int) {
        // Resolves the string resource id to text before showing it.
        show(StringUtils.getString(content), Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun showLong(content: Int) {
        show(StringUtils.getString(content), Toast.LENGTH_LONG)
    }

    @JvmStatic
    fun show(content: String, duration: Int) {
        handler.post(Runnable {
            // The previous toast is cancelled first because the shared view and text view are
            // reused; otherwise an old toast still on screen would show the new text.
            customToast?.cancel()
            customToast = null
            toastContainerView?.let {
                customToast= Toast(application)
                textToastView?.text = content
                customToast?.view = it
                customToast?.duration = duration
                customToast?.setGravity(Gravity.CENTER, 0, 0)
                customToast?.show()
            }
        })
    }
}
