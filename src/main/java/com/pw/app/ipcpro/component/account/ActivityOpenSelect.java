/*
 * An activity on the login base class that holds a PresenterOpenSelect field. Its onCreate only
 * hands the saved state to the parent.
 */
package com.pw.app.ipcpro.component.account;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pw.app.ipcpro.component.account.login.ActivityWithPresenterLoginBase;
import com.pw.app.ipcpro.presenter.account.PresenterOpenSelect;

public class ActivityOpenSelect extends ActivityWithPresenterLoginBase {
	PresenterOpenSelect presenter;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
}
