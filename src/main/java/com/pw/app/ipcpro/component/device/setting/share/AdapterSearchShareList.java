/*
 * Lists saved share search strings, one row per non-empty string. Tapping a row hands its string
 * to the select callback. Tapping its delete button removes the string from the current user's
 * shared-preference store and then reports the same string to a second callback.
 */
package com.pw.app.ipcpro.component.device.setting.share;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhItemOneSearchShareDelete;
import com.pw.sdk.android.ext.itf.ItfOnStringResult;
import com.pw.sdk.android.ext.itf.OnStringResult;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.init.AppClient;
import com.un.utila.view.SingleThrottledClick;

import java.util.List;

public class AdapterSearchShareList extends BaseQuickAdapter<String, VhItemOneSearchShareDelete> {
    /**
     * Receives the tapped string; it must be set before any row is tapped, since it is called
     * without a null check.
     */
    ItfOnStringResult onSelect;
    /**
     * Receives each deleted string after it has left storage; it must be set in the same way.
     */
    OnStringResult onStringResult;

    public AdapterSearchShareList(@Nullable List<String> data) {
        super(data);
    }

    public void setOnStringResult(ItfOnStringResult onSelect) {
        this.onSelect = onSelect;
    }

    public void setStringResult(OnStringResult onStringResult) {
        this.onStringResult = onStringResult;
    }

    @Override
    protected void convert(@NonNull VhItemOneSearchShareDelete holder, String item) {


        // An empty or null item returns early, so a reused holder keeps its old text and
        // listeners.
        if (TextUtils.isEmpty(item)) return;

        holder.vName.setText(item);

        holder.vAll.setOnClickListener(new SingleThrottledClick() {
            @Override
            public void onThrottleClick(View v) {
                AdapterSearchShareList.this.onSelect.onResult(item);
            }
        });

        holder.vDelete.setOnClickListener(new SingleThrottledClick() {
            @Override
            public void onThrottleClick(View v) {
                // Both storage calls are scoped to the logged-in user id, and the callback runs
                // only after both have been made.
                int userId = AppClient.getInstance(mContext).getUserId();
                BizSpConfig.getSpShareSettingAddSearch(mContext, userId).remove(item);
                BizSpConfig.deleteSpShareSettingAddSearch(mContext, userId, item);
                AdapterSearchShareList.this.onStringResult.onResult(item);
            }
        });

    }

    @Override
    protected VhItemOneSearchShareDelete onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_one_search_share_delete, parent, false);
        return new VhItemOneSearchShareDelete(view);
    }
}
