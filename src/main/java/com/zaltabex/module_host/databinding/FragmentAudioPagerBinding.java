/*
 * Binds the audio pager fragment's layout: a banner container, a card holding the editor entry
 * with its add icon and label, a tools RecyclerView and two title texts. Callers get a binding
 * either from inflate, which creates the views from the layout and then delegates, or from bind on
 * an existing root. bind checks seven ids in a fixed order. The first missing one stops the
 * remaining checks and is reported by name in a NullPointerException, so callers never see a
 * binding with a null field.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zaltabex.module_host.R;

public final class FragmentAudioPagerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout bannerView;

    @NonNull
    public final CardView cvVideoEditorContainer;

    @NonNull
    public final ImageView ivAddIcon;

    @NonNull
    public final RecyclerView rvToolsView;

    @NonNull
    public final TextView tvAddName;

    @NonNull
    public final TextView tvHomeTitle;

    @NonNull
    public final TextView tvToolsTitle;

    private FragmentAudioPagerBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout bannerView, @NonNull CardView cvVideoEditorContainer,
            @NonNull ImageView ivAddIcon, @NonNull RecyclerView rvToolsView,
            @NonNull TextView tvAddName, @NonNull TextView tvHomeTitle,
            @NonNull TextView tvToolsTitle) {
        this.rootView = rootView;
        this.bannerView = bannerView;
        this.cvVideoEditorContainer = cvVideoEditorContainer;
        this.ivAddIcon = ivAddIcon;
        this.rvToolsView = rvToolsView;
        this.tvAddName = tvAddName;
        this.tvHomeTitle = tvHomeTitle;
        this.tvToolsTitle = tvToolsTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAudioPagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the layout is created detached and gets no
        // parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAudioPagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_audio_pager, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAudioPagerBinding bind(@NonNull View rootView) {
        // Tracks the id of the view being looked up, so a missing one can be reported by name.
        int id;
        // Lookups run from bannerView to tvToolsTitle. findViewById searches the whole subtree
        // under rootView, so nesting depth in the layout does not matter, only that each id
        // appears at or below the root.
        missingId: {
            id = R.id.bannerView;
            FrameLayout bannerView = rootView.findViewById(id);
            if (bannerView == null) {
                break missingId;
            }

            id = R.id.cvVideoEditorContainer;
            CardView cvVideoEditorContainer = rootView.findViewById(id);
            if (cvVideoEditorContainer == null) {
                break missingId;
            }

            id = R.id.ivAddIcon;
            ImageView ivAddIcon = rootView.findViewById(id);
            if (ivAddIcon == null) {
                break missingId;
            }

            id = R.id.rvToolsView;
            RecyclerView rvToolsView = rootView.findViewById(id);
            if (rvToolsView == null) {
                break missingId;
            }

            id = R.id.tvAddName;
            TextView tvAddName = rootView.findViewById(id);
            if (tvAddName == null) {
                break missingId;
            }

            id = R.id.tvHomeTitle;
            TextView tvHomeTitle = rootView.findViewById(id);
            if (tvHomeTitle == null) {
                break missingId;
            }

            id = R.id.tvToolsTitle;
            TextView tvToolsTitle = rootView.findViewById(id);
            if (tvToolsTitle == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned non-null. The root itself is cast, so a
            // layout whose top view is not a ConstraintLayout fails here even with every child
            // present.
            return new FragmentAudioPagerBinding((ConstraintLayout) rootView, bannerView,
                    cvVideoEditorContainer, ivAddIcon, rvToolsView, tvAddName, tvHomeTitle,
                    tvToolsTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
