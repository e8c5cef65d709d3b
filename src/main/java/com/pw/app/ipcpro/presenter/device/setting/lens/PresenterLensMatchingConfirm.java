/*
 * Lets the user pick a region of one camera image by dragging a selection frame over it and
 * zooming or panning the image, then sends that region's centre and the image size to the
 * activity's shared view model. Each change to frame position, zoom level or pan re-crops the
 * image under the frame and shows the crop as a live preview beside a reference image. Zoom has
 * three levels held in ratio and drawn through one shared Matrix. Pan moves that matrix and adds
 * up its distance in scaleMuchX/scaleMuchY, and the next zoom uses that sum to re-centre the
 * frame. On devices that report unit gun-ball support, confirm runs a step counter from 0 to 2: a
 * request of type 3 for the first camera, a rotation to the other camera with an image reload,
 * then a request of type 5 that finishes; other devices finish after one type-3 request.
 */
package com.pw.app.ipcpro.presenter.device.setting.lens;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhLensMatchingConfirm;
import com.pw.app.ipcpro.viewmodel.device.setting.lens.VmLensMatching;
import com.pw.app.ipcpro.viewmodel.device.setting.lens.VmLensMatchingConfirm;
import com.pw.image_loader.loader.GlideECameraCreator;
import com.pw.image_loader.core.ImageLoadMode;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.RxCountDown;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.un.componentax.nav.ActivityNav;
import com.un.componentax.widget.DragShadow;
import com.un.utila.click.ThrottleClickListener;
import com.un.utilax.livedata.ObserverCheck;

public class PresenterLensMatchingConfirm extends PresenterAndroidBase {
    private static final String TAG = "PresenterLensMatchingConfirm ";
    VhLensMatchingConfirm vh;
    VmLensMatchingConfirm vm;
    /**
     * Activity-scoped model obtained in initData and shared with the host activity; it supplies
     * the lens image file paths and device id and carries out the location request and the camera
     * rotation.
     */
    VmLensMatching mActivityVm;
    /**
     * Created on the first zoom-in or pan. setScale replaces its whole contents at each zoom
     * change, dropping earlier pan; postTranslate adds pan on top of the current scale.
     */
    private Matrix imageMatrix;
    private PwDevice device;

    /**
     * Last touch point during a pan, refreshed on every move so each move's delta is measured from
     * the previous event, not from the first touch.
     */
    private float downX;
    private float downY;
    /**
     * Per-event movement of the selection frame while it is dragged, after clamping to the image
     * view's edges.
     */
    private float moveX;
    private float moveY;
    /**
     * Copy of the image view's drawing cache taken on each drag step and used as the crop source.
     */
    private Bitmap originBitmap;
    private Bitmap croppedBitmap;
    /**
     * Image view bounds at origin (0,0 to view width and height), built once on first use; mapping
     * it through imageMatrix into matrixImageRectF gives where the zoomed image lies in the view.
     */
    private RectF orgImageRectF;
    private RectF matrixImageRectF;

    /**
     * Decoded lens image file; used as the crop source only for the first crop after a file is
     * loaded, while isFirstSet is true.
     */
    private Bitmap cFileBitmap;

    /**
     * Zoom level: 1 means unscaled, 2 means 1.5x, 3 means 2.0x. Zoom-in stops at 3 and zoom-out at
     * 1.
     */
    private int ratio = 1;
    /**
     * Sum of the negated pan distances since the last touch-down, in view pixels. When either is
     * non-zero, the next zoom shifts its pivot and the frame by this amount and then resets both
     * to 0.
     */
    private int scaleMuchX = 0, scaleMuchY = 0;
    private boolean isFirstSet = true;

    /**
     * Gun-ball step: 0 while matching the first camera, 1 while the request and rotation are in
     * progress, 2 while matching the second camera.
     */
    private int unitGunLensMatchStep = 0;

