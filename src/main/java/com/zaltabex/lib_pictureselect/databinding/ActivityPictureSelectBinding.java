/*
 * Gives typed access to twelve child views of the activity_picture_select layout and to its
 * RelativeLayout root. The views include two RecyclerViews, a ViewPager, several text views, a
 * close image and two containers. inflate loads the layout, optionally adds it to a parent, and
 * hands the root to bind. bind looks up every required child, fails on the first one missing, and
 * otherwise stores them all in final fields for the caller's lifetime of the binding.
 */
package com.zaltabex.lib_pictureselect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.zaltabex.lib_pictureselect.R;

public final class ActivityPictureSelectBinding implements ViewBinding {
    public final LinearLayout bottomContainer;
    /**
     * This and rvAlbumView are both RecyclerView, so if their IDs were swapped in the layout the
     * casts in bind would still succeed and the two fields would silently point at each other's
     * view.
     */
    public final RecyclerView bottomRecyclerView;
    public final ImageView ivClose;
    public final RecyclerView rvAlbumView;
    private final RelativeLayout rootView;
    public final RelativeLayout tabBarContainer;
    public final TextView tvAlbumName;
    public final TextView tvCanSelectCount;
    public final TextView tvCountTips;
    public final TextView tvGoNext;
    public final TextView tvSingleSelectName;
    public final TextView tvStockVideo;
    /**
     * This is the older androidx.viewpager ViewPager, not the ViewPager2 used by the preview
     * binding, so it is driven by a PagerAdapter rather than a RecyclerView adapter.
     */
    public final ViewPager viewPager;

    private ActivityPictureSelectBinding(RelativeLayout rootView, LinearLayout bottomContainer, RecyclerView bottomRecyclerView, ImageView ivClose, RecyclerView rvAlbumView, RelativeLayout tabBarContainer, TextView tvAlbumName, TextView tvCanSelectCount, TextView tvCountTips, TextView tvGoNext, TextView tvSingleSelectName, TextView tvStockVideo, ViewPager viewPager) {
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.bottomRecyclerView = bottomRecyclerView;
        this.ivClose = ivClose;
        this.rvAlbumView = rvAlbumView;
        this.tabBarContainer = tabBarContainer;
        this.tvAlbumName = tvAlbumName;
        this.tvCanSelectCount = tvCanSelectCount;
        this.tvCountTips = tvCountTips;
        this.tvGoNext = tvGoNext;
        this.tvSingleSelectName = tvSingleSelectName;
        this.tvStockVideo = tvStockVideo;
        this.viewPager = viewPager;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ActivityPictureSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPictureSelectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false and calling addView afterwards keeps the return
        // value the layout root, which bind expects. A null parent with attachToParent true would
        // fail at addView.
        View root = inflater.inflate(R.layout.activity_picture_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The twelve lookups run in a fixed order, and each null check guards the next one. A missing
     * view skips every later lookup and falls to the exception. A view that exists but has a
     * different class from its field fails instead with ClassCastException at its cast, before the
     * missing-view path is reached.
     */
    public static ActivityPictureSelectBinding bind(View rootView) {
        int id = R.id.bottomContainer;
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(id);
        if (linearLayout != null) {
            id = R.id.bottomRecyclerView;
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
            if (recyclerView != null) {
                id = R.id.ivClose;
                ImageView imageView = (ImageView) rootView.findViewById(id);
                if (imageView != null) {
                    id = R.id.rvAlbumView;
                    RecyclerView recyclerView2 = (RecyclerView) rootView.findViewById(id);
                    if (recyclerView2 != null) {
                        id = R.id.tabBarContainer;
                        RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(id);
                        if (relativeLayout != null) {
                            id = R.id.tvAlbumName;
                            TextView textView = (TextView) rootView.findViewById(id);
                            if (textView != null) {
                                id = R.id.tvCanSelectCount;
                                TextView textView2 = (TextView) rootView.findViewById(id);
                                if (textView2 != null) {
                                    id = R.id.tvCountTips;
                                    TextView textView3 = (TextView) rootView.findViewById(id);
                                    if (textView3 != null) {
                                        id = R.id.tvGoNext;
                                        TextView textView4 = (TextView) rootView.findViewById(id);
                                        if (textView4 != null) {
                                            id = R.id.tvSingleSelectName;
                                            TextView textView5 = (TextView) rootView.findViewById(id);
                                            if (textView5 != null) {
                                                id = R.id.tvStockVideo;
                                                TextView textView6 = (TextView) rootView.findViewById(id);
                                                if (textView6 != null) {
                                                    id = R.id.viewPager;
                                                    ViewPager viewPager = (ViewPager) rootView.findViewById(id);
                                                    if (viewPager != null) {
                                                        // The root is cast to RelativeLayout, so a tree
                                                        // whose root is another type throws
                                                        // ClassCastException here even when every child was
                                                        // found.
                                                        return new ActivityPictureSelectBinding((RelativeLayout) rootView, linearLayout, recyclerView, imageView, recyclerView2, relativeLayout, textView, textView2, textView3, textView4, textView5, textView6, viewPager);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID held in id into its package:type/entry name, so the
        // message names the view that was missing rather than a bare number.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
