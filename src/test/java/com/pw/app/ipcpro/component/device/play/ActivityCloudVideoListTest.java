package com.pw.app.ipcpro.component.device.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nexhthome.R;
import com.pw.sdk.api.NativeCloud;
import com.pw.sdk.api.NativePlayback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Cloud videos: the camera uploaded recordings of yesterday to its cloud plan; the cloud video
 * list shows that day's videos, plays the one the user taps at the speed the user picks, and
 * shows its empty state on a day without videos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityCloudVideoListTest {

    private int deviceId;
    private ActivityController<ActivityCloudVideoList> screen;
    private FragmentActivity activity;

    @Before
    public void cameraUploadedToItsCloudPlan() throws Exception {
        deviceId = PlaybackTestSupport.loggedInWithCamera();
        NativeCloud.buyCloudPlan(PlaybackTestSupport.CAMERA, 30);
        NativeCloud.recordToCloud(PlaybackTestSupport.CAMERA,
                PlaybackTestSupport.yesterdayAt(9, 0, 0), PlaybackTestSupport.yesterdayAt(9, 0, 30), 1);
        NativeCloud.recordToCloud(PlaybackTestSupport.CAMERA,
                PlaybackTestSupport.yesterdayAt(14, 30, 0), PlaybackTestSupport.yesterdayAt(14, 30, 20), 1);
    }

    /** The app opens the list of a day from the cloud settings (ActivityCloudVideoList.start). */
    private void openListOf(long time) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityCloudVideoList.start(host, deviceId, time, false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        screen = Robolectric.buildActivity(ActivityCloudVideoList.class, intent).setup();
        activity = screen.get();
        PlaybackTestSupport.settleUntil(() -> activity.findViewById(R.id.llLoading).getVisibility() == View.GONE);
    }

    @After
    public void leave() throws Exception {
        if (screen != null) {
            activity.onBackPressed();
            PlaybackTestSupport.settleUntil(activity::isFinishing);
            screen.pause().stop().destroy();
        }
    }

    /** The texts of the list's rows, top to bottom. */
    private List<String> rowTexts() {
        RecyclerView list = activity.findViewById(R.id.vCloudVideoList);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            collectTexts(list.getChildAt(i), texts);
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** The times the list's video rows show, top to bottom. */
    private List<String> videoTimes() {
        rowTexts();
        RecyclerView list = activity.findViewById(R.id.vCloudVideoList);
        List<String> times = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView time = list.getChildAt(i).findViewById(R.id.vAlarmTime);
            if (time != null) {
                times.add(time.getText().toString());
            }
        }
        return times;
    }

    /** Taps the list's video row that shows the time. */
    private void tapVideo(String time) {
        RecyclerView list = activity.findViewById(R.id.vCloudVideoList);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.vAlarmTime);
            if (shown != null && time.equals(shown.getText().toString())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("No video of " + time + ": " + videoTimes());
    }

    /** In the speed dialog, taps the row of the speed. */
    private void chooseSpeed(String label) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DialogPlaySpeedSelect");
        RecyclerView rows = dialog.getDialog().findViewById(R.id.vList);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        for (int i = 0; i < rows.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(rows.getChildAt(i), texts);
            if (texts.contains(label)) {
                View row = rows.getChildAt(i);
                while (!row.hasOnClickListeners() && row instanceof android.view.ViewGroup) {
                    row = ((android.view.ViewGroup) row).getChildAt(0);
                }
                row.performClick();
                return;
            }
        }
        throw new AssertionError("No speed " + label);
    }

    private String playerTime() {
        return ((TextView) activity.findViewById(R.id.vPlayerTime)).getText().toString();
    }

    @Test
    public void theDayVideosShowAndTheTappedOnePlays() throws Exception {
        openListOf(PlaybackTestSupport.yesterdayAt(12, 0, 0));

        assertEquals("[14:30:00, 09:00:00]", videoTimes().toString());

        tapVideo("14:30:00");
        long tapped = PlaybackTestSupport.yesterdayAt(14, 30, 0);
        PlaybackTestSupport.settleUntil(() -> playerTime().endsWith("14:30:00"));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.vPlayArea).getVisibility());
        assertEquals(tapped, NativePlayback.positionOf(deviceId));
        assertTrue(playerTime(), playerTime().endsWith("14:30:00"));
    }

    @Test
    public void thePickedSpeedIsPlayedAt() throws Exception {
        openListOf(PlaybackTestSupport.yesterdayAt(12, 0, 0));
        videoTimes();
        tapVideo("09:00:00");
        PlaybackTestSupport.settleUntil(() -> NativePlayback.positionOf(deviceId) > 0);

        activity.findViewById(R.id.vFuncSpeed).performClick();
        PlaybackTestSupport.settleUntil(() -> false);
        chooseSpeed("x2.0");
        PlaybackTestSupport.settleUntil(() -> NativePlayback.rateOf(deviceId) == 2f);

        assertEquals(2f, NativePlayback.rateOf(deviceId), 0f);
    }

    @Test
    public void aDayWithoutVideosShowsTheEmptyState() throws Exception {
        openListOf(PlaybackTestSupport.yesterdayAt(12, 0, 0));

        activity.findViewById(R.id.vDayPrev).performClick();
        PlaybackTestSupport.settleUntil(() -> rowTexts().contains(activity.getString(R.string.str_playback_no_cloud_video)));

        assertEquals("[" + activity.getString(R.string.str_playback_no_cloud_video) + "]", rowTexts().toString());
    }
}
