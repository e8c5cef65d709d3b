/*
 * Maps 916 names to int constants, each a public static final field on a final class whose only
 * constructor is private, so the class holds no state and has no methods or call order. Other code
 * reads a value by name, for example R$drawable.startup, and passes the plain number on. The
 * values share the upper half 0x7f08 and run from 0x7f080055 to 0x7f0803e8. Names and values rise
 * together, one step per field, so a field's place in the name order fixes its number.
 */
package com.pw.app.ipcpro;

/**
 * Every field is a constant variable: static, final, of type int, with a literal initializer. The
 * Java compiler therefore copies each value into every class that reads it, and such reads can
 * serve as case labels in a switch. A changed value here reaches only the classes that are
 * compiled again against it.
 */
public final class R$drawable {
  /**
   * This field holds the lowest value, 0x7f080055, which is 2131230805 in decimal. The field at
   * zero-based position p in declaration order holds 0x7f080055 + p. For example, startup sits at
   * position 484, and 0x55 + 484 = 569 = 0x239, which matches its 0x7f080239.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080055;

  public static final int abc_action_bar_item_background_material = 0x7f080056;

  public static final int abc_btn_borderless_material = 0x7f080057;

  public static final int abc_btn_check_material = 0x7f080058;

  /**
   * The field with the _anim suffix follows its base name directly, because a name that is a
   * prefix of another sorts first. Adding any name that sorts between two fields moves every later
   * value up by one, so only the field names stay fixed across such an edit, not the numbers.
   */
  public static final int abc_btn_check_material_anim = 0x7f080059;

  /**
   * Digit runs inside a name do not feed into its value. The _000 and _015 fields hold 0x7f08005a
   * and 0x7f08005b, which differ by one, not by fifteen.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08005a;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08005b;

  public static final int abc_btn_colored_material = 0x7f08005c;

  public static final int abc_btn_default_mtrl_shape = 0x7f08005d;

  public static final int abc_btn_radio_material = 0x7f08005e;

  public static final int abc_btn_radio_material_anim = 0x7f08005f;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080060;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080061;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080062;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080063;

  public static final int abc_cab_background_internal_bg = 0x7f080064;

  public static final int abc_cab_background_top_material = 0x7f080065;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080066;

  public static final int abc_control_background_material = 0x7f080067;

  public static final int abc_dialog_material_background = 0x7f080068;

  public static final int abc_edit_text_material = 0x7f080069;

  public static final int abc_ic_ab_back_material = 0x7f08006a;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08006b;

  public static final int abc_ic_clear_material = 0x7f08006c;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08006d;

  public static final int abc_ic_go_search_api_material = 0x7f08006e;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08006f;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080070;

  public static final int abc_ic_menu_overflow_material = 0x7f080071;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080072;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080073;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080074;

  public static final int abc_ic_search_api_material = 0x7f080075;

  /**
   * The six star fields sort character by character, not by the sizes in their names. All three
   * star_black names come before any star_half name because 'b' sorts before 'h'. So
   * star_black_48dp holds 0x7f080078 and star_half_black_16dp the next value, 0x7f080079.
   */
  public static final int abc_ic_star_black_16dp = 0x7f080076;

  public static final int abc_ic_star_black_36dp = 0x7f080077;

  public static final int abc_ic_star_black_48dp = 0x7f080078;

  public static final int abc_ic_star_half_black_16dp = 0x7f080079;

  public static final int abc_ic_star_half_black_36dp = 0x7f08007a;

  public static final int abc_ic_star_half_black_48dp = 0x7f08007b;

  public static final int abc_ic_voice_search_api_material = 0x7f08007c;

  public static final int abc_item_background_holo_dark = 0x7f08007d;

  public static final int abc_item_background_holo_light = 0x7f08007e;

  public static final int abc_list_divider_material = 0x7f08007f;

  public static final int abc_list_divider_mtrl_alpha = 0x7f080080;

  public static final int abc_list_focused_holo = 0x7f080081;

  public static final int abc_list_longpressed_holo = 0x7f080082;

  public static final int abc_list_pressed_holo_dark = 0x7f080083;

  public static final int abc_list_pressed_holo_light = 0x7f080084;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080085;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080086;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080087;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080088;

  public static final int abc_list_selector_holo_dark = 0x7f080089;

  public static final int abc_list_selector_holo_light = 0x7f08008a;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08008b;

  public static final int abc_popup_background_mtrl_mult = 0x7f08008c;

  public static final int abc_ratingbar_indicator_material = 0x7f08008d;

  public static final int abc_ratingbar_material = 0x7f08008e;

  public static final int abc_ratingbar_small_material = 0x7f08008f;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080090;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080091;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080092;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080093;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080094;

  public static final int abc_seekbar_thumb_material = 0x7f080095;

  public static final int abc_seekbar_tick_mark_material = 0x7f080096;

  public static final int abc_seekbar_track_material = 0x7f080097;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080098;

  public static final int abc_spinner_textfield_background_material = 0x7f080099;

  public static final int abc_switch_thumb_material = 0x7f08009a;

  public static final int abc_switch_track_mtrl_alpha = 0x7f08009b;

  public static final int abc_tab_indicator_material = 0x7f08009c;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08009d;

  public static final int abc_text_cursor_material = 0x7f08009e;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08009f;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f0800a0;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f0800a1;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f0800a2;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f0800a3;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f0800a4;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f0800a5;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f0800a6;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0800a7;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0800a8;

  public static final int abc_textfield_search_material = 0x7f0800a9;

  /**
   * This is the last field whose name starts with abc_. Those names fill positions 0 through 85,
   * which is 86 fields, from 0x7f080055 to 0x7f0800aa (0xaa − 0x55 + 1 = 86).
   */
  public static final int abc_vector_test = 0x7f0800aa;

  /**
   * The hide and show pair lands in alphabetical order, 'h' before 's', so it takes 0x7f0800ab and
   * 0x7f0800ac regardless of how they relate in use.
   */
  public static final int avd_hide_password = 0x7f0800ab;

  public static final int avd_show_password = 0x7f0800ac;

  /**
   * This field is at position 88, so its value is 0x55 + 88 = 173 = 0xad, which gives 0x7f0800ad.
   */
  public static final int bg_device_list = 0x7f0800ad;

  public static final int bg_play_control_layer = 0x7f0800ae;

  public static final int bg_top_black_bottom_white = 0x7f0800af;

  public static final int bg_top_white_bottom_black = 0x7f0800b0;

  public static final int bg_upgrade_timer = 0x7f0800b1;

  /**
   * Each _cn/_en pair sits side by side and differs by one: fast_flashes_cn is 0x7f0800b2 and
   * fast_flashes_en is 0x7f0800b3. Code that chooses between the two must name the field it wants
   * rather than add an offset, because a new name sorting between them would break the pairing.
   */
  public static final int bind_mannual_fast_flashes_cn = 0x7f0800b2;

  public static final int bind_mannual_fast_flashes_en = 0x7f0800b3;

  public static final int bind_mannual_slow_flashes_cn = 0x7f0800b4;

  public static final int bind_mannual_slow_flashes_en = 0x7f0800b5;

  /**
   * bind_manual_pic sorts after the bind_mannual names because "manu" sorts above "mann" ('u'
   * after 'n'). It takes 0x7f0800b6, and bind_way_wire follows at 0x7f0800b7.
   */
  public static final int bind_manual_pic = 0x7f0800b6;

  public static final int bind_way_wire = 0x7f0800b7;

  /**
   * The two brvah_sample_footer names differ only by the _progress suffix. The shorter name sorts
   * first, at 0x7f0800b8, and the longer one follows at 0x7f0800b9.
   */
  public static final int brvah_sample_footer_loading = 0x7f0800b8;

  public static final int brvah_sample_footer_loading_progress = 0x7f0800b9;

  /**
   * The four checkbox fields follow name order, not any state order: checked 0xba,
   * checked_to_unchecked 0xbb, unchecked 0xbc, unchecked_to_checked 0xbd. The four radio fields
   * after them keep the same pattern, from off at 0xbe to on_to_off at 0xc1.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0800ba;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800bb;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0800bc;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800bd;

  public static final int btn_radio_off_mtrl = 0x7f0800be;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800bf;

  public static final int btn_radio_on_mtrl = 0x7f0800c0;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800c1;

  /**
   * Nineteen fields start with common_, taking 0x7f0800c2 through 0x7f0800d4, since 0xd4 − 0xc2 +
   * 1 = 19. They keep these values only while no new name sorts inside that run.
   */
  public static final int common_full_open_on_phone = 0x7f0800c2;

