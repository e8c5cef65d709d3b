package com.pw.sdk.android.ext.utils;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a grid made of sections: an item that spans the whole row (a section header, the
 * empty view) starts a section, and the items after it are laid out in columns with the same gap
 * between them and the same padding at the section's edges, so every column is as wide as the
 * others. Sizes are in dp.
 */
public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {
    private final int headerViewType;
    private final float gapHorizontalDp;
    private final float gapVerticalDp;
    private final float sectionEdgeHPaddingDp;
    private final float sectionEdgeVPaddingDp;

    /**
     * @param headerViewType        the view type of the section headers
     * @param gapHorizontalDp       between two columns
     * @param gapVerticalDp         between two rows
     * @param sectionEdgeHPaddingDp left of the first and right of the last column
     * @param sectionEdgeVPaddingDp above the first and below the last row of a section
     */
    public GridSectionAverageGapItemDecoration(int headerViewType, float gapHorizontalDp, float gapVerticalDp,
                                               float sectionEdgeHPaddingDp, float sectionEdgeVPaddingDp) {
        this.headerViewType = headerViewType;
        this.gapHorizontalDp = gapHorizontalDp;
        this.gapVerticalDp = gapVerticalDp;
        this.sectionEdgeHPaddingDp = sectionEdgeHPaddingDp;
        this.sectionEdgeVPaddingDp = sectionEdgeVPaddingDp;
    }

    private static int px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    private boolean isFullRow(RecyclerView parent, GridLayoutManager manager, int position) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter != null && adapter.getItemViewType(position) == headerViewType) {
            return true;
        }
        return manager.getSpanSizeLookup().getSpanSize(position) >= manager.getSpanCount();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        if (position == RecyclerView.NO_POSITION || isFullRow(parent, manager, position)) {
            return;
        }
        int spanCount = manager.getSpanCount();

        // The section runs from the item after the last full-row item up to the next one.
        int start = position;
        while (start > 0 && !isFullRow(parent, manager, start - 1)) {
            start--;
        }
        int end = position;
        while (end + 1 < count && !isFullRow(parent, manager, end + 1)) {
            end++;
        }
        int index = position - start;
        int column = index % spanCount;
        int row = index / spanCount;
        int lastRow = (end - start) / spanCount;

        // Every column gives up the same width: the edges and the gaps shared out evenly.
        int edge = px(sectionEdgeHPaddingDp);
        int gap = px(gapHorizontalDp);
        float share = (2f * edge + (spanCount - 1) * gap) / spanCount;
        float left = edge + column * (gap - share);
        outRect.left = Math.round(left);
        outRect.right = Math.round(share - left);

        int vEdge = px(sectionEdgeVPaddingDp);
        int vGap = px(gapVerticalDp);
        outRect.top = row == 0 ? vEdge : vGap;
        outRect.bottom = row == lastRow ? vEdge : 0;
    }
}
