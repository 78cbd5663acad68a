/*
 * Inflates the subclass's binding, sets its root as the content view, then calls initView, so
 * initView can use binding; code run inside BaseActivity.onCreate cannot, because binding is
 * assigned only afterwards.
 */
package com.zaltabex.lib_base.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import java.util.Objects

abstract class BaseViewBindActivity<V : ViewBinding> : BaseActivity() {

    lateinit var binding: V

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createViewBinding()
        Objects.requireNonNull(binding, "binding is must not be null")
        setContentView(binding.root)
        initView()
    }

    abstract fun createViewBinding(): V
    abstract fun initView()

}
