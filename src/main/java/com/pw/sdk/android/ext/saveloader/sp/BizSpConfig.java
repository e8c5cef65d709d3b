/*
 * Stores app-wide, per-account and per-device settings as key-value entries through SpStore. Each
 * accessor opens a fresh SpStoreImpl on one of three kinds of file: the shared sp_config file, a
 * per-user file named sp_config_ plus a user name, or the NoNetDevInfo file. Keys are built from
 * the constants below, either by appending ids with underscores or by filling %d and %s
 * placeholders through String.format. Records such as the last login, config server, feedback and
 * alarm are written as Gson JSON strings and parsed back on read. The class keeps no state of its
 * own between calls.
 */
package com.pw.sdk.android.ext.saveloader.sp;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pw.sdk.android.ext.model.base.biz.ModelBizConfigServer;
import com.pw.sdk.android.ext.model.base.biz.ModelBizConfigServerDomain;
import com.pw.sdk.android.ext.model.base.biz.ModelBizLastAlarm;
import com.pw.sdk.android.ext.model.base.biz.ModelBizLastFeedback;
import com.pw.sdk.android.ext.model.base.biz.ModelBizLastLogin;
import com.pw.sdk.android.ext.model.base.biz.ModelWifiPasswordSet;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.core.model.PwBindUpgrade;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceNVR;
import com.pw.sdk.core.model.PwFirmwareUpgradeRecord;
import com.pw.sdk.core.param.response.ResponseInt;
import com.un.utila.sp.SpStore;
import com.un.utila.sp.SpStoreImpl;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Description ：SP_CONFIG文件中存储配置信息
 */
public class BizSpConfig {
    /**
     * Prefix for the debug lines that the share-search accessors write through LogUtil, so their
     * output can be filtered by class.
     */
    private static final String TAG = "BizSpConfig";

    /**
     * sp 文件名
     */
    private static final String SP_FILE_NAME = "sp_config";

    /**
     * 用户配置文件
     */
    private static final String SP_USER_FILE_NAME_ = "sp_config_";


    /**
     * A single global flag in the shared file, not scoped by user or device; getFirstLogin and
     * setFirstLogin read and write it with getBoolean and putBoolean.
     */
    public static final String SP_KEY_FIRSTLOGIN = "sp_key_firstlogin";

    /**
     * AI dev skill显示开关
     */
    public static final String SP_KEY_SKILLS_EXPLORE_SWITCH = "sp_key_skills_explore_switch_";

    /**
     * A global flag in the shared file. setNeedRelogin writes true or false, while delNeedRelogin
     * removes the entry entirely.
     */
    public static final String SP_KEY_USER_NEED_RELOGIN = "sp_key_user_need_relogin";

    /**
     * Backs getCurrentAlermPage and setCurrentAlermPage in the shared file; the setter names its
     * value isInApplication.
     */
    private static final String SP_KEY_CURRENT_ALERM_PAGE = "sp_key_current_alerm_page";

    /**
     * The trailing underscore lets the device id be appended directly. Device 8 gives
     * "sp_has_show_function2_tip_in_realplay_split_8", stored in the current user's file.
     */
    public static final String SP_HAS_SHOW_FUNCTION2_TIP_IN_REALPLAY_SPLIT = "sp_has_show_function2_tip_in_realplay_split_";

    /**
     * Holds a ModelBizConfigServer as JSON in the shared file. Both setConfigServer overloads
     * overwrite the whole value instead of merging fields.
     */
    private static final String SP_KEY_CONFIG_SERVER = "sp_key_config_server";

    /**
     * Holds a ModelBizConfigServerDomain as JSON in the shared file. The String overload of
     * setConfigServerDomain wraps the value in a new model before it is written here.
     */
    private static final String SP_KEY_CONFIG_SERVER_DOMAIN = "sp_key_config_server_domain";

    /**
     * Device id is appended directly after the trailing underscore, inside the current user's
     * file. The save method only ever writes true.
     */
    public static final String SP_KEY_FORBID_DEVICE_NIGHT_VISION_ENHANCE_BUY_INVITE = "sp_key_forbid_device_night_vision_enhance_buy_invite_";

    /**
     * Per-device long time value, keyed by appending the device id and stored in the current
     * user's file, next to the forbid flag above.
     */
    public static final String SP_KEY_DEVICE_NIGHT_VISION_ENHANCE_BUY_INVITE_TIME = "sp_key_device_night_vision_enhance_buy_invite_time_";

    /**
     * The caller's type int is appended directly, for example type 2 gives
     * "sp_key_sdCard_dialog_time_play_2". It lives in the current user's file, as does the TF
     * variant below.
     */
    public static final String SP_KEY_SDCARD_DIALOG_TIME_PLAY = "sp_key_sdCard_dialog_time_play_";
    public static final String SP_KEY_SDCARD_DIALOG_TIME_TF = "sp_key_sdCard_dialog_time_TF_";

    /**
     * %d is filled with the user id, and the entry sits in the current user's file. The flag is
     * therefore scoped both by the file's user name and by the id inside the key.
     */
    public static final String SP_NEVER_SHOW_HOWL_DIALOG = "sp_never_show_howl_dialog_%d";

    /**
     * Stored in the file named sp_config_ plus the user id string that the caller passes in. It
     * holds a JSON map from device id to firmware upgrade record and is removed when the map is
     * null or empty.
     */
    public static final String SP_USER_DEVICE_IN_UPGRADE = "sp_user_device_in_upgrade";

    /**
     * The key gets "_" plus the user id and is stored in the file of the user name that AppClient
     * reports.
     */
    public static final String SP_DEVICE_ALARM_LIGHT_MODE = "sp_device_alarm_light_mode";

    /**
     * JSON map from device id to PwBindUpgrade in the current user's file. setBindFwUpdate removes
     * it when the map is null or empty.
     */
    public static final String SP_USER_DEVICE_BIND_UPDATE = "sp_user_device_bind_update";

    /**
     * %d takes the user id. The stored long sits in the current user's file beside the never-show
     * flag for the same dialog.
     */
    public static final String SP_LAST_HOWL_POP_TIME = "sp_last_howl_pop_time_%d";

    /**
     * Key is this prefix plus "_" plus the user id, in the current user's file. The accessors only
     * set it to true or remove it.
     */
    public static final String SP_KEY_ONVIF_ENTRANCE_FLAG = "sp_key_onvif_entrance_flag";

    /**
     * Formatted with the user id. It stores an int written by setEnableAiHumanDialogTip in the
     * shared file.
     */
    public static final String SP_KEY_ENABLE_AI_HUMAN_DIALOG_TIP = "sp_key_enable_ai_human_dialog_tip_%d";

    /**
     * The accessors append the char '_' and then the user id, which still yields a String key. The
     * setter only stores true.
     */
    public static final String SP_ALARM_ZONE_REMINDER = "sp_alarm_zone_reminder";

    /**
     * Key is this prefix plus "_" plus the user id. The value is a caller-supplied string stored
     * as is.
     */
    public static final String SP_ALARM_VOICE_LIST = "sp_alarm_voice_list";

    /**
     * Key is this prefix plus "_" plus the user id. The nickname is read back with getText, not
     * getString.
     */
    public static final String SP_ACCOUNT_NICKNAME = "sp_account_nickname";

    /**
     * Built as prefix + '_' + userId. Java evaluates String + char + int left to right as string
     * concatenation, so user 42 gives "sp_account_user_register_42".
     */
    public static final String SP_ACCOUNT_USER_REGISTER = "sp_account_user_register";

    /**
     * 账号主动追加时间
     */
    public static final String SP_AI_USER_USING_ADD_TIME = "sp_ai_user_using_add_time-%d";

    /**
     * 联动提示弹窗显示状态
     */
    public static final String SP_KEY_SHOW_LINKAGE_TIP_DIALOG = "sp_key_show_linkage_tip_dialog_%d";

    public static final String SP_APP_UPGRADE_TIME = "sp_app_upgrade_time";

    /**
     * %d takes the user id. It holds the long time of the user's local device-list query in the
     * shared file.
     */
    public static final String SP_KEY_USER_QUERY_DEVICE_LIST_TIME = "sp_key_user_query_device_list_time-%d";

    /**
     * Kept in the current user's file with no id in the key, since the file already scopes it to
     * one user name.
     */
    public static final String SP_KEY_LAST_GET_DEVICE_LIST_SERVER = "sp_key_last_get_device_list_server";

    /**
     * 记录云套餐每个设备预装套餐相关的数据
     */
    public static final String SP_KEY_DEVICE_CLOUD_PURCHASE_PREINSTALL_TIME = "sp_key_device_cloud_purchase_preinstall_time-%d-%d";

    /**
     * Two placeholders: %d takes the user id and %s the caller's string. User 3 with "x" gives
     * "sp_key_device_cloud_purchase_information-3-x".
     */
    public static final String SP_KEY_DEVICE_CLOUD_PURCHASE_INFORMATION = "sp_key_device_cloud_purchase_information-%d-%s";

    /**
     * The accessors append '_' and the user id, storing one long per user.
     */
    public static final String SP_PROFILE_RECORD_TIME = "sp_profile_record_time";

    /**
     * Uses "-%d", while the message-list key below uses "_%d" after the same text. For user 5 they
     * become "...time-5" and "...time_5", so the two never collide.
     */
    public static final String SP_KEY_USER_LAST_REFRESH_DEVICE_LIST_TIME = "sp_key_user_last_refresh_device_list_time-%d";

    /**
     * Per-user slot for the result code of a ResponseInt. Only the int code is kept, not the
     * response object.
     */
    public static final String SP_KEY_DEVICE_INFRAREDNIGHTVERSION = "sp_key_device_infrarednightversion-%d";

    public static final String SP_KEY_DEVICE_LIST = "sp_key_device_list-%d";

    /**
     * String存储所有设备信息
     */
    public static final String SP_KEY_DEVICE_STRING_LIST = "sp_key_device_list-string-%d";

    /**
     * String存储所有NVR设备信息
     */
    public static final String SP_KEY_NVR_DEVICE_STRING_LIST = "sp_key_nvr_device_list-string-%d";

    /**
     * %d takes the user id and %s the device token. User 7 with token "abc" gives
     * "sp_key_get_4g_card_info_from_server-7-abc"; the value is a caller JSON string.
     */
    public static final String SP_KEY_GET_4G_CARD_INFO_FROM_SERVER = "sp_key_get_4g_card_info_from_server-%d-%s";

    /**
     * Stores a long id in the shared file. It is read and written by getLastAccountServerInfo and
     * setLastAccountServerInfo.
     */
    private static final String SP_KEY_LAST_ACCOUNT_SERVER_INFO = "sp_key_last_account_server_info";

    private static final String SP_KEY_LAST_MOBILE_LOGIN_SERVER = "sp_key_last_mobile_login_server";

    /**
     * Same leading text as the device-list refresh key but joined with "_" before the id. It is a
     * separate entry per user.
     */
    public static final String SP_KEY_USER_LAST_REFRESH_MESSAGE_LIST_TIME = "sp_key_user_last_refresh_device_list_time_%d";

    /**
     * Accessors append the device id, "_" and then the user id. Device 5 and user 9 give
     * "sp_key_sort_function_list_5_9".
     */
    public static final String SP_KEY_SORT_FUNCTION_LIST = "sp_key_sort_function_list_";