    /**
     * x, y, w and h are fractions of the bitmap's size. Example: a 1000x500 bitmap with x=0.2,
     * y=0.4, w=0.3, h=0.8 gives setX=200, setY=200, setW=300, setH=400; difH is 500-600=-100, so
     * the height is cut to 300 and the crop stops at the bottom edge.
     */
    private Bitmap cropBitmap(Bitmap bitmap, float x, float y, float w, float h) {
        int bmW = bitmap.getWidth();
        int bmH = bitmap.getHeight();
        LogUtil.log(TAG + " cropBitmap " + " bmW=" + bmW + " bmH=" + bmH + " x=" + x + " y=" + y + " cropW=" + w + " cropH=" + h);
        int setX = (int) (bmW * x);
        int setY = (int) (bmH * y);
        int setW = (int) (bmW * w);
        int setH = (int) (bmH * h);
        int difH = bmH - (setY + setH);
        int difW = bmW - (setX + setW);

        // A crop that would run past the right or bottom edge is shortened to end on that edge,
        // because Bitmap.createBitmap throws when the area extends beyond the source.
        int actualW = difW >= 0 ? setW : (bmW - setX);
        int actualH = difH >= 0 ? setH : (bmH - setY);
        LogUtil.log(TAG + " cropBitmap " + " setX=" + setX + " setY=" + setY + " setW=" + setW + " setH=" + setH + " difH=" + difH + " difW=" + difW);
        return Bitmap.createBitmap(bitmap, setX, setY, actualW, actualH, null, false);
    }


    /**
     * Does not close the screen itself; it sets a finished flag on the shared activity model.
     */
    private void finishAndReturnOk() {
        mActivityVm.setLensMatchingFinished(true);
    }

