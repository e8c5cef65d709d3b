/*
 * Binds a list of integer language codes to single-select rows, showing each code's localized name
 * and a mark on the row that equals the language currently held in the activity-scoped
 * VmAdvanceSetting. Row taps are throttled and passed on as the raw code to the listener given
 * through setOnLanguageSelect. That listener is called directly, so it has to be set before rows
 * can be tapped.
 */
package com.pw.app.ipcpro.component.device.setting.langtimezone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nexhthome.R;
import com.pw.app.ipcpro.viewmodel.device.setting.advance.VmAdvanceSetting;
import com.pw.sdk.android.ext.constant.PwStringMapLanguage;
import com.pw.sdk.android.ext.itf.OnIntResult;
import com.pw.sdk.android.ext.uicompenent.vh.VhItemOneSelect;
import com.pw.sdk.core.model.PwModLanguage;
import com.un.utila.click.ThrottleClickListener;

import java.util.List;

public class AdapterLangSelect extends BaseQuickAdapter<Integer, VhItemOneSelect> {

    private FragmentActivity mFragmentActivity;
    OnIntResult onLangSelect;
    private VmAdvanceSetting vm;

    public AdapterLangSelect(FragmentActivity fragmentActivity, List<Integer> dataList) {
        super(dataList);
        mFragmentActivity = fragmentActivity;
        // The activity is the ViewModel owner, so this adapter reads the same VmAdvanceSetting
        // instance as the dialog that hosts it.
        vm = new ViewModelProvider(mFragmentActivity).get(VmAdvanceSetting.class);

    }

    public void setOnLanguageSelect(OnIntResult onLangSelect) {
        this.onLangSelect = onLangSelect;
    }

    @Override
    protected void convert(VhItemOneSelect vh, Integer item) {
        int lang = item;
        int nameId = PwStringMapLanguage.getStringRes(lang);
        // Resource ids are positive, so a non-positive result means the code has no mapped name;
        // the text is then cleared, which also wipes text left on a recycled holder.
        if (nameId > 0) {
            vh.vName.setText(nameId);
        } else {
            vh.vName.setText("");
        }

        // Visibility is set in every branch so a recycled row never keeps a stale mark; while no
        // language is loaded, no row is marked.
        PwModLanguage value = vm.language.getValue();
        if (value == null) {
            vh.vMark.setVisibility(View.INVISIBLE);
        } else if (value.getmLanguage() == lang) {
            vh.vMark.setVisibility(View.VISIBLE);
        } else {
            vh.vMark.setVisibility(View.INVISIBLE);
        }

        vh.vAll.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                onLangSelect.onResult(item);
            }
        });
    }

    @Override
    protected VhItemOneSelect onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_one_select, parent, false);
        return new VhItemOneSelect(view);
    }
}
