/*
 * Activity base that adds a view model to the view-binding base. It creates the model and links
 * its loading data to showing or hiding a loading dialog and its finish data to closing the
 * activity. Only then does it run the binding base's onCreate.
 */
package com.selranor.lib_pictureselect.viewmodel;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

import com.selranor.lib_pictureselect.viewmodel.data.LoadingData;

import java.util.Objects;

/**
 * 描述：同时使用viewbinding和viewModel的activity基类
 */
public abstract class BaseViewModelActivity<T extends BaseViewModel, B extends ViewBinding> extends BaseViewBindActivity<B> {
    protected T model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The model is created and observed before super.onCreate, so it already exists when the
        // binding base calls initView.
        model=createViewModel();
        Objects.requireNonNull(model,"ViewModel is must not be null");
        model.loadingViewData.observe(this, new Observer<LoadingData>() {
            @Override
            public void onChanged(@Nullable LoadingData loadingData) {
                switch (loadingData.getStatus()) {
                    case LoadingData.LOADING_START:
                        showLoadingDialog();
                        break;
                    case LoadingData.LOADING_STOP:
                        hideLoadingDialog();
                        break;
                    default:
                        break;
                }
            }
        });
        model.finishActivityData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                // Any value posted to finishActivityData closes the activity; the value itself is
                // not read.
                finish();
            }
        });
        super.onCreate(savedInstanceState);
    }

    protected abstract T createViewModel();
}
