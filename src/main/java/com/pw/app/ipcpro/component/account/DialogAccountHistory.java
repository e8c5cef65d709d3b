/*
 * Shows the saved account history as a rounded dialog list, and when an account is picked it
 * writes that account into the login view model. The view model comes from the host activity's
 * ViewModelProvider, so any screen sharing that activity sees the pick through liveDataAccountPsw.
 * The list starts as a copy of the history store, while deletes made inside the adapter reload the
 * list from the store itself.
 */
package com.pw.app.ipcpro.component.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewmodel.account.VmLogin;
import com.pw.rv.helper.RecyclerViewHelper;
import com.pw.sdk.android.ext.itf.ItfOnStringResult;
import com.pw.sdk.android.ext.model.base.page.ModelPageAccountPsw;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoAccountHistory;
import com.pw.sdk.android.ext.uicompenent.DialogViewSettingRound;
import com.pw.sdk.android.ext.uicompenent.vh.VhPopupAccountHistory;
import com.pw.sdk.android.ext.widget.ItemDecorationDivider;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;

import java.util.ArrayList;
import java.util.List;

public class DialogAccountHistory extends DialogFragmentPrompt
{
	public static DialogAccountHistory getInstance()
	{
		return new DialogAccountHistory();
	}

	private VmLogin                    vm;
	private VhPopupAccountHistory  vh;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setDialogViewSetting(new DialogViewSettingRound());

		// This is scoped to mFragmentActivity, not to this fragment, so it is the same VmLogin
		// instance that other users of the host activity get.
		vm = new ViewModelProvider(mFragmentActivity).get(VmLogin.class);
	}

	@Override
	public void onDismiss(@NonNull DialogInterface dialog)
	{
		super.onDismiss(dialog);
		// Drops the view holder once the dialog is dismissed, so this fragment no longer holds the
		// old views.
		vh = null;
	}

	@Override
	protected int getResId()
	{
		return R.layout.layout_page_dialog_account_history;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		vh = new VhPopupAccountHistory(view);
		vh.vCancel.setOnClickListener(new ThrottleClickListener()
		{
			@Override
			public void onThrottleClick(View v)
			{
				dismissAllowingStateLoss();
			}
		});

		DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics(getActivity());
		// Limits the list to half the screen height, for example 960 px on a display 1920 px tall.
		vh.vList.setMaxHeight((int) (displayMetrics.heightPixels * 0.5));

		// A new ArrayList, so the adapter starts with its own list and not the store's.
		List<String> accounts = new ArrayList<>(DataRepoAccountHistory.getInstance().accountHistory);
		AdapterAccountHistory adapter = new AdapterAccountHistory(getActivity(), accounts);
		RecyclerViewHelper.bind(getActivity(), vh.vList, adapter);
		vh.vList.addItemDecoration(new ItemDecorationDivider(getActivity()));
		adapter.setOnStringResult(new ItfOnStringResult()
		{
			@Override
			public void onResult(String s)
			{
				ModelPageAccountPsw pageAccountPsw = vm.liveDataAccountPsw.getValue();
				// With no current value there is nothing to update, so the dialog stays open.
				if (pageAccountPsw == null)
				{
					return;
				}
				pageAccountPsw.setAccount(s);
				// Clears the password, since the old one went with whatever account was set
				// before.
				pageAccountPsw.setPsw("");
				// Observers must be notified by hand, because the existing object was changed in
				// place rather than replaced.
				vm.liveDataAccountPsw.notifyValueChanged();
				dismissAllowingStateLoss();
			}
		});
	}
}
