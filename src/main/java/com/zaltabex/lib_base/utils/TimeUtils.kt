package com.zaltabex.lib_base.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {
    /**
     * Duration in ms as "00:ss", "mm:ss" or "HH:mm:ss"; 0 or less gives "00:00".
     */
    @JvmStatic
    fun msecToTime(duration: Long): String {
        if (duration <= 0) {
            return "00:00"
        }
        val second = duration / 1000
        val minute = second / 60
        return when {
            second < 60 -> "00:" + unitFormat(second)
            minute < 60 -> unitFormat(minute) + ":" + unitFormat(second % 60)
            else -> unitFormat(minute / 60) + ":" + unitFormat(minute % 60) + ":" + unitFormat(second % 60)
        }
    }

    private fun unitFormat(i: Long): String = if (i in 0..9) "0$i" else "$i"

    /**
     * Epoch ms as "yyyy-MM-dd HH:mm" in the device's time zone.
     */
    @JvmStatic
    fun getDetailTime(time: Long): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(time))
    }
}
