package com.pw.app.ipcpro.component.device.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.nexhthome.testing.MediaStoreStandIn;
import com.pw.sdk.api.NativeCloud;
import com.pw.sdk.api.NativePlayback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Cloud videos, from the app's start: the camera uploaded recordings of yesterday to its cloud
 * plan; from the device list the user opens the camera's cloud settings and its videos. The list
 * shows the empty state for today, which has none, shows yesterday's videos, plays the one the
 * user taps, at the speed the user picks, and downloads it into the album.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityCloudVideoListTest {

    private AppDriver app;
    private int deviceId;
    private Activity activity;

    @Before
    public void openTheCloudVideosOfACameraThatUploaded() throws Exception {
        openTheCloudVideosOf("PW0000000-D");
    }

    private void openTheCloudVideosOf(String product) throws Exception {
        app = PlaybackTestSupport.startWithCamera(product, () -> {
            NativeCloud.buyCloudPlan(PlaybackTestSupport.CAMERA, 30);
            NativeCloud.recordToCloud(PlaybackTestSupport.CAMERA,
                    PlaybackTestSupport.yesterdayAt(9, 0, 0), PlaybackTestSupport.yesterdayAt(9, 0, 30), 1);
            NativeCloud.recordToCloud(PlaybackTestSupport.CAMERA,
                    PlaybackTestSupport.yesterdayAt(14, 30, 0), PlaybackTestSupport.yesterdayAt(14, 30, 20), 1);
        });
        deviceId = NativeCloud.idOf(PlaybackTestSupport.CAMERA);
        app.click(R.id.llCloud);
        app.clickText(app.top().getString(R.string.str_my_cloud_video_new_cloud));
        activity = app.top();
        assertEquals(ActivityCloudVideoList.class, activity.getClass());
        PlaybackTestSupport.settleUntil(() -> activity.findViewById(R.id.llLoading).getVisibility() == View.GONE);
    }

    /** The user leaves with back, which stops the playback: none runs on into the next test. */
    @After
    public void leave() {
        Activity screen = app.top();
        for (int i = 0; i < 3 && !screen.isFinishing(); i++) {
            app.back();
        }
    }

    /** Shows the day before the shown one, and waits for its list. */
    private void previousDay() throws Exception {
        app.click(R.id.vDayPrev);
        PlaybackTestSupport.settleUntil(() -> activity.findViewById(R.id.llLoading).getVisibility() == View.GONE);
    }

    /** The texts of the list's rows the user sees, top to bottom. */
    private List<String> rowTexts() {
        RecyclerView list = activity.findViewById(R.id.vCloudVideoList);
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
        tapVideo(activity.findViewById(R.id.vCloudVideoList), time);
    }

    /** Taps the video row of the list (the page's or the panel's) that shows the time. */
    private void tapVideo(RecyclerView list, String time) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.vAlarmTime);
            if (shown != null && time.equals(shown.getText().toString())) {
                app.tap(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("No video of " + time + ": " + videoTimes());
    }

    /** In the speed dialog, taps the row of the speed. */
    private void chooseSpeed(String label) {
        RecyclerView rows = app.view(R.id.vList);
        for (int i = 0; i < rows.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(rows.getChildAt(i), texts);
            if (texts.contains(label)) {
                View row = rows.getChildAt(i);
                while (!row.hasOnClickListeners() && row instanceof android.view.ViewGroup) {
                    row = ((android.view.ViewGroup) row).getChildAt(0);
                }
                app.seen(row).performClick();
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
        previousDay();

        assertEquals("[14:30:00, 09:00:00]", videoTimes().toString());
        app.picture("playback-cloud-list");

        tapVideo("14:30:00");
        long tapped = PlaybackTestSupport.yesterdayAt(14, 30, 0);
        PlaybackTestSupport.settleUntil(() -> playerTime().endsWith("14:30:00"));
        app.picture("playback-cloud-video");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.vPlayArea).getVisibility());
        assertEquals(tapped, NativePlayback.positionOf(deviceId));
        assertTrue(playerTime(), playerTime().endsWith("14:30:00"));

        app.click(R.id.vFuncFullScreen);
        app.turnPhone(true);
        app.picture("playback-cloud-video-land");
        // turned back upright, where back leaves the screen (in landscape it turns the page back)
        app.turnPhone(false);
    }

    /**
     * In landscape the bar's list button opens the panel of the day's videos at the right; a video
     * tapped there plays. The panel lets the page beside it be used, not the page under it.
     */
    @Test
    public void theLandscapeListPanelPlaysTheTappedVideoBesideThePage() throws Exception {
        previousDay();
        videoTimes();
        tapVideo("14:30:00");
        PlaybackTestSupport.settleUntil(() -> playerTime().endsWith("14:30:00"));
        app.click(R.id.vFuncFullScreen);
        app.turnPhone(true);

        app.click(R.id.vFuncCloud);
        PlaybackTestSupport.settleUntil(() -> app.find(R.id.vCloudVideoList) != null
                && ((RecyclerView) app.find(R.id.vCloudVideoList)).getChildCount() > 2);
        app.picture("playback-cloud-video-land-list");
        tapVideo(app.view(R.id.vCloudVideoList), "09:00:00");
        PlaybackTestSupport.settleUntil(() -> playerTime().endsWith("09:00:00"));

        assertTrue(playerTime(), playerTime().endsWith("09:00:00"));
        assertEquals(PlaybackTestSupport.yesterdayAt(9, 0, 0), NativePlayback.positionOf(deviceId));
        app.click(R.id.vFuncPlayCtrl);
        assertTrue(NativePlayback.isPaused(deviceId));
        AssertionError under = assertThrows(AssertionError.class, () -> app.click(R.id.vFuncCapture));
        assertTrue(under.getMessage(), under.getMessage().contains("under DialogCloudVideoList"));
        app.turnPhone(false);
    }

    @Test
    public void thePickedSpeedIsPlayedAt() throws Exception {
        previousDay();
        videoTimes();
        tapVideo("09:00:00");
        PlaybackTestSupport.settleUntil(() -> NativePlayback.positionOf(deviceId) > 0);

        // While the video plays (no settling until it ends): the speed button, then x2.0.
        app.seen(activity.findViewById(R.id.vFuncSpeed)).performClick();
        PlaybackTestSupport.settleUntil(() -> app.find(R.id.vList) != null);
        chooseSpeed("x2.0");
        PlaybackTestSupport.settleUntil(() -> NativePlayback.rateOf(deviceId) == 2f);

        assertEquals(2f, NativePlayback.rateOf(deviceId), 0f);
    }

    @Test
    public void aSnapshotAndADownloadOfThePlayingVideoGoIntoTheAlbum() throws Exception {
        MediaStoreStandIn album = MediaStoreStandIn.install();
        previousDay();
        videoTimes();
        tapVideo("09:00:00");
        PlaybackTestSupport.settleUntil(() -> NativePlayback.positionOf(deviceId) > 0);

        // While the video plays (no settling until it ends): the snapshot, then the download.
        app.seen(activity.findViewById(R.id.vFuncCapture)).performClick();
        String success = activity.getString(R.string.str_success);
        PlaybackTestSupport.settleUntil(() -> success.equals(AppDriver.lastToast()));
        assertEquals(success, AppDriver.lastToast());
        app.seen(activity.findViewById(R.id.vFuncDownload)).performClick();
        PlaybackTestSupport.settleUntil(() -> app.find(R.id.ivDownloading) != null);
        app.seen(app.find(R.id.ivDownloading));

        // The video's three 10-second files play out, one after the other, while they are recorded.
        String saved = activity.getString(R.string.str_video_saved_tip);
        for (int i = 0; i < 8 && !saved.equals(AppDriver.lastToast()); i++) {
            app.pass(Duration.ofSeconds(10));
        }
        assertEquals(saved, AppDriver.lastToast());
        assertEquals(1, album.names(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size());
        assertEquals(1, album.names(MediaStore.Video.Media.EXTERNAL_CONTENT_URI).size());
        app.seen(app.find(R.id.vDownloaded));
        app.picture("playback-cloud-download");
    }

    /** On a zoom gun-ball camera's video, a tap on the zoom window zooms in to 5x, a second tap back out to 1x. */
    @Test
    public void tapsOnTheZoomWindowZoomInAndBackOut() throws Exception {
        leave();
        openTheCloudVideosOf("PW9000000-D");
        previousDay();
        videoTimes();
        tapVideo("09:00:00");
        PlaybackTestSupport.settleUntil(() -> NativePlayback.positionOf(deviceId) > 0);
        TextView zoom = activity.findViewById(R.id.vZoomButtonFull);

        app.tap(activity.findViewById(R.id.vSmallLayout));
        assertEquals("5x", zoom.getText().toString());
        app.tap(activity.findViewById(R.id.vSmallLayout));
        assertEquals("1x", zoom.getText().toString());
    }

    @Test
    public void aDayWithoutVideosShowsTheEmptyState() throws Exception {
        // The list opens on today, when the camera uploaded nothing.
        PlaybackTestSupport.settleUntil(() -> rowTexts().contains(activity.getString(R.string.str_playback_no_cloud_video)));

        assertEquals("[" + activity.getString(R.string.str_playback_no_cloud_video) + "]", rowTexts().toString());
    }
}