    /**
     * Scales both axes by the given factor through a Matrix passed to Bitmap.createBitmap; the
     * parameter named ratio hides the zoom-level field of the same name. Null input returns null.
     */
    private Bitmap scaleBitmap(Bitmap origin, float ratio) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(ratio, ratio);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        if (newBM.equals(origin)) {
        }
        return newBM;
    }

    /**
     * Turns the frame's position and size into fractions of the image view's size and crops the
     * same share of the source bitmap. Example: an 800x600 view with a 200x150 frame at (200,150)
     * gives 0.25 for all four values. A 1920x1080 file bitmap then crops 480x270 at (480,270), and
     * an 800x600 drawing cache crops 200x150 at (200,150).
     */
    private void setChooseImage() {
        //获取当前选区的位置和大小
        int selectionWidth = vh.vTarget.getWidth();
        int selectionHeight = vh.vTarget.getHeight();

        int bW = vh.vImageC.getWidth();
        int bH = vh.vImageC.getHeight();
        // getDrawingCache only returns a rendered bitmap while the drawing cache is enabled.
        vh.vImageC.setDrawingCacheEnabled(true);

        // The first crop after a file load comes from the decoded file bitmap, or from the drawing
        // cache when the file could not be decoded. Later crops copy the drawing cache, which
        // reflects the current zoom and pan.
        Bitmap bb = Bitmap.createBitmap(isFirstSet && cFileBitmap != null ? cFileBitmap : vh.vImageC.getDrawingCache());

        croppedBitmap = cropBitmap(bb, vh.vTarget.getX() / bW, (vh.vTarget.getY()) / bH, selectionWidth / (float) bW, selectionHeight / (float) bH);
        // On a null crop during the first pass, isFirstSet is cleared before the recursive call so
        // the retry reads the drawing cache and can run only once.
        if (croppedBitmap != null) {
            vh.vImageB.setImageBitmap(croppedBitmap);
        } else {
            DebugLogger.log(TAG + " vZoom " + "setChooseImage FirstSet failed， use vImageC.getDrawingCache try again！ isFirstSet： " + isFirstSet);
            if (isFirstSet) {
                isFirstSet = false;
                setChooseImage();
            }
        }
        // Cleared on every path so all later crops follow the on-screen zoom and pan.
        isFirstSet = false;
    }

    @SuppressLint({"StringFormatMatches", "StringFormatInvalid"})
    private void updateUnitGunUiByStep() {
        switch (unitGunLensMatchStep) {
            case 0:
                vh.vLayoutGunStepTip.setVisibility(View.VISIBLE);
                vh.vImageGunStepC1.setImageResource(R.drawable.vector_ic_check_pressed);
                vh.vTextGunStepC1.setTextColor(ContextCompat.getColor(mFragmentActivity, R.color.color_333333));
                // Step 0 marks C1 as current and C2 as pending, and the hint and title texts name
                // C1.
                vh.vTextGunStepC1.setText(mFragmentActivity.getString(R.string.str_gun_with_param,"C1"));

                vh.vDotLineGunStep.setBackgroundResource(R.drawable.shape_dot_line_gray);
                vh.vImageGunStepC2.setImageResource(R.drawable.vector_ic_check_normal);
                vh.vTextGunStepC2.setTextColor(ContextCompat.getColor(mFragmentActivity, R.color.color_gray_d1d1d1));
                vh.vTextGunStepC2.setText(mFragmentActivity.getString(R.string.str_gun_with_param,"C2"));
                vh.vTextTopIntroduce.setText(mFragmentActivity.getString(R.string.str_lens_matching_param_tip, "C1", "C1"));
                vh.vTextCameraCTitle.setText(mFragmentActivity.getString(R.string.str_lens_matching_camera_c_with_param, "C1"));
                break;
            case 1:
                // Step 1 marks C1 complete, turns the connecting line orange and marks C2 as
                // current; the texts still name C1 until step 2.
                vh.vImageGunStepC1.setImageResource(R.drawable.vector_ic_complete_pressed);
                vh.vTextGunStepC1.setTextColor(ContextCompat.getColor(mFragmentActivity, R.color.color_gray_d1d1d1));
                vh.vDotLineGunStep.setBackgroundResource(R.drawable.shape_dot_line_orange);

                vh.vImageGunStepC2.setImageResource(R.drawable.vector_ic_check_pressed);
                vh.vTextGunStepC2.setTextColor(ContextCompat.getColor(mFragmentActivity, R.color.color_333333));
                break;
            case 2:
                // Step 2 replaces the reference image with lens A and the selectable image with
                // lens C.
                GlideECameraCreator.setUrlImageView(mFragmentActivity, vh.vImageA, ImageLoadMode.DEFAULT, mActivityVm.getLensAFilePath(),R.drawable.thumbnail_device);

                // Turning the cache off and on drops the bitmap cached from the previous image, so
                // later crops do not show the earlier camera's picture.
                vh.vImageC.setDrawingCacheEnabled(false);
                vh.vImageC.setDrawingCacheEnabled(true);
                GlideECameraCreator.setUrlImageView(mFragmentActivity, vh.vImageC, ImageLoadMode.DEFAULT, mActivityVm.getLensCFilePath(), R.drawable.thumbnail_device);
                // The file is decoded and isFirstSet is set again, so the first crop of the new
                // camera comes from its full-resolution file and not from a cache that may still
                // be empty or stale.
                cFileBitmap = BitmapFactory.decodeFile(mActivityVm.getLensCFilePath());
                isFirstSet = true;
                setChooseImage();

                vh.vImageGunStepC2.setImageResource(R.drawable.vector_ic_check_pressed);
                vh.vTextGunStepC2.setTextColor(ContextCompat.getColor(mFragmentActivity, R.color.color_333333));
                vh.vTextTopIntroduce.setText(mFragmentActivity.getString(R.string.str_lens_matching_param_tip, "C2", "C2"));
                vh.vTextCameraCTitle.setText(mFragmentActivity.getString(R.string.str_lens_matching_camera_c_with_param, "C2"));
                break;
        }
    }

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmLensMatching.class);
        device = DataRepoDevices.getInstance().getDevice(mActivityVm.getDeviceId());
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        vm.liveGuideVisible.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean visible) {
                vh.vGuide.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Decodes the lens B file, the same file onInitView loads into the selectable image, and makes
     * the first crop from it while isFirstSet is still true.
     */
    public void initImageView() {
        cFileBitmap = BitmapFactory.decodeFile(mActivityVm.getLensBFilePath());
        setChooseImage();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Back closes the activity with RESULT_OK and an empty intent.
                ActivityNav.finishWithResult(mFragmentActivity, Activity.RESULT_OK, new Intent());
            }
        });
        FrameLayout vTarget = vh.vTarget;
        vh.vGuide.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                vm.setGuideVisible(false);
            }
        });
        // The pivot is the frame's centre. If the image was panned since the last touch-down, the
        // pivot moves by that pan, kept inside the image view. Example: a 200x100 frame at
        // (100,80) gives pivot (200,130); after a 50 px pan to the left scaleMuchX is 50, so the
        // pivot becomes (250,130).
        vh.vZoomIn.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                float setX = vTarget.getX();
                float setY = vTarget.getY();
                int selectionWidth = vTarget.getWidth();
                int selectionHeight = vTarget.getHeight();

                float pX = setX + (selectionWidth / 2.0f);
                float pY = setY + (selectionHeight / 2.0f);
                boolean updateCenterPoint = false;
                if (Math.abs(scaleMuchX) > 0 || Math.abs(scaleMuchY) > 0) {
                    updateCenterPoint = true;
                    pX = pX + (float) scaleMuchX;
                    pY = pY + (float) scaleMuchY;
                    if (pX < vh.vImageC.getLeft()) {
                        pX = vh.vImageC.getLeft();
                    } else if (pX > vh.vImageC.getRight()) {
                        pX = vh.vImageC.getRight();
                    }
                    if (pY < vh.vImageC.getTop()) {
                        pY = vh.vImageC.getTop();
                    } else if (pY > vh.vImageC.getBottom()) {
                        pY = vh.vImageC.getBottom();
                    }
                }
                // Level 1 goes to 1.5x and switches to MATRIX so the view draws through
                // imageMatrix; level 2 goes to 2.0x and hides zoom-in. At level 3 the button is
                // hidden, so scale stays unchanged.
                if (ratio == 1) {
                    ratio = 2;

                    if (imageMatrix == null) {
                        imageMatrix = new Matrix();
                    }
                    // setScale discards the pan translation, so the pan is carried over by moving
                    // the pivot and the frame instead.
                    imageMatrix.setScale(1.5f, 1.5f, pX, pY);
                    vh.vImageC.setScaleType(ImageView.ScaleType.MATRIX);
                    vh.vImageC.setImageMatrix(imageMatrix);

                    vh.vZoomOut.setVisibility(View.VISIBLE);
                } else if (ratio == 2) {
                    ratio = 3;

                    imageMatrix.setScale(2.0f, 2.0f, pX, pY);
                    vh.vImageC.setImageMatrix(imageMatrix);

                    vh.vZoomIn.setVisibility(View.GONE);
                }
                // The frame is moved by the same pan offset, clamped so the whole frame stays
                // inside the image view, and placed directly with layout(). The pan sum is then
                // reset so it is applied only once.
                if (updateCenterPoint) {
                    int moveX = (int) setX + scaleMuchX;
                    int moveY = (int) setY + scaleMuchY;
                    if (moveX < vh.vImageC.getLeft()) {
                        moveX = vh.vImageC.getLeft();
                    } else if (moveX + selectionWidth > vh.vImageC.getRight()) {
                        moveX = vh.vImageC.getRight() - selectionWidth;
                    }
                    if (moveY < vh.vImageC.getTop()) {
                        moveY = vh.vImageC.getTop();
                    } else if (moveY + selectionHeight > vh.vImageC.getBottom()) {
                        moveY = vh.vImageC.getBottom() - selectionHeight;
                    }
                    scaleMuchX = 0;
                    scaleMuchY = 0;
                    vTarget.layout(moveX, moveY, moveX + selectionWidth, moveY + selectionHeight);
                }
                setChooseImage();
            }
        });
        // Mirrors zoom-in with the same pivot and frame handling: level 2 returns to 1.0x and
        // hides zoom-out, and level 3 returns to 1.5x and shows zoom-in again.
        vh.vZoomOut.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                float setX = vTarget.getX();
                float setY = vTarget.getY();
                int selectionWidth = vTarget.getWidth();
                int selectionHeight = vTarget.getHeight();

                float pX = setX + (selectionWidth / 2.0f);
                float pY = setY + (selectionHeight / 2.0f);
                boolean updateCenterPoint = false;
                if (Math.abs(scaleMuchX) > 0 || Math.abs(scaleMuchY) > 0) {
                    updateCenterPoint = true;
                    pX = pX + (float) scaleMuchX;
                    pY = pY + (float) scaleMuchY;
                    if (pX < vh.vImageC.getLeft()) {
                        pX = vh.vImageC.getLeft();
                    } else if (pX > vh.vImageC.getRight()) {
                        pX = vh.vImageC.getRight();
                    }
                    if (pY < vh.vImageC.getTop()) {
                        pY = vh.vImageC.getTop();
                    } else if (pY > vh.vImageC.getBottom()) {
                        pY = vh.vImageC.getBottom();
                    }
                }
                if (ratio == 2) {
                    ratio = 1;
                    imageMatrix.setScale(1.0f, 1.0f, pX, pY);
                    // With CENTER_CROP the ImageView computes its own draw matrix, so imageMatrix
                    // is not applied at level 1.
                    vh.vImageC.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    vh.vImageC.setImageMatrix(imageMatrix);

                    vh.vZoomOut.setVisibility(View.GONE);
                } else if (ratio == 3) {
                    ratio = 2;

                    imageMatrix.setScale(1.5f, 1.5f, pX, pY);
                    vh.vImageC.setScaleType(ImageView.ScaleType.MATRIX);
                    vh.vImageC.setImageMatrix(imageMatrix);

                    vh.vZoomIn.setVisibility(View.VISIBLE);
                }
                if (updateCenterPoint) {
                    int moveX = (int) setX + scaleMuchX;
                    int moveY = (int) setY + scaleMuchY;
                    if (moveX < vh.vImageC.getLeft()) {
                        moveX = vh.vImageC.getLeft();
                    } else if (moveX + selectionWidth > vh.vImageC.getRight()) {
                        moveX = vh.vImageC.getRight() - selectionWidth;
                    }
                    if (moveY < vh.vImageC.getTop()) {
                        moveY = vh.vImageC.getTop();
                    } else if (moveY + selectionHeight > vh.vImageC.getBottom()) {
                        moveY = vh.vImageC.getBottom() - selectionHeight;
                    }
                    scaleMuchX = 0;
                    scaleMuchY = 0;
                    vTarget.layout(moveX, moveY, moveX + selectionWidth, moveY + selectionHeight);
                }
                setChooseImage();
            }
        });

        // Pans the zoomed image. Touches are still consumed at level 1, but nothing moves there.
        vh.vImageC.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (ratio < 2) {
                            break;
                        }
                        downX = event.getX();
                        downY = event.getY();

                        // A new touch starts a new pan sum, so only pan made after this touch-down
                        // affects the next zoom.
                        scaleMuchX = 0;
                        scaleMuchY = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (ratio < 2) {
                            break;
                        }

                        if (null == imageMatrix) {
                            imageMatrix = new Matrix();
                        }
                        float dx = event.getX() - downX;
                        float dy = event.getY() - downY;
                        if (Math.abs(dx) > 0 || Math.abs(dy) > 0) {
                            downX = event.getX();
                            downY = event.getY();
                            // The mapped bounds give how far the zoomed image extends past each
                            // edge of the view, and that limits each move.
                            if (null == orgImageRectF) {
                                orgImageRectF = new RectF(0, 0, vh.vImageC.getWidth(), vh.vImageC.getHeight());
                            }
                            if (null == matrixImageRectF) {
                                matrixImageRectF = new RectF();
                            }
                            imageMatrix.mapRect(matrixImageRectF, orgImageRectF);

                            if (Math.abs(dx) > 0) {
                                // A rightward move is limited to the distance the image's left
                                // edge lies left of the view. Example: mapped left -100 with dx
                                // 150 gives dx 100, which brings the image edge to the view edge;
                                // a left edge at or right of 0 allows no rightward move.
                                if (dx > 0.0f) {
                                    if (matrixImageRectF.left + orgImageRectF.left < 0) {
                                        float tmpBORDERLeft = Math.abs(matrixImageRectF.left + orgImageRectF.left);
                                        if (dx > tmpBORDERLeft) {
                                            dx = tmpBORDERLeft;
                                        }
                                    } else {
                                        dx = 0.0f;
                                    }
                                } else {
                                    // A leftward move is limited by how far the image's right edge
                                    // extends past the view's right edge; with no overhang the
                                    // move is zeroed.
                                    if (matrixImageRectF.right > orgImageRectF.right) {
                                        float tmpBORDERRight = matrixImageRectF.right - orgImageRectF.right;
                                        if (Math.abs(dx) > tmpBORDERRight) {
                                            dx = -tmpBORDERRight;
                                        }
                                    } else {
                                        dx = 0.0f;
                                    }
                                }
                            }
                            if (Math.abs(dy) > 0) {
                                // Vertical moves are limited in the same way, using the top and
                                // bottom overhang.
                                if (dy > 0.0f) {
                                    if (matrixImageRectF.top + orgImageRectF.top < 0) {
                                        float tmpBORDERTop = Math.abs(matrixImageRectF.top + orgImageRectF.top);
                                        if (dy > tmpBORDERTop) {
                                            dy = tmpBORDERTop;
                                        }
                                    } else {
                                        dy = 0.0f;
                                    }
                                } else {
                                    if (matrixImageRectF.bottom > orgImageRectF.bottom) {
                                        float tmpBORDERBottom = matrixImageRectF.bottom - orgImageRectF.bottom;
                                        if (Math.abs(dy) > tmpBORDERBottom) {
                                            dy = -tmpBORDERBottom;
                                        }
                                    } else {
                                        dy = 0.0f;
                                    }
                                }
                            }
                            if (Math.abs(dx) > 0 || Math.abs(dy) > 0) {
                                // The pan is stored negated because moving the image right shifts
                                // the content under the frame left, so the next zoom must move its
                                // pivot and frame the opposite way.
                                scaleMuchX += -dx;
                                scaleMuchY += -dy;
                                imageMatrix.postTranslate(dx, dy);
                                vh.vImageC.setImageMatrix(imageMatrix);
                                setChooseImage();
                            }
                        }
                        break;
                }
                // Returning true on ACTION_DOWN is what makes the view receive the following MOVE
                // events.
                return true;
            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // At gun-ball step 0 a progress dialog with camera-switch text opens and the step
                // becomes 1 before the request; at step 2 a plain dialog opens. At step 1 no
                // dialog is opened here, but the request below still runs.
                if (device.isSupportUnitGunBall()){
                    if (unitGunLensMatchStep == 0){
                        DialogProgressModal.getInstance().setTextContent(mFragmentActivity.getString(R.string.str_switch_camera)).show(mFragmentActivity);
                        unitGunLensMatchStep = 1;
                        updateUnitGunUiByStep();
                    }else if (unitGunLensMatchStep > 1){
                        DialogProgressModal.getInstance().show(mFragmentActivity);
                    }
                }else {
                    DialogProgressModal.getInstance().show(mFragmentActivity);
                }
                // The request runs on a background thread, and results that touch the UI are
                // posted back through a view or handled in the branches below.
                ThreadExeUtil.execGlobal("LensMatchingSet", new Runnable() {
                    @Override
                    public void run() {
                        // Type 5 is sent only for the second camera of a gun-ball device; every
                        // other request uses type 3.
                        int paramType = device.isSupportUnitGunBall() && unitGunLensMatchStep ==2 ? 5 : 3;
                        int paramPointX, paramPointY, paramImageW, paramImageH;

                        if (ratio == 2|| ratio ==3) {
                            float matrixOffsetX = 0;
                            float matrixOffsetY = 0;
                            if (null == orgImageRectF) {
                                orgImageRectF = new RectF(0, 0, vh.vImageC.getWidth(), vh.vImageC.getHeight());
                            }
                            if (null == matrixImageRectF) {
                                matrixImageRectF = new RectF();
                            }
                            // The offset of the zoomed image's top-left corner is found from the
                            // mapped bounds, so the frame centre can be converted into coordinates
                            // on the zoomed image.
                            imageMatrix.mapRect(matrixImageRectF, orgImageRectF);
                            matrixOffsetX = matrixImageRectF.left - orgImageRectF.left;
                            matrixOffsetY = matrixImageRectF.top - orgImageRectF.top;
                            // Example: the frame centre at x=300 with the zoomed image's left edge
                            // at -150 gives paramPointX=450 on the zoomed image.
                            paramPointX = (int) (vh.vTarget.getX() + (vh.vTarget.getWidth() / 2)) + (int) (-matrixOffsetX);
                            paramPointY = (int) (vh.vTarget.getY() + (vh.vTarget.getHeight() / 2) + (int) (-matrixOffsetY));
                            // Clamp so half the selection fits on each side of the point. The
                            // bounds are the zoomed image's width and height, the space the point
                            // is in.
                            if ((paramPointX - (vh.vTarget.getWidth() / 2)) < 0) {
                                paramPointX = (vh.vTarget.getWidth() / 2);
                            } else if ((paramPointX + (vh.vTarget.getWidth() / 2)) > matrixImageRectF.width()) {
                                paramPointX = (int) matrixImageRectF.width() - (vh.vTarget.getWidth() / 2);
                            }
                            if ((paramPointY - (vh.vTarget.getHeight() / 2)) < 0) {
                                paramPointY = (vh.vTarget.getHeight() / 2);
                            } else if ((paramPointY + (vh.vTarget.getHeight() / 2)) > matrixImageRectF.height()) {
                                paramPointY = (int) matrixImageRectF.height() - (vh.vTarget.getHeight() / 2);
                            }

                            // At levels 2 and 3 the reported image size is the view size scaled by
                            // the same factor as the matrix, so it is in the same view pixels as
                            // the point, e.g. a 400x200 view at level 3 becomes 800x400. Level 1
                            // sends the unscaled view size.
                            int imageW = vh.vImageC.getWidth();
                            int imageH = vh.vImageC.getHeight();
                            if (ratio == 2) {
                                paramImageW = (int) (imageW * 1.5f);
                                paramImageH = (int) (imageH * 1.5f);
                                DebugLogger.log(TAG + " vConfirm " + "ratio=2 matrixOffsetX: " + matrixOffsetX + " matrixOffsetY: " + matrixOffsetY + "\n pX: " + paramPointX + " pY: " + paramPointY + " imageW: " + paramImageW + " imageH: " + paramImageH);
                            } else {
                                paramImageW = (int) (imageW * 2.0f);
                                paramImageH = (int) (imageH * 2.0f);
                                DebugLogger.log(TAG + " vConfirm " + "ratio=3 matrixOffsetX: " + matrixOffsetX + " matrixOffsetY: " + matrixOffsetY + "\n pX: " + paramPointX + " pY: " + paramPointY + " imageW: " + paramImageW + " imageH: " + paramImageH);
                            }
                        } else {
                            // Unzoomed: the point is the frame centre in view coordinates and the
                            // size is the view's own size.
                            paramPointX = (int) (vh.vTarget.getX() + (vh.vTarget.getWidth() / 2));
                            paramPointY = (int) (vh.vTarget.getY() + (vh.vTarget.getHeight() / 2));
                            paramImageW = vh.vImageC.getWidth();
                            paramImageH = vh.vImageC.getHeight();
                        }
                        // Blocks this worker thread until the request returns success or failure.
                        boolean success = mActivityVm.requestCustomLensLocation(paramType, paramPointX, paramPointY, paramImageW, paramImageH);
                        if(device.isSupportUnitGunBall()){
                            DebugLogger.log(TAG + "requestCustomLensLocation success: " + success + " unitGunLensMatchStep: " + unitGunLensMatchStep + " thread: " + Thread.currentThread().toString());
                            // After the second-camera request the flow ends: failure shows a
                            // toast, success sets the finished flag.
                            if (unitGunLensMatchStep == 2){
                                DialogProgressModal.getInstance().close();
                                if (!success) {
                                    ToastUtil.show(mFragmentActivity, R.string.str_failed_operation);
                                } else {
                                    finishAndReturnOk();
                                }
                            }else {
                                // After a first-camera request the result is handled on the main
                                // thread. Success asks the activity model to turn the ball to the
                                // other camera, and its callback posts again to move to step 2
                                // whatever finish value it reports. Failure returns to step 0.
                                vh.vLayoutGunStepTip.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (success) {
                                            mActivityVm.setUnitBallRotateToRightCamera(new RxCountDown.Callback<String>() {
                                                @Override
                                                public void onCallback(boolean finish, String obj) {
                                                    vh.vLayoutGunStepTip.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            DialogProgressModal.getInstance().close();
                                                            unitGunLensMatchStep = 2;
                                                            updateUnitGunUiByStep();
                                                        }
                                                    });
                                                }
                                            });
                                        } else {
                                            DialogProgressModal.getInstance().close();
                                            ToastUtil.show(mFragmentActivity, R.string.str_failed_operation);
                                            unitGunLensMatchStep = 0;
                                            updateUnitGunUiByStep();
                                        }
                                    }
                                });
                            }

                        }else {
                            // Non-gun devices end after this single request.
                            DialogProgressModal.getInstance().close();
                            if (!success) {
                                ToastUtil.show(mFragmentActivity, R.string.str_failed_operation);
                            } else {
                                finishAndReturnOk();
                            }
                        }
                    }
                });
            }
        });


        // Receives the system drag started from the frame or the guide views and moves the frame
        // by each location delta, clamped to the image view. setX and setY hold the last drag
        // location; ACTION_DROP and other actions are ignored.
        vh.vImageC.setOnDragListener(new View.OnDragListener() {
            float setX = 0;
            float setY = 0;
            int w = 0;
            int h = 0;

            @Override
            public boolean onDrag(View v, DragEvent event) {
                w = v.getWidth();
                h = v.getHeight();

                int selectionWidth = vTarget.getWidth();
                int selectionHeight = vTarget.getHeight();

                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        setX = event.getX();
                        setY = event.getY();
                        break;
                    case DragEvent.ACTION_DRAG_LOCATION:
                        float currentX = event.getX();
                        float currentY = event.getY();

                        // Each delta is measured from the previous event, so moving the frame by
                        // it keeps the frame under the finger.
                        moveX = currentX - setX;
                        moveY = currentY - setY;

                        setX = currentX;
                        setY = currentY;

                        // Deltas under 1 px on both axes are skipped, since the int casts below
                        // would move nothing.
                        if (Math.abs(moveX) < 1 && Math.abs(moveY) < 1) {
                            break;
                        }
                        // Clamping keeps the frame inside the image view. Example: view right 800,
                        // frame left 550 and width 200 with moveX 80 gives 830, which is at least
                        // 800, so moveX becomes 50.
                        if (moveX > 0) {
                            if (vTarget.getLeft() + moveX + vTarget.getWidth() >= vh.vImageC.getRight()) {
                                moveX = vh.vImageC.getRight() - (vTarget.getLeft() + vTarget.getWidth());
                            }
                        } else {
                            if (vTarget.getLeft() + moveX <= vh.vImageC.getLeft()) {
                                moveX = vh.vImageC.getLeft() - vTarget.getLeft();
                            }
                        }
                        if (moveY > 0) {
                            if (vTarget.getTop() + moveY + vTarget.getHeight() >= vh.vImageC.getBottom()) {
                                moveY = vh.vImageC.getBottom() - (vTarget.getTop() + vTarget.getHeight());
                            }
                        } else {
                            if (vTarget.getTop() + moveY <= vh.vImageC.getTop()) {
                                moveY = vh.vImageC.getTop() - vTarget.getTop();
                            }
                        }

                        // The new top-left corner, kept at 0 or more, is used only for the crop
                        // fractions; the frame itself is moved by the offset calls below.
                        int x = vTarget.getLeft() + (int) moveX;
                        int y = vTarget.getTop() + (int) moveY;
                        if (x < 0) {
                            x = 0;
                        }
                        if (y < 0) {
                            y = 0;
                        }

                        vTarget.offsetLeftAndRight((int) moveX);
                        vTarget.offsetTopAndBottom((int) moveY);

                        vh.vImageC.setDrawingCacheEnabled(true);
                        // Drag crops always use the drawing cache, so they match the current zoom
                        // and pan.
                        originBitmap = Bitmap.createBitmap(vh.vImageC.getDrawingCache());

                        croppedBitmap = cropBitmap(originBitmap, x / (float) w, y / (float) h, selectionWidth / (float) w, selectionHeight / (float) h);
                        vh.vImageB.setImageBitmap(croppedBitmap);

                        break;
                }
                // Returning true on ACTION_DRAG_STARTED is needed for this listener to keep
                // getting location events.
                return true;
            }
        });

        // On touch-down, hides the guide and starts a system drag with a shadow drawn from the
        // frame and no clip data or local state; other touch actions are not consumed. The frame
        // and both guide views share this handler.
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                vm.setGuideVisible(false);
                DragShadow dragShadow = new DragShadow(vTarget);
                vTarget.startDrag(null, dragShadow, null, 0);
                return true;
            }
        };
        vTarget.setOnTouchListener(onTouchListener);
        vh.vImageGuide.setOnTouchListener(onTouchListener);
        vh.vTextGuide.setOnTouchListener(onTouchListener);


    }

    @Override
    public void onInitView() {
        super.onInitView();
        GlideECameraCreator.setUrlImageView(mFragmentActivity, vh.vImageA, ImageLoadMode.DEFAULT, mActivityVm.getLensAFilePath(),R.drawable.thumbnail_device);
        vh.vImageC.setScaleType(ImageView.ScaleType.MATRIX);
        GlideECameraCreator.setUrlImageView(mFragmentActivity, vh.vImageC, ImageLoadMode.DEFAULT, mActivityVm.getLensBFilePath(), R.drawable.thumbnail_device);

        if (device.isSupportUnitGunBall()){
            updateUnitGunUiByStep();
        }
    }
}
