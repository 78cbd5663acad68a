package com.zaltabex.lib_base.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Sets per-item offsets so grid cells are spaced evenly and keep equal widths. spanCount must be
 * above zero, or the division below throws.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean isSpecMode = false;
    private int bottomMargin;
    private boolean includeEdge;

    /**
     * 设置需要底部留出间距的RecyclerView
     *
     * @param spanCount    列数
     * @param spacing      间距
     * @param bottomMargin 底部外边距
     * @param isSpecMode   是否试用与底部增加外边距
     * @param includeEdge  是否需要边距（左右）
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, int bottomMargin, boolean isSpecMode, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.isSpecMode = isSpecMode;
        this.bottomMargin = bottomMargin;
        this.includeEdge = includeEdge;
    }

    /**
     * 设置RecyclerView
     *
     * @param spanCount   列数
     * @param spacing     间距
     * @param includeEdge 是否需要边距（左右）
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        // isSpecMode stays false and bottomMargin stays 0.
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column
        int row = position / spanCount;
        if (isSpecMode) {
            // This is the index of the last row. For example, 7 items with spanCount 3 gives 6 / 3
            // = 2. It needs an adapter attached.
            int totalRowSize = (parent.getAdapter().getItemCount() - 1) / spanCount;
            // With spacing 30 and spanCount 3, the columns get left/right of 0/20, 10/10 and 20/0.
            // Each inner gap is 30 and the outer edges are 0.
            outRect.left = spacing * column / spanCount;                // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount;   // spacing - (column + 1) * ((1f / spanCount) * spacing)
            // Only rows after the first get a top offset, so the first row sits flush.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
            // Only the last row gets the extra bottom margin.
            if (row == totalRowSize) {
                outRect.bottom = bottomMargin;
            } else {
                outRect.bottom = 0;
            }
        } else {
            if (includeEdge) {
                // With spacing 30 and spanCount 3, the columns get 30/10, 20/20 and 10/30. Both
                // outer edges and inner gaps are 30.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = spacing * column / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }

    }
}
