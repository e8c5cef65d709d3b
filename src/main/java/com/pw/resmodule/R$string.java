/*
 * Maps names to integer string-resource ids through one holder class made only of public static
 * final int constants and a private constructor. A caller reads a field such as R$string.str_OK
 * and gets back a number, 2131820810 in that case, not text; turning the id into words is left to
 * whatever resource lookup receives it. Every initializer is a literal, so each field is a
 * compile-time constant that javac copies into the classes that read it, and a changed value
 * reaches them only when they are recompiled too. There is no mutable state and no call order to
 * keep. Going down the list the values rise, from 2131820544 to 2131822572, with some steps larger
 * than one.
 */
package com.pw.resmodule;

/**
 * Top-level final class whose name contains '$', which is a legal identifier character, so Java
 * source must write R$string, with the dollar sign, to reach these fields. Being final, it cannot
 * be subclassed. Together with the private constructor at the end, this leaves the static fields
 * as the only way to use the class.
 */
public final class R$string {
  /**
   * Lowest value in the class. The abc_ fields from here down to abc_toolbar_collapse_description
   * go up by exactly one each, 2131820544 through 2131820570, which is 27 fields. Because every
   * field is a constant expression, any of them can serve as a case label in a Java switch. Two
   * fields that shared a value would then clash as duplicate labels and the switch would not
   * compile.
   */
  public static final int abc_action_bar_home_description = 2131820544;

  public static final int abc_action_bar_up_description = 2131820545;

  public static final int abc_action_menu_overflow_description = 2131820546;

  public static final int abc_action_mode_done = 2131820547;

  public static final int abc_activity_chooser_view_see_all = 2131820548;

  public static final int abc_activitychooserview_choose_application = 2131820549;

  public static final int abc_capital_off = 2131820550;

  public static final int abc_capital_on = 2131820551;

  public static final int abc_menu_alt_shortcut_label = 2131820552;

  public static final int abc_menu_ctrl_shortcut_label = 2131820553;

  public static final int abc_menu_delete_shortcut_label = 2131820554;

  public static final int abc_menu_enter_shortcut_label = 2131820555;

  public static final int abc_menu_function_shortcut_label = 2131820556;

  public static final int abc_menu_meta_shortcut_label = 2131820557;

  public static final int abc_menu_shift_shortcut_label = 2131820558;

  public static final int abc_menu_space_shortcut_label = 2131820559;

  public static final int abc_menu_sym_shortcut_label = 2131820560;

  public static final int abc_prepend_shortcut_label = 2131820561;

  public static final int abc_search_hint = 2131820562;

  public static final int abc_searchview_description_clear = 2131820563;

  public static final int abc_searchview_description_query = 2131820564;

  public static final int abc_searchview_description_search = 2131820565;

  public static final int abc_searchview_description_submit = 2131820566;

  public static final int abc_searchview_description_voice = 2131820567;

  public static final int abc_shareactionprovider_share_with = 2131820568;

  public static final int abc_shareactionprovider_share_with_application = 2131820569;

  public static final int abc_toolbar_collapse_description = 2131820570;

  /**
   * From this value, 2131820571, the next field jumps to 2131820609, a step of 38 rather than 1.
   * Code must therefore never reach a neighbouring entry by adding or subtracting from an id. Only
   * the field name is a reliable handle on a given value.
   */
  public static final int add_failed = 2131820571;

  public static final int alarm_frequency = 2131820609;

  /**
   * app_name (2131820610) comes before appbar_scrolling_view_behavior (2131820611) because the
   * names are ordered by character code. '_' is 0x5F and sorts ahead of 'b' at 0x62.
   */
  public static final int app_name = 2131820610;

  public static final int appbar_scrolling_view_behavior = 2131820611;

  public static final int black_and_white = 2131820612;

  public static final int bottom_sheet_behavior = 2131820613;

  public static final int bottomsheet_action_expand_halfway = 2131820614;

  /**
   * The brvah_ fields run from 2131820615 to 2131820618. brvah_app_name is its own entry and is
   * not app_name (2131820610). Swapping one name for the other still compiles but yields a
   * different id.
   */
  public static final int brvah_app_name = 2131820615;

  public static final int brvah_load_end = 2131820616;

  public static final int brvah_load_failed = 2131820617;

  public static final int brvah_loading = 2131820618;

  public static final int call_request = 2131820619;

  public static final int camera_battery_consumption_is_impacted_by_different_frequence = 2131820620;

  public static final int character_counter_content_description = 2131820621;

  public static final int character_counter_overflowed_content_description = 2131820622;

  public static final int character_counter_pattern = 2131820623;

  public static final int chip_text = 2131820624;

  public static final int clear_text_end_icon_content_description = 2131820625;

  /**
   * colorful is 2131820627 while clear_text_end_icon_content_description just above is 2131820625,
   * so no field here holds 2131820626. A loop that walks every int from the lowest to the highest
   * value in this class would meet numbers with no name behind them.
   */
  public static final int colorful = 2131820627;

  /**
   * The digits in this name belong to the identifier only. No field stores 8 or 18, and nothing in
   * this class checks the length of any input. The next field, definition_1mp, is 2131820649, a
   * step of 2 from this value of 2131820647.
   */
  public static final int consists_of_8_18_characters_or_numbers = 2131820647;

  /**
   * The definition_1mp through definition_4mp fields take the consecutive values 2131820649 to
   * 2131820652. str_definition_3mp further down (2131821242) is a separate field with a different
   * value from definition_3mp here (2131820651).
   */
  public static final int definition_1mp = 2131820649;

  public static final int definition_2mp = 2131820650;

  public static final int definition_3mp = 2131820651;

  public static final int definition_4mp = 2131820652;

  /**
   * This field (2131820653) and str_detect_motion_after_every_one_min (2131821271) are separate
   * constants with unrelated values. Changing one literal leaves the other untouched.
   */
  public static final int detect_motion_after_every_60s = 2131820653;

  public static final int detect_motion_without_snooze = 2131820654;

  public static final int dev_list_ap_tip = 2131820655;

  /**
   * device_name here is 2131820656, and str_device_name lower down is 2131821326. The two are
   * different ids even though one name is the other with a prefix.
   */
  public static final int device_name = 2131820656;

  public static final int do_not_connect_wifi_to_the_camera = 2131820657;

  public static final int email_format_incorrect = 2131820658;

  public static final int enter_email_address_of_another_account = 2131820659;

  public static final int equipment_offline = 2131820660;

  public static final int error_icon_content_description = 2131820661;

  /**
   * exit_warn (2131820662) and str_exit_warn (2131821401) are two independent constants. Code that
   * means one of them must name it exactly, since both compile.
   */
  public static final int exit_warn = 2131820662;

  public static final int exposed_dropdown_menu_content_description = 2131820663;

  public static final int fab_transformation_scrim_behavior = 2131820664;

  public static final int fab_transformation_sheet_behavior = 2131820665;

  /**
   * The mixed-case name is used exactly as declared, because Java identifiers are case-sensitive.
   * The value steps from 2131820665 on the line above to 2131820667, skipping one number.
   */
  public static final int feedback_check_Str = 2131820667;

  public static final int file_locked = 2131820668;

  /**
   * This field is 2131820675 and file_locked above it is 2131820668, a step of 7. It is another
   * place where an id cannot be derived from its neighbour.
   */
  public static final int hide_bottom_view_on_scroll_behavior = 2131820675;

  public static final int how_to_ap_mode = 2131820676;

  public static final int human_detection = 2131820677;

  public static final int human_detection_is_available_for_cloud_storage_users = 2131820678;

  public static final int human_detection_requires_cloud_service = 2131820679;

  public static final int icon_content_description = 2131820680;

  public static final int if_the_email_address_entered_is_not_registered_please_create_an_account_first = 2131820681;

  public static final int item_view_role_description = 2131820682;

  public static final int local_login = 2131820683;

  /**
   * A step of 26 separates this value, 2131820709, from local_login's 2131820683. After it, the
   * material_clock_ and material_hour_ and material_minute_ fields climb by one up to 2131820714.
   */
  public static final int material_clock_display_divider = 2131820709;

  public static final int material_clock_toggle_content_description = 2131820710;

  public static final int material_hour_selection = 2131820711;

  public static final int material_hour_suffix = 2131820712;

  public static final int material_minute_selection = 2131820713;

  public static final int material_minute_suffix = 2131820714;

  /**
   * range_end (2131820720) sits before range_start (2131820721) because 'e' sorts before 's'.
   * Declaration order follows the spelling of the names, not the order in which a range is read.
   * The gap from material_minute_suffix (2131820714) to here is 6.
   */
  public static final int material_slider_range_end = 2131820720;

  public static final int material_slider_range_start = 2131820721;

  /**
   * material_timepicker_am is 2131820722 and material_timepicker_pm is 2131820726. The clock_mode,
   * hour and minute entries fall between them by alphabetical order, so am and pm are not
   * neighbours in value.
   */
  public static final int material_timepicker_am = 2131820722;

  public static final int material_timepicker_clock_mode_description = 2131820723;

  public static final int material_timepicker_hour = 2131820724;

  public static final int material_timepicker_minute = 2131820725;

  public static final int material_timepicker_pm = 2131820726;

  public static final int material_timepicker_select_time = 2131820727;

  public static final int material_timepicker_text_input_mode_description = 2131820728;

  /**
   * modify_ap_pwd_attention (2131820729) and str_modify_ap_psw (2131821705) are separate fields.
   * Neither value is tied to the other.
   */
  public static final int modify_ap_pwd_attention = 2131820729;

  public static final int modify_makesure = 2131820730;

  public static final int mtrl_badge_numberless_content_description = 2131820731;

  public static final int mtrl_chip_close_icon_content_description = 2131820732;

  public static final int mtrl_exceed_max_badge_number_content_description = 2131820733;

  public static final int mtrl_exceed_max_badge_number_suffix = 2131820734;

  /**
   * The mtrl_picker_ fields run from 2131820735 to 2131820765 with no gaps, which is 31
   * consecutive values. Inside this block, adding an offset happens to land on a named field.
   * Outside it, as the next step to 2131820767 shows, that stops holding.
   */
  public static final int mtrl_picker_a11y_next_month = 2131820735;

  public static final int mtrl_picker_a11y_prev_month = 2131820736;

  public static final int mtrl_picker_announce_current_selection = 2131820737;

  public static final int mtrl_picker_cancel = 2131820738;

  public static final int mtrl_picker_confirm = 2131820739;

  public static final int mtrl_picker_date_header_selected = 2131820740;

  public static final int mtrl_picker_date_header_title = 2131820741;

  public static final int mtrl_picker_date_header_unselected = 2131820742;

  public static final int mtrl_picker_day_of_week_column_header = 2131820743;

  public static final int mtrl_picker_invalid_format = 2131820744;

  public static final int mtrl_picker_invalid_format_example = 2131820745;

  public static final int mtrl_picker_invalid_format_use = 2131820746;

  public static final int mtrl_picker_invalid_range = 2131820747;

  public static final int mtrl_picker_navigate_to_year_description = 2131820748;

  public static final int mtrl_picker_out_of_range = 2131820749;

  public static final int mtrl_picker_range_header_only_end_selected = 2131820750;

  public static final int mtrl_picker_range_header_only_start_selected = 2131820751;

  public static final int mtrl_picker_range_header_selected = 2131820752;

  public static final int mtrl_picker_range_header_title = 2131820753;

  public static final int mtrl_picker_range_header_unselected = 2131820754;

  public static final int mtrl_picker_save = 2131820755;

  public static final int mtrl_picker_text_input_date_hint = 2131820756;

  public static final int mtrl_picker_text_input_date_range_end_hint = 2131820757;

  public static final int mtrl_picker_text_input_date_range_start_hint = 2131820758;

  public static final int mtrl_picker_text_input_day_abbr = 2131820759;

  public static final int mtrl_picker_text_input_month_abbr = 2131820760;

  public static final int mtrl_picker_text_input_year_abbr = 2131820761;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820762;

  public static final int mtrl_picker_toggle_to_day_selection = 2131820763;

  public static final int mtrl_picker_toggle_to_text_input_mode = 2131820764;

  public static final int mtrl_picker_toggle_to_year_selection = 2131820765;

  /**
   * This field is 2131820767. str_no_tf_card_suggest_buy_cloud (2131821836) is a different
   * constant, so a caller picks between them by name only.
   */
  public static final int no_tf_card_use_cloud = 2131820767;

  /**
   * The value rises by 3 from no_tf_card_use_cloud (2131820767) to 2131820770. The four
   * path_password_ fields that follow take 2131820771 to 2131820774.
   */
  public static final int password_toggle_content_description = 2131820770;

  /**
   * Like every other member here, this name is bound to a plain int. The class gives no field any
   * other type, so these path_ names carry an id number and nothing else.
   */
  public static final int path_password_eye = 2131820771;

  public static final int path_password_eye_mask_strike_through = 2131820772;

  public static final int path_password_eye_mask_visible = 2131820773;

  public static final int path_password_strike_through = 2131820774;

  public static final int please_tap_add_to_share_the_camera = 2131820775;

  public static final int power_is_low_watch_video_after_charging = 2131820776;

  /**
   * The privacy_ fields occupy 2131820777 to 2131820782. They are distinct from
   * str_privacy_policy, which is 2131821978.
   */
  public static final int privacy_agree = 2131820777;

  public static final int privacy_exit = 2131820778;

  public static final int privacy_refuse = 2131820779;

  public static final int privacy_tips = 2131820780;

  public static final int privacy_tips_key1 = 2131820781;

  public static final int privacy_tips_key2 = 2131820782;

  /**
   * This field is 2131820784, two above privacy_tips_key2 (2131820782). No field in the class
   * holds 2131820783.
   */
  public static final int receive_notifications_only_when_human_is_detected = 2131820784;

  public static final int search_menu_title = 2131820785;

  public static final int siren = 2131820786;

  public static final int status_bar_notification_info_overflow = 2131820787;

  /**
   * Names are ordered character by character, not by the numbers they spell. str_12hours
   * (2131820788) comes before str_15min (2131820789), which comes before str_1hour (2131820790),
   * because '2' < '5' < 'h'. For the same reason str_30min (2131820792) lands after str_2hours.
   */
  public static final int str_12hours = 2131820788;

  public static final int str_15min = 2131820789;

  public static final int str_1hour = 2131820790;

  public static final int str_2hours = 2131820791;

  public static final int str_30min = 2131820792;

  public static final int str_4g_lan_adddevice_step1 = 2131820793;

  public static final int str_4g_lan_adddevice_step2 = 2131820794;

  public static final int str_4g_mall = 2131820795;

  public static final int str_4g_network = 2131820796;

  public static final int str_4g_traffic = 2131820797;

  /**
   * str_6_18_char (2131820798) and str_6_18_characters (2131820799) are neighbours in value but
   * separate entries. str_6hours (2131820800) follows both because '_' sorts before 'h'.
   */
  public static final int str_6_18_char = 2131820798;

