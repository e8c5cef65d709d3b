/*
 * A completion dialog that shows one image and a finish button. Tapping the finish button or the
 * image closes the dialog and runs the matching one-shot listener. A local image file takes
 * precedence over a URI. A local image is scaled to 80% of the screen's shorter side with rounded
 * corners. Every dismissal posts true to DataRepoDevices.liveDataCanShow.
 */
package com.pw.sdk.android.ext.uicompenent;

import com.pw.sqlite.util.LogUtil;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pw.image_loader.core.ImageLoader;
import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogSingleFinish;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;

import java.io.File;
import java.io.FileInputStream;

public class DialogSingleFinish extends DialogFragmentPromptRound {
    private static final String TAG = "DialogSingleFinish";
    protected VhDialogSingleFinish vh;
    private View.OnClickListener eventFinish;
    private String imgUrl;
    private View.OnClickListener eventGoNewCloud;
    private String imageFileName;

    public static DialogSingleFinish getInstance() {
        return new DialogSingleFinish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every dismissal, including those caused by the two click handlers below.
        DataRepoDevices.getInstance().liveDataCanShow.postValue(true);
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_single_finish;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vh = new VhDialogSingleFinish(view);

        // isTrimEmpty treats a whitespace-only path as empty. A non-blank path blocks the URL
        // branch even if the file does not exist, and then no image is shown.
        if (!StringUtils.isTrimEmpty(imageFileName)) {
            File file = new File(imageFileName);
            if (file.exists()) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(imageFileName);
                    Bitmap bitmap = BitmapFactory.decodeStream(fis);

                    DisplayMetrics metrics = DisplayUtils.getDisplayMetrics(getActivity().getWindowManager());
                    // Using the shorter side keeps the width the same in portrait and landscape.
                    int screenWidth = Math.min(metrics.widthPixels,metrics.heightPixels);

                    final android.view.ViewGroup.LayoutParams lp = vh.ll_id.getLayoutParams();
                    // For a 1080x2340 screen this gives 1080 * 0.8 = 864 pixels.
                    lp.width = (int) (screenWidth* 0.8);
                    // The height-to-width ratio keeps the image's proportions: a 1200x600 bitmap
                    // gives 0.5, so height = 864 * 0.5 = 432.
                    double ip = 1.0 * bitmap.getHeight() / bitmap.getWidth();
                    int height = (int) (lp.width * ip);

                    LogUtil.i("[DialogSingleFinish]onViewCreated:path=" + imageFileName
                            + ",screen=" + metrics.widthPixels + "x" + metrics.heightPixels
                            + ",w=" + lp.width + ",h=" + height);

                    // New LinearLayout params replace the image view's own params, so it is sized
                    // exactly to width by height.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(lp.width, height);
                    vh.vCloud.setLayoutParams(layoutParams);

                    // Glide's RoundedCorners takes the corner radius in pixels.
                    RequestOptions requestOptions = RequestOptions
                            .bitmapTransform(new RoundedCorners(50));
                    ImageLoader.loadBitmap(getActivity(), bitmap, vh.vCloud, requestOptions);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The stream is closed on both the success and the exception path.
                    CloseUtils.closeIO(fis);
                }
            }
        }else if(!StringUtils.isTrimEmpty(imgUrl)){
            try {
                   // The URI is set directly, without the sizing and rounding applied to local
                   // files.
                   vh.vCloud.setImageURI(Uri.parse(imgUrl));
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        //Finish!
        vh.vFinish.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                close();
                if (eventFinish != null) {
                    eventFinish.onClick(v);
                    eventFinish = null;
                }
            }
        });

        // The image acts as a second button with its own one-shot listener.
        vh.vCloud.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                close();
                if (eventGoNewCloud != null) {
                    eventGoNewCloud.onClick(v);
                    eventGoNewCloud = null;
                }
            }
        });
    }

    public DialogSingleFinish setFinishEvent(View.OnClickListener eventFinish) {
        this.eventFinish = eventFinish;
        return this;
    }

    public DialogSingleFinish setGoNewCloudEvent(View.OnClickListener eventGoNewCloud){
        this.eventGoNewCloud = eventGoNewCloud;
        return this;
    }

    /**
     * Read only in onViewCreated, so it must be set before the dialog is shown.
     */
    public DialogSingleFinish setImageFileName(String fileName){
        this.imageFileName = fileName;
        return this;
    }

    public DialogSingleFinish setImgUrl(String url){
        imgUrl = url;
        return this;
    }
}
