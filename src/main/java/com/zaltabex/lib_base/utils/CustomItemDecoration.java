/*
 * Sets horizontal spacing for RecyclerView items: the first item gets an outer left margin, every
 * other item gets a gap on its left, and the last item gets the outer margin on its right. The top
 * offset is set only when topMargin is non-negative.
 */
package com.zaltabex.lib_base.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

public class CustomItemDecoration extends RecyclerView.ItemDecoration {
    private float horizontalWidth;
    private float firstLeftMargin;
    private float topMargin = -1;

    public CustomItemDecoration(Context context, float horizontalWidth) {
        this.horizontalWidth = horizontalWidth;
        // Outer margin defaults to 17 dp converted to pixels for the device density.
        this.firstLeftMargin = ConvertUtils.dp2px(17);
    }

    public CustomItemDecoration(Context context, float horizontalWidth, float firstLeftMargin) {
        this.horizontalWidth = horizontalWidth;
        this.firstLeftMargin = firstLeftMargin;
    }

    public CustomItemDecoration(Context context, float horizontalWidth, float firstLeftMargin, float topMargin) {
        this.horizontalWidth = horizontalWidth;
        this.firstLeftMargin = firstLeftMargin;
        this.topMargin = topMargin;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Example with three items, horizontalWidth 10 and firstLeftMargin 51: item 0 gets left 51
        // and right 0, item 1 gets left 10 and right 0, item 2 gets left 10 and right 51. A single
        // item gets 51 on both sides. Float values are truncated by the int casts.
        int pos = parent.getChildAdapterPosition(view);
        if (pos == 0) {
            outRect.left = (int) (firstLeftMargin);
        } else {
            outRect.left = (int) (horizontalWidth);
        }

        // a negative top margin leaves the top offset untouched
        if(topMargin>=0){
            outRect.top =  (int) (topMargin);
        }

        // Calls getAdapter directly, so this assumes the RecyclerView has an adapter set when
        // offsets are computed.
        if (pos == parent.getAdapter().getItemCount() - 1) {
            outRect.right =  (int) (firstLeftMargin);
        } else {
            outRect.right = 0;
        }
    }
}
