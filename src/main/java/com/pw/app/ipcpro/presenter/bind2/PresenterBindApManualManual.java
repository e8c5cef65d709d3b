/*
 * Presenter for the manual router-choice help screen, which shows a swipeable image gallery with
 * four dot indicators, a language-dependent help video and Back, Next and Cancel buttons. It
 * shares one VmBind with the rest of the bind flow and moves the flow forward by posting
 * WorkFlowBind steps to it. Next sets needAutoJump and opens the gallery picker. A lifecycle
 * observer registered in onAfterInit checks that flag on resume and jumps ahead, and on destroy it
 * stops playback. The video view and the content layout are swapped by visibility, so exactly one
 * of them is shown at a time.
 */
package com.pw.app.ipcpro.presenter.bind2;

import com.pw.sqlite.util.LogUtil;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.nexhthome.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.pw.app.ipcpro.component.bind2.adapter.AdapterGallery;
import com.pw.app.ipcpro.viewholder.VhBindApManualManual;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.uicompenent.DialogNowOrThenWithoutTitle;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.workflow.WorkFlowBind;
import com.un.componentax.picker.GalleryPicker;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.view.ViewRadius;
import com.un.utila.res.ResourceUtils;

/**
 * 手动选择路由器流程，使用说明
 */
public class PresenterBindApManualManual extends PresenterAndroidBase {
    private static final String TAG = "PresenterBindApManual";
    VmBind vm;
    VhBindApManualManual vh;
    /**
     * Set only by Next. Once it is true, every later resume of the fragment posts step 32.
     */
    boolean needAutoJump = false;

    /**
     * Stops playback and drops both listeners so a pending prepared callback cannot call start on
     * a torn-down view. The null check matters because onDestroy clears vh.vVideoView after
     * calling this.
     */
    private void videoViewDestroy() {
        VideoView vVideoView = vh.vVideoView;
        if (vVideoView != null) {
            vVideoView.stopPlayback();
            vh.vVideoView.setOnCompletionListener(null);
            vh.vVideoView.setOnPreparedListener(null);
        }
    }

