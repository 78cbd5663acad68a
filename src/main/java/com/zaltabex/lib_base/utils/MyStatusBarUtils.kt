package com.zaltabex.lib_base.utils

import android.app.Activity
import android.graphics.Color
import android.view.View

object MyStatusBarUtils {
    /**
     * Paints the status bar in the given colour ("#rrggbb") with light (white) icons.
     */
    @JvmStatic
    fun setStatusBarWhite(activity: Activity, color: String) {
        val window = activity.window
        window.statusBarColor = Color.parseColor(color)
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