  /**
   * Each suffixed variant follows its shorter base name: icon_dark is 0xc3, icon_dark_focused
   * 0xc4, icon_dark_normal 0xc5 and icon_dark_normal_background 0xc6.
   */
  public static final int common_google_signin_btn_icon_dark = 0x7f0800c3;

  public static final int common_google_signin_btn_icon_dark_focused = 0x7f0800c4;

  public static final int common_google_signin_btn_icon_dark_normal = 0x7f0800c5;

  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0800c6;

  /**
   * icon_disabled falls between the dark and light groups because "da" sorts before "di" and "di"
   * before "li". That places it at 0xc7, just ahead of icon_light at 0xc8. The text_ fields repeat
   * the same layout at 0xcc to 0xd4.
   */
  public static final int common_google_signin_btn_icon_disabled = 0x7f0800c7;

  public static final int common_google_signin_btn_icon_light = 0x7f0800c8;

  public static final int common_google_signin_btn_icon_light_focused = 0x7f0800c9;

  public static final int common_google_signin_btn_icon_light_normal = 0x7f0800ca;

  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0800cb;

  public static final int common_google_signin_btn_text_dark = 0x7f0800cc;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f0800cd;

  public static final int common_google_signin_btn_text_dark_normal = 0x7f0800ce;

  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0800cf;

  public static final int common_google_signin_btn_text_disabled = 0x7f0800d0;

  public static final int common_google_signin_btn_text_light = 0x7f0800d1;

  public static final int common_google_signin_btn_text_light_focused = 0x7f0800d2;

  public static final int common_google_signin_btn_text_light_normal = 0x7f0800d3;

  public static final int common_google_signin_btn_text_light_normal_background = 0x7f0800d4;

  /**
   * Both compat_ fields share the base compat_splash_screen. The longer name with
   * _no_icon_background sorts second, at 0x7f0800d6.
   */
  public static final int compat_splash_screen = 0x7f0800d5;

  public static final int compat_splash_screen_no_icon_background = 0x7f0800d6;

  /**
   * The five design_ names run from 0xd7 to 0xdb. design_ic_visibility sorts before
   * design_ic_visibility_off because it is a prefix of it.
   */
  public static final int design_fab_background = 0x7f0800d7;

  public static final int design_ic_visibility = 0x7f0800d8;

  public static final int design_ic_visibility_off = 0x7f0800d9;

  public static final int design_password_eye = 0x7f0800da;

  public static final int design_snackbar_background = 0x7f0800db;

  /**
   * devbind_networkconnect, devbind_networkconnect1 and devbind_networkconnect2 take 0xdd, 0xde
   * and 0xdf. The bare name comes first as the prefix, and the trailing digits then order the
   * other two.
   */
  public static final int devbind_ap_manual = 0x7f0800dc;

  public static final int devbind_networkconnect = 0x7f0800dd;

  public static final int devbind_networkconnect1 = 0x7f0800de;

  public static final int devbind_networkconnect2 = 0x7f0800df;

  /**
   * The next fields start with di, do, dr and e, and each sits at the point that name order gives
   * it, from 0xe0 for dialog_list_play_guide_gun_ball to 0xe5 for edittext_radio.
   */
  public static final int dialog_list_play_guide_gun_ball = 0x7f0800e0;

  public static final int dialog_privacy_bg = 0x7f0800e1;

  public static final int dotted_lens_matching_line_vertical = 0x7f0800e2;

  public static final int dotted_lens_matching_line_yellow_vertical = 0x7f0800e3;

  public static final int draw_group_add_device_light = 0x7f0800e4;

  public static final int edittext_radio = 0x7f0800e5;

  /**
   * The seven gif_ fields take 0xe6 through 0xec. gif_bind_type1 to gif_bind_type3 are
   * consecutive, but only because no other name currently sorts between them.
   */
  public static final int gif_bind_combind = 0x7f0800e6;

  public static final int gif_bind_connecting = 0x7f0800e7;

  public static final int gif_bind_to_server = 0x7f0800e8;

  public static final int gif_bind_type1 = 0x7f0800e9;

  public static final int gif_bind_type2 = 0x7f0800ea;

  public static final int gif_bind_type3 = 0x7f0800eb;

  public static final int gif_camera_bind_tip = 0x7f0800ec;

  public static final int googleg_disabled_color_18 = 0x7f0800ed;

  public static final int googleg_standard_color_18 = 0x7f0800ee;

  /**
   * group_add comes before group_add_device_gray and group_add_device_white because it is their
   * prefix. The three take 0xef, 0xf0 and 0xf1.
   */
  public static final int group_add = 0x7f0800ef;

  public static final int group_add_device_gray = 0x7f0800f0;

  public static final int group_add_device_white = 0x7f0800f1;

  public static final int group_single_view = 0x7f0800f2;

  public static final int group_split_view = 0x7f0800f3;

  /**
   * The ic_ run starts here at position 159 (0x55 + 159 = 0xf4) and ends at ic_vector_loading,
   * 0x7f08013a. It holds 71 fields, since 0x13a − 0xf4 + 1 = 71.
   */
  public static final int ic_ability_new = 0x7f0800f4;

  public static final int ic_ai_detection_bg = 0x7f0800f5;

  public static final int ic_ai_detection_car = 0x7f0800f6;

  public static final int ic_ai_detection_car_home = 0x7f0800f7;

  public static final int ic_ai_detection_people = 0x7f0800f8;

  public static final int ic_ai_detection_people_home = 0x7f0800f9;

  public static final int ic_ai_detection_pet = 0x7f0800fa;

  public static final int ic_ai_detection_pet_home = 0x7f0800fb;

  public static final int ic_ai_detection_scan = 0x7f0800fc;

  public static final int ic_ai_icon = 0x7f0800fd;

  public static final int ic_ai_image_icon = 0x7f0800fe;

  public static final int ic_ai_invitation_icon = 0x7f0800ff;

  public static final int ic_ai_scan = 0x7f080100;

  public static final int ic_alarm_link_tip = 0x7f080101;

  public static final int ic_bg_update_firmware = 0x7f080102;

  public static final int ic_bind_wifi_type_tip = 0x7f080103;

  public static final int ic_bind_wifi_type_tip_2 = 0x7f080104;

  public static final int ic_btn_seach = 0x7f080105;

  public static final int ic_checkbox_disabled = 0x7f080106;

  public static final int ic_clock_black_24dp = 0x7f080107;

  /**
   * The _m and _s variants for each of car, people and pet are adjacent: car_m 0x108, car_s 0x109,
   * people_m 0x10a, and so on up to pet_s 0x10d.
   */
  public static final int ic_detection_result_car_m = 0x7f080108;

  public static final int ic_detection_result_car_s = 0x7f080109;

  public static final int ic_detection_result_people_m = 0x7f08010a;

  public static final int ic_detection_result_people_s = 0x7f08010b;

  public static final int ic_detection_result_pet_m = 0x7f08010c;

  public static final int ic_detection_result_pet_s = 0x7f08010d;

  public static final int ic_device_list_bg_top = 0x7f08010e;

  public static final int ic_device_list_item_add_device = 0x7f08010f;

  public static final int ic_device_setting_detection = 0x7f080110;

  public static final int ic_empty_album_photo = 0x7f080111;

  public static final int ic_group_item_cloud = 0x7f080112;

  public static final int ic_group_item_red_dot_cloud = 0x7f080113;

  public static final int ic_group_list_item_play = 0x7f080114;

  public static final int ic_hands_to_right_hand = 0x7f080115;

  public static final int ic_home_no_cloud_new_ui = 0x7f080116;

  public static final int ic_indoor = 0x7f080117;

  public static final int ic_input_seen = 0x7f080118;

  public static final int ic_input_unseen = 0x7f080119;

  public static final int ic_keyboard_black_24dp = 0x7f08011a;

  /**
   * ic_logo, ic_logo_icon_style and ic_logo_icon_style_nexht take 0x11b, 0x11c and 0x11d. Each
   * name extends the previous one, so each sorts directly after it.
   */
  public static final int ic_logo = 0x7f08011b;

  public static final int ic_logo_icon_style = 0x7f08011c;

  public static final int ic_logo_icon_style_nexht = 0x7f08011d;

  public static final int ic_m3_chip_check = 0x7f08011e;

  public static final int ic_m3_chip_checked_circle = 0x7f08011f;

  public static final int ic_m3_chip_close = 0x7f080120;

