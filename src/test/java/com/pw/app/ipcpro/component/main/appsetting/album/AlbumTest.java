package com.pw.app.ipcpro.component.main.appsetting.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nexhthome.testing.AppDriver;
import com.nexhthome.testing.MediaStoreStandIn;
import com.pw.app.ipcpro.component.main.appsetting.AppSettingTests;
import com.pw.app.ipcpro.device.DeviceRecordHelper;
import com.pw.app.ipcpro.presenter.main.AdapterAlbumItemList;
import com.pw.sdk.android.ext.model.base.item.ModelAlbumImage;
import com.un.utila.app.AppInfo;
import com.un.utila.media.MediaFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

/**
 * The album lists what live view saved to the gallery for this account (a snapshot and a
 * recording), opens a picture in the viewer and deletes the pictures the user chose.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    private static final String ACCOUNT = "album@mail.example";

    @Test
    public void listsOpensAndDeletesWhatLiveViewSaved() throws IOException {
        MediaStoreStandIn mediaStore = MediaStoreStandIn.install();
        AppDriver app = AppSettingTests.openMe(ACCOUNT);
        Application context = RuntimeEnvironment.getApplication();
        // What live view saves: a snapshot under Pictures and a recording under Movies, in the
        // app's folder for the account.
        MediaFacade.saveToMediaStore(context, file("snap.jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2}),
                String.format("%s/%s/%s/", Environment.DIRECTORY_PICTURES, AppInfo.getAppName(context), ACCOUNT));
        DeviceRecordHelper.saveRecordToUserDir2(context, Collections.singletonList(file("clip.mp4", new byte[]{0, 0, 0, 24})));

        app.clickText(AppSettingTests.text("str_album"));
        RecyclerView list = app.view(AppDriver.id("vAlbumList"));
        // One date header, then the picture and the recording.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, app.top().findViewById(AppDriver.id("vEmptyPhoto")).getVisibility());

        // A tap on the picture opens it in the viewer; back returns to the album.
        list.findViewHolderForAdapterPosition(pictureRow(list)).itemView.performClick();
        app.settle();
        assertEquals(ActivityAppSettingAlbumViewpager.class, app.top().getClass());
        app.back();
        assertEquals(ActivityAppSettingAlbum.class, app.top().getClass());

        // Edit, choose the picture, delete: only the recording is left, in the list and the gallery.
        app.click(AppDriver.id("vEditLl"));
        list = app.view(AppDriver.id("vAlbumList"));
        list.findViewHolderForAdapterPosition(pictureRow(list)).itemView.performClick();
        app.click(AppDriver.id("vDelete"));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(Collections.emptyList(), mediaStore.names(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        assertEquals(Collections.singletonList("clip.mp4"), mediaStore.names(MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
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

    private static String file(String name, byte[] bytes) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        assertTrue(file.exists());
        return file.getAbsolutePath();
    }
}
