/*
 * Holds 847 named int identifiers as public static final fields of a class that can neither be
 * instantiated nor subclassed, so it keeps no state and needs no order of calls. Other code reads
 * a constant by its name. Each field is a constant variable set from a literal, so the Java
 * compiler copies its value into every class that refers to it, and a changed value only reaches
 * that code once it is recompiled as well. Names run in ascending character-code order and the
 * values rise strictly down the list, from 2131361793 to 2131363609.
 */
package com.calviza.app.playarea;

/**
 * Being final with only static constant members, the class works as a namespace that nothing can
 * extend. Each field is a compile-time constant, so it may be used as a case label in a switch on
 * an int. Comparing two of them with == compares plain int values.
 */
public final class R$id {
    /**
     * Names that start with an upper-case letter come first because the list is ordered by
     * character code, and 'A' to 'Z' sort before 'a' to 'z'. BOTTOM_END precedes
     * BaseQuickAdapter_databinding_support because 'O' is below 'a'. Each step down the list
     * raises the value by at least one, so position and value agree, but the size of a step cannot
     * be read from the names.
     */
    public static final int BOTTOM_END = 2131361793;
    public static final int BOTTOM_START = 2131361794;
    /**
     * The four BaseQuickAdapter_ fields take the consecutive values 2131361795 to 2131361798,
     * while FILL, the next field, jumps to 2131361800. Neighbours differ by one in some runs and
     * by more in others, so a value has to be read from its own field and cannot be derived from
     * the one above it.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131361795;
    public static final int BaseQuickAdapter_dragging_support = 2131361796;
    public static final int BaseQuickAdapter_swiping_support = 2131361797;
    public static final int BaseQuickAdapter_viewholder_support = 2131361798;
    /**
     * FILL (2131361800) and the lower-case fill further down (2131362027) are separate fields with
     * separate values, because Java names are case-sensitive. Writing the wrong capitalisation
     * still compiles, but it yields the other identifier.
     */
    public static final int FILL = 2131361800;
    public static final int Gun = 2131361802;
    public static final int NO_DEBUG = 2131361804;
    public static final int SHOW_ALL = 2131361807;
    public static final int SHOW_PATH = 2131361808;
    public static final int SHOW_PROGRESS = 2131361809;
    public static final int STROKE = 2131361810;
    public static final int TOP_END = 2131361812;
    public static final int TOP_START = 2131361813;
    /**
     * From accelerate onward every name begins with a lower-case letter, so this is where the
     * character-code order crosses from upper to lower case. accelerate takes 2131361815, above
     * TOP_START's 2131361813 just before it.
     */
    public static final int accelerate = 2131361815;
    public static final int accessibility_action_clickable_span = 2131361816;
    /**
     * The 32 accessibility_custom_action_ fields follow the string order of their suffixes, not
     * numeric order. _0 is 2131361817 and _1 is 2131361818. Then _10 through _19 take 2131361819
     * to 2131361828, and only after them does _2 get 2131361829, followed by _20. So the value of
     * _N is not the value of _0 plus N: for N = 2 that sum gives 2131361819, which belongs to _10.
     */
    public static final int accessibility_custom_action_0 = 2131361817;
    public static final int accessibility_custom_action_1 = 2131361818;
    public static final int accessibility_custom_action_10 = 2131361819;
    public static final int accessibility_custom_action_11 = 2131361820;
    public static final int accessibility_custom_action_12 = 2131361821;
    public static final int accessibility_custom_action_13 = 2131361822;
    public static final int accessibility_custom_action_14 = 2131361823;
    public static final int accessibility_custom_action_15 = 2131361824;
    public static final int accessibility_custom_action_16 = 2131361825;
    public static final int accessibility_custom_action_17 = 2131361826;
    public static final int accessibility_custom_action_18 = 2131361827;
    public static final int accessibility_custom_action_19 = 2131361828;
    public static final int accessibility_custom_action_2 = 2131361829;
    public static final int accessibility_custom_action_20 = 2131361830;
    public static final int accessibility_custom_action_21 = 2131361831;
    public static final int accessibility_custom_action_22 = 2131361832;
    public static final int accessibility_custom_action_23 = 2131361833;
    public static final int accessibility_custom_action_24 = 2131361834;
    public static final int accessibility_custom_action_25 = 2131361835;
    public static final int accessibility_custom_action_26 = 2131361836;
    public static final int accessibility_custom_action_27 = 2131361837;
    public static final int accessibility_custom_action_28 = 2131361838;
    public static final int accessibility_custom_action_29 = 2131361839;
    /**
     * _3 gets 2131361840 between _29 and _30 for the same string-order reason. _4 through _9 then
     * close the run with 2131361843 to 2131361848, one apart.
     */
    public static final int accessibility_custom_action_3 = 2131361840;
    public static final int accessibility_custom_action_30 = 2131361841;
    public static final int accessibility_custom_action_31 = 2131361842;
    public static final int accessibility_custom_action_4 = 2131361843;
    public static final int accessibility_custom_action_5 = 2131361844;
    public static final int accessibility_custom_action_6 = 2131361845;
    public static final int accessibility_custom_action_7 = 2131361846;
    public static final int accessibility_custom_action_8 = 2131361847;
    public static final int accessibility_custom_action_9 = 2131361848;
    public static final int action_bar = 2131361849;
    public static final int action_bar_activity_content = 2131361850;
    public static final int action_bar_container = 2131361851;
    public static final int action_bar_root = 2131361852;
    public static final int action_bar_spinner = 2131361853;
    public static final int action_bar_subtitle = 2131361854;
    public static final int action_bar_title = 2131361855;
    public static final int action_container = 2131361856;
    public static final int action_context_bar = 2131361857;
    public static final int action_divider = 2131361858;
    public static final int action_image = 2131361859;
    public static final int action_menu_divider = 2131361860;
    public static final int action_menu_presenter = 2131361861;
    public static final int action_mode_bar = 2131361862;
    public static final int action_mode_bar_stub = 2131361863;
    public static final int action_mode_close_button = 2131361864;
    public static final int action_text = 2131361865;
    public static final int actions = 2131361866;
    public static final int activity_chooser_view_content = 2131361867;
    public static final int add = 2131361868;
    public static final int aimLineView = 2131361873;
    public static final int album_date_item_check_tv = 2131361874;
    public static final int album_date_item_date_tv = 2131361875;
    public static final int album_image_item_check_iv = 2131361876;
    public static final int album_image_item_fl = 2131361877;
    public static final int album_image_item_image_iv = 2131361878;
    public static final int album_video_item_check_iv = 2131361879;
    public static final int album_video_item_image_iv = 2131361880;
    public static final int album_video_item_play_iv = 2131361881;
    public static final int alertTitle = 2131361882;
    public static final int aligned = 2131361883;
    public static final int animateToEnd = 2131361886;
    public static final int animateToStart = 2131361887;
    public static final int animationView = 2131361888;
    public static final int asConfigured = 2131361890;
    public static final int async = 2131361891;
    public static final int auto = 2131361892;
    public static final int autoComplete = 2131361893;
    public static final int autoCompleteToEnd = 2131361894;
    public static final int autoCompleteToStart = 2131361895;
    public static final int automatic = 2131361897;
    public static final int barrier = 2131361898;
    public static final int baseline = 2131361899;
    public static final int blocking = 2131361908;
    public static final int bottom = 2131361909;
    public static final int bounce = 2131361910;
    public static final int btn_enter = 2131361911;
    public static final int btn_exit = 2131361912;
    public static final int buttonPanel = 2131361913;
    public static final int cancel_button = 2131361915;
    public static final int cbNoMoreReminders = 2131361920;
    public static final int center = 2131361928;
    public static final int chain = 2131361931;
    public static final int checkbox = 2131361934;
    public static final int checked = 2131361935;
    public static final int chip = 2131361936;
    /**
     * chip1 to chip3 take 2131361937 to 2131361939, right after chip at 2131361936, because a name
     * that is a prefix of another sorts before it. chip_group follows at 2131361940 since '_' has
     * a higher code than any digit. With single-digit suffixes, string order and numeric order
     * agree here.
     */
    public static final int chip1 = 2131361937;
    public static final int chip2 = 2131361938;
    public static final int chip3 = 2131361939;
    public static final int chip_group = 2131361940;
    public static final int chronometer = 2131361941;
    public static final int circle_center = 2131361942;
    public static final int clBallS = 2131361943;
    public static final int clNexHt = 2131361948;
    public static final int clPlayArea = 2131361949;
    public static final int clUgo = 2131361951;
    public static final int clZoomTimes = 2131361952;
    public static final int clZoomTimes2 = 2131361953;
    public static final int clZoomTimes3 = 2131361954;
    public static final int clear_text = 2131361955;
    public static final int clockwise = 2131361958;
    public static final int confirm_button = 2131361963;
    public static final int container = 2131361964;
    public static final int content = 2131361965;
    public static final int contentPanel = 2131361966;
    public static final int contiguous = 2131361967;
    public static final int coordinator = 2131361968;
    public static final int cos = 2131361969;
    public static final int counterclockwise = 2131361970;
    public static final int custom = 2131361971;
    public static final int customPanel = 2131361972;
    public static final int cut = 2131361973;
    public static final int date_picker_actions = 2131361977;
    public static final int decelerate = 2131361978;
    public static final int decelerateAndComplete = 2131361979;
    public static final int decor_content_parent = 2131361983;
    public static final int default_activity_button = 2131361984;
    public static final int deltaRelative = 2131361985;
    public static final int design_bottom_sheet = 2131361987;
    public static final int design_menu_item_action_area = 2131361988;
    public static final int design_menu_item_action_area_stub = 2131361989;
    public static final int design_menu_item_text = 2131361990;
    public static final int design_navigation_view = 2131361991;
    public static final int dialog_button = 2131361992;
    public static final int disjoint = 2131361998;
    public static final int dragDown = 2131361999;
    public static final int dragEnd = 2131362000;
    public static final int dragLeft = 2131362001;
    public static final int dragRight = 2131362002;
    public static final int dragStart = 2131362003;
    public static final int dragUp = 2131362004;
    public static final int dropdown_menu = 2131362005;
    public static final int easeIn = 2131362006;
    public static final int easeInOut = 2131362007;
    public static final int easeOut = 2131362008;
    public static final int edit_query = 2131362009;
    public static final int elastic = 2131362010;
    public static final int end = 2131362013;
    public static final int endToStart = 2131362014;
    public static final int et = 2131362017;
    public static final int etcontent = 2131362022;
    public static final int expand_activities_button = 2131362024;
    public static final int expanded_menu = 2131362025;
    public static final int fade = 2131362026;
    public static final int fill = 2131362027;
    public static final int filled = 2131362030;
    public static final int fixed = 2131362032;
    public static final int fl1 = 2131362033;
    public static final int flBgDirectionLand = 2131362035;
    public static final int flContainer = 2131362036;
    public static final int flGroup = 2131362039;
    public static final int flInvalidNetwork = 2131362040;
    public static final int flPtzDirectionLand = 2131362044;
    public static final int flPtzLand = 2131362045;
    public static final int flPtzMainContextLand = 2131362047;
    public static final int flPtzTip = 2131362048;
    public static final int flPtzTipLand = 2131362049;
    public static final int flSingle = 2131362050;
    public static final int flSvBall = 2131362052;
    public static final int flSvGun = 2131362053;
    public static final int flVoice = 2131362054;
    public static final int flip = 2131362060;
    public static final int floating = 2131362061;
    public static final int forever = 2131362062;
    public static final int ghost_view = 2131362064;
    public static final int ghost_view_holder = 2131362065;
    public static final int glide_custom_view_target_tag = 2131362066;
    public static final int gone = 2131362067;
    public static final int group = 2131362070;
    public static final int group_divider = 2131362071;
    public static final int guideline = 2131362074;
    public static final int hardware = 2131362075;
    public static final int header_title = 2131362076;
    public static final int home = 2131362078;
    public static final int honorRequest = 2131362080;
    public static final int horizontal = 2131362081;
    public static final int icon = 2131362082;
    public static final int icon_group = 2131362083;
    public static final int ignore = 2131362086;
    public static final int ignoreRequest = 2131362087;
    public static final int image = 2131362088;
    public static final int imageView = 2131362089;
    public static final int info = 2131362090;
    public static final int inside = 2131362091;
    public static final int invisible = 2131362092;
    public static final int inward = 2131362093;
    public static final int italic = 2131362094;
    /**
     * item_code_iv1 through item_code_iv6 fill the six consecutive values 2131362095 to
     * 2131362100, one per suffix in order. item_touch_helper_previous_elevation follows at
     * 2131362101 because, after the shared item_ prefix, 'c' sorts before 't'.
     */
    public static final int item_code_iv1 = 2131362095;
    public static final int item_code_iv2 = 2131362096;
    public static final int item_code_iv3 = 2131362097;
    public static final int item_code_iv4 = 2131362098;
    public static final int item_code_iv5 = 2131362099;
    public static final int item_code_iv6 = 2131362100;
    public static final int item_touch_helper_previous_elevation = 2131362101;
    public static final int ivAuto = 2131362103;
    public static final int ivAutoTrace = 2131362104;
    public static final int ivBrandNexHt = 2131362106;
    public static final int ivBrandUgo = 2131362107;
    public static final int ivClose = 2131362109;
    public static final int ivCloseTrace = 2131362110;
    public static final int ivDeviceIcon = 2131362112;
    public static final int ivDot1 = 2131362113;
    public static final int ivDot2 = 2131362114;
    public static final int ivImage = 2131362117;
    public static final int ivImageNexHT = 2131362118;
    public static final int ivImageUgo = 2131362119;
    public static final int ivLinkageTrace = 2131362120;
    public static final int ivNotTrace = 2131362121;
    public static final int ivOpenTrace = 2131362122;
    public static final int ivSwitch = 2131362127;
    public static final int ivTime = 2131362128;
    public static final int jumpToEnd = 2131362130;
    public static final int jumpToStart = 2131362131;
    public static final int labeled = 2131362132;
    public static final int layout = 2131362134;
    public static final int layout_to_do = 2131362135;
    public static final int left = 2131362136;
    public static final int leftToRight = 2131362137;
    public static final int line = 2131362139;
    /**
     * line1 and line3 hold the adjacent values 2131362140 and 2131362141 even though their
     * suffixes differ by two. This is another case where a numeric suffix says nothing about the
     * value.
     */
    public static final int line1 = 2131362140;
    public static final int line3 = 2131362141;
    public static final int linear = 2131362142;
    public static final int listMode = 2131362143;
    public static final int list_item = 2131362144;
    public static final int llAds = 2131362146;
    public static final int llAll = 2131362150;
    public static final int llBottomFuncBar = 2131362152;
    public static final int llCamDisplayTypeChange = 2131362153;
    public static final int llCloudNotActivate = 2131362155;
    public static final int llCloudVideo = 2131362156;
    public static final int llContent = 2131362158;
    public static final int llDisplayState = 2131362161;
    public static final int llEndTime = 2131362162;
    public static final int llExtraBar = 2131362163;
    public static final int llMute = 2131362169;
    public static final int llNoMoreReminders = 2131362171;
    public static final int llOtherFunction = 2131362175;
    public static final int llPip = 2131362177;
    public static final int llRecording = 2131362178;
    public static final int llScreenTypeChange = 2131362181;
    public static final int llSwitch = 2131362184;
    public static final int llTalk = 2131362185;
    public static final int llTime = 2131362186;
    public static final int llVolume = 2131362187;
    /**
     * ll_id falls after llVolume and before llprompt because the code of '_' lies between the
     * upper-case and the lower-case letters. The same rule places tv_note after tvWelcomeNewBrand
     * and view_offset_helper after viewOpenTrace.
     */
    public static final int ll_id = 2131362193;
    public static final int llprompt = 2131362199;
    /**
     * From lnrDragTip down to multiply, 62 fields hold the 62 consecutive values 2131362201 to
     * 2131362262 with no larger step between neighbours.
     */
    public static final int lnrDragTip = 2131362201;
    public static final int lnrZoomTip = 2131362202;
    /**
     * load_more_load_end_view and load_more_load_fail_view come before load_more_loading_view
     * (2131362203, 2131362204, 2131362205). After the shared load_more_load text, '_' sorts before
     * 'i'.
     */
    public static final int load_more_load_end_view = 2131362203;
    public static final int load_more_load_fail_view = 2131362204;
    public static final int load_more_loading_view = 2131362205;
    public static final int loading_progress = 2131362206;
    public static final int loading_text = 2131362207;
    public static final int lottie_layer_name = 2131362208;
    public static final int masked = 2131362209;
    public static final int material_clock_display = 2131362210;
    public static final int material_clock_face = 2131362211;
    public static final int material_clock_hand = 2131362212;
    public static final int material_clock_period_am_button = 2131362213;
    public static final int material_clock_period_pm_button = 2131362214;
    public static final int material_clock_period_toggle = 2131362215;
    public static final int material_hour_text_input = 2131362216;
    public static final int material_hour_tv = 2131362217;
    public static final int material_label = 2131362218;
    public static final int material_minute_text_input = 2131362219;
    public static final int material_minute_tv = 2131362220;
    public static final int material_textinput_timepicker = 2131362221;
    public static final int material_timepicker_cancel_button = 2131362222;
    public static final int material_timepicker_container = 2131362223;
    public static final int material_timepicker_edit_text = 2131362224;
    public static final int material_timepicker_mode_button = 2131362225;
    public static final int material_timepicker_ok_button = 2131362226;
    public static final int material_timepicker_view = 2131362227;
    public static final int material_value_index = 2131362228;
    public static final int message = 2131362229;
    public static final int middle = 2131362230;
    public static final int mini = 2131362231;
    public static final int month_grid = 2131362232;
    public static final int month_navigation_bar = 2131362233;
    public static final int month_navigation_fragment_toggle = 2131362234;
    public static final int month_navigation_next = 2131362235;
    public static final int month_navigation_previous = 2131362236;
    public static final int month_title = 2131362237;
    public static final int motion_base = 2131362238;
    public static final int mtrl_anchor_parent = 2131362239;
    public static final int mtrl_calendar_day_selector_frame = 2131362240;
    public static final int mtrl_calendar_days_of_week = 2131362241;
    public static final int mtrl_calendar_frame = 2131362242;
    public static final int mtrl_calendar_main_pane = 2131362243;
    public static final int mtrl_calendar_months = 2131362244;
    public static final int mtrl_calendar_selection_frame = 2131362245;
    public static final int mtrl_calendar_text_input_frame = 2131362246;
    public static final int mtrl_calendar_year_selector_frame = 2131362247;
    public static final int mtrl_card_checked_layer_id = 2131362248;
    public static final int mtrl_child_content_container = 2131362249;
    public static final int mtrl_internal_children_alpha_tag = 2131362250;
    public static final int mtrl_motion_snapshot_view = 2131362251;
    public static final int mtrl_picker_fullscreen = 2131362252;
    public static final int mtrl_picker_header = 2131362253;
    public static final int mtrl_picker_header_selection_text = 2131362254;
    public static final int mtrl_picker_header_title_and_selection = 2131362255;
    public static final int mtrl_picker_header_toggle = 2131362256;
    public static final int mtrl_picker_text_input_date = 2131362257;
    public static final int mtrl_picker_text_input_range_end = 2131362258;
    public static final int mtrl_picker_text_input_range_start = 2131362259;
    public static final int mtrl_picker_title_text = 2131362260;
    public static final int mtrl_view_tag_bottom_padding = 2131362261;
    public static final int multiply = 2131362262;
    public static final int navigation_header_container = 2131362269;
    public static final int none = 2131362273;
    public static final int normal = 2131362274;
    public static final int notification_background = 2131362275;
    public static final int notification_main_column = 2131362276;
    public static final int notification_main_column_container = 2131362277;
    public static final int off = 2131362279;
    public static final int on = 2131362280;
    public static final int outline = 2131362281;
    public static final int outward = 2131362282;
    public static final int packed = 2131362283;
    public static final int parallax = 2131362284;
    public static final int parent = 2131362285;
    public static final int parentPanel = 2131362286;
    public static final int parentRelative = 2131362287;
    public static final int parent_matrix = 2131362288;
    public static final int password_toggle = 2131362297;
    public static final int path = 2131362298;
    public static final int pathRelative = 2131362299;
    public static final int percent = 2131362301;
    public static final int pin = 2131362302;
    public static final int position = 2131362303;
    public static final int postLayout = 2131362304;
    public static final int progressBar = 2131362306;
    public static final int progress_circular = 2131362307;
    public static final int progress_horizontal = 2131362308;
    public static final int radio = 2131362310;
    public static final int rectangles = 2131362312;
    public static final int restart = 2131362315;
    public static final int reverse = 2131362318;
    public static final int reverseSawtooth = 2131362319;
    public static final int right = 2131362320;
    public static final int rightToLeft = 2131362321;
    public static final int right_icon = 2131362322;
    public static final int right_side = 2131362323;
    public static final int rlGallery = 2131362324;
    public static final int rlPlayArea = 2131362325;
    public static final int rlPlayAreaLand = 2131362326;
    public static final int rounded = 2131362328;
    public static final int row_index_key = 2131362330;
    public static final int rvList = 2131362333;
    public static final int save_non_transition_alpha = 2131362335;
    public static final int save_overlay_view = 2131362336;
    public static final int sawtooth = 2131362337;
    public static final int scale = 2131362338;
    public static final int screen = 2131362339;
    public static final int scrollIndicatorDown = 2131362341;
    public static final int scrollIndicatorUp = 2131362342;
    public static final int scrollView = 2131362343;
    public static final int scrollable = 2131362344;
    public static final int search_badge = 2131362345;
    public static final int search_bar = 2131362346;
    public static final int search_button = 2131362349;
    public static final int search_close_btn = 2131362350;
    public static final int search_edit_frame = 2131362351;
    public static final int search_go_btn = 2131362352;
    public static final int search_mag_icon = 2131362353;
    public static final int search_plate = 2131362354;
    public static final int search_src_text = 2131362355;
    public static final int search_voice_btn = 2131362356;
    public static final int select_dialog_listview = 2131362357;
    public static final int selected = 2131362358;
    public static final int selection_type = 2131362359;
    public static final int shortcut = 2131362361;
    public static final int sin = 2131362366;
    public static final int slide = 2131362368;
    public static final int snackbar_action = 2131362369;
    public static final int snackbar_text = 2131362370;
    public static final int software = 2131362373;
    public static final int spacer = 2131362377;
    public static final int spline = 2131362379;
    public static final int split_action_bar = 2131362380;
    public static final int spread = 2131362381;
    public static final int spread_inside = 2131362382;
    public static final int square = 2131362383;
    public static final int src_atop = 2131362384;
    public static final int src_in = 2131362385;
    public static final int src_over = 2131362386;
    public static final int standard = 2131362387;
    public static final int start = 2131362388;
    public static final int startHorizontal = 2131362389;
    public static final int startToEnd = 2131362390;
    public static final int startVertical = 2131362391;
    public static final int staticLayout = 2131362392;
    public static final int staticPostLayout = 2131362393;
    public static final int stop = 2131362394;
    public static final int stretch = 2131362395;
    public static final int submenuarrow = 2131362396;
    public static final int submit_area = 2131362397;
    /**
     * The eight sv fields take 2131362398 to 2131362405 in a row. svBall precedes svBallS as its
     * prefix, and svGun precedes svGunBottom and svGunTop for the same reason, with 'B' before 'T'
     * settling the order of those two.
     */
    public static final int svBall = 2131362398;
    public static final int svBallS = 2131362399;
    public static final int svContent = 2131362400;
    public static final int svGun = 2131362401;
    public static final int svGunBottom = 2131362402;
    public static final int svGunTop = 2131362403;
    public static final int svUnitGunBig = 2131362404;
    public static final int svUnitGunSmall = 2131362405;
    public static final int tabMode = 2131362406;
    public static final int tag_accessibility_actions = 2131362407;
    public static final int tag_accessibility_clickable_spans = 2131362408;
    public static final int tag_accessibility_heading = 2131362409;
    public static final int tag_accessibility_pane_title = 2131362410;
    public static final int tag_screen_reader_focusable = 2131362414;
    public static final int tag_transition_group = 2131362416;
    public static final int tag_unhandled_key_event_manager = 2131362417;
    public static final int tag_unhandled_key_listeners = 2131362418;
    public static final int test_checkbox_android_button_tint = 2131362420;
    public static final int test_checkbox_app_button_tint = 2131362421;
    public static final int test_radiobutton_android_button_tint = 2131362422;
    public static final int test_radiobutton_app_button_tint = 2131362423;
    /**
     * text (2131362424) and text2 (2131362425) precede textSpacerNoButtons (2131362427) because
     * the digit '2' has a lower code than the upper-case 'S'.
     */
    public static final int text = 2131362424;
    public static final int text2 = 2131362425;
    public static final int textSpacerNoButtons = 2131362427;
    public static final int textSpacerNoTitle = 2131362428;
    public static final int text_input_end_icon = 2131362432;
    public static final int text_input_error_icon = 2131362433;
    public static final int text_input_start_icon = 2131362434;
    public static final int textinput_counter = 2131362435;
    public static final int textinput_error = 2131362436;
    public static final int textinput_helper_text = 2131362437;
    public static final int textinput_placeholder = 2131362438;
    public static final int textinput_prefix_text = 2131362439;
    public static final int textinput_suffix_text = 2131362440;
    public static final int time = 2131362441;
    public static final int title = 2131362442;
    public static final int titleDividerNoCustom = 2131362443;
    public static final int title_template = 2131362444;
    /**
     * top, topPanel and touch_outside take 2131362446 to 2131362448. top is a prefix of topPanel,
     * and after "to" the letter 'p' sorts before 'u'.
     */
    public static final int top = 2131362446;
    public static final int topPanel = 2131362447;
    public static final int touch_outside = 2131362448;
    public static final int transition_current_scene = 2131362451;
    public static final int transition_layout_save = 2131362452;
    public static final int transition_position = 2131362453;
    public static final int transition_scene_layoutid_cache = 2131362454;
    public static final int transition_transform = 2131362455;
    public static final int transparentCoverForSmall = 2131362456;
    public static final int triangle = 2131362457;
    public static final int tvAutoTrace = 2131362460;
    public static final int tvAutoTraceHint = 2131362461;
    public static final int tvCalibration = 2131362462;
    public static final int tvCancel = 2131362464;
    public static final int tvCloseTrace = 2131362465;
    public static final int tvCloseTraceHint = 2131362466;
    public static final int tvConfirm = 2131362467;
    public static final int tvContent = 2131362468;
    public static final int tvContent1 = 2131362469;
    public static final int tvContent2 = 2131362470;
    public static final int tvContent3 = 2131362471;
    public static final int tvContentNexHt = 2131362472;
    public static final int tvContentUgo = 2131362473;
    public static final int tvHint = 2131362479;
    public static final int tvHintText = 2131362480;
    public static final int tvLeftButton = 2131362483;
    public static final int tvLinkageTrace = 2131362484;
    public static final int tvLinkageTraceHint = 2131362485;
    public static final int tvMute = 2131362486;
    public static final int tvName = 2131362487;
    public static final int tvNotTrace = 2131362488;
    public static final int tvNotTraceHint = 2131362489;
    public static final int tvNotYet = 2131362490;
    public static final int tvOpenTrace = 2131362491;
    public static final int tvOpenTraceHint = 2131362492;
    public static final int tvPrompt = 2131362493;
    public static final int tvRightButton = 2131362496;
    public static final int tvSingle = 2131362502;
    public static final int tvStartNewBrand = 2131362503;
    public static final int tvSwitch = 2131362504;
    public static final int tvTitle = 2131362505;
    public static final int tvTitleNexHt = 2131362506;
    public static final int tvTitleUgo = 2131362507;
    public static final int tvWelcomeNewBrand = 2131362508;
    public static final int tv_note = 2131362511;
    public static final int tv_privacy_tips = 2131362512;
    public static final int tv_prompt = 2131362513;
    public static final int tv_title = 2131362514;
    public static final int unchecked = 2131362515;
    public static final int uniform = 2131362516;
    public static final int unlabeled = 2131362517;
    public static final int up = 2131362518;
    public static final int utvBottomIconView = 2131362520;
    public static final int utvLeftIconView = 2131362521;
    public static final int utvRightIconView = 2131362522;
    public static final int utvTopIconView = 2131362523;
    /**
     * v4gTraffic, at 2131362527, opens the v block ahead of vAddPoint because the digit '4' sorts
     * before any letter. From here down to vZoomTwentyHView, every name is v followed by a digit
     * or an upper-case letter.
     */
    public static final int v4gTraffic = 2131362527;
    public static final int vAddPoint = 2131362536;
    public static final int vAimLine = 2131362542;
    public static final int vAimLine3 = 2131362543;
    public static final int vAlarmZone = 2131362549;
    public static final int vAlarmZone1 = 2131362550;
    public static final int vAlarmZone2 = 2131362551;
    public static final int vAlarmZone3 = 2131362552;
    public static final int vAlarmZone4 = 2131362553;
    public static final int vAll = 2131362561;
    public static final int vAlwaysClosed = 2131362562;
    public static final int vAmazing = 2131362563;
    public static final int vAutoSensitive = 2131362579;
    public static final int vBack = 2131362581;
    public static final int vBall = 2131362585;
    public static final int vBatteryChargeingImg = 2131362587;
    public static final int vBatteryIcon = 2131362588;
    public static final int vBatteryPersent = 2131362589;
    public static final int vBgDirectionDownLand = 2131362596;
    public static final int vBgDirectionLeftLand = 2131362598;
    public static final int vBgDirectionRightLand = 2131362600;
    public static final int vBgDirectionUpLand = 2131362602;
    public static final int vBottomContainer = 2131362610;
    public static final int vBottomContainer1 = 2131362611;
    public static final int vBottomContainer2 = 2131362612;
    public static final int vBottomLeftContainer = 2131362613;
    public static final int vBottomRightContainer = 2131362614;
    public static final int vBps = 2131362617;
    public static final int vCalendarPicker = 2131362629;
    public static final int vCalendarView = 2131362630;
    public static final int vCamChangeIcon = 2131362631;
    public static final int vCancel = 2131362633;
    public static final int vCancelPtzLand = 2131362634;
    public static final int vCapture = 2131362635;
    public static final int vCheck = 2131362645;
    public static final int vClearImg = 2131362656;
    public static final int vClearPoint = 2131362657;
    public static final int vClickAnim = 2131362661;
    public static final int vClickAnim3 = 2131362662;
    public static final int vClickAnimForBall = 2131362663;
    public static final int vClip = 2131362665;
    public static final int vClose = 2131362676;
    public static final int vCloud = 2131362677;
    public static final int vCloudActivateHint = 2131362678;
    public static final int vCloudVideoList = 2131362691;
    public static final int vComment = 2131362693;
    public static final int vCommentEdit = 2131362694;
    public static final int vCommit = 2131362695;
    public static final int vCommitBackGround = 2131362696;
    public static final int vCommitEditAll = 2131362697;
    public static final int vCommitText = 2131362698;
    public static final int vConfirm = 2131362699;
    public static final int vContainer = 2131362704;
    public static final int vContainer1 = 2131362705;
    public static final int vContainer2 = 2131362706;
    /**
     * vContent (2131362707) comes first as a prefix of the next four names. After vContent the
     * next character decides the order: '2' (code 50) is below 'T' (84), which is below '_' (95).
     * So vContent2 and vContent2_imageTip come first, then vContentTitle, then vContent_imageTip
     * at 2131362712.
     */
    public static final int vContent = 2131362707;
    public static final int vContent2 = 2131362709;
    public static final int vContent2_imageTip = 2131362710;
    public static final int vContentTitle = 2131362711;
    public static final int vContent_imageTip = 2131362712;
    public static final int vContinue = 2131362714;
    public static final int vCount = 2131362716;
    public static final int vDefinition = 2131362730;
    public static final int vDefinitionLayout = 2131362731;
    public static final int vDeviceList = 2131362743;
    public static final int vDeviceName = 2131362750;
    public static final int vDialogHint = 2131362753;
    public static final int vDialogTitle = 2131362754;
    public static final int vDisband = 2131362755;
    public static final int vDragContainer = 2131362771;
    public static final int vDragContainer3 = 2131362772;
    public static final int vDragIcon = 2131362773;
    public static final int vDragIcon3 = 2131362774;
    public static final int vDragIconForBall = 2131362775;
    public static final int vDragLayout = 2131362776;
    public static final int vDragLayout3 = 2131362777;
    public static final int vDragLayoutForBall = 2131362778;
    public static final int vDropIcon = 2131362779;
    public static final int vDropText = 2131362780;
    public static final int vDropTipLayout = 2131362781;
    public static final int vEdit = 2131362782;
    public static final int vEditText = 2131362786;
    public static final int vEndTime = 2131362790;
    public static final int vExperience = 2131362794;
    public static final int vExtraLayout = 2131362798;
    public static final int vFeedBack = 2131362805;
    public static final int vFeedBackText1 = 2131362810;
    public static final int vFeedBackText2 = 2131362811;
    public static final int vFinish = 2131362818;
    public static final int vFold = 2131362829;
    public static final int vFoldIcon = 2131362830;
    public static final int vFoldTip = 2131362831;
    public static final int vFullScreen = 2131362836;
    public static final int vFullScreenIcon = 2131362837;
    public static final int vFuncContainer = 2131362842;
    public static final int vFuncHint = 2131362845;
    public static final int vFuncIcon = 2131362846;
    public static final int vFuncImg = 2131362849;
    public static final int vFuncName = 2131362851;
    public static final int vFuncParentLayout = 2131362852;
    public static final int vFuncText = 2131362857;
    public static final int vFunction = 2131362859;
    public static final int vFunctionPtzLand = 2131362860;
    public static final int vFunctionTalk = 2131362861;
    public static final int vGallery = 2131362865;
    public static final int vGateway = 2131362866;
    public static final int vGuardIcon = 2131362879;
    public static final int vGuardImage = 2131362880;
    public static final int vGuardText = 2131362881;
    public static final int vGuardTextTime = 2131362882;
    public static final int vGun = 2131362885;
    public static final int vGunBottom = 2131362886;
    public static final int vGunTop = 2131362887;
    public static final int vHintSecond = 2131362901;
    public static final int vHintSecondTracking = 2131362902;
    public static final int vHour = 2131362907;
    public static final int vIconBack = 2131362914;
    public static final int vIconHasShowAlarmZone = 2131362915;
    public static final int vIconShare = 2131362918;
    public static final int vIconShowAlarmZone = 2131362919;
    public static final int vIconSwitchVoice = 2131362921;
    public static final int vImageThree = 2131362934;
    public static final int vImageThreeTracking = 2131362935;
    public static final int vImageView = 2131362936;
    public static final int vIndicator = 2131362943;
    public static final int vInfoKb = 2131362944;
    public static final int vInput = 2131362949;
    public static final int vInvitationGroup = 2131362952;
    public static final int vInvitationImg = 2131362953;
    public static final int vInvitationText = 2131362954;
    public static final int vInviteText = 2131362955;
    public static final int vIp = 2131362956;
    public static final int vItemBottomEnd = 2131362961;
    public static final int vItemBottomStart = 2131362962;
    public static final int vItemDelete = 2131362963;
    public static final int vItemTopEnd = 2131362964;
    public static final int vItemTopStart = 2131362965;
    public static final int vKb = 2131362966;
    public static final int vLayout = 2131362969;
    public static final int vLayoutBattery = 2131362976;
    public static final int vLayoutLandVideo = 2131362987;
    public static final int vLayoutSkip = 2131362989;
    public static final int vLayoutSplit = 2131362990;
    public static final int vLayoutStatus = 2131362991;
    public static final int vLayoutSwitchModel = 2131362992;
    public static final int vLayoutTimeConfig = 2131362993;
    public static final int vLayoutVideoHolder = 2131362994;
    public static final int vLeftContainer = 2131362995;
    public static final int vList = 2131363004;
    public static final int vLlGuardImage = 2131363006;
    public static final int vLlGuardTime = 2131363007;
    public static final int vLoading = 2131363011;
    public static final int vLoadingText = 2131363012;
    public static final int vLottie = 2131363018;
    public static final int vLottieAnimationView = 2131363019;
    public static final int vMac = 2131363023;
    public static final int vMark = 2131363029;
    public static final int vMicrophone = 2131363035;
    public static final int vMinute = 2131363037;
    public static final int vMultiLensZoom = 2131363041;
    public static final int vName = 2131363046;
    public static final int vNewClearImg = 2131363056;
    public static final int vNewName = 2131363057;
    public static final int vNext = 2131363062;
    public static final int vNextDay = 2131363063;
    public static final int vNoMore = 2131363069;
    public static final int vNotReally = 2131363079;
    public static final int vOk = 2131363087;
    public static final int vOkay = 2131363088;
    public static final int vOtherFunc = 2131363095;
    public static final int vPTZControl = 2131363101;
    public static final int vPhysicalZoom = 2131363111;
    public static final int vPhysicalZoom2 = 2131363112;
    public static final int vPhysicalZoom3 = 2131363113;
    public static final int vPhysicalZoomBottom = 2131363114;
    public static final int vPhysicalZoomTop = 2131363115;
    public static final int vPipIcon = 2131363117;
    public static final int vPlayState = 2131363127;
    public static final int vPlayState2 = 2131363129;
    public static final int vPlayState3 = 2131363130;
    public static final int vPlayStateBall = 2131363131;
    public static final int vPlayStateBallS = 2131363132;
    public static final int vPlayStateGun = 2131363133;
    public static final int vPlayStateLeft = 2131363135;
    public static final int vPlayStateRight = 2131363136;
    public static final int vPlayStateSmall = 2131363137;
    public static final int vPlayStateSmallLeft = 2131363138;
    public static final int vPlayStateSmallRight = 2131363139;
    public static final int vPlayStateUnit = 2131363140;
    public static final int vPointName = 2131363172;
    public static final int vProgressBar = 2131363178;
    public static final int vPrompt = 2131363181;
    public static final int vPromptError = 2131363182;
    public static final int vPtzBottom = 2131363188;
    public static final int vPtzDirectionDownLand = 2131363191;
    public static final int vPtzDirectionLeftLand = 2131363193;
    public static final int vPtzDirectionRightLand = 2131363195;
    public static final int vPtzDirectionUpLand = 2131363197;
    public static final int vPtzIndicatorLand = 2131363200;
    public static final int vPtzLeft = 2131363201;
    public static final int vPtzMainContextLand = 2131363203;
    public static final int vPtzMainEdgeLand = 2131363205;
    public static final int vPtzRight = 2131363206;
    public static final int vPtzTop = 2131363207;
    public static final int vPwWebView = 2131363209;
    public static final int vQuit = 2131363210;
    public static final int vRecommendName = 2131363216;
    public static final int vRecord = 2131363217;
    public static final int vRecordingLength = 2131363218;
    public static final int vRecyclerView = 2131363219;
    public static final int vRestTraffic = 2131363234;
    public static final int vRestTrafficTime = 2131363235;
    public static final int vRetry = 2131363245;
    public static final int vRightContainer = 2131363248;
    public static final int vSDCardErrorTip = 2131363251;
    public static final int vScreenChangeIcon = 2131363256;
    public static final int vScreenImage = 2131363257;
    public static final int vSecondLayout = 2131363263;
    public static final int vSecurity = 2131363266;
    public static final int vSeen = 2131363273;
    public static final int vSetting = 2131363293;
    public static final int vSettingIconMore = 2131363297;
    public static final int vSettings = 2131363302;
    public static final int vShare = 2131363305;
    public static final int vSingle = 2131363342;
    public static final int vSingleLL = 2131363343;
    public static final int vSkip = 2131363345;
    public static final int vSmallGap = 2131363346;
    public static final int vSmallLayout = 2131363351;
    public static final int vSmallLayoutLeft = 2131363352;
    public static final int vSmallLayoutParent = 2131363353;
    public static final int vSmallLayoutRight = 2131363354;
    public static final int vSmallThumb = 2131363355;
    public static final int vSplitHolder = 2131363366;
    public static final int vSplitSwitch = 2131363367;
    public static final int vSplitSwitchIcon = 2131363368;
    public static final int vSplitViewIcon = 2131363369;
    /**
     * vSplith follows vSplitViewIcon, 2131363370 after 2131363369, because the lower-case 'h' has
     * a higher code than the upper-case 'V', although a case-insensitive order would put it first.
     */
    public static final int vSplith = 2131363370;
    public static final int vStartTime = 2131363371;
    public static final int vStateBottom = 2131363373;
    public static final int vStateTop = 2131363377;
    public static final int vSurfaceBottom = 2131363398;
    public static final int vSurfaceLeft = 2131363402;
    public static final int vSurfaceRight = 2131363404;
    public static final int vSurfaceSmallLeft = 2131363405;
    public static final int vSurfaceSmallRight = 2131363406;
    public static final int vSurfaceTop = 2131363407;
    public static final int vSwitchAlarmZone = 2131363411;
    public static final int vSwitchLocation = 2131363414;
    public static final int vSwitchLocation3 = 2131363415;
    public static final int vSwitchLocationUnit = 2131363416;
    public static final int vSwitchRegion = 2131363417;
    public static final int vSwitchVoice = 2131363419;
    public static final int vTalk = 2131363424;
    public static final int vText = 2131363427;
    public static final int vTextContent = 2131363437;
    public static final int vThirdContainer = 2131363448;
    public static final int vThumbFlag = 2131363450;
    public static final int vThumbFlag2 = 2131363451;
    public static final int vThumbnail = 2131363452;
    public static final int vTime = 2131363455;
    /**
     * The vTip group shows the whole ordering rule in one place. After the bare vTip come the
     * digit suffixes 2 to 4, then the upper-case ones Ptz and Three, then _confirm, and last the
     * lower-case s of vTips. The values run from 2131363461 to 2131363471 with a single step of
     * two, from 2131363464 to 2131363466.
     */
    public static final int vTip = 2131363461;
    public static final int vTip2 = 2131363462;
    public static final int vTip3 = 2131363463;
    public static final int vTip4 = 2131363464;
    public static final int vTipPtz = 2131363466;
    public static final int vTipPtzLand = 2131363467;
    public static final int vTipThree = 2131363468;
    public static final int vTipThreeTracking = 2131363469;
    public static final int vTip_confirm = 2131363470;
    public static final int vTips = 2131363471;
    public static final int vTitle = 2131363472;
    public static final int vTitleBar = 2131363474;
    public static final int vTitleContainer = 2131363475;
    public static final int vTitleContent = 2131363476;
    public static final int vTopContainer = 2131363485;
    public static final int vUnitGunBig = 2131363500;
    public static final int vUnitGunSmall = 2131363502;
    public static final int vUnitGunSmallBorder = 2131363503;
    public static final int vUnseen = 2131363504;
    public static final int vUpdateText = 2131363505;
    /**
     * The nine vVideoLayout fields hold the unbroken run 2131363528 to 2131363536. The bare name
     * and its digit suffixes 2 and 3 come before Full1, Full2, Left, Right, Small and Unit.
     */
    public static final int vVideoLayout = 2131363528;
    public static final int vVideoLayout2 = 2131363529;
    public static final int vVideoLayout3 = 2131363530;
    public static final int vVideoLayoutFull1 = 2131363531;
    public static final int vVideoLayoutFull2 = 2131363532;
    public static final int vVideoLayoutLeft = 2131363533;
    public static final int vVideoLayoutRight = 2131363534;
    public static final int vVideoLayoutSmall = 2131363535;
    public static final int vVideoLayoutUnit = 2131363536;
    public static final int vVideoSelect = 2131363540;
    public static final int vVideoSelect2 = 2131363541;
    public static final int vVideoSurface = 2131363542;
    public static final int vVideoSurface2 = 2131363543;
    public static final int vVideoSurface3 = 2131363544;
    public static final int vVideoSurfaceSmall = 2131363545;
    public static final int vVideoSurfaceUnit = 2131363546;
    public static final int vViewPager = 2131363548;
    public static final int vVolume = 2131363550;
    public static final int vWifiName = 2131363556;
    public static final int vWifiPassword = 2131363557;
    public static final int vZoomButton = 2131363561;
    public static final int vZoomButtonFull = 2131363562;
    public static final int vZoomButtonNew = 2131363563;
    public static final int vZoomControl = 2131363564;
    public static final int vZoomHViewFull = 2131363566;
    public static final int vZoomLayout = 2131363568;
    public static final int vZoomText = 2131363570;
    public static final int vZoomTextFull = 2131363571;
    public static final int vZoomTextNew = 2131363572;
    /**
     * In the vZoomTimes group, vZoomTimesTop (2131363580) lands after all three vZoomTimesLayout
     * names because 'L' sorts before 'T'. For the same reason vZoomTimesBottom (2131363576)
     * precedes them.
     */
    public static final int vZoomTimes = 2131363573;
    public static final int vZoomTimes2 = 2131363574;
    public static final int vZoomTimes3 = 2131363575;
    public static final int vZoomTimesBottom = 2131363576;
    public static final int vZoomTimesLayout = 2131363577;
    public static final int vZoomTimesLayoutBottom = 2131363578;
    public static final int vZoomTimesLayoutTop = 2131363579;
    public static final int vZoomTimesTop = 2131363580;
    public static final int vZoomTipLayout = 2131363581;
    public static final int vZoomTwentyHView = 2131363582;
    /**
     * vertical, at 2131363585, comes after every vZ name because its second character 'e' is
     * lower-case and so above any upper-case letter. The view names and vllSettingGuard then
     * follow in the order 'e', 'i', 'l'.
     */
    public static final int vertical = 2131363585;
    public static final int viewAutoTrace = 2131363588;
    public static final int viewCloseTrace = 2131363589;
    public static final int viewLine = 2131363590;
    public static final int viewLine1 = 2131363591;
    public static final int viewLine2 = 2131363592;
    public static final int viewLinkageTrace = 2131363593;
    public static final int viewNotTrace = 2131363594;
    public static final int viewOpenTrace = 2131363595;
    public static final int view_offset_helper = 2131363597;
    public static final int view_tree_view_model_store_owner = 2131363598;
    public static final int visible = 2131363600;
    public static final int vllSettingGuard = 2131363602;
    public static final int withinBounds = 2131363605;
    public static final int wrap = 2131363606;
    public static final int wrap_content = 2131363607;
    /**
     * zero_corner_chip holds the largest value, 2131363609, which is 1816 above BOTTOM_END's
     * 2131361793. Every value in the list is positive and below Integer.MAX_VALUE, 2147483647, so
     * each fits an int without a change of sign.
     */
    public static final int zero_corner_chip = 2131363609;

    /**
     * The empty private constructor is the only constructor, so no code outside the class can
     * write new R$id(). This leaves the static fields as the whole usable surface of the type.
     */
    private R$id() {
    }
}
