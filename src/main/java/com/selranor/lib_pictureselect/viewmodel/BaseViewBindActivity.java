/*
 * Activity base that, after the parent onCreate, gets a view binding from the subclass, makes its
 * root the content view and then calls initView, so subclasses can use binding inside initView.
 */
package com.selranor.lib_pictureselect.viewmodel;

import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import com.selranor.lib_pictureselect.activity.BaseSelectActivity;

import java.util.Objects;

/**
 * 描述：同时使用viewbinding的activity基类
 */
public abstract class BaseViewBindActivity<B extends ViewBinding> extends BaseSelectActivity {
    protected B binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=createViewBinding();
        // A null binding fails here with the given message before any content view is set.
        setContentView(Objects.requireNonNull(binding,"binding is must not be null").getRoot());
        initView();
    }

    protected abstract B createViewBinding();

    protected abstract void initView();
}