  public static final int ic_more_arrow_new_share = 0x7f080121;

  public static final int ic_mtrl_checked_circle = 0x7f080122;

  public static final int ic_mtrl_chip_checked_black = 0x7f080123;

  public static final int ic_mtrl_chip_checked_circle = 0x7f080124;

  public static final int ic_mtrl_chip_close_circle = 0x7f080125;

  public static final int ic_night_screen_setting = 0x7f080126;

  public static final int ic_nonet_guide_first = 0x7f080127;

  public static final int ic_nonet_guide_second = 0x7f080128;

  public static final int ic_nonet_guide_third = 0x7f080129;

  public static final int ic_notification = 0x7f08012a;

  public static final int ic_play_drag_normal = 0x7f08012b;

  /**
   * The three ic_play_speed names compare digit by digit: "0_5" sorts before "1_0", which sorts
   * before "2_0". That gives 0x12c, 0x12d and 0x12e.
   */
  public static final int ic_play_speed_0_5 = 0x7f08012c;

  public static final int ic_play_speed_1_0 = 0x7f08012d;

  public static final int ic_play_speed_2_0 = 0x7f08012e;

  public static final int ic_psw_clear = 0x7f08012f;

  public static final int ic_question_new_cloud = 0x7f080130;

  public static final int ic_sd_card_error = 0x7f080131;

  public static final int ic_setpsw_icon = 0x7f080132;

  public static final int ic_shooting_angle_time = 0x7f080133;

  public static final int ic_tf_card = 0x7f080134;

  public static final int ic_tracking_new_ui_tip_cn = 0x7f080135;

  public static final int ic_tracking_new_ui_tip_en = 0x7f080136;

  public static final int ic_ugohome_indoor_second_camera = 0x7f080137;

  public static final int ic_ugohome_ptz_camera = 0x7f080138;

  public static final int ic_vector_dialog_close = 0x7f080139;

  public static final int ic_vector_loading = 0x7f08013a;

  /**
   * icon_background follows ic_vector_loading because '_' (0x5F) sorts before 'o' (0x6F), so every
   * ic_ name precedes every icon name. The value steps from 0x13a to 0x13b across this boundary.
   */
  public static final int icon_background = 0x7f08013b;

  public static final int icon_bg_down_press = 0x7f08013c;

  public static final int icon_bg_left_press = 0x7f08013d;

  public static final int icon_bg_right_press = 0x7f08013e;

  public static final int icon_bg_up_press = 0x7f08013f;

  public static final int icon_wifi = 0x7f080140;

  public static final int image_logo = 0x7f080141;

  public static final int img_dev_conn_fail = 0x7f080142;

  /**
   * ipc_adddevice_light at 0x143 comes before ipc_adddevice_lighting at 0x144 because it is that
   * name's prefix.
   */
  public static final int ipc_adddevice_light = 0x7f080143;

  public static final int ipc_adddevice_lighting = 0x7f080144;

  public static final int layer_player_progress = 0x7f080145;

  /**
   * m3_ names come before match_ and material_ because the digit '3' (0x33) sorts below any
   * letter. The eight m3_ fields take 0x146 through 0x14d.
   */
  public static final int m3_appbar_background = 0x7f080146;

  public static final int m3_popupmenu_background_overlay = 0x7f080147;

  public static final int m3_radiobutton_ripple = 0x7f080148;

  public static final int m3_selection_control_ripple = 0x7f080149;

  public static final int m3_tabs_background = 0x7f08014a;

  public static final int m3_tabs_line_indicator = 0x7f08014b;

  public static final int m3_tabs_rounded_line_indicator = 0x7f08014c;

  public static final int m3_tabs_transparent_background = 0x7f08014d;

  /**
   * The new1 to new3 fields take 0x14e to 0x150 and the p1 to p3 fields take 0x151 to 0x153,
   * because 'n' sorts before 'p'. A field's number within its run equals its digit, but only while
   * the run stays contiguous.
   */
  public static final int match_two_lens_new1 = 0x7f08014e;

  public static final int match_two_lens_new2 = 0x7f08014f;

  public static final int match_two_lens_new3 = 0x7f080150;

  public static final int match_two_lens_p1 = 0x7f080151;

  public static final int match_two_lens_p2 = 0x7f080152;

  public static final int match_two_lens_p3 = 0x7f080153;

  /**
   * material_ sorts after match_ ('t' after 'c') and before mtrl_ ('a' before 't'). This run
   * covers 0x154 through 0x15d.
   */
  public static final int material_cursor_drawable = 0x7f080154;

  public static final int material_ic_calendar_black_24dp = 0x7f080155;

  public static final int material_ic_clear_black_24dp = 0x7f080156;

  public static final int material_ic_edit_black_24dp = 0x7f080157;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080158;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080159;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08015a;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f08015b;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08015c;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f08015d;

  /**
   * The fourteen mtrl_ fields take 0x15e through 0x167. Their order is alphabetical and unrelated
   * to any component grouping.
   */
  public static final int mtrl_dialog_background = 0x7f08015e;

  public static final int mtrl_dropdown_arrow = 0x7f08015f;

  public static final int mtrl_ic_arrow_drop_down = 0x7f080160;

  public static final int mtrl_ic_arrow_drop_up = 0x7f080161;

  public static final int mtrl_ic_cancel = 0x7f080162;

  public static final int mtrl_ic_error = 0x7f080163;

  public static final int mtrl_navigation_bar_item_background = 0x7f080164;

  public static final int mtrl_popupmenu_background = 0x7f080165;

  public static final int mtrl_popupmenu_background_overlay = 0x7f080166;

  public static final int mtrl_tabs_default_indicator = 0x7f080167;

  public static final int navigation_empty_icon = 0x7f080168;

  public static final int no_net_red_light = 0x7f080169;

  /**
   * The notification_ run covers 0x16a through 0x174, and notify_panel_notification_icon_bg
   * follows at 0x175. "notification" sorts before "notify" because 'i' comes before 'y' at the
   * fifth letter.
   */
  public static final int notification_action_background = 0x7f08016a;

  public static final int notification_bg = 0x7f08016b;

  public static final int notification_bg_low = 0x7f08016c;

  public static final int notification_bg_low_normal = 0x7f08016d;

  public static final int notification_bg_low_pressed = 0x7f08016e;

  public static final int notification_bg_normal = 0x7f08016f;

  public static final int notification_bg_normal_pressed = 0x7f080170;

  public static final int notification_icon_background = 0x7f080171;

  public static final int notification_template_icon_bg = 0x7f080172;

  public static final int notification_template_icon_low_bg = 0x7f080173;

  public static final int notification_tile_bg = 0x7f080174;

  public static final int notify_panel_notification_icon_bg = 0x7f080175;

  /**
   * The three play_ fields take 0x176 to 0x178, and the three rotate_ fields take 0x179 to 0x17b.
   */
  public static final int play_battery_charging = 0x7f080176;

  public static final int play_unit_drag_bg = 0x7f080177;

  public static final int play_unit_drag_icon = 0x7f080178;

  public static final int rotate_loading = 0x7f080179;

  public static final int rotate_network_loading = 0x7f08017a;

  public static final int rotate_refreshing = 0x7f08017b;

  public static final int scan_light = 0x7f08017c;

  public static final int scan_light_360home = 0x7f08017d;

  /**
   * select_dot precedes every selector_ name because '_' sorts below 'o'. It holds 0x17e, and
   * selector_button_main holds 0x17f.
   */
  public static final int select_dot = 0x7f08017e;

  public static final int selector_button_main = 0x7f08017f;

  public static final int selector_checkbox_blue = 0x7f080180;

  public static final int selector_checkbox_gray = 0x7f080181;

  public static final int selector_checkbox_main = 0x7f080182;

  public static final int selector_corner8_fdc026_bg = 0x7f080183;

  public static final int selector_device_list_empty_add = 0x7f080184;

  public static final int selector_item_main = 0x7f080185;

  public static final int selector_psw_confirm = 0x7f080186;

  public static final int selector_spinner_main = 0x7f080187;

  public static final int selector_switch_thumb = 0x7f080188;

  public static final int selector_switch_track = 0x7f080189;

  /**
   * setting_seekbar_style follows all selector_ names ('l' before 't') and takes 0x18a, just after
   * selector_switch_track at 0x189.
   */
  public static final int setting_seekbar_style = 0x7f08018a;

