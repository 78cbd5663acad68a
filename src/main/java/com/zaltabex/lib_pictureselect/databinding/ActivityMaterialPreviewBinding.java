/*
 * Gives typed access to the views of the activity_material_preview layout: a check box, a close
 * image, a ViewPager2 pager, a select container and a position text. Either inflate overload loads
 * the layout and passes its root to bind, which finds each required child by ID and builds the
 * instance. bind can also be called directly on a view tree that is already inflated. The fields
 * are final, so they hold the views that existed when bind ran.
 */
package com.zaltabex.lib_pictureselect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zaltabex.lib_pictureselect.R;

public final class ActivityMaterialPreviewBinding implements ViewBinding {
    public final CheckBox checkbox;
    public final ImageView ivClosePreview;
    public final ViewPager2 materialPreviewContainer;
    /**
     * Kept private and returned through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final ConstraintLayout selectContainer;
    public final TextView tvPosition;

    private ActivityMaterialPreviewBinding(ConstraintLayout rootView, CheckBox checkbox, ImageView ivClosePreview, ViewPager2 materialPreviewContainer, ConstraintLayout selectContainer, TextView tvPosition) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.ivClosePreview = ivClosePreview;
        this.materialPreviewContainer = materialPreviewContainer;
        this.selectContainer = selectContainer;
        this.tvPosition = tvPosition;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMaterialPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMaterialPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToParent false and added to the parent by hand
        // afterwards, so this call returns the layout root itself rather than the parent, and that
        // root is what bind needs. When attachToParent is true, parent must not be null because
        // addView is called on it.
        View root = inflater.inflate(R.layout.activity_material_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMaterialPreviewBinding bind(View rootView) {
        int id = R.id.checkbox;
        CheckBox checkBox = (CheckBox) rootView.findViewById(id);
        if (checkBox != null) {
            id = R.id.ivClosePreview;
            ImageView imageView = (ImageView) rootView.findViewById(id);
            if (imageView != null) {
                id = R.id.materialPreviewContainer;
                ViewPager2 viewPager2 = (ViewPager2) rootView.findViewById(id);
                if (viewPager2 != null) {
                    id = R.id.selectContainer;
                    ConstraintLayout constraintLayout = (ConstraintLayout) rootView.findViewById(id);
                    if (constraintLayout != null) {
                        id = R.id.tvPosition;
                        TextView textView = (TextView) rootView.findViewById(id);
                        if (textView != null) {
                            return new ActivityMaterialPreviewBinding((ConstraintLayout) rootView, checkBox, imageView, viewPager2, constraintLayout, textView);
                        }
                    }
                }
            }
        }
        // id still holds the last ID tried, which is the first view found missing, so the message
        // names it. For example, a layout without ivClosePreview passes the checkbox lookup and
        // then fails here with that name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
