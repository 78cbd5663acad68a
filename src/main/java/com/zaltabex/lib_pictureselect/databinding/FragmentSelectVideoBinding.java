/*
 * Gives typed access to the fragment_select_video layout: a single RecyclerView under a
 * FrameLayout root. inflate loads the layout and passes its root to bind, which requires the
 * RecyclerView and otherwise throws naming it.
 */
package com.zaltabex.lib_pictureselect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zaltabex.lib_pictureselect.R;

public final class FragmentSelectVideoBinding implements ViewBinding {
    public final RecyclerView recyclerView;
    private final FrameLayout rootView;

    private FragmentSelectVideoBinding(FrameLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static FragmentSelectVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSelectVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding by hand keeps the return value the layout root. A null
        // parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.fragment_select_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSelectVideoBinding bind(View rootView) {
        int id = R.id.recyclerView;
        // findViewById searches rootView and all its descendants, so the RecyclerView may sit at
        // any depth under the FrameLayout.
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
        if (recyclerView != null) {
            return new FragmentSelectVideoBinding((FrameLayout) rootView, recyclerView);
        }
        // Since recyclerView is the only lookup, this exception always names it.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
