package com.zaltabex.lib_base.utils

import java.text.DecimalFormat

object FileSizeUtil {
    /**
     * Byte count as B, KB, MB or GB with up to two decimals, e.g. 1536 gives "1.5KB".
     */
    @JvmStatic
    fun getFormatFileSize(size: Long): String {
        val df = DecimalFormat("#.##")
        return when {
            size < 1024 -> size.toString() + "B"
            size < 1024 * 1024 -> df.format(size / 1024.0) + "KB"
            size < 1024 * 1024 * 1024 -> df.format(size / 1048576.0) + "MB"
            else -> df.format(size / 1073741824.0) + "GB"
        }
    }
}