  public static final int str_6_18_characters = 2131820799;

  public static final int str_6hours = 2131820800;

  /**
   * Upper-case letters sort ahead of lower-case ones. That is why str_AI_car through str_AI_pet
   * (2131820801 to 2131820808), str_IR_hint, str_OK and str_TF_card_format_suc all precede
   * str_about at 2131820812.
   */
  public static final int str_AI_car = 2131820801;

  public static final int str_AI_hint_content = 2131820802;

  public static final int str_AI_hint_title = 2131820803;

  public static final int str_AI_hint_toast = 2131820804;

  public static final int str_AI_object = 2131820805;

  public static final int str_AI_other = 2131820806;

  public static final int str_AI_person = 2131820807;

  public static final int str_AI_pet = 2131820808;

  public static final int str_IR_hint = 2131820809;

  /**
   * The field holds an id, not text. String.valueOf(str_OK), or concatenating str_OK into a
   * string, gives the digits "2131820810" rather than any message. Text has to come from a
   * resource lookup that receives this number.
   */
  public static final int str_OK = 2131820810;

  public static final int str_TF_card_format_suc = 2131820811;

  public static final int str_about = 2131820812;

  public static final int str_about_activity_zone = 2131820813;

  public static final int str_about_az = 2131820814;

  /**
   * str_about (2131820812) and str_aboutt (2131820815) are different fields, with
   * str_about_activity_zone and str_about_az sorted between them. Each name maps to its own value.
   */
  public static final int str_aboutt = 2131820815;

  public static final int str_accept_to_continue = 2131820816;

  public static final int str_account = 2131820817;

  public static final int str_account_deleted_suc = 2131820818;

  public static final int str_account_format_error = 2131820819;

  /**
   * str_account_include_emoj (2131820820) and str_account_include_emoj_android (2131820821) are
   * separate constants. Choosing between them is a matter of which name the caller writes.
   */
  public static final int str_account_include_emoj = 2131820820;

  public static final int str_account_include_emoj_android = 2131820821;

  public static final int str_account_include_special_char = 2131820822;

  public static final int str_account_not_exist = 2131820823;

  public static final int str_account_null = 2131820824;

  public static final int str_account_part_err = 2131820825;

  public static final int str_account_referral_bonus = 2131820826;

  public static final int str_account_settings = 2131820827;

  public static final int str_account_unknow_err = 2131820828;

  public static final int str_account_wrong = 2131820829;

  public static final int str_account_wrong_length = 2131820830;

  public static final int str_active = 2131820831;

  public static final int str_active_zone_guide = 2131820832;

  public static final int str_active_zone_save_fail = 2131820833;

  public static final int str_activity_zone = 2131820834;

  public static final int str_activity_zone_desc1_1 = 2131820835;

  public static final int str_activity_zone_desc1_2 = 2131820836;

  public static final int str_activity_zone_desc2_1 = 2131820837;

  public static final int str_activity_zone_desc2_2 = 2131820838;

  public static final int str_activity_zone_desc2_3 = 2131820839;

  public static final int str_activity_zone_desc2_4 = 2131820840;

  public static final int str_activity_zone_question = 2131820841;

  /**
   * A name that is a prefix of another sorts first. str_add (2131820842) therefore precedes
   * str_add_detect_timer (2131820843) and the rest of the str_add_ fields up to str_add_wired
   * (2131820858).
   */
  public static final int str_add = 2131820842;

  public static final int str_add_detect_timer = 2131820843;

  public static final int str_add_device = 2131820844;

  public static final int str_add_device_in_lan_research = 2131820845;

  public static final int str_add_device_share_new_setting = 2131820846;

  public static final int str_add_device_type_select = 2131820847;

  public static final int str_add_group = 2131820848;

  public static final int str_add_nick_name = 2131820849;

  public static final int str_add_reminder_bottom = 2131820850;

  public static final int str_add_reminder_timer = 2131820851;

  public static final int str_add_schedule = 2131820852;

  public static final int str_add_shared_account = 2131820853;

  public static final int str_add_time = 2131820854;

  public static final int str_add_time_seg = 2131820855;

  public static final int str_add_timer_bottom = 2131820856;

  public static final int str_add_use = 2131820857;

  public static final int str_add_wired = 2131820858;

  public static final int str_advance_ai = 2131820859;

  public static final int str_advance_ai_intro = 2131820860;

  public static final int str_advance_ai_tip = 2131820861;

  public static final int str_advance_ai_to_basic_tip = 2131820862;

  /**
   * str_advance_name (2131820863) is followed by twelve suffixed variants, 2131820864 to
   * 2131820875. Each suffix is part of its own identifier, and the suffixes carry no meaning the
   * class itself acts on.
   */
  public static final int str_advance_name = 2131820863;

  public static final int str_advance_name_dp = 2131820864;

  public static final int str_advance_name_etf = 2131820865;

  public static final int str_advance_name_gc = 2131820866;

  public static final int str_advance_name_gd = 2131820867;

  public static final int str_advance_name_gy = 2131820868;

  public static final int str_advance_name_hm = 2131820869;

  public static final int str_advance_name_mk = 2131820870;

  public static final int str_advance_name_sf = 2131820871;

  public static final int str_advance_name_sl = 2131820872;

  public static final int str_advance_name_ws = 2131820873;

  public static final int str_advance_name_yt = 2131820874;

  public static final int str_advance_name_yz = 2131820875;

  public static final int str_advance_settings = 2131820876;

  public static final int str_advertise = 2131820877;

  public static final int str_agree = 2131820878;

  public static final int str_agree_us = 2131820879;

  public static final int str_agree_with = 2131820880;

  public static final int str_ai_basic_label = 2131820881;

  public static final int str_ai_cloud_label = 2131820882;

  /**
   * str_ai_human (2131820883) and str_AI_person (2131820807) differ in case and in value. Because
   * Java is case-sensitive, str_ai_ and str_AI_ are two unrelated sets of fields: the lower-case
   * one spans 2131820881 to 2131820910.
   */
  public static final int str_ai_human = 2131820883;

  public static final int str_ai_human_detection_info = 2131820884;

  public static final int str_ai_human_detection_intro = 2131820885;

  public static final int str_ai_human_detection_intro2 = 2131820886;

  public static final int str_ai_image_car_tip = 2131820887;

  public static final int str_ai_image_designed = 2131820888;

  public static final int str_ai_image_human = 2131820889;

  public static final int str_ai_image_human_tip = 2131820890;

  public static final int str_ai_image_note = 2131820891;

  public static final int str_ai_image_note_content = 2131820892;

  public static final int str_ai_image_pets = 2131820893;

  public static final int str_ai_image_pets_tip = 2131820894;

  public static final int str_ai_image_tips = 2131820895;

  public static final int str_ai_image_trial_title = 2131820896;

  public static final int str_ai_image_trial_title_page = 2131820897;

  public static final int str_ai_image_upload = 2131820898;

  public static final int str_ai_image_using = 2131820899;

  public static final int str_ai_image_vehicles = 2131820900;

  public static final int str_ai_image_what = 2131820901;

  public static final int str_ai_other_motions = 2131820902;

  public static final int str_ai_pets = 2131820903;

  public static final int str_ai_possible = 2131820904;

  public static final int str_ai_push = 2131820905;

  public static final int str_ai_push_hint = 2131820906;

  public static final int str_ai_result_no_res = 2131820907;

  public static final int str_ai_unclear = 2131820908;

  public static final int str_ai_unstable = 2131820909;

  public static final int str_ai_vehicles = 2131820910;

  public static final int str_alarm = 2131820911;

  /**
   * The capital T explains the position of this field. 'T' (0x54) sorts before '_' (0x5F), so
   * str_alarmTrack_auto_tip (2131820912) falls between str_alarm (2131820911) and
   * str_alarm_area_desc (2131820913).
   */
  public static final int str_alarmTrack_auto_tip = 2131820912;

  public static final int str_alarm_area_desc = 2131820913;

  public static final int str_alarm_auto_calibration = 2131820914;

  public static final int str_alarm_auto_calibration_tip = 2131820915;

  public static final int str_alarm_automatic_rotation = 2131820916;

  /**
   * str_alarm_close (2131820917) and str_alarm_off (2131820930) are two independent entries,
   * thirteen values apart.
   */
  public static final int str_alarm_close = 2131820917;

  public static final int str_alarm_combine = 2131820918;

  public static final int str_alarm_cusmsg_note = 2131820919;

  public static final int str_alarm_cusmsg_title = 2131820920;

  public static final int str_alarm_event = 2131820921;

  public static final int str_alarm_light = 2131820922;

  public static final int str_alarm_light_off = 2131820923;

  public static final int str_alarm_light_on = 2131820924;

  public static final int str_alarm_link_notice = 2131820925;

  public static final int str_alarm_link_tip_first = 2131820926;

  public static final int str_alarm_link_tip_second = 2131820927;

  public static final int str_alarm_link_tip_third = 2131820928;

  public static final int str_alarm_marked_as_read = 2131820929;

  public static final int str_alarm_off = 2131820930;

  public static final int str_alarm_push = 2131820931;

  public static final int str_alarm_schedule = 2131820932;

  public static final int str_alarm_sound = 2131820933;

  public static final int str_alarm_sound_switch = 2131820934;

  public static final int str_alarm_storage_location = 2131820935;

  public static final int str_alarm_subtitle = 2131820936;

  public static final int str_alarm_time = 2131820937;

  public static final int str_alarm_time_all = 2131820938;

  public static final int str_alarm_time_begin = 2131820939;

  public static final int str_alarm_time_day = 2131820940;

  public static final int str_alarm_time_end = 2131820941;

  public static final int str_alarm_time_night = 2131820942;

  public static final int str_alarm_time_week = 2131820943;

  public static final int str_alarm_type_call = 2131820944;

  public static final int str_alarm_type_inf = 2131820945;

  public static final int str_alarm_type_move = 2131820946;

  public static final int str_alarm_type_normal = 2131820947;

  public static final int str_alarm_type_pir = 2131820948;

  public static final int str_alarm_type_setting = 2131820949;

  public static final int str_alarm_video_page = 2131820950;

  public static final int str_alarm_voice = 2131820951;

  public static final int str_alarmarea_reminder = 2131820952;

  public static final int str_album = 2131820953;

  public static final int str_album_all = 2131820954;

  public static final int str_album_photo = 2131820955;

  public static final int str_album_select = 2131820956;

  public static final int str_album_video = 2131820957;

  public static final int str_alert_push_share = 2131820958;

  public static final int str_alert_seconds = 2131820959;

  public static final int str_alert_times = 2131820960;

  public static final int str_alexa_disable = 2131820961;

  public static final int str_alexa_enable = 2131820962;

  public static final int str_alexa_have_bind_content = 2131820963;

  public static final int str_alexa_modify_hint = 2131820964;

  public static final int str_alexa_modify_toast = 2131820965;

  public static final int str_alexa_ok = 2131820966;

  public static final int str_alexa_query_action = 2131820967;

  public static final int str_alexa_query_content = 2131820968;

  public static final int str_alexa_title = 2131820969;

  public static final int str_alexa_unbind = 2131820970;

  public static final int str_alexa_want_bind_content = 2131820971;

  public static final int str_all = 2131820972;

  public static final int str_all_use_new_share = 2131820973;

  public static final int str_already_connect_right_ap = 2131820974;

  public static final int str_already_connected_this_wifi = 2131820975;

  public static final int str_already_have_account = 2131820976;

  public static final int str_already_have_an_account = 2131820977;

  public static final int str_and = 2131820978;

  public static final int str_angle_bottom = 2131820979;

  public static final int str_angle_top = 2131820980;

  public static final int str_angle_wall = 2131820981;

  public static final int str_angle_wall_reverse = 2131820982;

  public static final int str_angle_wall_straight = 2131820983;

  public static final int str_any_change_results_share_new = 2131820984;

  public static final int str_ap_invalid_content1 = 2131820985;

  public static final int str_ap_invalid_content2 = 2131820986;

  public static final int str_ap_invalid_content3 = 2131820987;

  public static final int str_ap_invalid_title = 2131820988;

  public static final int str_ap_psw_hint = 2131820989;

  public static final int str_ap_psw_tip = 2131820990;

  public static final int str_app_crash_help_upload_log = 2131820991;

  public static final int str_app_init_failure = 2131820992;

  public static final int str_app_setting = 2131820993;

  public static final int str_arrived_at_position = 2131820994;

  public static final int str_at_least_8_char = 2131820995;

  public static final int str_auto = 2131820996;

  public static final int str_auto_calibration = 2131820997;

  public static final int str_auto_calibration_error = 2131820998;

  public static final int str_auto_mode = 2131820999;

  public static final int str_auto_switch_to_sd = 2131821000;

  public static final int str_available_network_detected = 2131821001;

  public static final int str_avatar = 2131821002;

  public static final int str_back_light = 2131821003;

  public static final int str_back_light_tip = 2131821004;

  public static final int str_background_suppression = 2131821005;

  public static final int str_background_suppression_content = 2131821006;

  public static final int str_background_suppression_hint = 2131821007;

  public static final int str_backlight = 2131821008;

  public static final int str_backlight_alert_desc = 2131821009;

  public static final int str_backlight_alert_tip = 2131821010;

  public static final int str_backlight_tip = 2131821011;

  public static final int str_base_device_info = 2131821012;

  public static final int str_battery = 2131821013;

  public static final int str_battery_low = 2131821014;

  public static final int str_battery_low_tip = 2131821015;

  public static final int str_battery_note = 2131821016;

  public static final int str_battery_note_content = 2131821017;

  public static final int str_battery_power_setting_new = 2131821018;

  public static final int str_battery_tips = 2131821019;

  public static final int str_battery_tips_content = 2131821020;

  public static final int str_battery_try_again_tip = 2131821021;

  public static final int str_battery_usage = 2131821022;

  public static final int str_battery_usage_alert = 2131821023;

  public static final int str_battery_usage_note = 2131821024;

  public static final int str_battery_usage_tip1 = 2131821025;

  public static final int str_battery_usage_tip2 = 2131821026;

  public static final int str_battery_usage_tip3 = 2131821027;

  public static final int str_battery_vol = 2131821028;

  public static final int str_battery_vol_low = 2131821029;

  /**
   * The str_bind_ fields run from 2131821030 to 2131821066. str_binding (2131821067) comes right
   * after them because '_' sorts before 'i'.
   */
  public static final int str_bind_4g_connection = 2131821030;

  public static final int str_bind_add_device = 2131821031;

  public static final int str_bind_camera = 2131821032;

  public static final int str_bind_connect_title_auto = 2131821033;

  public static final int str_bind_connect_title_manual = 2131821034;

  public static final int str_bind_device_information = 2131821035;

  public static final int str_bind_device_not_found = 2131821036;

