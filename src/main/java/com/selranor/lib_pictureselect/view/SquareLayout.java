/*
 * Measures itself as a square whose side is the width it is offered, then measures and lays out
 * its children inside that square as a RelativeLayout.
 */
package com.selranor.lib_pictureselect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 描述：用于显示正方形的布局
 */
public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with a default of 0 takes the spec's size for AT_MOST and EXACTLY and 0
        // for UNSPECIFIED, and the width set here is read back just below.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));

        int childHeightSize = getMeasuredWidth();

        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);

        // The same EXACTLY spec goes in for both sides, so an offered width of 300 px gives a 300
        // x 300 box whatever height spec came in.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}
