/*
 * Builds the rows of a settings list from ModelAppSetting items for an ItemAdapter host. genView
 * reads the item's setting type, inflates the matching row layout and stores the item as the
 * view's tag. adapter then takes that same view and item, wraps the view in the holder class for
 * that type, and fills in text, icons, tint colours and listeners from the model. genSep inflates
 * the separator between rows, and genGroup builds the rounded card whose inner container holds
 * them. Dark styling comes from two places: each row reads model.isDark(), while the card reads
 * the isDark field set through setIsDark.
 */
package com.pw.app.ipcpro.component.common.adapter;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.nexhthome.R;
import com.pw.app.ipcpro.dialog.base.DialogNvButton;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingBindWay;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingClick;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingContentSeek;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrow;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrowPoint;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrowRemainingCameraData;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingImgClick;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingInfoBindStep;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingInfoString;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingInfoWifi;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdDetect;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdOn;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdPlan;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingPlayPageNightVision;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSeek;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSelectDate;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSelectTime;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingString;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleCheckbox;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleCheckbox2;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleIcon;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleNullString;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleSeek;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleSelectTime;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSwitchRadioSeek;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingTitleContextCopy;
import com.pw.app.ipcpro.viewholder.VhItemHorImgTitleContextArrow;
import com.pw.app.ipcpro.viewholder.VhItemTabContainer;
import com.pw.app.ipcpro.viewholder.VhItemTfcard;
import com.pw.app.ipcpro.viewholder.VhTemplateCard;
import com.pw.sdk.android.ext.itf.OnObjectResult;
import com.pw.sdk.android.ext.model.base.item.ModelAppSetting;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.widget.drawable.DrawableUtil;
import com.un.componentax.widget.ItemAdapter;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.view.ViewRadius;
import com.un.utila.res.ResourceUtils;

/**
 * Turns settings items into Android views through the three ItemAdapter factory methods plus the
 * adapter binding step. No per-row state is kept between calls: each adapter call makes a fresh
 * holder over the given view. The only mutable fields are the card dark flag and the activity used
 * for inflation, resource lookup and dialogs.
 */
@Deprecated
public class AdapterSetting implements ItemAdapter {
    /**
     * Read only by genGroup, so it colours the card and container and never the rows. Rows take
     * their dark styling from ModelAppSetting.isDark() instead. A dark screen therefore needs both
     * setIsDark(true) and dark models. The default of false gives the light card.
     */
    private boolean isDark = false;

    /**
     * Context for every LayoutInflater and ResourceUtils call, for the animation built in the
     * bind-step row, and the host passed to DialogNvButton.show. genSep, genView and genGroup
     * always use it; adapter uses it only for the row types that resolve colours, drawables or
     * dialogs.
     */
    private FragmentActivity mFragmentActivity;

    /**
     * Stores the activity as given. Every later inflation and colour lookup depends on it, so it
     * has to be the activity whose theme defines the attributes read here, such as
     * color_default_content_primary and dimen_radius_small.
     */
    public AdapterSetting(FragmentActivity fragmentActivity) {
        this.mFragmentActivity = fragmentActivity;
    }

