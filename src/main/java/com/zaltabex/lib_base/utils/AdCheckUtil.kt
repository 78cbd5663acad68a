/*
 * Limits ad display per tag. The last show time is stored in MMKV under "AD_" plus the tag, and an
 * ad is allowed once the elapsed time reaches the delay, five minutes by default.
 */
package com.zaltabex.lib_base.utils

import com.blankj.utilcode.util.LogUtils
import com.tencent.mmkv.MMKV

object AdCheckUtil {
    var mmkv = MMKV.defaultMMKV()
    private const val DELAY_TIME = 5 * 60 * 1000L

    fun checkIsShowAd(tag: String, delayTime:Long = DELAY_TIME): Boolean {
        // A tag that was never saved reads as 0, so the elapsed time equals the current time and
        // the check passes.
        val time = mmkv.decodeLong("AD_$tag", 0)
        val showTime = System.currentTimeMillis()
        LogUtils.d("当前获取存储的时间：AD_$tag  $showTime   $time  ${showTime - time}  $delayTime  ${showTime - time >= delayTime}")
        return showTime - time>=delayTime
    }

    fun saveAdShowTime(tag: String) {
        val showTime = System.currentTimeMillis()
        mmkv.encode("AD_$tag", showTime)
    }
}