  /**
   * shap_text_bg sorts before every shape_ name because '_' (0x5F) is lower than 'e' (0x65). It
   * takes 0x18b, and shape_ai_bg starts the shape_ run at 0x18c.
   */
  public static final int shap_text_bg = 0x7f08018b;

  public static final int shape_ai_bg = 0x7f08018c;

  public static final int shape_ai_button_image = 0x7f08018d;

  public static final int shape_ai_invitate_comment_background = 0x7f08018e;

  public static final int shape_ai_invitation_background = 0x7f08018f;

  public static final int shape_ai_invitation_button = 0x7f080190;

  public static final int shape_ai_invitation_comment_commit = 0x7f080191;

  public static final int shape_ai_invite_comment = 0x7f080192;

  public static final int shape_ai_invite_commit_no_subscribe_background = 0x7f080193;

  public static final int shape_ai_invite_result_change_button = 0x7f080194;

  public static final int shape_ai_scan_dialog_style = 0x7f080195;

  public static final int shape_ai_select_gray_box = 0x7f080196;

  public static final int shape_ai_selected_box = 0x7f080197;

  public static final int shape_bg_a50_333333_r4 = 0x7f080198;

  public static final int shape_bg_bottom_dialog = 0x7f080199;

  public static final int shape_bg_install_place_normal = 0x7f08019a;

  public static final int shape_bg_install_place_selected = 0x7f08019b;

  public static final int shape_bg_orange_default_pressed = 0x7f08019c;

  public static final int shape_bg_play_back_current_time = 0x7f08019d;

  public static final int shape_bg_playback_complete = 0x7f08019e;

  public static final int shape_bg_subscribe_now = 0x7f08019f;

  public static final int shape_bg_zoom_times = 0x7f0801a0;

  public static final int shape_bind_input_wifi_bg = 0x7f0801a1;

  public static final int shape_bottom_view_bg = 0x7f0801a2;

  public static final int shape_button_bg_gray = 0x7f0801a3;

  public static final int shape_button_bg_main = 0x7f0801a4;

  public static final int shape_button_corner_stroke_white = 0x7f0801a5;

  public static final int shape_button_main_del = 0x7f0801a6;

  public static final int shape_button_main_disable = 0x7f0801a7;

  public static final int shape_button_main_normal = 0x7f0801a8;

  public static final int shape_button_main_pressed = 0x7f0801a9;

  public static final int shape_button_top_conner_normal = 0x7f0801aa;

  public static final int shape_card_border_gray = 0x7f0801ab;

  public static final int shape_circle_gray = 0x7f0801ac;

  public static final int shape_cloud_item_anim_bg = 0x7f0801ad;

  public static final int shape_confirm_btn = 0x7f0801ae;

  /**
   * The shape_corner8 names precede the shape_corner_ names because '8' (0x38) sorts below '_'
   * (0x5F). The four corner8 fields take 0x1af to 0x1b2, and shape_corner_blue_3 follows at 0x1b3.
   */
  public static final int shape_corner8_f5a03a_bg = 0x7f0801af;

  public static final int shape_corner8_fdc026_bg = 0x7f0801b0;

  public static final int shape_corner8_fdc026_tans50_bg = 0x7f0801b1;

  public static final int shape_corner8_solid_white = 0x7f0801b2;

  public static final int shape_corner_blue_3 = 0x7f0801b3;

  public static final int shape_corner_border_gray = 0x7f0801b4;

  public static final int shape_corner_cloud_able = 0x7f0801b5;

  public static final int shape_corner_cloud_disable = 0x7f0801b6;

  public static final int shape_corner_color_888888 = 0x7f0801b7;

  public static final int shape_corner_dark_color = 0x7f0801b8;

  public static final int shape_corner_default_main_color = 0x7f0801b9;

  public static final int shape_corner_definition_dark = 0x7f0801ba;

  public static final int shape_corner_definition_light = 0x7f0801bb;

  public static final int shape_corner_gray = 0x7f0801bc;

  public static final int shape_corner_gray_color = 0x7f0801bd;

  public static final int shape_corner_input_bg = 0x7f0801be;

  public static final int shape_corner_input_f6f7f8_bg = 0x7f0801bf;

  public static final int shape_corner_light_gray = 0x7f0801c0;

  public static final int shape_corner_main = 0x7f0801c1;

  /**
   * Character order puts main_10 before main_6 and main_8, because '1' sorts below '6'. The values
   * 0x1c2, 0x1c3 and 0x1c4 therefore do not track the numeric size of the suffix, and main_color
   * ends the group at 0x1c5.
   */
  public static final int shape_corner_main_10 = 0x7f0801c2;

  public static final int shape_corner_main_6 = 0x7f0801c3;

  public static final int shape_corner_main_8 = 0x7f0801c4;

  public static final int shape_corner_main_color = 0x7f0801c5;

  public static final int shape_corner_popup = 0x7f0801c6;

  public static final int shape_corner_primary = 0x7f0801c7;

  public static final int shape_corner_primary_color = 0x7f0801c8;

  public static final int shape_corner_recording = 0x7f0801c9;

  public static final int shape_corner_red = 0x7f0801ca;

  public static final int shape_corner_security_16 = 0x7f0801cb;

  public static final int shape_corner_text = 0x7f0801cc;

  public static final int shape_corner_time = 0x7f0801cd;

  public static final int shape_corner_time_selected = 0x7f0801ce;

  public static final int shape_corner_white = 0x7f0801cf;

  public static final int shape_corner_white_12 = 0x7f0801d0;

  public static final int shape_corner_white_cloud = 0x7f0801d1;

  public static final int shape_corner_white_color = 0x7f0801d2;

  /**
   * shape_corners follows every shape_corner_ name, because after the shared "shape_corner" the
   * '_' (0x5F) sorts below 's' (0x73). It holds 0x1d3.
   */
  public static final int shape_corners = 0x7f0801d3;

  public static final int shape_datapickback_land = 0x7f0801d4;

  public static final int shape_device_list_empty_bg_normal = 0x7f0801d5;

  public static final int shape_device_list_message_number = 0x7f0801d6;

  public static final int shape_device_list_share_bg = 0x7f0801d7;

  public static final int shape_device_mask = 0x7f0801d8;

  public static final int shape_device_settings_new_version_bg = 0x7f0801d9;

  public static final int shape_device_use_driver = 0x7f0801da;

  public static final int shape_device_use_item_bg_add = 0x7f0801db;

  public static final int shape_device_use_item_bg_normal = 0x7f0801dc;

  public static final int shape_device_use_item_bg_selected = 0x7f0801dd;

  public static final int shape_dialog_position_edit = 0x7f0801de;

  public static final int shape_dialog_position_image = 0x7f0801df;

  public static final int shape_dialog_update_firmware_bottom = 0x7f0801e0;

  public static final int shape_divide_line = 0x7f0801e1;

  public static final int shape_dot_line_gray = 0x7f0801e2;

  public static final int shape_dot_line_orange = 0x7f0801e3;

  public static final int shape_edit_main_normal = 0x7f0801e4;

  public static final int shape_edit_psw = 0x7f0801e5;

  public static final int shape_edit_search_share = 0x7f0801e6;

  public static final int shape_edit_text_forget_psw = 0x7f0801e7;

  public static final int shape_edit_text_reset_name = 0x7f0801e8;

  public static final int shape_edit_text_reset_psw = 0x7f0801e9;

  public static final int shape_full_corner_text = 0x7f0801ea;

  public static final int shape_gradient_bottom_bar = 0x7f0801eb;

  public static final int shape_gradient_mask = 0x7f0801ec;

  public static final int shape_gradient_mask_90 = 0x7f0801ed;

  public static final int shape_gradient_top_bar = 0x7f0801ee;

  public static final int shape_group_pager_indicator_bg = 0x7f0801ef;

  public static final int shape_indicator_select = 0x7f0801f0;

  public static final int shape_indicator_unselect = 0x7f0801f1;

  public static final int shape_input_wifi_passwd_bg = 0x7f0801f2;

  public static final int shape_item_main_normal = 0x7f0801f3;

  public static final int shape_item_main_press = 0x7f0801f4;

  public static final int shape_land_current_date_bg = 0x7f0801f5;

  public static final int shape_lens_matching = 0x7f0801f6;

  public static final int shape_lens_matching_confirm = 0x7f0801f7;

  public static final int shape_lens_matching_line = 0x7f0801f8;

  public static final int shape_lens_matching_line_yellow = 0x7f0801f9;

  public static final int shape_lens_matching_reset = 0x7f0801fa;

  public static final int shape_lens_matching_yellow = 0x7f0801fb;

