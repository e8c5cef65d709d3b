/*
 * Binds a list of CountryInfo items to rows of the country choice layout, showing each country's
 * name and local name in a VhItemCountryChoice. The constructors pass straight to
 * BaseQuickAdapter. onCreateDefViewHolder builds each row, and convert fills it whenever a row is
 * bound.
 */
package com.pw.app.ipcpro.component.common.countrychoice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhItemCountryChoice;
import com.pw.sdk.android.ext.model.base.item.CountryInfo;

import java.util.List;

public class AdapterCountryChoice extends BaseQuickAdapter<CountryInfo, VhItemCountryChoice> {
    public AdapterCountryChoice(@Nullable List<CountryInfo> data) {
        super(data);
    }

    public AdapterCountryChoice(int layoutResId) {
        super(layoutResId);
    }

    public AdapterCountryChoice(int layoutResId, @Nullable List<CountryInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(VhItemCountryChoice vh, CountryInfo item) {
        // Both text fields are always overwritten, so a recycled holder never keeps the previous
        // country's text.
        vh.vName.setText(item.getCountryName());
        vh.vLocalName.setText(item.getLocalName());
    }

    @Override
    protected VhItemCountryChoice onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_country_choice, parent, false);
        return new VhItemCountryChoice(view);
    }
}
