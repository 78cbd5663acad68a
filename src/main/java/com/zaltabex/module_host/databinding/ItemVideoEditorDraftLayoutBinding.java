/*
 * View binding for the draft row layout. Both inflate overloads create the row's view tree and
 * hand it to bind, which looks up the five child views by id and keeps them in public final fields
 * next to the root. If any of those views can't be found, bind throws, so a binding that is
 * returned holds five non-null views.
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

/**
 * Row layout for one video draft: cover, name, update time, duration and the more icon.
 */
public final class ItemVideoEditorDraftLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivDraftCover;

    @NonNull
    public final ImageView ivMoreAction;

    @NonNull
    public final TextView tvDraftDuration;

    @NonNull
    public final TextView tvDraftName;

    @NonNull
    public final TextView tvUpdateTime;

    private ItemVideoEditorDraftLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivDraftCover, @NonNull ImageView ivMoreAction,
            @NonNull TextView tvDraftDuration, @NonNull TextView tvDraftName,
            @NonNull TextView tvUpdateTime) {
        this.rootView = rootView;
        this.ivDraftCover = ivDraftCover;
        this.ivMoreAction = ivMoreAction;
        this.tvDraftDuration = tvDraftDuration;
        this.tvDraftName = tvDraftName;
        this.tvUpdateTime = tvUpdateTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoEditorDraftLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideoEditorDraftLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false and added by hand afterwards, so the binding is built
        // the same way either way. Passing attachToParent true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.item_video_editor_draft_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoEditorDraftLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break out of this labelled block leaves
        // id naming the first absent view. The checks run in the order of the fields.
        missingId: {
            id = R.id.ivDraftCover;
            ImageView ivDraftCover = rootView.findViewById(id);
            if (ivDraftCover == null) {
                break missingId;
            }

            id = R.id.ivMoreAction;
            ImageView ivMoreAction = rootView.findViewById(id);
            if (ivMoreAction == null) {
                break missingId;
            }

            id = R.id.tvDraftDuration;
            TextView tvDraftDuration = rootView.findViewById(id);
            if (tvDraftDuration == null) {
                break missingId;
            }

            id = R.id.tvDraftName;
            TextView tvDraftName = rootView.findViewById(id);
            if (tvDraftName == null) {
                break missingId;
            }

            id = R.id.tvUpdateTime;
            TextView tvUpdateTime = rootView.findViewById(id);
            if (tvUpdateTime == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so binding a root of another type throws
            // ClassCastException even when all five children exist.
            return new ItemVideoEditorDraftLayoutBinding((ConstraintLayout) rootView, ivDraftCover,
                    ivMoreAction, tvDraftDuration, tvDraftName, tvUpdateTime);
        }
        // Reached only through a break; the id's resource name goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