  public static final int shape_line_gray = 0x7f0801fc;

  public static final int shape_message_reload = 0x7f0801fd;

  public static final int shape_message_underline = 0x7f0801fe;

  public static final int shape_nightvision09_background = 0x7f0801ff;

  public static final int shape_no_net_guide_white_ui = 0x7f080200;

  /**
   * The six shape_nv_trial_ fields take 0x201 through 0x206. The dialog_buy and dialog_discount
   * names sit between buy and live in alphabetical order.
   */
  public static final int shape_nv_trial_buy_bg = 0x7f080201;

  public static final int shape_nv_trial_capture_bg = 0x7f080202;

  public static final int shape_nv_trial_dialog_buy_bg = 0x7f080203;

  public static final int shape_nv_trial_dialog_discount_bg = 0x7f080204;

  public static final int shape_nv_trial_live_bg = 0x7f080205;

  public static final int shape_nv_trial_switch_bg = 0x7f080206;

  public static final int shape_outer_shadow = 0x7f080207;

  public static final int shape_oval_black = 0x7f080208;

  public static final int shape_oval_gray_stoke = 0x7f080209;

  public static final int shape_oval_main = 0x7f08020a;

  public static final int shape_oval_red = 0x7f08020b;

  public static final int shape_oval_selected = 0x7f08020c;

  public static final int shape_oval_siren = 0x7f08020d;

  public static final int shape_oval_unselected = 0x7f08020e;

  public static final int shape_oval_white = 0x7f08020f;

  public static final int shape_oval_white_stoke = 0x7f080210;

  public static final int shape_people_join = 0x7f080211;

  public static final int shape_play_land_func = 0x7f080212;

  public static final int shape_play_land_show_menu_bg = 0x7f080213;

  public static final int shape_play_vcm_item_bg = 0x7f080214;

  public static final int shape_play_vcm_layout_bg = 0x7f080215;

  public static final int shape_play_vcm_show_bg = 0x7f080216;

  public static final int shape_progress_thumb = 0x7f080217;

  /**
   * shape_r15_border_main precedes shape_radius_bg because '1' sorts below 'a'. They take 0x218
   * and 0x219.
   */
  public static final int shape_r15_border_main = 0x7f080218;

  public static final int shape_radius_bg = 0x7f080219;

  public static final int shape_radius_datepicker = 0x7f08021a;

  public static final int shape_radius_opposite = 0x7f08021b;

  public static final int shape_radius_stroke = 0x7f08021c;

  public static final int shape_rect_stroke = 0x7f08021d;

  public static final int shape_rect_volume = 0x7f08021e;

  public static final int shape_rectangle_blue = 0x7f08021f;

  public static final int shape_round = 0x7f080220;

  public static final int shape_round_rectangle_bg_f0f1f2_gray = 0x7f080221;

  public static final int shape_sdcard_error_dialog_style = 0x7f080222;

  public static final int shape_separator = 0x7f080223;

  public static final int shape_setting_switch_off = 0x7f080224;

  public static final int shape_setting_switch_on = 0x7f080225;

  public static final int shape_setting_switch_thumb = 0x7f080226;

  public static final int shape_setting_switch_thumb_off = 0x7f080227;

  public static final int shape_share_flex_divider = 0x7f080228;

  public static final int shape_share_permission_bg = 0x7f080229;

  public static final int shape_sheet_dialog_bg = 0x7f08022a;

  public static final int shape_spinner_main_normal = 0x7f08022b;

  public static final int shape_spinner_main_press = 0x7f08022c;

  public static final int shape_stroke_ai_detection_device = 0x7f08022d;

  public static final int shape_text_underline = 0x7f08022e;

  public static final int shape_tf_play_title_bg = 0x7f08022f;

  public static final int shape_tf_playback_func_bg = 0x7f080230;

  public static final int shape_thumb_flag_bg = 0x7f080231;

  public static final int shape_timeline_tip_alarm = 0x7f080232;

  public static final int shape_timeline_tip_record = 0x7f080233;

  public static final int shape_underline_selected = 0x7f080234;

  public static final int shape_verify_code_grey = 0x7f080235;

  public static final int shape_video_bg = 0x7f080236;

  public static final int shape_view_page_point_max = 0x7f080237;

  public static final int shape_view_page_point_normal = 0x7f080238;

  /**
   * This field sits at position 484 of 916, near the middle of the range. Its value 0x239 equals
   * 0x55 + 484, which confirms the one-step spacing up to here.
   */
  public static final int startup = 0x7f080239;

  public static final int test_custom_background = 0x7f08023a;

  public static final int thumbnail_device = 0x7f08023b;

  public static final int tooltip_frame_dark = 0x7f08023c;

  public static final int tooltip_frame_light = 0x7f08023d;

  public static final int union_progress_style = 0x7f08023e;

  public static final int unknown_cam = 0x7f08023f;

  public static final int unselected_dot = 0x7f080240;

  public static final int utils_toast_bg = 0x7f080241;

  /**
   * The vector_ run starts here at position 493 (0x55 + 493 = 0x242) and ends at vector_zone_help,
   * 0x3e0. It holds 415 fields, since 0x3e0 − 0x242 + 1 = 415, which is the largest share of the
   * class.
   */
  public static final int vector_4g_color = 0x7f080242;

  public static final int vector_4g_offline = 0x7f080243;

  public static final int vector_4g_online_bad = 0x7f080244;

  public static final int vector_4g_online_strong = 0x7f080245;

  public static final int vector_4g_online_weak = 0x7f080246;

  /**
   * The six vector_4g_ fields come before vector_ability_exploration because '4' sorts below any
   * letter. They take 0x242 through 0x247.
   */
  public static final int vector_4g_warning = 0x7f080247;

  public static final int vector_ability_exploration = 0x7f080248;

  public static final int vector_about = 0x7f080249;

  public static final int vector_add = 0x7f08024a;

  public static final int vector_ai_detection_no_device = 0x7f08024b;

  public static final int vector_ai_invitation_close = 0x7f08024c;

  public static final int vector_alarm = 0x7f08024d;

  public static final int vector_alarm_call = 0x7f08024e;

  public static final int vector_alarm_infrared = 0x7f08024f;

  public static final int vector_alarm_move = 0x7f080250;

  public static final int vector_alarm_setting = 0x7f080251;

  public static final int vector_alarm_sound = 0x7f080252;

  public static final int vector_alarm_zone_add = 0x7f080253;

  public static final int vector_alarm_zone_cancel = 0x7f080254;

  public static final int vector_alarm_zone_define = 0x7f080255;

  public static final int vector_alarm_zone_edit = 0x7f080256;

  public static final int vector_alexa_ask = 0x7f080257;

  public static final int vector_alexa_link = 0x7f080258;

  public static final int vector_alexa_unlink = 0x7f080259;

  public static final int vector_arrow_back = 0x7f08025a;

  public static final int vector_arrow_down = 0x7f08025b;

  public static final int vector_arrow_down_small = 0x7f08025c;

  public static final int vector_arrow_down_solid = 0x7f08025d;

  public static final int vector_arrow_down_white = 0x7f08025e;

  public static final int vector_arrow_enter = 0x7f08025f;

  public static final int vector_arrow_left_white = 0x7f080260;

  public static final int vector_arrow_more = 0x7f080261;

  public static final int vector_arrow_right = 0x7f080262;

  public static final int vector_arrow_right_small = 0x7f080263;

  public static final int vector_arrow_right_solid = 0x7f080264;

  public static final int vector_arrow_up = 0x7f080265;

  public static final int vector_battery = 0x7f080266;

  public static final int vector_battery_outline = 0x7f080267;

  public static final int vector_battery_progress = 0x7f080268;

  public static final int vector_bind_manual_arrow = 0x7f080269;

  public static final int vector_bind_manual_reset = 0x7f08026a;

  public static final int vector_bind_wire_image = 0x7f08026b;

  public static final int vector_bindway_ap = 0x7f08026c;

  public static final int vector_bindway_wire = 0x7f08026d;

  public static final int vector_bubble_box_down = 0x7f08026e;

  public static final int vector_bubble_box_up = 0x7f08026f;

  public static final int vector_bubble_text = 0x7f080270;

  public static final int vector_call_camera = 0x7f080271;

  public static final int vector_cancel_red = 0x7f080272;

  public static final int vector_capture_pic = 0x7f080273;

  public static final int vector_cb_checked = 0x7f080274;

  public static final int vector_cb_checked_gray = 0x7f080275;

