/*
 * Binds the more-app layout: a banner FrameLayout, a go-look text button, an icon and a tips text,
 * all required. inflate builds the view tree and passes its root to bind. bind searches the four
 * ids in order and either returns a binding holding them or throws naming the first one that is
 * absent. getRoot returns the same root that bind received.
 */
package com.zaltabex.module_host.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zaltabex.module_host.R;

public final class ActivityMoreAppBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout bannerView;

    @NonNull
    public final TextView btnGoLook;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvTips;

    private ActivityMoreAppBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout bannerView, @NonNull TextView btnGoLook, @NonNull ImageView ivIcon,
            @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.bannerView = bannerView;
        this.btnGoLook = btnGoLook;
        this.ivIcon = ivIcon;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMoreAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMoreAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_more_app, parent, false);
        // Attaching happens only after inflating with attach set to false. LayoutInflater would
        // return the parent if it attached the view itself, so this keeps root as the inflated
        // layout.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMoreAppBinding bind(@NonNull View rootView) {
        // Tracks the id of the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.bannerView;
            FrameLayout bannerView = rootView.findViewById(id);
            if (bannerView == null) {
                break missingId;
            }

            id = R.id.btnGoLook;
            TextView btnGoLook = rootView.findViewById(id);
            if (btnGoLook == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            ImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tvTips;
            TextView tvTips = rootView.findViewById(id);
            if (tvTips == null) {
                break missingId;
            }

            return new ActivityMoreAppBinding((ConstraintLayout) rootView, bannerView, btnGoLook,
                    ivIcon, tvTips);
        }
        // getResourceName turns the numeric id into its package:type/name form so the exception
        // message is readable. This point is reached only through a break, with id still set to
        // the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
