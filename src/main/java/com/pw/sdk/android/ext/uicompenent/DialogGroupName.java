/*
 * Asks the user for a new group name in a dialog that the caller sets up through chained setters
 * before showing it. onViewCreated binds the view holder, shows the title and hint, and wires the
 * buttons. onAfterUIInited empties the field, focuses it and opens the keyboard. Confirm strips
 * percent signs and newlines from the input and rejects an empty result or a name DataRepoGroup
 * already knows, showing a toast and keeping the dialog open. Otherwise it closes and hands the
 * name to the result callback.
 */
package com.pw.sdk.android.ext.uicompenent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.itf.OnStringResult;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoGroup;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogGroupName;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.keyboard.KeyboardUtils;
import com.un.utila.res.ResourceUtils;

public class DialogGroupName extends DialogFragmentPromptRound {

    /**
     * The bundle is empty; title, hint and callbacks live in fields filled by the setters, not in
     * the arguments.
     */
    public static DialogGroupName newInstance() {
        Bundle args = new Bundle();
        DialogGroupName fragment = new DialogGroupName();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void close() {
        // Hides the keyboard that onAfterUIInited opened on the name field before the dialog is
        // dismissed.
        KeyboardUtils.hideKeyboard(getContext(), vh.vName);
        super.close();
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_group_name;
    }

    private VhDialogGroupName vh;

    private String title;
    private String hint;

    private OnStringResult onResult;
    private View.OnClickListener eventCancel;

    @Override
    protected void onAfterUIInited() {
        super.onAfterUIInited();
        // Any earlier text is dropped each time the UI is initialised, so the user always starts
        // from an empty field.
        vh.vName.setText("");
        vh.vName.requestFocus();
        vh.vName.selectAll();
        KeyboardUtils.showKeyboard(getActivity(), vh.vName);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vh = new VhDialogGroupName(view);
        vh.vTitle.setText(title);

        if (this.hint != null) {
            // Newlines are stripped before the hint is shown, so a hint of "Group\nname" shows as
            // "Groupname".
            this.hint = this.hint.replace("\n", "");
            vh.vName.setHint(this.hint);
        }


        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Unlike the confirm path, the cancel listener runs before close and is not
                // cleared, so it fires on every cancel.
                if (eventCancel != null) {
                    eventCancel.onClick(v);
                }
                close();
            }
        });

        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {

                String name = vh.vName.getText().toString();

                if (name != null) {
                    // Only percent signs and newlines are removed, so "a%b\n" becomes "ab". A name
                    // made only of these characters becomes empty, while spaces are kept and pass
                    // the empty check.
                    name = name.replace("%", "");
                    name = name.replace("\n", "");
                }

                if (TextUtils.isEmpty(name)) {
                    String showMessage = ResourceUtils.getString(DialogGroupName.this.mFragmentActivity, R.string.str_group_name_empty);
                    ToastUtil.show(DialogGroupName.this.mFragmentActivity, showMessage);
                } else {
                    // A non-null result from hasGroupName marks a duplicate; the toast shows and
                    // the early return keeps the dialog open for another try.
                    boolean isExist = DataRepoGroup.getInstance().hasGroupName(name) != null;
                    if (isExist) {
                        ToastUtil.show(DialogGroupName.this.mFragmentActivity, R.string.str_group_name_existed);
                        return;
                    }

                    // The dialog closes before the callback gets the cleaned name.
                    close();
                    if (onResult != null) {
                        onResult.onResult(name);
                    }
                }
            }
        });
    }

    /**
     * The title is a format pattern filled from params, so a literal percent sign must be written
     * as %%.
     */
    public DialogGroupName setTitle(String title, Object... params) {
        this.title = String.format(title, params);
        return this;
    }

    public DialogGroupName setHint(String hint, Object... params) {
        this.hint = String.format(hint, params);
        return this;
    }

    public DialogGroupName setOnResult(OnStringResult onResult) {
        this.onResult = onResult;
        return this;
    }

    public DialogGroupName setOnCancelEvent(View.OnClickListener eventCancel) {
        this.eventCancel = eventCancel;
        return this;
    }
}
