/*
 * Presents a full-width dialog anchored to the bottom of the screen that lists strings and reports
 * the index of the tapped row. The chained setters only store values, so callers must run them
 * before the view is created. onViewCreated then reads those fields to pad the container, show or
 * hide the cancel row, cap the list height and fill the adapter. Tapping a row calls the
 * OnIntResult callback with its position unless it is the preselected row, and every tap closes
 * the dialog.
 */
package com.pw.sdk.android.ext.uicompenent;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.rv.util.RecyclerViewUtil;
import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.itf.OnIntResult;
import com.pw.sdk.android.ext.uicompenent.adapter.AdapterMultiItem;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogMultiItem;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.display.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class DialogMultiItem extends DialogFragmentPrompt {

    private VhDialogMultiItem vh;
    /**
     * Stored as given and converted by DisplayUtils.toPixels when read, so callers pass the
     * unconverted unit rather than pixels.
     */
    private int mPaddingBottom;
    private int mPaddingHorizontal;
    private List<String> mData;
    private OnIntResult mOnIntResult;
    /**
     * Index of the row treated as current; -1 means none, and a tap on this index closes the
     * dialog without reporting.
     */
    private int mSelectPosition = -1;
    private boolean mHideCancelItem;
    private AdapterMultiItem mAdapter;

    public static DialogMultiItem newInstance() {
        return new DialogMultiItem();
    }

    public int getPaddingBottom() {
        return DisplayUtils.toPixels(requireContext(), mPaddingBottom);
    }

    public int getPaddingHorizontal() {
        return DisplayUtils.toPixels(requireContext(), mPaddingHorizontal);
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_multi_item;
    }

    @Override
    protected void initDialogWindowSetting(final Context context, final DisplayMetrics dm, final int uiOption) {
        setDialogWindowSetting(new DialogWindowSetting() {

            @Override
            public int getGravity() {
                return Gravity.BOTTOM;
            }

            @Override
            public int getWidth() {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            // Returns 80% of the display height, e.g. 2000 px gives 1600; getWidthMax does the
            // same for the width.
            public int getHeightMax() {
                return (int) ((double) dm.heightPixels * 0.8d);
            }

            public int getWidthMax() {
                return (int) ((double) dm.widthPixels * 0.8d);
            }

        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bail out when detached: the padding getters below call requireContext, which throws when
        // there is no context.
        if (getActivity() == null || getContext() == null) {
            close();
            return;
        }
        vh = new VhDialogMultiItem(view);
        vh.vAll.setPadding(getPaddingHorizontal()
                , 0
                , getPaddingHorizontal()
                , getPaddingBottom());
        if (mHideCancelItem)
            vh.tvCancel.setVisibility(View.GONE);
        else
            vh.tvCancel.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    close();
                }
            });
        DisplayMetrics dm = DisplayUtils.getMetrics(getActivity().getWindowManager());
        // The list may take at most half the screen height, e.g. 2400 px gives 1200, so longer
        // lists scroll inside it.
        final int windowMaxHeight = (int) (((double) dm.heightPixels) * 0.5);
        vh.rvList.setMaxHeight(windowMaxHeight);
        // The adapter gets the selection as a plain int at creation, so a later setSelectPosition
        // is seen by the click handler below but not by the adapter.
        mAdapter = new AdapterMultiItem(mSelectPosition);
        RecyclerViewUtil.initList(getActivity(), vh.rvList, mAdapter);
        mAdapter.addData(mData);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Report only when an item other than the current selection is picked
                if (mOnIntResult != null) {
                    // Since positions are never negative, this reduces to position differing from
                    // the selection: with selection 2, tapping row 2 just closes, while tapping
                    // row 0 reports 0 and then closes.
                    if (mSelectPosition < 0
                            || mSelectPosition != position) {
                        mOnIntResult.onResult(position);
                    }
                }
                close();
            }
        });
    }

    public DialogMultiItem setData(List<String> mData) {
        // A null list is swapped for an empty one so the adapter receives a list; a non-null list
        // is stored by reference, not copied.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        this.mData = mData;
        return this;
    }

    public DialogMultiItem setHideCancelItem(boolean mHideCancelItem) {
        this.mHideCancelItem = mHideCancelItem;
        return this;
    }

    public DialogMultiItem setOnIntResult(OnIntResult mOnIntResult) {
        this.mOnIntResult = mOnIntResult;
        return this;
    }

    public DialogMultiItem setPaddingBottom(int mPaddingBottom) {
        this.mPaddingBottom = mPaddingBottom;
        return this;
    }

    public DialogMultiItem setPaddingHorizontal(int mPaddingHorizontal) {
        this.mPaddingHorizontal = mPaddingHorizontal;
        return this;
    }

    public DialogMultiItem setSelectPosition(int mSelectPosition) {
        this.mSelectPosition = mSelectPosition;
        return this;
    }
}
