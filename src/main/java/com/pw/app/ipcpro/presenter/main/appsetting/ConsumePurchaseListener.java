/*
 * Records the result of consuming one purchase, using the mall presenter's shared state. An OK
 * response removes the purchase from presenter.mPurchases and clears the stored last order
 * parameter. Whatever the response code, it then counts the purchase down on
 * presenter.mPurchaseManager and stores the success status under the purchase key.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.blankj.utilcode.util.StringUtils;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;

class ConsumePurchaseListener implements ConsumeResponseListener {
    final PresenterAppSettingMall presenter;
    final Purchase purchase;
    final int userId;

    ConsumePurchaseListener(PresenterAppSettingMall presenter, Purchase purchase, int userId) {
        this.presenter = presenter;
        this.purchase = purchase;
        this.userId = userId;
    }

    @Override
    public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            presenter.mPurchases.remove(purchase);
            BizSpConfig.setLastOrderParam(presenter.mFragmentActivity, userId, presenter.deviceId, "");
        }
        // This runs on every response code, so the batch count set in handlePurchases keeps going
        // down. mPurchaseManager is created in handlePurchases, so that must have run first.
        presenter.mPurchaseManager.consume();
        String mProductIdKey = presenter.getProductIdKey(purchase);
        if (!StringUtils.isEmpty(mProductIdKey)) {
            BizSpConfig.setGooglePaySubscrber(presenter.mFragmentActivity, userId, presenter.deviceId, mProductIdKey,
                    presenter.PROCESS_STATUS_SUC);
        }
    }
}
