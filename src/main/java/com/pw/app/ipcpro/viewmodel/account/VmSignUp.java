/*
 * Seeds the sign-up page with a model holding the stored country code and empty account,
 * verification code and both password fields, posted once at construction.
 */
package com.pw.app.ipcpro.viewmodel.account;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.ext.model.base.page.ModelPageSignUp;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmSignUp extends AndroidViewModel {

    public LiveDataSetDirect<ModelPageSignUp> liveDataSignUp = new LiveDataSetDirect<>();

    public VmSignUp(@NonNull Application application) {
        super(application);
        // The country-code repository is read as it stands; nothing in this class loads it first.
        final String validCc = DataRepoCountryCode.getInstance().get();
        ModelPageSignUp signUp = new ModelPageSignUp();
        signUp.setCountryCode(validCc);
        signUp.setAccount("");
        signUp.setVerifyCode("");
        signUp.setPassword("");
        signUp.setPassword2("");
        liveDataSignUp.postValue(signUp);
    }
}
