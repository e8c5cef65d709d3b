/*
 * Shows the album files passed in the intent in a swipeable pager, titled with the formatted date
 * of the current file, with share, delete and in-place video playback. initData must fill
 * albumFiles before onInitView, which takes the start index from the "currentPosition" extra and
 * builds the pager. Page changes go through setTitle, which also stores currentPosition for share
 * and delete. A video plays in a separate VideoView that replaces the pager until it completes,
 * fails or is stopped. Result code 1 tells the album list to reload.
 */
package com.pw.app.ipcpro.presenter.main.appsetting.album;

import common.util.core.time.TimeFormatUtil;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.MediaController;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.main.appsetting.album.AdapterImageVideoPager;
import com.pw.app.ipcpro.viewholder.VhAppSettingAlbumViewpager;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.base.item.ModelAlbumFile;
import com.pw.sdk.android.ext.model.base.item.ModelAlbumImage;
import com.pw.sdk.android.ext.model.base.item.ModelAlbumVideo;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.un.componentax.picker.GalleryPicker;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.media.MediaFacade;
import com.un.utila.res.ResourceUtils;

import java.util.List;
import java.util.Objects;

public class PresenterAppSettingAlbumViewpager extends PresenterAndroidBase {

    /**
     * Same extra name the album list uses when it starts this screen.
     */
    public static final String KEY_ALBUM_FILES = "albumFiles";
    private VhAppSettingAlbumViewpager vh;
    private AdapterImageVideoPager adapter;
    /**
     * Index in albumFiles of the page on screen; set by setTitle and clamped after a delete.
     */
    private int currentPosition;
    private List<ModelAlbumFile> albumFiles;

    @Override
    public void initData(FragmentActivity activity) {
        // Throws if the extra is missing, so the screen cannot start without a list.
        Objects.requireNonNull(albumFiles = mFragmentActivity.getIntent().getParcelableArrayListExtra(KEY_ALBUM_FILES));
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // Back while a video plays stops it and returns to the pager instead of closing.
                if (isPlaying()) {
                    stop();
                } else {
                    // setResult(1) runs last, so the caller receives code 1 and reloads its list.
                    returnPosition();
                    mFragmentActivity.setResult(1);
                    mFragmentActivity.finish();
                }
            }
        });
        vh.vShare.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                ModelAlbumFile file = albumFiles.get(currentPosition);
                // The mime type comes from the file's subclass and stays null for any other type.
                String mimeType = null;
                if (file instanceof ModelAlbumVideo) {
                    mimeType = "video/*";
                } else if (file instanceof ModelAlbumImage) {
                    mimeType = "image/*";
                }
                GalleryPicker.shareMedia(mFragmentActivity, ResourceUtils.getString2(mFragmentActivity, R.string.str_share), mimeType, file.getImgUri());
            }
        });
        vh.vDelete.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                if (albumFiles == null) {
                    return;
                }

                // 如果已经没有播放对象,就return
                int size = albumFiles.size();
                if (size <= 0) {
                    return;
                }

                // 从数据库中删除这个文件
                final ModelAlbumFile currentFile = albumFiles.get(currentPosition);
                if (currentFile.getImgUri() != null) {
                    MediaFacade.deleteFromMediaStore(mFragmentActivity, currentFile.getId(), currentFile.getMimeType());
                }

                ToastUtil.show(mFragmentActivity, R.string.str_success);

                // Deleting the only remaining file closes the screen with result 1.
                if (size == 1) {
                    // 如果是最后一张图片,直接关闭
                    mFragmentActivity.setResult(1);
                    mFragmentActivity.finish();
                } else {
                    albumFiles.remove(currentPosition);
                    // Clamps after removing the last page: size 3 at index 2 becomes size 2 at
                    // index 1. Deleting a middle page keeps the index, which now shows the next
                    // file.
                    if (currentPosition >= albumFiles.size()) {
                        currentPosition = albumFiles.size() - 1;
                    }
                    // A new adapter is built over the shortened list, then the title is refreshed
                    // for the clamped index.
                    initViewPage();
                    setTitle(currentPosition);
                }
            }

        });
    }

    @Override
    public void initDataEvent(@NonNull LifecycleOwner lifecycleOwner) {

    }

    @Override
    public void onInitView() {
        super.onInitView();
        // setTitle stores the start index, so it must run before initViewPage, which passes
        // currentPosition to setCurrentItem.
        setTitle(mFragmentActivity.getIntent().getIntExtra("currentPosition", 0));
        vh.vViewPager.addOnPageChangeListener(new OnPageChangeListener());
        initViewPage();
    }

    private void initViewPage() {
        adapter = new AdapterImageVideoPager(mFragmentActivity, albumFiles);
        adapter.setOnItemPlay(new AdapterImageVideoPager.OnItemPlay() {
            @Override
            public void onPlay(int pos) {
                play(pos);
            }
        });
        vh.vViewPager.setAdapter(adapter);
        vh.vViewPager.setCurrentItem(currentPosition);
    }

    private void play(int pos) {
        ModelAlbumFile file = albumFiles.get(pos);
        // The pager is hidden while the video plays in the VideoView.
        vh.vViewPager.setVisibility(View.GONE);
        vh.vVideoView.setVisibility(View.VISIBLE);
        MediaController mediaController = new MediaController(mFragmentActivity);
        vh.vVideoView.setMediaController(mediaController);

        if (file.getImgUri() != null) {
            vh.vVideoView.setVideoURI(file.getImgUri());
        }

        vh.vVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Playback starts only once the media is prepared.
                vh.vVideoView.start();
            }
        });

        vh.vVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // On completion the player is suspended and the pager shown again.
                vh.vVideoView.suspend();
                hide();
            }
        });

        vh.vVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtil.show(mFragmentActivity, R.string.str_failed_play_video);
                // Returning false lets the VideoView call the completion listener, which restores
                // the pager after the toast.
                return false;
            }
        });
    }

    public boolean isPlaying() {
        return vh.vVideoView.isPlaying();
    }

    public void stop() {
        vh.vVideoView.stopPlayback();
        hide();
    }

    private void hide() {
        vh.vVideoView.setVisibility(View.GONE);
        vh.vViewPager.setVisibility(View.VISIBLE);
    }

    public void returnPosition() {
        Intent intent = new Intent();
        intent.putExtra("currentPosition", currentPosition);
        mFragmentActivity.setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Every page change passes through here, so currentPosition always matches the title shown.
     */
    private void setTitle(int position) {
        currentPosition = position;
        vh.vTitle.setText(TimeFormatUtil.format(albumFiles.get(position).getTime()));
    }

    private class OnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            setTitle(position);
        }
    }


}
