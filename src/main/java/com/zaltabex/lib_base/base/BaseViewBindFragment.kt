/*
 * Fragment base that builds its view from a ViewBinding: onCreateView creates the binding and
 * returns its root, and onViewCreated then calls initView, by which point binding is assigned.
 */
package com.zaltabex.lib_base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.util.Objects

abstract class BaseViewBindFragment<V:ViewBinding>:BaseFragment() {

    /**
     * Reassigned on each onCreateView, so it refers to the binding of the current view.
     */
    lateinit var binding: V

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createViewBinding()
        Objects.requireNonNull(binding, "binding is must not be null")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView();
    }

    abstract fun createViewBinding(): V
    abstract fun initView()

}
