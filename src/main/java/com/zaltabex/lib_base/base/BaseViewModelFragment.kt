/*
 * Fragment version of the binding-plus-ViewModel base. onCreateView builds the binding, creates
 * the model, and ties the loading-dialog and finish signals to the view's lifecycle before
 * returning the root; onViewCreated then calls initView. Loading status drives showLoadingDialog
 * and hideLoadingDialog, and a finish signal closes the host activity rather than the fragment
 * alone.
 */
package com.zaltabex.lib_base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.zaltabex.lib_base.entity.LoadingData
import com.zaltabex.lib_base.model.BaseViewModel
import java.util.Objects

abstract class BaseViewModelFragment<T:BaseViewModel,V:ViewBinding>:BaseFragment() {

    lateinit var binding: V
    lateinit var model: T

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createViewBinding()
        Objects.requireNonNull(binding, "binding is must not be null")
        // Created in onCreateView, so each view recreation calls createViewModel and observes
        // again. Observers use the view's lifecycle, so they go with the view.
        model = createViewModel()
        Objects.requireNonNull(model, "ViewModel is must not be null")
        //加载对话框显示
        model.loadingViewData.observe(viewLifecycleOwner, Observer { data ->
            when (data.status) {
                LoadingData.LOADING_START -> {
                    showLoadingDialog(data.loadingTips)
                }
                LoadingData.LOADING_STOP -> {
                    hideLoadingDialog()
                }
            }
        })
        //结束当前页面
        model.finishActivityData.observe(viewLifecycleOwner, Observer {
            // activity is null once the fragment is detached, so in that case the finish request
            // is dropped.
            activity?.finish()
        })
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView();
    }

    abstract fun createViewBinding(): V
    abstract fun createViewModel(): T
    abstract fun initView()

}
