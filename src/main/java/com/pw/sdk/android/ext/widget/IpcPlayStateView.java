/*
 * A FrameLayout that stacks a full-size cover thumbnail under a centred vertical column holding a
 * spinner and a line of state text. The state methods switch between loading, offline and
 * cover-only by changing only the visibility and text of the spinner and label. setCoverImage
 * loads the saved thumbnail for a device channel of the current user through the Glide loader. It
 * then switches the view's background between gray and transparent depending on whether the load
 * fails or succeeds. The view starts gray with an empty cover, and the spinner and label both
 * visible.
 */
package com.pw.sdk.android.ext.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.transition.Transition;
import com.pw.image_loader.glide.BaseGlideModel;
import com.pw.image_loader.glide.Glide2Loader;
import com.pw.image_loader.glide.target.GlideViewWrapTarget;
import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.init.AppClient;
import com.un.utila.display.DensityUtil;
import com.un.utila.res.ResourceUtils;

import common.file.util.signature.Signature;

/**
 * IPC预览加载状态自定义view
 */

public class IpcPlayStateView extends FrameLayout {
  public static final String TAG = "IpcPlayStateView";

  private Context mContext;

  private AppCompatImageView mThumbnail;  // 封面图
  private LinearLayout mContentLayout;    // 中心内容布局，包括loading状态与错误信息
  private ProgressBar mProgressBar;     // 加载动画
  private AppCompatTextView mViewStateText;  // 加载状态文本

  public IpcPlayStateView(@NonNull Context context) {
    this(context, null);
  }

  public IpcPlayStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public IpcPlayStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    init(context);
  }

  private void init(Context context) {
    // The context is kept because later cover loads and resource lookups need it.
    mContext = context;

    // 设置背景
    this.setBackgroundResource(R.color.color_gray);

    // 添加封面图
    mThumbnail = new AppCompatImageView(context);
    // The thumbnail is added first, and a FrameLayout draws children in order, so the status
    // column added next always sits on top of the cover.
    this.addView(mThumbnail, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    mThumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);

    // 添加加载图与文字的布局
    mContentLayout = new LinearLayout(mContext);
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    this.addView(mContentLayout, lp);

    mContentLayout.setOrientation(LinearLayout.VERTICAL);
    mContentLayout.setGravity(Gravity.CENTER);

    // 加载图
    mProgressBar = new ProgressBar(mContext);
    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.rotate_loading);
    mProgressBar.setIndeterminateDrawable(drawable);

    int loadPx = DensityUtil.dpToPx(mContext, 30);
    int loadBottomPx = DensityUtil.dpToPx(mContext, 30);
    // 作为第三个参数传入时被当作布局权重使用
    int gravity = Gravity.CENTER;
    // The spinner is 30dp by 30dp with a 5dp gap above the text.
    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
        loadPx,
        loadBottomPx, gravity);
    lp2.bottomMargin = DensityUtil.dpToPx(mContext, 5);
    mContentLayout.addView(mProgressBar, lp2);

    // 文本
    mViewStateText = new AppCompatTextView(mContext);
    LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
    mContentLayout.addView(mViewStateText, lp3);

    // This theme colour applies only until a state method runs, because each state that shows the
    // text sets white.
    int stateTextColor = ResourceUtils.getAttrValue(mContext, R.attr.color_default_content_primary);

    mViewStateText.setTextColor(stateTextColor);
    // Dip units ignore the user's font-scale setting, so the label keeps a fixed size relative to
    // the spinner.
    mViewStateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    mViewStateText.setGravity(Gravity.CENTER);
    mViewStateText.getPaint().setFakeBoldText(true);
  }

  public void setCoverImage(int deviceId, int channelId) {
    // SCALE_ADAPT maps to CENTER_CROP below, which is the same scale type init sets.
    this.setCoverImage(deviceId, channelId, BaseGlideModel.SCALE_ADAPT);
  }

  public void setCoverImage(int deviceId, int channelId, int scaleType) {
    AppClient cli = AppClient.getInstance(mContext);
    String userCode = cli.getUserName();

    // 设置封面图
    String coverImage = BizFileUtil.getThumbnailFullPath(mContext, userCode, deviceId, channelId);
    // The value obtained for this path goes with the load as its signature, next to the path
    // itself.
    long timeSignature = Signature.obtain(coverImage);

    // A scaleType other than these two constants leaves the image view's current scale type
    // unchanged, but it is still passed on to the loader.
    if (scaleType == BaseGlideModel.SCALE_FIT_CENTER) {
      mThumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
    } else if (scaleType == BaseGlideModel.SCALE_ADAPT) {
      mThumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    Glide2Loader.into(mContext, mThumbnail, scaleType,
        coverImage, timeSignature, 0,
        new GlideViewWrapTarget(mThumbnail) {
          @Override
          public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            // After a failed load nothing covers the background, so gray is restored and the area
            // does not show through.
            IpcPlayStateView.this.setBackgroundResource(R.color.color_gray);
          }

          @Override
          public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            super.onResourceReady(resource, transition);
            // Colour 0 is fully transparent, so once the image is shown only the cover is visible
            // behind the status column.
            IpcPlayStateView.this.setBackgroundColor(0);
          }
        });
  }

  /**
   * 设置为loading状态：仅加载图，不显示文本
   */
  public void setLoadingStateGunBall() {
    // The label is only hidden, so any earlier text stays set and shows again with the next state
    // that makes it visible.
    mProgressBar.setVisibility(VISIBLE);
    mViewStateText.setVisibility(GONE);
  }

  /**
   * 设置为loading状态：加载图+loading文本
   */
  public void setLoadingStateNormal() {
    mProgressBar.setVisibility(VISIBLE);

    mViewStateText.setText(R.string.str_play_loading);
    mViewStateText.setTextColor(Color.WHITE);
    mViewStateText.setVisibility(VISIBLE);
  }

  /**
   * 设置为loading状态：无加载图+loading文本
   */
  public void setLoadingStateTiny() {
    // The text is shown without the spinner, using a different loading string from
    // setLoadingStateNormal.
    mProgressBar.setVisibility(GONE);

    mViewStateText.setText(R.string.str_loading_2);
    mViewStateText.setTextColor(Color.WHITE);
    mViewStateText.setVisibility(VISIBLE);
  }

  /**
   * 设置为离线状态
   * 不显示加载图，显示离线文字
   */
  public void setOfflineState() {
    mProgressBar.setVisibility(GONE);
    // The offline text and white colour come through ResourceUtils, not the direct resource
    // setters the loading states use.
    mViewStateText.setText(ResourceUtils.getString2(mContext, R.string.equipment_offline));

    int colorWhite = ResourceUtils.getColor2(mContext, R.color.color_white);
    mViewStateText.setTextColor(colorWhite);
    mViewStateText.setVisibility(VISIBLE);
  }

  /**
   * 只显示封面
   */
  public void showCoverOnly() {
    // The cover image and background are left as the last load set them.
    mProgressBar.setVisibility(GONE);
    mViewStateText.setVisibility(GONE);
  }

}
