/*
 * A prompt dialog that runs a PresenterInviteAwsComment for one event name and unlocks a
 * ReentrantLock passed in by the caller when the user closes or cancels it. The presenter is
 * created in onViewCreated and cleared when the close button is tapped. However the dialog is
 * dismissed, onDismiss posts true to the devices store's liveDataCanShow.
 */
package com.pw.app.ipcpro.component.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.presenter.account.PresenterInviteAwsComment;
import com.pw.app.ipcpro.viewholder.VhInviteAwsComment;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.display.DimenUtils;
import com.un.utila.view.ViewRadius;
import com.un.utila.click.ThrottleClickListener;

import java.util.concurrent.locks.ReentrantLock;

public class DialogFragmentInviteAwsComment extends DialogFragmentPrompt
{
    private PresenterInviteAwsComment   presenter;

    private VhInviteAwsComment vh;

    private String eventName;

    /**
     * The caller locks this. This class only unlocks it, once from onCancel and once from the
     * close button.
     */
    private ReentrantLock reentrantLock;

    /**
     * The close button, or the back key that cancels the dialog, unlocks this lock, so the thread
     * that closes it must be the one holding it. Otherwise ReentrantLock throws
     * IllegalMonitorStateException.
     */
    public DialogFragmentInviteAwsComment(String eventName, ReentrantLock reentrantLock) {
        this.eventName = eventName;
        this.reentrantLock = reentrantLock;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onViewCreated, so vh is already set here. The web
        // container's corners are rounded to 14 dp.
        ViewRadius.setRadius(vh.vWebParent, DimenUtils.dp2px(mFragmentActivity, 14));
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog)
    {
        super.onCancel(dialog);
        reentrantLock.unlock();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // Because postValue is used, observers receive true later on the main thread, not during
        // this call.
        DataRepoDevices.getInstance().liveDataCanShow.postValue(true);
    }

    @Override
    protected int getResId()
    {
        return R.layout.layout_page_invite_aws_comment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhInviteAwsComment(view);
        vh.vClose.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v)
            {
                if (ObjectUtil.isNotNull(presenter))
                {
                    presenter.clear();
                }
                // The presenter is cleared and the dialog closed before the unlock, so a thread
                // waiting on the lock goes on only after the dialog is on its way out.
                close();
                reentrantLock.unlock();
            }
        });

        // Created after the close listener is attached. The event name is set before init, and
        // init is given this dialog.
        presenter = new PresenterInviteAwsComment();
        presenter.setEventName(eventName);
        presenter.init(this);
    }
}