    /**
     * Formatted with the user id. It holds an int time, which limits it to values that fit in 32
     * bits.
     */
    public static final String SP_KEY_USER_LAST_ABS_MODIFY_TIME = "sp_key_user_last_abs_modify_time-%d";

    /**
     * 保存账号列表时使用的key
     */
    private static final String SP_KEY_ACCOUNT_HISTORY = "sp_key_account_history";

    /**
     * 日志配置历史时使用的key
     */
    private static final String SP_KEY_LOG_CONFIG_HISTORY = "sp_key_log_config_history";

    /**
     * Holds the last login as Gson JSON of ModelBizLastLogin in the shared file.
     */
    private static final String SP_KEY_LAST_LOGIN = "sp_key_last_login";

    /**
     * Int decode type in the shared file, read with getIntValue.
     */
    private static final String SP_KEY_VIDEO_DECODE_TYPE = "sp_key_video_decode_type";

    /**
     * Holds ModelWifiPasswordSet serialized by Gson, in the shared file.
     */
    private static final String SP_KEY_WIFI_PASSWORD_SET = "sp_key_wifi_password_set";

    /**
     * 用户group信息
     */
    private static final String SP_KEY_USER_DEVICE_GROUPS_INFO = "sp_key_user_device_groups_info";

    /**
     * The push token is shared across users in sp_config and read back with getText.
     */
    public static final String SP_KEY_PUSH_TOKEN = "sp_key_push_token";

    /**
     * 通知权限请求时间
     */
    public static final String SP_NOTIFICATION_PERMISSION_REQUEST = "sp_notification_permission_request";

    /**
     * Global int app code in the shared file.
     */
    public static final String SP_APP_CODE = "sp_app_code";

    /**
     * app启动次数
     */
    private static final String SP_KEY_APP_LAUNCH_COUNT = "sp_key_app_launch_count";

    /**
     * 首次登录时间
     */
    public static final String SP_APP_FIRST_LOGIN_TIME = "sp_app_first_login_time";

    private static final String SP_KEY_ALEXA_TOKEN = "SP_KEY_ALEXA_TOKEN";

    /**
     * Formatted with the user id. It holds the caller's file-name string for that user.
     */
    public static final String SP_KEY_CLOUD_FILE_DOWNLOADED = "sp_key_cloud_file_downloaded_%d";

    /**
     * Per-user map string, formatted with the user id. Its content format is chosen by the caller,
     * not parsed here.
     */
    public static final String SP_KEY_CLOUD_FILE_DOWNLOADED_MAP = "sp_key_cloud_file_downloaded_map_%d";

    /**
     * Holds one string composed as errIp + ":" + macLog. Each write replaces the previous entry.
     */
    public static final String SP_KEY_IPC_BIND_MAC_LOG = "SP_KEY_IPC_BIND_MAC_LOG";

    /**
     * Global flag that setIpcBindTimer only ever sets to true.
     */
    public static final String SP_KEY_IPC_BIND_TIMER = "SP_KEY_IPC_BIND_TIMER";

    /**
     * Global flag that setIpcBindLog only ever sets to true.
     */
    public static final String SP_KEY_IPC_BIND_LOG = "SP_KEY_IPC_BIND_LOG";

    /**
     * 广告控制配置信息
     */
    public static final String SP_AD_CONTROL = "sp_ad_control";

    /**
     * 广告弹框显示时间
     */
    public static final String SP_AD_POP_TIME = "sp_ad_pop_time";

    /**
     * 广告弹框弹窗次数
     */
    public static final String SP_AD_POP_TIMES = "sp_ad_pop_times";

    /**
     * Global boolean read with getBoolean, written by setAdIndividualization.
     */
    public static final String SP_AD_INDIVIDUALIZATION = "sp_ad_individualization";

    /**
     * 取消广告
     */
    public static final String SP_AD_FREE = "sp_ad_free";

    /**
     * 用户关闭的广告列表
     */
    public static final String SP_USER_CLOSED_AD_LIST = "sp_user_closed_ad_list";

    /**
     * Formatted with the user id, it holds a long prompt time per user.
     */
    public static final String SP_KEY_ALARM_SUPPRESSION_PROMPT_TIME = "sp_key_alarm_suppression_prompt_time_%d";

    /**
     * Per-user long, formatted with the user id.
     */
    public static final String SP_KEY_POPUP_FREQUENCY = "sp_key_popup_frequency-%d";

    /**
     * Per-user long for the subscription-dialog frequency, formatted with the user id.
     */
    public static final String SP_KEY_SUBS_FREQUENCY = "sp_key_subs_frequency-%d";

    /**
     * Per-user long next-popup time, formatted with the user id.
     */
    public static final String SP_KEY_THE_NEXT_POPUP_TIME = "sp_key_the_next_popup_time-%d";

    /**
     * Global flag read with getFlag; set by setSpAdHideSwitch.
     */
    public static final String SP_AD_HIDE_SWITCH = "sp_ad_hide_switch";

    /**
     * Global flag read with getFlag; controls whether the hide switch itself is shown.
     */
    public static final String SP_AD_HIDE_SWITCH_VISIBILITY = "sp_ad_hide_switch_visibility";

    /**
     * 自定义的显示图片
     */
    public static final String SP_ACCOUNT_IMG = "sp_account_img";

    /**
     * 账号的联合登录状态
     */
    public static final String SP_ACCOUNT_USER_UNION_STATE = "sp_account_user_union_state";

    /**
     * Accessors append '_' and the user id; stores an int tip state.
     */
    public static final String SP_ACCOUNT_USER_UNION_FULLSCREEN_TIP = "sp_account_user_union_full_screen_tip";

    /**
     * 联动缩放提示
     */
    public static final String SP_UNIT_GUN_ZOOM_TIP_SHOWED = "sp_unit_gun_zoom_tip_showed";

    /**
     * 枪机联动拖动提示
     */
    public static final String SP_UNIT_GUN_LINKAGE_DRAG_TIP_SHOWED = "sp_unit_gun_linkage_drag_tip_showed";

    /**
     * 联动拖动提示
     */
    public static final String SP_GUN_BALL_LINKAGE_DRAG_TIP_SHOWED = "sp_gun_ball_linkage_drag_tip_showed";

    /**
     * 枪球机折叠提示提示
     */
    public static final String SP_UNIT_GUN_BALL_FOLD_TIP_SHOWED = "sp_unit_gun_ball_fold_tip_showed_%d";

    /**
     * AI检测
     */
    public static final String SP_AI_DETECTION = "sp_ai_detection";

    /**
     * AI detection link
     */
    public static final String SP_AI_DETECTION_LINK = "sp_ai_detection_link";

    /**
     * AI detection first
     */
    public static final String SP_AI_DETECTION_FIRST = "sp_ai_detection_first";

    /**
     * AI detection dialog wait time
     */
    public static final String SP_AI_DETECTION_DIALOG_TIME_WAIT = "sp_ai_detection_dialog_time_wait";

    /**
     * Global flag in the shared file, not scoped by user.
     */
    public static final String SP_DEVICE_UPDATE_INVITE_SHOW = "sp_device_update_invite_show";

    /**
     * Accessors append "_deviceId_userId_orderKey" to this prefix and store an int subscription
     * state under the result.
     */
    public static final String SP_GOOGLE_PAY_SCRIBER_KEY = "sp_google_pay_scriber_key";

    /**
     * Global flag in the shared file.
     */
    public static final String SP_KEY_BRAND_UPGRADE_DIALOG_SHOWED = "sp_key_brand_upgrade_dialog_showed";

    /**
     * Global flag in the shared file.
     */
    public static final String SP_KEY_CLOUD_TIME_HAVE = "sp_key_cloud_time_have";

    /**
     * Placeholders are filled user id first, then device id. Both accessors pass the arguments in
     * that order, so keys match.
     */
    public static final String SP_KEY_DEVICE_SCARLET_LETTER_IS_SHOW_TODAY = "sp_key_device_scarlet_letter_is_show_today-%d-%d";

    /**
     * User id first, then device id. The value is a long next-request time.
     */
    public static final String SP_KEY_DEVICE_THE_NEXT_REQUEST_TIME = "sp_key_device_the_next_request_time-%d-%d";

    /**
     * Accessors append "_" plus the device id only, so the setting is shared by all users on this
     * install.
     */
    public static final String SP_KEY_DEV_AUDIO_ENABLED = "sp_key_dev_audio_enabled";

    /**
     * Holds ModelBizLastAlarm as Gson JSON.
     */
    private static final String SP_KEY_LAST_ALARM = "sp_key_last_alarm";

    /**
     * Holds ModelBizLastFeedback as Gson JSON.
     */
    private static final String SP_KEY_LAST_FEEDBACk = "sp_key_last_feedback";

    /**
     * Accessors append "_userId_deviceId". User 2 and device 9 give "SP_KEY_LAST_ORDER_PARAM_2_9".
     */
    public static final String SP_KEY_LAST_ORDER_PARAM = "SP_KEY_LAST_ORDER_PARAM";

    /**
     * Long millisecond value in the shared file, not scoped by user.
     */
    private static final String SP_KEY_LAST_TIME_ZONE_SYNC_IGNORE_TIME = "sp_key_last_time_zone_sync_ignore_time";

    /**
     * Per-user flag formatted with the user id.
     */
    public static final String SP_KEY_POP_SUBS_AI_DIALOG = "sp_key_pop_subs_ai_dialog-%d";

    /**
     * Filled device id first, then user id, the reverse of the scarlet-letter and next-request
     * keys. Keep this order when adding callers.
     */
    public static final String SP_KEY_PRESENTER_PLAY_FUNCTION_MODLEDSTATE_BRIGHT = "sp_key_presenter_play_function_modledstate_bright-%d-%d";

    /**
     * Global flag that setPrivacyPolicy only ever sets to true.
     */
    public static final String SP_KEY_PRIVACY_POLICY_AND_USER_AGREEMENT = "sp_key_privacy_policy_and_user_agreement";

    /**
     * Per-user boolean, formatted with the user id.
     */
    public static final String SP_KEY_SUBS_DIALOG_BIND = "sp_key_subs_dialog_bind-%d";

    /**
     * Per-user int interval, formatted with the user id.
     */
    public static final String SP_KEY_SUBS_DIALOG_INTERVAL = "sp_key_last_subs_dialog_interval-%d";

    /**
     * Per-user int limit, formatted with the user id.
     */
    public static final String SP_KEY_SUBS_DIALOG_LIMIT = "sp_key_last_subs_dialog_limit-%d";

    /**
     * Per-user long reset time, formatted with the user id.
     */
    public static final String SP_KEY_SUBS_DIALOG_RESET = "sp_key_subs_dialog_reset-%d";

    /**
     * After formatting with the user id, the accessors append the ivtKey string directly. User 12
     * with "x" gives "sp_key_subs_dialog_state-12x".
     */
    public static final String SP_KEY_SUBS_DIALOG_STATE = "sp_key_subs_dialog_state-%d";

    /**
     * Formatted with the user id, then ivtKey is appended with no separator. The value is an int
     * subscription id.
     */
    public static final String SP_KEY_SUBS_DIALOG_SUBS_HAS = "sp_key_subs_dialog_subs_has-%d";

