/*
 * A confirmation dialog for account deletion. Its texts and button callbacks are set through
 * chained setters before it is shown. onViewCreated fills the tip and content views from string
 * resources, then puts any non-empty text from the setters in place of the content text and the
 * confirm and cancel labels. Cancel closes the dialog and then runs its callback. Confirm only
 * runs its callback, so closing after a confirm is up to that callback.
 */
package com.pw.app.ipcpro.component.account;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.sdk.android.ext.uicompenent.DialogFragmentPromptRound;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogDeleteConfirm;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

public class DialogDeleteConfirm extends DialogFragmentPromptRound {
    public static DialogDeleteConfirm getInstance()
    {
        return new DialogDeleteConfirm();
    }

    protected VhDialogDeleteConfirm vh;
    private String contextText;
	private String confirmText, cancelText;
	private View.OnClickListener eventConfirm;
	private View.OnClickListener eventCancel;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = DisplayUtils.getDisplayMetrics(mFragmentActivity.getWindowManager());
        // The window takes 90% of the screen in each direction and is centred. For example, a 1080
        // x 1920 display gives a 972 x 1728 px window.
        setDialogWindowSetting(new DialogWindowSetting() {
			@Override
			public int getHeight()
			{
				return (int) (dm.heightPixels * 0.9);
			}

			@Override
			public int getWidth()
			{
				return (int) (dm.widthPixels * 0.9);
			}

			@Override
			public int getGravity() {
				return Gravity.CENTER;
			}

			public int getWidthMax() {
				return 0;
			}

			public int getHeightMax() {
				return 0;
			}
		});
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		vh = new VhDialogDeleteConfirm(view);
		vh.vCancel.setOnClickListener(new ThrottleClickListener() {
			@Override
			public void onThrottleClick(View v) {
				// The close comes first, so the cancel callback runs after the dialog has already
				// started closing.
				close();
				if (eventCancel != null) {
					eventCancel.onClick(v);
				}
			}
		});
		vh.vConfirm.setOnClickListener(new ThrottleClickListener()
		{
			@Override
			public void onThrottleClick(View v)
			{
				// Nothing closes the dialog on this path. A caller that wants it gone must close
				// it from eventConfirm.
				if (eventConfirm != null) {
					eventConfirm.onClick(v);
					System.out.println("nimade ");
				}
			}
		});
		vh.vTip.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_delete_account_tips));
		vh.vTip2.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_delete_account_tips2));
		vh.vTip3.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_delete_account_tips3));
		// This is the default content. The next lines replace it only if setContentText gave
		// non-empty text.
		vh.vContent.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_delete_account_tips1));
		if (contextText != null && !contextText.isEmpty()) {
			vh.vContent.setText(contextText);
		}
		if (confirmText != null && !confirmText.isEmpty()) {
			vh.vConfirm.setText(confirmText);
		}
		if (cancelText != null && !cancelText.isEmpty()) {
			vh.vCancel.setText(cancelText);
		}
	}

	/**
	 * Each text setter formats at once with String.format, so the text is treated as a format
	 * string, and a % meant to show as itself must be written %%. These texts are read only once,
	 * in onViewCreated, so they must be set before the view is created.
	 */
	public DialogDeleteConfirm setCancelText(String text, Object... args) {
		cancelText = String.format(text, args);
		return this;
	}

	public DialogDeleteConfirm setConfirmText(String text, Object... args) {
		confirmText = String.format(text, args);
		return this;
	}

	public DialogDeleteConfirm setContentText(String text, Object... args) {
		contextText = String.format(text, args);
		return this;
	}

	/**
	 * The click handler reads this field at the moment of the click, so it can be set at any time
	 * before the button is tapped.
	 */
	public DialogDeleteConfirm setOnConfirmEvent(View.OnClickListener eventConfirm) {
		this.eventConfirm = eventConfirm;
		return this;
	}

	public DialogDeleteConfirm setOnCancelEvent(View.OnClickListener eventCancel) {
		this.eventCancel = eventCancel;
		return this;
	}

	@Override
    protected int getResId()
    {
        return R.layout.layout_page_dialog_delete_confirm;
    }
}
