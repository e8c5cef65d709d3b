/*
 * Recording schedule screen that receives a PwModTfRecord through newIntent and hands the
 * presenter's current record back as its result whenever it finishes.
 */
package com.pw.app.ipcpro.component.device.setting;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.presenter.device.setting.PresenterRecordingsSchedule;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;
import com.pw.sdk.core.model.PwModTfRecord;

public class ActivityRecordingsSchedule extends ActivityWithPresenter {
    /**
     * The same extra key carries the record in the launch intent and in the result intent.
     */
    public static final String TF_RECORD = "PwModTfRecord";

    PresenterRecordingsSchedule presenter;

    public static Intent newIntent(Context context, PwModTfRecord tfRecord) {
        Intent intent = new Intent(context, ActivityRecordingsSchedule.class);
        intent.putExtra(ActivityRecordingsSchedule.TF_RECORD, tfRecord);
        return intent;
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra(ActivityRecordingsSchedule.TF_RECORD, presenter.getPwModTfRecord());
        // The result code is 10000, not RESULT_OK, so callers must compare against 10000. The
        // presenter must already be set, because finish reads its record.
        setResult(10000, data);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back is routed through finish so the result record is also attached when the user leaves
        // with back.
        finish();
    }

}
