/*
 * Fragment base that builds a view binding and a view model each time its view is created. It
 * links the model's loading data to a loading dialog and its finish data to finishing the host
 * activity, then calls initView. initData runs either at once in onCreateView or, with lazy
 * loading (the default), on the first onResume after each view creation. onDestroyView resets that
 * flag and drops the binding, so a recreated view goes through the same steps again.
 */
package com.selranor.lib_pictureselect.viewmodel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

import com.selranor.lib_pictureselect.dialog.ProgressDialog;
import com.selranor.lib_pictureselect.viewmodel.data.LoadingData;

import java.util.Objects;

/**
 * 描述：Fragment和model联合的基类
 */
public abstract class BaseViewModelFragment<T extends BaseViewModel, B extends ViewBinding> extends Fragment {
    protected B binding;
    protected T model;
    /**
     * True until lazy initData has run for the current view; onDestroyView sets it back so that
     * the next view loads its data again.
     */
    private boolean isFirstLoad = true;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isFirstLoad = true;
        binding = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = Objects.requireNonNull(createViewBinding(), "binding is must not be null");
        model = createViewModel();
        Objects.requireNonNull(model, "ViewModel is must not be null");
        // Observers are tied to the view lifecycle owner, so they are removed when this view is
        // destroyed and each new view registers its own.
        model.loadingViewData.observe(getViewLifecycleOwner(), new Observer<LoadingData>() {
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
        model.finishActivityData.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        initView(binding.getRoot());
        // Without lazy loading, initData runs here on every view creation, before the view is
        // returned to the framework.
        if (!isUseLazyLoad()) {
            initData();
        }

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both conditions must hold, so later resumes of the same view skip initData until
        // onDestroyView resets the flag.
        if (isFirstLoad && isUseLazyLoad()) {
            initData();
            isFirstLoad = false;
        }
    }

    protected abstract B createViewBinding();

    protected abstract T createViewModel();

    protected abstract void initView(View view);

    protected abstract void initData();

    //是否启用懒加载，默认为启用，如果你不想用懒加载，则可以重写重方法返回false
    protected boolean isUseLazyLoad() {
        return true;
    }

    private ProgressDialog progressDialog;

    /**
     * Any dialog still held is dismissed first, so at most one is referenced; the new one is made
     * non-cancelable, so the user cannot dismiss it.
     */
    public void showLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void hideLoadingDialog() {
        // Only a dialog that is showing is dismissed and released; one that is not showing stays
        // referenced until the next showLoadingDialog replaces it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
