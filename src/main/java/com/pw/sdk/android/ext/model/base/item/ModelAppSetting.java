/*
 * Describes one row of a configurable settings or selection list: the texts, icons, colours,
 * spacing and callbacks a list adapter needs, plus a settingType code for the row's layout. It is
 * a plain mutable holder with no validation. Each getter returns what its setter stored, or the
 * field default if nothing was stored. The int constants are candidate settingType codes, and no
 * two share a value, so a switch over them never has duplicate labels.
 */
package com.pw.sdk.android.ext.model.base.item;

import android.net.Uri;
import android.view.View;

import androidx.annotation.ColorInt;

import com.pw.sdk.android.ext.itf.OnObjectResult;

import java.util.Map;

/**
 * 选择列表item配置
 */
public class ModelAppSetting {

    /**
     * Title, the two subtitle lines, content and the two hint texts are independent strings. None
     * has a default, so each stays null until it is set.
     */
    private String title;
    private String subtitle;
    private String subtitle2;
    private String content;
    private String hintText;//提示文本
    private String hintTextSub;

    private String seekTitle;
    private String settingName;

    /**
     * imageUri and defaultImageResId are stored separately; this class does not choose between
     * them.
     */
    private Uri imageUri;

    private String groupName;

    /**
     * Resource ids are plain ints that default to 0, and Android never assigns 0 as a valid
     * resource id.
     */
    private int iconRes;
    private int iconWidth;
    private boolean titleBold;

    private int iconResSub;

    /**
     * Both callbacks are stored exactly as given and may be null; their getters hand them back
     * unchanged.
     */
    private OnObjectResult onResult;
    /**
     * This is the only numeric field with a non-zero default: it reads -1 until setImageTintColor
     * stores a colour.
     */
    private int imageTintColor = -1;
    private int defaultImageResId;
    /**
     * Defaults to true, unlike every other boolean flag in this class, which all start false.
     */
    private boolean isEnter = true;
    private View.OnClickListener onClickListener;

    /**
     * Until setSettingType is called, this reads as TYPE_DEFAULT (0).
     */
    private int settingType = TYPE_DEFAULT;
    private boolean isShowProgressbar;

    private int contentColor;                       //文本颜色
    /**
     * Stored by reference, so later changes to the caller's array show through getDrawableResIds.
     */
    private int[] drawableResIds;

    private float contentTextSize = 0;        //正文字体大小

    private boolean isSpaceForeword;//是否保留前面文字的空格。预览类型才会设置

    private boolean isDark = false;

    private boolean isRedDotShow = false; // 是否显示红色点

    /**
     * Margin and the two paddings are raw ints with no unit conversion here, and all default to 0.
     */
    private int mItemMargin;

    private int mItemPadding, mItemPaddingLeft;
    public static final int TYPE_STRING = 1;

    /**
     * 封装Item里面的数值
     */
    private Map<String, Object> data;
    /**
     * 默认  仅仅显示文字
     */
    public static final int TYPE_DEFAULT = 0;
    /**
     * 水平Item  左图标  标题，标题下方有文字描述，右箭头，横线
     */
    public static final int TYPE_HOR_ICON_TITLE_CONTEXT_ARROW = 10000;

    /**
     * 水平Item  左图标  标题，标题下方有文字描述，右箭头，横线,右边可以有红点
     */
    public static final int TYPE_HOR_ICON_TITLE_CONTEXT_ARROW_POINT = 10002;


    /**
     * 水平Item  左图标  标题，标题下方有文字描述，右箭头，横线
     */
    public static final int TYPE_HOR_ICON_TITLE_CONTEXT_ARROW_REMAINING_CAMERA_DATA = 30003;

