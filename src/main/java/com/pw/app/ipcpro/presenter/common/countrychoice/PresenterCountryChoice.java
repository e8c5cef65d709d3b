/*
 * Lets the user pick a country from a filterable list and confirm it. The country repository is
 * loaded before the views are built, and the list starts with an empty adapter. Each text change
 * filters the repository and posts the result to the view model's LiveData, whose observer swaps
 * the adapter's data. Tapping a row shows a confirm dialog; confirming publishes and stores the
 * country code, saves it into a new server config, and finishes with result code 1 and the code
 * under "key_country_code".
 */
package com.pw.app.ipcpro.presenter.common.countrychoice;

import android.content.Intent;
import android.text.Editable;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.component.common.countrychoice.AdapterCountryChoice;
import com.pw.app.ipcpro.component.common.countrychoice.DialogPromptSelectCountry;
import com.pw.app.ipcpro.viewholder.VhCountryChoice;
import com.pw.app.ipcpro.viewmodel.common.countrychoice.VmCountryChoice;
import com.pw.rv.util.RFaMultiItemTypeUtil;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.base.biz.ModelBizConfigServer;
import com.pw.sdk.android.ext.model.base.item.CountryInfo;
import com.pw.sdk.android.ext.model.datarepo.constant.DataRepoCountry;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.widget.ItemDecorationDivider;
import com.un.componentax.nav.ActivityNav;
import com.un.utila.listener.TextWatcherAdapter;
import com.un.utila.click.ThrottleClickListener;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.List;

public class PresenterCountryChoice extends PresenterAndroidBase {
    VhCountryChoice   vh;
    VmCountryChoice   vm;

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();

        // Loaded up front so that filtering on the first keystroke has data to work on.
        DataRepoCountry.getInstance().load(mFragmentActivity.getApplicationContext(), true);
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // The adapter starts empty; rows only arrive through the countryData observer.
        AdapterCountryChoice adapterCountryChoice = new AdapterCountryChoice(new ArrayList<>());
        // Later code reads the adapter back with getAdapter and casts it to AdapterCountryChoice,
        // so setup must have run before the data and view events are bound.
        RFaMultiItemTypeUtil.setup(mFragmentActivity, vh.vListRegion, adapterCountryChoice);
        vh.vListRegion.addItemDecoration(new ItemDecorationDivider(mFragmentActivity));
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        vm.countryData.observe(lifecycleOwner, new ObserverCheck<List<CountryInfo>>() {
            @Override
            public void onChangeWithCheck(List<CountryInfo> list) {
                AdapterCountryChoice adapterCountryChoice = (AdapterCountryChoice)vh.vListRegion.getAdapter();
                // replaceData swaps the whole list, so the rows always match the latest filter
                // result.
                adapterCountryChoice.replaceData(list);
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

        vh.vInputRegion.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }

                // The full current text is filtered on every change, not just the added
                // characters.
                List<CountryInfo> list = DataRepoCountry.getInstance().getFilterData(s.toString());
                // postValue can be called from any thread; values posted in quick succession may
                // be merged, and only the last one reaches the observer.
                vm.countryData.postValue(list);
            }
        });

        AdapterCountryChoice adapter = (AdapterCountryChoice) vh.vListRegion.getAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current, possibly filtered, data rather than the
                // full country list.
                CountryInfo countryInfo = (CountryInfo)adapter.getData().get(position);
                String countryCode = countryInfo.getCode();
                String countryName = countryInfo.getCountryName();

                DialogPromptSelectCountry.getInstance()
                        .setCountryName(countryName)
                        .setOnConfirmEvent(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The code is first pushed to the in-memory repository, then
                                // written into the server config, then saved persistently, and
                                // only then does the activity finish.
                                DataRepoCountryCode.getInstance().post(countryCode);

                                // A fresh config object carrying only the country code is what
                                // gets stored.
                                ModelBizConfigServer configServer = new ModelBizConfigServer();

                                configServer.setCountryCode(countryCode);
                                BizSpConfig.setConfigServer(mFragmentActivity.getApplicationContext(), configServer);

                                Intent intent = new Intent();
                                intent.putExtra("key_country_code", countryCode);

                                DataRepoCountryCode.getInstance().savePost(mFragmentActivity, countryCode);

                                // Result code 1 and the "key_country_code" extra are what the
                                // calling screen receives.
                                ActivityNav.finishWithResult(mFragmentActivity, 1, intent);
                            }
                        })
                        .show(mFragmentActivity);
            }
        });
    }
}