    @Override
    public void initData(Fragment fragment) {
        // Uses the activity as the ViewModel owner, so every fragment of the bind flow in this
        // activity gets the same VmBind instance.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initViewEvent() {
        Log.d(TAG, "initViewEvent: ");
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // While the video is visible, Back only closes the video and returns to the
                // content. Otherwise it posts workflow step 10.
                if (vh.vVideoView.getVisibility() == View.VISIBLE) {
                    // The progress dialog is shown and closed in the same call, with the switch
                    // back to content done in between.
                    DialogProgressModal.getInstance().show(mFragmentActivity);
                    vh.vVideoView.setVisibility(View.GONE);
                    vh.ll_content.setVisibility(View.VISIBLE);
                    videoViewDestroy();
                    DialogProgressModal.getInstance().close();
                } else {
                    vm.workFlowBind.postValue(new WorkFlowBind(10));
                }
            }
        });
        vh.vNext.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // The flag is set before the picker takes over, so the onResume that follows on
                // return sees it.
                needAutoJump = true;
                GalleryPicker.open(mFragmentActivity);
            }
        });
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // Only the confirm button has a handler. Confirming finishes the whole host
                // activity, which ends the bind flow.
                DialogNowOrThenWithoutTitle.getInstance()
                        .setTitleText(ResourceUtils.getString2(mFragmentActivity, R.string.str_exit_conn))
                        .setConfirmText(ResourceUtils.getString2(mFragmentActivity, R.string.str_OK))
                        .setCancelText(ResourceUtils.getString2(mFragmentActivity, R.string.str_cancel))
                        .isSetLeftBold(true)
                        .isSetTextCenter(true)
                        .setOnConfirmEvent(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mFragmentActivity.finish();
                            }
                        })
                        .show(mFragmentActivity);
            }
        });
        vh.ll_video.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                DialogProgressModal.getInstance().show(mFragmentActivity);
                // Uses only the language part of the configuration locale. "zh" selects the
                // Chinese video, and any other language, for example "fr", gets the English one.
                String lh = mFragmentActivity.getResources().getConfiguration().locale.getLanguage();
                vh.vVideoView.setVisibility(View.VISIBLE);
                vh.ll_content.setVisibility(View.GONE);
                Uri uri;
                if ("zh".equals(lh)) {
                    // An android.resource URI whose last segment is a resource id from this
                    // package.
                    uri = Uri.parse("android.resource://" + mFragmentActivity.getApplicationContext().getPackageName() + "/" + R.raw.video_ap_manual_zh);
                } else {
                    uri = Uri.parse("android.resource://" + mFragmentActivity.getApplicationContext().getPackageName() + "/" + R.raw.video_ap_manual_en);
                }
                LogUtil.log("setImgRes:uri : " + uri.toString());
                // Setting the URI starts preparation. Playback waits for the prepared listener
                // below.
                vh.vVideoView.setVideoURI(uri);
                vh.vVideoView.setMediaController(new MediaController(mFragmentActivity));
                vh.vVideoView.requestFocus();
                // The completion handler does nothing, so the finished video stays on screen until
                // Back hides it.
                vh.vVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                    }
                });

                vh.vVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        vh.vVideoView.start();
                    }
                });
                // The progress dialog closes as soon as setup ends, before the asynchronous
                // preparation has finished.
                DialogProgressModal.getInstance().close();
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Registered on the fragment's lifecycle, so resume and destroy follow the page rather
        // than the activity.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                videoViewDestroy();
                // Clearing the reference makes any later videoViewDestroy call a no-op.
                vh.vVideoView = null;
            }

            @Override
            public void onResume() {
                // 点击下一步离开后再回到此页面时，自动进入下一步
                if (needAutoJump) {
                    // Marks the manual AP choice in the shared model before posting step 32, so
                    // the step that follows can read it.
                    vm.setManualChooseAp(true);
                    vm.workFlowBind.postValue(new WorkFlowBind(32));
                }
            }
        });
        Log.d(TAG, "onAfterInit: ");
        vh.vGallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // The position here is the leftmost page currently on screen. While dragging from
                // page 1 to page 2 it stays 1 until page 2 fully settles. Positions other than 0
                // to 3 leave the dots unchanged.
                switch (i) {
                    case 0:
                        vh.vDot1.setBackground(mFragmentActivity.getDrawable(R.drawable.select_dot));
                        vh.vDot2.setBackground(mFragmentActivity.getDrawable(R.drawable.unselected_dot));
                        vh.vDot3.setBackground(mFragmentActivity.getDrawable(R.drawable.unselected_dot));
                        vh.vDot4.setBackground(mFragmentActivity.getDrawable(R.drawable.unselected_dot));
                        break;
                    case 1:
                        vh.vDot1.setBackground(mFragmentActivity.getDrawable(R.drawable.unselected_dot));
                        vh.vDot2.setBackground(mFragmentActivity.getDrawable(R.drawable.select_dot));
                        vh.vDot3.setBackground(mFragmentActivity.getDrawable(R.drawable.unselected_dot));
                        vh.vDot4.setBackground(mFragmentActivity.getDrawable(R.drawable.unselected_dot));
                        break;
                    case 2:
                        vh.vDot1.setBackground(mFragmentActivity.getDrawable(R.drawable.unselected_dot));
                        vh.vDot2.setBackground(mFragmentActivity.getDrawable(R.drawable.unselected_dot));
                        vh.vDot3.setBackground(mFragmentActivity.getDrawable(R.drawable.select_dot));
                        vh.vDot4.setBackground(mFragmentActivity.getDrawable(R.drawable.unselected_dot));
                        break;
                    case 3:
                        vh.vDot1.setBackground(mFragmentActivity.getDrawable(R.drawable.unselected_dot));
                        vh.vDot2.setBackground(mFragmentActivity.getDrawable(R.drawable.unselected_dot));
                        vh.vDot3.setBackground(mFragmentActivity.getDrawable(R.drawable.unselected_dot));
                        vh.vDot4.setBackground(mFragmentActivity.getDrawable(R.drawable.select_dot));
                        break;
                }
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {

    }

    @Override
    public void onInitView() {
        super.onInitView();
        Log.d(TAG, "onInitView: ");
        vh.vGallery.setAdapter(new AdapterGallery());
        // Puts the video surface above the window's other content so it is not hidden behind the
        // layout.
        vh.vVideoView.setZOrderOnTop(true);
        // Reads the small-radius theme attribute and rounds the Next button's corners with it.
        int radius = ResourceUtils.getAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);
        ViewRadius.setRadius(vh.vNext, radius);
    }
}
