/*
 * Binds setting-row models to Android views for a dynamic list widget. MAP_RES maps each setting
 * type number to a layout, genView inflates that layout, and adapter casts the model to
 * ModelAppSetting and fills the row's view holder case by case. Group containers come from
 * genGroup or genGroupPureBg, shaped by the margin, radius, dark and pure-background fields, which
 * must be set before groups are generated. genDivider produces thin separators between rows.
 * Static variants build dividers, groups and unbound rows from any Context without an adapter
 * instance.
 */
package com.pw.app.ipcpro.component.common.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.nexhthome.R;
import com.pw.app.ipcpro.dialog.base.DialogNvButton;
import com.pw.app.ipcpro.dialog.base.DialogSingleButtonNoTitle;
import com.pw.app.ipcpro.viewholder.VhItemAbilityExplorationArrow;
import com.pw.app.ipcpro.viewholder.VhItemAiIconTitleIconArrow;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingAdvanceAiCapSetting;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingAiCapSetting;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingAlarmVoice;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingBindWay;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingClick;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingContentSeek;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingFirmwareVersion;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrow;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrowPoint;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrowRemainingCameraData;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHumanAi;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHumanDetect;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingIconTitleSubtitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingIconTitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingImgClick;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingInfoBindStep;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingInfoString;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingInfoWifi;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdDetect;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdOn;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdPlan;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingNightVisionLight;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingNightVisionLightPlayNewUi;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingPlayNvMain;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingPlayNvSub;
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
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSuperNightVision09;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSuperNightVision09PlayNewUi;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSwitchRadioSeek;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingTitleContextCopy;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingTitleHintSelectionBox;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingTitleHintSelectionBox2;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingTitlePromptReport;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingTitleSubtitleArrow;
import com.pw.app.ipcpro.viewholder.VhItemDeviceSettingSeek;
import com.pw.app.ipcpro.viewholder.VhItemHorImgTitleContextArrow;
import com.pw.app.ipcpro.viewholder.VhItemMineMenu;
import com.pw.app.ipcpro.viewholder.VhItemSettingSmartNvEnhance;
import com.pw.app.ipcpro.viewholder.VhItemTabContainer;
import com.pw.app.ipcpro.viewholder.VhItemTfcard;
import com.pw.app.ipcpro.viewholder.VhItemTitleImageArrow;
import com.pw.app.ipcpro.viewholder.VhTemplateCard;
import com.pw.app.ipcpro.viewholder.VhTemplatePureBg;
import com.pw.image_loader.core.ImageLoadOptions;
import com.pw.image_loader.core.ImageLoader;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.constant.PwStringMapTfState;
import com.pw.sdk.android.ext.model.base.item.ModelAppSetting;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.widget.drawable.DrawableUtil;
import com.un.componentax.widget.dynamic.IDynamicAdapter;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.display.DisplayUtils;
import com.un.utila.res.ResourceUtils;
import com.un.utila.view.ViewRadius;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements IDynamicAdapter for ModelAppSetting rows. Instance methods draw every Context from
 * mFragmentActivity. The static genDivider, genView and genGroup overloads take the Context as a
 * parameter and read none of the instance fields, so they ignore any margin, radius, dark or
 * pure-background setting made on an instance.
 */
public class AdapterDynamicItem implements IDynamicAdapter
{
    /**
     * Serves as the Context for inflation, resource and attribute lookups, and dp conversion in
     * item binding. It is also the host passed to show() for dialogs opened from help clicks.
     * Group margin and radius conversion use PwSdk.getAppContext() instead. Assigned only in the
     * constructor.
     */
    private FragmentActivity mFragmentActivity;
    /**
     * Affects only the group containers built by genGroup and genGroupPureBg. Item rows take their
     * dark styling from each model's own isDark(), independent of this flag.
     */
    private boolean isDark = false;
    /**
     * Group margin in dp. 0 means the theme's dimen_edge_standard is used instead. Non-zero values
     * are converted to pixels each time a group is built.
     */
    private int mGroupMargin = 0;
    /**
     * Group corner radius in dp. 0 keeps the card's own radius and gives the inner container the
     * theme's dimen_radius_small. Example: a value of 6 makes genGroup set both the card and the
     * container to the pixel size of 6 dp.
     */
    private int mGroupRadius = 0;
    /**
     * When true, viewType 0 builds groups from the pure-background template instead of the card
     * template. Only setPureBg writes it, and only to true, so an instance cannot switch back.
     */
    private boolean isNeedPureBg = false;

    /**
     * Maps a setting type number to the layout inflated for it. Both genView overloads return null
     * for any type without an entry. It is filled once by the instance initializer of an anonymous
     * HashMap subclass and stays a mutable map, so entries put later are picked up by later
     * genView calls. A key with no matching case in adapter gives a row that inflates but is never
     * bound.
     */
    public static final Map<Integer, Integer> MAP_RES = new HashMap<Integer, Integer>() {
        {
            put(0, R.layout.layout_item_app_setting_click);
            put(1, R.layout.layout_item_app_setting_string);
            put(3, R.layout.layout_item_app_setting_info_string);
            put(5, R.layout.layout_item_app_setting_seek);
            put(6, R.layout.layout_item_app_setting_switch_radio_seek);
            put(7, R.layout.layout_item_app_setting_subtitle_null_string);
            put(8, R.layout.layout_item_app_setting_subtitle_switch);
            put(9, R.layout.layout_item_app_setting_subtitle);
            put(34, R.layout.layout_item_app_setting_subtitle_checkbox);
            put(14, R.layout.layout_item_app_setting_subtitle_icon);
            put(15, R.layout.layout_item_app_setting_icon_title_switch);
            put(18, R.layout.layout_item_app_setting_title_switch);
            put(16, R.layout.layout_item_app_setting_icon_title_subtitle_switch);
            put(36, R.layout.layout_item_app_setting_super_night_vision09);
            put(60036, R.layout.layout_item_app_setting_super_night_vision09_play_new_ui);
            put(37, R.layout.layout_item_empty_container);
            put(17, R.layout.layout_item_app_setting_play_page_night_vision);
            put(10, R.layout.layout_item_app_setting_select_date);
            put(11, R.layout.layout_item_app_setting_select_time);
            put(20, R.layout.layout_item_app_setting_img_click);
            put(21, R.layout.layout_item_app_setting_bind_way);
            put(12, R.layout.layout_item_app_setting_subtitle_seek);
            put(13, R.layout.layout_item_app_setting_subtitle_select_time);
            put(31, R.layout.layout_item_app_setting_info_bind_step);
            put(32, R.layout.layout_item_app_setting_info_wifi);
            put(33, R.layout.layout_item_app_setting_content_seek);
            put(10000, R.layout.layout_item_app_setting_hor_icon_title_context_arrow);
            put(10001, R.layout.layout_item_app_setting_hor_icon_title_switch);
            put(10002, R.layout.layout_item_app_setting_hor_icon_title_context_arrow_point);
            put(10003, R.layout.layout_item_hor_img_title_context_arrow);
            put(10004, R.layout.layout_item_title_image_arrow);
            put(100015, R.layout.layout_item_mine_icon_title_content_arrow);
            put(20000, R.layout.layout_item_tab_container);
            put(30000, R.layout.layout_item_app_setting_lampd_on);
            put(30001, R.layout.layout_item_app_setting_lampd_detect);
            put(30002, R.layout.layout_item_app_setting_lampd_plan);
            put(30003, R.layout.layout_item_app_setting_hor_icon_title_context_arrow_remaining_camera_data);
            put(100011, R.layout.layout_item_app_setting_title_subtitle_arrow);
            put(10005, R.layout.layout_item_app_setting_ai_cap_setting);
            put(11005, R.layout.layout_item_app_setting_advance_ai_cap_setting);
            put(11006, R.layout.layout_item_app_setting_human_ai);
            put(10006, R.layout.layout_item_app_setting_title_hint_selection_box);
            put(10011, R.layout.layout_item_app_setting_title_hint_selection_box_2);
            put(10007, R.layout.layout_item_app_setting_title_context_copy);
            put(10008, R.layout.layout_item_tfcard);
            put(10009, R.layout.layout_item_app_setting_title_prompt_report);
            put(10010, R.layout.layout_item_device_setting_seek);
            put(13001, R.layout.layout_item_ai_icon_title_icon_arrow);
            put(10012, R.layout.layout_item_app_setting_firmware_version);
            put(10020, R.layout.layout_item_app_setting_human_detect);
            put(10021, R.layout.layout_item_app_setting_alarm_voice);
            put(10025, R.layout.layout_item_app_setting_play_nv_main);
            put(10026, R.layout.layout_item_app_setting_play_nv_sub);
            put(35, R.layout.layout_item_app_setting_subtitle_checkbox_2);
            put(10022, R.layout.layout_item_ability_exploration_arrow);
            put(10030, R.layout.layout_item_app_setting_night_vision_light);
            put(60030, R.layout.layout_item_app_setting_night_vision_light_play_new_ui);
            put(10023, R.layout.layout_item_setting_smart_nv_enhance);
        }
    };

    /**
     * Keeps the activity for all later inflation, resource lookups and dialog hosting. It is not
     * checked for null, and every instance method that inflates or resolves resources uses
     * whatever was passed.
     */
    public AdapterDynamicItem(FragmentActivity fragmentActivity) {
        this.mFragmentActivity = fragmentActivity;
    }

