/*
 * Wraps the main activity layout, binding its bottom menu container, the audio and video images
 * and a NoScrollViewPager. inflate creates the layout, optionally attaches it, then hands the root
 * to bind. bind resolves the four views in a fixed order and either builds the binding or throws
 * on the first view it cannot find. All fields are final and set once in the private constructor,
 * so a binding's views never change after creation.
 */
package com.zaltabex.module_host.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zaltabex.lib_base.view.NoScrollViewPager;
import com.zaltabex.module_host.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout bottomMenuContainer;

    @NonNull
    public final ImageView ivAudio;

    @NonNull
    public final ImageView ivVideo;

    @NonNull
    public final NoScrollViewPager viewPager;

    private ActivityMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bottomMenuContainer, @NonNull ImageView ivAudio,
            @NonNull ImageView ivVideo, @NonNull NoScrollViewPager viewPager) {
        this.rootView = rootView;
        this.bottomMenuContainer = bottomMenuContainer;
        this.ivAudio = ivAudio;
        this.ivVideo = ivVideo;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no layout params from any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is never attached by the inflater itself. This keeps the returned view the
        // layout root rather than the parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Tracks the id of the view being looked up, so a missing one can be reported by name.
        int id;
        // Each lookup assigns id before searching, so when a search returns null the break leaves
        // id set to that view. For example, if ivAudio is absent, bottomMenuContainer has already
        // resolved, viewPager is never searched, and the message names the ivAudio resource.
        missingId: {
            id = R.id.bottomMenuContainer;
            ConstraintLayout bottomMenuContainer = rootView.findViewById(id);
            if (bottomMenuContainer == null) {
                break missingId;
            }

            id = R.id.ivAudio;
            ImageView ivAudio = rootView.findViewById(id);
            if (ivAudio == null) {
                break missingId;
            }

            id = R.id.ivVideo;
            ImageView ivVideo = rootView.findViewById(id);
            if (ivVideo == null) {
                break missingId;
            }

            id = R.id.viewPager;
            NoScrollViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            return new ActivityMainBinding((ConstraintLayout) rootView, bottomMenuContainer,
                    ivAudio, ivVideo, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