  public static final int str_bind_devices_found = 2131821037;

  public static final int str_bind_fail_retry = 2131821038;

  public static final int str_bind_fail_timeout = 2131821039;

  public static final int str_bind_hint_low_power_1 = 2131821040;

  public static final int str_bind_hint_low_power_2 = 2131821041;

  public static final int str_bind_hint_low_power_3 = 2131821042;

  public static final int str_bind_hint_mix = 2131821043;

  public static final int str_bind_lan = 2131821044;

  public static final int str_bind_lan_connected = 2131821045;

  public static final int str_bind_lan_tip = 2131821046;

  public static final int str_bind_lan_tip_1 = 2131821047;

  public static final int str_bind_lan_tip_2 = 2131821048;

  public static final int str_bind_manual_connect_prompt = 2131821049;

  public static final int str_bind_manual_step1 = 2131821050;

  public static final int str_bind_manual_step2 = 2131821051;

  public static final int str_bind_manual_step3 = 2131821052;

  public static final int str_bind_mode_ap = 2131821053;

  public static final int str_bind_mode_wire = 2131821054;

  public static final int str_bind_netlan_tip = 2131821055;

  public static final int str_bind_network_confirm = 2131821056;

  public static final int str_bind_network_tip = 2131821057;

  public static final int str_bind_search_completed = 2131821058;

  public static final int str_bind_searching = 2131821059;

  public static final int str_bind_select_method = 2131821060;

  public static final int str_bind_through_qr = 2131821061;

  public static final int str_bind_try_many_fail = 2131821062;

  public static final int str_bind_use_4g = 2131821063;

  public static final int str_bind_use_lan = 2131821064;

  public static final int str_bind_use_wifi = 2131821065;

  public static final int str_bind_wifi_tip = 2131821066;

  public static final int str_binding = 2131821067;

  public static final int str_binding_comfirm_exit = 2131821068;

  public static final int str_black_white_screen_new = 2131821069;

  public static final int str_brand_name = 2131821070;

  public static final int str_brand_start = 2131821071;

  public static final int str_breath_light = 2131821072;

  public static final int str_brightness = 2131821073;

  public static final int str_broadcast_language = 2131821074;

  public static final int str_bw_mode_detail = 2131821075;

  public static final int str_calibration_alert = 2131821076;

  public static final int str_call_camera = 2131821077;

  public static final int str_cam_flash_red_after_charge = 2131821078;

  public static final int str_cam_mic = 2131821079;

  public static final int str_cam_ptz_complete = 2131821080;

  public static final int str_cam_ptz_guard_tip = 2131821081;

  public static final int str_cam_ptz_save_tip = 2131821082;

  public static final int str_camera = 2131821083;

  public static final int str_camera_has_set_guardpoint = 2131821084;

  public static final int str_camera_information = 2131821085;

  public static final int str_camera_is_not_online = 2131821086;

  public static final int str_camera_language = 2131821087;

  public static final int str_camera_model = 2131821088;

  public static final int str_camera_performance = 2131821089;

  public static final int str_camera_position_init = 2131821090;

  public static final int str_camera_setup_faqs = 2131821091;

  public static final int str_camera_turning_to_collected_point = 2131821092;

  public static final int str_camera_turning_towards_last_stopped = 2131821093;

  public static final int str_can_not_connect_router = 2131821094;

  public static final int str_can_not_find_wifi = 2131821095;

  /**
   * str_cancel (2131821096) and mtrl_picker_cancel (2131820738) are different ids. A caller naming
   * one gets only that value.
   */
  public static final int str_cancel = 2131821096;

  public static final int str_capture = 2131821097;

  public static final int str_card_storage = 2131821098;

  public static final int str_ceate_account = 2131821099;

  public static final int str_cellular_network_whether_to_continue_to_play = 2131821100;

  public static final int str_change_app_name_and_icon = 2131821101;

  public static final int str_change_device_name = 2131821102;

  public static final int str_change_name = 2131821103;

  public static final int str_change_name_device = 2131821104;

  public static final int str_change_nickname = 2131821105;

  public static final int str_change_now = 2131821106;

  public static final int str_change_onvif_pwd = 2131821107;

  public static final int str_change_region = 2131821108;

  public static final int str_charge = 2131821109;

  public static final int str_charging = 2131821110;

  public static final int str_check_again = 2131821111;

  public static final int str_check_all = 2131821112;

  public static final int str_check_android_auto_connect_rules = 2131821113;

  public static final int str_check_ap_valid = 2131821114;

  public static final int str_check_ap_valid_wait = 2131821115;

  public static final int str_check_box = 2131821116;

  public static final int str_check_detail = 2131821117;

  public static final int str_check_network_and_try_again = 2131821118;

  public static final int str_check_router_blacklist = 2131821119;

  public static final int str_check_wifi_signal_strength = 2131821120;

  public static final int str_choose_camera_wifi = 2131821121;

  public static final int str_choose_dev_install_position = 2131821122;

  public static final int str_choose_photo_permission = 2131821123;

  public static final int str_choose_type = 2131821124;

  public static final int str_choose_use = 2131821125;

  public static final int str_choose_wifi_to_connect = 2131821126;

  public static final int str_clear = 2131821127;

  public static final int str_clear_cache = 2131821128;

  public static final int str_click_next_to_bind_4g_device = 2131821129;

  public static final int str_click_to_retry = 2131821130;

  public static final int str_click_to_skip = 2131821131;

  public static final int str_clockwise = 2131821132;

  /**
   * str_close2 (2131821133) is an entry in its own right. The trailing digit is part of the name
   * and links it to no other field.
   */
  public static final int str_close2 = 2131821133;

  public static final int str_close_camera_light = 2131821134;

  public static final int str_close_detect_hint = 2131821135;

  public static final int str_cloud_buy = 2131821136;

  public static final int str_cloud_expire = 2131821137;

  public static final int str_cloud_expire_new_cloud = 2131821138;

  public static final int str_cloud_free_30days = 2131821139;

  public static final int str_cloud_is_not_activated = 2131821140;

  public static final int str_cloud_limit_time = 2131821141;

  public static final int str_cloud_loading_failed_tip = 2131821142;

  public static final int str_cloud_newuser_free_30days = 2131821143;

  public static final int str_cloud_no_index_find = 2131821144;

  public static final int str_cloud_ok_new_cloud = 2131821145;

  public static final int str_cloud_plan = 2131821146;

  public static final int str_cloud_plan_active = 2131821147;

  public static final int str_cloud_plan_inactive = 2131821148;

  public static final int str_cloud_plan_suspended = 2131821149;

  public static final int str_cloud_privacy_protection = 2131821150;

  public static final int str_cloud_privacy_protection_note = 2131821151;

  public static final int str_cloud_service_is_permanently_valid = 2131821152;

  public static final int str_cloud_service_rights = 2131821153;

  public static final int str_cloud_setting = 2131821154;

  public static final int str_cloud_storage_new_title = 2131821155;

  public static final int str_cloud_store_notes = 2131821156;

  public static final int str_cloud_stroage = 2131821157;

  public static final int str_cloud_term_of_validity = 2131821158;

  public static final int str_cloud_terms_service = 2131821159;

  public static final int str_cloud_tip_not_have = 2131821160;

  public static final int str_cloud_trustworthy = 2131821161;

  public static final int str_cloud_try_free = 2131821162;

  public static final int str_cloud_video = 2131821163;

  public static final int str_cloud_video_download_failed = 2131821164;

  public static final int str_cloud_video_save = 2131821165;

  public static final int str_cloud_video_saved_to_album_single = 2131821166;

  public static final int str_collapse = 2131821167;

  public static final int str_color_mode_detail = 2131821168;

  public static final int str_color_quality = 2131821169;

  public static final int str_color_screen_setting_new = 2131821170;

  public static final int str_colorful_night_vision_desc_no_led = 2131821171;

  public static final int str_comfirm_psw = 2131821172;

  public static final int str_comment_invite = 2131821173;

  public static final int str_comment_ok = 2131821174;

  public static final int str_comment_reject = 2131821175;

  public static final int str_conditions = 2131821176;

  /**
   * str_confirm (2131821177) and mtrl_picker_confirm (2131820739) hold different values. The same
   * holds for the other str_ names whose words repeat a library-prefixed field.
   */
  public static final int str_confirm = 2131821177;

  public static final int str_confirm_delete_schedule = 2131821178;

  public static final int str_confirm_new_password = 2131821179;

  public static final int str_confirm_new_psw = 2131821180;

  public static final int str_confirm_power_on = 2131821181;

  public static final int str_confirm_red_light_flash = 2131821182;

  public static final int str_confirm_same_wifi = 2131821183;

  public static final int str_conn_failed = 2131821184;

  public static final int str_connect_ap_no_response = 2131821185;

  public static final int str_connect_auto = 2131821186;

  public static final int str_connect_auto_failed_prompt = 2131821187;

  public static final int str_connect_auto_prompt = 2131821188;

  public static final int str_connect_auto_try_many_time = 2131821189;

  public static final int str_connect_cell_warning = 2131821190;

  public static final int str_connect_device_to_router_with_wire = 2131821191;

  public static final int str_connect_failed = 2131821192;

  public static final int str_connect_help = 2131821193;

  public static final int str_connect_manual = 2131821194;

  public static final int str_connect_network = 2131821195;

  public static final int str_connect_not_next_step = 2131821196;

  public static final int str_connect_router_auth_fail = 2131821197;

  public static final int str_connect_server_err = 2131821198;

  public static final int str_connect_web_failed = 2131821199;

  public static final int str_connect_wifi_psw_err = 2131821200;

  public static final int str_connected = 2131821201;

  public static final int str_connection = 2131821202;

  public static final int str_connection_faillure_reasons = 2131821203;

  public static final int str_contact_payment_vendor_to_unsubscribe = 2131821204;

  public static final int str_contact_us = 2131821205;

  public static final int str_continue = 2131821206;

  public static final int str_continue_play_over_time = 2131821207;

  public static final int str_continue_to_unbind_the_camera = 2131821208;

  public static final int str_continuous_new_cloud = 2131821209;

  public static final int str_continuous_recording = 2131821210;

  public static final int str_continuous_tip_new_cloud = 2131821211;

  public static final int str_copy_suc = 2131821212;

  public static final int str_count = 2131821213;

  public static final int str_country_confirm = 2131821214;

  public static final int str_country_or_region = 2131821215;

  public static final int str_create = 2131821216;

  public static final int str_create_active_zone = 2131821217;

  public static final int str_create_group = 2131821218;

  public static final int str_create_psw = 2131821219;

  public static final int str_current_psw = 2131821220;

  public static final int str_current_version = 2131821221;

  public static final int str_current_version_2 = 2131821222;

  public static final int str_current_will_dete_new_share = 2131821223;

  public static final int str_custom = 2131821224;

  public static final int str_custom_share_date = 2131821225;

  public static final int str_customize_mode = 2131821226;

  public static final int str_customize_mode_tip = 2131821227;

  public static final int str_dark_mode_notice = 2131821228;

  public static final int str_dashboard = 2131821229;

  public static final int str_date = 2131821230;

  public static final int str_date_time_new_cloud = 2131821231;

  public static final int str_day_new_share = 2131821232;

  public static final int str_decline_politely = 2131821233;

  public static final int str_decode_slow = 2131821234;

  public static final int str_default = 2131821235;

  public static final int str_default_close_backlit_scene = 2131821236;

  public static final int str_default_mode = 2131821237;

  public static final int str_default_open_backlit_scene = 2131821238;

  public static final int str_default_to_uuid = 2131821239;

  public static final int str_define_area = 2131821240;

  /**
   * The str_definition_ fields sort by spelling: 2k (2131821241), 3mp (2131821242), fhd
   * (2131821243), hd (2131821244), sd (2131821245). Digits sort before letters, and that order
   * does not follow any ranking the names might suggest.
   */
  public static final int str_definition_2k = 2131821241;

  public static final int str_definition_3mp = 2131821242;

  public static final int str_definition_fhd = 2131821243;

  public static final int str_definition_hd = 2131821244;

  public static final int str_definition_sd = 2131821245;

  public static final int str_deivce_name_length_invalid = 2131821246;

  public static final int str_deivce_offline_cannot_realplay = 2131821247;

  public static final int str_deivce_offline_cannot_tf_playback = 2131821248;

  /**
   * str_delete (2131821249) precedes every str_delete_ field because it is a prefix of them. The
   * block runs up to str_delete_success at 2131821268.
   */
  public static final int str_delete = 2131821249;

  public static final int str_delete_account = 2131821250;

  public static final int str_delete_account_content = 2131821251;

  public static final int str_delete_account_failed = 2131821252;

  public static final int str_delete_account_msg = 2131821253;

  public static final int str_delete_account_share = 2131821254;

  public static final int str_delete_account_tips = 2131821255;

  public static final int str_delete_account_tips1 = 2131821256;

  public static final int str_delete_account_tips2 = 2131821257;

  public static final int str_delete_account_tips3 = 2131821258;

  public static final int str_delete_account_tips4 = 2131821259;

  public static final int str_delete_account_title = 2131821260;

  public static final int str_delete_camera_tip = 2131821261;

  public static final int str_delete_cloud_alarm = 2131821262;

  public static final int str_delete_cloud_confirm = 2131821263;

  public static final int str_delete_cloud_video = 2131821264;

  public static final int str_delete_device = 2131821265;

  public static final int str_delete_files_new_cloud = 2131821266;

  public static final int str_delete_photo_album = 2131821267;

  public static final int str_delete_success = 2131821268;

  public static final int str_detect_again = 2131821269;

  public static final int str_detect_frequency = 2131821270;

  public static final int str_detect_motion_after_every_one_min = 2131821271;

  public static final int str_detect_motion_on = 2131821272;

  public static final int str_detect_off = 2131821273;

  public static final int str_detect_sensitive = 2131821274;

  public static final int str_detected_back = 2131821275;

  public static final int str_detected_change_picture = 2131821276;

  public static final int str_detected_continue_service = 2131821277;

  public static final int str_detected_experience = 2131821278;

  public static final int str_detected_feedback_amazing = 2131821279;

  public static final int str_detected_feedback_not_really = 2131821280;

  public static final int str_detected_feedback_okay = 2131821281;

  public static final int str_detected_feedback_thank = 2131821282;

  public static final int str_detected_feedback_value = 2131821283;

  public static final int str_detected_free = 2131821284;

  public static final int str_detected_improvement = 2131821285;

  public static final int str_detected_incorret_result = 2131821286;

  public static final int str_detected_no_object = 2131821287;

  public static final int str_detected_result_human = 2131821288;

  public static final int str_detected_result_human_pet = 2131821289;

  public static final int str_detected_result_human_vehicle = 2131821290;

  public static final int str_detected_result_human_vehicle_pet = 2131821291;

  public static final int str_detected_result_pet = 2131821292;

  public static final int str_detected_result_vehicle = 2131821293;

