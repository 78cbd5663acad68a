/*
 * Gives typed access to the twenty-two child views of the dialog_fragment_select_ratio layout
 * under a LinearLayout root. There are five ivCheck image views and five ratio groups, each group
 * made of an icon ImageView, a LinearLayout and a TextView, plus tvCancel and tvDetermine. inflate
 * loads the layout and hands its root to bind. bind resolves every child in one fixed sequence and
 * stops at the first that is missing. Because every view is required, removing or renaming any ID
 * in the layout makes bind throw rather than leave a field null.
 */
package com.zaltabex.lib_pictureselect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zaltabex.lib_pictureselect.R;

public final class DialogFragmentSelectRatioBinding implements ViewBinding {
    /**
     * The five ivCheck fields match the IDs ivCheck11, ivCheck169, ivCheck34, ivCheck43 and
     * ivCheck916 exactly. bind looks them up first, before any ratio group.
     */
    public final ImageView ivCheck11;
    public final ImageView ivCheck169;
    public final ImageView ivCheck34;
    public final ImageView ivCheck43;
    public final ImageView ivCheck916;
    private final LinearLayout rootView;
    /**
     * The ratio fields take their names from underscored IDs: ratio_16v9_icon becomes
     * ratio16v9Icon, ratio_16v9_ll becomes ratio16v9Ll, and so on. Searching the layout by field
     * name will not find these views; search by the underscored ID instead.
     */
    public final ImageView ratio16v9Icon;
    public final LinearLayout ratio16v9Ll;
    public final TextView ratio16v9Tv;
    public final ImageView ratio1v1Icon;
    public final LinearLayout ratio1v1Ll;
    public final TextView ratio1v1Tv;
    public final ImageView ratio3v4Icon;
    public final LinearLayout ratio3v4Ll;
    public final TextView ratio3v4Tv;
    public final ImageView ratio4v3Icon;
    public final LinearLayout ratio4v3Ll;
    public final TextView ratio4v3Tv;
    public final ImageView ratio9v16Icon;
    public final LinearLayout ratio9v16Ll;
    public final TextView ratio9v16Tv;
    /**
     * tvCancel and tvDetermine are the last two lookups in bind, so they are reached only when all
     * twenty earlier views were found.
     */
    public final TextView tvCancel;
    public final TextView tvDetermine;

