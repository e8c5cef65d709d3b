/*
 * Shows a list of accounts found by a search and lets the user go on to the share setting screen
 * with them. onInitView builds the RecyclerView adapter from the repository's current
 * search-result LiveData value, and initDataEvent then pushes each later emission into that
 * adapter and into the list field. The search button opens DialogShareSettingAddSearch. The add
 * button reads the list field: a non-empty list opens ActivityShareSetting and closes this screen,
 * and an empty or null one shows a toast asking for an account.
 */
package com.pw.app.ipcpro.presenter.device.setting.share;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.device.setting.share.ActivityShareSetting;
import com.pw.app.ipcpro.component.device.setting.share.AdapterSearchShareNext;
import com.pw.app.ipcpro.component.device.setting.share.DialogShareSettingAddSearch;
import com.pw.app.ipcpro.viewholder.VhShareSettingAddSearch;
import com.pw.app.ipcpro.viewmodel.device.setting.share.VmShareSettingAddSearch;
import com.pw.rv.util.RecyclerViewUtils;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.widget.ItemDecorationDivider;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.view.ViewRadius;
import com.un.utila.res.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class PresenterShareSettingAddSearch extends PresenterAndroidBase {

    /**
     * Mirrors the account list currently shown. onInitView replaces it with the LiveData value,
     * which may be null, and each LiveData emission replaces it again; the add button decides from
     * it.
     */
    List<String> list = new ArrayList<>();
    VhShareSettingAddSearch vh;
    VmShareSettingAddSearch vm;

    @Override
    public void initDataEvent(LifecycleOwner lifecycle) {
        DataRepoDeviceSetting.getInstance().liveDataSearchShareAdd.observe(lifecycle, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> accounts) {
                // A null emission becomes an empty list, so replaceData gets a list and the add
                // button sees zero entries rather than null.
                if (null == accounts) {
                    accounts = new ArrayList<>();
                }
                ((AdapterSearchShareNext) vh.vSharedFriends.getAdapter()).replaceData(accounts);
                list = accounts;
            }
        });

    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
        vh.vShareSearch.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                DialogShareSettingAddSearch.newInstance(mFragmentActivity).show(mFragmentActivity.getSupportFragmentManager(), "Search");
            }
        });
        vh.vAdd.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The null check is needed because onInitView stores getValue() directly, and that
                // value can be null before any emission.
                if (null != list && list.size() > 0) {
                    Intent intent = new Intent(mFragmentActivity, ActivityShareSetting.class);
                    intent.putExtra("ShareSearch", 100);
                    mFragmentActivity.startActivity(intent);
                    mFragmentActivity.finish();
                }else {
                    ToastUtil.show(mFragmentActivity,R.string.str_sentence_sign_up_input_account);
                }

            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        int dimension = ResourceUtils.getAttrDimension(mFragmentActivity, R.attr.dimen_radius_middle);
        ViewRadius.setRadius(vh.vAdd, dimension);
        DataRepoDeviceSetting.getInstance().liveDataSearchShareAdd.refresh();
        list = DataRepoDeviceSetting.getInstance().liveDataSearchShareAdd.getValue();
        Log.i(TAG,"onInitView: list: "+list);
        // With a current value the adapter wraps that same list and a divider is added. Otherwise
        // it starts on an empty list with no divider, and later emissions fill it through
        // replaceData.
        if (null != list) {
            AdapterSearchShareNext adapter = new AdapterSearchShareNext(list);
            RecyclerViewUtils.setup(mFragmentActivity, vh.vSharedFriends, adapter);
            vh.vSharedFriends.addItemDecoration(new ItemDecorationDivider(mFragmentActivity.getApplicationContext()));
        } else {
            List<String> data = new ArrayList<>();
            AdapterSearchShareNext adapter = new AdapterSearchShareNext(data);
            RecyclerViewUtils.setup(mFragmentActivity, vh.vSharedFriends, adapter);
        }

    }

    private static final String TAG = "PresenterShareAddSearch";
}