  public static final int str_detected_result_vehicle_pet = 2131821294;

  public static final int str_detected_subscribe_cloud = 2131821295;

  public static final int str_detected_subscribe_now = 2131821296;

  public static final int str_detected_try_now = 2131821297;

  public static final int str_detected_will_better = 2131821298;

  public static final int str_detected_you_like = 2131821299;

  /**
   * The suffixes 0s, 30s and 60s sort as text, and here that happens to match numeric order:
   * 2131821300, 2131821301, 2131821302. It is a coincidence of spelling, as str_12hours sorting
   * before str_1hour shows elsewhere.
   */
  public static final int str_detection_frequency_note_0s = 2131821300;

  public static final int str_detection_frequency_note_30s = 2131821301;

  public static final int str_detection_frequency_note_60s = 2131821302;

  public static final int str_detection_notify_setting = 2131821303;

  public static final int str_detection_settings = 2131821304;

  public static final int str_dev_bind_hint = 2131821305;

  public static final int str_dev_disband_group = 2131821306;

  public static final int str_dev_name_length_limit = 2131821307;

  public static final int str_dev_not_buy_cloud = 2131821308;

  public static final int str_dev_offline = 2131821309;

  public static final int str_dev_rename_group = 2131821310;

  public static final int str_dev_select_group_item = 2131821311;

  public static final int str_device = 2131821312;

  public static final int str_device_app_upgrade_text = 2131821313;

  public static final int str_device_connect_sound = 2131821314;

  public static final int str_device_grouped = 2131821315;

  public static final int str_device_install = 2131821316;

  public static final int str_device_ip_conflicts = 2131821317;

  public static final int str_device_is_powered_off = 2131821318;

  public static final int str_device_language = 2131821319;

  public static final int str_device_model_4g = 2131821320;

  public static final int str_device_model_battery = 2131821321;

  public static final int str_device_model_bulb = 2131821322;

  public static final int str_device_model_ipc = 2131821323;

  public static final int str_device_model_ipc_with_lamp = 2131821324;

  public static final int str_device_model_plug = 2131821325;

  public static final int str_device_name = 2131821326;

  public static final int str_device_name_base = 2131821327;

  public static final int str_device_name_has_exist = 2131821328;

  public static final int str_device_name_invalid = 2131821329;

  public static final int str_device_notice_lang = 2131821330;

  public static final int str_device_recognition = 2131821331;

  public static final int str_device_recognition_no_device = 2131821332;

  public static final int str_device_recognition_prompt = 2131821333;

  public static final int str_device_recognition_unavailable = 2131821334;

  public static final int str_device_red_light_flash = 2131821335;

  public static final int str_device_red_light_not_flash = 2131821336;

  public static final int str_device_settings = 2131821337;

  public static final int str_device_share = 2131821338;

  public static final int str_device_sound = 2131821339;

  public static final int str_device_type = 2131821340;

  public static final int str_device_upgrading = 2131821341;

  public static final int str_device_use = 2131821342;

  public static final int str_device_use_gcaf = 2131821343;

  public static final int str_device_use_gcjk = 2131821344;

  public static final int str_device_use_gyjk = 2131821345;

  public static final int str_device_use_kbgs = 2131821346;

  public static final int str_device_use_kcw = 2131821347;

  public static final int str_device_use_khlr = 2131821348;

  public static final int str_device_use_kjfd = 2131821349;

  public static final int str_device_use_kjhy = 2131821350;

  public static final int str_device_use_ksp = 2131821351;

  public static final int str_device_use_slfh = 2131821352;

  public static final int str_device_use_ytjk = 2131821353;

  public static final int str_device_use_zket = 2131821354;

  public static final int str_devices_on_trial = 2131821355;

  public static final int str_disband = 2131821356;

  public static final int str_disband_group = 2131821357;

  public static final int str_dismiss_group = 2131821358;

  public static final int str_dmode_detect = 2131821359;

  public static final int str_dmode_time = 2131821360;

  public static final int str_dns = 2131821361;

  /**
   * str_done (2131821362) and abc_action_mode_done (2131820547) are unrelated values. Each stays
   * fixed only by its own literal.
   */
  public static final int str_done = 2131821362;

  public static final int str_dont_sup_rich = 2131821363;

  public static final int str_double_tap_to_control_camera = 2131821364;

  public static final int str_download_cloud_video = 2131821365;

  public static final int str_download_upgrade_file = 2131821366;

  public static final int str_downloading = 2131821367;

  public static final int str_duration = 2131821368;

  public static final int str_e_mail = 2131821369;

  public static final int str_edit = 2131821370;

  public static final int str_edit_detect_timer = 2131821371;

  public static final int str_edit_reminder_timer = 2131821372;

  public static final int str_email = 2131821373;

  public static final int str_email_not_empty = 2131821374;

  public static final int str_empty = 2131821375;

  public static final int str_enable_cloud = 2131821376;

  public static final int str_endtime_should_later = 2131821377;

  public static final int str_enhanced_smart_nv = 2131821378;

  public static final int str_enhanced_smart_nv_desc = 2131821379;

  public static final int str_enjoy_life = 2131821380;

  public static final int str_enter_account_for_code = 2131821381;

  /**
   * str_enter_another_aaccount_share (2131821382) and str_enter_another_account (2131821383)
   * differ by one in value and by little in spelling. Writing one where the other was meant
   * compiles without complaint and resolves to the neighbouring entry.
   */
  public static final int str_enter_another_aaccount_share = 2131821382;

  public static final int str_enter_another_account = 2131821383;

  public static final int str_enter_characters_base = 2131821384;

  public static final int str_enter_cur_psw = 2131821385;

  public static final int str_enter_email_prompt = 2131821386;

  public static final int str_enter_group_name = 2131821387;

  public static final int str_enter_mail_digit_code = 2131821388;

  public static final int str_enter_most_16_charac = 2131821389;

  public static final int str_enter_most_20_character = 2131821390;

  public static final int str_enter_new_pwd = 2131821391;

  public static final int str_enter_phone_digit_code = 2131821392;

  public static final int str_enter_verification_code = 2131821393;

  public static final int str_enter_your_email = 2131821394;

  public static final int str_enter_your_pwd = 2131821395;

  public static final int str_event_pro_new_cloud = 2131821396;

  public static final int str_event_pro_tip_new_cloud = 2131821397;

  public static final int str_event_recording = 2131821398;

  public static final int str_exit_conn = 2131821399;

  public static final int str_exit_sharing = 2131821400;

  public static final int str_exit_warn = 2131821401;

  public static final int str_exp = 2131821402;

  public static final int str_expand = 2131821403;

  public static final int str_experience_now = 2131821404;

  public static final int str_expire_date_time_share = 2131821405;

  public static final int str_expire_soon = 2131821406;

  public static final int str_expired_new_share = 2131821407;

  public static final int str_fail_all = 2131821408;

  public static final int str_fail_to_load = 2131821409;

  public static final int str_failed = 2131821410;

  public static final int str_failed_delete = 2131821411;

  public static final int str_failed_get_data = 2131821412;

  public static final int str_failed_login = 2131821413;

  public static final int str_failed_operation = 2131821414;

  public static final int str_failed_play_video = 2131821415;

  public static final int str_failed_set_data = 2131821416;

  public static final int str_failed_timezone_sync = 2131821417;

  public static final int str_failed_to_send_message = 2131821418;

  public static final int str_failed_upgrade = 2131821419;

  public static final int str_feedback = 2131821420;

  public static final int str_feedback_bind = 2131821421;

  public static final int str_feedback_cloud = 2131821422;

  public static final int str_feedback_config = 2131821423;

  public static final int str_feedback_content_hint = 2131821424;

  public static final int str_feedback_dev = 2131821425;

  public static final int str_feedback_email = 2131821426;

  public static final int str_feedback_new = 2131821427;

  public static final int str_feedback_other = 2131821428;

  public static final int str_feedback_play = 2131821429;

  public static final int str_feedback_push = 2131821430;

  public static final int str_feedback_sign = 2131821431;

  public static final int str_fill_in_location_name = 2131821432;

  public static final int str_find_Lens_Matching_and_tracking = 2131821433;

  public static final int str_find_Lens_Matching_and_tracking_tip = 2131821434;

  public static final int str_find_new_firmware = 2131821435;

  public static final int str_finish = 2131821436;

  public static final int str_firmware_auto_update = 2131821437;

  public static final int str_firmware_auto_update_note = 2131821438;

  public static final int str_firmware_auto_update_note_silence = 2131821439;

  public static final int str_firmware_auto_update_recommend_on = 2131821440;

  public static final int str_firmware_update_setting = 2131821441;

  public static final int str_firmware_upgrade = 2131821442;

  public static final int str_firmware_upgrading = 2131821443;

  public static final int str_firmware_upgrading_desc = 2131821444;

  public static final int str_firmware_upgrading_warning = 2131821445;

  public static final int str_firmware_ver = 2131821446;

  public static final int str_five_min = 2131821447;

  public static final int str_fold = 2131821448;

  public static final int str_for_you_advance_fuc = 2131821449;

  public static final int str_forget_password = 2131821450;

  public static final int str_format = 2131821451;

  public static final int str_frame_settings = 2131821452;

  public static final int str_free_trial_new_cloud = 2131821453;

  public static final int str_frequent = 2131821454;

  public static final int str_frequently = 2131821455;

  /**
   * str_fri (2131821456), str_friday (2131821457) and str_full_friday (2131821460) are three
   * separate constants. Nothing here connects one to another.
   */
  public static final int str_fri = 2131821456;

  public static final int str_friday = 2131821457;

  public static final int str_from_share = 2131821458;

  public static final int str_front_door_record_hint = 2131821459;

  /**
   * The seven str_full_ day fields run friday, monday, saturday, sunday, thursday, tuesday,
   * wednesday, with values 2131821460 to 2131821466. Walking them in declaration or value order
   * gives alphabetical order, not calendar order, so a week has to be assembled by name.
   */
  public static final int str_full_friday = 2131821460;

  public static final int str_full_monday = 2131821461;

  public static final int str_full_saturday = 2131821462;

  public static final int str_full_sunday = 2131821463;

  public static final int str_full_thursday = 2131821464;

  public static final int str_full_tuesday = 2131821465;

  public static final int str_full_wednesday = 2131821466;

  public static final int str_fullscreen = 2131821467;

  public static final int str_fullscreen_effect_better = 2131821468;

  public static final int str_fw_auto_update_desc1 = 2131821469;

  public static final int str_fw_auto_update_desc2 = 2131821470;

  public static final int str_fw_check_update = 2131821471;

  public static final int str_fw_ver_cur_is_latest = 2131821472;

  public static final int str_gateway = 2131821473;

  public static final int str_get = 2131821474;

  public static final int str_get_more_help_from = 2131821475;

  public static final int str_get_more_info = 2131821476;

  public static final int str_go_realplay = 2131821477;

  public static final int str_go_subscribe_now = 2131821478;

  public static final int str_go_to_set_background_suppression = 2131821479;

  public static final int str_go_to_settings = 2131821480;

  public static final int str_go_to_settings2 = 2131821481;

  public static final int str_go_to_settings3 = 2131821482;

  /**
   * str_got_it (2131821483) and str_gotit (2131821484) are adjacent but distinct. Each name
   * returns only its own value.
   */
  public static final int str_got_it = 2131821483;

  public static final int str_gotit = 2131821484;

  public static final int str_goto_4g_mall = 2131821485;

  public static final int str_goto_set = 2131821486;

  public static final int str_goto_union_tip = 2131821487;

  public static final int str_group_choose_at_least_two_devices = 2131821488;

  public static final int str_group_disband = 2131821489;

  public static final int str_group_max_choose_count = 2131821490;

  public static final int str_group_name = 2131821491;

  public static final int str_group_name_empty = 2131821492;

  public static final int str_group_name_existed = 2131821493;

  public static final int str_group_settings = 2131821494;

  public static final int str_gun_with_param = 2131821495;

  public static final int str_gunball_linkage_tip = 2131821496;

  public static final int str_had_any_issue_during_the_setup = 2131821497;

  public static final int str_hard_decode = 2131821498;

  public static final int str_hard_decode_content = 2131821499;

  public static final int str_has_been_new_share = 2131821500;

  public static final int str_has_new_app_version = 2131821501;

  public static final int str_has_the_same_schedule = 2131821502;

  public static final int str_have_account_yet = 2131821503;

  public static final int str_have_added_this_camera = 2131821504;

  public static final int str_have_connect_wire = 2131821505;

  public static final int str_have_no_alarm_now = 2131821506;

  public static final int str_have_no_camera = 2131821507;

  public static final int str_have_no_cloud_video = 2131821508;

  public static final int str_have_no_net_permission = 2131821509;

  public static final int str_have_no_wifi = 2131821510;

  public static final int str_have_registered = 2131821511;

  public static final int str_have_set_min_vol = 2131821512;

  public static final int str_have_trouble = 2131821513;

  public static final int str_havent_select_picture = 2131821514;

  public static final int str_having_trouble_connect = 2131821515;

  public static final int str_hello = 2131821516;

  public static final int str_help = 2131821517;

  public static final int str_help_conn_step1_other = 2131821518;

  public static final int str_help_conn_step1_ver = 2131821519;

  public static final int str_help_conn_step2 = 2131821520;

  public static final int str_help_conn_step3 = 2131821521;

  public static final int str_help_conn_title = 2131821522;

  public static final int str_high = 2131821523;

  public static final int str_hint_input_region = 2131821524;

  public static final int str_hold_to_talk = 2131821525;

  public static final int str_home_page = 2131821526;

  /**
   * str_hours_ago is 2131821527 and str_minutes_ago is 2131821701. Related wording does not mean
   * nearby values, because placement depends on spelling alone.
   */
  public static final int str_hours_ago = 2131821527;

  public static final int str_how_to_create_active_zone = 2131821528;

  public static final int str_howling_content = 2131821529;

  public static final int str_howling_note = 2131821530;

  public static final int str_human = 2131821531;

  public static final int str_human_ai_tip = 2131821532;

  public static final int str_human_detection_close_notice = 2131821533;

  public static final int str_human_detection_close_notice2 = 2131821534;

  public static final int str_human_detection_intro = 2131821535;

  public static final int str_human_detection_notice = 2131821536;

  public static final int str_human_detection_recommend = 2131821537;

  public static final int str_human_detection_track = 2131821538;

  public static final int str_human_frame_intro = 2131821539;

  public static final int str_human_frame_title = 2131821540;

  public static final int str_human_zoom_tracking = 2131821541;

  public static final int str_human_zoom_tracking_tip = 2131821542;

  public static final int str_i_know = 2131821543;

  public static final int str_if_not_work = 2131821544;

  public static final int str_if_upload_cloud = 2131821545;

  public static final int str_ignore = 2131821546;

  public static final int str_illegal_param = 2131821547;

