/*
 * Confirm-or-cancel dialog whose message is the str_tip_select_region string, formatted with a
 * country name. The caller supplies the name through the chainable setCountryName before showing
 * the dialog. The name is saved in the instance state under KEY_COUNTRY_NAME and read back when
 * the dialog is recreated.
 */
package com.pw.app.ipcpro.component.common.countrychoice;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;

import java.util.Objects;

public class DialogPromptSelectCountry extends DialogConfirmOrCancel {
    public static final String KEY_COUNTRY_NAME = "region_name";

    private String countryName;

    public static DialogPromptSelectCountry getInstance() {
        return new DialogPromptSelectCountry();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString(KEY_COUNTRY_NAME, countryName);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On recreation the saved name is used only if the field is still null, so a name set on
        // the new instance takes precedence over the saved one.
        if (Objects.nonNull(savedInstanceState)) {
            if (Objects.isNull(countryName)) {
                countryName = savedInstanceState.getString(KEY_COUNTRY_NAME);
            }
        }
        vh.vContent.setText(mFragmentActivity.getString(R.string.str_tip_select_region, countryName));
    }

    public DialogPromptSelectCountry setCountryName(String countryName) {
        this.countryName = countryName;
        return this;
    }
}
