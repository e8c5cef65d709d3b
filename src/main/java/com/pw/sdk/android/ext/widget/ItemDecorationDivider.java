/*
 * Draws a separator drawable between RecyclerView items by passing the shape_separator resource to
 * the parent's divider decoration.
 */
package com.pw.sdk.android.ext.widget;

import android.content.Context;

import com.pw.rv.itemdecorarion.CustomDividerItemDecoration;
import com.pw.sdk.android.ext.R;

/**
 * 分隔线
 */
public class ItemDecorationDivider extends CustomDividerItemDecoration {

  public ItemDecorationDivider(Context context) {
    super(context, 1);
    setDrawable(context.getResources().getDrawable(R.drawable.shape_separator, context.getTheme()));
  }

}
