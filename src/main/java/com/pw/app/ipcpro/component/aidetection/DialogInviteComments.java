/*
 * Shows a bottom popup that asks the user to rate an AI feature with three icons and sends the
 * rating to a feedback server. A tap on Amazing submits at once after a short delay. Okay and Not
 * really reveal a comment box and wait for the commit button. Each submission sends a form-encoded
 * POST asynchronously through OkHttp. The endpoint and body are rebuilt into the URL and param
 * fields on every call, and the reply is only logged. After submitting, the dialog closes and
 * opens DialogInviteCommit, passing true for Amazing and false otherwise.
 */
package com.pw.app.ipcpro.component.aidetection;

import com.pw.sqlite.util.LogUtil;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.nexhthome.R;
import com.pw.app.ipcpro.dialog.base.PopupDialogFragment;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogAiInviteComments;
import com.pw.sdk.android.http.PwHttpUtil;
import com.pw.sdk.android.init.AppClient;
import com.un.utila.click.ThrottleClickListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AI功能邀请评论对话框
 */
public class DialogInviteComments extends PopupDialogFragment {

    private static final String TAG = "DialogInviteComments";

    /**
     * Submission endpoints; URLInit picks one per request from the connected server code.
     */
    private static final String SUBMIT_URL_GLOBAL = "https://support.vendor.example/Survey/app_submit";
    private static final String SUBMIT_URL_SH = "https://support.vendor-cn.example:20443/Survey/app_submit";

    /**
     * View holder created in onCreateDialog; every click handler reads views through it, so none
     * of them may run before that method has built it.
     */
    VhDialogAiInviteComments vh;
    /**
     * Endpoint for the next POST, rewritten by URLInit on each submission.
     */
    private String URL = "";

    /**
     * Values sent as event_type: GOOD from the Amazing icon, NORMAL and BAD from the commit
     * button.
     */
    private static final String GOOD_EVENT = "ai_experience_good";    // 很棒
    private static final String NORMAL_EVENT = "ai_experience_normal";   // 还行
    private static final String BAD_EVENT = "ai_experience_bad";    // 不太吧
    /**
     * Form body for the current submission, rebuilt from scratch by paramInit each time.
     */
    private StringBuilder param;


    /**
     * Creates the fragment and hands the layout and bottom gravity to the base class through
     * setArgs.
     */
    public static DialogInviteComments newInstance() {
        DialogInviteComments fragment = new DialogInviteComments();
        fragment.setArgs(R.layout.layout_page_dialog_ai_invite_comments, Gravity.BOTTOM);
        return fragment;
    }

    /**
     * Upper-casing makes the match case-insensitive, so sh and SH both select the SH endpoint; any
     * other code falls back to the global endpoint.
     */
    private void URLInit() {
        String serverCode = AppClient.getInstance(mView.getContext()).getConnectedServerCode().toUpperCase();
        if ("SH".equals(serverCode)) {
            URL = SUBMIT_URL_SH;
        } else {
            URL = SUBMIT_URL_GLOBAL;
        }
    }

