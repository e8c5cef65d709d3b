/*
 * A full-screen bottom dialog where the user enters or picks an account to share a device with,
 * and which queues that account in DataRepoDeviceSetting.liveDataSearchShareAdd once it passes
 * validation. Three entry points lead into the same checks: the keyboard Enter key, the search
 * button and a pick from the history list. The checks reject an empty account, the user's own
 * account, an existing sharee, an unknown account, an account already queued and a full share
 * limit. Each path runs its checks on a worker thread wrapped by closingProgress, which closes the
 * progress modal afterwards, and dismisses the dialog right after queueing the work. The typed
 * paths also save new accounts to a per-user history in BizSpConfig and show it through
 * AdapterSearchShareList.
 */
package com.pw.app.ipcpro.component.device.setting.share;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nexhthome.R;
import com.pw.app.ipcpro.dialog.base.PopupDialogFragment;
import com.pw.app.ipcpro.viewholder.VhDialogShareSettingAddSearch;
import com.pw.rv.util.RecyclerViewUtil;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.itf.ItfOnStringResult;
import com.pw.sdk.android.ext.itf.OnStringResult;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.widget.ItemDecorationDivider;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModClientInfo;
import com.pw.sdk.core.model.PwModShareDeviceInfo;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.un.utila.listener.SimpleTextWatcher;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * All views, listeners and the adapter are wired inside onCreateDialog, so vh and adapter stay
 * null until the dialog has been built.
 */
public class DialogShareSettingAddSearch extends PopupDialogFragment {
    public static final String TAG = "DialogShareAddSearch";
    /**
     * Built from the base class's inflated mView in onCreateDialog; every listener reads the input
     * field and buttons through it.
     */
    VhDialogShareSettingAddSearch vh;
    /**
     * Used for the application context, toasts, the progress modal and posting back to the UI
     * thread, including from worker tasks that can still be running after the dialog is dismissed.
     */
    FragmentActivity mFragmentActivity;
    /**
     * Shows the saved search history; its two string callbacks drive the pick-from-history path
     * and the reload path.
     */
    private AdapterSearchShareList adapter;

    private boolean changeFlag = false;

    /**
     * The activity is held in a field instead of fragment arguments; newInstance also sets the
     * layout and gravity, so building through it keeps the dialog usable.
     */
    public DialogShareSettingAddSearch(FragmentActivity activity) {
        mFragmentActivity = activity;
    }

    public static DialogShareSettingAddSearch newInstance(FragmentActivity activity) {
        DialogShareSettingAddSearch dialog = new DialogShareSettingAddSearch(activity);
        // The layout id and Gravity.BOTTOM go to the base dialog fragment, which uses them to
        // inflate and place the content.
        dialog.setArgs(R.layout.layout_page_dialog_share_setting_add_search, Gravity.BOTTOM);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // vh is built from mView right after this call, so the base class must have inflated the
        // layout by the time it returns.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // With no window the size tweak is skipped and the dialog keeps its default size; the rest
        // of the setup still runs.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Width and height both match the parent, so the bottom-gravity dialog fills the
            // screen.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);

        }
        vh = new VhDialogShareSettingAddSearch(mView);
        // The user id keys the saved history, so each signed-in user sees only their own past
        // searches.
        int userId = AppClient.getInstance(mFragmentActivity.getApplicationContext()).getUserId();
        // The history is loaded once here as a raw List, and the Enter and search handlers capture
        // it as the baseline for the new-entry check and the reordered copy they save.
        final List spShareSettingAddSearch = BizSpConfig.getSpShareSettingAddSearch(mFragmentActivity.getApplicationContext(),userId);
        LogUtil.log("DialogShareAddSearch onCreateDialog: spShareSettingAddSearch : " + spShareSettingAddSearch);
        // The adapter starts from the stored history; later changes replace its data through
        // replaceData.
        adapter = new AdapterSearchShareList(spShareSettingAddSearch);
        RecyclerViewUtil.setup(mFragmentActivity.getApplicationContext(), vh.vShareList, adapter);
        vh.vShareList.addItemDecoration(new ItemDecorationDivider(mFragmentActivity.getApplicationContext()));