  public static final int str_in_auto_calibration = 2131821548;

  public static final int str_in_service = 2131821549;

  public static final int str_in_upgrade_warning = 2131821550;

  public static final int str_inactive = 2131821551;

  public static final int str_incorrect_connection = 2131821552;

  public static final int str_indicator_flash = 2131821553;

  public static final int str_indoor = 2131821554;

  public static final int str_infrared_night_version_light = 2131821555;

  public static final int str_init_connect_failed = 2131821556;

  public static final int str_input_camera_mac = 2131821557;

  public static final int str_input_date_new_share = 2131821558;

  public static final int str_input_uuid_manually = 2131821559;

  public static final int str_install = 2131821560;

  public static final int str_install_tip_str_1 = 2131821561;

  public static final int str_install_tip_str_2_1 = 2131821562;

  public static final int str_install_tip_str_2_2 = 2131821563;

  public static final int str_install_tip_str_3 = 2131821564;

  public static final int str_install_tip_str_4 = 2131821565;

  public static final int str_install_tip_str_5 = 2131821566;

  public static final int str_install_tip_str_6 = 2131821567;

  public static final int str_install_tip_str_7_1 = 2131821568;

  public static final int str_install_tip_str_7_2 = 2131821569;

  public static final int str_installation_tips = 2131821570;

  public static final int str_installation_tips_content = 2131821571;

  public static final int str_installtip_hang = 2131821572;

  public static final int str_installtip_laid_flat = 2131821573;

  public static final int str_insufficient_light_base = 2131821574;

  public static final int str_internet_available_please_check = 2131821575;

  public static final int str_internet_connect = 2131821576;

  public static final int str_invalid_QRcode = 2131821577;

  public static final int str_invalid_QRcode_hint = 2131821578;

  public static final int str_invalid_chars = 2131821579;

  public static final int str_invalid_email = 2131821580;

  public static final int str_invalid_ip = 2131821581;

  public static final int str_iot_get_fail = 2131821582;

  public static final int str_ip_addr = 2131821583;

  public static final int str_ip_not_static = 2131821584;

  public static final int str_ipc_4g_card_changed_cannot_continue_to_use = 2131821585;

  public static final int str_ipc_led_ctrl_mode_induction = 2131821586;

  public static final int str_ipc_led_ctrl_motion_brightness = 2131821587;

  public static final int str_ipc_led_ctrl_motion_duration = 2131821588;

  public static final int str_ipc_led_ctrl_no_motion_brightness = 2131821589;

  public static final int str_ipc_led_ctrl_threshold_lux = 2131821590;

  public static final int str_ipc_manual_ap_mode_title = 2131821591;

  public static final int str_ir_light = 2131821592;

  public static final int str_ir_light_auto = 2131821593;

  public static final int str_ir_light_improves = 2131821594;

  public static final int str_is_your_camera_in_range = 2131821595;

  public static final int str_join = 2131821596;

  public static final int str_just = 2131821597;

  public static final int str_keep_power_to_upgrade = 2131821598;

  public static final int str_lan_adddevice_step1 = 2131821599;

  public static final int str_lan_adddevice_step2 = 2131821600;

  /**
   * The nine str_lang_ fields take the consecutive values 2131821601 to 2131821609 in alphabetical
   * order of their suffixes. Adding a language name in the middle would not renumber the others,
   * since every value is a fixed literal.
   */
  public static final int str_lang_chinese_base = 2131821601;

  public static final int str_lang_chinese_s = 2131821602;

  public static final int str_lang_english = 2131821603;

  public static final int str_lang_french = 2131821604;

  public static final int str_lang_german = 2131821605;

  public static final int str_lang_japanese = 2131821606;

  public static final int str_lang_korean = 2131821607;

  public static final int str_lang_portuguese = 2131821608;

  public static final int str_lang_spanish = 2131821609;

  public static final int str_language_and_timezone_setting = 2131821610;

  public static final int str_later = 2131821611;

  public static final int str_led_control_mode = 2131821612;

  public static final int str_led_light_auto = 2131821613;

  public static final int str_led_light_more_base = 2131821614;

  public static final int str_led_mode_env = 2131821615;

  public static final int str_lens_auto_calibrating = 2131821616;

  public static final int str_lens_matching = 2131821617;

  public static final int str_lens_matching_camera_a = 2131821618;

  public static final int str_lens_matching_camera_c = 2131821619;

  public static final int str_lens_matching_camera_c_with_param = 2131821620;

  public static final int str_lens_matching_completed = 2131821621;

  public static final int str_lens_matching_completed2 = 2131821622;

  public static final int str_lens_matching_confirm = 2131821623;

  public static final int str_lens_matching_desc = 2131821624;

  public static final int str_lens_matching_failed = 2131821625;

  public static final int str_lens_matching_failed2 = 2131821626;

  public static final int str_lens_matching_function = 2131821627;

  public static final int str_lens_matching_function_desc = 2131821628;

  public static final int str_lens_matching_image_b = 2131821629;

  public static final int str_lens_matching_option_desc = 2131821630;

  public static final int str_lens_matching_param_tip = 2131821631;

  public static final int str_lens_matching_tip = 2131821632;

  public static final int str_lens_matching_tip2 = 2131821633;

  public static final int str_level = 2131821634;

  public static final int str_life_more_fun = 2131821635;

  public static final int str_light = 2131821636;

  public static final int str_light_alarm_mode = 2131821637;

  public static final int str_light_m_default = 2131821638;

  public static final int str_light_mode = 2131821639;

  public static final int str_light_off_time = 2131821640;

  public static final int str_light_on_time = 2131821641;

  public static final int str_light_timer_mode = 2131821642;

  public static final int str_ligt_default_intro = 2131821643;

  public static final int str_limited_time_deal = 2131821644;

  public static final int str_linkage_correct_des_notes = 2131821645;

  public static final int str_live = 2131821646;

  public static final int str_load_failed = 2131821647;

  public static final int str_loading = 2131821648;

  public static final int str_loading_2 = 2131821649;

  public static final int str_loc_both = 2131821650;

  public static final int str_loc_cloud = 2131821651;

  public static final int str_loc_tf = 2131821652;

  /**
   * '_' (0x5F) sorts before 'i' (0x69). So str_log_in (2131821653) and str_log_out (2131821654)
   * come before str_login_again (2131821655), then str_logout (2131821656). str_log_out and
   * str_logout are different ids.
   */
  public static final int str_log_in = 2131821653;

  public static final int str_log_out = 2131821654;

  public static final int str_login_again = 2131821655;

  public static final int str_logout = 2131821656;

  public static final int str_logout_account = 2131821657;

  public static final int str_logout_delete = 2131821658;

  public static final int str_low = 2131821659;

  public static final int str_lowpower_upgrade_tip = 2131821660;

  public static final int str_mac_addr = 2131821661;

  public static final int str_macket_4g = 2131821662;

  public static final int str_make_sure_dev_phone_same_wifi = 2131821663;

  public static final int str_mall = 2131821664;

  public static final int str_mall_plans = 2131821665;

  public static final int str_manage_new_cloud = 2131821666;

  public static final int str_manual = 2131821667;

  public static final int str_manual_calibration = 2131821668;

  public static final int str_manual_ipc_wire_detail = 2131821669;

  public static final int str_manual_ipc_wire_title = 2131821670;

  public static final int str_manual_setup = 2131821671;

  public static final int str_mark_as_read = 2131821672;

  public static final int str_match_two_lens = 2131821673;

  public static final int str_match_two_lens_desc_1 = 2131821674;

  public static final int str_match_two_lens_desc_2 = 2131821675;

  public static final int str_match_two_lens_desc_3 = 2131821676;

  public static final int str_match_two_lens_desc_3_a = 2131821677;

  public static final int str_match_two_lens_desc_3_a_ps = 2131821678;

  public static final int str_match_two_lens_desc_3_b = 2131821679;

  public static final int str_matching_again = 2131821680;

  public static final int str_max_4_cameras = 2131821681;

  public static final int str_max_5_video = 2131821682;

  public static final int str_me = 2131821683;

  public static final int str_media_advance = 2131821684;

  public static final int str_medium = 2131821685;

  public static final int str_menu_account = 2131821686;

  public static final int str_menu_cloud_plans = 2131821687;

  public static final int str_menu_contact_us = 2131821688;

  public static final int str_menu_device = 2131821689;

  public static final int str_menu_help = 2131821690;

  public static final int str_menu_notifications = 2131821691;

  public static final int str_menu_photo_album = 2131821692;

  public static final int str_menu_sign_out = 2131821693;

  public static final int str_menu_what_new = 2131821694;

  public static final int str_merge = 2131821695;

  public static final int str_message_interval_note = 2131821696;

  public static final int str_message_interval_note_lessthan_1min = 2131821697;

  public static final int str_message_title = 2131821698;

  public static final int str_mgr_disconnected_reconnecting = 2131821699;

  public static final int str_micro_sd_card_information = 2131821700;

  public static final int str_minutes_ago = 2131821701;

  public static final int str_mobile_may_ocur_fail = 2131821702;

  public static final int str_mobile_wifi_not_enable = 2131821703;

  public static final int str_modify = 2131821704;

  public static final int str_modify_ap_psw = 2131821705;

  public static final int str_modify_password = 2131821706;

  public static final int str_modify_schedule = 2131821707;

  /**
   * str_mon (2131821708) and str_monday (2131821709) are neighbouring, independent constants, like
   * the other short and long day-name pairs.
   */
  public static final int str_mon = 2131821708;

  public static final int str_monday = 2131821709;

  public static final int str_mono_hint = 2131821710;

  public static final int str_mono_suggest = 2131821711;

  public static final int str_monochrome = 2131821712;

  public static final int str_most_only_support = 2131821713;

  public static final int str_motion_detection = 2131821714;

  public static final int str_motion_tracking = 2131821715;

  public static final int str_motion_tracking_desc = 2131821716;

  public static final int str_motion_zone = 2131821717;

  public static final int str_msg_notification = 2131821718;

  public static final int str_multiple_screens = 2131821719;

  public static final int str_mute = 2131821720;

  public static final int str_my_cloud = 2131821721;

  public static final int str_my_cloud_plan_new_cloud = 2131821722;

  public static final int str_my_cloud_video_new_cloud = 2131821723;

  public static final int str_my_order = 2131821724;

  public static final int str_my_order_invoice = 2131821725;

  public static final int str_my_plan = 2131821726;

  public static final int str_name = 2131821727;

  public static final int str_named_for_your_device = 2131821728;

  public static final int str_need_check_time_zone = 2131821729;

  public static final int str_need_cloud_to_enable = 2131821730;

  public static final int str_need_help_contact_us = 2131821731;

  /**
   * The str_network_detect fields fill 2131821732 to 2131821744 without a gap, 13 values. The
   * plain name sorts first because it is a prefix of the rest.
   */
  public static final int str_network_detect = 2131821732;

  public static final int str_network_detect_general = 2131821733;

  public static final int str_network_detect_general_tip = 2131821734;

  public static final int str_network_detect_good = 2131821735;

  public static final int str_network_detect_good_tip = 2131821736;

  public static final int str_network_detect_ing = 2131821737;

  public static final int str_network_detect_ing_tip = 2131821738;

  public static final int str_network_detect_tip = 2131821739;

  public static final int str_network_detect_unable = 2131821740;

  public static final int str_network_detect_unable_tip1 = 2131821741;

  public static final int str_network_detect_unable_tip2 = 2131821742;

  public static final int str_network_detect_weak = 2131821743;

  public static final int str_network_detect_weak_tip = 2131821744;

  public static final int str_network_disconnect = 2131821745;

  public static final int str_network_instability_content_1 = 2131821746;

  public static final int str_network_instability_content_2 = 2131821747;

  public static final int str_network_instability_tip = 2131821748;

  public static final int str_network_is_not_stable = 2131821749;

  public static final int str_network_speed_slow = 2131821750;

  public static final int str_new_cloud_head_text = 2131821751;

  public static final int str_new_firmware_available = 2131821752;

  public static final int str_new_firmware_detected = 2131821753;

  public static final int str_new_firmware_detected_multiple = 2131821754;

  public static final int str_new_firmware_detected_single = 2131821755;

  public static final int str_new_firmware_update_failed = 2131821756;

  public static final int str_new_firmware_update_retry_content = 2131821757;

  public static final int str_new_group = 2131821758;

  public static final int str_new_msg = 2131821759;

  public static final int str_new_nickname = 2131821760;

  public static final int str_new_psw = 2131821761;

  public static final int str_new_share_live_view = 2131821762;

  public static final int str_new_share_no_sd = 2131821763;

  public static final int str_new_share_sd_card_playback = 2131821764;

  public static final int str_new_ui_cam_talk = 2131821765;

  public static final int str_new_ui_cloud_check = 2131821766;

  public static final int str_new_ui_cloud_continuous = 2131821767;

  public static final int str_new_ui_cloud_more = 2131821768;

  public static final int str_new_ui_cloud_no_video = 2131821769;

  public static final int str_new_ui_cloud_tf = 2131821770;

  public static final int str_new_ui_forget_password = 2131821771;

  public static final int str_new_ui_moving = 2131821772;

  public static final int str_new_ui_ptz_max = 2131821773;

  public static final int str_new_ui_ptz_no_set = 2131821774;

  public static final int str_new_ui_ptz_save_collect = 2131821775;

  public static final int str_new_ui_ptz_save_collect_my = 2131821776;

  public static final int str_new_ui_ptz_save_name = 2131821777;

  public static final int str_new_ui_ptz_save_tip1 = 2131821778;

  public static final int str_new_ui_ptz_save_tip2 = 2131821779;

  public static final int str_new_ui_ptz_set_time = 2131821780;

  public static final int str_new_ui_ptz_time = 2131821781;

  public static final int str_new_ui_ptz_time_h = 2131821782;

  public static final int str_new_ui_ptz_time_m = 2131821783;

  public static final int str_new_ui_ptz_time_s = 2131821784;

  public static final int str_new_ui_ptz_tip1 = 2131821785;

  public static final int str_new_ui_ptz_tip2 = 2131821786;

  public static final int str_new_ui_ptz_unset = 2131821787;

  public static final int str_new_ui_record_count = 2131821788;

  public static final int str_new_ui_record_finished = 2131821789;

  public static final int str_new_ui_record_fit = 2131821790;

  public static final int str_new_ui_record_full = 2131821791;

  public static final int str_new_ui_save_failed = 2131821792;

  public static final int str_new_ui_save_my = 2131821793;

  public static final int str_new_ui_saved = 2131821794;

  public static final int str_new_ui_saved_limited = 2131821795;

  public static final int str_new_ui_saved_new = 2131821796;

  public static final int str_new_ui_sort = 2131821797;

  public static final int str_new_ui_tf = 2131821798;

  public static final int str_new_ui_tf_no_video = 2131821799;

  public static final int str_new_ui_tf_search_failed = 2131821800;