    /**
     * Per-user int time, formatted with the user id.
     */
    public static final String SP_KEY_SUBS_DIALOG_TIME = "sp_key_subs_dialog_time-%d";

    /**
     * Per-user long timestamp, formatted with the user id.
     */
    public static final String SP_KEY_SUBS_DIALOG_TIMESTAMP = "sp_key_subs_dialog_timestamp-%d";

    /**
     * Per-user flag, formatted with the user id.
     */
    public static final String SP_KEY_SUBS_REQUEST_AGAIN = "sp_key_subs_request_again-%d";

    /**
     * Filled device id first, then user id. The value is an int.
     */
    public static final String SP_KEY_THE_NEXT_BALANCE_OF_CAMERA4G_TRAFFIC_REMIND = "sp_key_the_next_balance_of_camera4g_traffic_remind-%d-%d";

    /**
     * Global string in the shared file, stored exactly as the caller gives it.
     */
    public static final String SP_KEY_USER_DDB_CONFIG_DATA_MENU = "SP_KEY_USER_DDB_CONFIG_DATA_MENU";

    /**
     * Global string in the shared file, stored exactly as the caller gives it.
     */
    public static final String SP_KEY_USER_DDB_CONFIG_PRODUCTS_PLAN = "sp_key_user_ddb_config_products_plan";

    /**
     * Accessors append "_" and the user id. The value is a list of entries joined with '#'.
     */
    public static final String SP_SHARE_SETTING_ADD_SEARCH = "sp_share_setting_add_search";

    /**
     * Accessors append "_deviceId_channel", so each channel of a device has its own text entry.
     */
    public static final String SP_USER_DEVICE_PTZ_POSITION = "sp_user_device_ptz_position";

    /**
     * Reads the current user name from the AppClient singleton, built from the application
     * context. The per-user accessors that take no name call this on every use, so they address
     * whichever user's file AppClient reports at that moment.
     */
    private static String getUserName(Context context) {
        return AppClient.getInstance(context.getApplicationContext()).getUserName();
    }

