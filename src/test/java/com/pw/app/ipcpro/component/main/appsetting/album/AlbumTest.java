package com.pw.app.ipcpro.component.main.appsetting.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nexhthome.testing.AppDriver;
import com.nexhthome.testing.MediaStoreStandIn;
import com.un.utila.storage.StoragePath;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.component.device.setting.SettingsTestEnv;
import com.pw.app.ipcpro.component.main.appsetting.AppSettingTests;
import com.pw.app.ipcpro.presenter.main.AdapterAlbumItemList;
import com.pw.sdk.android.ext.model.base.item.ModelAlbumImage;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.api.NativeCloud;
import com.pw.sdk.api.NativePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

/**
 * The album lists what live view saved to the gallery for this account (a snapshot and a
 * recording), opens a picture in the viewer and deletes the pictures the user chose.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    private static final String ACCOUNT = "album@mail.example";

    @Test
    public void listsOpensAndDeletesWhatLiveViewSaved() throws Exception {
        MediaStoreStandIn mediaStore = MediaStoreStandIn.install();
        NativeCloud.reset();
        AppDriver app = AppDriver.startLoggedIn(ACCOUNT, AppSettingTests.PASSWORD);
        NativeCloud.powerOnCamera("CAM0001", "PW0000000-D");
        SettingsTestEnv.loadDevices(SettingsTestEnv.bindForTest());

        // Live view of the camera: a snapshot, then a recording of a few seconds.
        SettingsTestEnv.waitFor(() -> app.find(AppDriver.id("vPlayCtrl")) != null);
        app.click(AppDriver.id("vPlayCtrl"));
        assertEquals(ActivityPlay.class, app.top().getClass());
        SettingsTestEnv.waitFor(() -> NativePlayer.isStreaming(NativeCloud.idOf("CAM0001")));
        // the camera's clock is not on the phone's time zone: the user ignores the prompt
        app.clickText(AppSettingTests.text("str_ignore"));
        app.clickText(AppSettingTests.text("str_capture"));
        app.clickText(AppSettingTests.text("str_record"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        app.clickText(AppSettingTests.text("str_record"));
        app.click(AppDriver.id("vBack"));
        app.clickText(AppSettingTests.text("str_me"));

        app.clickText(AppSettingTests.text("str_album"));
        RecyclerView list = app.view(AppDriver.id("vAlbumList"));
        // One date header, then the picture and the recording.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, app.top().findViewById(AppDriver.id("vEmptyPhoto")).getVisibility());

        // A tap on the picture opens it in the viewer; back returns to the album.
        app.picture("appsetting-album");
        app.tap(list.findViewHolderForAdapterPosition(pictureRow(list)).itemView);
        assertEquals(ActivityAppSettingAlbumViewpager.class, app.top().getClass());
        app.picture("appsetting-album-share");
        ViewGroup share = app.view(AppDriver.id("vShare"));
        assertEquals("Share", ((TextView) app.seen(share.getChildAt(0))).getText().toString());
        app.back();
        assertEquals(ActivityAppSettingAlbum.class, app.top().getClass());

        // Edit, choose the picture, delete: only the recording is left, in the list and the gallery.
        app.click(AppDriver.id("vEditLl"));
        list = app.view(AppDriver.id("vAlbumList"));
        app.tap(list.findViewHolderForAdapterPosition(pictureRow(list)).itemView);
        app.click(AppDriver.id("vDelete"));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(Collections.emptyList(), mediaStore.names(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        assertEquals(1, mediaStore.names(MediaStore.Video.Media.EXTERNAL_CONTENT_URI).size());
    }

    /** A long press on a day's header starts editing and chooses nothing. */
    @Test
    public void longPressOnTheDayHeaderStartsEditing() {
        AppDriver app = albumWithPictures("albumhead@mail.example", 2);
        RecyclerView list = app.view(AppDriver.id("vAlbumList"));
        app.longPress(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(View.VISIBLE, app.top().findViewById(AppDriver.id("vDelete")).getVisibility());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /** A day's pictures deleted in two goes leave no empty day header behind. */
    @Test
    public void aDayDeletedInTwoGoesLeavesNoHeader() {
        AppDriver app = albumWithPictures("albumdays@mail.example", 3);
        RecyclerView list = app.view(AppDriver.id("vAlbumList"));
        app.click(AppDriver.id("vEditLl"));
        app.tap(list.findViewHolderForAdapterPosition(1).itemView);
        app.click(AppDriver.id("vDelete"));
        assertEquals(3, list.getAdapter().getItemCount());

        app.pass(Duration.ofSeconds(1));
        app.click(AppDriver.id("vEditLl"));
        app.tap(list.findViewHolderForAdapterPosition(1).itemView);
        app.tap(list.findViewHolderForAdapterPosition(2).itemView);
        app.click(AppDriver.id("vDelete"));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, app.top().findViewById(AppDriver.id("vEmptyPhoto")).getVisibility());
    }

    /** Logs in, puts pictures in the account's album folder (one day) and opens the album. */
    private static AppDriver albumWithPictures(String account, int count) {
        MediaStoreStandIn.install();
        AppDriver app = AppSettingTests.openMe(account);
        Context context = RuntimeEnvironment.getApplication();
        String folder = Environment.DIRECTORY_PICTURES + "/" + StoragePath.getPath(context) + "/"
                + AppClient.getInstance(context).getUserName() + "/";
        for (int i = 0; i < count; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "picture" + i + ".jpg");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        app.clickText(AppSettingTests.text("str_album"));
        return app;
    }

    /** The row of the picture (the two files may have been saved in different seconds). */
    private static int pictureRow(RecyclerView list) {
        AdapterAlbumItemList adapter = (AdapterAlbumItemList) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof ModelAlbumImage) {
                return i;
            }
        }
        throw new AssertionError("No picture in the album");
    }
}
