/*
 * Binds one row of the audio function list: the row's root container, a cover image and a function
 * name. Unlike the other fields, itemContainer is not searched for; it is the root view cast to
 * ConstraintLayout, so itemContainer and getRoot return the same object. bind therefore checks
 * only two ids and throws naming the first one that is missing.
 */
package com.zaltabex.module_host.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zaltabex.module_host.R;

public final class ItemAudioFunListLayoutViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout itemContainer;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final TextView tvFunName;

    private ItemAudioFunListLayoutViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout itemContainer, @NonNull ImageView ivCover,
            @NonNull TextView tvFunName) {
        this.rootView = rootView;
        this.itemContainer = itemContainer;
        this.ivCover = ivCover;
        this.tvFunName = tvFunName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAudioFunListLayoutViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAudioFunListLayoutViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_audio_fun_list_layout_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAudioFunListLayoutViewBinding bind(@NonNull View rootView) {
        // Tracks the id of the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            // No id check comes before this cast, so a wrong root type shows up as a
            // ClassCastException rather than as the missing-view message below.
            ConstraintLayout itemContainer = (ConstraintLayout) rootView;

            id = R.id.ivCover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.tvFunName;
            TextView tvFunName = rootView.findViewById(id);
            if (tvFunName == null) {
                break missingId;
            }

            // The root is passed twice, once as the binding's root and once as itemContainer.
            return new ItemAudioFunListLayoutViewBinding((ConstraintLayout) rootView, itemContainer,
                    ivCover, tvFunName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