  public static final int vector_cb_unchecked = 0x7f080276;

  public static final int vector_change_psw = 0x7f080277;

  public static final int vector_charging = 0x7f080278;

  public static final int vector_check_mark = 0x7f080279;

  public static final int vector_checkbox_checked = 0x7f08027a;

  public static final int vector_checkbox_unchecked = 0x7f08027b;

  public static final int vector_clear = 0x7f08027c;

  public static final int vector_clear_cache = 0x7f08027d;

  public static final int vector_close = 0x7f08027e;

  public static final int vector_close_sound = 0x7f08027f;

  public static final int vector_cloud = 0x7f080280;

  public static final int vector_cloud_finish = 0x7f080281;

  public static final int vector_cloud_invalid = 0x7f080282;

  /**
   * The ten frame fields hold consecutive values: frame n equals 0x7f080283 + (n − 1), so frame 10
   * is 0x7f08028c. The zero-padded suffixes keep 10 after 09; unpadded digits would sort "10"
   * before "2". The spacing holds only while nothing sorts between them.
   */
  public static final int vector_cloud_item_anim_01 = 0x7f080283;

  public static final int vector_cloud_item_anim_02 = 0x7f080284;

  public static final int vector_cloud_item_anim_03 = 0x7f080285;

  public static final int vector_cloud_item_anim_04 = 0x7f080286;

  public static final int vector_cloud_item_anim_05 = 0x7f080287;

  public static final int vector_cloud_item_anim_06 = 0x7f080288;

  public static final int vector_cloud_item_anim_07 = 0x7f080289;

  public static final int vector_cloud_item_anim_08 = 0x7f08028a;

  public static final int vector_cloud_item_anim_09 = 0x7f08028b;

  public static final int vector_cloud_item_anim_10 = 0x7f08028c;

  public static final int vector_cloud_plans_new = 0x7f08028d;

  public static final int vector_cloud_play = 0x7f08028e;

  public static final int vector_cloud_playback = 0x7f08028f;

  public static final int vector_cloud_setting = 0x7f080290;

  public static final int vector_cloud_video = 0x7f080291;

  public static final int vector_cloud_video_white = 0x7f080292;

  public static final int vector_corrrent_day_white = 0x7f080293;

  public static final int vector_cross_add = 0x7f080294;

  public static final int vector_custom_row_left = 0x7f080295;

  public static final int vector_custom_row_right = 0x7f080296;

  public static final int vector_delete = 0x7f080297;

  public static final int vector_delete_account = 0x7f080298;

  public static final int vector_delete_no_net_device = 0x7f080299;

  public static final int vector_detection_result_car = 0x7f08029a;

  public static final int vector_detection_result_people = 0x7f08029b;

  public static final int vector_detection_result_pet = 0x7f08029c;

  public static final int vector_dev_icon = 0x7f08029d;

  public static final int vector_dev_settings_detection = 0x7f08029e;

  public static final int vector_dev_settings_more_arrow = 0x7f08029f;

  public static final int vector_dev_settings_push = 0x7f0802a0;

  /**
   * vector_device at 0x2a1 opens a run of vector_device_ names that lasts through
   * vector_device_use_delete_white at 0x2c7.
   */
  public static final int vector_device = 0x7f0802a1;

  public static final int vector_device_alexa = 0x7f0802a2;

  public static final int vector_device_camera = 0x7f0802a3;

  public static final int vector_device_camera_battery = 0x7f0802a4;

  public static final int vector_device_camera_with_lamp = 0x7f0802a5;

  public static final int vector_device_camerafourg = 0x7f0802a6;

  public static final int vector_device_info = 0x7f0802a7;

  public static final int vector_device_lamp = 0x7f0802a8;

  public static final int vector_device_list_add_device = 0x7f0802a9;

  public static final int vector_device_list_banner_close = 0x7f0802aa;

  public static final int vector_device_list_cloud = 0x7f0802ab;

  public static final int vector_device_list_group = 0x7f0802ac;

  public static final int vector_device_list_group_add_device = 0x7f0802ad;

  public static final int vector_device_list_has_cloud = 0x7f0802ae;

  public static final int vector_device_list_help = 0x7f0802af;

  public static final int vector_device_list_mall = 0x7f0802b0;

  public static final int vector_device_list_message = 0x7f0802b1;

  public static final int vector_device_list_play = 0x7f0802b2;

  public static final int vector_device_list_setting = 0x7f0802b3;

  public static final int vector_device_list_setting_close = 0x7f0802b4;

  public static final int vector_device_list_share = 0x7f0802b5;

  public static final int vector_device_list_snooze_disable = 0x7f0802b6;

  public static final int vector_device_list_snooze_off = 0x7f0802b7;

  public static final int vector_device_list_snooze_on = 0x7f0802b8;

  public static final int vector_device_list_upgrade_progress = 0x7f0802b9;

  public static final int vector_device_list_upgrade_progress_disabled = 0x7f0802ba;

  public static final int vector_device_online_no_net = 0x7f0802bb;

  public static final int vector_device_setting_4g_bad = 0x7f0802bc;

  public static final int vector_device_setting_4g_offline = 0x7f0802bd;

  public static final int vector_device_setting_4g_strong = 0x7f0802be;

  public static final int vector_device_setting_4g_weak = 0x7f0802bf;

  public static final int vector_device_setting_infared = 0x7f0802c0;

  public static final int vector_device_setting_wifi_bad = 0x7f0802c1;

  public static final int vector_device_setting_wifi_offline = 0x7f0802c2;

  public static final int vector_device_setting_wifi_strong = 0x7f0802c3;

  public static final int vector_device_setting_wifi_weak = 0x7f0802c4;

  public static final int vector_device_socket = 0x7f0802c5;

  public static final int vector_device_use_delete = 0x7f0802c6;

  public static final int vector_device_use_delete_white = 0x7f0802c7;

  /**
   * vector_devicelist_message follows every vector_device_ name because '_' sorts below 'l'. It
   * takes 0x2c8.
   */
  public static final int vector_devicelist_message = 0x7f0802c8;

  public static final int vector_dif_server = 0x7f0802c9;

  public static final int vector_download_cloud = 0x7f0802ca;

  public static final int vector_download_completed = 0x7f0802cb;

  public static final int vector_empty_alarm = 0x7f0802cc;

  public static final int vector_empty_message = 0x7f0802cd;

  public static final int vector_expand_menu = 0x7f0802ce;

  public static final int vector_favorite_location = 0x7f0802cf;

  public static final int vector_favorite_location_dark = 0x7f0802d0;

  public static final int vector_feedback = 0x7f0802d1;

  public static final int vector_file_play_cancel = 0x7f0802d2;

  public static final int vector_firmware_upgrade_progress = 0x7f0802d3;

  public static final int vector_firmware_upgrade_progress_disabled = 0x7f0802d4;

  public static final int vector_firmware_upgrade_tip = 0x7f0802d5;

  public static final int vector_fullscreen = 0x7f0802d6;

  /**
   * The vector_func_ run covers 0x2d7 through 0x2f3. Its record names show prefix ordering:
   * record, record_gray, record_on, record_on_white and record_white take 0x2e3 through 0x2e7.
   */
  public static final int vector_func_4g = 0x7f0802d7;

  public static final int vector_func_alarm = 0x7f0802d8;

  public static final int vector_func_angle = 0x7f0802d9;

  public static final int vector_func_capture = 0x7f0802da;

  public static final int vector_func_card_play = 0x7f0802db;

  public static final int vector_func_cloud = 0x7f0802dc;

  public static final int vector_func_lens_match = 0x7f0802dd;

  public static final int vector_func_light = 0x7f0802de;

  public static final int vector_func_night_vision = 0x7f0802df;

  public static final int vector_func_order = 0x7f0802e0;

  public static final int vector_func_pause = 0x7f0802e1;

  public static final int vector_func_ptz = 0x7f0802e2;

  public static final int vector_func_record = 0x7f0802e3;

  public static final int vector_func_record_gray = 0x7f0802e4;

  public static final int vector_func_record_on = 0x7f0802e5;

  public static final int vector_func_record_on_white = 0x7f0802e6;

  public static final int vector_func_record_white = 0x7f0802e7;

  public static final int vector_func_reset = 0x7f0802e8;

  public static final int vector_func_resume = 0x7f0802e9;

  public static final int vector_func_shadow = 0x7f0802ea;

  public static final int vector_func_sort = 0x7f0802eb;

  public static final int vector_func_talk = 0x7f0802ec;

