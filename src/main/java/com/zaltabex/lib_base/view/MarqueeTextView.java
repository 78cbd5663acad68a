/*
 * Scrolls its text as a marquee. Each constructor forces single-line, marquee-ellipsized text, and
 * the view reports itself focused so the marquee runs without real focus.
 */
package com.zaltabex.lib_base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context) {
        super(context);
        initView();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    /**
     * Always true, so scrolling continues even while another view holds focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
