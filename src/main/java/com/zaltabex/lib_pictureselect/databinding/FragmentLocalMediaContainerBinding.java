/*
 * Gives typed access to the fragment_local_media_container layout: a MagicIndicator tab view and a
 * ViewPager under a LinearLayout root. inflate loads the layout and passes its root to bind, which
 * requires both children and throws naming the first one missing.
 */
package com.zaltabex.lib_pictureselect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.zaltabex.lib_pictureselect.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentLocalMediaContainerBinding implements ViewBinding {
    public final MagicIndicator localTabView;
    public final ViewPager localViewPager;
    private final LinearLayout rootView;

    private FragmentLocalMediaContainerBinding(LinearLayout rootView, MagicIndicator localTabView, ViewPager localViewPager) {
        this.rootView = rootView;
        this.localTabView = localTabView;
        this.localViewPager = localViewPager;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentLocalMediaContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLocalMediaContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added manually when asked, so the returned view is
        // always the layout root that bind casts. parent must not be null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_local_media_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentLocalMediaContainerBinding bind(View rootView) {
        int id = R.id.localTabView;
        // localTabView is checked first, so a layout missing both children reports localTabView.
        MagicIndicator magicIndicator = (MagicIndicator) rootView.findViewById(id);
        if (magicIndicator != null) {
            id = R.id.localViewPager;
            ViewPager viewPager = (ViewPager) rootView.findViewById(id);
            if (viewPager != null) {
                // The MagicIndicator and the ViewPager are only stored side by side here. Anything
                // that links the tabs to the pages has to be set up by the caller.
                return new FragmentLocalMediaContainerBinding((LinearLayout) rootView, magicIndicator, viewPager);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