  public static final int str_new_ui_timeline_color_meaning = 2131821801;

  public static final int str_new_ui_tracking = 2131821802;

  public static final int str_new_version = 2131821803;

  public static final int str_newest_firmware = 2131821804;

  public static final int str_next = 2131821805;

  public static final int str_nickname = 2131821806;

  public static final int str_night_bw_mode = 2131821807;

  public static final int str_night_color_mode = 2131821808;

  public static final int str_night_model_setting_new = 2131821809;

  public static final int str_night_vision = 2131821810;

  /**
   * str_no is 2131821811 and str_yes is 2131822554, 743 apart. Paired words are scattered by
   * spelling, so nothing can pair them by arithmetic.
   */
  public static final int str_no = 2131821811;

  public static final int str_no_account = 2131821812;

  public static final int str_no_account_history = 2131821813;

  public static final int str_no_alarm_schedule = 2131821814;

  public static final int str_no_cloud_playback = 2131821815;

  public static final int str_no_cloud_tip_today = 2131821816;

  public static final int str_no_device = 2131821817;

  public static final int str_no_device_accessible = 2131821818;

  public static final int str_no_device_add_by_plus = 2131821819;

  public static final int str_no_device_conn = 2131821820;

  public static final int str_no_device_found = 2131821821;

  public static final int str_no_enough_devices = 2131821822;

  public static final int str_no_found_qr = 2131821823;

  public static final int str_no_message = 2131821824;

  public static final int str_no_more_reminders = 2131821825;

  public static final int str_no_net_home_title = 2131821826;

  public static final int str_no_permission_the_microphone_android = 2131821827;

  public static final int str_no_permission_to_access_the_microphone = 2131821828;

  public static final int str_no_qr_other_way = 2131821829;

  public static final int str_no_reminder_plan = 2131821830;

  public static final int str_no_schedules = 2131821831;

  public static final int str_no_sd_card_detected = 2131821832;

  public static final int str_no_sd_card_found_please_check_video_history_from_cloud_end = 2131821833;

  public static final int str_no_sd_found_please_subscribe = 2131821834;

  public static final int str_no_tf_and_no_cloud_tip = 2131821835;

  public static final int str_no_tf_card_suggest_buy_cloud = 2131821836;

  public static final int str_no_valid_network = 2131821837;

  public static final int str_nonet_guide_fisrt = 2131821838;

  public static final int str_nonet_guide_second = 2131821839;

  public static final int str_nonet_guide_third = 2131821840;

  public static final int str_nonet_guide_title = 2131821841;

  public static final int str_not_find_wifi = 2131821842;

  public static final int str_not_have_this_permission_stream = 2131821843;

  public static final int str_not_matching = 2131821844;

  public static final int str_not_matching_alert = 2131821845;

  public static final int str_not_matching_alert_2 = 2131821846;

  public static final int str_not_now = 2131821847;

  public static final int str_not_remind_again = 2131821848;

  public static final int str_not_share_for_yourself = 2131821849;

  public static final int str_not_support_color = 2131821850;

  public static final int str_not_support_light = 2131821851;

  public static final int str_not_support_special_characters_etc = 2131821852;

  public static final int str_not_yet = 2131821853;

  public static final int str_note_content = 2131821854;

  public static final int str_note_header = 2131821855;

  public static final int str_note_hint = 2131821856;

  public static final int str_note_list = 2131821857;

  public static final int str_nothing_photos_tip = 2131821858;

  public static final int str_noti_interval = 2131821859;

  public static final int str_notification = 2131821860;

  public static final int str_notification_permission_content = 2131821861;

  public static final int str_notification_settings = 2131821862;

  public static final int str_notification_type = 2131821863;

  public static final int str_notify_channel_des_alarm = 2131821864;

  public static final int str_notify_channel_des_call = 2131821865;

  public static final int str_nowshare_process_share = 2131821866;

  public static final int str_ns_auto = 2131821867;

  public static final int str_ns_next_day = 2131821868;

  public static final int str_ns_off = 2131821869;

  public static final int str_ns_spotlight_setting = 2131821870;

  public static final int str_ns_time = 2131821871;

  public static final int str_number_selected = 2131821872;

  public static final int str_nv_form_desc = 2131821873;

  public static final int str_nv_form_no_more_reminders = 2131821874;

  public static final int str_nv_form_sub_title = 2131821875;

  public static final int str_nv_form_view_now = 2131821876;

  public static final int str_nv_trial_upgrade_firmware = 2131821877;

  /**
   * str_off (2131821878), str_on (2131821881) and str_ns_off (2131821869) are all separate. str_on
   * does not sit next to str_off in value.
   */
  public static final int str_off = 2131821878;

  public static final int str_offline = 2131821879;

  public static final int str_offline_help = 2131821880;

  public static final int str_on = 2131821881;

  public static final int str_one_day_share = 2131821882;

  public static final int str_one_min = 2131821883;

  public static final int str_online = 2131821884;

  public static final int str_only_2g = 2131821885;

  public static final int str_onvif = 2131821886;

  public static final int str_onvif_protocol = 2131821887;

  public static final int str_open_camera_light = 2131821888;

  public static final int str_open_period = 2131821889;

  public static final int str_or = 2131821890;

  public static final int str_origin_video = 2131821891;

  public static final int str_original_pwd_wrong = 2131821892;

  public static final int str_other_troubles = 2131821893;

  public static final int str_other_wifi = 2131821894;

  public static final int str_others = 2131821895;

  public static final int str_outdoor = 2131821896;

  public static final int str_pan_camera = 2131821897;

  public static final int str_pan_tilt = 2131821898;

  public static final int str_password = 2131821899;

  public static final int str_password_again = 2131821900;

  public static final int str_password_error = 2131821901;

  public static final int str_password_is_the_same = 2131821902;

  public static final int str_password_must_between_6_18 = 2131821903;

  public static final int str_password_new = 2131821904;

  public static final int str_password_new_again = 2131821905;

  public static final int str_password_old = 2131821906;

  public static final int str_pending_fw_upgrade = 2131821907;

  public static final int str_performance_mode = 2131821908;

  public static final int str_performance_mode_tip = 2131821909;

  public static final int str_permanant_share = 2131821910;

  public static final int str_permission_camera_denied = 2131821911;

  public static final int str_permission_location_wifi = 2131821912;

  public static final int str_permission_setting_share = 2131821913;

  public static final int str_permission_storage_denied = 2131821914;

  public static final int str_personal_recommendations = 2131821915;

  public static final int str_perspective = 2131821916;

  public static final int str_pets = 2131821917;

  public static final int str_phone = 2131821918;

  public static final int str_phone_is_disconnect = 2131821919;

  public static final int str_photo_album = 2131821920;

  public static final int str_pip = 2131821921;

  public static final int str_plan = 2131821922;

  /**
   * str_plan (2131821922), str_plan_full (2131821923) and str_plan_max_8 (2131821924) are
   * consecutive. The 8 in the last name is only part of the identifier, and no field holds a
   * limit.
   */
  public static final int str_plan_full = 2131821923;

  public static final int str_plan_max_8 = 2131821924;

  public static final int str_plan_setting_time = 2131821925;

  public static final int str_play_back_share = 2131821926;

  public static final int str_play_encryption_tip = 2131821927;

  public static final int str_play_func_cloud = 2131821928;

  public static final int str_play_func_light = 2131821929;

  public static final int str_play_func_origin = 2131821930;

  public static final int str_play_func_panoramat = 2131821931;

  public static final int str_play_func_perspective = 2131821932;

  public static final int str_play_func_reset = 2131821933;

  public static final int str_play_func_split = 2131821934;

  public static final int str_play_func_trace = 2131821935;

  public static final int str_play_load_notice = 2131821936;

  public static final int str_play_load_tip1 = 2131821937;

  public static final int str_play_load_tip2 = 2131821938;

  public static final int str_play_load_tip3 = 2131821939;

  public static final int str_play_load_tip4 = 2131821940;

  public static final int str_play_loading = 2131821941;

  public static final int str_play_over_time_prompt = 2131821942;

  public static final int str_play_page_quit = 2131821943;

  public static final int str_play_speed = 2131821944;

  public static final int str_playback = 2131821945;

  public static final int str_playback_cloud = 2131821946;

  public static final int str_playback_tf = 2131821947;

  public static final int str_please_check_the_status_light = 2131821948;

  public static final int str_please_choose_china_before_adding_a_4g_camera = 2131821949;

  public static final int str_please_enter_6_digit_code = 2131821950;

  public static final int str_please_enter_the_wifi_password = 2131821951;

  public static final int str_please_input_device_name = 2131821952;

  public static final int str_please_input_device_use = 2131821953;

  public static final int str_please_input_use = 2131821954;

  public static final int str_please_input_wifi_and_pwd = 2131821955;

  public static final int str_please_open_alarm_first = 2131821956;

  public static final int str_please_press_reset = 2131821957;

  public static final int str_please_rename_group = 2131821958;

  public static final int str_please_scan_qr_code_on_camera = 2131821959;

  public static final int str_please_select_a_4g_camera = 2131821960;

  public static final int str_please_select_a_wifi_camera = 2131821961;

  public static final int str_please_subscribe_cloud = 2131821962;

  public static final int str_please_turn_off_motion_tracking = 2131821963;

  public static final int str_please_turn_off_the_tracking_skill = 2131821964;

  public static final int str_pos_reset = 2131821965;

  public static final int str_possible_causes_of_failure = 2131821966;

  public static final int str_possible_reasons_for_connection_failure = 2131821967;

  public static final int str_power_cycle_camera = 2131821968;

  public static final int str_power_saving_mode = 2131821969;

  public static final int str_power_saving_mode_tip = 2131821970;

  public static final int str_prename_babyroom = 2131821971;

  public static final int str_prename_dining_room = 2131821972;

  public static final int str_prename_kitchen = 2131821973;

  public static final int str_prename_living_room = 2131821974;

  public static final int str_press_and_drag = 2131821975;

  public static final int str_press_reset_btn = 2131821976;

  public static final int str_press_sync_btn = 2131821977;

  public static final int str_privacy_policy = 2131821978;

  public static final int str_prompt = 2131821979;

  public static final int str_prompt_go_setting_lamp_detail = 2131821980;

  public static final int str_prompt_go_wifi_setting = 2131821981;

  public static final int str_prompt_schedules_max = 2131821982;

  public static final int str_prompt_select_near_region = 2131821983;

  public static final int str_psw = 2131821984;

  public static final int str_psw_must_match = 2131821985;

  public static final int str_ptz_control_share = 2131821986;

  public static final int str_ptz_guad_time_been_set = 2131821987;

  public static final int str_ptz_guard_mode_ball = 2131821988;

  public static final int str_ptz_guard_mode_ball_tip = 2131821989;

  public static final int str_ptz_guard_mode_gun = 2131821990;

  public static final int str_ptz_guard_mode_gun_ball = 2131821991;

  public static final int str_ptz_guard_mode_gun_ball_default = 2131821992;

  public static final int str_ptz_guard_mode_gun_tip = 2131821993;

  public static final int str_ptz_lens1 = 2131821994;

  public static final int str_ptz_lens2 = 2131821995;

  public static final int str_ptz_speed = 2131821996;

  /**
   * Despite the name, the field holds the int 2131821997, not a colon character. str_punct_colon +
   * "" evaluates to the digit string "2131821997".
   */
  public static final int str_punct_colon = 2131821997;

  public static final int str_purchase_cloudplan = 2131821998;

  public static final int str_purchase_new_cloud = 2131821999;

  public static final int str_push_hint = 2131822000;

  public static final int str_push_note = 2131822001;

  public static final int str_push_rich = 2131822002;

  public static final int str_push_service = 2131822003;

  public static final int str_push_snoozed = 2131822004;

  public static final int str_push_type = 2131822005;

  public static final int str_qr_code_cannot_be_found = 2131822006;

  public static final int str_qr_code_does_not_match_please_select_correct_camera_type = 2131822007;

  public static final int str_qr_code_does_not_match_please_select_correct_camera_type_cn = 2131822008;

  public static final int str_qr_code_not_found_or_missing = 2131822009;

  public static final int str_reboot_camera_tip = 2131822010;

  public static final int str_rebranded = 2131822011;

  public static final int str_rebranding = 2131822012;

  public static final int str_receive_push_again = 2131822013;

  public static final int str_received_complimentary_traffic = 2131822014;

  public static final int str_recommended_enable = 2131822015;

  public static final int str_recommended_name = 2131822016;

  public static final int str_record = 2131822017;

  public static final int str_record_duration = 2131822018;

  public static final int str_record_length_10s_desc = 2131822019;

  public static final int str_record_length_30s_desc = 2131822020;

  public static final int str_record_length_content = 2131822021;

  public static final int str_record_length_features_desc = 2131822022;

  public static final int str_record_schedule = 2131822023;

  public static final int str_recording_clip = 2131822024;

  public static final int str_recording_done = 2131822025;

  public static final int str_recording_mode_new_cloud = 2131822026;

  public static final int str_recording_time_is_too_short = 2131822027;

  public static final int str_red_light_flash = 2131822028;

  public static final int str_refresh = 2131822029;

  public static final int str_refresh_firmware = 2131822030;

  public static final int str_region = 2131822031;

  public static final int str_regularly = 2131822032;

  public static final int str_reload_message = 2131822033;

  public static final int str_relogin = 2131822034;

  public static final int str_remain_share_new = 2131822035;

  public static final int str_remaining_camera_data = 2131822036;

  public static final int str_remaining_day = 2131822037;

  public static final int str_remaining_days = 2131822038;

  public static final int str_remaining_to_expire = 2131822039;

  public static final int str_reminder = 2131822040;

  public static final int str_reminder_schedule = 2131822041;

  public static final int str_reminder_type = 2131822042;

  public static final int str_reminder_type_hint = 2131822043;

  public static final int str_rename = 2131822044;

  public static final int str_rename_group = 2131822045;

  public static final int str_repeat_type_every_day = 2131822046;

  public static final int str_repeat_type_one_trigger = 2131822047;

  public static final int str_repeat_type_weekend = 2131822048;

  public static final int str_repeat_type_working_day = 2131822049;

  public static final int str_replay = 2131822050;

  public static final int str_research = 2131822051;

  public static final int str_reselect_prompt_tone = 2131822052;

  public static final int str_resend = 2131822053;

  public static final int str_resend_code = 2131822054;

  public static final int str_resend_verify_code = 2131822055;

  /**
   * str_reset (2131822056), str_reset_button_du_tip (2131822057) and str_reset_psw (2131822058)
   * follow one another because '_b' sorts before '_p'.
   */
  public static final int str_reset = 2131822056;

  public static final int str_reset_button_du_tip = 2131822057;

  public static final int str_reset_psw = 2131822058;

  public static final int str_response_feedback_message = 2131822059;

  public static final int str_restart = 2131822060;

