/*
 * Binds one home action menu item: a container found by the itemBgContainer id and a menu name
 * text, both under a ConstraintLayout root. inflate creates the item from its layout, optionally
 * attaches it to the parent, and hands the root to bind. bind looks up the two ids in order and
 * throws a NullPointerException naming the first one it cannot find.
 */
package com.zaltabex.module_host.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zaltabex.module_host.R;

public final class ItemHomeActionMenuBgBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout itemBgContainer;

    @NonNull
    public final TextView tvMenuName;

    private ItemHomeActionMenuBgBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout itemBgContainer, @NonNull TextView tvMenuName) {
        this.rootView = rootView;
        this.itemBgContainer = itemBgContainer;
        this.tvMenuName = tvMenuName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeActionMenuBgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeActionMenuBgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent's layout params apply to the item even when it is not attached.
        View root = inflater.inflate(R.layout.item_home_action_menu_bg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeActionMenuBgBinding bind(@NonNull View rootView) {
        // Tracks the id of the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            // Unlike the audio list row, this container is resolved by id, so it can be a
            // different view from the root. If the id is absent, tvMenuName is not searched and
            // the message names itemBgContainer.
            id = R.id.itemBgContainer;
            ConstraintLayout itemBgContainer = rootView.findViewById(id);
            if (itemBgContainer == null) {
                break missingId;
            }

            id = R.id.tvMenuName;
            TextView tvMenuName = rootView.findViewById(id);
            if (tvMenuName == null) {
                break missingId;
            }

            return new ItemHomeActionMenuBgBinding((ConstraintLayout) rootView, itemBgContainer,
                    tvMenuName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
