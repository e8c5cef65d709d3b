/*
 * A ViewModel that calls refreshShareAccount from its constructor; that method's body is empty, so
 * construction does nothing beyond AndroidViewModel.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.share;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class VmShareSettingAddSearch extends AndroidViewModel {


    public VmShareSettingAddSearch(@NonNull Application application) {
        super(application);

        refreshShareAccount();
    }

    public void refreshShareAccount() {
    }

}