        // The field is made focusable and given focus before the delayed keyboard request, so the
        // soft input has a target.
        vh.vEditShare.setFocusable(true);
        vh.vEditShare.requestFocus();
        vh.vEditShare.requestFocusFromTouch();
        // A one-shot Timer fires 300 ms later on the timer's own thread and toggles the soft
        // keyboard, so the request comes after the focus calls above.
        Timer timerFocus = new Timer();
        TimerTask timerTaskFocus = new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) vh.vEditShare.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
            }
        };
        timerFocus.schedule(timerTaskFocus, 300);
        // Only the Enter key press starts a share attempt; all other keys pass through untouched.
        vh.vEditShare.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Filtering on ACTION_DOWN makes one Enter press run the pipeline once rather than
                // again on key-up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden only if the input method reports itself active, and
                    // this happens before the progress modal appears.
                    boolean isOpen = inputManager.isActive();
                    if (isOpen) {
                        inputManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }
                    // The modal stays up until closingProgress closes it, which happens whatever
                    // way the worker task ends.
                    DialogProgressModal.getInstance().show(mFragmentActivity);
                    ThreadExeUtil.execGlobal("EditShare", closingProgress(new Runnable() {
                        @Override
                        public void run() {
                            // The text is read on the worker thread when the task runs, not at the
                            // key press.
                            Editable editText =  vh.vEditShare.getText();
                            if (TextUtils.isEmpty(editText)) {
                                ToastUtil.show(mFragmentActivity, R.string.str_sentence_sign_up_input_account);
                                return ;
                            }
                            String mailText = editText.toString().trim().replaceAll(" ","");
                            // Input made only of spaces, such as "   ", becomes empty here and
                            // gets the same prompt as an empty field.
                            if (TextUtils.isEmpty(mailText)) {
                                ToastUtil.show(mFragmentActivity, R.string.str_sentence_sign_up_input_account);
                                return;
                            } else {
                                // Without loaded client info the attempt stops with only a debug
                                // log and no toast, and the dialog still closes.
                                PwModClientInfo accountInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
                                if (accountInfo == null) {
                                    DebugLogger.log( "AddShare accountInfo is null.");
                                    return;
                                }
                                if (mailText.equalsIgnoreCase(accountInfo.getAccount())) {
                                    ToastUtil.show(mFragmentActivity, R.string.str_not_share_for_yourself);
                                    return;
                                }
                                // The accounts this device is already shared with are compared
                                // ignoring case; a null list skips the check.
                                List<PwModShareDeviceInfo> shareDeviceInfoList = DataRepoDeviceSetting.getInstance().liveDataUserSharedAccount.getValue();
                                LogUtil.log("DialogShareAddSearch onKey: shareDeviceInfoList : " + shareDeviceInfoList);
                                if (shareDeviceInfoList != null) {
                                    for (PwModShareDeviceInfo shareDeviceInfo : shareDeviceInfoList) {
                                        LogUtil.log("DialogShareAddSearch onKey: shareDeviceInfo.getmShareeName() : " + shareDeviceInfo.getmShareeName());
                                        if (mailText.equalsIgnoreCase(shareDeviceInfo.getmShareeName())) {
                                            ToastUtil.show(mFragmentActivity, R.string.str_has_been_new_share);
                                            return;
                                        }
                                    }
                                }
                                // The existence lookup goes through the SDK on this worker thread;
                                // a false result stops the attempt with the no-user toast.
                                boolean isExist = PwSdk.PwModuleUser.isAccountExist(mailText);
                                if (!isExist) {
                                    ToastUtil.show(mFragmentActivity, R.string.str_shared_device_failed_no_user);
                                    return;
                                }
                                // The share limit counts configured share parameters plus accounts
                                // already queued in liveDataSearchShareAdd; a null list counts as
                                // zero.
                                List<PwModShareParamInfo> paramListTmp = DataRepoDeviceSetting.getInstance().liveDataSetShareParamInfo.getValue();
                                int sizeParamListTmp =
                                        ObjectUtil.isNotNull(paramListTmp) ? paramListTmp.size() : 0;
                                List<String> sizeTmp = DataRepoDeviceSetting.getInstance().liveDataSearchShareAdd.getValue();
                                int sizeTmpOK =
                                        ObjectUtil.isNotNull(sizeTmp) ? sizeTmp.size() : 0;
                                // The duplicate check against the queued list is case-sensitive,
                                // unlike the earlier checks against the own account and the
                                // sharees.
                                if (ObjectUtil.isNotNull(sizeTmp)) {
                                    for (String s : sizeTmp) {
                                        if (mailText.equals(s)) {
                                            ToastUtil.show(mFragmentActivity, ResourceUtils.getString(mFragmentActivity, R.string.str_share_add_user));
                                            return ;
                                        }
                                    }
                                    sizeTmpOK = sizeTmp.size();
                                }
                                // The limit is five in total: 3 parameters plus 2 queued gives 5
                                // and is refused, while 3 plus 1 gives 4 and lets this account
                                // through as the fifth.
                                if (sizeParamListTmp + sizeTmpOK == 5 || sizeParamListTmp + sizeTmpOK > 5) {
                                    ToastUtil.show(mFragmentActivity, R.string.str_all_use_new_share);
                                    return;
                                }
                                LogUtil.log("DialogShareAddSearch onKey: mailList : " + spShareSettingAddSearch);
                                if (!TextUtils.isEmpty(mailText)) {
                                    // An exact, case-sensitive match against the history loaded at
                                    // creation marks the account as already saved, so only the
                                    // history write is skipped and the account is still queued
                                    // below.
                                    boolean isNewMail = true;
                                    Iterator iterator = spShareSettingAddSearch.iterator();
                                    while (iterator.hasNext()){
                                        String savedMail = (String) iterator.next();
                                        if (savedMail.equals(mailText)) {
                                            isNewMail = false;
                                        }
                                    }
                                    if (isNewMail) {
                                        final List<String> mailList = new ArrayList<String>(spShareSettingAddSearch);
                                        // The reverse runs on a copy of the list loaded at dialog
                                        // creation; the adapter gets it on the UI thread. The new entry is
                                        // then appended to the reversed order, so [a, b] plus c
                                        // becomes [b, a, c]. Each later add reverses again.
                                        Collections.reverse(mailList);
                                        mailList.add(mailText);
                                        LogUtil.log("DialogShareAddSearch onKey: mailList set : " + mailList);
                                        // The reordered list and the new account are saved under
                                        // the current user id before the adapter is updated.
                                        BizSpConfig.setSpShareSettingAddSearch(mFragmentActivity.getApplicationContext(), mailList, mailText, userId);
                                        // This is the same list object as mailList, so the adapter
                                        // receives the reordered list.
                                        final List<String> mailSetList = mailList;
                                        LogUtil.log("DialogShareAddSearch onKey: mailSetList: " + mailSetList);
                                        mFragmentActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // replaceData runs on the UI thread because the
                                                // adapter drives the RecyclerView.
                                                adapter.replaceData(mailSetList);
                                            }
                                        });
                                    }
                                    // The queued list is read again and changed in place, then
                                    // posted; postValue delivers it to observers later on the main
                                    // thread.
                                    List<String> shareAddListTmp = DataRepoDeviceSetting.getInstance().liveDataSearchShareAdd.getValue();
                                    if (shareAddListTmp == null) {
                                        shareAddListTmp = new ArrayList<>();
                                    }
                                    // A second exact-match scan keeps an account from being queued
                                    // twice, even if the queued list changed since the earlier
                                    // check.
                                    boolean isAdd = true;
                                    for (String s : shareAddListTmp) {
                                        if (mailText.equals(s)) {
                                            isAdd = false;
                                            break;
                                        }
                                    }
                                    if (isAdd) {
                                        shareAddListTmp.add(mailText);
                                        DataRepoDeviceSetting.getInstance().liveDataSearchShareAdd.postValue(shareAddListTmp);
                                    }
                                } else {
                                    return;
                                }
                            }
                            return ;
                        }
                    }));
                    // The dismiss runs as soon as the task is queued and before it finishes, so
                    // the worker's toasts go through the activity, not the dialog.
                    DialogShareSettingAddSearch.this.dismissAllowingStateLoss();
                }
                // Returning false leaves the key event unconsumed, including Enter, so default
                // handling still applies.
                return false;
            }
        });
        // The search label colour and the clear icon follow whether the field is empty after each
        // edit.
        vh.vEditShare.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    // An empty field shows a grey search label and hides the clear icon; any text
                    // shows the theme colour and the icon.
                    vh.vSearch.setTextColor(Color.parseColor("#FF666666"));
                    vh.ivClear.setVisibility(View.GONE);
                } else {
                    vh.vSearch.setTextColor(ResourceUtils.getColor(mFragmentActivity, R.color.color_default_color));
                    vh.ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
        // The search button runs the same checks and saves as the Enter handler; a change to the
        // rules must be made in both bodies to keep them in step.
        vh.vSearch.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The keyboard is hidden through the button's window token before the modal opens,
                // as on the Enter path.
                InputMethodManager inputManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if ( inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                DialogProgressModal.getInstance().show(mFragmentActivity);
                // The same task name, "EditShare", is used as on the Enter path, and
                // closingProgress again ensures the modal closes.
                ThreadExeUtil.execGlobal("EditShare", closingProgress(new Runnable() {
                    @Override
                    public void run() {
                        Editable editText =  vh.vEditShare.getText();
                        if (TextUtils.isEmpty(editText)) {
                            ToastUtil.show(mFragmentActivity, R.string.str_sentence_sign_up_input_account);
                            return ;
                        }
                        // The same space stripping applies, so both typed paths validate and save
                        // the same normalized account.
                        String mailText = editText.toString().trim().replaceAll(" ","");
                        if (TextUtils.isEmpty(mailText)) {
                            ToastUtil.show(mFragmentActivity, R.string.str_sentence_sign_up_input_account);
                            return;
                        } else {
                            PwModClientInfo accountInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
                            if (accountInfo == null) {
                                DebugLogger.log( "AddShare accountInfo is null.");
                                return;
                            }
                            // The self-share check ignores case here too.
                            if (mailText.equalsIgnoreCase(accountInfo.getAccount())) {
                                ToastUtil.show(mFragmentActivity, R.string.str_not_share_for_yourself);
                                return;
                            }
                            List<PwModShareDeviceInfo> shareDeviceInfoList = DataRepoDeviceSetting.getInstance().liveDataUserSharedAccount.getValue();
                            LogUtil.log("DialogShareAddSearch onKey: shareDeviceInfoList : " + shareDeviceInfoList);
                            if (shareDeviceInfoList != null) {
                                for (PwModShareDeviceInfo shareDeviceInfo : shareDeviceInfoList) {
                                    LogUtil.log("DialogShareAddSearch onKey: shareDeviceInfo.getmShareeName() : " + shareDeviceInfo.getmShareeName());
                                    if (mailText.equalsIgnoreCase(shareDeviceInfo.getmShareeName())) {
                                        ToastUtil.show(mFragmentActivity, R.string.str_has_been_new_share);
                                        return;
                                    }
                                }
                            }
                            // The existence lookup here also runs on the worker thread, and a
                            // false result ends the attempt.
                            boolean isExist = PwSdk.PwModuleUser.isAccountExist(mailText);
                            if (!isExist) {
                                ToastUtil.show(mFragmentActivity, R.string.str_shared_device_failed_no_user);
                                return;
                            }
                            List<PwModShareParamInfo> paramListTmp = DataRepoDeviceSetting.getInstance().liveDataSetShareParamInfo.getValue();
                            int sizeParamListTmp =
                                    ObjectUtil.isNotNull(paramListTmp) ? paramListTmp.size() : 0;
                            List<String> sizeTmp = DataRepoDeviceSetting.getInstance().liveDataSearchShareAdd.getValue();
                            int sizeTmpOK =
                                    ObjectUtil.isNotNull(sizeTmp) ? sizeTmp.size() : 0;
                            if (ObjectUtil.isNotNull(sizeTmp)) {
                                for (String s : sizeTmp) {
                                    if (mailText.equals(s)) {
                                        ToastUtil.show(mFragmentActivity, ResourceUtils.getString(mFragmentActivity, R.string.str_share_add_user));
                                        return ;
                                    }
                                }
                                sizeTmpOK = sizeTmp.size();
                            }
                            // The same limit of five applies: configured parameters plus queued
                            // accounts at five or more blocks the add.
                            if (sizeParamListTmp + sizeTmpOK == 5 || sizeParamListTmp + sizeTmpOK > 5) {
                                ToastUtil.show(mFragmentActivity, R.string.str_all_use_new_share);
                                return;
                            }
                            LogUtil.log("DialogShareAddSearch onKey: mailList : " + spShareSettingAddSearch);
                            if (!TextUtils.isEmpty(mailText)) {
                                boolean isNewMail = true;
                                Iterator iterator = spShareSettingAddSearch.iterator();
                                while (iterator.hasNext()){
                                    String savedMail = (String) iterator.next();
                                    if (savedMail.equals(mailText)) {
                                        isNewMail = false;
                                    }
                                }
                                // As on the Enter path, the saved history is written only for an
                                // account not in the list loaded at creation.
                                if (isNewMail) {
                                    final List<String> mailList = new ArrayList<String>(spShareSettingAddSearch);
                                    Collections.reverse(mailList);
                                    mailList.add(mailText);
                                    LogUtil.log("DialogShareAddSearch onKey: mailList set : " + mailList);
                                    BizSpConfig.setSpShareSettingAddSearch(mFragmentActivity.getApplicationContext(), mailList, mailText, userId);
                                    final List<String> mailSetList = mailList;
                                    LogUtil.log("DialogShareAddSearch onKey: mailSetList: " + mailSetList);
                                    mFragmentActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.replaceData(mailSetList);
                                        }
                                    });
                                }
                                // Any account that passes the checks is queued here, whether or
                                // not it was new to the history.
                                List<String> shareAddListTmp = DataRepoDeviceSetting.getInstance().liveDataSearchShareAdd.getValue();
                                if (shareAddListTmp == null) {
                                    shareAddListTmp = new ArrayList<>();
                                }
                                boolean isAdd = true;
                                for (String s : shareAddListTmp) {
                                    if (mailText.equals(s)) {
                                        isAdd = false;
                                        break;
                                    }
                                }
                                if (isAdd) {
                                    shareAddListTmp.add(mailText);
                                    DataRepoDeviceSetting.getInstance().liveDataSearchShareAdd.postValue(shareAddListTmp);
                                }
                            } else {
                                return;
                            }
                        }
                        return ;
                    }
                }));
                // As with Enter, the dialog closes right away while validation continues in the
                // background.
                DialogShareSettingAddSearch.this.dismissAllowingStateLoss();
            }
        });
        // Clearing the text goes through setText, so the watcher above greys the label and hides
        // the icon.
        vh.ivClear.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                vh.vEditShare.setText("");
            }
        });
        // Back hides the keyboard against the input field's window, because the back button may
        // not own the focused input.
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                InputMethodManager inputManager = (InputMethodManager) vh.vEditShare.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if ( inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(vh.vEditShare.getApplicationWindowToken(), 0);
                }
               DialogShareSettingAddSearch.this.dismissAllowingStateLoss();
            }
        });
        // Picking a history entry queues that exact string with no space stripping and no history
        // write; it runs the same account, sharee, existence and limit checks.
        adapter.setOnStringResult(new ItfOnStringResult() {
            @Override
            public void onResult(final String result) {
                DialogProgressModal.getInstance().show(mFragmentActivity);
                ThreadExeUtil.execGlobal("AdapterShareAdd", closingProgress(new Runnable() {
                    @Override
                    public void run() {
                        // The queued list is read before validation and then reused for the final
                        // add; a null list becomes an empty one.
                        List<String> shareAddListTmp = DataRepoDeviceSetting.getInstance().liveDataSearchShareAdd.getValue();
                        if (shareAddListTmp == null) {
                            shareAddListTmp = new ArrayList<>();
                        }
                        // An empty history entry gets the same prompt to enter an account as an
                        // empty field.
                        if (TextUtils.isEmpty(result)) {
                            ToastUtil.show(mFragmentActivity, R.string.str_sentence_sign_up_input_account);
                            return ;
                        }
                        PwModClientInfo accountInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
                        if (accountInfo == null) {
                            DebugLogger.log( "AddShare accountInfo is null.");
                            return;
                        }
                        String account = accountInfo.getAccount();
                        // The picked entry is compared with the signed-in account ignoring case.
                        if (result.equalsIgnoreCase(account)) {
                            ToastUtil.show(mFragmentActivity, R.string.str_not_share_for_yourself);
                            return;
                        }
                        List<PwModShareDeviceInfo> shareDeviceInfoList = DataRepoDeviceSetting.getInstance().liveDataUserSharedAccount.getValue();
                        LogUtil.log("DialogShareAddSearch onKey: shareDeviceInfoList : " + shareDeviceInfoList);
                        if (shareDeviceInfoList != null) {
                            for (PwModShareDeviceInfo shareDeviceInfo : shareDeviceInfoList) {
                                LogUtil.log("DialogShareAddSearch onKey: shareDeviceInfo.getmShareeName() : " + shareDeviceInfo.getmShareeName());
                                if (result.equalsIgnoreCase(shareDeviceInfo.getmShareeName())) {
                                    ToastUtil.show(mFragmentActivity, R.string.str_has_been_new_share);
                                    return;
                                }
                            }
                        }
                        // An entry saved earlier can point to an account that no longer exists, so
                        // the lookup is repeated here.
                        boolean isExist = PwSdk.PwModuleUser.isAccountExist(result);
                        if (!isExist) {
                            ToastUtil.show(mFragmentActivity, R.string.str_shared_device_failed_no_user);
                            return;
                        }
                        List<PwModShareParamInfo> paramListTmp = DataRepoDeviceSetting.getInstance().liveDataSetShareParamInfo.getValue();
                        int sizeParamListTmp =
                                ObjectUtil.isNotNull(paramListTmp) ? paramListTmp.size() : 0;
                        List<String> sizeTmp = DataRepoDeviceSetting.getInstance().liveDataSearchShareAdd.getValue();
                        int sizeTmpOK =
                                ObjectUtil.isNotNull(sizeTmp) ? sizeTmp.size() : 0;
                        if (ObjectUtil.isNotNull(sizeTmp)) {
                            for (String s : sizeTmp) {
                                if (result.equals(s)) {
                                    ToastUtil.show(mFragmentActivity, ResourceUtils.getString(mFragmentActivity, R.string.str_share_add_user));
                                    return;
                                }
                            }
                            sizeTmpOK = sizeTmp.size();
                        }
                        // For example, 4 configured parameters plus 1 queued account reach five
                        // and block the pick.
                        if (sizeParamListTmp + sizeTmpOK == 5 || sizeParamListTmp + sizeTmpOK > 5) {
                            ToastUtil.show(mFragmentActivity, R.string.str_all_use_new_share);
                            return;
                        }
                        // The scan has no early exit, but any match clears the flag, so a
                        // duplicate is never appended.
                        boolean isAdd = true;
                        for (String s : shareAddListTmp) {
                            if (s.equals(result)) {
                                isAdd = false;
                            }
                        }
                        if (isAdd) shareAddListTmp.add(result);
                        // The list is posted even when nothing was added, so observers receive the
                        // current queued list again.
                        DataRepoDeviceSetting.getInstance().liveDataSearchShareAdd.postValue(shareAddListTmp);
                    }
                }));
                // On this path the keyboard is hidden after the work is queued, on the UI thread
                // that delivered the adapter callback.
                InputMethodManager inputManager = (InputMethodManager) vh.vEditShare.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if ( inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(vh.vEditShare.getApplicationWindowToken(), 0);
                }
                // The dialog closes right after queueing, so results again show as activity
                // toasts.
                DialogShareSettingAddSearch.this.dismissAllowingStateLoss();
            }
        });
        // A non-null result reloads the history from preferences for the current user and shows
        // it, so the list matches what is stored; null is ignored.
        adapter.setStringResult(new OnStringResult() {
            @Override
            public void onResult(String data) {
                if (data == null) {
                    return ;
                }
                int userId = AppClient.getInstance(mFragmentActivity.getApplicationContext()).getUserId();
                final List<String> newList = new ArrayList<>();
                final List<String> spShareSettingAddSearchTmp = BizSpConfig.getSpShareSettingAddSearch(mFragmentActivity.getApplicationContext(), userId);
                adapter.replaceData(spShareSettingAddSearchTmp);
            }
        });
        // Tapping a row itself only shows the str_failed_get_data toast; picking and reloading go
        // through the adapter's string callbacks.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ToastUtil.show(mFragmentActivity.getApplicationContext(), R.string.str_failed_get_data);
            }
        });
        // The dialog goes back to the fragment machinery with its listeners attached and the
        // keyboard timer pending.
        return dialog;
    }

    /**
     * Wraps work run on a worker thread so that the progress dialog closes on the UI thread once
     * the work ends, however it ends.
     */
    private Runnable closingProgress(final Runnable work) {
        return new Runnable() {
            @Override
            public void run() {
                // The finally block also runs when work returns early on a failed check or throws;
                // an exception still propagates to the executor after the close is posted.
                try {
                    work.run();
                } finally {
                    // The close is posted to the UI thread because this runs on the worker thread
                    // and the modal is a UI component.
                    mFragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogProgressModal.getInstance().close();
                        }
                    });
                }
            }
        };
    }
}