    /**
     * Binds one row: the cast fails with a ClassCastException if the item is not a
     * ModelAppSetting. The view has to be one genView inflated for the same setting type, since
     * each holder constructor is given the layout chosen for that type. A setting type with no
     * case below binds nothing and returns silently.
     */
    @Override
    public void adapter(View view, Object item) {
        ModelAppSetting model = (ModelAppSetting) item;
        switch (model.getSettingType()) {
            // Plain clickable row. An icon id of exactly 0 hides the icon; any other value is
            // loaded as the image. The title comes from getSettingName, not getTitle.
            case ModelAppSetting.TYPE_DEFAULT: {
                VhItemAppSettingClick vhItemAppSettingString = new VhItemAppSettingClick(view);
                if (model.getIconRes() == 0) {
                    vhItemAppSettingString.vIcon.setVisibility(View.GONE);
                } else {
                    vhItemAppSettingString.vIcon.setImageResource(model.getIconRes());
                }
                vhItemAppSettingString.vSettingName.setText(model.getSettingName());
                // The model's click listener is looked up at tap time rather than at bind time, so
                // a listener set on the model after binding is still used. A null listener makes
                // the tap do nothing. Most row types below repeat this pattern.
                vhItemAppSettingString.vAll.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (null != onClickListener)
                            onClickListener.onClick(v);
                    }
                });
            }
            break;

            // Same binding as the default row, including the 0-icon rule and the tap-time listener
            // lookup, but on the string layout and its own holder.
            case ModelAppSetting.TYPE_STRING: {
                VhItemAppSettingString vhItemAppSettingString = new VhItemAppSettingString(view);
                if (model.getIconRes() == 0) {
                    vhItemAppSettingString.vIcon.setVisibility(View.GONE);
                } else {
                    vhItemAppSettingString.vIcon.setImageResource(model.getIconRes());
                }
                vhItemAppSettingString.vSettingName.setText(model.getSettingName());
                vhItemAppSettingString.vAll.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (null != onClickListener)
                            onClickListener.onClick(v);
                    }
                });
            }
            break;

            // Text-only row: it sets the name and attaches no listener, so it has no tap behaviour
            // of its own.
            case ModelAppSetting.TYPE_INFO_STRING: {
                VhItemAppSettingInfoString vhItemAppSettingString = new VhItemAppSettingInfoString(view);
                vhItemAppSettingString.vSettingName.setText(model.getSettingName());
            }
            break;

            // Shows a step caption above an image built from the model's list of drawable resource
            // ids.
            case ModelAppSetting.TYPE_INFO_BIND_STEP: {
                VhItemAppSettingInfoBindStep vhItemAppSettingInfoBindStep = new VhItemAppSettingInfoBindStep(view);
                vhItemAppSettingInfoBindStep.vStepName.setText(model.getSettingName());

                // The resource id list and the value 250 go to DrawableUtil.getAnimDrawable, and
                // the resulting drawable replaces whatever the image view showed before.
                Drawable stepAnim = DrawableUtil.getAnimDrawable(mFragmentActivity, model.getDrawableResIds(), 250);
                vhItemAppSettingInfoBindStep.vStepImage.setImageDrawable(stepAnim);
                // start() is called only when the result really is an AnimationDrawable. Any other
                // drawable is shown as a still image, and a null result fails the instanceof test,
                // so nothing is started.
                if (stepAnim instanceof AnimationDrawable) {
                    ((AnimationDrawable) stepAnim).start();
                }
            }
            break;

            // The signal icon is always the strong-wifi vector background, whatever the model
            // holds. The label comes from getTitle, not getSettingName.
            case ModelAppSetting.TYPE_INFO_WIFI: {
                VhItemAppSettingInfoWifi vhItemAppSettingWifi = new VhItemAppSettingInfoWifi(view);
                vhItemAppSettingWifi.vWifiRssi.setBackgroundResource(R.drawable.vector_device_setting_wifi_strong);
                vhItemAppSettingWifi.vSettingName.setText(model.getTitle());
            }
            break;

            // Only the date selector view gets the throttled listener, so taps elsewhere on the
            // row are not routed to the model.
            case ModelAppSetting.TYPE_SELECT_DATE: {
                VhItemAppSettingSelectDate vhItemAppSettingSelectDate = new VhItemAppSettingSelectDate(view);
                vhItemAppSettingSelectDate.vSettingName.setText(model.getSettingName());
                vhItemAppSettingSelectDate.vSelectDate.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (null != onClickListener)
                            onClickListener.onClick(v);
                    }
                });
            }
            break;

            // Start and end selectors both call the same model listener. It receives the tapped
            // view as its argument and must tell the two apart from that view.
            case ModelAppSetting.TYPE_SELECT_TIME: {
                VhItemAppSettingSelectTime vhItemAppSettingSelectTime = new VhItemAppSettingSelectTime(view);
                vhItemAppSettingSelectTime.vSettingName.setText(model.getSettingName());
                vhItemAppSettingSelectTime.vSelectStartTime.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (null != onClickListener)
                            onClickListener.onClick(v);
                    }
                });
                vhItemAppSettingSelectTime.vSelectEndTime.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (null != onClickListener)
                            onClickListener.onClick(v);
                    }
                });

            }
            break;

            // Only the name is bound. No switch, radio or seek listener is attached, and no state
            // is read from the model.
            case ModelAppSetting.TYPE_SWITCH_RADIO_SEEK: {
                VhItemAppSettingSwitchRadioSeek vhItemAppSettingString = new VhItemAppSettingSwitchRadioSeek(view);
                vhItemAppSettingString.vSettingName.setText(model.getSettingName());

            }
            break;

            // Seek row. An icon id of 0 or below hides the icon. Visibility is set in both
            // branches, so the outcome does not depend on the state of the inflated view.
            case ModelAppSetting.TYPE_SEEK: {
                VhItemAppSettingSeek vhItemAppSettingSeek = new VhItemAppSettingSeek(view);
                int iconRes = model.getIconRes();
                if (iconRes <= 0) {
                    vhItemAppSettingSeek.vIcon.setVisibility(View.GONE);
                } else {
                    vhItemAppSettingSeek.vIcon.setVisibility(View.VISIBLE);
                    vhItemAppSettingSeek.vIcon.setImageResource(iconRes);
                }
                vhItemAppSettingSeek.vSettingName.setText(model.getSettingName());

                // Dark rows use the white colour resource for both the icon tint and the title.
                // Light rows resolve the theme attribute color_default_content_primary, so the
                // light colour follows the activity theme.
                if (model.isDark()) {
                    ImageViewCompat.setImageTintList(vhItemAppSettingSeek.vIcon, ColorStateList.valueOf(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white)));
                    vhItemAppSettingSeek.vSettingName.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white));
                } else {
                    ImageViewCompat.setImageTintList(vhItemAppSettingSeek.vIcon, ColorStateList.valueOf(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));
                    vhItemAppSettingSeek.vSettingName.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary));
                }

                // Only the end of a drag is reported. Moving the thumb from 10 to 40 calls the
                // model's result callback once, with 40. Progress changes made in code never fire
                // onStopTrackingTouch, so they report nothing. The starting progress is not taken
                // from the model here.
                vhItemAppSettingSeek.vSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // The result callback is read at release time, so a null callback simply
                        // drops the value.
                        OnObjectResult onResultEvent = model.getOnResultEvent();
                        if (null != onResultEvent)
                            onResultEvent.onResult(seekBar.getProgress());

                    }
                });
            }
            break;

            // Unlike the default row, the picture gets model.getIconRes() with no check for 0 and
            // is never hidden. The whole row gets the throttled tap-time listener.
            case ModelAppSetting.TYPE_INFO_BIND_WAY: {
                VhItemAppSettingBindWay vhItemAppSettingBindWay = new VhItemAppSettingBindWay(view);
                vhItemAppSettingBindWay.vPic.setImageResource(model.getIconRes());
                vhItemAppSettingBindWay.vSettingName.setText(model.getSettingName());
                vhItemAppSettingBindWay.vAll.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (null != onClickListener)
                            onClickListener.onClick(v);
                    }
                });
            }
            break;

            // Same binding as the bind-way row: the icon is set unconditionally, then the name and
            // a whole-row throttled listener.
            case ModelAppSetting.TYPE_INFO_IMG_CLICK: {
                VhItemAppSettingImgClick vhItemAppSettingImgClick = new VhItemAppSettingImgClick(view);
                vhItemAppSettingImgClick.vIcon.setImageResource(model.getIconRes());
                vhItemAppSettingImgClick.vSettingName.setText(model.getSettingName());
                vhItemAppSettingImgClick.vAll.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (null != onClickListener)
                            onClickListener.onClick(v);
                    }
                });

            }
            break;

            // Only constructs the holder over the tab container layout; no model field is read and
            // nothing is bound.
            case ModelAppSetting.TYPE_TAB_CONTAINER: {
                VhItemTabContainer vhItemAppSettingBindWay = new VhItemTabContainer(view);
            }
            break;

            // Title-only binding: the colour follows model.isDark() and the weight follows
            // model.isTitleBold().
            case ModelAppSetting.TYPE_TITLE_CONTEXT_COPY: {
                VhItemAppSettingTitleContextCopy vhItemAppSettingBindWay = new VhItemAppSettingTitleContextCopy(view);
                if (model.isDark()) {
                    vhItemAppSettingBindWay.vTitle.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white));
                } else {
                    vhItemAppSettingBindWay.vTitle.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary));
                }
                // Both branches set a typeface on the title's Paint, so the weight always matches
                // the current model rather than an earlier state of the view.
                if (model.isTitleBold()) {
                    vhItemAppSettingBindWay.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    vhItemAppSettingBindWay.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
                }
                vhItemAppSettingBindWay.vTitle.setText(model.getTitle());

                String content = model.getContent();
                //todo 没有设置文本框
            }
            break;


            // Night-vision row with a help button that opens a dialog.
            case ModelAppSetting.TYPE_TITLE_SUBTITLE_NV_SWITCH_ICON: {
                VhItemAppSettingPlayPageNightVision vhItemAppSettingBindWay = new VhItemAppSettingPlayPageNightVision(view);
                vhItemAppSettingBindWay.vTitle.setText(model.getTitle());

                // The model's title-bold flag is reused here as the flag that shows the dialog's
                // third part. Both it and the hint text are captured at bind time, so model
                // changes after binding do not reach the dialog until the row is bound again.
                boolean isSmart = model.isTitleBold();
                String hintText = model.getHintText();
                vhItemAppSettingBindWay.vHelp.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        // Every tap creates a new dialog instance. getData() is read at tap time,
                        // unlike the hint and the flag. The dialog's own click listener calls
                        // close on the DialogProgressModal instance, and the dialog is shown on
                        // the stored activity.
                        DialogNvButton dialogNvButton = DialogNvButton.newInstance();
                        dialogNvButton.setContent(hintText);
                        dialogNvButton.setPart3Visible(isSmart);
                        dialogNvButton.setArgs(model.getData());
                        dialogNvButton.setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogProgressModal.getInstance().close();
                            }
                        });
                        dialogNvButton.show(mFragmentActivity);
                    }
                });

                // Dark mode tints the tab, help and icon images white and makes the title, the
                // three subtitle texts and the item text white.
                if (model.isDark()) {
                    ImageViewCompat.setImageTintList(vhItemAppSettingBindWay.vTab, ColorStateList.valueOf(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white)));
                    ImageViewCompat.setImageTintList(vhItemAppSettingBindWay.vHelp, ColorStateList.valueOf(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white)));
                    ImageViewCompat.setImageTintList(vhItemAppSettingBindWay.vIcon, ColorStateList.valueOf(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white)));
                    vhItemAppSettingBindWay.vTitle.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white));
                    vhItemAppSettingBindWay.vSubTitleSpotLight.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white));
                    vhItemAppSettingBindWay.vSubTitleIRLight.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white));
                    vhItemAppSettingBindWay.vSubTitleForSuperNightVision.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white));
                    vhItemAppSettingBindWay.vItem.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white));
                } else {
                    ImageViewCompat.setImageTintList(vhItemAppSettingBindWay.vTab, ColorStateList.valueOf(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));
                    ImageViewCompat.setImageTintList(vhItemAppSettingBindWay.vHelp, ColorStateList.valueOf(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));
                    ImageViewCompat.setImageTintList(vhItemAppSettingBindWay.vIcon, ColorStateList.valueOf(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));
                    vhItemAppSettingBindWay.vTitle.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_primary_black));
                    vhItemAppSettingBindWay.vSubTitleSpotLight.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_primary_black));
                    vhItemAppSettingBindWay.vSubTitleIRLight.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_primary_black));
                    vhItemAppSettingBindWay.vSubTitleForSuperNightVision.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_primary_black));
                    vhItemAppSettingBindWay.vItem.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_primary_black));
                }
            }
            break;

            // Name plus a whole-row throttled listener that reads the model at tap time; no
            // subtitle is bound.
            case ModelAppSetting.TYPE_SUBTITLE_NULL_STRING: {
                VhItemAppSettingSubtitleNullString vhItemAppSettingSubtitle = new VhItemAppSettingSubtitleNullString(view);
                vhItemAppSettingSubtitle.vSettingName.setText(model.getSettingName());
                vhItemAppSettingSubtitle.vAll.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (null != onClickListener)
                            onClickListener.onClick(v);
                    }
                });
            }
            break;

            // Subtitle row. TextUtils.isEmpty is true for both null and "", so either value hides
            // the subtitle line and any other text shows it.
            case ModelAppSetting.TYPE_SUBTITLE: {
                VhItemAppSettingSubtitle vhItemAppSettingSubtitle = new VhItemAppSettingSubtitle(view);
                vhItemAppSettingSubtitle.vSettingName.setText(model.getSettingName());
                String subtitle = model.getSubtitle();
                if (!TextUtils.isEmpty(subtitle)) {
                    vhItemAppSettingSubtitle.vSubTitle.setVisibility(View.VISIBLE);
                    vhItemAppSettingSubtitle.vSubTitle.setText(subtitle);
                } else {
                    vhItemAppSettingSubtitle.vSubTitle.setVisibility(View.GONE);
                }
                vhItemAppSettingSubtitle.vAll.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (null != onClickListener)
                            onClickListener.onClick(v);
                    }
                });
            }
            break;

            // Same subtitle show/hide rule as the subtitle row, but no listener of any kind is
            // attached, including to the seek part of the layout.
            case ModelAppSetting.TYPE_CONTENT_SEEK: {
                VhItemAppSettingContentSeek vhItemAppSettingContentSeek = new VhItemAppSettingContentSeek(view);
                vhItemAppSettingContentSeek.vSettingName.setText(model.getSettingName());
                String subtitle = model.getSubtitle();
                if (!TextUtils.isEmpty(subtitle)) {
                    vhItemAppSettingContentSeek.vSubTitle.setVisibility(View.VISIBLE);
                    vhItemAppSettingContentSeek.vSubTitle.setText(subtitle);
                } else {
                    vhItemAppSettingContentSeek.vSubTitle.setVisibility(View.GONE);
                }

            }
            break;
            // The subtitle is set even when it is null or empty, with no visibility change. Only
            // the switch view gets the throttled listener, and the switch's checked state is not
            // set from the model here.
            case ModelAppSetting.TYPE_SUBTITLE_SWITCH: {
                VhItemAppSettingSubtitleSwitch vhItemAppSettingSubtitleSwitch = new VhItemAppSettingSubtitleSwitch(view);
                vhItemAppSettingSubtitleSwitch.vSettingName.setText(model.getSettingName());
                vhItemAppSettingSubtitleSwitch.vSubTitle.setText(model.getSubtitle());
                vhItemAppSettingSubtitleSwitch.vSwitch.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (null != onClickListener)
                            onClickListener.onClick(v);
                    }
                });
            }
            break;

            // Same null-or-empty subtitle rule as the subtitle row, with the throttled listener on
            // the whole row rather than on the checkbox.
            case ModelAppSetting.TYPE_SUBTITLE_CHECKBOX: {
                VhItemAppSettingSubtitleCheckbox vhItemAppSettingSubtitleCheckbox = new VhItemAppSettingSubtitleCheckbox(view);
                vhItemAppSettingSubtitleCheckbox.vSettingName.setText(model.getSettingName());
                String subtitle = model.getSubtitle();

                if (TextUtils.isEmpty(subtitle)) {
                    vhItemAppSettingSubtitleCheckbox.vSubTitle.setVisibility(View.GONE);
                } else {
                    vhItemAppSettingSubtitleCheckbox.vSubTitle.setVisibility(View.VISIBLE);
                    vhItemAppSettingSubtitleCheckbox.vSubTitle.setText(subtitle);
                }
                vhItemAppSettingSubtitleCheckbox.vAll.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (null != onClickListener)
                            onClickListener.onClick(v);
                    }
                });
            }
            break;

            // The name view receives getTitle, not getSettingName. The subtitle is set
            // unconditionally, whatever its value.
            case ModelAppSetting.TYPE_TITLE_SUBTITLE_CHECKBOX: {
                VhItemAppSettingSubtitleCheckbox2 vhItemAppSettingSubtitleCheckbox2 = new VhItemAppSettingSubtitleCheckbox2(view);
                vhItemAppSettingSubtitleCheckbox2.vSettingName.setText(model.getTitle());
                vhItemAppSettingSubtitleCheckbox2.vSubTitle.setText(model.getSubtitle());
                vhItemAppSettingSubtitleCheckbox2.vAll.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (null != onClickListener)
                            onClickListener.onClick(v);
                    }
                });
            }
            break;

            // The row, the start-time view and the end-time view all call the same model listener,
            // read at tap time. The listener gets the tapped view and has to tell the three
            // sources apart itself.
            case ModelAppSetting.TYPE_SUBTITLE_SELECT_TIME: {
                VhItemAppSettingSubtitleSelectTime vhItemAppSettingSubtitleSelectTime = new VhItemAppSettingSubtitleSelectTime(view);
                vhItemAppSettingSubtitleSelectTime.vSettingName.setText(model.getSettingName());
                vhItemAppSettingSubtitleSelectTime.vSubTitle.setText(model.getSubtitle());

                vhItemAppSettingSubtitleSelectTime.vAll.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (null != onClickListener)
                            onClickListener.onClick(v);
                    }
                });

                vhItemAppSettingSubtitleSelectTime.vStartTime.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (null != onClickListener)
                            onClickListener.onClick(v);
                    }
                });
                vhItemAppSettingSubtitleSelectTime.vEndTime.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (null != onClickListener)
                            onClickListener.onClick(v);
                    }
                });


            }
            break;


            // Binds the name and shows the subtitle only when it is non-empty. No listener is
            // attached, and the hint text read here is not put on any view.
            case ModelAppSetting.TYPE_SUBTITLE_ICON: {
                VhItemAppSettingSubtitleIcon vhItemAppSettingSubtitleIcon = new VhItemAppSettingSubtitleIcon(view);
                vhItemAppSettingSubtitleIcon.vSettingName.setText(model.getSettingName());
                String subtitle = model.getSubtitle();
                String hintText = model.getHintText();

                if (TextUtils.isEmpty(subtitle)) {
                    vhItemAppSettingSubtitleIcon.vSubTitle.setVisibility(View.GONE);
                } else {
                    vhItemAppSettingSubtitleIcon.vSubTitle.setVisibility(View.VISIBLE);
                    vhItemAppSettingSubtitleIcon.vSubTitle.setText(subtitle);
                }

                //todo 没有设置hint内容
            }
            break;

            // The three lamp rows bind the name and subtitle on their own holders and layouts. No
            // listener or switch state is set for any of them.
            case ModelAppSetting.TYPE_LAMPD_ON: {
                VhItemAppSettingLampdOn vhItemAppSettingSubtitleSwitch = new VhItemAppSettingLampdOn(view);
                vhItemAppSettingSubtitleSwitch.vSettingName.setText(model.getSettingName());
                vhItemAppSettingSubtitleSwitch.vSubTitle.setText(model.getSubtitle());
            }
            break;
            // Same name-and-subtitle binding as the lamp-on row, on the detect layout.
            case ModelAppSetting.TYPE_LAMPD_DETECT: {
                VhItemAppSettingLampdDetect vhItemAppSettingSubtitleSwitch = new VhItemAppSettingLampdDetect(view);
                vhItemAppSettingSubtitleSwitch.vSettingName.setText(model.getSettingName());
                vhItemAppSettingSubtitleSwitch.vSubTitle.setText(model.getSubtitle());
            }
            break;
            // Same name-and-subtitle binding as the lamp-on row, on the plan layout.
            case ModelAppSetting.TYPE_LAMPD_PLAN: {
                VhItemAppSettingLampdPlan vhItemAppSettingSubtitleSwitch = new VhItemAppSettingLampdPlan(view);
                vhItemAppSettingSubtitleSwitch.vSettingName.setText(model.getSettingName());
                vhItemAppSettingSubtitleSwitch.vSubTitle.setText(model.getSubtitle());
            }
            break;


            // Only the title view is clickable through the model listener; taps on the seek bar or
            // elsewhere on the row are not routed.
            case ModelAppSetting.TYPE_SUBTITLE_SEEK: {
                VhItemAppSettingSubtitleSeek vhItemAppSettingSubtitleSeek = new VhItemAppSettingSubtitleSeek(view);
                vhItemAppSettingSubtitleSeek.vSettingName.setText(model.getSettingName());
                vhItemAppSettingSubtitleSeek.vSubTitle.setText(model.getSubtitle());

                vhItemAppSettingSubtitleSeek.vTitle.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (null != onClickListener)
                            onClickListener.onClick(v);
                    }
                });
            }
            break;

            // Icon and title colours are set before the icon is resolved, so a hidden icon still
            // has its tint ready.
            case ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW_POINT: {
                VhItemAppSettingHorIconTitleContextArrowPoint vhItemHorIconTitleContextArrowPoint = new VhItemAppSettingHorIconTitleContextArrowPoint(view);
                if (model.isDark()) {
                    ImageViewCompat.setImageTintList(vhItemHorIconTitleContextArrowPoint.vIcon, ColorStateList.valueOf(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white)));
                    vhItemHorIconTitleContextArrowPoint.vTitle.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white));

                } else {
                    ImageViewCompat.setImageTintList(vhItemHorIconTitleContextArrowPoint.vIcon, ColorStateList.valueOf(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));
                    vhItemHorIconTitleContextArrowPoint.vTitle.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary));
                }

                // An icon id of 0 or below hides the icon, for example 0 when the model has no
                // icon. Any positive id makes the icon visible and loads it.
                int iconRes = model.getIconRes();
                if (iconRes <= 0) {
                    vhItemHorIconTitleContextArrowPoint.vIcon.setVisibility(View.GONE);
                } else {
                    vhItemHorIconTitleContextArrowPoint.vIcon.setVisibility(View.VISIBLE);
                    vhItemHorIconTitleContextArrowPoint.vIcon.setImageResource(iconRes);
                }
                String title = model.getTitle();
                vhItemHorIconTitleContextArrowPoint.vTitle.setText(title);
                String content = model.getContent();
                vhItemHorIconTitleContextArrowPoint.vContent.setText(content);

                //todo 没有实现点
                View.OnClickListener onClickListener = model.getOnClickListener();
                // The model's listener decides clickability. With null, the arrow is hidden and
                // the row stops reacting to taps. With a listener, the row is clickable and the
                // arrow appears only when isEnter() is true, so a row can be tappable without an
                // arrow.
                if (null == onClickListener) {
                    vhItemHorIconTitleContextArrowPoint.vArrow.setVisibility(View.GONE);
                    vhItemHorIconTitleContextArrowPoint.vAll.setClickable(false);
                } else {
                    if (model.isEnter()) {
                        vhItemHorIconTitleContextArrowPoint.vArrow.setVisibility(View.VISIBLE);
                    } else {
                        vhItemHorIconTitleContextArrowPoint.vArrow.setVisibility(View.GONE);
                    }
                    // Unlike most rows, the model's listener is installed directly. It is not
                    // throttled, and it is fixed at bind time: a listener changed on the model
                    // later is not used until the row is bound again.
                    vhItemHorIconTitleContextArrowPoint.vAll.setOnClickListener(onClickListener);
                }

            }
            break;

            // Switch row with the same dark tint and icon-id rules as the arrow rows.
            case ModelAppSetting.TYPE_HOR_ICON_TITLE_SWITCH: {
                VhItemAppSettingHorIconTitleSwitch vhItemHorIconTitleContextArrowPoint = new VhItemAppSettingHorIconTitleSwitch(view);
                if (model.isDark()) {
                    ImageViewCompat.setImageTintList(vhItemHorIconTitleContextArrowPoint.vIcon, ColorStateList.valueOf(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white)));
                    vhItemHorIconTitleContextArrowPoint.vTitle.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white));

                } else {
                    ImageViewCompat.setImageTintList(vhItemHorIconTitleContextArrowPoint.vIcon, ColorStateList.valueOf(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));
                    vhItemHorIconTitleContextArrowPoint.vTitle.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary));
                }
                int iconRes = model.getIconRes();
                if (iconRes <= 0) {
                    vhItemHorIconTitleContextArrowPoint.vIcon.setVisibility(View.GONE);
                } else {
                    vhItemHorIconTitleContextArrowPoint.vIcon.setVisibility(View.VISIBLE);
                    vhItemHorIconTitleContextArrowPoint.vIcon.setImageResource(iconRes);
                }
                String title = model.getTitle();
                vhItemHorIconTitleContextArrowPoint.vTitle.setText(title);

                // A checked-change listener is installed only if the model has a result callback
                // at bind time. Inside, the callback is fetched again on each change, so replacing
                // it on the model still takes effect. It receives the new checked value, for
                // example true when the switch is turned on.
                OnObjectResult onResultEvent = model.getOnResultEvent();
                if (null != onResultEvent) {
                    vhItemHorIconTitleContextArrowPoint.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            OnObjectResult onResultEvent = model.getOnResultEvent();
                            if (null != onResultEvent) {
                                onResultEvent.onResult(isChecked);
                            }
                        }
                    });
                } else {
                    // With no callback at bind time, null is passed, so switch changes report
                    // nothing. The switch's checked state is never set from the model here.
                    vhItemHorIconTitleContextArrowPoint.vSwitch.setOnCheckedChangeListenerNoWatch(null);
                }
            }
            break;

            // Same binding as the arrow-point row on its own layout: tint, icon-id rule, title,
            // content, and the null-listener and isEnter arrow rules with an unthrottled listener
            // fixed at bind time.
            case ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW_REMAINING_CAMERA_DATA: {
                VhItemAppSettingHorIconTitleContextArrowRemainingCameraData vhItemHorIconTitleContextArrowPoint = new VhItemAppSettingHorIconTitleContextArrowRemainingCameraData(view);
                if (model.isDark()) {
                    ImageViewCompat.setImageTintList(vhItemHorIconTitleContextArrowPoint.vIcon, ColorStateList.valueOf(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white)));
                    vhItemHorIconTitleContextArrowPoint.vTitle.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white));

                } else {
                    ImageViewCompat.setImageTintList(vhItemHorIconTitleContextArrowPoint.vIcon, ColorStateList.valueOf(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));
                    vhItemHorIconTitleContextArrowPoint.vTitle.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary));
                }

                int iconRes = model.getIconRes();
                if (iconRes <= 0) {
                    vhItemHorIconTitleContextArrowPoint.vIcon.setVisibility(View.GONE);
                } else {
                    vhItemHorIconTitleContextArrowPoint.vIcon.setVisibility(View.VISIBLE);
                    vhItemHorIconTitleContextArrowPoint.vIcon.setImageResource(iconRes);
                }
                String title = model.getTitle();
                vhItemHorIconTitleContextArrowPoint.vTitle.setText(title);
                String content = model.getContent();
                vhItemHorIconTitleContextArrowPoint.vContent.setText(content);

                View.OnClickListener onClickListener = model.getOnClickListener();
                if (null == onClickListener) {
                    vhItemHorIconTitleContextArrowPoint.vArrow.setVisibility(View.GONE);
                    vhItemHorIconTitleContextArrowPoint.vAll.setClickable(false);
                } else {
                    if (model.isEnter()) {
                        vhItemHorIconTitleContextArrowPoint.vArrow.setVisibility(View.VISIBLE);
                    } else {
                        vhItemHorIconTitleContextArrowPoint.vArrow.setVisibility(View.GONE);
                    }
                    vhItemHorIconTitleContextArrowPoint.vAll.setOnClickListener(onClickListener);
                }

            }
            break;

            // Same binding as the arrow-point row: colours follow isDark(), an icon id of 0 or
            // below hides the icon, title and content are set, and arrow and clickability come
            // from the listener and isEnter().
            case ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW: {
                VhItemAppSettingHorIconTitleContextArrow vhItemHorIconTitleContextArrow = new VhItemAppSettingHorIconTitleContextArrow(view);
                if (model.isDark()) {
                    ImageViewCompat.setImageTintList(vhItemHorIconTitleContextArrow.vIcon, ColorStateList.valueOf(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white)));
                    vhItemHorIconTitleContextArrow.vTitle.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white));

                } else {
                    ImageViewCompat.setImageTintList(vhItemHorIconTitleContextArrow.vIcon, ColorStateList.valueOf(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));
                    vhItemHorIconTitleContextArrow.vTitle.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary));
                }
                int iconRes = model.getIconRes();
                if (iconRes <= 0) {
                    vhItemHorIconTitleContextArrow.vIcon.setVisibility(View.GONE);
                } else {
                    vhItemHorIconTitleContextArrow.vIcon.setVisibility(View.VISIBLE);
                    vhItemHorIconTitleContextArrow.vIcon.setImageResource(iconRes);
                }
                String title = model.getTitle();
                vhItemHorIconTitleContextArrow.vTitle.setText(title);
                String content = model.getContent();
                vhItemHorIconTitleContextArrow.vContent.setText(content);

                View.OnClickListener onClickListener = model.getOnClickListener();
                if (null == onClickListener) {
                    vhItemHorIconTitleContextArrow.vArrow.setVisibility(View.GONE);
                    vhItemHorIconTitleContextArrow.vAll.setClickable(false);
                } else {
                    if (model.isEnter()) {
                        vhItemHorIconTitleContextArrow.vArrow.setVisibility(View.VISIBLE);
                    } else {
                        vhItemHorIconTitleContextArrow.vArrow.setVisibility(View.GONE);
                    }
                    vhItemHorIconTitleContextArrow.vAll.setOnClickListener(onClickListener);
                }
            }
            break;
            // Same icon, text, arrow and click rules as the arrow row, but no dark tint is
            // applied, so icon and title keep the colours from the layout.
            case ModelAppSetting.TYPE_HOR_IMG_TITLE_CONTEXT_ARROW: {
                VhItemHorImgTitleContextArrow vhItemHorIconTitleContextArrow = new VhItemHorImgTitleContextArrow(view);
                int iconRes = model.getIconRes();
                if (iconRes <= 0) {
                    vhItemHorIconTitleContextArrow.vIcon.setVisibility(View.GONE);
                } else {
                    vhItemHorIconTitleContextArrow.vIcon.setVisibility(View.VISIBLE);
                    vhItemHorIconTitleContextArrow.vIcon.setImageResource(iconRes);
                }
                String title = model.getTitle();
                vhItemHorIconTitleContextArrow.vTitle.setText(title);
                String content = model.getContent();
                vhItemHorIconTitleContextArrow.vContent.setText(content);

                View.OnClickListener onClickListener = model.getOnClickListener();
                if (null == onClickListener) {
                    vhItemHorIconTitleContextArrow.vArrow.setVisibility(View.GONE);
                    vhItemHorIconTitleContextArrow.vAll.setClickable(false);
                } else {
                    if (model.isEnter()) {
                        vhItemHorIconTitleContextArrow.vArrow.setVisibility(View.VISIBLE);
                    } else {
                        vhItemHorIconTitleContextArrow.vArrow.setVisibility(View.GONE);
                    }
                    vhItemHorIconTitleContextArrow.vAll.setOnClickListener(onClickListener);
                }
            }
            break;

            // Sets the title and both subtitles unconditionally, with no visibility changes and no
            // listeners.
            case ModelAppSetting.TYPE_TFCARD: {
                VhItemTfcard vhItemTfcard = new VhItemTfcard(view);
                vhItemTfcard.vTitle.setText(model.getTitle());
                vhItemTfcard.vSubTitle1.setText(model.getSubtitle());
                vhItemTfcard.vSubTitle2.setText(model.getSubtitle2());
            }
            break;
        }
    }

    /**
     * Inflates the separator layout. Passing the parent with attachToRoot false lets the layout
     * take its layout params from the parent without being added to it.
     */
    @Override
    public View genSep(ViewGroup parent) {
        return LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_item_sep, parent, false);
    }

    /**
     * Picks and inflates the row layout for the item's setting type; the cast fails for anything
     * other than a ModelAppSetting. Each case here has a matching case in adapter, which relies on
     * the layout chosen here. A type that matches no case leaves the view null.
     */
    @Override
    public View genView(ViewGroup parent, Object item) {
        ModelAppSetting model = (ModelAppSetting) item;
        View view = null;
        // The inflater comes from the stored activity, so theme attributes inside the row layouts
        // resolve against that activity's theme.
        LayoutInflater layoutInflater = LayoutInflater.from(mFragmentActivity);
        switch (model.getSettingType()) {
            case ModelAppSetting.TYPE_DEFAULT: {
                view = layoutInflater.inflate(R.layout.layout_item_app_setting_click, parent, false);
            }
            break;

            case ModelAppSetting.TYPE_STRING: {
                view = layoutInflater.inflate(R.layout.layout_item_app_setting_string, parent, false);
            }
            break;

            case ModelAppSetting.TYPE_INFO_STRING: {
                view = layoutInflater.inflate(R.layout.layout_item_app_setting_info_string, parent, false);
            }
            break;

            case ModelAppSetting.TYPE_INFO_BIND_STEP: {
                view = layoutInflater.inflate(R.layout.layout_item_app_setting_info_bind_step, parent, false);
            }
            break;

            case ModelAppSetting.TYPE_INFO_WIFI: {
                view = layoutInflater.inflate(R.layout.layout_item_app_setting_info_wifi, parent, false);
            }
            break;
            case ModelAppSetting.TYPE_SELECT_DATE: {
                view = layoutInflater.inflate(R.layout.layout_item_app_setting_select_date, parent, false);
            }
            break;

            case ModelAppSetting.TYPE_SELECT_TIME: {
                view = layoutInflater.inflate(R.layout.layout_item_app_setting_select_time, parent, false);
            }
            break;

            case ModelAppSetting.TYPE_SWITCH_RADIO_SEEK: {
                view = layoutInflater.inflate(R.layout.layout_item_app_setting_switch_radio_seek, parent, false);
            }
            break;

            case ModelAppSetting.TYPE_SEEK: {
                view = layoutInflater.inflate(R.layout.layout_item_app_setting_seek, parent, false);
            }
            break;

            case ModelAppSetting.TYPE_INFO_BIND_WAY: {
                view = layoutInflater.inflate(R.layout.layout_item_app_setting_bind_way, parent, false);
            }
            break;

            case ModelAppSetting.TYPE_INFO_IMG_CLICK: {
                view = layoutInflater.inflate(R.layout.layout_item_app_setting_img_click, parent, false);
            }
            break;

            case ModelAppSetting.TYPE_TAB_CONTAINER: {
                view = layoutInflater.inflate(R.layout.layout_item_tab_container, parent, false);
            }
            break;

            case ModelAppSetting.TYPE_TITLE_CONTEXT_COPY: {
                view = layoutInflater.inflate(R.layout.layout_item_app_setting_title_context_copy, parent, false);
            }
            break;

            case ModelAppSetting.TYPE_TITLE_SUBTITLE_NV_SWITCH_ICON: {
                view = layoutInflater.inflate(R.layout.layout_item_app_setting_play_page_night_vision, parent, false);
            }
            break;

            case ModelAppSetting.TYPE_SUBTITLE_NULL_STRING: {
                view = layoutInflater.inflate(R.layout.layout_item_app_setting_subtitle_null_string, parent, false);
            }
            break;

            case ModelAppSetting.TYPE_SUBTITLE: {
                view = layoutInflater.inflate(R.layout.layout_item_app_setting_subtitle, parent, false);
            }
            break;

            case ModelAppSetting.TYPE_CONTENT_SEEK: {
                view = layoutInflater.inflate(R.layout.layout_item_app_setting_content_seek, parent, false);
            }
            break;

            case ModelAppSetting.TYPE_SUBTITLE_SWITCH: {
                view = layoutInflater.inflate(R.layout.layout_item_app_setting_subtitle_switch, parent, false);
            }
            break;

            case ModelAppSetting.TYPE_SUBTITLE_CHECKBOX: {
                view = layoutInflater.inflate(R.layout.layout_item_app_setting_subtitle_checkbox, parent, false);
            }
            break;

            case ModelAppSetting.TYPE_TITLE_SUBTITLE_CHECKBOX: {
                view = layoutInflater.inflate(R.layout.layout_item_app_setting_subtitle_checkbox_2, parent, false);
            }
            break;


            case ModelAppSetting.TYPE_SUBTITLE_SEEK: {
                view = layoutInflater.inflate(R.layout.layout_item_app_setting_subtitle_seek, parent, false);
            }
            break;
            case ModelAppSetting.TYPE_SUBTITLE_ICON: {
                view = layoutInflater.inflate(R.layout.layout_item_app_setting_subtitle_icon, parent, false);
            }
            break;

            case ModelAppSetting.TYPE_SUBTITLE_SELECT_TIME: {
                view = layoutInflater.inflate(R.layout.layout_item_app_setting_subtitle_select_time, parent, false);
            }
            break;


            case ModelAppSetting.TYPE_LAMPD_ON: {
                view = layoutInflater.inflate(R.layout.layout_item_app_setting_lampd_on, parent, false);
            }
            break;

            case ModelAppSetting.TYPE_LAMPD_DETECT: {
                view = layoutInflater.inflate(R.layout.layout_item_app_setting_lampd_detect, parent, false);
            }
            break;

            case ModelAppSetting.TYPE_LAMPD_PLAN: {
                view = layoutInflater.inflate(R.layout.layout_item_app_setting_lampd_plan, parent, false);
            }
            break;

            case ModelAppSetting.TYPE_HOR_ICON_TITLE_SWITCH: {
                view = layoutInflater.inflate(R.layout.layout_item_app_setting_hor_icon_title_switch, parent, false);
            }
            break;

            case ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW: {
                view = layoutInflater.inflate(R.layout.layout_item_app_setting_hor_icon_title_context_arrow, parent, false);
            }
            break;

            case ModelAppSetting.TYPE_HOR_IMG_TITLE_CONTEXT_ARROW: {
                view = layoutInflater.inflate(R.layout.layout_item_hor_img_title_context_arrow, parent, false);
            }
            break;

            case ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW_POINT: {
                view = layoutInflater.inflate(R.layout.layout_item_app_setting_hor_icon_title_context_arrow_point, parent, false);
            }
            break;

            case ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW_REMAINING_CAMERA_DATA: {
                view = layoutInflater.inflate(R.layout.layout_item_app_setting_hor_icon_title_context_arrow_remaining_camera_data, parent, false);
            }
            break;

            case ModelAppSetting.TYPE_TFCARD: {
                view = layoutInflater.inflate(R.layout.layout_item_tfcard, parent, false);
            }
            break;

        }
        // The item is stored as the view's tag only when a layout was inflated. A type with no
        // case returns null untagged.
        if (null != view) {
            view.setTag(item);
        }

        return view;
    }

    /**
     * Builds one card group: inflates the card template and rounds its inner container with the
     * theme's dimen_radius_small.
     */
    @Override
    public ViewGroup[] genGroup(ViewGroup parent) {
        View view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_template_card, parent, false);
        VhTemplateCard vhTemplateCard = new VhTemplateCard(view);

        int radiusSmall = ResourceUtils.getAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);
        ViewRadius.setRadius(vhTemplateCard.vContainer, radiusSmall);

        // The card colours depend on the isDark field, not on any model. Dark gives the card the
        // half-transparent theme colour and makes the container transparent. Light gives the card
        // the main background colour and makes the container white.
        int color;
        if (isDark) {
            color = ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_half_transparent);
            vhTemplateCard.vCard.setCardBackgroundColor(color);
            vhTemplateCard.vContainer.setBackgroundColor(ResourceUtils.getColor2(mFragmentActivity, R.color.transparent));
        } else {
            color = ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_main_background);
            vhTemplateCard.vCard.setCardBackgroundColor(color);
            vhTemplateCard.vContainer.setBackgroundColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white));
        }

        // The array order is fixed: index 0 is the outer card and index 1 is the inner container.
        // The ItemAdapter host receives both.
        return new ViewGroup[]{vhTemplateCard.vCard, vhTemplateCard.vContainer};
    }

    /**
     * Changes only the cards made by later genGroup calls. Cards already built and all row colours
     * are left as they are.
     */
    public void setIsDark(boolean isDark) {
        this.isDark = isDark;
    }
}
