/*
 * Gives every grid cell the same inset on all four sides, converting dp to pixels on each call
 * with the display metrics taken at construction.
 */
package com.ixlerel.dev1046765.app1238670;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

/**
 * The gap between grid cells: half of it on each side of a cell.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final DisplayMetrics metrics;
    private final float spacingDp;

    public SpacingDecoration(Context context, float spacingDp) {
        this.metrics = context.getResources().getDisplayMetrics();
        this.spacingDp = spacingDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For 8 dp at density 2, the 16 px halve to 8, so neighbouring cells end up 16 px apart
        // and the outer cells sit 8 px from the edge.
        int half = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, metrics) / 2);
        outRect.set(half, half, half, half);
    }
}