    /**
     * Static divider for callers without an adapter instance. It builds the same view as the
     * instance genDivider, but from the given Context.
     */
    public static View genDivider(Context context) {
        // Inflating with a null root drops the layout_* attributes of the XML root, which is why
        // the layout params are built and set by hand below.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_sep, null, false);
        int margin = ResourceUtils.getAttrDimension(context, R.attr.dimen_edge_standard);
        // The height is the literal 1, so the line is one pixel tall at every screen density. The
        // side margins come from the theme dimension and inset the line equally on the left and
        // right.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params.setMargins(margin, 0, margin, 0);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Fills an already inflated row view from a ModelAppSetting. Each case wraps the view in the
     * view holder for its type and writes only the fields that type shows, so the view must come
     * from the layout MAP_RES gives for the same type, as genView(Object) ensures. Optional
     * numbers use sentinels: 0 for item padding, icon width, content colour and text size keeps
     * the layout value, and -1 for image tint means no custom tint.
     */
    public void adapter(View view, Object modelObj)
    {
        // Any object that is not a ModelAppSetting throws ClassCastException here. A null model
        // passes the cast and fails on the getSettingType() call.
        ModelAppSetting modelAppSetting = (ModelAppSetting) modelObj;
        // A setting type that matches no case leaves the view exactly as inflated, with no text or
        // icon set.
        switch (modelAppSetting.getSettingType()) {
            case ModelAppSetting.TYPE_DEFAULT: {
                VhItemAppSettingClick settingClick = new VhItemAppSettingClick(view);
                // An icon id of exactly 0 hides the icon. Any other value, negative ones included,
                // is passed to setImageResource. Visibility is never set back to VISIBLE here, so
                // a shown icon depends on genView handing in a freshly inflated view.
                if (modelAppSetting.getIconRes() == 0) {
                    settingClick.vIcon.setVisibility(View.GONE);
                } else {
                    final int res = modelAppSetting.getIconRes();
                    settingClick.vIcon.setImageResource(res);
                }
                settingClick.vSettingName.setText(modelAppSetting.getSettingName());
            }
            break;
            case ModelAppSetting.TYPE_STRING: {
                VhItemAppSettingString settingClick = new VhItemAppSettingString(view);
                // Only 0 hides the icon. This type shows getTitle(), while TYPE_DEFAULT shows
                // getSettingName().
                if (modelAppSetting.getIconRes() == 0) {
                    settingClick.vIcon.setVisibility(View.GONE);
                } else {
                    final int res = modelAppSetting.getIconRes();
                    settingClick.vIcon.setImageResource(res);
                }
                settingClick.vSettingName.setText(modelAppSetting.getTitle());
            }
            break;
            case ModelAppSetting.TYPE_INFO_STRING: {
                VhItemAppSettingInfoString settingClick = new VhItemAppSettingInfoString(view);
                // Here any id at or below 0 hides the icon, and a positive one sets VISIBLE
                // explicitly. Example: -1 hides the icon in this case, but TYPE_DEFAULT would pass
                // the same -1 to setImageResource.
                final int res = modelAppSetting.getIconRes();
                if (res <= 0) {
                    settingClick.vIcon.setVisibility(View.GONE);
                } else {
                    settingClick.vIcon.setVisibility(View.VISIBLE);
                    settingClick.vIcon.setImageResource(res);
                }
                settingClick.vSettingName.setText(modelAppSetting.getSettingName());
                // The content is set with no empty check, so a null or empty content shows as
                // empty text instead of being hidden.
                settingClick.vContent.setText(modelAppSetting.getContent());
            }
            break;
            case ModelAppSetting.TYPE_CONTENT_SEEK: {
                VhItemAppSettingContentSeek settingClick = new VhItemAppSettingContentSeek(view);
                settingClick.vSettingName.setText(modelAppSetting.getSettingName());
                String text2 = modelAppSetting.getSubtitle();
                // TextUtils.isEmpty is true for both null and "", so either one hides the subtitle
                // line. A non-empty subtitle makes the line visible again.
                if (TextUtils.isEmpty(text2)) {
                    settingClick.vSubTitle.setVisibility(View.GONE);
                } else {
                    settingClick.vSubTitle.setVisibility(View.VISIBLE);
                    settingClick.vSubTitle.setText(text2);
                }
            }
            break;
            case ModelAppSetting.TYPE_SUBTITLE: {
                VhItemAppSettingSubtitle settingClick = new VhItemAppSettingSubtitle(view);
                // A padding of 0 keeps the layout's own padding. Any other value is treated as dp
                // and applied equally to all four sides of vAll. Example: 12 gives the same 12 dp
                // on the left, top, right and bottom.
                if (modelAppSetting.getItemPadding() != 0) {
                    final int padding = DisplayUtils.dpToPx(mFragmentActivity, modelAppSetting.getItemPadding());
                    settingClick.vAll.setPadding(padding, padding, padding, padding);
                }

                settingClick.vSettingName.setText(modelAppSetting.getSettingName());
                String text2 = modelAppSetting.getSubtitle();
                // Bold is applied when asked but never reset to normal here, so the title
                // otherwise keeps the layout's typeface. Unlike most cases, this one calls
                // setTypeface instead of changing the paint.
                if (modelAppSetting.isTitleBold()) {
                    settingClick.vSettingName.setTypeface(Typeface.DEFAULT_BOLD);
                }
                if (TextUtils.isEmpty(text2)) {
                    settingClick.vSubTitle.setVisibility(View.GONE);
                } else {
                    settingClick.vSubTitle.setVisibility(View.VISIBLE);
                    settingClick.vSubTitle.setText(text2);
                }
            }
            break;
            case ModelAppSetting.TYPE_SUBTITLE_SWITCH: {
                VhItemAppSettingSubtitleSwitch settingClick = new VhItemAppSettingSubtitleSwitch(view);
                // Both texts are set unconditionally, so an empty subtitle appears as empty text
                // rather than being hidden.
                settingClick.vSettingName.setText(modelAppSetting.getSettingName());
                settingClick.vSubTitle.setText(modelAppSetting.getSubtitle());
            }
            break;
            case ModelAppSetting.TYPE_TITLE_SWITCH_ICON:
            // Both types share this binding. Each still gets whatever layout MAP_RES holds for its
            // own number.
            case ModelAppSetting.TYPE_TITLE_SWITCH: {
                final VhItemAppSettingIconTitleSwitch settingClick = new VhItemAppSettingIconTitleSwitch(view);
                settingClick.vTitle.setText(modelAppSetting.getTitle());
                // The hint is captured at bind time and the click handler shows that value. The
                // dialog's subtitle calls getTitle() again at click time, so a title later changed
                // on the model is picked up but a changed hint is not.
                final String hintText = modelAppSetting.getHintText();
                // The model's icon id becomes the help icon image here, not a leading row icon,
                // and it is set with no check for 0.
                final int hintIcon = modelAppSetting.getIconRes();
                // The help icon appears only when ObjectUtil.isNotNull accepts the hint. Otherwise
                // it is hidden and gets no click handler.
                if (ObjectUtil.isNotNull(hintText)) {
                    settingClick.vHelpIcon.setVisibility(View.VISIBLE);
                    settingClick.vHelpIcon.setImageResource(hintIcon);
                    // Clicks arrive through ThrottleClickListener.onThrottleClick. Each one that
                    // reaches it creates a new DialogSingleButtonNoTitle and shows it on
                    // mFragmentActivity.
                    settingClick.vHelpIcon.setOnClickListener(new ThrottleClickListener() {
                        @Override
                        public void onThrottleClick(View v) {
                            DialogSingleButtonNoTitle title = DialogSingleButtonNoTitle.create();
                            title.setSubTitle(modelAppSetting.getTitle());
                            title.setContent(hintText);
                            title.setButtonText(ResourceUtils.getString2(mFragmentActivity, R.string.str_got_it));
                            title.show(mFragmentActivity);
                        }
                    });
                } else {
                    settingClick.vHelpIcon.setVisibility(View.GONE);
                }
                // Setting the typeface on the paint does not by itself request a new layout. It
                // takes effect here because genView calls adapter before the row is attached. Both
                // branches set a value, so the title weight never depends on the layout's
                // typeface.
                if (modelAppSetting.isTitleBold()) {
                    settingClick.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    settingClick.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
                }
                // When true, vSpace is hidden and vSpaceSuper is shown. When false nothing is
                // touched, and whichever spacer the layout shows by default stays.
                if (modelAppSetting.isSpaceForeword()) {
                    settingClick.vSpace.setVisibility(View.GONE);
                    settingClick.vSpaceSuper.setVisibility(View.VISIBLE);
                }
            }
            break;
            case ModelAppSetting.TYPE_TITLE_SUBTITLE_SWITCH_ICON: {
                VhItemAppSettingIconTitleSubtitleSwitch settingClick = new VhItemAppSettingIconTitleSubtitleSwitch(view);
                if (modelAppSetting.getItemPadding() != 0) {
                    final int padding = DisplayUtils.dpToPx(mFragmentActivity, modelAppSetting.getItemPadding());
                    settingClick.vAll.setPadding(padding, padding, padding, padding);
                }

                settingClick.vTitle.setText(modelAppSetting.getTitle());
                settingClick.vSubTitle.setText(modelAppSetting.getSubtitle());
                if (modelAppSetting.isTitleBold()) {
                    settingClick.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    settingClick.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
                }
                // A content colour of 0 leaves the subtitle's layout colour, so fully transparent
                // (0x00000000) cannot be requested through this field. Any other int is used as an
                // ARGB colour as it is.
                if (modelAppSetting.getContentColor() != 0) {
                    settingClick.vSubTitle.setTextColor(modelAppSetting.getContentColor());
                }
            }
            break;
            case ModelAppSetting.TYPE_TITLE_SUBTITLE_NV_SWITCH_ICON: {
                VhItemAppSettingPlayPageNightVision settingClick = new VhItemAppSettingPlayPageNightVision(view);
                settingClick.vTitle.setText(modelAppSetting.getTitle());
                // The help button gets a click handler whether or not a hint exists. A null hint
                // reaches DialogNvButton.setContent unchanged.
                final String hintText = modelAppSetting.getHintText();
                settingClick.vHelp.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        DialogNvButton title = DialogNvButton.newInstance();
                        title.setContent(hintText);
                        // The dialog's button handler calls close() on the DialogProgressModal
                        // singleton. It uses no reference to the DialogNvButton itself.
                        title.setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogProgressModal.getInstance().close();
                            }
                        });
                        title.show(mFragmentActivity);
                    }
                });
                // Dark rows tint the three images and colour the four text views with color_white.
                // Both branches write all seven views, so the result never depends on the layout's
                // colours.
                if (modelAppSetting.isDark()) {
                    ImageViewCompat.setImageTintList(settingClick.vTab, ColorStateList.valueOf(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white)));
                    ImageViewCompat.setImageTintList(settingClick.vHelp, ColorStateList.valueOf(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white)));
                    ImageViewCompat.setImageTintList(settingClick.vIcon, ColorStateList.valueOf(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white)));
                    settingClick.vTitle.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white));
                    settingClick.vSubTitleSpotLight.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white));
                    settingClick.vSubTitleIRLight.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white));
                    settingClick.vItem.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white));
                } else {
                    // Light rows mix two sources. The image tints come from the theme attribute
                    // color_default_content_primary, but the text uses the fixed colour resource
                    // color_primary_black, so a theme change alters the icons and not the text.
                    ImageViewCompat.setImageTintList(settingClick.vTab, ColorStateList.valueOf(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));
                    ImageViewCompat.setImageTintList(settingClick.vHelp, ColorStateList.valueOf(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));
                    ImageViewCompat.setImageTintList(settingClick.vIcon, ColorStateList.valueOf(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));
                    settingClick.vTitle.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_primary_black));
                    settingClick.vSubTitleSpotLight.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_primary_black));
                    settingClick.vSubTitleIRLight.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_primary_black));
                    settingClick.vItem.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_primary_black));
                }
            }
            break;
            // These cases have no braces, so their locals share the whole switch block's scope.
            // Each declared name must stay unique across such cases, or the file no longer
            // compiles.
            case ModelAppSetting.TYPE_SELECT_DATE:
                VhItemAppSettingSelectDate vhItemAppSettingSelectDate = new VhItemAppSettingSelectDate(view);
                vhItemAppSettingSelectDate.vSettingName.setText(modelAppSetting.getSettingName());
                break;
            case ModelAppSetting.TYPE_SELECT_TIME:
                VhItemAppSettingSelectTime vhItemAppSettingSelectTime = new VhItemAppSettingSelectTime(view);
                vhItemAppSettingSelectTime.vSettingName.setText(modelAppSetting.getSettingName());
                break;
            case ModelAppSetting.TYPE_INFO_IMG_CLICK: {
                VhItemAppSettingImgClick vhItemAppSettingImgClick = new VhItemAppSettingImgClick(view);
                // The icon id is set with no check, unlike the many cases that hide the icon for
                // ids at or below 0.
                vhItemAppSettingImgClick.vIcon.setImageResource(modelAppSetting.getIconRes());
                vhItemAppSettingImgClick.vSettingName.setText(modelAppSetting.getSettingName());
            }
            break;
            case ModelAppSetting.TYPE_INFO_BIND_WAY: {
                VhItemAppSettingBindWay vhItemAppSettingBindWay = new VhItemAppSettingBindWay(view);
                // The model's icon id fills vPic rather than an icon view, and it is set with no
                // check.
                vhItemAppSettingBindWay.vPic.setImageResource(modelAppSetting.getIconRes());
                vhItemAppSettingBindWay.vSettingName.setText(modelAppSetting.getSettingName());
            }
            break;
            // Braces are needed in this case and the next three because each one declares a local
            // named vhItemAppSettingIconSwitch. Without the braces, the repeated declarations in
            // one switch scope would not compile.
            case ModelAppSetting.TYPE_SUBTITLE_SEEK: {
                VhItemAppSettingSubtitleSeek vhItemAppSettingIconSwitch = new VhItemAppSettingSubtitleSeek(view);
                vhItemAppSettingIconSwitch.vSettingName.setText(modelAppSetting.getSettingName());
                vhItemAppSettingIconSwitch.vSubTitle.setText(modelAppSetting.getSubtitle());
            }
            break;
            case ModelAppSetting.TYPE_SUBTITLE_SELECT_TIME: {
                VhItemAppSettingSubtitleSelectTime vhItemAppSettingIconSwitch = new VhItemAppSettingSubtitleSelectTime(view);
                vhItemAppSettingIconSwitch.vSettingName.setText(modelAppSetting.getSettingName());
                vhItemAppSettingIconSwitch.vSubTitle.setText(modelAppSetting.getSubtitle());
            }
            break;
            case ModelAppSetting.TYPE_SWITCH_RADIO_SEEK: {
                VhItemAppSettingSwitchRadioSeek vhItemAppSettingIconSwitch = new VhItemAppSettingSwitchRadioSeek(view);
                // Only vSettingName is bound. No other field of this holder is written here.
                vhItemAppSettingIconSwitch.vSettingName.setText(modelAppSetting.getSettingName());
            }
            break;
            case ModelAppSetting.TYPE_SUBTITLE_NULL_STRING: {
                VhItemAppSettingSubtitleNullString vhItemAppSettingIconSwitch = new VhItemAppSettingSubtitleNullString(view);
                vhItemAppSettingIconSwitch.vSettingName.setText(modelAppSetting.getSettingName());
            }
            break;
            case ModelAppSetting.TYPE_SEEK: {
                VhItemAppSettingSeek vhItemAppSettingSeek = new VhItemAppSettingSeek(view);
                final int icon = modelAppSetting.getIconRes();
                // An icon id at or below 0 hides the icon. The tint below is still applied to the
                // hidden view.
                if (icon <= 0) {
                    vhItemAppSettingSeek.vIcon.setVisibility(View.GONE);
                } else {
                    vhItemAppSettingSeek.vIcon.setVisibility(View.VISIBLE);
                    vhItemAppSettingSeek.vIcon.setImageResource(icon);
                }
                vhItemAppSettingSeek.vSettingName.setText(modelAppSetting.getSettingName());

                // Colour follows the model's own isDark(), not the adapter's isDark field. Dark
                // rows get white for the icon tint and the name. Other rows get the theme's
                // color_default_content_primary.
                if (modelAppSetting.isDark()) {
                    ImageViewCompat.setImageTintList(vhItemAppSettingSeek.vIcon, ColorStateList.valueOf(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white)));
                    vhItemAppSettingSeek.vSettingName.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white));
                } else {
                    ImageViewCompat.setImageTintList(vhItemAppSettingSeek.vIcon, ColorStateList.valueOf(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));
                    vhItemAppSettingSeek.vSettingName.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary));
                }
            }
            break;
            case ModelAppSetting.TYPE_SUBTITLE_ICON: {
                VhItemAppSettingSubtitleIcon viewHolder = new VhItemAppSettingSubtitleIcon(view);
                // Both branches set a typeface, so bold is switched off explicitly when it is not
                // requested.
                if (modelAppSetting.isTitleBold()) {
                    viewHolder.vSettingName.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    viewHolder.vSettingName.getPaint().setTypeface(Typeface.DEFAULT);
                }
                viewHolder.vSettingName.setText(modelAppSetting.getSettingName());
                String text2 = modelAppSetting.getSubtitle();
                if (TextUtils.isEmpty(text2)) {
                    viewHolder.vSubTitle.setVisibility(View.GONE);
                } else {
                    viewHolder.vSubTitle.setVisibility(View.VISIBLE);
                    viewHolder.vSubTitle.setText(text2);
                }
                String hintText = modelAppSetting.getHintText();
                final int icon = modelAppSetting.getIconRes();
                // The secondary icon id goes to vNightVision with no check for 0 or negative
                // values.
                final int nightVision = modelAppSetting.getIconResSub();
                viewHolder.vNightVision.setImageResource(nightVision);
                // A non-null hint is not displayed. It greys both the name and the subtitle with
                // color_no_select_text. With a null hint, both text colours stay as the layout
                // defines them.
                if (ObjectUtil.isNotNull(hintText)) {
                    viewHolder.vSettingName.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_no_select_text));
                    viewHolder.vSubTitle.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_no_select_text));
                }
            }
            break;
            case ModelAppSetting.TYPE_MINE_ICON_TITLE_CONTENT_ARROW: {
                VhItemMineMenu vhItemMineMenu = new VhItemMineMenu(view);
                final int icon = modelAppSetting.getIconRes();
                // Ids at or below 0 hide the icon. The tint and size settings below apply only to
                // a shown icon.
                if (icon <= 0) {
                    vhItemMineMenu.vIcon.setVisibility(View.GONE);
                } else {
                    vhItemMineMenu.vIcon.setVisibility(View.VISIBLE);
                    vhItemMineMenu.vIcon.setImageResource(icon);
                    // -1 is the sentinel for no custom tint and falls back to the theme's accent
                    // colour. Because -1 as an ARGB int is 0xFFFFFFFF, opaque white cannot be
                    // requested as a custom tint: it yields the accent colour instead.
                    if (modelAppSetting.getImageTintColor() != -1) {
                        ImageViewCompat.setImageTintList(vhItemMineMenu.vIcon, ColorStateList.valueOf(modelAppSetting.getImageTintColor()));
                    } else {
                        ImageViewCompat.setImageTintList(vhItemMineMenu.vIcon, ColorStateList.valueOf(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_accent)));
                    }
                    // The icon width in dp is applied to both the width and the height, giving a
                    // square icon. 0 keeps the layout size. The cast requires the icon's parent to
                    // be a LinearLayout, otherwise it throws ClassCastException.
                    if (modelAppSetting.getIconWidth() != 0) {
                        final int size = DisplayUtils.dpToPx(mFragmentActivity, modelAppSetting.getIconWidth());
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vhItemMineMenu.vIcon.getLayoutParams();
                        params.width = size;
                        params.height = size;
                        vhItemMineMenu.vIcon.setLayoutParams(params);
                    }
                }
                final String title = modelAppSetting.getTitle();
                vhItemMineMenu.vTitle.setText(title);
                final String content = modelAppSetting.getContent();
                vhItemMineMenu.vContent.setText(content);
                if (modelAppSetting.getContentColor() != 0) {
                    vhItemMineMenu.vContent.setTextColor(modelAppSetting.getContentColor());
                }
                // The trailing arrow is shown only when isEnter() is true. Both states are set
                // explicitly.
                boolean isEnter = modelAppSetting.isEnter();
                if (isEnter) {
                    vhItemMineMenu.vArrow.setVisibility(View.VISIBLE);
                } else {
                    vhItemMineMenu.vArrow.setVisibility(View.GONE);
                }
                break;
            }
            case ModelAppSetting.TYPE_TITLE_SUBTITLE_ARROW: {
                VhItemAppSettingTitleSubtitleArrow vhItemMineMenu = new VhItemAppSettingTitleSubtitleArrow(view);

                final String title = modelAppSetting.getTitle();
                vhItemMineMenu.vTitleName.setText(title);
                final String content = modelAppSetting.getContent();
                vhItemMineMenu.vContent.setText(content);
                final String hint = modelAppSetting.getHintText();
                // Null and "" both hide the hint. Calling equals on the literal means a null hint
                // cannot throw before the null check runs.
                if ("".equals(hint) || hint == null) {
                    vhItemMineMenu.vHint.setVisibility(View.GONE);
                } else {
                    vhItemMineMenu.vHint.setVisibility(View.VISIBLE);
                    vhItemMineMenu.vHint.setText(hint);
                }

                // The red dot and the progress bar each follow one model flag, with both states
                // set explicitly.
                if (modelAppSetting.isRedDotShow()) {
                    vhItemMineMenu.vRedDot.setVisibility(View.VISIBLE);
                } else {
                    vhItemMineMenu.vRedDot.setVisibility(View.GONE);
                }
                if (modelAppSetting.isTitleBold()) {
                    vhItemMineMenu.vTitleName.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    vhItemMineMenu.vTitleName.getPaint().setTypeface(Typeface.DEFAULT);
                }
                if (modelAppSetting.isShowProgressbar()) {
                    vhItemMineMenu.vProgressBar.setVisibility(View.VISIBLE);
                } else {
                    vhItemMineMenu.vProgressBar.setVisibility(View.GONE);
                }

                break;
            }
            case ModelAppSetting.TYPE_INFO_BIND_STEP: {
                VhItemAppSettingInfoBindStep settingClick = new VhItemAppSettingInfoBindStep(view);
                settingClick.vStepName.setText(modelAppSetting.getSettingName());

                // DrawableUtil builds a drawable from the model's resource id list. The 250
                // argument is passed through as given.
                Drawable drawable = DrawableUtil.getAnimDrawable(mFragmentActivity, modelAppSetting.getDrawableResIds(), 250);
                settingClick.vStepImage.setImageDrawable(drawable);
                // Only an AnimationDrawable result is started. Any other drawable is shown as it
                // is. The animation starts at bind time, before the row is attached.
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).start();
                }
            }
            break;
            case ModelAppSetting.TYPE_INFO_WIFI: {
                final VhItemAppSettingInfoWifi viewHolder = new VhItemAppSettingInfoWifi(view);
                if (modelAppSetting.getItemPadding() != 0) {
                    final int padding = DisplayUtils.dpToPx(mFragmentActivity, modelAppSetting.getItemPadding());
                    viewHolder.vAll.setPadding(padding, padding, padding, padding);
                }

                // The icon id field carries the signal drawable for this row, applied as the
                // background of vWifiRssi. Example: 0 or a negative id falls back to
                // vector_device_setting_wifi_strong, so a row without an id still shows that
                // image.
                final int rssi = modelAppSetting.getIconRes();

                if (rssi > 0) {
                    viewHolder.vWifiRssi.setBackgroundResource(rssi);
                } else {
                    viewHolder.vWifiRssi.setBackgroundResource(R.drawable.vector_device_setting_wifi_strong);
                }

                if (modelAppSetting.isTitleBold()) {
                    viewHolder.vSettingName.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    viewHolder.vSettingName.getPaint().setTypeface(Typeface.DEFAULT);
                }

                // The label comes from getTitle() here, not getSettingName().
                viewHolder.vSettingName.setText(modelAppSetting.getTitle());

            }
            break;
            case ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW_POINT: {
                VhItemAppSettingHorIconTitleContextArrowPoint vhItemMineMenu = new VhItemAppSettingHorIconTitleContextArrowPoint(view);
                // The tint and title colour are chosen from the model's isDark() before the icon
                // is examined, so the tint is set even when the icon ends up hidden.
                if (modelAppSetting.isDark()) {
                    ImageViewCompat.setImageTintList(vhItemMineMenu.vIcon, ColorStateList.valueOf(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white)));
                    vhItemMineMenu.vTitle.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white));
                } else {
                    ImageViewCompat.setImageTintList(vhItemMineMenu.vIcon, ColorStateList.valueOf(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));
                    vhItemMineMenu.vTitle.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary));
                }
                final int icon = modelAppSetting.getIconRes();
                if (icon <= 0) {
                    vhItemMineMenu.vIcon.setVisibility(View.GONE);
                } else {
                    vhItemMineMenu.vIcon.setVisibility(View.VISIBLE);
                    vhItemMineMenu.vIcon.setImageResource(icon);
                }
                final String title = modelAppSetting.getTitle();
                vhItemMineMenu.vTitle.setText(title);
                final String content = modelAppSetting.getContent();
                vhItemMineMenu.vContent.setText(content);
                break;
            }
            case ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW_REMAINING_CAMERA_DATA: {
                VhItemAppSettingHorIconTitleContextArrowRemainingCameraData vhItemMineMenu = new VhItemAppSettingHorIconTitleContextArrowRemainingCameraData(view);
                // Same colouring rule as TYPE_HOR_ICON_TITLE_CONTEXT_ARROW_POINT. A white tint and white title on dark rows,
                // and the theme's primary content colour otherwise.
                if (modelAppSetting.isDark()) {
                    ImageViewCompat.setImageTintList(vhItemMineMenu.vIcon, ColorStateList.valueOf(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white)));
                    vhItemMineMenu.vTitle.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white));
                } else {
                    ImageViewCompat.setImageTintList(vhItemMineMenu.vIcon, ColorStateList.valueOf(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));
                    vhItemMineMenu.vTitle.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary));
                }
                final int icon = modelAppSetting.getIconRes();
                if (icon <= 0) {
                    vhItemMineMenu.vIcon.setVisibility(View.GONE);
                } else {
                    vhItemMineMenu.vIcon.setVisibility(View.VISIBLE);
                    vhItemMineMenu.vIcon.setImageResource(icon);
                }
                final String title = modelAppSetting.getTitle();
                vhItemMineMenu.vTitle.setText(title);
                final String content = modelAppSetting.getContent();
                vhItemMineMenu.vContent.setText(content);
                // Unlike TYPE_HOR_ICON_TITLE_CONTEXT_ARROW_POINT, this row also controls its arrow
                // from isEnter().
                boolean isEnter = modelAppSetting.isEnter();
                if (isEnter) {
                    vhItemMineMenu.vArrow.setVisibility(View.VISIBLE);
                } else {
                    vhItemMineMenu.vArrow.setVisibility(View.GONE);
                }
                break;
            }
            case ModelAppSetting.TYPE_AI_TITLE_ICON_ARROW: {
                VhItemAiIconTitleIconArrow vhItemMineMenu = new VhItemAiIconTitleIconArrow(view);
                // The icon rules match TYPE_MINE_ICON_TITLE_CONTENT_ARROW. Ids at or below 0 hide
                // the icon, a -1 tint means the theme accent colour, and a non-zero width makes a
                // square icon of that many dp.
                final int icon = modelAppSetting.getIconRes();
                if (icon <= 0) {
                    vhItemMineMenu.vIcon.setVisibility(View.GONE);
                } else {
                    vhItemMineMenu.vIcon.setVisibility(View.VISIBLE);
                    vhItemMineMenu.vIcon.setImageResource(icon);
                    if (modelAppSetting.getImageTintColor() != -1) {
                        ImageViewCompat.setImageTintList(vhItemMineMenu.vIcon, ColorStateList.valueOf(modelAppSetting.getImageTintColor()));
                    } else {
                        ImageViewCompat.setImageTintList(vhItemMineMenu.vIcon, ColorStateList.valueOf(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_accent)));
                    }
                    if (modelAppSetting.getIconWidth() != 0) {
                        final int size = DisplayUtils.dpToPx(mFragmentActivity, modelAppSetting.getIconWidth());
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vhItemMineMenu.vIcon.getLayoutParams();
                        params.width = size;
                        params.height = size;
                        vhItemMineMenu.vIcon.setLayoutParams(params);
                    }
                }
                final String title = modelAppSetting.getTitle();
                vhItemMineMenu.vTitle.setText(title);
                final String content = modelAppSetting.getContent();
                vhItemMineMenu.vContent.setText(content);
                if (modelAppSetting.getContentColor() != 0) {
                    vhItemMineMenu.vContent.setTextColor(modelAppSetting.getContentColor());
                }
                boolean isEnter = modelAppSetting.isEnter();
                if (isEnter) {
                    vhItemMineMenu.vArrow.setVisibility(View.VISIBLE);
                } else {
                    vhItemMineMenu.vArrow.setVisibility(View.GONE);
                }
                break;
            }
            case ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW: {
                VhItemAppSettingHorIconTitleContextArrow vhItemMineMenu = new VhItemAppSettingHorIconTitleContextArrow(view);
                // The dark or theme tint is applied first, and a custom tint further down
                // overrides it. This order must be kept for getImageTintColor() to win.
                if (modelAppSetting.isDark()) {
                    ImageViewCompat.setImageTintList(vhItemMineMenu.vIcon, ColorStateList.valueOf(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white)));
                    vhItemMineMenu.vTitle.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white));
                } else {
                    ImageViewCompat.setImageTintList(vhItemMineMenu.vIcon, ColorStateList.valueOf(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));
                    vhItemMineMenu.vTitle.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary));
                }
                final int icon = modelAppSetting.getIconRes();
                if (icon <= 0) {
                    vhItemMineMenu.vIcon.setVisibility(View.GONE);
                } else {
                    vhItemMineMenu.vIcon.setVisibility(View.VISIBLE);
                    vhItemMineMenu.vIcon.setImageResource(icon);
                    // Only a custom tint other than -1 replaces the tint set above. Unlike the
                    // menu rows, -1 here keeps the dark or theme tint rather than switching to the
                    // accent colour.
                    if (modelAppSetting.getImageTintColor() != -1) {
                        ImageViewCompat.setImageTintList(vhItemMineMenu.vIcon, ColorStateList.valueOf(modelAppSetting.getImageTintColor()));
                    }
                }
                // The size is applied outside the icon branch, so a hidden icon still has its
                // layout params resized, and the LinearLayout cast is made even then.
                if (modelAppSetting.getIconWidth() != 0) {
                    final int size = DisplayUtils.dpToPx(mFragmentActivity, modelAppSetting.getIconWidth());
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vhItemMineMenu.vIcon.getLayoutParams();
                    params.width = size;
                    params.height = size;
                    vhItemMineMenu.vIcon.setLayoutParams(params);
                }
                if (modelAppSetting.isTitleBold()) {
                    vhItemMineMenu.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    vhItemMineMenu.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
                }
                final String title = modelAppSetting.getTitle();
                vhItemMineMenu.vTitle.setText(title);
                final String content = modelAppSetting.getContent();
                vhItemMineMenu.vContent.setText(content);
                boolean isEnter = modelAppSetting.isEnter();
                if (isEnter) {
                    vhItemMineMenu.vArrow.setVisibility(View.VISIBLE);
                } else {
                    vhItemMineMenu.vArrow.setVisibility(View.GONE);
                    // Without the arrow, the content keeps a right padding instead
                    if (modelAppSetting.getItemPadding() != 0) {
                        final int padding = DisplayUtils.dpToPx(mFragmentActivity, modelAppSetting.getItemPadding());
                        // Item padding becomes only the content's right padding, and the left, top
                        // and bottom padding are set to 0, replacing any padding the layout gave
                        // vContent.
                        vhItemMineMenu.vContent.setPadding(0, 0, padding, 0);
                    }
                }
                // A content text size of 0 keeps the layout size. Other values are in dp units, so
                // the user's font scale does not change them.
                float contentFontSize = modelAppSetting.getContentTextSize();
                if (contentFontSize != 0) {
                    vhItemMineMenu.vContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, contentFontSize);
                }
                break;
            }
            case ModelAppSetting.TYPE_HOR_ICON_TITLE_SWITCH: {
                VhItemAppSettingHorIconTitleSwitch horIconTitleSwitch = new VhItemAppSettingHorIconTitleSwitch(view);
                // Padding 0 keeps the layout's padding. Otherwise the dp value pads vAll equally
                // on all sides.
                if (modelAppSetting.getItemPadding() != 0) {
                    final int padding = DisplayUtils.dpToPx(mFragmentActivity, modelAppSetting.getItemPadding());
                    horIconTitleSwitch.vAll.setPadding(padding, padding, padding, padding);
                }
                if (modelAppSetting.isDark()) {
                    ImageViewCompat.setImageTintList(horIconTitleSwitch.vIcon, ColorStateList.valueOf(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white)));
                    horIconTitleSwitch.vTitle.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white));
                } else {
                    ImageViewCompat.setImageTintList(horIconTitleSwitch.vIcon, ColorStateList.valueOf(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));
                    horIconTitleSwitch.vTitle.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary));
                }
                final int icon = modelAppSetting.getIconRes();
                if (icon <= 0) {
                    horIconTitleSwitch.vIcon.setVisibility(View.GONE);
                } else {
                    horIconTitleSwitch.vIcon.setVisibility(View.VISIBLE);
                    horIconTitleSwitch.vIcon.setImageResource(icon);
                }
                if (modelAppSetting.isTitleBold()) {
                    horIconTitleSwitch.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    horIconTitleSwitch.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
                }
                final String title = modelAppSetting.getTitle();
                horIconTitleSwitch.vTitle.setText(title);
                // The progress view is hidden on every bind, regardless of the model.
                horIconTitleSwitch.vProgress.setVisibility(View.GONE);
                break;
            }
            case ModelAppSetting.TYPE_HOR_IMG_TITLE_CONTEXT_ARROW: {
                VhItemHorImgTitleContextArrow vhItemMineMenu = new VhItemHorImgTitleContextArrow(view);
                final int icon = modelAppSetting.getIconRes();
                if (icon <= 0) {
                    // No tint or dark handling is applied in this case, so the icon keeps whatever
                    // tint the layout defines.
                    vhItemMineMenu.vIcon.setVisibility(View.GONE);
                } else {
                    vhItemMineMenu.vIcon.setVisibility(View.VISIBLE);
                    vhItemMineMenu.vIcon.setImageResource(icon);
                }
                final String title = modelAppSetting.getTitle();
                vhItemMineMenu.vTitle.setText(title);
                final String content = modelAppSetting.getContent();
                vhItemMineMenu.vContent.setText(content);
                break;
            }
            case ModelAppSetting.TYPE_TITLE_CIRCLE_IMAGE_ARROW: {
                VhItemTitleImageArrow vhItemMineMenu = new VhItemTitleImageArrow(view);
                final String title = modelAppSetting.getTitle();
                vhItemMineMenu.vTitle.setText(title);
                Uri avatar = modelAppSetting.getImageUri();
                // A null image URI leaves the avatar view as the layout defines it. A non-zero
                // default image id is passed as the placeholder, and 0 loads without one. Both
                // paths load through ImageLoader with the AVATAR options.
                if (avatar != null) {
                    if (modelAppSetting.getDefaultImageResId() != 0) {
                        ImageLoader.loadImageWithPlaceholder(mFragmentActivity, vhItemMineMenu.ivAvatar, ImageLoadOptions.AVATAR, avatar, modelAppSetting.getDefaultImageResId());
                    } else {
                        ImageLoader.loadImage(mFragmentActivity, vhItemMineMenu.ivAvatar, ImageLoadOptions.AVATAR, avatar);
                    }
                }
                break;
            }
            case ModelAppSetting.TYPE_AI_CAP_SETTING: {
                VhItemAppSettingAiCapSetting vhItemMineMenu = new VhItemAppSettingAiCapSetting(view);
                // With the four checkboxes non-clickable, a tap cannot toggle them, so their
                // checked state changes only programmatically.
                vhItemMineMenu.cbPerson.setClickable(false);
                vhItemMineMenu.cbPet.setClickable(false);
                vhItemMineMenu.cbCar.setClickable(false);
                vhItemMineMenu.cbOther.setClickable(false);
                final String title = modelAppSetting.getTitle();
                vhItemMineMenu.vTitleName.setText(title);
                // The hint is set without a null check. TextView shows a null text as empty.
                final String hint = modelAppSetting.getHintText();
                vhItemMineMenu.vHint.setText(hint);
                break;
            }
            case ModelAppSetting.TYPE_ADVANCE_AI_CAP_SETTING: {
                VhItemAppSettingAdvanceAiCapSetting vhItemMineMenu = new VhItemAppSettingAdvanceAiCapSetting(view);
                // As on TYPE_AI_CAP_SETTING, a tap does not toggle these checkboxes.
                vhItemMineMenu.cbPerson.setClickable(false);
                vhItemMineMenu.cbPet.setClickable(false);
                vhItemMineMenu.cbCar.setClickable(false);
                vhItemMineMenu.cbOther.setClickable(false);
                break;
            }
            case ModelAppSetting.TYPE_HUMAN_AI: {
                VhItemAppSettingHumanAi vhItemMineMenu = new VhItemAppSettingHumanAi(view);
                // An empty or null title or hint leaves the layout's own text in place rather than
                // clearing it.
                if (!TextUtils.isEmpty(modelAppSetting.getTitle())) {
                    vhItemMineMenu.vTitleName.setText(modelAppSetting.getTitle());
                }
                if (!TextUtils.isEmpty(modelAppSetting.getHintText())) {
                    vhItemMineMenu.vHint.setText(modelAppSetting.getHintText());
                }
                break;
            }
            case ModelAppSetting.TYPE_TITLE_HINT_SELECTION_BOX: {
                VhItemAppSettingTitleHintSelectionBox vhItemMineMenu = new VhItemAppSettingTitleHintSelectionBox(view);
                final String title = modelAppSetting.getTitle();
                vhItemMineMenu.vTitle.setText(title);
                final String hint = modelAppSetting.getHintText();
                vhItemMineMenu.vHint.setText(hint);
                final String subTitle = modelAppSetting.getSubtitle();
                vhItemMineMenu.vSubTitle1.setText(subTitle);
                String subTitle2 = modelAppSetting.getSubtitle2();
                // Null and "" hide both the second option row and the split between the options. A
                // non-empty value is written into vSubTitle2, but visibility is not set, so a
                // shown row depends on the freshly inflated layout.
                if ("".equals(subTitle2) || subTitle2 == null) {
                    vhItemMineMenu.vSecond.setVisibility(View.GONE);
                    vhItemMineMenu.flSplit.setVisibility(View.GONE);
                } else {
                    vhItemMineMenu.vSubTitle2.setText(subTitle2);
                }
                // Bold applies to the title and both option labels together, including vSubTitle2
                // while its row is hidden.
                if (modelAppSetting.isTitleBold()) {
                    vhItemMineMenu.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                    vhItemMineMenu.vSubTitle1.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                    vhItemMineMenu.vSubTitle2.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    vhItemMineMenu.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
                    vhItemMineMenu.vSubTitle1.getPaint().setTypeface(Typeface.DEFAULT);
                    vhItemMineMenu.vSubTitle2.getPaint().setTypeface(Typeface.DEFAULT);
                }
                break;
            }
            case ModelAppSetting.TYPE_TITLE_HINT_SELECTION_BOX_2: {
                VhItemAppSettingTitleHintSelectionBox2 vhItemMineMenu = new VhItemAppSettingTitleHintSelectionBox2(view);
                final String title = modelAppSetting.getTitle();
                vhItemMineMenu.vTitle.setText(title);
                final String hint = modelAppSetting.getHintText();
                vhItemMineMenu.vHint.setText(hint);
                final String subTitle = modelAppSetting.getSubtitle();
                vhItemMineMenu.vSubTitle1.setText(subTitle);
                // The model's content supplies vBeepType, the one field this variant binds beyond
                // TYPE_TITLE_HINT_SELECTION_BOX.
                final String beep_type = modelAppSetting.getContent();
                vhItemMineMenu.vBeepType.setText(beep_type);
                String subTitle2 = modelAppSetting.getSubtitle2();
                // Same rule as TYPE_TITLE_HINT_SELECTION_BOX. A missing subtitle2 hides the second option and its
                // divider.
                if ("".equals(subTitle2) || subTitle2 == null) {
                    vhItemMineMenu.vSecond.setVisibility(View.GONE);
                    vhItemMineMenu.flSplit.setVisibility(View.GONE);
                } else {
                    vhItemMineMenu.vSubTitle2.setText(subTitle2);
                }
                if (modelAppSetting.isTitleBold()) {
                    vhItemMineMenu.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                    vhItemMineMenu.vSubTitle1.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                    vhItemMineMenu.vSubTitle2.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    vhItemMineMenu.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
                    vhItemMineMenu.vSubTitle1.getPaint().setTypeface(Typeface.DEFAULT);
                    vhItemMineMenu.vSubTitle2.getPaint().setTypeface(Typeface.DEFAULT);
                }
                break;
            }
            case ModelAppSetting.TYPE_TITLE_CONTEXT_COPY: {
                VhItemAppSettingTitleContextCopy vhItemMineMenu = new VhItemAppSettingTitleContextCopy(view);
                // Only the title follows the model's isDark(). The content text keeps the layout
                // colour in both modes.
                if (modelAppSetting.isDark()) {
                    vhItemMineMenu.vTitle.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white));
                } else {
                    vhItemMineMenu.vTitle.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary));
                }
                if (modelAppSetting.isTitleBold()) {
                    vhItemMineMenu.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    vhItemMineMenu.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
                }
                final String title = modelAppSetting.getTitle();
                vhItemMineMenu.vTitle.setText(title);
                final String content = modelAppSetting.getContent();
                vhItemMineMenu.vContent.setText(content);
                // The copy button is made visible on every bind, and no model flag controls it.
                vhItemMineMenu.vCopy.setVisibility(View.VISIBLE);
                break;
            }
            case ModelAppSetting.TYPE_TFCARD: {
                VhItemTfcard vhItemMineMenu = new VhItemTfcard(view);
                vhItemMineMenu.vTitle.setText(modelAppSetting.getTitle());
                vhItemMineMenu.vSubTitle1.setText(modelAppSetting.getSubtitle());

                // Subtitle2 is shown only when the subtitle equals the value
                // PwStringMapTfState.getStringRes returns for state 2. Otherwise the second line
                // is cleared to "". getSubtitle() must not be null here, since equals is called on
                // it.
                String content1 = modelAppSetting.getSubtitle();
                String content2 = modelAppSetting.getSubtitle2();
                if (content1.equals(PwStringMapTfState.getStringRes(2))) {
                    vhItemMineMenu.vSubTitle2.setText(content2);
                } else {
                    vhItemMineMenu.vSubTitle2.setText("");
                }
                break;
            }
            case ModelAppSetting.TYPE_TITLE_PROMPT_REPORT: {
                VhItemAppSettingTitlePromptReport vhAppSettingTitlePromptReport = new VhItemAppSettingTitlePromptReport(view);
                if (modelAppSetting.isTitleBold()) {
                    vhAppSettingTitlePromptReport.vTitleName.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    vhAppSettingTitlePromptReport.vTitleName.getPaint().setTypeface(Typeface.DEFAULT);
                }
                vhAppSettingTitlePromptReport.vTitleName.setText(modelAppSetting.getTitle());
                break;
            }
            case ModelAppSetting.TYPE_SETTING_SEEK: {
                VhItemDeviceSettingSeek vhItemDeviceSettingSeek = new VhItemDeviceSettingSeek(view);
                // The two icons are handled independently. Ids at or below 0 hide the main icon
                // and the seek icon respectively, so either one can show without the other.
                final int icon = modelAppSetting.getIconRes();
                if (icon <= 0) {
                    vhItemDeviceSettingSeek.vIcon.setVisibility(View.GONE);
                } else {
                    vhItemDeviceSettingSeek.vIcon.setVisibility(View.VISIBLE);
                    vhItemDeviceSettingSeek.vIcon.setImageResource(icon);
                }
                final int iconSub = modelAppSetting.getIconResSub();
                if (iconSub <= 0) {
                    vhItemDeviceSettingSeek.vIconSeek.setVisibility(View.GONE);
                } else {
                    vhItemDeviceSettingSeek.vIconSeek.setVisibility(View.VISIBLE);
                    vhItemDeviceSettingSeek.vIconSeek.setImageResource(iconSub);
                }
                if (modelAppSetting.isTitleBold()) {
                    vhItemDeviceSettingSeek.vSettingName.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    vhItemDeviceSettingSeek.vSettingName.getPaint().setTypeface(Typeface.DEFAULT);
                }
                vhItemDeviceSettingSeek.vSettingName.setText(modelAppSetting.getSettingName());

                // Only the main icon and the name follow isDark(). vIconSeek and vContent keep
                // their layout colours.
                if (modelAppSetting.isDark()) {
                    ImageViewCompat.setImageTintList(vhItemDeviceSettingSeek.vIcon, ColorStateList.valueOf(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white)));
                    vhItemDeviceSettingSeek.vSettingName.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white));
                } else {
                    ImageViewCompat.setImageTintList(vhItemDeviceSettingSeek.vIcon, ColorStateList.valueOf(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));
                    vhItemDeviceSettingSeek.vSettingName.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary));
                }
                final String content = modelAppSetting.getContent();
                vhItemDeviceSettingSeek.vContent.setText(content);
            }
            break;
            case ModelAppSetting.TYPE_SETTINGS_FIRMWARE_VERSION: {
                VhItemAppSettingFirmwareVersion vhItemMineMenu = new VhItemAppSettingFirmwareVersion(view);
                if (modelAppSetting.isTitleBold()) {
                    vhItemMineMenu.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    vhItemMineMenu.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
                }
                final String title = modelAppSetting.getTitle();
                vhItemMineMenu.vTitle.setText(title);
                final String content = modelAppSetting.getContent();
                vhItemMineMenu.vContent.setText(content);
                break;
            }
            case ModelAppSetting.TYPE_SETTINGS_IPC_HUMAN_DETECT: {
                VhItemAppSettingHumanDetect vhItemHumanDetect = new VhItemAppSettingHumanDetect(view);
                vhItemHumanDetect.vSettingName.setText(modelAppSetting.getSettingName());
                vhItemHumanDetect.vSubTitle.setText(modelAppSetting.getSubtitle());
            }
            break;
            case ModelAppSetting.TYPE_SETTINGS_ALARM_VOICE: {
                VhItemAppSettingAlarmVoice alarmVoice = new VhItemAppSettingAlarmVoice(view);
                alarmVoice.vSettingName.setText(modelAppSetting.getTitle());
            }
            break;
            case ModelAppSetting.TYPE_PLAY_NIGHT_VISION_MAIN: {
                VhItemAppSettingPlayNvMain vhItemAppSettingPlayNvMain = new VhItemAppSettingPlayNvMain(view);
                vhItemAppSettingPlayNvMain.vSettingName.setText(modelAppSetting.getSettingName());
                if (modelAppSetting.isTitleBold()) {
                    vhItemAppSettingPlayNvMain.vSettingName.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    vhItemAppSettingPlayNvMain.vSettingName.getPaint().setTypeface(Typeface.DEFAULT);
                }
                String text2 = modelAppSetting.getSubtitle();
                // An empty or null subtitle hides its line. Bold is set in both directions here,
                // unlike TYPE_SUBTITLE, which only ever sets bold.
                if (TextUtils.isEmpty(text2)) {
                    vhItemAppSettingPlayNvMain.vSubTitle.setVisibility(View.GONE);
                } else {
                    vhItemAppSettingPlayNvMain.vSubTitle.setVisibility(View.VISIBLE);
                    vhItemAppSettingPlayNvMain.vSubTitle.setText(text2);
                }
            }
            break;
            case ModelAppSetting.TYPE_PLAY_NIGHT_VISION_SUB: {
                VhItemAppSettingPlayNvSub vhItemAppSettingPlayNvSub = new VhItemAppSettingPlayNvSub(view);
                vhItemAppSettingPlayNvSub.vTitle.setText(modelAppSetting.getTitle());
            }
            break;
            case ModelAppSetting.TYPE_SUBTITLE_CHECKBOX: {
                VhItemAppSettingSubtitleCheckbox vhItemAppSettingSubtitleCheckBox = new VhItemAppSettingSubtitleCheckbox(view);
                // The outer check lets 0 leave the icon exactly as the layout has it. Only a
                // negative id hides the icon, and only a positive one shows it. Example: -5 hides
                // it, 0 changes nothing, and a real drawable id shows it.
                if (modelAppSetting.getIconRes() != 0) {
                    final int res = modelAppSetting.getIconRes();
                    if (res <= 0) {
                        vhItemAppSettingSubtitleCheckBox.vSettingIcon.setVisibility(View.GONE);
                    } else {
                        vhItemAppSettingSubtitleCheckBox.vSettingIcon.setVisibility(View.VISIBLE);
                        vhItemAppSettingSubtitleCheckBox.vSettingIcon.setImageResource(res);
                    }
                }
                // The dp content size applies to the subtitle here, and 0 keeps the layout size.
                float contentFontSize = modelAppSetting.getContentTextSize();
                if (contentFontSize != 0) {
                    vhItemAppSettingSubtitleCheckBox.vSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, contentFontSize);
                }

                if (modelAppSetting.getItemPadding() != 0) {
                    final int padding = DisplayUtils.dpToPx(mFragmentActivity, modelAppSetting.getItemPadding());
                    vhItemAppSettingSubtitleCheckBox.vAll.setPadding(padding, padding, padding, padding);
                }

                vhItemAppSettingSubtitleCheckBox.vSettingName.setText(modelAppSetting.getSettingName());
                String text2 = modelAppSetting.getSubtitle();

                if (modelAppSetting.isTitleBold()) {
                    vhItemAppSettingSubtitleCheckBox.vSettingName.setTypeface(Typeface.DEFAULT_BOLD);
                }

                if (TextUtils.isEmpty(text2)) {
                    vhItemAppSettingSubtitleCheckBox.vSubTitle.setVisibility(View.GONE);
                } else {
                    vhItemAppSettingSubtitleCheckBox.vSubTitle.setVisibility(View.VISIBLE);
                    vhItemAppSettingSubtitleCheckBox.vSubTitle.setText(text2);
                }
            }
            break;
            case ModelAppSetting.TYPE_TITLE_SUBTITLE_CHECKBOX: {
                VhItemAppSettingSubtitleCheckbox2 vhItemAppSettingSubtitleCheckbox2 = new VhItemAppSettingSubtitleCheckbox2(view);

                // The gate is getItemPadding(), but the left side uses getItemPaddingLeft()
                // unconditionally. Example: padding 12 and left 0 give a left padding of 0 px and
                // 12 dp on the top, right and bottom. With padding 0, all four sides stay as the
                // layout set them, even if a left padding is given.
                if (modelAppSetting.getItemPadding() != 0) {
                    final int padding = DisplayUtils.dpToPx(mFragmentActivity, modelAppSetting.getItemPadding());
                    final int paddingLeft = DisplayUtils.dpToPx(mFragmentActivity, modelAppSetting.getItemPaddingLeft());
                    vhItemAppSettingSubtitleCheckbox2.vAll.setPadding(paddingLeft, padding, padding, padding);
                }

                vhItemAppSettingSubtitleCheckbox2.vSettingName.setText(modelAppSetting.getTitle());
                String text2 = modelAppSetting.getSubtitle();
                vhItemAppSettingSubtitleCheckbox2.vSubTitle.setText(text2);
            }
            break;
            // The two night vision variants bind the same way. Only their holders and the layouts
            // MAP_RES supplies differ.
            case ModelAppSetting.TYPE_TITLE_SUBTITLE_SWITCH_NIGHT_VISION_09: {
                VhItemAppSettingSuperNightVision09 vhItemAppSettingSuperNightVision09 = new VhItemAppSettingSuperNightVision09(view);
                vhItemAppSettingSuperNightVision09.vTitle.setText(modelAppSetting.getTitle());
                vhItemAppSettingSuperNightVision09.vSubTitle.setText(modelAppSetting.getSubtitle());
                if (modelAppSetting.isTitleBold()) {
                    vhItemAppSettingSuperNightVision09.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    vhItemAppSettingSuperNightVision09.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
                }
                break;
            }
            case ModelAppSetting.TYPE_TITLE_SUBTITLE_SWITCH_NIGHT_VISION_09_PLAY_NEW_UI: {
                VhItemAppSettingSuperNightVision09PlayNewUi newUi = new VhItemAppSettingSuperNightVision09PlayNewUi(view);
                newUi.vTitle.setText(modelAppSetting.getTitle());
                newUi.vSubTitle.setText(modelAppSetting.getSubtitle());
                if (modelAppSetting.isTitleBold()) {
                    newUi.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    newUi.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
                }
                break;
            }
            case ModelAppSetting.TYPE_ABILITY_EXPLORATION_ARROW: {
                VhItemAbilityExplorationArrow vhItemMineMenu = new VhItemAbilityExplorationArrow(view);
                // The same icon, tint, size, content colour and arrow rules as
                // TYPE_MINE_ICON_TITLE_CONTENT_ARROW apply: a -1 tint means the accent colour, and
                // a non-zero width gives a square icon sized in dp.
                final int icon = modelAppSetting.getIconRes();
                if (icon <= 0) {
                    vhItemMineMenu.vIcon.setVisibility(View.GONE);
                } else {
                    vhItemMineMenu.vIcon.setVisibility(View.VISIBLE);
                    vhItemMineMenu.vIcon.setImageResource(icon);
                    if (modelAppSetting.getImageTintColor() != -1) {
                        ImageViewCompat.setImageTintList(vhItemMineMenu.vIcon, ColorStateList.valueOf(modelAppSetting.getImageTintColor()));
                    } else {
                        ImageViewCompat.setImageTintList(vhItemMineMenu.vIcon, ColorStateList.valueOf(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_accent)));
                    }
                    if (modelAppSetting.getIconWidth() != 0) {
                        final int size = DisplayUtils.dpToPx(mFragmentActivity, modelAppSetting.getIconWidth());
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vhItemMineMenu.vIcon.getLayoutParams();
                        params.width = size;
                        params.height = size;
                        vhItemMineMenu.vIcon.setLayoutParams(params);
                    }

                }
                final String title = modelAppSetting.getTitle();
                vhItemMineMenu.vTitle.setText(title);
                final String content = modelAppSetting.getContent();
                vhItemMineMenu.vContent.setText(content);
                if (modelAppSetting.getContentColor() != 0) {
                    vhItemMineMenu.vContent.setTextColor(modelAppSetting.getContentColor());
                }
                if (modelAppSetting.isEnter()) {
                    vhItemMineMenu.vArrow.setVisibility(View.VISIBLE);
                } else {
                    vhItemMineMenu.vArrow.setVisibility(View.GONE);
                }
                break;
            }
            // This case and TYPE_TAB_CONTAINER only construct their holders. No model field is
            // written to the view here.
            case ModelAppSetting.TYPE_SETTING_SMART_NIGHT_VISION_ENHANCE:
                VhItemSettingSmartNvEnhance vhItemSettingSmartNvEnhance = new VhItemSettingSmartNvEnhance(view);
                break;
            case ModelAppSetting.TYPE_TAB_CONTAINER:
                VhItemTabContainer vhItemTabContainer = new VhItemTabContainer(view);
                break;
            // Like the date and time cases, these braceless cases declare distinct local names so
            // they can share the switch scope.
            case ModelAppSetting.TYPE_LAMPD_ON:
                VhItemAppSettingLampdOn vhItemAppSettingLampdOn = new VhItemAppSettingLampdOn(view);
                vhItemAppSettingLampdOn.vSettingName.setText(modelAppSetting.getSettingName());
                vhItemAppSettingLampdOn.vSubTitle.setText(modelAppSetting.getSubtitle());
                break;
            case ModelAppSetting.TYPE_LAMPD_DETECT: {
                VhItemAppSettingLampdDetect vhItemAppSettingLampdDetect = new VhItemAppSettingLampdDetect(view);
                vhItemAppSettingLampdDetect.vSettingName.setText(modelAppSetting.getSettingName());
                vhItemAppSettingLampdDetect.vSubTitle.setText(modelAppSetting.getSubtitle());
            }
            break;
            case ModelAppSetting.TYPE_LAMPD_PLAN:
                VhItemAppSettingLampdPlan vhItemAppSettingLampdPlan = new VhItemAppSettingLampdPlan(view);
                vhItemAppSettingLampdPlan.vSettingName.setText(modelAppSetting.getSettingName());
                vhItemAppSettingLampdPlan.vSubTitle.setText(modelAppSetting.getSubtitle());
                break;
            case ModelAppSetting.TYPE_SETTINGS_NIGHT_VISION_LIGHT: {
                VhItemAppSettingNightVisionLight vhItemMineMenu = new VhItemAppSettingNightVisionLight(view);
                // A left padding goes on the title only and sets its other sides to 0. A value of
                // 0 leaves the title's layout padding.
                if (modelAppSetting.getItemPaddingLeft() != 0) {
                    final int padding = DisplayUtils.dpToPx(mFragmentActivity, modelAppSetting.getItemPaddingLeft());
                    vhItemMineMenu.vTitle.setPadding(padding, 0, 0, 0);
                }
                // A custom tint colours the arrow, not an icon, and -1 leaves the arrow's layout
                // tint. The tint is set before the arrow's visibility is decided.
                if (modelAppSetting.getImageTintColor() != -1) {
                    ImageViewCompat.setImageTintList(vhItemMineMenu.vArrow, ColorStateList.valueOf(modelAppSetting.getImageTintColor()));
                }
                if (modelAppSetting.isTitleBold()) {
                    vhItemMineMenu.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    vhItemMineMenu.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
                }
                final String title = modelAppSetting.getTitle();
                vhItemMineMenu.vTitle.setText(title);
                final String content = modelAppSetting.getContent();
                vhItemMineMenu.vContent.setText(content);
                boolean isEnter = modelAppSetting.isEnter();
                if (isEnter) {
                    vhItemMineMenu.vArrow.setVisibility(View.VISIBLE);
                } else {
                    vhItemMineMenu.vArrow.setVisibility(View.GONE);
                }
                float contentFontSize = modelAppSetting.getContentTextSize();
                if (contentFontSize != 0) {
                    vhItemMineMenu.vContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, contentFontSize);
                }
            }
            break;
            case ModelAppSetting.TYPE_SETTINGS_NIGHT_VISION_LIGHT_PLAY_NEW_UI: {
                VhItemAppSettingNightVisionLightPlayNewUi vhItemMineMenu = new VhItemAppSettingNightVisionLightPlayNewUi(view);
                // This variant binds the title weight, texts, arrow and content size like
                // TYPE_SETTINGS_NIGHT_VISION_LIGHT, but applies neither the left padding nor the
                // arrow tint.
                if (modelAppSetting.isTitleBold()) {
                    vhItemMineMenu.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    vhItemMineMenu.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
                }
                final String title = modelAppSetting.getTitle();
                vhItemMineMenu.vTitle.setText(title);
                final String content = modelAppSetting.getContent();
                vhItemMineMenu.vContent.setText(content);
                boolean isEnter = modelAppSetting.isEnter();
                if (isEnter) {
                    vhItemMineMenu.vArrow.setVisibility(View.VISIBLE);
                } else {
                    vhItemMineMenu.vArrow.setVisibility(View.GONE);
                }
                float contentFontSize = modelAppSetting.getContentTextSize();
                if (contentFontSize != 0) {
                    vhItemMineMenu.vContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, contentFontSize);
                }
                break;
            }
        }
    }

    /**
     * Instance divider for the dynamic widget. It builds the same view as the static genDivider,
     * but resolves everything through mFragmentActivity.
     */
    @Override
    public View genDivider() {
        View view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_item_sep, null, false);
        int margin = ResourceUtils.getAttrDimension(mFragmentActivity, R.attr.dimen_edge_standard);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params.setMargins(margin, 0, margin, 0);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Inflates the layout for a type without binding any data, and returns null for a type missing
     * from MAP_RES. Callers that want text and icons filled must pass the view to adapter
     * themselves.
     */
    public static View genView(Context context, int settingType) {
        Integer layoutResId = MAP_RES.get(settingType);
        if (layoutResId == null) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(layoutResId, null, false);
        // MATCH_PARENT width and WRAP_CONTENT height are set by hand because the null-root inflate
        // above discards the XML root's layout attributes.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    // viewType 0 builds a group container, 1 builds an item view
    @Override
    public View[] genView(int viewType, Object data) {
        // Any viewType other than 0 or 1 returns null. For 0, the template is chosen from
        // isNeedPureBg at call time, so setPureBg must run before groups are generated.
        if (viewType == 0) {
            if (isNeedPureBg) {
                return genGroupPureBg();
            } else {
                return genGroup();
            }

        } else if (viewType == 1) {
            return genView(data);
        } else {
            return null;
        }
    }

    /**
     * Builds one bound row. It looks up the layout for the model's type, inflates it, gives it
     * full-width, wrap-height params, then fills it through adapter. Unknown types return null
     * before any inflation.
     */
    public View[] genView(Object modelObj) {
        ModelAppSetting modelAppSetting = (ModelAppSetting) modelObj;
        int appSettingType = modelAppSetting.getSettingType();
        Integer layoutResId = MAP_RES.get(appSettingType);
        if (layoutResId == null) {
            return null;
        }
        View view = LayoutInflater.from(mFragmentActivity).inflate(layoutResId, null, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Binding runs after the layout params are set and before the view is returned, so the row
        // is bound before the caller sees it.
        adapter(view, modelAppSetting);
        // The array holds exactly one view, unlike the group builders, which return two.
        return new View[]{view};
    }

    /**
     * Builds a card group with the theme edge margin on all four sides. It returns the card first
     * and its inner container second, and callers depend on that order.
     */
    public static ViewGroup[] genGroup(Context context, boolean isDark) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_template_card, null, false);
        int margin = ResourceUtils.getAttrDimension(context, R.attr.dimen_edge_standard);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(params);
        VhTemplateCard vhTemplateCard = new VhTemplateCard(view);
        int radius = ResourceUtils.getAttrDimension(context, R.attr.dimen_radius_small);
        // The theme's small radius rounds only the inner container. The card keeps the radius from
        // its layout.
        ViewRadius.setRadius(vhTemplateCard.vContainer, radius);
        // Dark groups use the theme's half-transparent colour on the card and a transparent
        // container. Light groups use the main background on the card and white on the container.
        if (isDark) {
            final int darkColor = ResourceUtils.getAttrValue(context, R.attr.color_half_transparent);
            vhTemplateCard.vCard.setCardBackgroundColor(darkColor);
            vhTemplateCard.vContainer.setBackgroundColor(ResourceUtils.getColor2(context, R.color.transparent));
        } else {
            final int darkColor = ResourceUtils.getAttrValue(context, R.attr.color_default_main_background);
            vhTemplateCard.vCard.setCardBackgroundColor(darkColor);
            vhTemplateCard.vContainer.setBackgroundColor(ResourceUtils.getColor2(context, R.color.color_white));
        }
        return new ViewGroup[]{vhTemplateCard.vCard, vhTemplateCard.vContainer};
    }

    /**
     * Builds a card group for viewType 0 and returns the card first and its inner container
     * second. It reads mGroupMargin, mGroupRadius and isDark when called, so the setters take
     * effect only for groups built afterwards.
     */
    public View[] genGroup() {
        View view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_template_card, null, false);
        int margin;
        // 0 means the theme margin in pixels. Any other value is dp, converted with the
        // application context.
        if (mGroupMargin == 0) {
            margin = ResourceUtils.getAttrDimension(mFragmentActivity, R.attr.dimen_edge_standard);
        } else {
            margin = DisplayUtils.dpToPx(PwSdk.getAppContext(), mGroupMargin);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom margin is 0, unlike the static genGroup, so stacked groups are separated only
        // by each one's top margin. Example: with a 16 px margin, two groups sit 16 px apart
        // rather than 32.
        params.setMargins(margin, margin, margin, 0);
        view.setLayoutParams(params);
        VhTemplateCard vhTemplateCard = new VhTemplateCard(view);
        int radius = ResourceUtils.getAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);
        // A custom radius sets both the card and the container. With 0, only the container gets
        // the theme radius and the card keeps its layout radius.
        if (mGroupRadius != 0) {
            radius = DisplayUtils.dpToPx(PwSdk.getAppContext(), mGroupRadius);
            vhTemplateCard.vCard.setRadius(radius);
        }
        ViewRadius.setRadius(vhTemplateCard.vContainer, radius);
        if (isDark) {
            final int darkColor = ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_half_transparent);
            vhTemplateCard.vCard.setCardBackgroundColor(darkColor);
            vhTemplateCard.vContainer.setBackgroundColor(ResourceUtils.getColor2(mFragmentActivity, R.color.transparent));
        } else {
            final int darkColor = ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_main_background);
            vhTemplateCard.vCard.setCardBackgroundColor(darkColor);
            vhTemplateCard.vContainer.setBackgroundColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white));
        }

        // A ViewGroup[] is returned where View[] is declared. Java array covariance allows this,
        // but storing a non-ViewGroup into the returned array throws ArrayStoreException.
        return new ViewGroup[]{vhTemplateCard.vCard, vhTemplateCard.vContainer};
    }

    /**
     * Builds a group from the pure background template instead of a card. The margin is computed
     * as in genGroup, with a 0 bottom margin, but no corner radius is applied, and only the
     * container colour depends on isDark.
     */
    public View[] genGroupPureBg() {
        View view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_template_pure_bg, null, false);
        int margin;
        if (mGroupMargin == 0) {
            margin = ResourceUtils.getAttrDimension(mFragmentActivity, R.attr.dimen_edge_standard);
        } else {
            margin = DisplayUtils.dpToPx(PwSdk.getAppContext(), mGroupMargin);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, 0);
        view.setLayoutParams(params);
        VhTemplatePureBg vhTemplateBg = new VhTemplatePureBg(view);
        // Dark groups get a transparent container and light groups a white one. The outer view's
        // background is left as the layout defines it.
        if (isDark) {
            vhTemplateBg.vContainer.setBackgroundColor(ResourceUtils.getColor2(mFragmentActivity, R.color.transparent));
        } else {
            vhTemplateBg.vContainer.setBackgroundColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_white));
        }

        return new ViewGroup[]{vhTemplateBg.vCard, vhTemplateBg.vContainer};
    }

    /**
     * Margin in dp for groups built after this call. 0 restores the theme margin.
     */
    public void setGroupMargin(int margin) {
        mGroupMargin = margin;
    }

    /**
     * Radius in dp for card groups built after this call. 0 restores the default handling in
     * genGroup, and genGroupPureBg ignores this value.
     */
    public void setGroupRadius(int radius) {
        mGroupRadius = radius;
    }

    /**
     * Affects only groups built after this call. Item rows take their dark styling from each
     * model.
     */
    public void setIsDark(boolean isDark) {
        this.isDark = isDark;
    }

    /**
     * Switches viewType 0 to the pure-background template for all later groups. No method turns it
     * back off.
     */
    public void setPureBg() {
        this.isNeedPureBg = true;
    }

}