    /**
     * The arguments follow the lookup order in bind: the root, the five ivCheck views, then icon,
     * container and text for 16v9, 1v1, 3v4, 4v3 and 9v16, then tvCancel and tvDetermine. Adding a
     * view means keeping this list, the fields and the final call in bind in the same order,
     * because several neighbouring arguments share a type and a slip would still compile.
     */
    private DialogFragmentSelectRatioBinding(LinearLayout rootView, ImageView ivCheck11, ImageView ivCheck169, ImageView ivCheck34, ImageView ivCheck43, ImageView ivCheck916, ImageView ratio16v9Icon, LinearLayout ratio16v9Ll, TextView ratio16v9Tv, ImageView ratio1v1Icon, LinearLayout ratio1v1Ll, TextView ratio1v1Tv, ImageView ratio3v4Icon, LinearLayout ratio3v4Ll, TextView ratio3v4Tv, ImageView ratio4v3Icon, LinearLayout ratio4v3Ll, TextView ratio4v3Tv, ImageView ratio9v16Icon, LinearLayout ratio9v16Ll, TextView ratio9v16Tv, TextView tvCancel, TextView tvDetermine) {
        this.rootView = rootView;
        this.ivCheck11 = ivCheck11;
        this.ivCheck169 = ivCheck169;
        this.ivCheck34 = ivCheck34;
        this.ivCheck43 = ivCheck43;
        this.ivCheck916 = ivCheck916;
        this.ratio16v9Icon = ratio16v9Icon;
        this.ratio16v9Ll = ratio16v9Ll;
        this.ratio16v9Tv = ratio16v9Tv;
        this.ratio1v1Icon = ratio1v1Icon;
        this.ratio1v1Ll = ratio1v1Ll;
        this.ratio1v1Tv = ratio1v1Tv;
        this.ratio3v4Icon = ratio3v4Icon;
        this.ratio3v4Ll = ratio3v4Ll;
        this.ratio3v4Tv = ratio3v4Tv;
        this.ratio4v3Icon = ratio4v3Icon;
        this.ratio4v3Ll = ratio4v3Ll;
        this.ratio4v3Tv = ratio4v3Tv;
        this.ratio9v16Icon = ratio9v16Icon;
        this.ratio9v16Ll = ratio9v16Ll;
        this.ratio9v16Tv = ratio9v16Tv;
        this.tvCancel = tvCancel;
        this.tvDetermine = tvDetermine;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogFragmentSelectRatioBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogFragmentSelectRatioBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added to the parent by hand afterwards, so bind
        // always gets the LinearLayout root. A null parent with attachToParent true fails at
        // addView.
        View root = inflater.inflate(R.layout.dialog_fragment_select_ratio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup sets id before calling findViewById, so on a failure id names the view that was
     * not found. For example, if ratio_3v4_ll is missing, twelve lookups succeed: the five checks,
     * the 16v9 and 1v1 groups, and ratio_3v4_icon. The thirteenth lookup returns null, and the
     * exception names ratio_3v4_ll.
     */
    public static DialogFragmentSelectRatioBinding bind(View rootView) {
        int id = R.id.ivCheck11;
        ImageView imageView = (ImageView) rootView.findViewById(id);
        if (imageView != null) {
            id = R.id.ivCheck169;
            ImageView imageView2 = (ImageView) rootView.findViewById(id);
            if (imageView2 != null) {
                id = R.id.ivCheck34;
                ImageView imageView3 = (ImageView) rootView.findViewById(id);
                if (imageView3 != null) {
                    id = R.id.ivCheck43;
                    ImageView imageView4 = (ImageView) rootView.findViewById(id);
                    if (imageView4 != null) {
                        id = R.id.ivCheck916;
                        ImageView imageView5 = (ImageView) rootView.findViewById(id);
                        if (imageView5 != null) {
                            // From here the lookups switch from the check images to the ratio
                            // groups. Each group is resolved as icon, then container, then text.
                            id = R.id.ratio_16v9_icon;
                            ImageView imageView6 = (ImageView) rootView.findViewById(id);
                            if (imageView6 != null) {
                                id = R.id.ratio_16v9_ll;
                                LinearLayout linearLayout = (LinearLayout) rootView.findViewById(id);
                                if (linearLayout != null) {
                                    id = R.id.ratio_16v9_tv;
                                    TextView textView = (TextView) rootView.findViewById(id);
                                    if (textView != null) {
                                        id = R.id.ratio_1v1_icon;
                                        ImageView imageView7 = (ImageView) rootView.findViewById(id);
                                        if (imageView7 != null) {
                                            id = R.id.ratio_1v1_ll;
                                            LinearLayout linearLayout2 = (LinearLayout) rootView.findViewById(id);
                                            if (linearLayout2 != null) {
                                                id = R.id.ratio_1v1_tv;
                                                TextView textView2 = (TextView) rootView.findViewById(id);
                                                if (textView2 != null) {
                                                    id = R.id.ratio_3v4_icon;
                                                    ImageView imageView8 = (ImageView) rootView.findViewById(id);
                                                    if (imageView8 != null) {
                                                        id = R.id.ratio_3v4_ll;
                                                        LinearLayout linearLayout3 = (LinearLayout) rootView.findViewById(id);
                                                        if (linearLayout3 != null) {
                                                            id = R.id.ratio_3v4_tv;
                                                            TextView textView3 = (TextView) rootView.findViewById(id);
                                                            if (textView3 != null) {
                                                                id = R.id.ratio_4v3_icon;
                                                                ImageView imageView9 = (ImageView) rootView.findViewById(id);
                                                                if (imageView9 != null) {
                                                                    id = R.id.ratio_4v3_ll;
                                                                    LinearLayout linearLayout4 = (LinearLayout) rootView.findViewById(id);
                                                                    if (linearLayout4 != null) {
                                                                        id = R.id.ratio_4v3_tv;
                                                                        TextView textView4 = (TextView) rootView.findViewById(id);
                                                                        if (textView4 != null) {
                                                                            id = R.id.ratio_9v16_icon;
                                                                            ImageView imageView10 = (ImageView) rootView.findViewById(id);
                                                                            if (imageView10 != null) {
                                                                                id = R.id.ratio_9v16_ll;
                                                                                LinearLayout linearLayout5 = (LinearLayout) rootView.findViewById(id);
                                                                                if (linearLayout5 != null) {
                                                                                    id = R.id.ratio_9v16_tv;
                                                                                    TextView textView5 = (TextView) rootView.findViewById(id);
                                                                                    if (textView5 != null) {
                                                                                        id = R.id.tvCancel;
                                                                                        TextView textView6 = (TextView) rootView.findViewById(id);
                                                                                        if (textView6 != null) {
                                                                                            id = R.id.tvDetermine;
                                                                                            TextView textView7 = (TextView) rootView.findViewById(id);
                                                                                            if (textView7 != null) {
                                                                                                // The root is cast to LinearLayout. Any child found
                                                                                                // with a different class than expected would already
                                                                                                // have thrown ClassCastException at its own cast
                                                                                                // above.
                                                                                                return new DialogFragmentSelectRatioBinding((LinearLayout) rootView, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, linearLayout, textView, imageView7, linearLayout2, textView2, imageView8, linearLayout3, textView3, imageView9, linearLayout4, textView4, imageView10, linearLayout5, textView5, textView6, textView7);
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
        // This line is reached only through a null lookup. id then holds the missing view's ID,
        // and getResourceName turns it into a readable name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
