/*
 * Gives typed access to the activity_play_video layout: a close image, a RelativeLayout tab bar
 * container and a VideoView, under a ConstraintLayout root. inflate loads the layout and passes
 * the root to bind, which resolves the three children in order and fails on the first that is
 * missing.
 */
package com.zaltabex.lib_pictureselect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zaltabex.lib_pictureselect.R;

public final class ActivityPlayVideoBinding implements ViewBinding {
    public final ImageView ivClose;
    private final ConstraintLayout rootView;
    public final RelativeLayout tabBarContainer;
    public final VideoView videoView;

    private ActivityPlayVideoBinding(ConstraintLayout rootView, ImageView ivClose, RelativeLayout tabBarContainer, VideoView videoView) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tabBarContainer = tabBarContainer;
        this.videoView = videoView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityPlayVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPlayVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added manually, so bind always receives the layout
        // root. parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_play_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPlayVideoBinding bind(View rootView) {
        int id = R.id.ivClose;
        ImageView imageView = (ImageView) rootView.findViewById(id);
        if (imageView != null) {
            id = R.id.tabBarContainer;
            RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(id);
            if (relativeLayout != null) {
                id = R.id.videoView;
                VideoView videoView = (VideoView) rootView.findViewById(id);
                if (videoView != null) {
                    // Only the root is cast to ConstraintLayout. tabBarContainer is a
                    // RelativeLayout nested inside it, so the two layout types differ on purpose
                    // of the layout and are not interchangeable.
                    return new ActivityPlayVideoBinding((ConstraintLayout) rootView, imageView, relativeLayout, videoView);
                }
            }
        }
        // id names whichever of ivClose, tabBarContainer or videoView was looked up last. For
        // example, if ivClose is found but tabBarContainer is not, the message names
        // tabBarContainer.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
