/*
 * Binds the home fragment layout: a banner container, a BaseTipsView, the editor card with its add
 * icon and label, a draft RecyclerView, and three text views for the titles and a more link.
 * inflate produces the view tree from the layout and passes its root to bind. bind resolves nine
 * ids one after another and builds the binding only if every one is found. The private constructor
 * only stores the references and every field is final, so a binding is a fixed snapshot of one
 * inflated tree.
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

import com.zaltabex.lib_base.view.BaseTipsView;
import com.zaltabex.module_host.R;

public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout bannerView;

    @NonNull
    public final BaseTipsView baseTipsView;

    @NonNull
    public final CardView cvVideoEditorContainer;

    @NonNull
    public final ImageView ivAddIcon;

    @NonNull
    public final RecyclerView rvDraftView;

    @NonNull
    public final TextView tvAddName;

    @NonNull
    public final TextView tvDraftTitle;

    @NonNull
    public final TextView tvHomeTitle;

    @NonNull
    public final TextView tvMore;

    private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout bannerView, @NonNull BaseTipsView baseTipsView,
            @NonNull CardView cvVideoEditorContainer, @NonNull ImageView ivAddIcon,
            @NonNull RecyclerView rvDraftView, @NonNull TextView tvAddName,
            @NonNull TextView tvDraftTitle, @NonNull TextView tvHomeTitle,
            @NonNull TextView tvMore) {
        this.rootView = rootView;
        this.bannerView = bannerView;
        this.baseTipsView = baseTipsView;
        this.cvVideoEditorContainer = cvVideoEditorContainer;
        this.ivAddIcon = ivAddIcon;
        this.rvDraftView = rvDraftView;
        this.tvAddName = tvAddName;
        this.tvDraftTitle = tvDraftTitle;
        this.tvHomeTitle = tvHomeTitle;
        this.tvMore = tvMore;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent, so the root carries no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here. Attachment is a separate step
        // below, so bind always receives the inflated layout root.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // Tracks the id of the view being looked up, so a missing one can be reported by name.
        int id;
        // When several of the nine required views are missing, only the first in this order is
        // reported. For example, if both tvDraftTitle and tvMore are absent, the seven lookups
        // before tvDraftTitle succeed, the break fires there, and tvMore is never searched.
        missingId: {
            id = R.id.bannerView;
            FrameLayout bannerView = rootView.findViewById(id);
            if (bannerView == null) {
                break missingId;
            }

            id = R.id.baseTipsView;
            BaseTipsView baseTipsView = rootView.findViewById(id);
            if (baseTipsView == null) {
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

            id = R.id.rvDraftView;
            RecyclerView rvDraftView = rootView.findViewById(id);
            if (rvDraftView == null) {
                break missingId;
            }

            id = R.id.tvAddName;
            TextView tvAddName = rootView.findViewById(id);
            if (tvAddName == null) {
                break missingId;
            }

            id = R.id.tvDraftTitle;
            TextView tvDraftTitle = rootView.findViewById(id);
            if (tvDraftTitle == null) {
                break missingId;
            }

            id = R.id.tvHomeTitle;
            TextView tvHomeTitle = rootView.findViewById(id);
            if (tvHomeTitle == null) {
                break missingId;
            }

            id = R.id.tvMore;
            TextView tvMore = rootView.findViewById(id);
            if (tvMore == null) {
                break missingId;
            }

            // All nine references are non-null here. The root is cast rather than looked up, so it
            // must itself be a ConstraintLayout.
            return new FragmentHomeBinding((ConstraintLayout) rootView, bannerView, baseTipsView,
                    cvVideoEditorContainer, ivAddIcon, rvDraftView, tvAddName, tvDraftTitle,
                    tvHomeTitle, tvMore);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The same NullPointerException type is thrown for every missing view, so callers can tell
        // which view is missing only from the message text.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
