/*
 * Drives the change-nickname screen. onInitView reads the current user id and fills the edit box
 * with that user's locally stored nickname, or with the account user name when none is stored.
 * initViewEvent wires the back, save, clear-icon and keyboard actions. Both the save button and
 * the keyboard's done, send or enter route into saveNewNickName, which validates locally and then
 * calls the SDK on a global worker thread behind a modal progress dialog. A zero result writes the
 * name to the local account store, posts it to that store's nickname live data and closes the
 * screen; userId must be set by onInitView before any save can use it.
 */
package com.pw.app.ipcpro.presenter.account;

import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhChangeNickname;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.account.LocalAccountInfoSource;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.un.utila.listener.SimpleTextWatcher;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.net.NetworkUtils;
import com.un.utila.res.ResourceUtils;

public class PresenterChangeNickname extends PresenterAndroidBase {
    /**
     * View holder for the screen; every handler reads its widgets without a null check, so it must
     * be assigned before initViewEvent and onInitView run.
     */
    VhChangeNickname vh;
    /**
     * Current user's id, read once in onInitView and passed to both the SDK call and the local
     * store so they address the same account.
     */
    private int userId;

    private void saveNewNickName() {
        final String nickname = vh.etNickname.getText().toString();
        // The trimmed check rejects whitespace-only input such as three spaces, which isEmpty
        // alone would let through; the untrimmed text is what gets saved.
        if (TextUtils.isEmpty(nickname) || TextUtils.isEmpty(nickname.trim())) {
            ToastUtil.show(mFragmentActivity, ResourceUtils.getString(mFragmentActivity, R.string.str_add_nick_name));
            return;
        }
        // Checked before the progress dialog appears, so an offline attempt returns with just a
        // toast and leaves no spinner to close.
        if (!NetworkUtils.isNetworkConnected(mFragmentActivity)) {
            ToastUtil.show(mFragmentActivity, R.string.str_unable_conn_network);
            return;
        }
        DialogProgressModal.getInstance().show(mFragmentActivity);
        //执行设置修改,
        ThreadExeUtil.execGlobal("setNickname", new Runnable() {
            @Override
            public void run() {
                int result = PwSdk.PwModuleUser.setUserNickName(userId, nickname);
                DialogProgressModal.getInstance().close();
                // Only a result of 0 counts as success; any other value leaves the stored nickname
                // unchanged, shows a generic failure toast and keeps the screen open.
                if (result == 0) {
                    LocalAccountInfoSource.getInstance().setAccountNickname(mFragmentActivity, userId, nickname);
                    // postValue is used because this runs off the main thread; observers of the
                    // nickname live data receive the new value on the main thread.
                    LocalAccountInfoSource.getInstance().getLiveDataNickname().postValue(nickname);
                    mFragmentActivity.finish();
                } else {
                    ToastUtil.show(mFragmentActivity, ResourceUtils.getString(mFragmentActivity, R.string.str_failed_set_data));
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        vh.tvSave.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                saveNewNickName();
            }
        });

        vh.etNickname.setTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon follows raw length, so a field holding only spaces still shows
                // it, while an empty field hides it.
                vh.ivClear.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
            }
        });

        vh.etNickname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the done and send IME actions or a hardware enter key-down; the null
                // check matters because IME actions can arrive without a KeyEvent. Returning true
                // consumes the event so no default action runs as well.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND
                        || ((event != null) && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    //处理事件
                    saveNewNickName();
                    return true;
                }
                return false;
            }
        });


        vh.etNickname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Unlike the text watcher, this only ever shows the icon, and only for non-blank
                // text; losing focus does not hide it.
                if (hasFocus && (vh.etNickname.getText().toString().trim().length() > 0)) {
                    vh.ivClear.setVisibility(View.VISIBLE);
                }
            }
        });

        vh.ivClear.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Setting empty text triggers afterTextChanged with length 0, which hides this
                // icon.
                vh.etNickname.setText("");
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The user id is fetched first because the stored-nickname lookup below is keyed on it.
        userId = AppClient.getInstance(mFragmentActivity.getApplicationContext()).getUserId();
        String nickName = LocalAccountInfoSource.getInstance().getAccountNickname(mFragmentActivity, userId);
        // An empty or missing stored nickname falls back to the account user name, so the field
        // starts with that name instead of blank.
        if (TextUtils.isEmpty(nickName)) {
            String defaultName = AppClient.getInstance(PwSdk.getAppContext()).getUserName();
            vh.etNickname.setText(defaultName);
        } else {
            vh.etNickname.setText(nickName);
        }
    }
}
