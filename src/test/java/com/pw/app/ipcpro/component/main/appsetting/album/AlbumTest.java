package com.pw.app.ipcpro.component.main.appsetting.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nexhthome.testing.AppDriver;
import com.nexhthome.testing.MediaStoreStandIn;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.component.device.setting.SettingsTestEnv;
import com.pw.app.ipcpro.component.main.appsetting.AppSettingTests;
import com.pw.app.ipcpro.presenter.main.AdapterAlbumItemList;
import com.pw.sdk.android.ext.model.base.item.ModelAlbumImage;
import com.pw.sdk.api.NativeCloud;
import com.pw.sdk.api.NativePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
