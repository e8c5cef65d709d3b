/*
 * Shows a confirm/cancel dialog whose body is an image. The image comes from a local file path, or
 * from a URI string when no path is given. The window is 80% of the screen's shorter side wide.
 * When the image comes from a file, the image view is sized to that same width with the bitmap's
 * aspect ratio kept. Both buttons close the dialog and then run one-shot listeners. Button labels
 * replace the layout defaults only when non-empty. Nothing is written to saved state, so values
 * from the setters are not restored if the dialog is recreated.
 */
package com.pw.sdk.android.ext.uicompenent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.StringUtils;
import com.pw.sdk.android.ext.R;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.view.ViewRadius;
import com.un.utila.res.ResourceUtils;
import com.pw.sqlite.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class DialogConfirmOrCancelCustomLayout extends DialogFragmentPromptRound {
    private static final String TAG = "DialogCCCL";

    public static DialogConfirmOrCancelCustomLayout getInstance() {
        return new DialogConfirmOrCancelCustomLayout();
    }

    private String cancelText;
    private String confirmText;

    private String imageUrl;
    private String imageFileName;
    private View.OnClickListener eventConfirm;
    private View.OnClickListener eventCancel;

    /**
     * Looks up the dialog's views once by id from the inflated root. onViewCreated then works only
     * through these fields.
     */
    public class VhDialogConfirmOrCancelCustomLayout {
        public AppCompatTextView vCancel;
        public AppCompatTextView vConfirm;
        public ImageView imageView;
        public LinearLayout vLayout;
        public LinearLayout ll_id;

        public VhDialogConfirmOrCancelCustomLayout(View rootView) {
            vCancel = rootView.findViewById(R.id.vCancel);
            vConfirm = rootView.findViewById(R.id.vConfirm);
            imageView = rootView.findViewById(R.id.vImageView);
            vLayout = rootView.findViewById(R.id.vLayout);
            ll_id = rootView.findViewById(R.id.ll_id);
        }
    }

    protected VhDialogConfirmOrCancelCustomLayout vh;

    /**
     * Width comes from the shorter screen side so the dialog is the same size in portrait and
     * landscape. For example, on a 1080x2340 screen minSize is 1080 and the width is 864. The
     * extra limits work out to 972 (90% of width) and 1872 (80% of height).
     */
    @Override
        protected void initDialogWindowSetting(Context context, DisplayMetrics dm, int gravity) {
        int minSize;
        if (dm.widthPixels < dm.heightPixels) {
            minSize = dm.widthPixels;
        } else {
            minSize = dm.heightPixels;
        }
        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getWidth() {
                return (int) (minSize * 0.8d);
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public int getGravity() {
                return gravity;
            }

            public int getWidthMax() {
                return (int) (dm.widthPixels * 0.9d);
            }

            public int getHeightMax() {
                return (int) (dm.heightPixels * 0.8d);
            }
        });
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_preinstalled;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogConfirmOrCancelCustomLayout(view);
        // The corner radius comes from a theme attribute and is applied to the content layout.
        int radius = ResourceUtils.getAttrDimension(view.getContext(), R.attr.dimen_radius_small);
        ViewRadius.setRadius(vh.vLayout,radius);
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                close();
                if (eventCancel != null) {
                    eventCancel.onClick(v);
                    eventCancel = null;
                }
            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                close();
                if (eventConfirm != null) {
                    eventConfirm.onClick(v);
                    eventConfirm = null;
                }
            }
        });
        // The file path is considered first. imageUrl is used only when StringUtils.isTrimEmpty returns true
        // for imageFileName.
        if (!StringUtils.isTrimEmpty(imageFileName)) {
            File file = new File(imageFileName);
            // If the path does not exist, or the stream cannot be decoded into a bitmap, no image
            // is set and no error is shown.
            if (file.exists()) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(imageFileName);
                    Bitmap bitmap = BitmapFactory.decodeStream(fis);
                    if (bitmap != null) {


                        // Metrics are read again here because the window setting's values are not
                        // kept. The same shorter-side rule makes the image width match the window
                        // width.
                        DisplayMetrics dm = DisplayUtils.getWindowMetrics(getActivity().getWindowManager());

                        int minSize;
                        if (dm.widthPixels < dm.heightPixels) {
                            minSize = dm.widthPixels;
                        } else {
                            minSize = dm.heightPixels;
                        }
                        ViewGroup.LayoutParams layoutParams = vh.ll_id.getLayoutParams();

                        layoutParams.width = (int) (minSize * 0.8d);

                        // Keep the image's aspect ratio at the container width
                        double temwidth2height = bitmap.getHeight() * 1d / bitmap.getWidth();
                        // For example, a 400x300 bitmap gives a ratio of 0.75. With a width of 864
                        // the height becomes 648.
                        int temh = (int) (layoutParams.width * temwidth2height);
                        LogUtil.d("[DialogCCCL]onViewCreated:path=" + imageFileName + ",screen=" + dm.widthPixels + "x" + dm.heightPixels + ",w=" + layoutParams.width + ",h=" + temh);


                        // The image view gets fresh LinearLayout params with an exact width and
                        // height, replacing its layout values.
                        vh.imageView.setLayoutParams(new LinearLayout.LayoutParams(layoutParams.width, temh));
                        vh.imageView.setImageBitmap(bitmap);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    // The stream is closed on every path, including when decoding returns null or
                    // an exception is thrown.
                    CloseUtils.closeIO(fis);
                }
            }
        } else if (!StringUtils.isTrimEmpty(imageUrl)) {
            try {
                vh.imageView.setImageURI(Uri.parse(imageUrl));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (confirmText != null && !confirmText.isEmpty()) {
            vh.vConfirm.setText(confirmText);
        }
        if (cancelText != null && !cancelText.isEmpty()) {
            vh.vCancel.setText(cancelText);
        }
    }

    public DialogConfirmOrCancelCustomLayout setOnConfirmEvent(View.OnClickListener eventConfirm) {
        this.eventConfirm = eventConfirm;
        return this;
    }

    public DialogConfirmOrCancelCustomLayout setOnCancelEvent(View.OnClickListener eventCancel) {
        this.eventCancel = eventCancel;
        return this;
    }

    public DialogConfirmOrCancelCustomLayout setImageUrl(String imageUrl, Object... os) {
        this.imageUrl = imageUrl;
        return this;
    }

    public DialogConfirmOrCancelCustomLayout setImageFileName(String imageFileName, Object... os) {
        this.imageFileName = imageFileName;
        return this;
    }

    /**
     * text is a format string for os. For example, setConfirmText("OK (%d)", 2) stores "OK (2)". A
     * null text throws NullPointerException from String.format.
     */
    public DialogConfirmOrCancelCustomLayout setConfirmText(String text, Object... os) {
        this.confirmText = String.format(text, os);
        return this;
    }

    public DialogConfirmOrCancelCustomLayout setCancelText(String text, Object... os) {
        this.cancelText = String.format(text, os);
        return this;
    }
}
