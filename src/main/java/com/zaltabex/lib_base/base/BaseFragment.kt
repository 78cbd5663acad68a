package com.zaltabex.lib_base.base

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.kongzue.dialog.v3.MessageDialog
import com.kongzue.dialog.v3.WaitDialog

/**
 * Base of the app's fragments: the loading and tips dialogs, shown over the host activity.
 */
open class BaseFragment : Fragment() {

    fun showLoadingDialog(content: String?) {
        WaitDialog.show(activity as AppCompatActivity, content)
    }

    fun hideLoadingDialog() {
        WaitDialog.dismiss()
    }

    fun showDefaultTipsDialog(title: String, content: String) {
        MessageDialog.show(activity as AppCompatActivity, title, content, "OK")
    }
}