  public static final int str_restart_camera_tip = 2131822061;

  public static final int str_restart_device = 2131822062;

  public static final int str_restart_your_phone = 2131822063;

  public static final int str_restore_it_to_factory_default_settings = 2131822064;

  public static final int str_retry = 2131822065;

  public static final int str_retype_new_psw = 2131822066;

  public static final int str_rich_content_push = 2131822067;

  public static final int str_rich_content_push_notes = 2131822068;

  public static final int str_rich_hint = 2131822069;

  public static final int str_rich_list = 2131822070;

  public static final int str_rich_note = 2131822071;

  public static final int str_rich_note_hint = 2131822072;

  public static final int str_rich_notification = 2131822073;

  public static final int str_rich_notification_tip = 2131822074;

  public static final int str_router_donot_support_network = 2131822075;

  public static final int str_rtsp_warning = 2131822076;

  public static final int str_rtsp_warning_default = 2131822077;

  public static final int str_rtsp_warning_not_clear = 2131822078;

  public static final int str_safe_name_already_exist = 2131822079;

  public static final int str_sat = 2131822080;

  public static final int str_saturday = 2131822081;

  public static final int str_save = 2131822082;

  public static final int str_save_image_capture = 2131822083;

  public static final int str_save_picture_success_tip = 2131822084;

  public static final int str_save_time_automatically = 2131822085;

  public static final int str_scan = 2131822086;

  public static final int str_scan_again = 2131822087;

  public static final int str_scan_device_qr_code = 2131822088;

  public static final int str_scan_fail = 2131822089;

  public static final int str_scan_qr = 2131822090;

  public static final int str_scan_qr_code = 2131822091;

  public static final int str_scan_qr_code_from_the_back_of_the_camera = 2131822092;

  public static final int str_scan_qr_code_on_dev = 2131822093;

  public static final int str_scan_qr_code_on_your_device = 2131822094;

  public static final int str_scan_the_qr_code = 2131822095;

  public static final int str_schedule = 2131822096;

  public static final int str_schedule_close_time = 2131822097;

  public static final int str_schedule_no_time_setting = 2131822098;

  public static final int str_schedule_open_time = 2131822099;

  public static final int str_schedule_repeat = 2131822100;

  public static final int str_screen_colorful_no_light = 2131822101;

  public static final int str_screen_origin = 2131822102;

  public static final int str_screen_turn_around = 2131822103;

  public static final int str_screenshot_done = 2131822104;

  public static final int str_screenshot_failed = 2131822105;

  public static final int str_screenshot_in_progress = 2131822106;

  public static final int str_sd_card_storage = 2131822107;

  public static final int str_sd_for360eyes = 2131822108;

  public static final int str_sdcard_error = 2131822109;

  public static final int str_sdcard_error_tip_play = 2131822110;

  public static final int str_sdcard_error_tip_tf = 2131822111;

  public static final int str_search_device_in_lan = 2131822112;

  public static final int str_search_device_in_lan_fail = 2131822113;

  public static final int str_searching = 2131822114;

  public static final int str_searching_wifi = 2131822115;

  public static final int str_sec_remain = 2131822116;

  public static final int str_second = 2131822117;

  public static final int str_select = 2131822118;

  public static final int str_select_all = 2131822119;

  public static final int str_select_another_device = 2131822120;

  public static final int str_select_camera = 2131822121;

  public static final int str_select_country = 2131822122;

  public static final int str_select_date = 2131822123;

  public static final int str_select_devices = 2131822124;

  public static final int str_select_feedback_type = 2131822125;

  public static final int str_select_video = 2131822126;

  public static final int str_select_wifi = 2131822127;

  public static final int str_select_wifi_network = 2131822128;

  public static final int str_selectd_camera_lit_the_limit = 2131822129;

  public static final int str_selected_count = 2131822130;

  public static final int str_send = 2131822131;

  public static final int str_send_a_feedback = 2131822132;

  public static final int str_sensitive_desc = 2131822133;

  public static final int str_sensitive_setting = 2131822134;

  public static final int str_sensitivity = 2131822135;

  /**
   * str_sentance_ (2131822136 to 2131822147) and str_sentence_ (2131822148 to 2131822183) are two
   * separate prefixes, spelled as declared. Code has to use the exact spelling of the field it
   * wants, since the other family will also compile.
   */
  public static final int str_sentance_bind_auto_to_complete = 2131822136;

  public static final int str_sentance_bind_confirm_flash = 2131822137;

  public static final int str_sentance_bind_fail_step1 = 2131822138;

  public static final int str_sentance_bind_fail_step2 = 2131822139;

  public static final int str_sentance_bind_fail_step3 = 2131822140;

  public static final int str_sentance_bind_fail_step4 = 2131822141;

  public static final int str_sentance_bind_fail_title = 2131822142;

  public static final int str_sentance_bind_join = 2131822143;

  public static final int str_sentance_bind_led_flash = 2131822144;

  public static final int str_sentance_bind_reset_action = 2131822145;

  public static final int str_sentance_light_control_always_off = 2131822146;

  public static final int str_sentance_light_control_always_on = 2131822147;

  public static final int str_sentence_choose_bind_way_byself = 2131822148;

  public static final int str_sentence_choose_other_wifi = 2131822149;

  public static final int str_sentence_confirm_delete_shared_account = 2131822150;

  public static final int str_sentence_device_name_require = 2131822151;

  public static final int str_sentence_getting_media_stream = 2131822152;

  public static final int str_sentence_have_connect_wire = 2131822153;

  public static final int str_sentence_input_share_account = 2131822154;

  public static final int str_sentence_light_control_alarm_explain = 2131822155;

  public static final int str_sentence_light_control_auto_explain = 2131822156;

  public static final int str_sentence_light_control_manual_explain = 2131822157;

  public static final int str_sentence_light_control_time_explain = 2131822158;

  public static final int str_sentence_media_stream_get_failed = 2131822159;

  public static final int str_sentence_no_alarm = 2131822160;

  public static final int str_sentence_not_connect_correct_ap = 2131822161;

  public static final int str_sentence_play_stop = 2131822162;

  public static final int str_sentence_psw_modify_success = 2131822163;

  public static final int str_sentence_psw_reset_success = 2131822164;

  public static final int str_sentence_refresh_wifi = 2131822165;

  public static final int str_sentence_sign_up_account_exist = 2131822166;

  public static final int str_sentence_sign_up_account_length_error = 2131822167;

  public static final int str_sentence_sign_up_check_user_privacy = 2131822168;

  public static final int str_sentence_sign_up_custom_invalid = 2131822169;

  public static final int str_sentence_sign_up_input_account = 2131822170;

  public static final int str_sentence_sign_up_is_custom = 2131822171;

  public static final int str_sentence_sign_up_is_email = 2131822172;

  public static final int str_sentence_sign_up_is_phone = 2131822173;

  public static final int str_sentence_sign_up_not_support_account = 2131822174;

  public static final int str_sentence_sign_up_not_support_custom = 2131822175;

  public static final int str_sentence_sign_up_not_support_phone = 2131822176;

  public static final int str_sentence_sign_up_psw_length_error = 2131822177;

  public static final int str_sentence_sign_up_psw_not_equal = 2131822178;

  public static final int str_sentence_sign_up_psw_not_short = 2131822179;

  public static final int str_sentence_sign_up_valid_psw = 2131822180;

  public static final int str_sentence_sign_up_verify_code_error = 2131822181;

  public static final int str_sentence_start_connect_media_server = 2131822182;

  public static final int str_sentence_verify_code_get_fail = 2131822183;

  public static final int str_separate = 2131822184;

  public static final int str_serialnumber_fixed_length = 2131822185;

  public static final int str_service_change_tip = 2131822186;

  public static final int str_set = 2131822187;

  public static final int str_set_alert_volume = 2131822188;

  public static final int str_set_bright_time = 2131822189;

  public static final int str_set_fail = 2131822190;

  public static final int str_set_indicator_light_first = 2131822191;

  public static final int str_set_indicator_light_second = 2131822192;

  public static final int str_set_indicator_light_third = 2131822193;

  public static final int str_set_later = 2131822194;

  public static final int str_set_note_smart = 2131822195;

  public static final int str_set_note_smart_alarm_change_tip = 2131822196;

  public static final int str_set_note_smart_change_other = 2131822197;

  public static final int str_set_onvif_ip = 2131822198;

  public static final int str_set_success = 2131822199;

  public static final int str_set_system_noti = 2131822200;

  public static final int str_set_turn_off_time = 2131822201;

  public static final int str_set_wifi_hint = 2131822202;

  public static final int str_setting = 2131822203;

  public static final int str_setting_create_group = 2131822204;

  public static final int str_setting_record_time = 2131822205;

  public static final int str_setting_reminder = 2131822206;

  public static final int str_setting_sound = 2131822207;

  public static final int str_seven_day_share = 2131822208;

  public static final int str_share = 2131822209;

  public static final int str_share_account_number_has_been_capped = 2131822210;

  public static final int str_share_add_user = 2131822211;

  public static final int str_share_function_description = 2131822212;

  public static final int str_share_here = 2131822213;

  public static final int str_share_hint = 2131822214;

  public static final int str_share_hint1 = 2131822215;

  public static final int str_share_hint1_anno = 2131822216;

  public static final int str_share_hint2 = 2131822217;

  public static final int str_share_hint3 = 2131822218;

  public static final int str_share_management_share_new = 2131822219;

  public static final int str_share_notice = 2131822220;

  public static final int str_share_notice_1 = 2131822221;

  public static final int str_share_notice_2 = 2131822222;

  public static final int str_share_notice_3 = 2131822223;

  public static final int str_share_notice_first = 2131822224;

  public static final int str_share_notice_first_ugohome = 2131822225;

  public static final int str_share_notice_second = 2131822226;

  public static final int str_share_notice_second_ugohome = 2131822227;

  public static final int str_share_search_text = 2131822228;

  public static final int str_share_setting_new_share = 2131822229;

  public static final int str_share_the_app_log = 2131822230;

  public static final int str_share_to_friend = 2131822231;

  public static final int str_shared_account = 2131822232;

  public static final int str_shared_device_failed_no_user = 2131822233;

  public static final int str_shared_from = 2131822234;

  public static final int str_shared_from_new_share = 2131822235;

  public static final int str_shared_permission_new_share = 2131822236;

  public static final int str_shared_time_new_share = 2131822237;

  public static final int str_sharefriends_share_new = 2131822238;

  /**
   * The str_short_ unit fields run day, hour, min, month, sec, year with values 2131822239 to
   * 2131822244. That order is alphabetical, not smallest-to-largest unit, so code needing unit
   * order must list the names itself.
   */
  public static final int str_short_day = 2131822239;

  public static final int str_short_hour = 2131822240;

  public static final int str_short_min = 2131822241;

  public static final int str_short_month = 2131822242;

  public static final int str_short_sec = 2131822243;

  public static final int str_short_year = 2131822244;

  public static final int str_sign_up_name = 2131822245;

  public static final int str_signin = 2131822246;

  public static final int str_signup = 2131822247;

  public static final int str_single_msg = 2131822248;

  public static final int str_single_view = 2131822249;

  public static final int str_skills_explore_super = 2131822250;

  public static final int str_sleep_duration = 2131822251;

  public static final int str_smart_ai_desc = 2131822252;

  public static final int str_smart_ai_detection = 2131822253;

  public static final int str_smart_ai_detection_notes = 2131822254;

  public static final int str_smart_ap = 2131822255;

  public static final int str_smart_mode = 2131822256;

  public static final int str_smart_mode_change_tip = 2131822257;

  public static final int str_smart_night_tip = 2131822258;

  public static final int str_smart_nv_close_enhance = 2131822259;

  public static final int str_smart_nv_close_processing = 2131822260;

  public static final int str_smart_nv_live = 2131822261;

  public static final int str_smart_nv_notice = 2131822262;

  public static final int str_smart_nv_off = 2131822263;

  public static final int str_smart_nv_on = 2131822264;

  public static final int str_smart_nv_open_enhance = 2131822265;

  public static final int str_smart_nv_open_processing = 2131822266;

  public static final int str_smart_nv_reminder = 2131822267;

  public static final int str_smart_nv_screen_shot = 2131822268;

  public static final int str_smart_nv_switch = 2131822269;

  public static final int str_smart_nv_time = 2131822270;

  public static final int str_smart_nv_trial = 2131822271;

  public static final int str_smart_nv_trial_end_notice = 2131822272;

  public static final int str_snooze = 2131822273;

  public static final int str_snooze_duration = 2131822274;

  public static final int str_soft_decode = 2131822275;

  public static final int str_soft_decode_content = 2131822276;

  public static final int str_solution_1_of_failure = 2131822277;

  public static final int str_solution_2_of_failure = 2131822278;

  public static final int str_solution_3_of_failure = 2131822279;

  public static final int str_solution_4_of_failure = 2131822280;

  public static final int str_solution_5_of_failure = 2131822281;

  public static final int str_sound_camera_is_ready = 2131822282;

  public static final int str_sound_setting = 2131822283;

  public static final int str_speed = 2131822284;

  public static final int str_speed_fast = 2131822285;

  public static final int str_speed_meduim = 2131822286;

  public static final int str_speed_slow = 2131822287;

  public static final int str_spelling_check = 2131822288;

  public static final int str_split_view = 2131822289;

  public static final int str_spotlight_hint = 2131822290;

  public static final int str_ssid_should_not_null = 2131822291;

  public static final int str_stand_by_hours = 2131822292;

  public static final int str_start_image_recognition = 2131822293;

  public static final int str_status = 2131822294;

  public static final int str_step2_connected_suc_and_go_back_app = 2131822295;

  /**
   * str_step_one (2131822296) precedes str_step_two (2131822297) only because 'o' sorts before
   * 't'. A third step named with another word could land anywhere.
   */
  public static final int str_step_one = 2131822296;

  public static final int str_step_two = 2131822297;

  public static final int str_stop_receive_push = 2131822298;

  public static final int str_storage_capacity_new_cloud = 2131822299;

  public static final int str_store_way_continue = 2131822300;

  public static final int str_store_way_event = 2131822301;

  public static final int str_stream_security_err = 2131822302;

  public static final int str_submit = 2131822303;

  public static final int str_submit_this_to_the_support_team = 2131822304;

  public static final int str_submitted = 2131822305;

  public static final int str_subnet_mask = 2131822306;

  public static final int str_subscribe_cloud = 2131822307;

  public static final int str_subscribe_fail = 2131822308;

  public static final int str_subscribe_now = 2131822309;

  public static final int str_subscribe_the_cloud = 2131822310;

  public static final int str_success = 2131822311;

  public static final int str_success_upgrade = 2131822312;

  public static final int str_successfully_applied = 2131822313;

  public static final int str_sun = 2131822314;

  public static final int str_sunday = 2131822315;

  public static final int str_super_star_open_tip = 2131822316;

