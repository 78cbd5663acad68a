/*
 * Title bar view built on a view-binding layout. The constructor inflates that layout into this
 * RelativeLayout, sets the title from the mab_title XML attribute and wires both clicks. Callers
 * later give the right button its text through setRightMenuName and its callback through
 * setRightTextClick, and the button's click calls that callback.
 */
package com.zaltabex.lib_base.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zaltabex.lib_base.R;
import com.zaltabex.lib_base.databinding.BaseActionBarLayoutBinding;
import com.zaltabex.lib_base.interfaces.OnBaseClick;

/**
 * Title bar: back icon that closes the host activity, a title and an optional right text button.
 */
public class MyActionBar extends RelativeLayout {
    private final BaseActionBarLayoutBinding binding;
    private OnBaseClick<Integer> rightTextClick;

    public MyActionBar(Context context) {
        this(context, null);
    }

    public MyActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToParent true, so the layout's root becomes a child of this view.
        binding = BaseActionBarLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyActionBar);
        binding.tvActionTitle.setText(typedArray.getString(R.styleable.MyActionBar_mab_title));
        // Recycled only after the title has been read, because the TypedArray can't be used
        // afterwards.
        typedArray.recycle();
        binding.backClose.setOnClickListener(v -> {
            // Finishes only when the view's own context is an Activity; under any other context
            // the back icon does nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        binding.rightTextBtn.setOnClickListener(v -> {
            if (rightTextClick != null) {
                // The callback receives the clicked view's id, not a position.
                rightTextClick.onClick(v.getId());
            }
        });
    }

    public void setRightMenuName(String name) {
        binding.rightTextBtn.setText(name);
        binding.rightTextBtn.setVisibility(View.VISIBLE);
    }

    public void setRightTextClick(OnBaseClick<Integer> listener) {
        rightTextClick = listener;
    }
}