    /**
     * 水平Item  左图标  标题，带开关，
     */
    public static final int TYPE_HOR_ICON_TITLE_SWITCH = 10001;
    /**
     * 水平Item 站长卡片 图标  标题  描述  排列
     */
    public static final int TYPE_HOR_IMG_TITLE_CONTEXT_ARROW = 10003;
    /**
     * 水平Item 头像卡片 图标用圆形图片裁剪  标题，带描述
     */
    public static final int TYPE_TITLE_CIRCLE_IMAGE_ARROW = 10004;

    /**
     * 智能报警设置类型
     */
    public static final int TYPE_AI_CAP_SETTING = 10005;

    /**
     * 多选一(有背景) 显示的类型
     */
    public static final int TYPE_TITLE_HINT_SELECTION_BOX = 10006;
    /**
     * 复制
     */
    public static final int TYPE_TITLE_CONTEXT_COPY = 10007;

    /**
     * TFCard
     */
    public static final int TYPE_TFCARD = 10008;

    /**
     * 标题 两行预览 一行是白色 一行是粉色  跳转到反馈界面
     */
    public static final int TYPE_TITLE_PROMPT_REPORT = 10009;

    /**
     * 设置 进度条 选择类型
     */
    public static final int TYPE_SETTING_SEEK = 10010;

    /**
     * 多选一 无背景的
     */
    public static final int TYPE_TITLE_HINT_SELECTION_BOX_2 = 10011;

    /**
     * 固件版本
     */
    public static final int TYPE_SETTINGS_FIRMWARE_VERSION = 10012;

    /**
     * 旧版图标+标题 + 副标题 + 右三角 +提示文字 （拖延报警，移动警报侦测区域）
     */
    public static final int TYPE_SETTINGS_IPC_HUMAN_DETECT = 10020;

    /**
     * 旧版：移动警报声音提醒(报警声音类型 can_alarm_voice_enable)
     */
    public static final int TYPE_SETTINGS_ALARM_VOICE = 10021;

    /**
     * 旧版：只带右三角  图标  副标题 右箭头 去掉分割线 （智能报警，警报云端检测，人工智能报警）
     */
    public static final int TYPE_ABILITY_EXPLORATION_ARROW = 10022;

    /**
     * 智能报警设置类型
     */
    public static final int TYPE_AI_TITLE_ICON_ARROW = 13001;

    /**
     * 智能报警AI 高级设置
     */
    public static final int TYPE_ADVANCE_AI_CAP_SETTING = 11005;

    /**
     * 人体感应
     */
    public static final int TYPE_HUMAN_AI = 11006;

    /**
     * 设置-日夜模式
     */
    public static final int TYPE_PLAY_NIGHT_VISION_MAIN = 10025;

    /**
     * 设置-日夜模式
     */
    public static final int TYPE_PLAY_NIGHT_VISION_SUB = 10026;

    /**
     * 智能夜视增强
     */
    public static final int TYPE_SETTING_SMART_NIGHT_VISION_ENHANCE = 10023;

    /**
     * 夜灯人体检测 唤醒
     */
    public static final int TYPE_LAMPD_DETECT = 30001;

    /**
     * 夜灯计划
     */
    public static final int TYPE_LAMPD_PLAN = 30002;


    /**
     * 夜灯开启
     */
    public static final int TYPE_LAMPD_ON = 30000;
    /**
     * 超级夜视
     */
    public static final int CONTENT_TYPE_SUPER_NIGHT_VISION = 20001;
    /**
     * 关于超级夜视
     */
    public static final int CONTENT_TYPE_SUPER_NIGHT_VISION_09 = 20002;

    /**
     * 设备列表 我的配件
     */
    public static final int TYPE_MINE_ICON_TITLE_CONTENT_ARROW = 100015;

    /**
     * Tab 类型布局容器  适用于有tab选项的布局
     */
    public static final int TYPE_TAB_CONTAINER = 20000;

    /**
     * 标题+副标题+箭头      主要用于前往帮助
     */
    public static final int TYPE_TITLE_SUBTITLE_ARROW = 100011;

