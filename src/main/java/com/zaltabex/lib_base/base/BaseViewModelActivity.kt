/*
 * Activity base that pairs a ViewBinding with a BaseViewModel. onCreate sets the content view from
 * the binding, creates the model, and subscribes to its loading and finish LiveData with the
 * activity as lifecycle owner. Only then does it call initView, so initView sees both fields set
 * and any events it posts reach the observers.
 */
package com.zaltabex.lib_base.base

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.zaltabex.lib_base.entity.LoadingData
import com.zaltabex.lib_base.model.BaseViewModel
import java.util.Objects

abstract class BaseViewModelActivity<T : BaseViewModel, V : ViewBinding> : BaseActivity() {

    lateinit var binding: V
    lateinit var model: T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createViewBinding()
        Objects.requireNonNull(binding, "binding is must not be null")
        setContentView(binding.root)
        model = createViewModel()
        Objects.requireNonNull(model, "ViewModel is must not be null")
        //加载对话框显示
        model.loadingViewData.observe(this, Observer { data ->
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
        model.finishActivityData.observe(this, Observer {
            finish()
        })
        initView()
    }

    abstract fun createViewBinding(): V
    abstract fun createViewModel(): T
    abstract fun initView()

}