  public static final int vector_func_trace = 0x7f0802ed;

  public static final int vector_func_trace_on = 0x7f0802ee;

  public static final int vector_func_union = 0x7f0802ef;

  public static final int vector_func_union_original = 0x7f0802f0;

  public static final int vector_func_union_split = 0x7f0802f1;

  public static final int vector_func_union_three = 0x7f0802f2;

  public static final int vector_func_voice_on = 0x7f0802f3;

  public static final int vector_gallery = 0x7f0802f4;

  public static final int vector_group_disband = 0x7f0802f5;

  public static final int vector_group_rename = 0x7f0802f6;

  public static final int vector_group_select_device = 0x7f0802f7;

  /**
   * vector_guide_arrow_1 and vector_guide_arrow_2 are 0x2f8 and 0x2f9. Their trailing digits order
   * them only because they share every earlier character.
   */
  public static final int vector_guide_arrow_1 = 0x7f0802f8;

  public static final int vector_guide_arrow_2 = 0x7f0802f9;

  public static final int vector_guide_item_rect = 0x7f0802fa;

  public static final int vector_guide_play = 0x7f0802fb;

  public static final int vector_guide_video = 0x7f0802fc;

  public static final int vector_hands_to_right_border = 0x7f0802fd;

  public static final int vector_hands_to_right_hand = 0x7f0802fe;

  public static final int vector_has_show_alarm_zone = 0x7f0802ff;

  public static final int vector_have_cloud_icon = 0x7f080300;

  public static final int vector_help = 0x7f080301;

  public static final int vector_hide_psw = 0x7f080302;

  public static final int vector_ic_check_normal = 0x7f080303;

  public static final int vector_ic_check_pressed = 0x7f080304;

  public static final int vector_ic_complete_green = 0x7f080305;

  public static final int vector_ic_complete_pressed = 0x7f080306;

  public static final int vector_ic_dark_gray_plus = 0x7f080307;

  public static final int vector_ic_error_red = 0x7f080308;

  public static final int vector_invite_comment_close = 0x7f080309;

  public static final int vector_invite_commit = 0x7f08030a;

  public static final int vector_item_selected = 0x7f08030b;

  /**
   * The five vector_lampd_ names sort by their final word (auto, detect, off, on, time) and take
   * 0x30c through 0x310.
   */
  public static final int vector_lampd_auto = 0x7f08030c;

  public static final int vector_lampd_detect = 0x7f08030d;

  public static final int vector_lampd_off = 0x7f08030e;

  public static final int vector_lampd_on = 0x7f08030f;

  public static final int vector_lampd_time = 0x7f080310;

  public static final int vector_lang_timezone = 0x7f080311;

  public static final int vector_lens_a_cover = 0x7f080312;

  public static final int vector_lens_matching = 0x7f080313;

  public static final int vector_lens_matching_fail = 0x7f080314;

  public static final int vector_lens_matching_success = 0x7f080315;

  public static final int vector_lens_matching_target = 0x7f080316;

  public static final int vector_lens_split = 0x7f080317;

  public static final int vector_lens_union = 0x7f080318;

  public static final int vector_light = 0x7f080319;

  public static final int vector_light_d = 0x7f08031a;

  public static final int vector_light_day = 0x7f08031b;

  public static final int vector_light_m_default = 0x7f08031c;

  public static final int vector_light_m_off = 0x7f08031d;

  public static final int vector_light_m_on = 0x7f08031e;

  public static final int vector_light_night = 0x7f08031f;

  public static final int vector_light_open = 0x7f080320;

  public static final int vector_light_white = 0x7f080321;

  public static final int vector_lightd_setting = 0x7f080322;

  public static final int vector_list_cloud_off = 0x7f080323;

  public static final int vector_list_cloud_on = 0x7f080324;

  public static final int vector_live = 0x7f080325;

  public static final int vector_live_settings = 0x7f080326;

  public static final int vector_live_share = 0x7f080327;

  public static final int vector_load_fail = 0x7f080328;

  public static final int vector_lock = 0x7f080329;

  public static final int vector_low_power_battery = 0x7f08032a;

  public static final int vector_magnifier_bg = 0x7f08032b;

  public static final int vector_mall = 0x7f08032c;

  public static final int vector_man = 0x7f08032d;

  public static final int vector_match_two_lens = 0x7f08032e;

  public static final int vector_me = 0x7f08032f;

  public static final int vector_media_setting = 0x7f080330;

  public static final int vector_menu_about = 0x7f080331;

  public static final int vector_menu_device_alexa = 0x7f080332;

  public static final int vector_menu_feedback = 0x7f080333;

  public static final int vector_menu_gallery = 0x7f080334;

  public static final int vector_menu_help = 0x7f080335;

  public static final int vector_menu_mall = 0x7f080336;

  public static final int vector_menu_setting = 0x7f080337;

  public static final int vector_menu_settings = 0x7f080338;

  public static final int vector_monitor_plan = 0x7f080339;

  public static final int vector_mono_gunball_thumb_flag = 0x7f08033a;

  public static final int vector_more = 0x7f08033b;

  public static final int vector_motion_max = 0x7f08033c;

  public static final int vector_motion_mid = 0x7f08033d;

  public static final int vector_motion_min = 0x7f08033e;

  public static final int vector_move_trace = 0x7f08033f;

  public static final int vector_my_order_invoice = 0x7f080340;

  public static final int vector_my_position = 0x7f080341;

  public static final int vector_my_position_close = 0x7f080342;

  public static final int vector_my_position_dark = 0x7f080343;

  public static final int vector_name_cancel = 0x7f080344;

  public static final int vector_network_loading = 0x7f080345;

  public static final int vector_night_vision = 0x7f080346;

  public static final int vector_no_cloud_order = 0x7f080347;

  public static final int vector_no_cloud_playback = 0x7f080348;

  public static final int vector_no_cloud_video = 0x7f080349;

  public static final int vector_no_net_device = 0x7f08034a;

  public static final int vector_no_net_gallery_unselect = 0x7f08034b;

  public static final int vector_no_schedule = 0x7f08034c;

  public static final int vector_not_have_cloud_icon = 0x7f08034d;

  public static final int vector_not_net = 0x7f08034e;

  public static final int vector_notification_open = 0x7f08034f;

  public static final int vector_nv_help = 0x7f080350;

  public static final int vector_nv_select = 0x7f080351;

  public static final int vector_nv_trial_ipc_icon = 0x7f080352;

  public static final int vector_nv_trial_notice = 0x7f080353;

  public static final int vector_nv_type_color = 0x7f080354;

  public static final int vector_nv_type_monochrome = 0x7f080355;

  public static final int vector_nv_type_select = 0x7f080356;

  public static final int vector_nv_unselect = 0x7f080357;

  public static final int vector_offline_help = 0x7f080358;

  public static final int vector_offline_refresh = 0x7f080359;

  public static final int vector_onvif = 0x7f08035a;

  public static final int vector_oval_selected = 0x7f08035b;

  public static final int vector_oval_unselected = 0x7f08035c;

  public static final int vector_overall = 0x7f08035d;

  public static final int vector_pan_tilt_indicator = 0x7f08035e;

  public static final int vector_physical_zoom = 0x7f08035f;

  public static final int vector_pip_display = 0x7f080360;

  public static final int vector_pip_hide = 0x7f080361;

  public static final int vector_pip_off = 0x7f080362;

  public static final int vector_pip_on = 0x7f080363;

  public static final int vector_place_indoor = 0x7f080364;

  public static final int vector_place_outdoor = 0x7f080365;

  public static final int vector_place_selected = 0x7f080366;

  public static final int vector_play_back = 0x7f080367;

  public static final int vector_play_back_current_time = 0x7f080368;

  public static final int vector_play_drag_move = 0x7f080369;

  public static final int vector_play_fold = 0x7f08036a;

  public static final int vector_play_full_screen = 0x7f08036b;

  public static final int vector_play_multi_devs = 0x7f08036c;

  public static final int vector_play_single_dev = 0x7f08036d;

  public static final int vector_play_unfold = 0x7f08036e;

  public static final int vector_play_unit_gun_ball_fold_tip = 0x7f08036f;

  public static final int vector_playback = 0x7f080370;

  public static final int vector_pos_reset = 0x7f080371;

  /**
   * The ptz fields are grouped by direction (down, left, right, up) and then by suffix. The same
   * suffix is not a fixed distance apart: down_gray 0x376 to left_gray 0x37c is 6, because
   * guard_cancel sits between them, while left_gray to right_gray (0x381) and right_gray to
   * up_gray (0x386) are 5 each.
   */
  public static final int vector_ptz_bg_main = 0x7f080372;