    /**
     * 设置项的d标题，带开关，有一个小i用于Dialog弹框显示
     */
    public static final int TYPE_TITLE_SUBTITLE_SWITCH_ICON = 16;

    /**
     * 设置项的d标题，带开关，有一个小i用于Dialog弹框显示
     */
    public static final int TYPE_TITLE_SUBTITLE_NV_SWITCH_ICON = 17;

    /**
     * 夜灯唤醒
     */
    public static final int TYPE_TITLE_SWITCH_ICON = 15;

    /**
     * 照明灯 控制
     */
    public static final int TYPE_TITLE_SWITCH = 18;


    /**
     * 播放页超级夜视
     */
    public static final int TYPE_TITLE_SUBTITLE_SWITCH_NIGHT_VISION_09 = 36;
    /**
     * Shares the trailing 36 with TYPE_TITLE_SUBTITLE_SWITCH_NIGHT_VISION_09 but is a separate
     * value, so the two never match the same case.
     */
    public static final int TYPE_TITLE_SUBTITLE_SWITCH_NIGHT_VISION_09_PLAY_NEW_UI = 60036;
    public static final int TYPE_SETTINGS_NIGHT_VISION_LIGHT = 10030;
    /**
     * Likewise distinct from TYPE_SETTINGS_NIGHT_VISION_LIGHT (10030).
     */
    public static final int TYPE_SETTINGS_NIGHT_VISION_LIGHT_PLAY_NEW_UI = 60030;

    public static final int TYPE_SWITCH_RADIO_SEEK = 6;

    /**
     * 只带底图的图标
     **/
    public static final int TYPE_INFO_IMG = 4;
    /**
     * 只带文字
     **/
    public static final int TYPE_INFO_STRING = 3;

    /**
     * 可以点击的 图标
     */
    public static final int TYPE_INFO_IMG_CLICK = 20;

    /**
     * 绑定方式
     */
    public static final int TYPE_INFO_BIND_WAY = 21;
    /**
     * 带进度条  的  title
     **/
    public static final int TYPE_SEEK = 5;

    /**
     * 带进度条  的  蛋型
     **/
    public static final int TYPE_INFO_BIND_STEP = 31;

    /**
     * WIFI
     */
    public static final int TYPE_INFO_WIFI = 32;
    /**
     * 纯滑块
     */
    public static final int TYPE_CONTENT_SEEK = 33;


    /**
     * 选择日期
     **/
    public static final int TYPE_SELECT_DATE = 10;

    /**
     * 选择时间
     **/
    public static final int TYPE_SELECT_TIME = 11;


    /**
     * 普通的标题 带提示信息 标题大字体  提示信息小字体
     **/
    public static final int TYPE_SUBTITLE = 9;

    /**
     * 当标题 内容都是空的时候 生成一个空白布局
     **/
    public static final int TYPE_SUBTITLE_NULL_STRING = 7;

    public static final int TYPE_SUBTITLE_SWITCH = 8;


    public static final int TYPE_SUBTITLE_CHECKBOX = 34;
    public static final int TYPE_TITLE_SUBTITLE_CHECKBOX = 35;
    public static final int TYPE_SUBTITLE_ICON = 14;

    public static final int TYPE_SUBTITLE_SEEK = 12;

    public static final int TYPE_SUBTITLE_SELECT_TIME = 13;

    public static final int TYPE_EMPTY_CONTAINER = 37;//空容器



    /**
     * The only constructor: every field starts at its declared default and is filled in through
     * the setters.
     */
    public ModelAppSetting() {
    }

    public Map<String, Object> getData() {
        return data;
    }

    public int[] getDrawableResIds() {
        return drawableResIds;
    }

