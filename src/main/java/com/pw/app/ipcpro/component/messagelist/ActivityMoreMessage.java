/*
 * Screen started with a title, a redirect URL and an ad flag, which also finishes file-chooser
 * requests. onActivityResult takes only the FILE_SELECTED result, and only while the presenter's
 * static upload callback is set. chooseAbove hands that callback one answer, and both methods then
 * clear it. updatePhotos asks the media scanner to index the presenter's imageUri on each OK
 * result.
 */
package com.pw.app.ipcpro.component.messagelist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nexhthome.R;
import com.pw.app.ipcpro.presenter.messagelist.PresenterMoreMessage;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityMoreMessage extends ActivityWithPresenter {

    PresenterMoreMessage presenter;
    // Request code for the file chooser.
    static final int FILE_SELECTED = 1234;

    public static void start(Context context, String aboutTitle, String s, boolean isAd) {
        Intent intent = new Intent(context, ActivityMoreMessage.class);
        intent.putExtra("key_title", aboutTitle);
        intent.putExtra("redirect_url_real", s);
        intent.putExtra("is_ad", isAd);
        context.startActivity(intent);
    }

    /**
     * Uses the message title string and marks the page as not an ad.
     */
    public static void startMoreMessage(Context context, String redirectUrl) {
        start(context, context.getString(R.string.str_message_title), redirectUrl, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes, or results that arrive when no upload callback is
        // waiting, are ignored.
        if (requestCode != FILE_SELECTED || null == PresenterMoreMessage.mUploadCallbackAboveL)
            return;

        chooseAbove(resultCode, data);
        PresenterMoreMessage.mUploadCallbackAboveL = null;
    }
    /**
     * Hands the callback exactly one value. That is the picked uri; imageUri when an OK result
     * carries no Intent or an Intent with no uri; or null on cancel.
     */
    private void chooseAbove(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            // The scan runs on every OK result, even when the chooser returned its own uri rather
            // than imageUri.
            updatePhotos();
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    Uri[] results = new Uri[]{uri};
                    for (Uri result : results) {
                    }
                    PresenterMoreMessage.mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    PresenterMoreMessage.mUploadCallbackAboveL.onReceiveValue(new Uri[]{PresenterMoreMessage.imageUri});
                }
            } else {
                PresenterMoreMessage.mUploadCallbackAboveL.onReceiveValue(new Uri[]{PresenterMoreMessage.imageUri});
            }
        } else {
            PresenterMoreMessage.mUploadCallbackAboveL.onReceiveValue(null);
        }
        PresenterMoreMessage.mUploadCallbackAboveL = null;
    }

    private void updatePhotos() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(PresenterMoreMessage.imageUri);
        sendBroadcast(mediaScanIntent);
    }

    @Override
    protected void onDestroy() {
        // presenter.clear() runs before super.onDestroy(), while the activity is still alive.
        presenter.clear();
        super.onDestroy();
    }
}
