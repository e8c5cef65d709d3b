/*
 * Shows the bottom popup that follows a rating. For a non-Amazing rating it shows the first
 * feedback text. For Amazing it reads the saved subscription state and cloud-time flag to choose a
 * state, and a nonzero state swaps the text, background and button label. The commit button
 * dismisses, and when state is nonzero it also opens the mall activity. setInviteResult and
 * setSubscribeState must be called before the dialog is shown, because onCreateDialog reads both
 * values once.
 */
package com.pw.app.ipcpro.component.aidetection;

import com.pw.sqlite.util.LogUtil;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.app.ipcpro.dialog.base.PopupDialogFragment;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogAiInviteCommit;
import com.pw.sdk.android.init.AppClient;
import com.un.utila.click.ThrottleClickListener;

/**
 * AI功能评价提交后的结果对话框
 */
public class DialogInviteCommit extends PopupDialogFragment {

    /**
     * Values of state; any nonzero state makes the commit button open the mall.
     */
    public static int NoSubscribeNoUse = 1;
    public static int NoSubscribeButUse = 2;

    VhDialogAiInviteCommit vh;

    /**
     * Set through setInviteResult before showing; chooses between the plain text and the
     * subscription check.
     */
    boolean isAmazing = false;

    /**
     * 0 means the commit button only dismisses; it can be preset through setSubscribeState and is
     * overwritten only by the checks below.
     */
    int state = 0;

    public static DialogInviteCommit newInstance() {
        DialogInviteCommit fragment = new DialogInviteCommit();
        fragment.setArgs(R.layout.layout_page_dialog_ai_invite_commit, Gravity.BOTTOM);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);

        vh = new VhDialogAiInviteCommit(mView);
        vh.vClip.setBackgroundShape(R.drawable.shape_ai_invite_comment);
        if (!isAmazing) {
            vh.vFeedBackText1.setVisibility(View.VISIBLE);
        } else {
            int currentUserId = AppClient.getInstance(mView.getContext()).getUserId();
            String currentAppServerCode = AppClient.getInstance(mView.getContext()).getConnectedServerCode();
            int subscribeState = BizSpConfig.getSpKeySubsDialogSubsHas(mView.getContext(), currentUserId, currentAppServerCode);
            boolean cloudtime = BizSpConfig.getSpKeyCloudTimeHave(mView.getContext());
            // Example: subscribeState 0 with cloud time saved gives 1; subscribeState 2 or 3 gives
            // 2 whatever the cloud time; any other mix leaves state as it was.
            if (subscribeState == 0 && cloudtime) {
                state = NoSubscribeNoUse;
            }
            if (subscribeState == 2 || subscribeState == 3) {
                state = NoSubscribeButUse;
            }
            if (state == NoSubscribeNoUse || state == NoSubscribeButUse) {
                vh.vFeedBackText1.setVisibility(View.GONE);
                vh.vFeedBackText2.setVisibility(View.VISIBLE);
                vh.vCommitBackGround.setImageResource(R.drawable.shape_ai_invite_commit_no_subscribe_background);
            }
            if (state == NoSubscribeNoUse) {
                vh.vCommitText.setText(R.string.str_detected_free);
            } else if (state == NoSubscribeButUse) {
                vh.vCommitText.setText(R.string.str_detected_subscribe_now);
            }
        }

        vh.vClose.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                DialogInviteCommit.this.dismiss();
            }
        });

        vh.vCommit.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Both branches dismiss first; only a nonzero state goes on to the mall.
                if (state == 0) {
                    DialogInviteCommit.this.dismiss();
                } else {
                    DialogInviteCommit.this.dismiss();
                    gotoMall();
                }
            }
        });

        return dialog;
    }

    /**
     * Opens the mall with pageSign 0 and an empty page_url, then clears the request-again flag for
     * the current user after the activity has been started.
     */
    private void gotoMall() {
        Intent intent = new Intent(mView.getContext(), ActivityAppSettingMall.class);
        intent.putExtra("pageSign", 0);
        intent.putExtra("page_url", "");
        mView.getContext().startActivity(intent);
        int login_user_id = AppClient.getInstance(mView.getContext()).getUserId();
        BizSpConfig.setSpKeySubsRequestAgain(mView.getContext(), login_user_id, false);
        LogUtil.log(" DialogInviteCommit setSpKeySubsRequestAgain false");
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public DialogInviteCommit setInviteResult(boolean m) {
        isAmazing = m;
        return this;
    }

    public DialogInviteCommit setSubscribeState(int m) {
        state = m;
        return this;
    }
}