    public OnObjectResult getOnResultEvent() {
        return onResult;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSpaceForeword() {
        return isSpaceForeword;
    }

    public boolean isTitleBold() {
        return titleBold;
    }

    /**
     * Takes a raw Map, so entries are not checked against Map<String, Object> here. A non-String
     * key only fails later, when code reading getData treats the key as a String.
     */
    public void setData(Map data) {
        this.data = data;
    }

    public void setDrawableResIds(int[] drawableResIds) {
        this.drawableResIds = drawableResIds;
    }

    /**
     * Backs the onResult field, although the accessor pair is named OnResultEvent.
     */
    public void setOnResultEvent(OnObjectResult onResult) {
        this.onResult = onResult;
    }

    public void setSpaceForeword(boolean spaceForeword) {
        isSpaceForeword = spaceForeword;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleBold(boolean titleBold) {
        this.titleBold = titleBold;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSubtitle2() {
        return subtitle2;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSubtitle2(String subtitle2) {
        this.subtitle2 = subtitle2;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public int getImageTintColor() {
        return imageTintColor;
    }

    public void setImageTintColor(@ColorInt int imageTintColor) {
        this.imageTintColor = imageTintColor;
    }

    public int getDefaultImageResId() {
        return defaultImageResId;
    }

    public void setDefaultImageResId(int defaultImageResId) {
        this.defaultImageResId = defaultImageResId;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public boolean isEnter() {
        return isEnter;
    }

    public void setEnter(boolean enter) {
        isEnter = enter;
    }

    public int getSettingType() {
        return settingType;
    }

    /**
     * Any int is accepted, because the constants in this class are not enforced. An unknown value
     * is passed straight through to whatever reads getSettingType.
     */
    public void setSettingType(int settingType) {
        this.settingType = settingType;
    }

    public boolean isShowProgressbar() {
        return isShowProgressbar;
    }

    public void setShowProgressbar(boolean showProgressbar) {
        isShowProgressbar = showProgressbar;
    }

    public int getContentColor() {
        return contentColor;
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    public float getContentTextSize() {
        return contentTextSize;
    }

    public void setContentTextSize(float contentTextSize) {
        this.contentTextSize = contentTextSize;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public String getHintTextSub() {
        return hintTextSub;
    }

    public void setHintTextSub(String hintTextSub) {
        this.hintTextSub = hintTextSub;
    }

    public boolean isDark() {
        return isDark;
    }

    public void setDark(boolean dark) {
        isDark = dark;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getIconResSub() {
        return iconResSub;
    }

    public void setIconResSub(int iconResSub) {
        this.iconResSub = iconResSub;
    }

    public int getIconWidth(){
        return iconWidth;
    }

    public void setIconWidth(int iconWidth){
        this.iconWidth = iconWidth;
    }

    public boolean isRedDotShow() {
        return isRedDotShow;
    }

    public void setRedDotShow(boolean redDotShow) {
        isRedDotShow = redDotShow;
    }

    /**
     * The accessor names keep the field's m prefix, unlike getItemPadding and getItemPaddingLeft,
     * so callers must use these exact names.
     */
    public int getmItemMargin() {
        return mItemMargin;
    }

    public void setmItemMargin(int mItemMargin) {
        this.mItemMargin = mItemMargin;
    }

    public String getSeekTitle() {
        return seekTitle;
    }

    public void setSeekTitle(String seekTitle) {
        this.seekTitle = seekTitle;
    }

    public String getSettingName() {
        return settingName;
    }

    public void setSettingName(String settingName) {
        this.settingName = settingName;
    }

    public int getItemPadding() {
        return mItemPadding;
    }

    /**
     * Sets only the general padding; the left padding is a separate field set through
     * setItemPaddingLeft.
     */
    public void setItemPadding(int mItemPadding) {
        this.mItemPadding = mItemPadding;
    }

    public int getItemPaddingLeft() {
        return mItemPaddingLeft;
    }

    public void setItemPaddingLeft(int mItemPaddingLeft) {
        this.mItemPaddingLeft = mItemPaddingLeft;
    }
}