  public static final int vector_ptz_bg_main_dark = 0x7f080373;

  public static final int vector_ptz_bg_main_dark_context = 0x7f080374;

  public static final int vector_ptz_bg_main_gray_context = 0x7f080375;

  public static final int vector_ptz_down_gray = 0x7f080376;

  public static final int vector_ptz_down_land = 0x7f080377;

  public static final int vector_ptz_down_press = 0x7f080378;

  public static final int vector_ptz_down_tip = 0x7f080379;

  public static final int vector_ptz_down_tip_no = 0x7f08037a;

  public static final int vector_ptz_guard_cancel = 0x7f08037b;

  public static final int vector_ptz_left_gray = 0x7f08037c;

  public static final int vector_ptz_left_land = 0x7f08037d;

  public static final int vector_ptz_left_press = 0x7f08037e;

  public static final int vector_ptz_left_tip = 0x7f08037f;

  public static final int vector_ptz_left_tip_no = 0x7f080380;

  public static final int vector_ptz_right_gray = 0x7f080381;

  public static final int vector_ptz_right_land = 0x7f080382;

  public static final int vector_ptz_right_press = 0x7f080383;

  public static final int vector_ptz_right_tip = 0x7f080384;

  public static final int vector_ptz_right_tip_no = 0x7f080385;

  public static final int vector_ptz_up_gray = 0x7f080386;

  public static final int vector_ptz_up_land = 0x7f080387;

  public static final int vector_ptz_up_press = 0x7f080388;

  public static final int vector_ptz_up_tip = 0x7f080389;

  public static final int vector_ptz_up_tip_no = 0x7f08038a;

  public static final int vector_push_notify = 0x7f08038b;

  public static final int vector_record = 0x7f08038c;

  public static final int vector_record_light = 0x7f08038d;

  public static final int vector_record_on_light = 0x7f08038e;

  public static final int vector_recording = 0x7f08038f;

  public static final int vector_refresh = 0x7f080390;

  public static final int vector_region = 0x7f080391;

  public static final int vector_rename = 0x7f080392;

  public static final int vector_replay = 0x7f080393;

  public static final int vector_return_white = 0x7f080394;

  public static final int vector_rich_message = 0x7f080395;

  public static final int vector_scan_qr_code = 0x7f080396;

  public static final int vector_scan_wifi_failed = 0x7f080397;

  public static final int vector_schedule = 0x7f080398;

  public static final int vector_schedule_del = 0x7f080399;

  public static final int vector_screen_full = 0x7f08039a;

  public static final int vector_screen_full_select = 0x7f08039b;

  public static final int vector_screen_original = 0x7f08039c;

  public static final int vector_screen_original_select = 0x7f08039d;

  public static final int vector_search = 0x7f08039e;

  public static final int vector_security_lock = 0x7f08039f;

  public static final int vector_setting = 0x7f0803a0;

  public static final int vector_setting_light_help = 0x7f0803a1;

  public static final int vector_setting_seekbar_button = 0x7f0803a2;

  public static final int vector_setting_slices_night = 0x7f0803a3;

  public static final int vector_setting_unselected = 0x7f0803a4;

  public static final int vector_settings_notification = 0x7f0803a5;

  public static final int vector_share = 0x7f0803a6;

  public static final int vector_shooting_angle = 0x7f0803a7;

  public static final int vector_show_alarm_zone = 0x7f0803a8;

  public static final int vector_show_psw = 0x7f0803a9;

  public static final int vector_shrink_menu = 0x7f0803aa;

  public static final int vector_snooze_warn = 0x7f0803ab;

  public static final int vector_sort_drag = 0x7f0803ac;

  /**
   * vector_speed_1 to vector_speed_3 are consecutive, 0x3ad to 0x3af, and vector_status_light
   * follows at 0x3b0.
   */
  public static final int vector_speed_1 = 0x7f0803ad;

  public static final int vector_speed_2 = 0x7f0803ae;

  public static final int vector_speed_3 = 0x7f0803af;

  public static final int vector_status_light = 0x7f0803b0;

  public static final int vector_storage_location = 0x7f0803b1;

  public static final int vector_stream = 0x7f0803b2;

  public static final int vector_sub_surface_border = 0x7f0803b3;

  public static final int vector_switch_location = 0x7f0803b4;

  public static final int vector_switch_model = 0x7f0803b5;

  public static final int vector_switch_model_bg = 0x7f0803b6;

  public static final int vector_system_permission = 0x7f0803b7;

  public static final int vector_talk = 0x7f0803b8;

  public static final int vector_talk_off = 0x7f0803b9;

  public static final int vector_talk_on = 0x7f0803ba;

  public static final int vector_tf_filter = 0x7f0803bb;

  public static final int vector_tf_help = 0x7f0803bc;

  public static final int vector_tf_info = 0x7f0803bd;

  public static final int vector_tf_playback = 0x7f0803be;

  public static final int vector_tf_recording_setting = 0x7f0803bf;

  public static final int vector_trace_auto = 0x7f0803c0;

  public static final int vector_trace_close = 0x7f0803c1;

  public static final int vector_trace_linkage = 0x7f0803c2;

  public static final int vector_trace_open = 0x7f0803c3;

  public static final int vector_trial_device_select = 0x7f0803c4;

  public static final int vector_trial_device_unselect = 0x7f0803c5;

  public static final int vector_update_dialog_close = 0x7f0803c6;

  public static final int vector_update_fireware = 0x7f0803c7;

  public static final int vector_updating = 0x7f0803c8;

  public static final int vector_upgrade_state_success = 0x7f0803c9;

  public static final int vector_upgrade_timer = 0x7f0803ca;

  public static final int vector_uuid_copy = 0x7f0803cb;

  public static final int vector_value_added = 0x7f0803cc;

  public static final int vector_video_list_filter = 0x7f0803cd;

  public static final int vector_voice = 0x7f0803ce;

  public static final int vector_voice_access = 0x7f0803cf;

  public static final int vector_voice_off = 0x7f0803d0;

  public static final int vector_voice_on = 0x7f0803d1;

  public static final int vector_volum_talk = 0x7f0803d2;

  public static final int vector_volume = 0x7f0803d3;

  /**
   * The eleven vector_wifi fields show prefix ordering again: vector_wifi 0x3d4, bad 0x3d5, conn
   * 0x3d6, offline 0x3d7, online 0x3d8, and then online_bad, online_strong and online_weak before
   * signal, strong and weak, ending at 0x3de.
   */
  public static final int vector_wifi = 0x7f0803d4;

  public static final int vector_wifi_bad = 0x7f0803d5;

  public static final int vector_wifi_conn = 0x7f0803d6;

  public static final int vector_wifi_offline = 0x7f0803d7;

  public static final int vector_wifi_online = 0x7f0803d8;

  public static final int vector_wifi_online_bad = 0x7f0803d9;

  public static final int vector_wifi_online_strong = 0x7f0803da;

  public static final int vector_wifi_online_weak = 0x7f0803db;

  public static final int vector_wifi_signal = 0x7f0803dc;

  public static final int vector_wifi_strong = 0x7f0803dd;

  public static final int vector_wifi_weak = 0x7f0803de;

  public static final int vector_work_plan = 0x7f0803df;

  public static final int vector_zone_help = 0x7f0803e0;

  /**
   * The three voice_ctrl_ fields follow every vector_ name because 'e' sorts below 'o' at the
   * second letter. They take 0x3e1 through 0x3e3.
   */
  public static final int voice_ctrl_amazon = 0x7f0803e1;

  public static final int voice_ctrl_google = 0x7f0803e2;

  public static final int voice_ctrl_tmall = 0x7f0803e3;

  public static final int webview_progress_style = 0x7f0803e4;

  public static final int white_radius = 0x7f0803e5;

  public static final int wired_tip1 = 0x7f0803e6;

  public static final int wired_tip2 = 0x7f0803e7;

  /**
   * This field holds the highest value, 0x7f0803e8, which is 2131231720 in decimal. That is below
   * the int maximum 2147483647, so every value here is a positive int. The low half 0x3e8 = 1000,
   * and 1000 − 85 + 1 = 916 fields in all.
   */
  public static final int zoom_horizontal = 0x7f0803e8;

  /**
   * A private constructor and a final class mean no code outside can create or extend R$drawable,
   * so its fields are reached only through the class name.
   */
  private R$drawable() {}
}
