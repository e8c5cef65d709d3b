package com.pw.app.ipcpro.component.main.alarmlist;

import com.pw.app.ipcpro.presenter.main.alarmlist.PresenterAlarmList;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

/**
 * The main screen's alarm tab: one camera's alarms of one day, by type (see PresenterAlarmList).
 */
public class FragmentAlarmList extends FragmentWithPresenter {

    private PresenterAlarmList presenter;

    public static FragmentAlarmList getInstance() {
        return new FragmentAlarmList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (presenter != null) {
            presenter.onHiddenChanged(hidden);
        }
    }
}
