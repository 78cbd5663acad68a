/*
 * Shows one button that opens a fixed app's store listing through a market URI restricted to the
 * Play Store package. If starting that intent throws, for example because no matching activity
 * exists, the exception is caught and an "Error" toast appears.
 */
package com.zaltabex.module_host

import android.content.Intent
import android.net.Uri
import com.zaltabex.lib_base.base.BaseViewModelActivity
import com.zaltabex.module_host.databinding.ActivityMoreAppBinding

class MoreAppActivity : BaseViewModelActivity<HostModel, ActivityMoreAppBinding>() {
    /**
     * Package id appended after "id=" in the market URI below.
     */
    val PACK="com.selranor.audioedittor"
    override fun createViewModel(): HostModel = HostModel()

    override fun createViewBinding(): ActivityMoreAppBinding {
        return ActivityMoreAppBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.btnGoLook.setOnClickListener {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("market://details?id=" + PACK);
                // Restricts resolution to the Play Store app; if that app is absent, startActivity
                // throws and the catch block shows the toast.
                intent.setPackage("com.android.vending");
                startActivity(intent);
            } catch (e: Exception) {
                showToast("Error")
            }
        }
    }
}