  public static final int str_superstar = 2131822317;

  public static final int str_superstar_color_tip = 2131822318;

  public static final int str_superstar_tip = 2131822319;

  public static final int str_support_motion_tip = 2131822320;

  public static final int str_sure_camera_is_open = 2131822321;

  public static final int str_sure_to_close_detect = 2131822322;

  public static final int str_sure_want_remove = 2131822323;

  public static final int str_switch_another_region = 2131822324;

  public static final int str_switch_camera = 2131822325;

  public static final int str_switch_custom_encryption_title = 2131822326;

  public static final int str_switch_frame_show = 2131822327;

  public static final int str_switch_language_hint = 2131822328;

  public static final int str_switch_region_failed = 2131822329;

  public static final int str_switch_server_failed = 2131822330;

  public static final int str_switch_server_prompt = 2131822331;

  public static final int str_sync_timezone = 2131822332;

  public static final int str_sys_msg = 2131822333;

  public static final int str_sys_permission = 2131822334;

  public static final int str_system_noti_off = 2131822335;

  public static final int str_take_photo = 2131822336;

  public static final int str_take_photo_hint = 2131822337;

  public static final int str_talk = 2131822338;

  public static final int str_talking = 2131822339;

  public static final int str_tap_three_dots_button = 2131822340;

  public static final int str_tap_to_control_camera = 2131822341;

  /**
   * str_five_min is 2131821447, str_one_min is 2131821883 and str_ten_min is 2131822342. Their
   * values follow spelling, not the durations the names mention.
   */
  public static final int str_ten_min = 2131822342;

  public static final int str_terms = 2131822343;

  public static final int str_terms_of_service_new_cloud = 2131822344;

  public static final int str_text_note = 2131822345;

  public static final int str_tf_capacity = 2131822346;

  public static final int str_tf_card_format = 2131822347;

  public static final int str_tf_card_format_tip = 2131822348;

  public static final int str_tf_card_formatting_tips = 2131822349;

  public static final int str_tf_card_is_work = 2131822350;

  public static final int str_tf_card_new_tip = 2131822351;

  public static final int str_tf_card_status = 2131822352;

  public static final int str_tf_high_definition = 2131822353;

  public static final int str_tf_high_tip = 2131822354;

  public static final int str_tf_record_mode = 2131822355;

  public static final int str_tf_record_time = 2131822356;

  public static final int str_tf_standard_definition = 2131822357;

  public static final int str_tf_standard_tip = 2131822358;

  public static final int str_tf_state_error = 2131822359;

  public static final int str_tf_state_no_card = 2131822360;

  public static final int str_tf_state_normal = 2131822361;

  public static final int str_tf_video_quality = 2131822362;

  public static final int str_thanks_for_your_proposal = 2131822363;

  public static final int str_the_current_position_does_not_play_back_the_file = 2131822364;

  public static final int str_the_mgr_connect_out_of_time = 2131822365;

  public static final int str_the_traffic_remaining = 2131822366;

  public static final int str_third_date_share = 2131822367;

  public static final int str_third_minutes_share = 2131822368;

  public static final int str_thu = 2131822369;

  public static final int str_thursday = 2131822370;

  public static final int str_time = 2131822371;

  public static final int str_time_expired_new_share = 2131822372;

  public static final int str_time_hour_new_share = 2131822373;

  public static final int str_time_hours_new_share = 2131822374;

  public static final int str_time_interval = 2131822375;

  public static final int str_time_minute_new_share = 2131822376;

  public static final int str_time_minutes_new_share = 2131822377;

  public static final int str_time_zone = 2131822378;

  public static final int str_time_zone_synchronization = 2131822379;

  public static final int str_timeout = 2131822380;

  public static final int str_times_day_new_share = 2131822381;

  public static final int str_timezone = 2131822382;

  public static final int str_timezone_setting = 2131822383;

  public static final int str_tip_select_region = 2131822384;

  public static final int str_tips = 2131822385;

  public static final int str_title_disable = 2131822386;

  public static final int str_title_enable = 2131822387;

  public static final int str_title_enable2 = 2131822388;

  public static final int str_title_notice = 2131822389;

  public static final int str_to_access_permissions = 2131822390;

  public static final int str_today_alert_cannot_delete = 2131822391;

  public static final int str_today_cloud_video = 2131822392;

  public static final int str_too_long = 2131822393;

  public static final int str_total_alarm_count = 2131822394;

  public static final int str_total_alarm_count_footer = 2131822395;

  public static final int str_total_online_hours = 2131822396;

  public static final int str_trace = 2131822397;

  public static final int str_track_auto_tip = 2131822398;

  public static final int str_tracking_ball_auto = 2131822399;

  public static final int str_tracking_ball_auto_tip = 2131822400;

  public static final int str_tracking_gun_ball_auto = 2131822401;

  public static final int str_tracking_gun_ball_auto_tip = 2131822402;

  public static final int str_tracking_no_auto = 2131822403;

  public static final int str_tracking_no_auto_tip = 2131822404;

  public static final int str_tracking_switch_tip = 2131822405;

  public static final int str_traffic_expired = 2131822406;

  public static final int str_traffic_has_run_out = 2131822407;

  public static final int str_trial = 2131822408;

  public static final int str_try_other_way = 2131822409;

  public static final int str_tue = 2131822410;

  public static final int str_tuesday = 2131822411;

  public static final int str_turn_on_background_suppression = 2131822412;

  public static final int str_two_modes_on = 2131822413;

  public static final int str_two_way_talk_share = 2131822414;

  public static final int str_ugo_press_reset_btn = 2131822415;

  public static final int str_uhd_for360eyes = 2131822416;

  public static final int str_ui_ptz_close = 2131822417;

  public static final int str_ui_ptz_guard_tip1 = 2131822418;

  public static final int str_ui_ptz_guard_tip2 = 2131822419;

  public static final int str_ui_ptz_guard_tip3 = 2131822420;

  public static final int str_ultra_power_saving_mode = 2131822421;

  public static final int str_ultra_power_saving_mode_tip = 2131822422;

  public static final int str_unable_conn_check_network = 2131822423;

  public static final int str_unable_conn_network = 2131822424;

  public static final int str_unable_push_prompt = 2131822425;

  public static final int str_unable_to_connect_to_the_network = 2131822426;

  public static final int str_unactivated_cloud_service_click_here_to_subscribe = 2131822427;

  public static final int str_union_fail_retry = 2131822428;

  public static final int str_union_pic = 2131822429;

  public static final int str_union_pic_warn_tip = 2131822430;

  public static final int str_union_style_choolse = 2131822431;

  public static final int str_unit_gun_zoom_tip = 2131822432;

  public static final int str_unitgun_linkage_tip = 2131822433;

  public static final int str_unknown = 2131822434;

  public static final int str_unknown_err_try_again = 2131822435;

  public static final int str_unlimited_traffic = 2131822436;

  public static final int str_unplug_cable = 2131822437;

  public static final int str_unpluged = 2131822438;

  public static final int str_unsubscribe_before_delete = 2131822439;

  public static final int str_unsupport_qr = 2131822440;

  public static final int str_unsure_how_to_add_a_device = 2131822441;

  public static final int str_until_time_share = 2131822442;

  public static final int str_update = 2131822443;

  public static final int str_update_all = 2131822444;

  public static final int str_update_camera = 2131822445;

  public static final int str_update_cloud_state = 2131822446;

  public static final int str_update_now = 2131822447;

  public static final int str_updating = 2131822448;

  public static final int str_updating_ensure_network = 2131822449;

  public static final int str_upgrade = 2131822450;

  public static final int str_upgrade_content = 2131822451;

  public static final int str_upgrade_new_notice_1 = 2131822452;

  public static final int str_upgrade_new_notice_2 = 2131822453;

  public static final int str_upgrade_please_wait = 2131822454;

  public static final int str_upgrade_warning1 = 2131822455;

  public static final int str_upgrade_warning2 = 2131822456;

  public static final int str_upload_videos_to_cloud_new_cloud = 2131822457;

  public static final int str_user_agreement = 2131822458;

  public static final int str_user_from_account_shared_new_share = 2131822459;

  public static final int str_user_permissions_shared_new_share = 2131822460;

  public static final int str_user_setting = 2131822461;

  public static final int str_user_time_leave_shared_new_share = 2131822462;

  public static final int str_user_time_shared_new_share = 2131822463;

  public static final int str_uuid = 2131822464;

  public static final int str_vaild_till_date = 2131822465;

  public static final int str_valid = 2131822466;

  public static final int str_vcm_normal = 2131822467;

  public static final int str_vefiry_code = 2131822468;

  public static final int str_vehicle = 2131822469;

  public static final int str_verification_code_is_sended_please_confirm = 2131822470;

  public static final int str_verify_account_valid = 2131822471;

  public static final int str_verify_code_null = 2131822472;

  public static final int str_verify_code_send_fail = 2131822473;

  public static final int str_verify_code_wrong = 2131822474;

  public static final int str_verify_code_wrong_length = 2131822475;

  public static final int str_verify_email = 2131822476;

  public static final int str_verify_sms = 2131822477;

  public static final int str_verify_your_phone = 2131822478;

  public static final int str_verifycode_is_null = 2131822479;

  public static final int str_very_low = 2131822480;

  public static final int str_video_compress = 2131822481;

  public static final int str_video_gravity = 2131822482;

  public static final int str_video_guide = 2131822483;

  public static final int str_video_is_not_exist = 2131822484;

  public static final int str_video_length = 2131822485;

  public static final int str_video_on_off = 2131822486;

  public static final int str_video_play_back = 2131822487;

  public static final int str_video_preview_share = 2131822488;

  public static final int str_video_rotation = 2131822489;

  public static final int str_video_saved_tip = 2131822490;

  public static final int str_video_setting_flip = 2131822491;

  public static final int str_video_share_share_new = 2131822492;

  public static final int str_video_show_color = 2131822493;

  public static final int str_video_storage_location = 2131822494;

  public static final int str_video_time_tip = 2131822495;

  public static final int str_voice = 2131822496;

  public static final int str_voice_access = 2131822497;

  public static final int str_voice_access_alexa = 2131822498;

  public static final int str_voice_access_google = 2131822499;

  public static final int str_voice_access_google_home = 2131822500;

  public static final int str_voice_access_tmall = 2131822501;

  public static final int str_voice_connect_indicating = 2131822502;

  public static final int str_voice_video_onoff = 2131822503;

  public static final int str_volum_indicating = 2131822504;

  public static final int str_volum_mic = 2131822505;

  public static final int str_volum_talk = 2131822506;

  public static final int str_volume_settings = 2131822507;

  public static final int str_wait = 2131822508;

  public static final int str_wait_a_moment = 2131822509;

  public static final int str_wait_for_device_connect = 2131822510;

  public static final int str_wait_stream_first = 2131822511;

  public static final int str_waiting_for_conn = 2131822512;

  public static final int str_want_to_turn_cloud_on = 2131822513;

  public static final int str_warning_relogin = 2131822514;

  public static final int str_warranty_subtitle = 2131822515;

  public static final int str_warranty_title = 2131822516;

  public static final int str_watch_video = 2131822517;

  public static final int str_we_will_get_back_to_you_shortly = 2131822518;

  public static final int str_weak_wifi = 2131822519;

  public static final int str_web_title = 2131822520;

  public static final int str_wed = 2131822521;

  public static final int str_wednesday = 2131822522;

  public static final int str_welcome = 2131822523;

  public static final int str_welcome_the_new_brand = 2131822524;

  public static final int str_whether_and_mark_are_the_same = 2131822525;

  public static final int str_wide_camera = 2131822526;

  public static final int str_wifi = 2131822527;

  public static final int str_wifi_camera = 2131822528;

  public static final int str_wifi_conn = 2131822529;

  public static final int str_wifi_connected = 2131822530;

  public static final int str_wifi_connecting = 2131822531;

  public static final int str_wifi_connection_failed = 2131822532;

  public static final int str_wifi_double_channel_tip = 2131822533;

  public static final int str_wifi_name_or_psd_exceeds_limit = 2131822534;

  public static final int str_wifi_name_space_tip = 2131822535;

  public static final int str_wifi_named_what = 2131822536;

  public static final int str_wifi_network = 2131822537;

  public static final int str_wifi_no_signal = 2131822538;

  public static final int str_wifi_normal_signal = 2131822539;

  public static final int str_wifi_passwd_must_be_right_length = 2131822540;

  public static final int str_wifi_password_error = 2131822541;

  public static final int str_wifi_pw_timeout_try_again = 2131822542;

  public static final int str_wifi_sig_strength = 2131822543;

  public static final int str_wifi_signal_channel_tip = 2131822544;

  public static final int str_wifi_strong_signal = 2131822545;

  public static final int str_wifi_weak_signal = 2131822546;

  public static final int str_wired_broadband = 2131822547;

  public static final int str_wired_network_binding = 2131822548;

  public static final int str_with_light_hint = 2131822549;

  public static final int str_without_light_hint = 2131822550;

  public static final int str_work_mode = 2131822551;

  public static final int str_working_hours = 2131822552;

  public static final int str_wrong_format = 2131822553;

  public static final int str_yes = 2131822554;

  public static final int str_yesterday = 2131822555;

  public static final int str_you_can_set_up_the_device_manually = 2131822556;

  public static final int str_you_do_not_have_this_permission = 2131822557;

  public static final int str_your_account = 2131822558;

  public static final int str_zf_no_track_tip = 2131822559;

  public static final int str_zf_track_tip = 2131822560;

  /**
   * 'str_' sorts before 'strt' because '_' (0x5F) < 't' (0x74). So strt_wifi_psw_null (2131822561)
   * follows str_zf_track_tip (2131822560) instead of joining the str_ fields.
   */
  public static final int strt_wifi_psw_null = 2131822561;

  public static final int talk_voice_lower = 2131822562;

  public static final int talk_voice_raise = 2131822563;

  /**
   * A capital letter mid-name changes nothing about the value. Case only matters for how callers
   * must spell the identifier.
   */
  public static final int the_4G_signal_intensity = 2131822564;

  public static final int this_account_has_been_registered = 2131822565;

  public static final int to_view = 2131822566;

  public static final int try_again = 2131822567;

  public static final int turn_on_the_infrared_light_at_night = 2131822568;

  public static final int turned_on_the_spotlight_at_night = 2131822569;

  public static final int users_note = 2131822570;

  public static final int value_added_service = 2131822571;

  /**
   * Highest value in the class, 2131822572, which is 2028 above the first field. Integer.MAX_VALUE
   * is 2147483647, leaving 15661075 of headroom; adding more than that to this id would wrap to a
   * negative int.
   */
  public static final int you_has_not_set_ap_psw = 2131822572;

  /**
   * Private and empty, so no code outside the class can create an instance. Combined with the
   * final class, the static constants stay the only members anyone uses.
   */
  private R$string() {}
}
