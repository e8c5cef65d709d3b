/*
 * Records the result of asking Google Play to acknowledge one purchase, using the mall presenter's
 * shared state. On an OK response it removes the purchase from presenter.mPurchases, clears the
 * stored last order parameter for this user and device, and marks the purchase key as succeeded.
 * Any other response code marks the key as failed, so a later verifyDeveloperPayload pass does not
 * skip the purchase.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.blankj.utilcode.util.StringUtils;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;

class AcknowledgePurchaseListener implements AcknowledgePurchaseResponseListener {
    final PresenterAppSettingMall presenter;
    final Purchase purchase;
    final int userId;

    AcknowledgePurchaseListener(PresenterAppSettingMall presenter, Purchase purchase, int userId) {
        this.presenter = presenter;
        this.purchase = purchase;
        this.userId = userId;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        // The key is computed before the branch because both outcomes store a status under it. A
        // null key, returned when the purchase JSON lacks orderId, purchaseState or acknowledged,
        // skips the status write.
        String mProductIdKey = presenter.getProductIdKey(purchase);
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            presenter.mPurchases.remove(purchase);
            BizSpConfig.setLastOrderParam(presenter.mFragmentActivity, userId, presenter.deviceId, "");
            if (!StringUtils.isEmpty(mProductIdKey)) {
                BizSpConfig.setGooglePaySubscrber(presenter.mFragmentActivity, userId, presenter.deviceId, mProductIdKey,
                        presenter.PROCESS_STATUS_SUC);
            }
        } else {
            if (!StringUtils.isEmpty(mProductIdKey)) {
                BizSpConfig.setGooglePaySubscrber(presenter.mFragmentActivity, userId, presenter.deviceId, mProductIdKey,
                        presenter.PROCESS_STATUS_FAILD);
            }
        }
    }
}
