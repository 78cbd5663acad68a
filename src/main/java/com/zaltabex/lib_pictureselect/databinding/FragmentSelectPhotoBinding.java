/*
 * Wraps the fragment_select_photo layout, whose binding holds only its FrameLayout root with no
 * child fields. inflate loads the layout and passes it to bind.
 */
package com.zaltabex.lib_pictureselect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.zaltabex.lib_pictureselect.R;

import java.util.Objects;

public final class FragmentSelectPhotoBinding implements ViewBinding {
    private final FrameLayout rootView;

    private FragmentSelectPhotoBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static FragmentSelectPhotoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSelectPhotoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_select_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSelectPhotoBinding bind(View rootView) {
        // With no children to look up, bind only rejects a null rootView, throwing
        // NullPointerException with the message "rootView". It then casts the view to FrameLayout,
        // so a root of any other type throws ClassCastException.
        Objects.requireNonNull(rootView, "rootView");
        return new FragmentSelectPhotoBinding((FrameLayout) rootView);
    }
}
