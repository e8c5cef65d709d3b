/*
 * A RecyclerView decoration that puts the same gap, given in dp, on all four sides of every item.
 */
package com.pw.sdk.android.ext.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.un.utila.display.DensityUtil;

/**
 * recyclerview item outline spacing
 */

public class ItemDecorationOutline extends RecyclerView.ItemDecoration {

  private FragmentActivity fragmentActivity;

  private int radiusInDp;

  // radiusInDp: radius size in dp
  public ItemDecorationOutline(FragmentActivity fragmentActivity, int radiusInDp) {
    this.fragmentActivity = fragmentActivity;
    this.radiusInDp = radiusInDp;
  }

  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    // The dp value is converted on every call. For example, 8dp at density 2 is 16px per side, so
    // two neighbouring items end up 32px apart.
    int radius = DensityUtil.dpToPx(fragmentActivity, radiusInDp);
    outRect.set(radius, radius, radius, radius);
  }

}