    /**
     * Builds the body as key=value pairs joined by &, in a fixed order that ends with the request
     * key.
     */
    private void paramInit(String eventType, String message) {
        LogUtil.log("AiDialogCommit [paramInit] init Start");
        // 表单提交，用户输入的内容需要编码
        String encodedMessage;
        try {
            // UTF-8 is a charset every Java platform must support, so the fallback to the raw text
            // is not expected to run; an empty message encodes to an empty value, giving
            // message=&.
            encodedMessage = URLEncoder.encode(message, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedMessage = message;
        }
        param = new StringBuilder("");
        // The account goes through Uri.encode, while country code, language and event type are
        // appended as they are; additional_info is always sent empty.
        param.append("name=")
                .append(Uri.encode(DataRepoClientInfo.getInstance().liveDataClientInfo.getValue().getAccount())).append("&")
                .append("user_id=")
                .append(DataRepoClientInfo.getInstance().liveDataClientInfo.getValue().getUserId()).append("&")
                .append("app_id=")
                .append(168).append("&")
                .append("country_code=")
                .append(DataRepoCountryCode.getInstance().get().toUpperCase()).append("&")
                .append("lan=")
                .append(Locale.getDefault().getLanguage()).append("&")
                .append("app_version=")
                .append(BizAppUtil.versionToInt("7.5.1.4")).append("&")
                .append("event_type=")
                .append(eventType).append("&")
                .append("message=")
                .append(encodedMessage).append("&")
                .append("additional_info=")
                .append("").append("&")
                .append("key=")
                .append(PwHttpUtil.generateRequestKey());

    }

    /**
     * Sends one rating without blocking; the result is only logged and never touches the UI, so
     * callers dismiss the dialog without waiting.
     */
    private void commitFeedBack(String eventType, String message) {
        // URL and param are fields, so both must be rebuilt here before the request below reads
        // them.
        URLInit();
        paramInit(eventType, message);
        // A new client is created for each submission.
        OkHttpClient client = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
        String paramStr = param.toString();
        LogUtil.log("DialogInviteComments [Feedback] param = " + paramStr);
        RequestBody body = RequestBody.create(JSON, paramStr);
        Request request = new Request.Builder()
                .url(URL)
                .post(body)
                .build();
        // enqueue returns at once; the callbacks run on an OkHttp worker thread, not the main
        // thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Network failures are only logged; the rating is not retried.
                LogUtil.log("[Feedback]commitFeedBack failed");
                Log.d(TAG, "onFailure: commitFeedBack failed");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                int code = response.code();
                LogUtil.logf("[Feedback]commitFeedBack suc,code=%d", code);
                Log.d(TAG, "onResponse: suc,code = " + code);
                // Codes other than 200 are logged above and otherwise ignored.
                if (code == 200) {
                    if (response.body() == null) {
                        Log.d(TAG, "onResponse: suc,code 200  body is null!");
                        return;
                    }
                    // The body can be read only once, so it is stored in responseText before parsing.
                    String responseText = response.body().string();
                    Log.d(TAG, "onResponse: body : " + responseText);
                    try {
                        // getString throws JSONException when result_code or message is missing,
                        // and the catch below absorbs that case too.
                        JSONObject result = new JSONObject(responseText);
                        LogUtil.log("[Feedback]commitFeedBack result_code = " + result.getString("result_code") + " message = " + result.getString("message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Icon tapped last, or null before any tap; the commit button reads it to choose the event
     * type.
     */
    AppCompatImageView lastSelect = null;
    ThrottleClickListener inviteEvent = new ThrottleClickListener() {
        @Override
        public void onThrottleClick(View v) {
            // setSelectInvite runs before lastSelect is updated, so inside it lastSelect still
            // holds the previous choice.
            setSelectInvite((AppCompatImageView) v);
            lastSelect = (AppCompatImageView) v;
        }
    };

    /**
     * Swaps icons between their plain and checked images. Example: with Okay selected, tapping Not
     * really gives Okay its plain icon back, gives Not really its checked icon and shows the
     * comment box. Tapping the icon that is already selected returns with no change.
     */
    private void setSelectInvite(AppCompatImageView targetView) {
        if (lastSelect != null && lastSelect != targetView) {
            int res;
            // Any view other than Amazing or Okay is treated as Not really here.
            if (lastSelect == vh.vAmazing) {
                res = R.mipmap.icon_invite_comment_amazing;
            } else if (lastSelect == vh.vOkay) {
                res = R.mipmap.icon_invite_comment_okay;
            } else {
                res = R.mipmap.icon_invite_comment_notreally;
            }
            lastSelect.setImageResource(res);
        } else if (lastSelect == targetView) {
            return;
        }

        int res;
        if (targetView == vh.vAmazing) {
            res = R.mipmap.icon_invite_comment_amazing_checked;
        } else if (targetView == vh.vOkay) {
            res = R.mipmap.icon_invite_comment_okay_checked;
            // Okay and Not really hide the invite text, show the comment box and set the group's
            // top margin; switching to Amazing afterwards does not undo these changes.
            if (vh.vInviteText.getVisibility() == View.VISIBLE) {
                vh.vInviteText.setVisibility(View.GONE);
            }
            if (vh.vComment.getVisibility() != View.VISIBLE) {
                vh.vComment.setVisibility(View.VISIBLE);
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vh.vInvitationGroup.getLayoutParams();
            // setMargins takes pixels; assigning the params again makes the group lay out with the
            // new margin.
            params.setMargins(0, 17, 0, 0);
            vh.vInvitationGroup.setLayoutParams(params);

        } else {
            res = R.mipmap.icon_invite_comment_notreally_checked;
            if (vh.vInviteText.getVisibility() == View.VISIBLE) {
                vh.vInviteText.setVisibility(View.GONE);
            }
            if (vh.vComment.getVisibility() != View.VISIBLE) {
                vh.vComment.setVisibility(View.VISIBLE);
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vh.vInvitationGroup.getLayoutParams();
            params.setMargins(0, 17, 0, 0);
            vh.vInvitationGroup.setLayoutParams(params);
        }
        targetView.setImageResource(res);
        // Only Amazing submits right away; the other two choices wait for the commit button.
        if (targetView == vh.vAmazing) {
            // Runs on the main thread about 50 ms after the tap.
            mView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    commitFeedBack(GOOD_EVENT, "");
                    DialogInviteComments.this.dismiss();
                    // true tells the result dialog to run its subscription check.
                    DialogFragment fragment = DialogInviteCommit.newInstance().setInviteResult(true);
                    FragmentActivity activity = Objects.requireNonNull(DialogInviteComments.this.getActivity());
                    fragment.show(activity.getSupportFragmentManager(), "InviteCommit");
                }
            }, 50);
        }
    }

    /**
     * Builds the view holder on mView from the base class and wires every listener once the base
     * dialog exists.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Taps outside the dialog don't close it, so it is closed through the close button, the
        // commit button or the Amazing path.
        dialog.setCanceledOnTouchOutside(false);

        vh = new VhDialogAiInviteComments(mView);
        vh.vClip.setBackgroundShape(R.drawable.shape_ai_invite_comment);
        vh.vClose.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Hides the keyboard before dismissing; closing sends no feedback.
                InputMethodManager imm = (InputMethodManager) vh.vCommentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(vh.vCommentEdit.getApplicationWindowToken(), 0);
                }
                DialogInviteComments.this.dismiss();
            }
        });
        vh.vAmazing.setOnClickListener(inviteEvent);
        vh.vOkay.setOnClickListener(inviteEvent);
        vh.vNotReally.setOnClickListener(inviteEvent);
        vh.vCommitEditAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) vh.vCommentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Makes the whole comment area a tap target that toggles the keyboard and moves
                // focus to the edit field.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                vh.vCommentEdit.requestFocus();
            }
        });

        vh.vCommit.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // With nothing selected, or with Amazing selected, no request is sent here, yet
                // the dialog still closes and the result dialog opens.
                if (lastSelect == vh.vOkay) {
                    commitFeedBack(NORMAL_EVENT, vh.vCommentEdit.getText().toString());
                }
                if (lastSelect == vh.vNotReally) {
                    commitFeedBack(BAD_EVENT, vh.vCommentEdit.getText().toString());
                }
                InputMethodManager imm = (InputMethodManager) vh.vCommentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(vh.vCommentEdit.getApplicationWindowToken(), 0);
                }
                DialogInviteComments.this.dismiss();
                // false makes the result dialog keep its plain thank-you text.
                DialogFragment fragment = DialogInviteCommit.newInstance().setInviteResult(false);
                FragmentActivity activity = Objects.requireNonNull(DialogInviteComments.this.getActivity());
                fragment.show(activity.getSupportFragmentManager(), "InviteCommit");
            }
        });

        return dialog;
    }
}
