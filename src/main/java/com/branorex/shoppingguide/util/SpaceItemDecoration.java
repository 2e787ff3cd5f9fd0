/*
 * Adds space left of every item outside the first column and above every item outside the first
 * row. Type 10010 gives one column, and any other type gives two.
 */
package com.branorex.shoppingguide.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space between goods: the two-column grids (10001, 10003, 10006) between columns and rows, the
 * one-column list (10010) between rows.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int columns;
    private final int space;

    public SpaceItemDecoration(int type, int space) {
        this.columns = type == 10010 ? 1 : 2;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With two columns, position 0 gets 0 left and 0 top, position 1 gets space left and 0
        // top, and position 3 gets space on both sides.
        outRect.left = position % columns == 0 ? 0 : space;
        outRect.top = position < columns ? 0 : space;
    }
}