    /**
     * Opens the current user's file and reads the flag for this device. Each device id gets its
     * own key through plain appending.
     */
    public static boolean getSpKeySkillsExploreSwitch(Context context, int deviceId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName(context));
        return sp.getFlag(SP_KEY_SKILLS_EXPLORE_SWITCH + deviceId);
    }

    /**
     * Writes the same per-device key in the current user's file that the getter reads.
     */
    public static void setSpKeySkillsExploreSwitch(Context context, int deviceId, boolean value) {
        SpStore sp = new SpStoreImpl();
        sp.open(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName(context));
        sp.putBoolean(SP_KEY_SKILLS_EXPLORE_SWITCH + deviceId, value);
    }

    /**
     * Reads the per-device tip flag from the current user's file.
     */
    public static boolean getSpHasShowFunction2TipInRealplaySplit(Context context, int deviceId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName(context));
        return sp.getFlag(SP_HAS_SHOW_FUNCTION2_TIP_IN_REALPLAY_SPLIT + deviceId);
    }

    /**
     * Stores the flag under the same per-user, per-device key the getter reads.
     */
    public static void setSpHasShowFunction2TipInRealplaySplit(Context context, int deviceId, boolean hasShow) {
        SpStore sp = new SpStoreImpl();
        sp.open(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName(context));
        sp.putBoolean(SP_HAS_SHOW_FUNCTION2_TIP_IN_REALPLAY_SPLIT + deviceId, hasShow);
    }

    /**
     * Reads the global first-login flag from the shared file.
     */
    public static boolean getFirstLogin(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getBoolean(SP_KEY_FIRSTLOGIN);
    }

    /**
     * Writes the first-login flag to the shared file.
     */
    public static void setFirstLogin(Context context, boolean firstLogin) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putBoolean(SP_KEY_FIRSTLOGIN, firstLogin);
    }

    /**
     * Returns the string set held under the account-history key in the shared file.
     */
    public static Set<String> getAccountHistory(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getStringSet(SP_KEY_ACCOUNT_HISTORY);
    }

    /**
     * Replaces the whole stored account-history set with the one given.
     */
    public static void setAccountHistory(Context context, Set<String> history) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putStringSet(SP_KEY_ACCOUNT_HISTORY, history);
    }

    /**
     * Reads the JSON string and parses it with Gson. If the store yields null, Gson's fromJson
     * returns null, so callers must handle a missing record.
     */
    public static ModelBizLastLogin getLastAccount(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        String value = sp.getString(SP_KEY_LAST_LOGIN);
        return new Gson().fromJson(value, ModelBizLastLogin.class);
    }

    /**
     * Serializes the whole model. Passing null stores the text "null", which the getter parses
     * back to null.
     */
    public static void setLastAccount(Context context, ModelBizLastLogin lastAccount) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putString(SP_KEY_LAST_LOGIN, new Gson().toJson(lastAccount));
    }

    /**
     * Replaces the stored config-server JSON with the given model.
     */
    public static void setConfigServer(Context context, ModelBizConfigServer configServer) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putString(SP_KEY_CONFIG_SERVER, new Gson().toJson(configServer));
    }

    /**
     * Builds a new model holding only the country code and stores it. Any other fields previously
     * saved under the key are dropped.
     */
    public static void setConfigServer(Context context, String countryCode) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        ModelBizConfigServer configServer = new ModelBizConfigServer();
        configServer.setCountryCode(countryCode);
        sp.putString(SP_KEY_CONFIG_SERVER, new Gson().toJson(configServer));
    }

    /**
     * Parses the stored JSON into ModelBizConfigServer. The result is null when the stored string
     * is null.
     */
    public static ModelBizConfigServer getConfigServer(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        String value = sp.getString(SP_KEY_CONFIG_SERVER);
        return new Gson().fromJson(value, ModelBizConfigServer.class);
    }

    /**
     * Replaces the stored domain JSON with the given model.
     */
    public static void setConfigServerDomain(Context context, ModelBizConfigServerDomain configServerDomain) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putString(SP_KEY_CONFIG_SERVER_DOMAIN, new Gson().toJson(configServerDomain));
    }

    /**
     * Wraps the domain string in a new model and delegates, so both overloads write the same key
     * in the same JSON form.
     */
    public static void setConfigServerDomain(Context context, String serverDomain) {
        ModelBizConfigServerDomain configServerDomain = new ModelBizConfigServerDomain();
        configServerDomain.setServerDomain(serverDomain);
        setConfigServerDomain(context, configServerDomain);
    }

    /**
     * Parses the stored domain JSON. The result is null when nothing is stored as a string.
     */
    public static ModelBizConfigServerDomain getConfigServerDomain(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        String value = sp.getString(SP_KEY_CONFIG_SERVER_DOMAIN);
        return new Gson().fromJson(value, ModelBizConfigServerDomain.class);
    }

    /**
     * Reads the decode type with getIntValue from the shared file.
     */
    public static int getVideoDecodeType(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getIntValue(SP_KEY_VIDEO_DECODE_TYPE);
    }

    /**
     * Stores the decode type in the shared file.
     */
    public static void setVideoDecodeType(Context context, int type) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putInt(SP_KEY_VIDEO_DECODE_TYPE, type);
    }

    /**
     * Stores the Wi-Fi password model as Gson JSON in the shared file.
     */
    public static void setWifiPasswordSet(Context context, ModelWifiPasswordSet wifiPasswordSet) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putString(SP_KEY_WIFI_PASSWORD_SET, new Gson().toJson(wifiPasswordSet));
    }

    /**
     * Parses the stored JSON back into ModelWifiPasswordSet.
     */
    public static ModelWifiPasswordSet getWifiPasswordSet(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        String value = sp.getString(SP_KEY_WIFI_PASSWORD_SET);
        return new Gson().fromJson(value, ModelWifiPasswordSet.class);
    }

    /**
     * Replaces the stored log-config history set entirely.
     */
    public static void setLogConfigHistory(Context context, Set<String> history) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putStringSet(SP_KEY_LOG_CONFIG_HISTORY, history);
    }

    /**
     * Reads the current set, adds the entry, and writes back only when add returns true. Adding a
     * string that is already present leaves the store untouched.
     */
    public static void addLogConfigHistory(Context context, String history) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        Set<String> temp = sp.getStringSet(SP_KEY_LOG_CONFIG_HISTORY);
        if (temp.add(history)) {
            sp.putStringSet(SP_KEY_LOG_CONFIG_HISTORY, temp);
        }
    }

    /**
     * Returns the log-config history set from the shared file.
     */
    public static Set<String> getLogConfigHistory(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getStringSet(SP_KEY_LOG_CONFIG_HISTORY);
    }

    /**
     * The user name is passed in instead of being resolved through AppClient, so the caller
     * chooses which per-user file receives the groups string.
     */
    public static void setUserDeviceGroupsInfo(Context context, String userName, String info) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_USER_FILE_NAME_ + userName);
        sp.putString(SP_KEY_USER_DEVICE_GROUPS_INFO, info);
    }

    /**
     * Reads the groups string from the file of the given user name.
     */
    public static String getUserDeviceGroupsInfo(Context context, String userName) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_USER_FILE_NAME_ + userName);
        return sp.getString(SP_KEY_USER_DEVICE_GROUPS_INFO);
    }

    /**
     * Stores the push token in the shared file.
     */
    public static void setPushToken(Context context, String token) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putString(SP_KEY_PUSH_TOKEN, token);
    }

    /**
     * Reads the push token with getText.
     */
    public static String getPushToken(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getText(SP_KEY_PUSH_TOKEN);
    }

    /**
     * Splits the stored string on '#' and adds the parts from last to first, so "a#b#c" returns
     * [c, b, a]. TextUtils.isEmpty treats null and "" alike, and both give an empty list.
     */
    public static List<String> getSpShareSettingAddSearch(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        String key = SP_SHARE_SETTING_ADD_SEARCH + "_" + userId;
        List<String> resultDateList = new ArrayList<>();
        String value = sp.getString(key);
        if (!TextUtils.isEmpty(value)) {
            String[] result = value.split("#");
            for (int i = result.length - 1; i >= 0; i--) {
                resultDateList.add(result[i]);
            }
        }
        // Logs the file, key, raw stored value and user id for each read.
        LogUtil.d(TAG + " getSpShareSettingAddSearch: file = " + SP_FILE_NAME + "." + "key = " + key + "." + "value = " + value + " userId = " + userId);
        return resultDateList;
    }

    /**
     * Joins the list with '#' only between elements, in list order: [a, b, c] becomes "a#b#c" and
     * an empty list stores "". Because the getter reverses, writing [x, y] reads back as [y, x].
     */
    public static void setSpShareSettingAddSearch(Context context, List<String> searchList, String searchStr, int userId) {
        String key = SP_SHARE_SETTING_ADD_SEARCH + "_" + userId;
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < searchList.size(); i++) {
            sb.append(searchList.get(i));
            if (i != searchList.size() - 1) {
                sb.append("#");
            }
        }
        // The logged value is the searchStr argument, while the stored value is the joined list.
        LogUtil.d(TAG + " setSpShareSettingAddSearch: file = " + SP_FILE_NAME + "." + "key = " + key + "." + "value = " + searchStr + " userId = " + userId);
        sp.putString(key, sb.toString());
    }

    /**
     * Reads the long from the current user's file under the prefix with the type appended.
     */
    public static long getSpKeySdCardDialogTimePlay(Context context, int type) {
        SpStore sp = new SpStoreImpl();
        sp.open(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName(context));
        return sp.getLong(SP_KEY_SDCARD_DIALOG_TIME_PLAY + type);
    }

    /**
     * Stores the long under the per-user, per-type key the getter reads.
     */
    public static void setSpKeySdCardDialogTimePlay(Context context, int type, long value) {
        SpStore sp = new SpStoreImpl();
        sp.open(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName(context));
        sp.putLong(SP_KEY_SDCARD_DIALOG_TIME_PLAY + type, value);
    }

    /**
     * Reads the TF dialog time for this type from the current user's file.
     */
    public static long getSpKeySdCardDialogTimeTF(Context context, int type) {
        SpStore sp = new SpStoreImpl();
        sp.open(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName(context));
        return sp.getLong(SP_KEY_SDCARD_DIALOG_TIME_TF + type);
    }

    /**
     * Stores the TF dialog time for this type in the current user's file.
     */
    public static void setSpKeySdCardDialogTimeTF(Context context, int type, long value) {
        SpStore sp = new SpStoreImpl();
        sp.open(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName(context));
        sp.putLong(SP_KEY_SDCARD_DIALOG_TIME_TF + type, value);
    }

    /**
     * Stores errIp and macLog as one string separated by ':', replacing any earlier entry.
     */
    public static void setIpcBindMacLog(Context context, String errIp, String macLog) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putString(SP_KEY_IPC_BIND_MAC_LOG, errIp + ":" + macLog);
    }

    /**
     * 定时查询绑定接口是否成功调用过
     */
    public static void setIpcBindTimer(Context context) {
        // Only writes true; no method in this class stores false for this key.
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putBoolean(SP_KEY_IPC_BIND_TIMER, true);
    }

    /**
     * Reads the bind-timer flag with getFlag from the shared file.
     */
    public static boolean getIpcBindTimer(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getFlag(SP_KEY_IPC_BIND_TIMER);
    }

    /**
     * wifi绑定是否成功
     */
    public static void setIpcBindLog(Context context) {
        // Like the timer flag, this method can only set the entry to true.
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putBoolean(SP_KEY_IPC_BIND_LOG, true);
    }

    /**
     * Reads the bind-log flag with getFlag.
     */
    public static boolean getIpcBindLog(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getFlag(SP_KEY_IPC_BIND_LOG);
    }


    /**
     * Returns the combined "errIp:macLog" string as stored.
     */
    public static String getIpcBindMacLog(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getString(SP_KEY_IPC_BIND_MAC_LOG);
    }

    /**
     * Reads the alarm-page flag from the shared file.
     */
    public static boolean getCurrentAlermPage(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getBoolean(SP_KEY_CURRENT_ALERM_PAGE);
    }

    /**
     * Stores the alarm-page flag in the shared file.
     */
    public static void setCurrentAlermPage(Context context, boolean isInApplication) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putBoolean(SP_KEY_CURRENT_ALERM_PAGE, isInApplication);
    }

    /**
     * The format arguments are device id then user id, matching the placeholder order of the key
     * constant.
     */
    public static int getTheNextBalanceOfCamera4gTrafficRemind(Context context, int deviceId, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getInt(String.format(Locale.getDefault(), SP_KEY_THE_NEXT_BALANCE_OF_CAMERA4G_TRAFFIC_REMIND, deviceId, userId));
    }

    /**
     * Writes the int under the same device-then-user key the getter builds.
     */
    public static void setTheNextBalanceOfCamera4gTrafficRemind(Context context, int deviceId, int userId, int value) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putInt(String.format(Locale.getDefault(), SP_KEY_THE_NEXT_BALANCE_OF_CAMERA4G_TRAFFIC_REMIND, deviceId, userId), value);
    }

    /**
     * Reads the relogin flag with getBoolean.
     */
    public static boolean getNeedRelogin(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getBoolean(SP_KEY_USER_NEED_RELOGIN);
    }

    /**
     * Writes the relogin flag as given.
     */
    public static void setNeedRelogin(Context context, boolean needRelogin) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putBoolean(SP_KEY_USER_NEED_RELOGIN, needRelogin);
    }

    /**
     * Removes the entry instead of writing false. Later reads then get whatever getBoolean returns
     * for an absent key.
     */
    public static void delNeedRelogin(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.remove(SP_KEY_USER_NEED_RELOGIN);
    }

    /**
     * Loads the '#'-joined string, splits it into a mutable list and removes the first element
     * equal to deviceToken. It then rejoins the rest, so "a#b#a" without "a" becomes "b#a".
     */
    public static void deleteSpShareSettingAddSearch(Context context, int userId, String deviceToken) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        String spCfgKey = SP_SHARE_SETTING_ADD_SEARCH + "_" + userId;
        String hitoryStr = sp.getString(spCfgKey);
        String[] hitoryStrs = hitoryStr.split("#");
        List<String> hitorySet = new ArrayList<>(Arrays.asList(hitoryStrs));
        hitorySet.remove(deviceToken);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hitorySet.size(); i++) {
            sb.append(hitorySet.get(i));
            if (i != hitorySet.size() - 1) {
                sb.append("#");
            }
        }
        sp.putString(spCfgKey, sb.toString());
    }

    /**
     * Stores the function-order string under prefix + deviceId + "_" + userId in the shared file.
     */
    public static void setFunctionList(Context context, int deviceId, int userId, String funcStr) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putString(SP_KEY_SORT_FUNCTION_LIST + deviceId + "_" + userId, funcStr);
    }

    /**
     * Reads the function-order string for this device and user pair.
     */
    public static String getFunctionList(Context context, int deviceId, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getString(SP_KEY_SORT_FUNCTION_LIST + deviceId + "_" + userId);
    }

    /**
     * Removes the function-order entry for this device and user pair.
     */
    public static void removeFuncList(Context context, int deviceId, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.remove(SP_KEY_SORT_FUNCTION_LIST + deviceId + "_" + userId);
    }

    /**
     * Removes the per-device audio entry, leaving the getter to return the store's default.
     */
    public static void removeDevAudioEnabled(Context context, int deviceId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.remove(SP_KEY_DEV_AUDIO_ENABLED + "_" + deviceId);
    }

    /**
     * Reads the audio flag keyed by device id only, so all users on the install share it.
     */
    public static boolean getDevAudioEnabled(Context context, int deviceId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getBoolean(SP_KEY_DEV_AUDIO_ENABLED + "_" + deviceId);
    }

    /**
     * Writes the per-device audio flag in the shared file.
     */
    public static void setDevAudioEnabled(Context context, int deviceId, boolean enabled) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putBoolean(SP_KEY_DEV_AUDIO_ENABLED + "_" + deviceId, enabled);
    }

    /**
     * Formats the key with user id and device token, then stores the caller's JSON as is.
     */
    public static void set4GCardInfoToLocal(Context context, int userId, String deviceToken, String json) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putString(String.format(Locale.getDefault(), SP_KEY_GET_4G_CARD_INFO_FROM_SERVER, userId, deviceToken), json);
    }

    /**
     * Reads the stored card JSON with getText for the same user and token key.
     */
    public static String get4GCardInfoFromLocal(Context context, int userId, String deviceToken) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getText(String.format(Locale.getDefault(), SP_KEY_GET_4G_CARD_INFO_FROM_SERVER, userId, deviceToken));
    }

    /**
     * Reads the last permission-request time from the shared file through the application context.
     */
    public static long getNotificationRequested(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context.getApplicationContext(), SP_FILE_NAME);
        return sp.getLong(SP_NOTIFICATION_PERMISSION_REQUEST);
    }

    /**
     * Removes the permission-request time entry.
     */
    public static void removeNotificationRequested(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context.getApplicationContext(), SP_FILE_NAME);
        sp.remove(SP_NOTIFICATION_PERMISSION_REQUEST);
    }

    /**
     * Stores the permission-request time in milliseconds.
     */
    public static void setNotificationRequested(Context context, long timeMillis) {
        SpStore sp = new SpStoreImpl();
        sp.open(context.getApplicationContext(), SP_FILE_NAME);
        sp.putLong(SP_NOTIFICATION_PERMISSION_REQUEST, timeMillis);
    }

    /**
     * Stores the app code int globally.
     */
    public static void setAppCode(Context context, int appCode) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putInt(SP_APP_CODE, appCode);
    }

    /**
     * Reads the app code with getInt.
     */
    public static int getAppCode(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getInt(SP_APP_CODE);
    }

    /**
     * Reads the launch count with getIntValue.
     */
    public static int getAppLaunchCount(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getIntValue(SP_KEY_APP_LAUNCH_COUNT);
    }

    /**
     * Reads the count through getAppLaunchCount, which opens its own store, then writes it plus
     * one. A stored 4 becomes 5.
     */
    public static void setAppLaunchCount(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        int count = getAppLaunchCount(context) + 1;
        sp.putInt(SP_KEY_APP_LAUNCH_COUNT, count);
    }

    /**
     * Stores the downloaded-file string for this user.
     */
    public static void setCloudFileDownloaded(Context context, int userId, String fileNameStr) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putString(String.format(Locale.getDefault(), SP_KEY_CLOUD_FILE_DOWNLOADED, userId), fileNameStr);
    }

    /**
     * Reads the downloaded-file string with getText.
     */
    public static String getCloudFileDownloaded(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getText(String.format(Locale.getDefault(), SP_KEY_CLOUD_FILE_DOWNLOADED, userId));
    }

    /**
     * Stores the downloaded-file map string for this user.
     */
    public static void setCloudFileDownloadedMap(Context context, int userId, String mapStr) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putString(String.format(Locale.getDefault(), SP_KEY_CLOUD_FILE_DOWNLOADED_MAP, userId), mapStr);
    }

    /**
     * Reads the map string with getText; parsing is left to the caller.
     */
    public static String getCloudFileDownloadedMap(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getText(String.format(Locale.getDefault(), SP_KEY_CLOUD_FILE_DOWNLOADED_MAP, userId));
    }

    /**
     * Stores the ad control configuration string globally.
     */
    public static void setAdControlConf(Context context, String conf) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putString(SP_AD_CONTROL, conf);
    }

    /**
     * Reads the ad control configuration with getString.
     */
    public static String getAdControlConf(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getString(SP_AD_CONTROL);
    }

    /**
     * Stores the last ad pop time as a long.
     */
    public static void setSpAdPopTime(Context context, long time) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putLong(SP_AD_POP_TIME, time);
    }

    /**
     * Reads the last ad pop time.
     */
    public static long getSpAdPopTime(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getLong(SP_AD_POP_TIME);
    }

    /**
     * Stores the ad pop count.
     */
    public static void setSpAdPopTimes(Context context, int times) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putInt(SP_AD_POP_TIMES, times);
    }

    /**
     * Reads the ad pop count with getIntValue.
     */
    public static int getSpAdPopTimes(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getIntValue(SP_AD_POP_TIMES);
    }

    /**
     * Reads the per-user popup frequency long.
     */
    public static long getSpKeyPopupFrequency(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getLong(String.format(Locale.getDefault(), SP_KEY_POPUP_FREQUENCY, userId));
    }

    /**
     * Writes the per-user popup frequency long.
     */
    public static void setSpKeyPopupFrequency(Context context, int userId, long value) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putLong(String.format(Locale.getDefault(), SP_KEY_POPUP_FREQUENCY, userId), value);
    }

    /**
     * Reads the per-user subscription dialog frequency.
     */
    public static long getSpKeySubsDialogFrequency(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getLong(String.format(Locale.getDefault(), SP_KEY_SUBS_FREQUENCY, userId));
    }

    /**
     * Writes the per-user subscription dialog frequency.
     */
    public static void setSpKeySubsDialogFrequency(Context context, int userId, long value) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putLong(String.format(Locale.getDefault(), SP_KEY_SUBS_FREQUENCY, userId), value);
    }

    /**
     * Reads the next popup time for the user.
     */
    public static long getTheNextPopupTime(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getLong(String.format(Locale.getDefault(), SP_KEY_THE_NEXT_POPUP_TIME, userId));
    }

    /**
     * Writes the next popup time for the user.
     */
    public static void setTheNextPopupTime(Context context, int userId, long value) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putLong(String.format(Locale.getDefault(), SP_KEY_THE_NEXT_POPUP_TIME, userId), value);
    }

    /**
     * Stores the global hide-switch flag.
     */
    public static void setSpAdHideSwitch(Context context, boolean hide) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putBoolean(SP_AD_HIDE_SWITCH, hide);
    }

    /**
     * Reads the hide-switch flag with getFlag.
     */
    public static boolean getSpAdHideSwitch(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getFlag(SP_AD_HIDE_SWITCH);
    }

    /**
     * Stores whether the hide switch is visible.
     */
    public static void setSpAdHideSwitchVisibility(Context context, boolean show) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putBoolean(SP_AD_HIDE_SWITCH_VISIBILITY, show);
    }

    /**
     * Reads the hide-switch visibility flag.
     */
    public static boolean getSpAdHideSwitchVisibility(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getFlag(SP_AD_HIDE_SWITCH_VISIBILITY);
    }

    /**
     * Stores the individualization flag globally.
     */
    public static void setAdIndividualization(Context context, boolean open) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putBoolean(SP_AD_INDIVIDUALIZATION, open);
    }

    /**
     * Reads the individualization flag with getBoolean.
     */
    public static boolean getAdIndividualization(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getBoolean(SP_AD_INDIVIDUALIZATION);
    }

    /**
     * Stores the ad-free flag globally.
     */
    public static void setAdFree(Context context, boolean open) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putBoolean(SP_AD_FREE, open);
    }

    /**
     * Reads the ad-free flag with getBoolean.
     */
    public static boolean getAdFree(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getBoolean(SP_AD_FREE);
    }

    /**
     * The key is the prefix plus "_deviceId_userId_orderKey", so device 3, user 7 and order "k"
     * end in "_3_7_k". Each order has its own int state.
     */
    public static void setGooglePaySubscrber(Context context, int deviceId, int userId, String googleSubscibeKeyOrder, int googlePaySubscribeState) {
        String key = SP_GOOGLE_PAY_SCRIBER_KEY + "_" + deviceId + "_" + userId + "_" + googleSubscibeKeyOrder;
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putInt(key, googlePaySubscribeState);
    }

    /**
     * Rebuilds the same key from the same three parts and reads the int with getInt.
     */
    public static int getGooglePaySubscrber(Context context, int deviceId, int userId, String googleSubscibeKeyOrder) {
        String key = SP_GOOGLE_PAY_SCRIBER_KEY + "_" + deviceId + "_" + userId + "_" + googleSubscibeKeyOrder;
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getInt(key);
    }

    /**
     * Stores the nickname under prefix + "_" + userId.
     */
    public static void setAccountNickname(Context context, int userId, String nickname) {
        String key = SP_ACCOUNT_NICKNAME + "_" + userId;
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putString(key, nickname);
    }

    /**
     * Reads the nickname with getText for this user.
     */
    public static String getAccountNickname(Context context, int userId) {
        String key = SP_ACCOUNT_NICKNAME + "_" + userId;
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getText(key);
    }

    /**
     * Key is built with the char '_', for example "sp_account_user_register_42" for user 42.
     */
    public static void setSpAccountUserRegister(Context context, int userId, int userRegister) {
        String key = SP_ACCOUNT_USER_REGISTER + '_' + userId;
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putInt(key, userRegister);
    }

    /**
     * Reads the register int with getIntValue.
     */
    public static int getSpAccountUserRegister(Context context, int userId) {
        String key = SP_ACCOUNT_USER_REGISTER + '_' + userId;
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getIntValue(key);
    }

    /**
     * Despite the parameter name, the int stored is the union state for this user.
     */
    public static void setSpAccountUnionState(Context context, int userId, int addTime) {
        String key = SP_ACCOUNT_USER_UNION_STATE + '_' + userId;
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putInt(key, addTime);
    }

    /**
     * Reads the union state with getInt.
     */
    public static int getSpAccountUnionState(Context context, int userId) {
        String key = SP_ACCOUNT_USER_UNION_STATE + '_' + userId;
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getInt(key);
    }

    /**
     * Stores the full-screen tip int for this user.
     */
    public static void setSpAccountUnionFullscreenTip(Context context, int userId, int tip) {
        String key = SP_ACCOUNT_USER_UNION_FULLSCREEN_TIP + '_' + userId;
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putInt(key, tip);
    }

    /**
     * Reads the full-screen tip int with getIntValue.
     */
    public static int getSpAccountUnionFullscreenTip(Context context, int userId) {
        String key = SP_ACCOUNT_USER_UNION_FULLSCREEN_TIP + '_' + userId;
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getIntValue(key);
    }

    /**
     * Passes device id before user id to String.format, matching the placeholder order of the
     * constant.
     */
    public static void setPresenterPlayFunctionModledstateBright(Context context, int deviceId, int userId, int modledstateBright) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putInt(String.format(Locale.getDefault(), SP_KEY_PRESENTER_PLAY_FUNCTION_MODLEDSTATE_BRIGHT, deviceId, userId), modledstateBright);
    }

    /**
     * Reads the int under the same device-then-user key.
     */
    public static int getPresenterPlayFunctionModledstateBright(Context context, int deviceId, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getIntValue(String.format(Locale.getDefault(), SP_KEY_PRESENTER_PLAY_FUNCTION_MODLEDSTATE_BRIGHT, deviceId, userId));
    }

    /**
     * Only ever writes true; the reminder cannot be reset through this class.
     */
    public static void setSpAlarmZoneRemindState(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putBoolean(SP_ALARM_ZONE_REMINDER + '_' + userId, true);
    }

    /**
     * Reads the per-user reminder flag with getFlag.
     */
    public static boolean getSpAlarmZoneRemindState(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getFlag(SP_ALARM_ZONE_REMINDER + '_' + userId);
    }

    /**
     * Stores the caller's voice list string for this user.
     */
    public static void setSpAlarmVoiceList(Context context, int userId, String searchStr) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putString(SP_ALARM_VOICE_LIST + "_" + userId, searchStr);
    }

    /**
     * Reads the voice list string with getString.
     */
    public static String getSpAlarmVoiceList(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getString(SP_ALARM_VOICE_LIST + "_" + userId);
    }


    /**
     * Reads the per-user AI detection int.
     */
    public static int getSpAiDetection(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getIntValue(SP_AI_DETECTION + "_" + userId);
    }

    /**
     * Writes the per-user AI detection int.
     */
    public static void setSpAiDetection(Context context, int userId, int tempValue) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putInt(SP_AI_DETECTION + "_" + userId, tempValue);
    }

    /**
     * Reads the per-user dialog wait time as a long.
     */
    public static long getSpAiDetectionDialogTimeWait(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getLong(SP_AI_DETECTION_DIALOG_TIME_WAIT + "_" + userId);
    }

    /**
     * Writes the per-user dialog wait time.
     */
    public static void setSpAiDetectionDialogTimeWait(Context context, int userId, long tempValue) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putLong(SP_AI_DETECTION_DIALOG_TIME_WAIT + "_" + userId, tempValue);
    }


    /**
     * Reads the per-user first-detection int.
     */
    public static int getSpAiDetectionFirst(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getIntValue(SP_AI_DETECTION_FIRST + "_" + userId);
    }

    /**
     * Writes the per-user first-detection int.
     */
    public static void setSpAiDetectionFirst(Context context, int userId, int tempValue) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putInt(SP_AI_DETECTION_FIRST + "_" + userId, tempValue);
    }

    /**
     * Reads the per-user link flag.
     */
    public static boolean getSpAiDetectionLink(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getFlag(SP_AI_DETECTION_LINK + "_" + userId);
    }

    /**
     * Writes the per-user link flag.
     */
    public static void setSpAiDetectionLink(Context context, int userId, boolean tempValue) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putBoolean(SP_AI_DETECTION_LINK + "_" + userId, tempValue);
    }


    /**
     * Reads the added-time int for the user from the formatted key.
     */
    public static int getAiUserUsingAddTime(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getIntValue(String.format(Locale.getDefault(), SP_AI_USER_USING_ADD_TIME, userId));
    }

    /**
     * Writes the added-time int for the user.
     */
    public static void setSpAiUserUsingAddTime(Context context, int userId, int addTime) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putInt(String.format(Locale.getDefault(), SP_AI_USER_USING_ADD_TIME, userId), addTime);
    }

    /**
     * Reads the per-user flag for the AI subscription dialog.
     */
    public static boolean getSpKeyPopSubsAiDialog(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getFlag(String.format(Locale.getDefault(), SP_KEY_POP_SUBS_AI_DIALOG, userId));
    }

    /**
     * Writes the per-user flag for the AI subscription dialog.
     */
    public static void setSpKeyPopSubsAiDialog(Context context, int userId, boolean pop) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putBoolean(String.format(Locale.getDefault(), SP_KEY_POP_SUBS_AI_DIALOG, userId), pop);
    }


    /**
     * Stores the linkage tip state as an int, not a boolean.
     */
    public static void setShowLinkageTipDialog(Context context, int userId, int isShow) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putInt(String.format(Locale.getDefault(), SP_KEY_SHOW_LINKAGE_TIP_DIALOG, userId), isShow);
    }

    /**
     * Reads the linkage tip int with getIntValue.
     */
    public static int getShowLinkageTipDialog(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getIntValue(String.format(Locale.getDefault(), SP_KEY_SHOW_LINKAGE_TIP_DIALOG, userId));
    }

    /**
     * Reads the first-login time globally.
     */
    public static long getAppFirstLoginTime(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getLong(SP_APP_FIRST_LOGIN_TIME);
    }

    /**
     * Overwrites the first-login time on every call; there is no write-once guard here.
     */
    public static void setAppFirstLoginTime(Context context, long value) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putLong(SP_APP_FIRST_LOGIN_TIME, value);
    }

    public static void setAppUpgradeTime(Context context, int userId, long value) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putLong(String.format(Locale.getDefault(), SP_APP_UPGRADE_TIME, userId), value);
    }

    public static long getAppUpgradeTime(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getLong(String.format(Locale.getDefault(), SP_APP_UPGRADE_TIME, userId));
    }

    /**
     * Reads the brand-upgrade dialog flag.
     */
    public static boolean getBrandUpgradeDialogShowed(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getFlag(SP_KEY_BRAND_UPGRADE_DIALOG_SHOWED);
    }

    /**
     * Writes the brand-upgrade dialog flag.
     */
    public static void setBrandUpgradeDialogShowed(Context context, boolean showed) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putBoolean(SP_KEY_BRAND_UPGRADE_DIALOG_SHOWED, showed);
    }

    /**
     * Reads whether the policy has been accepted.
     */
    public static boolean getPrivacyPolicy(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getFlag(SP_KEY_PRIVACY_POLICY_AND_USER_AGREEMENT);
    }

    /**
     * Only sets the policy flag to true; this class offers no way to clear it.
     */
    public static void setPrivacyPolicy(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putBoolean(SP_KEY_PRIVACY_POLICY_AND_USER_AGREEMENT, true);
    }

    /**
     * Reads the cloud-time flag.
     */
    public static boolean getSpKeyCloudTimeHave(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getFlag(SP_KEY_CLOUD_TIME_HAVE);
    }

    /**
     * Writes the cloud-time flag.
     */
    public static void setSpKeyCloudTimeHave(Context context, boolean have) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putBoolean(SP_KEY_CLOUD_TIME_HAVE, have);
    }


    /**
     * Stores the subscription dialog timestamp per user.
     */
    public static void setSpKeySubsDialogTimestamp(Context context, int userId, long value) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putLong(String.format(Locale.getDefault(), SP_KEY_SUBS_DIALOG_TIMESTAMP, userId), value);
    }

    /**
     * Reads the subscription dialog timestamp per user.
     */
    public static long getSpKeySubsDialogTimestamp(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getLong(String.format(Locale.getDefault(), SP_KEY_SUBS_DIALOG_TIMESTAMP, userId));
    }

    /**
     * Stores the subscription dialog time as an int per user.
     */
    public static void setSpKeySubsDialogTime(Context context, int userId, int time) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putInt(String.format(Locale.getDefault(), SP_KEY_SUBS_DIALOG_TIME, userId), time);
    }

    /**
     * Reads the subscription dialog time with getIntValue.
     */
    public static int getSpKeySubsDialogTime(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getIntValue(String.format(Locale.getDefault(), SP_KEY_SUBS_DIALOG_TIME, userId));
    }

    /**
     * Stores the reset time as a long per user.
     */
    public static void setSpKeySubsDialogReset(Context context, int userId, long time) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putLong(String.format(Locale.getDefault(), SP_KEY_SUBS_DIALOG_RESET, userId), time);
    }

    /**
     * Reads the reset time per user.
     */
    public static long getSpKeySubsDialogReset(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getLong(String.format(Locale.getDefault(), SP_KEY_SUBS_DIALOG_RESET, userId));
    }

    /**
     * Appends ivtKey to the formatted per-user key, so each ivtKey has its own success flag.
     */
    public static void setSpKeySubsDialogState(Context context, int userId, String ivtKey, boolean bSuccess) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putBoolean(String.format(Locale.getDefault(), SP_KEY_SUBS_DIALOG_STATE, userId) + ivtKey, bSuccess);
    }

    /**
     * Builds the same user-plus-ivtKey key and reads the flag.
     */
    public static boolean getSpKeySubsDialogState(Context context, int userId, String ivtKey) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getFlag(String.format(Locale.getDefault(), SP_KEY_SUBS_DIALOG_STATE, userId) + ivtKey);
    }

    /**
     * Stores the subscription id under the per-user key with ivtKey appended.
     */
    public static void setSpKeySubsDialogSubsHas(Context context, int userId, String ivtKey, int subscibeId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putInt(String.format(Locale.getDefault(), SP_KEY_SUBS_DIALOG_SUBS_HAS, userId) + ivtKey, subscibeId);
    }

    /**
     * Reads the subscription id with getInt.
     */
    public static int getSpKeySubsDialogSubsHas(Context context, int userId, String ivtKey) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getInt(String.format(Locale.getDefault(), SP_KEY_SUBS_DIALOG_SUBS_HAS, userId) + ivtKey);
    }

    /**
     * Stores the per-user bind dialog flag.
     */
    public static void setSpKeySubsDialogBind(Context context, int userId, boolean isShow) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putBoolean(String.format(Locale.getDefault(), SP_KEY_SUBS_DIALOG_BIND, userId), isShow);
    }

    /**
     * Reads the per-user bind dialog flag.
     */
    public static boolean getSpKeySubsDialogBind(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getFlag(String.format(Locale.getDefault(), SP_KEY_SUBS_DIALOG_BIND, userId));
    }

    /**
     * Stores the per-user request-again flag.
     */
    public static void setSpKeySubsRequestAgain(Context context, int userId, boolean again) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putBoolean(String.format(Locale.getDefault(), SP_KEY_SUBS_REQUEST_AGAIN, userId), again);
    }

    /**
     * Reads the per-user request-again flag.
     */
    public static boolean getSpKeySubsRequestAgain(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getFlag(String.format(Locale.getDefault(), SP_KEY_SUBS_REQUEST_AGAIN, userId));
    }

    /**
     * Stores the limit int per user.
     */
    public static void setSpKeySubsDialogLimit(Context context, int userId, int limitTime) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putInt(String.format(Locale.getDefault(), SP_KEY_SUBS_DIALOG_LIMIT, userId), limitTime);
    }

    /**
     * Reads the limit int with getIntValue.
     */
    public static int getSpKeySubsDialogLimit(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getIntValue(String.format(Locale.getDefault(), SP_KEY_SUBS_DIALOG_LIMIT, userId));
    }

    /**
     * Stores the interval int per user.
     */
    public static void setSpKeySubsDialogInterval(Context context, int userId, int intervalTime) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putInt(String.format(Locale.getDefault(), SP_KEY_SUBS_DIALOG_INTERVAL, userId), intervalTime);
    }

    /**
     * Reads the interval int with getIntValue.
     */
    public static int getSpKeySubsDialogInterval(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getIntValue(String.format(Locale.getDefault(), SP_KEY_SUBS_DIALOG_INTERVAL, userId));
    }

    /**
     * Stores the menu data string globally.
     */
    public static void setSpKeyUserDdbConfigDataMenu(Context context, String ddbConfigDataMenu) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putString(SP_KEY_USER_DDB_CONFIG_DATA_MENU, ddbConfigDataMenu);
    }

    /**
     * Reads the menu data string.
     */
    public static String getSpKeyUserDdbConfigDataMenu(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getString(SP_KEY_USER_DDB_CONFIG_DATA_MENU);
    }

    /**
     * Stores the products plan string globally.
     */
    public static void setSpKeyUserDdbConfigProductsPlan(Context context, String productsPlan) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putString(SP_KEY_USER_DDB_CONFIG_PRODUCTS_PLAN, productsPlan);
    }

    /**
     * Reads the products plan string.
     */
    public static String getSpKeyUserDdbConfigProductsPlan(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getString(SP_KEY_USER_DDB_CONFIG_PRODUCTS_PLAN);
    }

    /**
     * The friends string fills the %s placeholder of the key, and similar is the value stored.
     */
    public static void setSpKeyDeviceCloudPurchaseInformation(Context context, int userId, String friends, String similar) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putString(String.format(Locale.getDefault(), SP_KEY_DEVICE_CLOUD_PURCHASE_INFORMATION, userId, friends), similar);
    }

    /**
     * Reads the stored text with getText for the user and friends key.
     */
    public static String getSpKeyDeviceCloudPurchaseInformation(Context context, int userId, String friends) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getText(String.format(Locale.getDefault(), SP_KEY_DEVICE_CLOUD_PURCHASE_INFORMATION, userId, friends));
    }

    /**
     * Formats the key user id first, then device id, and stores the given string as the value.
     */
    public static void setSpKeyDeviceScarletLetterIsShowToday(Context context, int userId, int deviceId, String secret) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putString(String.format(Locale.getDefault(), SP_KEY_DEVICE_SCARLET_LETTER_IS_SHOW_TODAY, userId, deviceId), secret);
    }

    /**
     * Reads the stored string for the same user and device pair.
     */
    public static String getSpKeyDeviceScarletLetterIsShowToday(Context context, int userId, int deviceId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getText(String.format(Locale.getDefault(), SP_KEY_DEVICE_SCARLET_LETTER_IS_SHOW_TODAY, userId, deviceId));
    }

    /**
     * Acts as a write-once setter. It reads the current value through the getter and writes only
     * if it is zero or less, so a later call with a new time is ignored once a positive value
     * exists.
     */
    public static void setSpKeyDeviceCloudPurchasePreinstallTime(Context context, int userId, int deviceId, long value) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        final String key = String.format(Locale.getDefault(), SP_KEY_DEVICE_CLOUD_PURCHASE_PREINSTALL_TIME, userId, deviceId);
        // With a stored 0 and value 1000, 1000 is written; a following call with 2000 sees 1000 >
        // 0 and keeps 1000.
        if (getSpKeyDeviceCloudPurchasePreinstallTime(context, userId, deviceId) <= 0) {
            sp.putLong(key, value);
        }
    }

    /**
     * Reads the preinstall time for the user and device pair.
     */
    public static long getSpKeyDeviceCloudPurchasePreinstallTime(Context context, int userId, int deviceId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        final String key = String.format(Locale.getDefault(), SP_KEY_DEVICE_CLOUD_PURCHASE_PREINSTALL_TIME, userId, deviceId);
        return sp.getLong(key);
    }

    /**
     * Stores the profile time under prefix + '_' + userId.
     */
    public static void setProfileSettingTime(Context context, int userId, long value) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putLong(SP_PROFILE_RECORD_TIME + '_' + userId, value);
    }

    /**
     * Reads the profile time for this user.
     */
    public static long getProfileSettingTime(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getLong(SP_PROFILE_RECORD_TIME + '_' + userId);
    }

    /**
     * Reads from the current user's file. It may return null, hence the annotation, when no server
     * has been saved.
     */
    @Nullable
    public static String getLastGetDeviceListServer(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName(context));
        return sp.getString(SP_KEY_LAST_GET_DEVICE_LIST_SERVER);
    }

    /**
     * Writes the server info string to the current user's file.
     */
    public static void setLastGetDeviceListServer(Context context, String info) {
        SpStore sp = new SpStoreImpl();
        sp.open(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName(context));
        sp.putString(SP_KEY_LAST_GET_DEVICE_LIST_SERVER, info);
    }

    /**
     * Reads the local device-list query time for the user.
     */
    public static long getLocalQueryDeviceListTime(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getLong(String.format(Locale.getDefault(), SP_KEY_USER_QUERY_DEVICE_LIST_TIME, userId));
    }

    /**
     * Writes the local device-list query time for the user.
     */
    public static void setLocalQueryDeviceListTime(Context context, int userId, long time) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putLong(String.format(Locale.getDefault(), SP_KEY_USER_QUERY_DEVICE_LIST_TIME, userId), time);
    }

    /**
     * Reads the device-list refresh time under the "-%d" key.
     */
    public static long getLastRefreshDeviceListTime(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getLong(String.format(Locale.getDefault(), SP_KEY_USER_LAST_REFRESH_DEVICE_LIST_TIME, userId));
    }

    /**
     * Writes the device-list refresh time.
     */
    public static void setLastRefreshDeviceListTime(Context context, int userId, long time) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putLong(String.format(Locale.getDefault(), SP_KEY_USER_LAST_REFRESH_DEVICE_LIST_TIME, userId), time);
    }

    /**
     * Reads the message-list refresh time under the "_%d" key, which is separate from the
     * device-list one.
     */
    public static long getLastRefreshMessageListTime(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getLong(String.format(Locale.getDefault(), SP_KEY_USER_LAST_REFRESH_MESSAGE_LIST_TIME, userId));
    }

    /**
     * Writes the message-list refresh time.
     */
    public static void setLastRefreshMessageListTime(Context context, int userId, long time) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putLong(String.format(Locale.getDefault(), SP_KEY_USER_LAST_REFRESH_MESSAGE_LIST_TIME, userId), time);
    }

    /**
     * Stores only responseInt.getResCode(); the caller must pass a non-null response.
     */
    public static void setSupportInfraredNightVersion(Context context, int userId, ResponseInt responseInt) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putInt(String.format(Locale.getDefault(), SP_KEY_DEVICE_INFRAREDNIGHTVERSION, userId), responseInt.getResCode());
    }

    /**
     * Reads the stored result code with getInt.
     */
    public static int getSupportInfraredNightVersion(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getInt(String.format(Locale.getDefault(), SP_KEY_DEVICE_INFRAREDNIGHTVERSION, userId));
    }

    /**
     * Stores the next request time, keyed by user id then device id.
     */
    public static void setDeviceTheNextRequestTime(Context context, int userId, int deviceId, long nextRequestTime) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putLong(String.format(Locale.getDefault(), SP_KEY_DEVICE_THE_NEXT_REQUEST_TIME, userId, deviceId), nextRequestTime);
    }

    /**
     * Reads the next request time for the pair.
     */
    public static long getDeviceTheNextRequestTime(Context context, int userId, int deviceId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getLong(String.format(Locale.getDefault(), SP_KEY_DEVICE_THE_NEXT_REQUEST_TIME, userId, deviceId));
    }

    /**
     * The userId string names the file directly, as sp_config_ plus that string, rather than going
     * through getUserName.
     */
    public static void setDeviceUpgrade(Context context, String userId, HashMap<Integer, PwFirmwareUpgradeRecord> deviceUpgrade) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_USER_FILE_NAME_ + userId);
        // An empty map is removed rather than stored, so readers never parse "{}" for this key.
        if (deviceUpgrade == null || deviceUpgrade.isEmpty()) {
            sp.remove(SP_USER_DEVICE_IN_UPGRADE);
        } else {
            sp.putString(SP_USER_DEVICE_IN_UPGRADE, GsonUtils.toJson(deviceUpgrade));
        }
    }

    /**
     * Returns null when the key holds no string. Otherwise it parses the JSON into a map keyed by
     * device id.
     */
    public static Map<Integer, PwFirmwareUpgradeRecord> getDeviceUpgrade(Context context, String userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_USER_FILE_NAME_ + userId);
        Map<Integer, PwFirmwareUpgradeRecord> deviceUpgradeMap = null;
        String val = sp.getString(SP_USER_DEVICE_IN_UPGRADE);
        if (val == null) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the full generic type, so Gson rebuilds Integer
        // keys and PwFirmwareUpgradeRecord values.
        Type type = new TypeToken<HashMap<Integer, PwFirmwareUpgradeRecord>>() {}.getType();
        try {
            deviceUpgradeMap = GsonUtils.fromJson(val, type);
        } catch (Exception e) {
            // On a parse failure the entry is logged and deleted, and the method returns null, so
            // the next read finds nothing to parse.
            DebugLogger.e("[BizSpConfig]getDeviceUpgrade error, remove data.", e);
            sp.remove(SP_USER_DEVICE_IN_UPGRADE);
        }
        return deviceUpgradeMap;
    }

    /**
     * Reads from the current user's file under prefix + "_" + userId.
     */
    public static int getDeviceAlarmLightMode(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName(context));
        return sp.getInt(SP_DEVICE_ALARM_LIGHT_MODE + "_" + userId);
    }

    /**
     * Writes the mode int under the same per-user key.
     */
    public static void setDeviceAlarmLightMode(Context context, int userId, int mode) {
        SpStore sp = new SpStoreImpl();
        sp.open(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName(context));
        sp.putInt(SP_DEVICE_ALARM_LIGHT_MODE + "_" + userId, mode);
    }

    /**
     * Reads the global invite flag.
     */
    public static boolean isDeviceUpdateInviteShow(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getFlag(SP_DEVICE_UPDATE_INVITE_SHOW);
    }

    /**
     * Writes the global invite flag.
     */
    public static void setDeviceUpdateInviteShow(Context context, boolean isShow) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putBoolean(SP_DEVICE_UPDATE_INVITE_SHOW, isShow);
    }

    /**
     * Does a read-modify-write: it loads the map through getDevices, puts the device under its id,
     * and writes the whole map back as JSON.
     */
    public static void saveDevice(Context context, int userId, PwDevice device) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        String key = String.format(Locale.getDefault(), SP_KEY_DEVICE_STRING_LIST, userId);
        Map<Integer, PwDevice> array = getDevices(context, userId);
        // put replaces any existing entry with the same device id, so saving a device twice keeps
        // only the latest object.
        array.put(device.getDeviceId(), device);
        // Serializes with an explicit Integer-to-PwDevice map type, the same type getDevices
        // parses with.
        sp.putString(key, GsonUtils.toJson(array, GsonUtils.getMapType(Integer.class, PwDevice.class)));
    }

    /**
     * Removes this user's whole device map.
     */
    public static void deleteDevices(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        String key = String.format(Locale.getDefault(), SP_KEY_DEVICE_STRING_LIST, userId);
        sp.remove(key);
    }

    /**
     * 获取设备列表
     */
    public static Map<Integer, PwDevice> getDevices(Context context, int userId) {
        // Returns a new empty HashMap when the stored string is null or empty, which lets
        // saveDevice put into the result directly.
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        String key = String.format(Locale.getDefault(), SP_KEY_DEVICE_STRING_LIST, userId);
        String val = sp.getString(key);
        if (StringUtils.isEmpty(val)) {
            return new HashMap<>();
        }
        return GsonUtils.fromJson(val, GsonUtils.getMapType(Integer.class, PwDevice.class));
    }

    /**
     * Writes the caller's string as is. It must be JSON of an Integer-to-PwDevice map for
     * getDevices to read it back.
     */
    public static void saveDevices(Context context, int userId, String deviceValue) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        String key = String.format(Locale.getDefault(), SP_KEY_DEVICE_STRING_LIST, userId);
        sp.putString(key, deviceValue);
    }

    /**
     * 获取NVR列表
     */
    public static List<PwDeviceNVR> getNVRDevices(Context context, int userId) {
        // Returns a new empty list when nothing is stored. Otherwise it parses the JSON as a list
        // of PwDeviceNVR.
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        String key = String.format(Locale.getDefault(), SP_KEY_NVR_DEVICE_STRING_LIST, userId);
        String val = sp.getString(key);
        if (StringUtils.isEmpty(val)) {
            return new ArrayList<>();
        }
        return GsonUtils.fromJson(val, GsonUtils.getListType(PwDeviceNVR.class));
    }

    /**
     * Stores the caller's JSON string; it must be a PwDeviceNVR list for the getter to read it.
     */
    public static void saveNVRDevices(Context context, int userId, String nvrDeviceValue) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        String key = String.format(Locale.getDefault(), SP_KEY_NVR_DEVICE_STRING_LIST, userId);
        sp.putString(key, nvrDeviceValue);
    }

    /**
     * Stores the image URI as a string per user.
     */
    public static void setAccountImgUri(Context context, int userId, String sUri) {
        String key = SP_ACCOUNT_IMG + "_" + userId;
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putString(key, sUri);
    }

    /**
     * Returns null when no string is stored; otherwise Uri.parse turns it back into a Uri.
     */
    public static Uri getAccountImgUri(Context context, int userId) {
        String key = SP_ACCOUNT_IMG + "_" + userId;
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        String sUri = sp.getString(key);
        if (sUri == null) {
            return null;
        }
        return Uri.parse(sUri);
    }

    /**
     * Writes to the current user's file under the user id formatted key.
     */
    public static void setNeverShowHowlDialog(Context context, int userId, boolean isNeverShow) {
        SpStore sp = new SpStoreImpl();
        sp.open(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName(context));
        sp.putBoolean(String.format(Locale.getDefault(), SP_NEVER_SHOW_HOWL_DIALOG, userId), isNeverShow);
    }

    /**
     * Reads the never-show flag from the current user's file.
     */
    public static boolean getNeverShowHowlDialog(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName(context));
        return sp.getFlag(String.format(Locale.getDefault(), SP_NEVER_SHOW_HOWL_DIALOG, userId));
    }

    /**
     * Stores the last pop time in the current user's file.
     */
    public static void setLastHowlPopTime(Context context, int userId, long time) {
        SpStore sp = new SpStoreImpl();
        sp.open(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName(context));
        sp.putLong(String.format(Locale.getDefault(), SP_LAST_HOWL_POP_TIME, userId), time);
    }

    /**
     * Reads the last pop time from the current user's file.
     */
    public static long getLastHowlPopTime(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName(context));
        return sp.getLong(String.format(Locale.getDefault(), SP_LAST_HOWL_POP_TIME, userId));
    }

    /**
     * Removes the entry from the current user's file instead of writing false.
     */
    public static void removeOnvifEntranceFlag(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName(context));
        sp.remove(SP_KEY_ONVIF_ENTRANCE_FLAG + "_" + userId);
    }

    /**
     * Only stores true for this user's entrance flag.
     */
    public static void setOnvifEntranceFlag(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName(context));
        sp.putBoolean(SP_KEY_ONVIF_ENTRANCE_FLAG + "_" + userId, true);
    }

    /**
     * Reads the entrance flag from the current user's file.
     */
    public static boolean getOnvifEntranceFlag(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName(context));
        return sp.getFlag(SP_KEY_ONVIF_ENTRANCE_FLAG + "_" + userId);
    }

    /**
     * Returns a new HashSet built from the stored set, so callers' edits change the copy and not
     * the instance SpStore returned.
     */
    @NonNull public static Set<String> getUserClosedAidSet(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_USER_FILE_NAME_ + getUserName(context));
        Set<String> set = sp.getStringSet(SP_USER_CLOSED_AD_LIST);
        return new HashSet<>(set);
    }

    /**
     * Null removes the entry. Otherwise a copy of the set is stored, so later changes to the
     * caller's set do not reach the store.
     */
    public static void saveUserClosedAidSet(Context context, Set<String> adSet) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_USER_FILE_NAME_ + getUserName(context));
        if (adSet == null) {
            sp.remove(SP_USER_CLOSED_AD_LIST);
        } else {
            sp.putStringSet(SP_USER_CLOSED_AD_LIST, new HashSet<>(adSet));
        }
    }

    /**
     * Stores the tip state int under the key formatted with the user id.
     */
    public static void setEnableAiHumanDialogTip(Context context, int userId, int enableTip) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        String key = String.format(Locale.getDefault(), SP_KEY_ENABLE_AI_HUMAN_DIALOG_TIP, userId);
        sp.putInt(key, enableTip);
    }

    /**
     * Reads the tip state int with getIntValue.
     */
    public static int getEnableAiHumanDialogTip(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        String key = String.format(Locale.getDefault(), SP_KEY_ENABLE_AI_HUMAN_DIALOG_TIP, userId);
        return sp.getIntValue(key);
    }

    /**
     * Stores the suppression prompt time for the user.
     */
    public static void setAlarmSuppressionPromptTime(Context context, int userId, long value) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        String key = String.format(Locale.getDefault(), SP_KEY_ALARM_SUPPRESSION_PROMPT_TIME, userId);
        sp.putLong(key, value);
    }

    /**
     * Reads the suppression prompt time for the user.
     */
    public static long getAlarmSuppressionPromptTime(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        String key = String.format(Locale.getDefault(), SP_KEY_ALARM_SUPPRESSION_PROMPT_TIME, userId);
        return sp.getLong(key);
    }

    /**
     * Reads the per-user zoom tip flag.
     */
    public static boolean isUnitGunZoomTipShowed(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getFlag(SP_UNIT_GUN_ZOOM_TIP_SHOWED + "_" + userId);
    }

    /**
     * The parameters are the flag before the user id, unlike most setters in this class.
     */
    public static void setUnitGunZoomTipShowed(Context context, boolean zoomTipShowed, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putBoolean(SP_UNIT_GUN_ZOOM_TIP_SHOWED + "_" + userId, zoomTipShowed);
    }

    /**
     * Reads the per-user drag tip flag.
     */
    public static boolean isUnitGunLinkageDragMoveTipShowed(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getFlag(SP_UNIT_GUN_LINKAGE_DRAG_TIP_SHOWED + "_" + userId);
    }

    /**
     * Stores the per-user drag tip flag; the flag again comes before the user id.
     */
    public static void setUnitGunLinkageDragMoveTipShowed(Context context, boolean dragTipShowed, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putBoolean(SP_UNIT_GUN_LINKAGE_DRAG_TIP_SHOWED + "_" + userId, dragTipShowed);
    }

    /**
     * Reads a global flag not scoped by user.
     */
    public static boolean isGunBallLinkageDragMoveTipShowed(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getFlag(SP_GUN_BALL_LINKAGE_DRAG_TIP_SHOWED);
    }

    /**
     * Writes the global drag tip flag.
     */
    public static void setGunBallLinkageDragMoveTipShowed(Context context, boolean dragTipShowed) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putBoolean(SP_GUN_BALL_LINKAGE_DRAG_TIP_SHOWED, dragTipShowed);
    }

    /**
     * Reads the fold tip flag under the key formatted with the user id.
     */
    public static boolean isUnitGunBallFoldTipShowed(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getFlag(String.format(Locale.getDefault(), SP_UNIT_GUN_BALL_FOLD_TIP_SHOWED, userId));
    }

    /**
     * Writes the fold tip flag under the formatted per-user key.
     */
    public static void setUnitGunBallFoldTipShowed(Context context, boolean foldTipShowed, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putBoolean(String.format(Locale.getDefault(), SP_UNIT_GUN_BALL_FOLD_TIP_SHOWED, userId), foldTipShowed);
    }

    /**
     * Reads the ignore time in milliseconds.
     */
    public static long getLastTimeZoneIgnoreTime(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getLong(SP_KEY_LAST_TIME_ZONE_SYNC_IGNORE_TIME);
    }

    /**
     * Writes the ignore time in milliseconds.
     */
    public static void setLastTimeZoneIgnoreTime(Context context, long millis) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putLong(SP_KEY_LAST_TIME_ZONE_SYNC_IGNORE_TIME, millis);
    }

    /**
     * Reads the stored server info id as a long.
     */
    public static long getLastAccountServerInfo(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getLong(SP_KEY_LAST_ACCOUNT_SERVER_INFO);
    }

    /**
     * Writes the server info id.
     */
    public static void setLastAccountServerInfo(Context context, long infoId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putLong(SP_KEY_LAST_ACCOUNT_SERVER_INFO, infoId);
    }

    /**
     * Reads the forbid flag for this device from the current user's file.
     */
    public static boolean isForbidDeviceNightVisionEnhanceBuyInvite(Context context, int deviceId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName(context));
        return sp.getFlag(SP_KEY_FORBID_DEVICE_NIGHT_VISION_ENHANCE_BUY_INVITE + deviceId);
    }

    /**
     * Only sets the forbid flag to true for the device.
     */
    public static void saveForbidDeviceNightVisionEnhanceBuyInvite(Context context, int deviceId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName(context));
        sp.putBoolean(SP_KEY_FORBID_DEVICE_NIGHT_VISION_ENHANCE_BUY_INVITE + deviceId, true);
    }

    /**
     * Reads the invite time for the device from the current user's file.
     */
    public static long getDeviceNightVisionEnhanceBuyInviteTime(Context context, int deviceId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName(context));
        return sp.getLong(SP_KEY_DEVICE_NIGHT_VISION_ENHANCE_BUY_INVITE_TIME + deviceId);
    }

    /**
     * Writes the invite time for the device.
     */
    public static void saveDeviceNightVisionEnhanceBuyInviteTime(Context context, int deviceId, long time) {
        SpStore sp = new SpStoreImpl();
        sp.open(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName(context));
        sp.putLong(SP_KEY_DEVICE_NIGHT_VISION_ENHANCE_BUY_INVITE_TIME + deviceId, time);
    }

    /**
     * 清除配置文件中的某些项
     */
    public static void deleteByKeys(Context context, List<String> keys) {
        // Only touches the shared file, so per-user and NoNetDevInfo entries with the same names
        // stay. A null list removes nothing.
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        if (keys != null) {
            for (int i = 0; i < keys.size(); i++) {
                sp.remove(keys.get(i));
            }
        }
    }

    /**
     * 清除配置文件中的某些项
     */
    public static void deleteByKey(Context context, String key) {
        // Removes one key from the shared file only.
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.remove(key);
    }

    /**
     * 读取无网络时使用的搜索结果
     */
    public static String getNoNetPwSearchDev(Context context) {
        // Uses its own NoNetDevInfo file, separate from the shared and per-user files, with one
        // fixed key.
        SpStore sp = new SpStoreImpl();
        sp.open(context, "NoNetDevInfo");
        return sp.getString("PwSearchDev");
    }

    /**
     * 无网络时将搜索到的设备保存到本地列表
     */
    public static void setNoNetPwSearchDev(Context context, String devs) {
        // Overwrites the single search-result string in the NoNetDevInfo file.
        SpStore sp = new SpStoreImpl();
        sp.open(context, "NoNetDevInfo");
        sp.putString("PwSearchDev", devs);
    }

    /**
     * Removes the search-result entry from the NoNetDevInfo file.
     */
    public static void deleteNoNetDev(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, "NoNetDevInfo");
        sp.remove("PwSearchDev");
    }

    /**
     * 保存绑定设备的固件升级信息
     */
    public static void setBindFwUpdate(Context context, Map<Integer, PwBindUpgrade> updateMap) {
        // Works on the current user's file. A null or empty map removes the entry; otherwise it
        // stores JSON with an Integer-to-PwBindUpgrade map type.
        SpStore sp = new SpStoreImpl();
        sp.open(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName(context));
        if (updateMap == null || updateMap.isEmpty()) {
            sp.remove(SP_USER_DEVICE_BIND_UPDATE);
        } else {
            sp.putString(SP_USER_DEVICE_BIND_UPDATE, GsonUtils.toJson(updateMap, GsonUtils.getMapType(Integer.class, PwBindUpgrade.class)));
        }
    }

    /**
     * 获取绑定设备的固件升级信息
     */
    public static Map<Integer, PwBindUpgrade> getBindFwUpdate(Context context) {
        // Returns a new empty map when the stored string is null or empty. Otherwise it parses
        // with the same map type the setter used.
        SpStore sp = new SpStoreImpl();
        sp.open(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName(context));
        String val = sp.getString(SP_USER_DEVICE_BIND_UPDATE);
        if (val == null || val.isEmpty()) {
            return new HashMap<>();
        } else {
            Type type = GsonUtils.getMapType(Integer.class, PwBindUpgrade.class);
            return GsonUtils.fromJson(val, type);
        }
    }

    /**
     * Stores the modify time as an int per user.
     */
    public static void setAbsLastModifyTime(Context context, int userId, int time) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putInt(String.format(Locale.getDefault(), SP_KEY_USER_LAST_ABS_MODIFY_TIME, userId), time);
    }

    /**
     * Reads the modify time with getIntValue.
     */
    public static int getAbsLastModifyTime(Context context, int userId) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getIntValue(String.format(Locale.getDefault(), SP_KEY_USER_LAST_ABS_MODIFY_TIME, userId));
    }

    /**
     * Reads the order string under prefix + "_userId_deviceId".
     */
    public static String getLastOrderParam(Context context, int userId, int deviceId) {
        String key = SP_KEY_LAST_ORDER_PARAM + "_" + userId + "_" + deviceId;
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        return sp.getString(key);
    }

    /**
     * Writes the order string under the same user and device key.
     */
    public static void setLastOrderParam(Context context, int userId, int deviceId, String orderParam) {
        String key = SP_KEY_LAST_ORDER_PARAM + "_" + userId + "_" + deviceId;
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putString(key, orderParam);
    }

    /**
     * Serializes the feedback model with Gson into the shared file.
     */
    public static void setLastFeedback(Context context, ModelBizLastFeedback information) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putString(SP_KEY_LAST_FEEDBACk, new Gson().toJson(information));
    }

    /**
     * Parses the stored feedback JSON; the result is null if the stored string is null.
     */
    public static ModelBizLastFeedback getLastFeedback(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        String value = sp.getString(SP_KEY_LAST_FEEDBACk);
        return new Gson().fromJson(value, ModelBizLastFeedback.class);
    }

    /**
     * Serializes the alarm model with Gson into the shared file.
     */
    public static void setLastAlarm(Context context, ModelBizLastAlarm information) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        sp.putString(SP_KEY_LAST_ALARM, new Gson().toJson(information));
    }

    /**
     * Parses the stored alarm JSON back into ModelBizLastAlarm.
     */
    public static ModelBizLastAlarm getLastAlarm(Context context) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        String value = sp.getString(SP_KEY_LAST_ALARM);
        return new Gson().fromJson(value, ModelBizLastAlarm.class);
    }

    /**
     * Reads the position text for this device and channel with getText.
     */
    public static String getPtzPosition(Context context, int deviceId, int channel) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        String spKey = SP_USER_DEVICE_PTZ_POSITION + "_" + deviceId + "_" + channel;
        return sp.getText(spKey);
    }

    /**
     * Writes the position string under prefix + "_deviceId_channel".
     */
    public static void setPtzPosition(Context context, int deviceId, int channel, String value) {
        SpStore sp = new SpStoreImpl();
        sp.open(context, SP_FILE_NAME);
        String spKey = SP_USER_DEVICE_PTZ_POSITION + "_" + deviceId + "_" + channel;
        sp.putString(spKey, value);
    }
}
