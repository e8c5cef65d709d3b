/*
 * Supplies integer ids for views and view tags, one public static final int per name and no other
 * state or behaviour. In each value the top byte 0x7f marks the app's own package, the next byte
 * 0x0a is the resource type shared by every constant here, and the low 16 bits are the entry
 * index. Names appear in plain ASCII order: digits first, then uppercase letters, then the
 * underscore, then lowercase letters. The entry index climbs by one per name, from 0x0000 at ALT
 * to 0x0719 at zero_corner_chip.
 */
package com.pw.app.ipcpro;

/**
 * Final, with only a private constructor, so it is never subclassed or instantiated and only holds
 * constants. Every field is a compile-time constant, so javac copies each literal into the
 * bytecode of any class that reads it. After the values are regenerated, a caller compiled against
 * older values keeps the old numbers until it is recompiled too. Its lookups then point at
 * whichever name now owns each number.
 */
public final class R$id {
  /**
   * Entry 0x0000 holds the lowest value: 0x7f0a0000 is 127 × 16,777,216 + 10 × 65,536 =
   * 2,131,361,792. The top byte is below 0x80, so every value is a positive int and none can equal
   * a negative sentinel such as View.NO_ID (-1). Uppercase letters (0x41–0x5A) sort before
   * lowercase ones. That is why the names from ALT through TOP_START, which all begin with a
   * capital, take entries 0x0000 to 0x0015 ahead of any lowercase name.
   */
  public static final int ALT = 0x7f0a0000;

  /**
   * BOTTOM_END (0x0001) comes before BOTTOM_START (0x0002) because, at the first character where
   * they differ, 'E' (0x45) is below 'S' (0x53). TOP_END and TOP_START at 0x0014 and 0x0015 follow
   * the same rule, so each END/START pair sits at adjacent values with END first.
   */
  public static final int BOTTOM_END = 0x7f0a0001;

  public static final int BOTTOM_START = 0x7f0a0002;

  /**
   * The four BaseQuickAdapter_ names share a prefix and are ordered by the text after it. "da"
   * comes before "dr" because 'a' < 'r', followed by "s" and then "v", giving entries 0x0003 to
   * 0x0006. They still sort after BOTTOM_START, because at the second character uppercase 'O'
   * (0x4F) is below lowercase 'a' (0x61).
   */
  public static final int BaseQuickAdapter_databinding_support = 0x7f0a0003;

  public static final int BaseQuickAdapter_dragging_support = 0x7f0a0004;

  public static final int BaseQuickAdapter_swiping_support = 0x7f0a0005;

  public static final int BaseQuickAdapter_viewholder_support = 0x7f0a0006;

  public static final int CTRL = 0x7f0a0007;

  /**
   * FILL is 0x0008 (decimal 2,131,361,800), while the lowercase fill further down is 0x00eb. Ids
   * are matched as exact ints, so the two constants never refer to the same entry and one cannot
   * stand in for the other.
   */
  public static final int FILL = 0x7f0a0008;

  public static final int FUNCTION = 0x7f0a0009;

  /**
   * Gun, capitalised, lands in the uppercase block at 0x000a. It is far from the lowercase-initial
   * vGun (0x0445), svGun (0x0261) and flSvGun (0x0105). Each name has its own entry, so code must
   * use the exact spelling the layout or view declares.
   */
  public static final int Gun = 0x7f0a000a;

  public static final int META = 0x7f0a000b;

  public static final int NO_DEBUG = 0x7f0a000c;

  /**
   * NewImageIcon sorts at 0x000d, after NO_DEBUG (0x000c), because at the second character 'O'
   * (0x4F) is below 'e' (0x65). An all-caps name therefore comes ahead of a mixed-case name with
   * the same first letter.
   */
  public static final int NewImageIcon = 0x7f0a000d;

  public static final int SHIFT = 0x7f0a000e;

  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS run from 0x000f to 0x0011, ordered by the text after
   * "SHOW_": "A" < "PA" < "PR". SHIFT at 0x000e precedes all three because 'I' is below 'O' at the
   * third character.
   */
  public static final int SHOW_ALL = 0x7f0a000f;

  public static final int SHOW_PATH = 0x7f0a0010;

  public static final int SHOW_PROGRESS = 0x7f0a0011;

  public static final int STROKE = 0x7f0a0012;

  /**
   * SYM (0x0013) follows STROKE (0x0012) because 'T' (0x54) < 'Y' (0x59) at the second character.
   * TOP_END (0x0014) follows SYM because 'S' < 'T' at the first.
   */
  public static final int SYM = 0x7f0a0013;

  public static final int TOP_END = 0x7f0a0014;

  /**
   * TOP_START ends the uppercase block at 0x0015 (decimal 21). The next name, accbIpcLog, opens
   * the lowercase block at 0x0016, so exactly 22 entries come before it.
   */
  public static final int TOP_START = 0x7f0a0015;

  /**
   * accbIpcLog takes 0x0016 as the lowest-sorting lowercase name. It shares "acc" with the names
   * that follow, and at the fourth character 'b' (0x62) is below 'e' (0x65). accelerate follows at
   * 0x0017 ahead of the accessibility_ names, because after "acce" the letter 'l' is below 's'.
   */
  public static final int accbIpcLog = 0x7f0a0016;

  public static final int accelerate = 0x7f0a0017;

  /**
   * accessibility_action_clickable_span (0x0018) comes before every accessibility_custom_action_
   * name because, after the shared "accessibility_" prefix, 'a' (0x61) is below 'c' (0x63).
   */
  public static final int accessibility_action_clickable_span = 0x7f0a0018;

  /**
   * The 32 names accessibility_custom_action_0 through _31 fill 0x0019 to 0x0038, but not in
   * numeric order, because each suffix is compared as text. Their order is 0, 1, 10–19, 2, 20–29,
   * 3, 30, 31, 4, 5, 6, 7, 8, 9.
   */
  public static final int accessibility_custom_action_0 = 0x7f0a0019;

  public static final int accessibility_custom_action_1 = 0x7f0a001a;

  /**
   * _10 is 0x001b, directly after _1 (0x001a), because "10" starts with "1" and the shorter string
   * sorts first. Adding n to accessibility_custom_action_0 therefore does not give action n. For n
   * = 2 the sum is 0x7f0a001b, which is _10, while _2 is 0x7f0a0025. Each action id has to be
   * named explicitly rather than computed by offset.
   */
  public static final int accessibility_custom_action_10 = 0x7f0a001b;

  public static final int accessibility_custom_action_11 = 0x7f0a001c;

  public static final int accessibility_custom_action_12 = 0x7f0a001d;

  public static final int accessibility_custom_action_13 = 0x7f0a001e;

  public static final int accessibility_custom_action_14 = 0x7f0a001f;

  public static final int accessibility_custom_action_15 = 0x7f0a0020;

  public static final int accessibility_custom_action_16 = 0x7f0a0021;

  public static final int accessibility_custom_action_17 = 0x7f0a0022;

  public static final int accessibility_custom_action_18 = 0x7f0a0023;

  /**
   * _19 ends the run _10 to _19 at 0x0024 (entry 36). Only after it does _2 appear, at 0x0025.
   */
  public static final int accessibility_custom_action_19 = 0x7f0a0024;

  /**
   * _2 sits at 0x0025, twelve entries above _0 (0x0019). The eleven names _1 and _10 through _19
   * come between them, so its offset from _0 is 12 rather than 2.
   */
  public static final int accessibility_custom_action_2 = 0x7f0a0025;

  public static final int accessibility_custom_action_20 = 0x7f0a0026;

  public static final int accessibility_custom_action_21 = 0x7f0a0027;

  public static final int accessibility_custom_action_22 = 0x7f0a0028;

  public static final int accessibility_custom_action_23 = 0x7f0a0029;

  public static final int accessibility_custom_action_24 = 0x7f0a002a;

  public static final int accessibility_custom_action_25 = 0x7f0a002b;

  public static final int accessibility_custom_action_26 = 0x7f0a002c;

  public static final int accessibility_custom_action_27 = 0x7f0a002d;

  public static final int accessibility_custom_action_28 = 0x7f0a002e;

  public static final int accessibility_custom_action_29 = 0x7f0a002f;

  public static final int accessibility_custom_action_3 = 0x7f0a0030;

  /**
   * _30 (0x0031) and _31 (0x0032) come right after _3 (0x0030). No _32 or higher exists, so after
   * _31 the order returns to single digits, with _4 at 0x0033.
   */
  public static final int accessibility_custom_action_30 = 0x7f0a0031;

  public static final int accessibility_custom_action_31 = 0x7f0a0032;

  /**
   * _4 through _9 are consecutive at 0x0033 to 0x0038, because no two-digit suffix in this set
   * starts with 4 to 9. _9 at 0x0038 is the last custom action.
   */
  public static final int accessibility_custom_action_4 = 0x7f0a0033;

  public static final int accessibility_custom_action_5 = 0x7f0a0034;

  public static final int accessibility_custom_action_6 = 0x7f0a0035;

  public static final int accessibility_custom_action_7 = 0x7f0a0036;

  public static final int accessibility_custom_action_8 = 0x7f0a0037;

  public static final int accessibility_custom_action_9 = 0x7f0a0038;

  /**
   * action_bar (0x0039) sorts after all accessibility_ names because "act" beats "acc" at the
   * third character ('t' > 'c'). It precedes action_bar_activity_content because a string sorts
   * before any longer string that starts with it.
   */
  public static final int action_bar = 0x7f0a0039;

  public static final int action_bar_activity_content = 0x7f0a003a;

  public static final int action_bar_container = 0x7f0a003b;

  public static final int action_bar_root = 0x7f0a003c;

  public static final int action_bar_spinner = 0x7f0a003d;

  public static final int action_bar_subtitle = 0x7f0a003e;

  public static final int action_bar_title = 0x7f0a003f;

  /**
   * action_container (0x0040) follows the seven action_bar names because 'c' > 'b' after
   * "action_". It precedes action_context_bar (0x0041) because after "action_cont" the letter 'a'
   * is below 'e'.
   */
  public static final int action_container = 0x7f0a0040;

  public static final int action_context_bar = 0x7f0a0041;

  public static final int action_divider = 0x7f0a0042;

  public static final int action_image = 0x7f0a0043;

  public static final int action_menu_divider = 0x7f0a0044;

  public static final int action_menu_presenter = 0x7f0a0045;

  public static final int action_mode_bar = 0x7f0a0046;

  public static final int action_mode_bar_stub = 0x7f0a0047;

  public static final int action_mode_close_button = 0x7f0a0048;

  public static final int action_text = 0x7f0a0049;

  /**
   * actions (0x004a) comes after action_text (0x0049) because '_' (0x5F) is below 's' (0x73).
   * Every "action_" name therefore precedes the plain "actions".
   */
  public static final int actions = 0x7f0a004a;

  public static final int activity_chooser_view_content = 0x7f0a004b;

  /**
   * add is 0x004c, entry 76. add_decode_point (0x004d) directly follows it as a longer string with
   * the same start. adjust_height at 0x004e comes next because 'j' > 'd' at the third character.
   */
  public static final int add = 0x7f0a004c;

  public static final int add_decode_point = 0x7f0a004d;

  public static final int adjust_height = 0x7f0a004e;

  public static final int adjust_width = 0x7f0a004f;

  /**
   * aiImageIcon (0x0050) comes after adjust_width because 'i' > 'd' at the second character. It
   * comes before aimLineView (0x0051) because uppercase 'I' (0x49) is below 'm' (0x6D).
   */
  public static final int aiImageIcon = 0x7f0a0050;

  public static final int aimLineView = 0x7f0a0051;

  /**
   * The album_ names, 0x0052 to 0x0059, are ordered by the word after "album_": "date" < "image" <
   * "video". Within each word they follow the remaining text, so album_video_item_check_iv
   * precedes album_video_item_image_iv, which precedes album_video_item_play_iv.
   */
  public static final int album_date_item_check_tv = 0x7f0a0052;

  public static final int album_date_item_date_tv = 0x7f0a0053;

  public static final int album_image_item_check_iv = 0x7f0a0054;

  public static final int album_image_item_fl = 0x7f0a0055;

  public static final int album_image_item_image_iv = 0x7f0a0056;

  public static final int album_video_item_check_iv = 0x7f0a0057;

  public static final int album_video_item_image_iv = 0x7f0a0058;

  public static final int album_video_item_play_iv = 0x7f0a0059;

  /**
   * alertTitle (0x005a) follows all album_ names because "ale" beats "alb" at the third character.
   * aligned, all and always follow at 0x005b to 0x005d because 'i' < 'l' and "all" < "alw".
   */
  public static final int alertTitle = 0x7f0a005a;

  public static final int aligned = 0x7f0a005b;

  public static final int all = 0x7f0a005c;

  public static final int always = 0x7f0a005d;

  /**
   * animateToEnd (0x005e) and animateToStart (0x005f) both come before animationView (0x0060)
   * because, after the shared "animat", 'e' is below 'i'.
   */
  public static final int animateToEnd = 0x7f0a005e;

  public static final int animateToStart = 0x7f0a005f;

  public static final int animationView = 0x7f0a0060;

  public static final int arc = 0x7f0a0061;

  public static final int asConfigured = 0x7f0a0062;

  public static final int async = 0x7f0a0063;

  public static final int auto = 0x7f0a0064;

  /**
   * autoComplete, autoCompleteToEnd and autoCompleteToStart (0x0065 to 0x0067) come before
   * auto_focus (0x0068) because uppercase 'C' (0x43) is below '_' (0x5F). automatic (0x0069)
   * follows auto_focus because '_' is below 'm'.
   */
  public static final int autoComplete = 0x7f0a0065;

  public static final int autoCompleteToEnd = 0x7f0a0066;

  public static final int autoCompleteToStart = 0x7f0a0067;

  public static final int auto_focus = 0x7f0a0068;

  public static final int automatic = 0x7f0a0069;

  public static final int barrier = 0x7f0a006a;

  public static final int baseline = 0x7f0a006b;

  public static final int beginOnFirstDraw = 0x7f0a006c;

  public static final int beginning = 0x7f0a006d;

  /**
   * The six bg_ names span 0x006e to 0x0073, and their suffixes compare as text. bg_30days and
   * bg_30min (0x006f, 0x0070) come before bg_7days (0x0071) because '3' < '7'. bg_30days precedes
   * bg_30min because 'd' < 'm'. bg_custom and bg_forever follow every digit suffix because digits
   * sort below letters.
   */
  public static final int bg_1day = 0x7f0a006e;

  public static final int bg_30days = 0x7f0a006f;

  public static final int bg_30min = 0x7f0a0070;

  public static final int bg_7days = 0x7f0a0071;

  public static final int bg_custom = 0x7f0a0072;

  public static final int bg_forever = 0x7f0a0073;

  public static final int blocking = 0x7f0a0074;

  public static final int bottom = 0x7f0a0075;

  public static final int bounce = 0x7f0a0076;

  /**
   * btn_enter (0x0077) comes before btn_exit (0x0078) because 'n' < 'x' after "btn_e". Both follow
   * bounce because "bt" beats "bo".
   */
  public static final int btn_enter = 0x7f0a0077;

  public static final int btn_exit = 0x7f0a0078;

  public static final int buttonPanel = 0x7f0a0079;

  public static final int cache_measures = 0x7f0a007a;

  public static final int cancel_button = 0x7f0a007b;

  /**
   * The twelve cb names occupy 0x007c to 0x0087, ordered by the capitalised word after the prefix,
   * from cbAlarmPush to cbVoiceIntercom. center (0x0088) follows them because at the second
   * character 'e' is above 'b'.
   */
  public static final int cbAlarmPush = 0x7f0a007c;

  public static final int cbCar = 0x7f0a007d;

  public static final int cbCloudControl = 0x7f0a007e;

  public static final int cbInternetAccess = 0x7f0a007f;

  public static final int cbNoMoreReminders = 0x7f0a0080;

  public static final int cbOther = 0x7f0a0081;

  public static final int cbPerson = 0x7f0a0082;

  public static final int cbPet = 0x7f0a0083;

  public static final int cbReplayTheater = 0x7f0a0084;

  public static final int cbVideoOnOff = 0x7f0a0085;

  public static final int cbVideoPreview = 0x7f0a0086;

  public static final int cbVoiceIntercom = 0x7f0a0087;

  /**
   * center (0x0088) comes before center_horizontal and center_vertical as their prefix. Those two
   * follow in 'h' < 'v' order, ahead of chain because "ce" is below "ch".
   */
  public static final int center = 0x7f0a0088;

  public static final int center_horizontal = 0x7f0a0089;

  public static final int center_vertical = 0x7f0a008a;

  public static final int chain = 0x7f0a008b;

  public static final int chains = 0x7f0a008c;

  /**
   * checkBox (0x008d) and checkbox (0x008e) differ only in the case of one letter. 'B' (0x42)
   * sorts before 'b' (0x62), so checkBox comes first. They are separate ids, and a view declared
   * with one is not found by looking up the other.
   */
  public static final int checkBox = 0x7f0a008d;

  public static final int checkbox = 0x7f0a008e;

  public static final int checked = 0x7f0a008f;

  /**
   * chip (0x0090) is followed by chip1, chip2 and chip3 (0x0091 to 0x0093), and only then by
   * chip_group (0x0094), because digits (0x30 to 0x39) sort below '_' (0x5F).
   */
  public static final int chip = 0x7f0a0090;

  public static final int chip1 = 0x7f0a0091;

  public static final int chip2 = 0x7f0a0092;

  public static final int chip3 = 0x7f0a0093;

  public static final int chip_group = 0x7f0a0094;

  /**
   * chronometer (0x0095) comes after chip_group because 'r' > 'i' at the third character.
   * circle_center (0x0096) follows it because at the second character 'i' is above 'h'.
   */
  public static final int chronometer = 0x7f0a0095;

  public static final int circle_center = 0x7f0a0096;

  /**
   * The cl names with an uppercase third character, clBallS through clZoomTimes3 (0x0097 to
   * 0x00a2), all come before clear_text (0x00a3), clip_horizontal and clip_vertical. Any uppercase
   * letter sorts below any lowercase one.
   */
  public static final int clBallS = 0x7f0a0097;

  public static final int clContainer = 0x7f0a0098;

  public static final int clFullScreenTipForUnitGun = 0x7f0a0099;

  public static final int clInterval = 0x7f0a009a;

  public static final int clLayoutChannel = 0x7f0a009b;

  public static final int clNexHt = 0x7f0a009c;

  public static final int clPlayArea = 0x7f0a009d;

  public static final int clPlayWindow = 0x7f0a009e;

  public static final int clUgo = 0x7f0a009f;

  /**
   * clZoomTimes (0x00a0), clZoomTimes2 and clZoomTimes3 follow the prefix-first rule: the bare
   * name takes the lowest entry and the numbered ones follow in digit order. No clZoomTimes1
   * exists, so clZoomTimes2 is only one entry above clZoomTimes.
   */
  public static final int clZoomTimes = 0x7f0a00a0;

  public static final int clZoomTimes2 = 0x7f0a00a1;

  public static final int clZoomTimes3 = 0x7f0a00a2;

  public static final int clear_text = 0x7f0a00a3;

  public static final int clip_horizontal = 0x7f0a00a4;

  public static final int clip_vertical = 0x7f0a00a5;

  public static final int clockwise = 0x7f0a00a6;

  public static final int collapseActionView = 0x7f0a00a7;

  public static final int column = 0x7f0a00a8;

  public static final int column_reverse = 0x7f0a00a9;

  public static final int compress = 0x7f0a00aa;

  public static final int confirm_button = 0x7f0a00ab;

  public static final int container = 0x7f0a00ac;

  public static final int content = 0x7f0a00ad;

  public static final int contentPanel = 0x7f0a00ae;

  public static final int contiguous = 0x7f0a00af;

  public static final int coordinator = 0x7f0a00b0;

  public static final int cos = 0x7f0a00b1;

  public static final int counterclockwise = 0x7f0a00b2;

  public static final int custom = 0x7f0a00b3;

  public static final int customPanel = 0x7f0a00b4;

  public static final int cut = 0x7f0a00b5;

  /**
   * cvDevice (0x00b6) and cvFormat (0x00b7) come after cut (0x00b5) because 'v' > 'u' at the
   * second character.
   */
  public static final int cvDevice = 0x7f0a00b6;

  public static final int cvFormat = 0x7f0a00b7;

  public static final int dark = 0x7f0a00b8;

  public static final int date_picker_actions = 0x7f0a00b9;

  public static final int decelerate = 0x7f0a00ba;

  public static final int decelerateAndComplete = 0x7f0a00bb;

  /**
   * decode (0x00bc) comes before decode_failed and decode_succeeded (0x00bd, 0x00be) as their
   * prefix, and 'f' < 's' orders those two. encode_failed and encode_succeeded at 0x00db and
   * 0x00dc are ordered the same way.
   */
  public static final int decode = 0x7f0a00bc;

  public static final int decode_failed = 0x7f0a00bd;

  public static final int decode_succeeded = 0x7f0a00be;

  public static final int decor_content_parent = 0x7f0a00bf;

  public static final int default_activity_button = 0x7f0a00c0;

  public static final int deltaRelative = 0x7f0a00c1;

  public static final int dependency_ordering = 0x7f0a00c2;

  public static final int design_bottom_sheet = 0x7f0a00c3;

  public static final int design_menu_item_action_area = 0x7f0a00c4;

  public static final int design_menu_item_action_area_stub = 0x7f0a00c5;

  public static final int design_menu_item_text = 0x7f0a00c6;

  public static final int design_navigation_view = 0x7f0a00c7;

  public static final int dialog_button = 0x7f0a00c8;

  public static final int dimensions = 0x7f0a00c9;

  public static final int direct = 0x7f0a00ca;

  /**
   * disableHome (0x00cb) comes before disablePostScroll and disableScroll because, at the
   * character after "disable", 'H' < 'P' < 'S'.
   */
  public static final int disableHome = 0x7f0a00cb;

  public static final int disablePostScroll = 0x7f0a00cc;

  public static final int disableScroll = 0x7f0a00cd;

  public static final int disjoint = 0x7f0a00ce;

  /**
   * The six drag names, dragDown through dragUp (0x00cf to 0x00d4), are ordered by their
   * capitalised suffix: Down, End, Left, Right, Start, Up.
   */
  public static final int dragDown = 0x7f0a00cf;

  public static final int dragEnd = 0x7f0a00d0;

  public static final int dragLeft = 0x7f0a00d1;

  public static final int dragRight = 0x7f0a00d2;

  public static final int dragStart = 0x7f0a00d3;

  public static final int dragUp = 0x7f0a00d4;

  public static final int dropdown_menu = 0x7f0a00d5;

  /**
   * easeIn (0x00d6) comes before easeInOut (0x00d7) as its prefix. easeOut (0x00d8) follows
   * because 'O' > 'I'.
   */
  public static final int easeIn = 0x7f0a00d6;

  public static final int easeInOut = 0x7f0a00d7;

  public static final int easeOut = 0x7f0a00d8;

  public static final int edit_query = 0x7f0a00d9;

  public static final int elastic = 0x7f0a00da;

  public static final int encode_failed = 0x7f0a00db;

  public static final int encode_succeeded = 0x7f0a00dc;

  /**
   * end (0x00dd) is followed by its extension endToStart before enterAlways and
   * enterAlwaysCollapsed, because at the third character 'd' is below 't'.
   */
  public static final int end = 0x7f0a00dd;

  public static final int endToStart = 0x7f0a00de;

  public static final int enterAlways = 0x7f0a00df;

  public static final int enterAlwaysCollapsed = 0x7f0a00e0;

  /**
   * et (0x00e1) is the shortest of its group, so it comes first. etEnable, etEndtime, etNickname
   * and etStarttime follow in the order of their uppercase third character. etcontent (0x00e6)
   * comes last because lowercase 'c' is above every uppercase letter.
   */
  public static final int et = 0x7f0a00e1;

  public static final int etEnable = 0x7f0a00e2;

  public static final int etEndtime = 0x7f0a00e3;

  public static final int etNickname = 0x7f0a00e4;

  public static final int etStarttime = 0x7f0a00e5;

  public static final int etcontent = 0x7f0a00e6;

  public static final int exitUntilCollapsed = 0x7f0a00e7;

  public static final int expand_activities_button = 0x7f0a00e8;

  public static final int expanded_menu = 0x7f0a00e9;

  public static final int fade = 0x7f0a00ea;

  /**
   * fill (0x00eb) is followed by fill_horizontal and fill_vertical (0x00ec, 0x00ed) before filled
   * (0x00ee), because '_' (0x5F) is below 'e' (0x65). It shares no entry with the uppercase FILL
   * at 0x0008.
   */
  public static final int fill = 0x7f0a00eb;

  public static final int fill_horizontal = 0x7f0a00ec;

  public static final int fill_vertical = 0x7f0a00ed;

  public static final int filled = 0x7f0a00ee;

  public static final int fitToContents = 0x7f0a00ef;

  public static final int fixed = 0x7f0a00f0;

  /**
   * fl1 (0x00f1) opens the fl group because the digit '1' sorts below every letter.
   */
  public static final int fl1 = 0x7f0a00f1;

  /**
   * flBgDirection (0x00f2) is immediately followed by flBgDirectionLand (0x00f3). The same holds
   * for flPtzDirection, flPtzMainContext and flPtzTip with their Land forms, because no other name
   * falls between each base and its Land extension.
   */
  public static final int flBgDirection = 0x7f0a00f2;

  public static final int flBgDirectionLand = 0x7f0a00f3;

  public static final int flContainer = 0x7f0a00f4;

  public static final int flCover = 0x7f0a00f5;

  public static final int flEmpty = 0x7f0a00f6;

  public static final int flGroup = 0x7f0a00f7;

  public static final int flInvalidNetwork = 0x7f0a00f8;

  public static final int flPlayArea = 0x7f0a00f9;

  /**
   * flPtz (0x00fa) and flPtzLand (0x00fd) are not adjacent. flPtzDirection and flPtzDirectionLand
   * fall between them because 'D' (0x44) is below 'L' (0x4C). Adding 1 to flPtz gives
   * flPtzDirection, not the Land form.
   */
  public static final int flPtz = 0x7f0a00fa;

  public static final int flPtzDirection = 0x7f0a00fb;

  public static final int flPtzDirectionLand = 0x7f0a00fc;

  public static final int flPtzLand = 0x7f0a00fd;

  public static final int flPtzMainContext = 0x7f0a00fe;

  public static final int flPtzMainContextLand = 0x7f0a00ff;

  /**
   * flPtzMainContext is entry 0x00fe (254) and flPtzMainContextLand is 0x00ff (255), so this name
   * gets 0x0100 (256). The carry into the third hex digit changes nothing about the id, because
   * the entry field is 16 bits wide and holds up to 0xffff before reaching the type byte.
   */
  public static final int flPtzTip = 0x7f0a0100;

  public static final int flPtzTipLand = 0x7f0a0101;

  public static final int flSingle = 0x7f0a0102;

  public static final int flSplit = 0x7f0a0103;

  public static final int flSvBall = 0x7f0a0104;

  public static final int flSvGun = 0x7f0a0105;

  public static final int flVoice = 0x7f0a0106;

  /**
   * fl_Amazon (0x0107) and fl_Google (0x0108) come after flVoice (0x0106) because '_' (0x5F) is
   * above every uppercase letter, including 'V' (0x56). fl_zxing_container follows them because
   * lowercase 'z' is above 'G'.
   */
  public static final int fl_Amazon = 0x7f0a0107;

  public static final int fl_Google = 0x7f0a0108;

  public static final int fl_zxing_container = 0x7f0a0109;

  /**
   * flex_end (0x010a) and flex_start (0x010b) follow all fl_ names because at the third character
   * 'e' (0x65) is above '_' (0x5F).
   */
  public static final int flex_end = 0x7f0a010a;

  public static final int flex_start = 0x7f0a010b;

  public static final int flip = 0x7f0a010c;

  public static final int floating = 0x7f0a010d;

  public static final int forever = 0x7f0a010e;

  public static final int fragment_container_view_tag = 0x7f0a010f;

  /**
   * ghost_view (0x0110) comes before ghost_view_holder (0x0111) because a string sorts before its
   * extensions. The same rule puts icon before icon_group and icon_only, and image before
   * imageView.
   */
  public static final int ghost_view = 0x7f0a0110;

  public static final int ghost_view_holder = 0x7f0a0111;

  public static final int glide_custom_view_target_tag = 0x7f0a0112;

  public static final int gone = 0x7f0a0113;

  public static final int graph = 0x7f0a0114;

  public static final int graph_wrap = 0x7f0a0115;

  public static final int group = 0x7f0a0116;

  public static final int group_divider = 0x7f0a0117;

  public static final int grouping = 0x7f0a0118;

  public static final int groups = 0x7f0a0119;

  public static final int guideline = 0x7f0a011a;

  public static final int hardware = 0x7f0a011b;

  public static final int header_title = 0x7f0a011c;

  public static final int hideable = 0x7f0a011d;

  public static final int home = 0x7f0a011e;

  public static final int homeAsUp = 0x7f0a011f;

  public static final int honorRequest = 0x7f0a0120;

  public static final int horizontal = 0x7f0a0121;

  public static final int icon = 0x7f0a0122;

  public static final int icon_group = 0x7f0a0123;

  public static final int icon_only = 0x7f0a0124;

  public static final int ifRoom = 0x7f0a0125;

  public static final int ignore = 0x7f0a0126;

  public static final int ignoreRequest = 0x7f0a0127;

  public static final int image = 0x7f0a0128;

  public static final int imageView = 0x7f0a0129;

  public static final int info = 0x7f0a012a;

  public static final int inside = 0x7f0a012b;

  public static final int invisible = 0x7f0a012c;

  public static final int inward = 0x7f0a012d;

  public static final int italic = 0x7f0a012e;

  /**
   * item_code_iv1 through item_code_iv6 take consecutive entries 0x012f to 0x0134. Here, unlike
   * the accessibility actions, suffix n sits at item_code_iv1 + (n − 1). That holds only because
   * no suffix has two digits.
   */
  public static final int item_code_iv1 = 0x7f0a012f;

  public static final int item_code_iv2 = 0x7f0a0130;

  public static final int item_code_iv3 = 0x7f0a0131;

  public static final int item_code_iv4 = 0x7f0a0132;

  public static final int item_code_iv5 = 0x7f0a0133;

  public static final int item_code_iv6 = 0x7f0a0134;

  public static final int item_touch_helper_previous_elevation = 0x7f0a0135;

  /**
   * iv (0x0136) opens its group as the bare prefix, and the ivX names with uppercase third letters
   * follow. iv_select_picture2 (0x0151) comes last, after ivTime (0x0150), because '_' sorts above
   * every uppercase letter.
   */
  public static final int iv = 0x7f0a0136;

  public static final int ivAuto = 0x7f0a0137;

  public static final int ivAutoTrace = 0x7f0a0138;

  public static final int ivAvatar = 0x7f0a0139;

  public static final int ivBrandNexHt = 0x7f0a013a;

  public static final int ivBrandUgo = 0x7f0a013b;

  public static final int ivClear = 0x7f0a013c;

  public static final int ivClose = 0x7f0a013d;

  public static final int ivCloseTrace = 0x7f0a013e;

  public static final int ivDevice = 0x7f0a013f;

  public static final int ivDeviceIcon = 0x7f0a0140;

  public static final int ivDot1 = 0x7f0a0141;

  public static final int ivDot2 = 0x7f0a0142;

  public static final int ivDownloading = 0x7f0a0143;

  public static final int ivHand = 0x7f0a0144;

  public static final int ivImage = 0x7f0a0145;

  /**
   * ivImage (0x0145), ivImageNexHT (0x0146) and ivImageUgo (0x0147) show the prefix-first rule
   * followed by 'N' < 'U'.
   */
  public static final int ivImageNexHT = 0x7f0a0146;

  public static final int ivImageUgo = 0x7f0a0147;

  public static final int ivLinkageTrace = 0x7f0a0148;

  public static final int ivNotTrace = 0x7f0a0149;

  public static final int ivOpenTrace = 0x7f0a014a;

  public static final int ivRSSI = 0x7f0a014b;

  public static final int ivScan = 0x7f0a014c;

  public static final int ivScanFailed = 0x7f0a014d;

  public static final int ivScanImage = 0x7f0a014e;

  public static final int ivSwitch = 0x7f0a014f;

  public static final int ivTime = 0x7f0a0150;

  public static final int iv_select_picture2 = 0x7f0a0151;

  public static final int jumpToEnd = 0x7f0a0152;

  public static final int jumpToStart = 0x7f0a0153;

  public static final int labeled = 0x7f0a0154;

  public static final int launch_product_query = 0x7f0a0155;

  public static final int layout = 0x7f0a0156;

  public static final int layout_to_do = 0x7f0a0157;

  public static final int left = 0x7f0a0158;

  public static final int leftToRight = 0x7f0a0159;

  public static final int light = 0x7f0a015a;

  public static final int line = 0x7f0a015b;

  /**
   * line1 (0x015c) and line3 (0x015d) are adjacent. No line2 exists, and entries go only to names
   * that exist, so a gap in a numeric suffix leaves no gap in the values.
   */
  public static final int line1 = 0x7f0a015c;

  public static final int line3 = 0x7f0a015d;

  public static final int linear = 0x7f0a015e;

  public static final int listMode = 0x7f0a015f;

  public static final int list_item = 0x7f0a0160;

  /**
   * ll4g (0x0161) is the first ll name because the digit '4' sorts below the uppercase letters
   * that start every other llX name.
   */
  public static final int ll4g = 0x7f0a0161;

  public static final int llAds = 0x7f0a0162;

  public static final int llAiDetection = 0x7f0a0163;

  public static final int llAiSet = 0x7f0a0164;

  public static final int llAlarmVoice = 0x7f0a0165;

  public static final int llAll = 0x7f0a0166;

  public static final int llBeep = 0x7f0a0167;

  public static final int llBottomFuncBar = 0x7f0a0168;

  public static final int llCamDisplayTypeChange = 0x7f0a0169;

  public static final int llCloud = 0x7f0a016a;

  public static final int llCloudNotActivate = 0x7f0a016b;

  public static final int llCloudVideo = 0x7f0a016c;

  public static final int llContainer = 0x7f0a016d;

  public static final int llContent = 0x7f0a016e;

  public static final int llDate = 0x7f0a016f;

  public static final int llDay = 0x7f0a0170;

  public static final int llDisplayState = 0x7f0a0171;

  public static final int llEndTime = 0x7f0a0172;

  public static final int llExtraBar = 0x7f0a0173;

  public static final int llFavoriteLocation = 0x7f0a0174;

  public static final int llFlowState = 0x7f0a0175;

  public static final int llFull = 0x7f0a0176;

  public static final int llIpcLog = 0x7f0a0177;

  public static final int llLoading = 0x7f0a0178;

  public static final int llMute = 0x7f0a0179;

  public static final int llMyPosition = 0x7f0a017a;

  public static final int llNoMoreReminders = 0x7f0a017b;

  public static final int llNvLight = 0x7f0a017c;

  public static final int llOffline = 0x7f0a017d;

  public static final int llOri = 0x7f0a017e;

  public static final int llOtherFunction = 0x7f0a017f;

  public static final int llPersonalInfo = 0x7f0a0180;

  public static final int llPip = 0x7f0a0181;

  public static final int llRecording = 0x7f0a0182;

  public static final int llScanWiFi = 0x7f0a0183;

  public static final int llScanWiFiFailed = 0x7f0a0184;

  public static final int llScreenTypeChange = 0x7f0a0185;

  public static final int llScreenshot = 0x7f0a0186;

  public static final int llSingleDevice = 0x7f0a0187;

  public static final int llSwitch = 0x7f0a0188;

  public static final int llTalk = 0x7f0a0189;

  public static final int llTime = 0x7f0a018a;

  public static final int llVolume = 0x7f0a018b;

  public static final int llWiFiList = 0x7f0a018c;

  /**
   * ll_connect_fail (0x018d) follows llWiFiList (0x018c) because '_' is above 'W'. The underscore
   * names run to ll_video at 0x0196. llprompt and llwifi (0x0197, 0x0198) come after them because
   * lowercase 'p' and 'w' are above '_'.
   */
  public static final int ll_connect_fail = 0x7f0a018d;

  public static final int ll_connecting = 0x7f0a018e;

  public static final int ll_content = 0x7f0a018f;

  public static final int ll_feedback = 0x7f0a0190;

  public static final int ll_id = 0x7f0a0191;

  public static final int ll_no_result = 0x7f0a0192;

  public static final int ll_page = 0x7f0a0193;

  public static final int ll_point = 0x7f0a0194;

  public static final int ll_result = 0x7f0a0195;

  public static final int ll_video = 0x7f0a0196;

  public static final int llprompt = 0x7f0a0197;

  public static final int llwifi = 0x7f0a0198;

  /**
   * lnrDragTip and lnrZoomTip (0x0199, 0x019a) follow every ll name because 'n' > 'l' at the
   * second character. They come before the load_more_ names because 'n' < 'o'.
   */
  public static final int lnrDragTip = 0x7f0a0199;

  public static final int lnrZoomTip = 0x7f0a019a;

  /**
   * The three load_more_ names, 0x019b to 0x019d, are ordered "load_end" < "load_fail" <
   * "loading". The underscore after "load" is below 'i', so both "load_" names come before
   * "loading".
   */
  public static final int load_more_load_end_view = 0x7f0a019b;

  public static final int load_more_load_fail_view = 0x7f0a019c;

  public static final int load_more_loading_view = 0x7f0a019d;

  public static final int loading_progress = 0x7f0a019e;

  public static final int loading_text = 0x7f0a019f;

  public static final int lottie_layer_name = 0x7f0a01a0;

  public static final int masked = 0x7f0a01a1;

  /**
   * The material_ names run from 0x01a2 to 0x01b4 in the order of the word after the prefix:
   * clock, hour, label, minute, textinput, timepicker, value. Within the timepicker names,
   * "cancel" comes before "container" because 'a' < 'o', followed by edit_text, mode_button,
   * ok_button and view.
   */
  public static final int material_clock_display = 0x7f0a01a2;

  public static final int material_clock_face = 0x7f0a01a3;

  public static final int material_clock_hand = 0x7f0a01a4;

  public static final int material_clock_period_am_button = 0x7f0a01a5;

  public static final int material_clock_period_pm_button = 0x7f0a01a6;

  public static final int material_clock_period_toggle = 0x7f0a01a7;

  public static final int material_hour_text_input = 0x7f0a01a8;

  public static final int material_hour_tv = 0x7f0a01a9;

  public static final int material_label = 0x7f0a01aa;

  public static final int material_minute_text_input = 0x7f0a01ab;

  public static final int material_minute_tv = 0x7f0a01ac;

  public static final int material_textinput_timepicker = 0x7f0a01ad;

  public static final int material_timepicker_cancel_button = 0x7f0a01ae;

  public static final int material_timepicker_container = 0x7f0a01af;

  public static final int material_timepicker_edit_text = 0x7f0a01b0;

  public static final int material_timepicker_mode_button = 0x7f0a01b1;

  public static final int material_timepicker_ok_button = 0x7f0a01b2;

  public static final int material_timepicker_view = 0x7f0a01b3;

  public static final int material_value_index = 0x7f0a01b4;

  public static final int message = 0x7f0a01b5;

  public static final int middle = 0x7f0a01b6;

  public static final int mini = 0x7f0a01b7;

  public static final int month_grid = 0x7f0a01b8;

  public static final int month_navigation_bar = 0x7f0a01b9;

  public static final int month_navigation_fragment_toggle = 0x7f0a01ba;

  public static final int month_navigation_next = 0x7f0a01bb;

  public static final int month_navigation_previous = 0x7f0a01bc;

  public static final int month_title = 0x7f0a01bd;

  public static final int motion_base = 0x7f0a01be;

  /**
   * mtrl_anchor_parent (0x01bf) opens the mtrl_ names, which end at mtrl_view_tag_bottom_padding
   * (0x01d5). The calendar, card, child, internal, motion and picker names lie between them in
   * that letter order.
   */
  public static final int mtrl_anchor_parent = 0x7f0a01bf;

  public static final int mtrl_calendar_day_selector_frame = 0x7f0a01c0;

  public static final int mtrl_calendar_days_of_week = 0x7f0a01c1;

  public static final int mtrl_calendar_frame = 0x7f0a01c2;

  public static final int mtrl_calendar_main_pane = 0x7f0a01c3;

  public static final int mtrl_calendar_months = 0x7f0a01c4;

  public static final int mtrl_calendar_selection_frame = 0x7f0a01c5;

  public static final int mtrl_calendar_text_input_frame = 0x7f0a01c6;

  public static final int mtrl_calendar_year_selector_frame = 0x7f0a01c7;

  public static final int mtrl_card_checked_layer_id = 0x7f0a01c8;

  public static final int mtrl_child_content_container = 0x7f0a01c9;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0a01ca;

  public static final int mtrl_motion_snapshot_view = 0x7f0a01cb;

  public static final int mtrl_picker_fullscreen = 0x7f0a01cc;

  public static final int mtrl_picker_header = 0x7f0a01cd;

  public static final int mtrl_picker_header_selection_text = 0x7f0a01ce;

  public static final int mtrl_picker_header_title_and_selection = 0x7f0a01cf;

  public static final int mtrl_picker_header_toggle = 0x7f0a01d0;

  public static final int mtrl_picker_text_input_date = 0x7f0a01d1;

  public static final int mtrl_picker_text_input_range_end = 0x7f0a01d2;

  public static final int mtrl_picker_text_input_range_start = 0x7f0a01d3;

  public static final int mtrl_picker_title_text = 0x7f0a01d4;

  public static final int mtrl_view_tag_bottom_padding = 0x7f0a01d5;

  public static final int multiply = 0x7f0a01d6;

  /**
   * The six navigation_bar_item_ names (0x01d7 to 0x01dc) come before navigation_header_container
   * (0x01dd) because 'b' < 'h' after "navigation_". Within them, labels_group precedes
   * large_label_view because 'b' < 'r' after "la".
   */
  public static final int navigation_bar_item_active_indicator_view = 0x7f0a01d7;

  public static final int navigation_bar_item_icon_container = 0x7f0a01d8;

  public static final int navigation_bar_item_icon_view = 0x7f0a01d9;

  public static final int navigation_bar_item_labels_group = 0x7f0a01da;

  public static final int navigation_bar_item_large_label_view = 0x7f0a01db;

  public static final int navigation_bar_item_small_label_view = 0x7f0a01dc;

  public static final int navigation_header_container = 0x7f0a01dd;

  public static final int need_zoom = 0x7f0a01de;

  public static final int never = 0x7f0a01df;

  public static final int noScroll = 0x7f0a01e0;

  public static final int none = 0x7f0a01e1;

  public static final int normal = 0x7f0a01e2;

  public static final int notification_background = 0x7f0a01e3;

  public static final int notification_main_column = 0x7f0a01e4;

  public static final int notification_main_column_container = 0x7f0a01e5;

  public static final int nowrap = 0x7f0a01e6;

  public static final int off = 0x7f0a01e7;

  public static final int on = 0x7f0a01e8;

  public static final int outline = 0x7f0a01e9;

  public static final int outward = 0x7f0a01ea;

  public static final int packed = 0x7f0a01eb;

  public static final int parallax = 0x7f0a01ec;

  public static final int parent = 0x7f0a01ed;

  public static final int parentPanel = 0x7f0a01ee;

  public static final int parentRelative = 0x7f0a01ef;

  public static final int parent_matrix = 0x7f0a01f0;

  /**
   * The part names run part1Content, part1Title, part2Content and so on to part4Title (0x01f1 to
   * 0x01f8). The digit orders the pairs and 'C' < 'T' orders each pair. So for n from 1 to 4,
   * partnContent is part1Content + 2(n − 1), and partnTitle is one above it.
   */
  public static final int part1Content = 0x7f0a01f1;

  public static final int part1Title = 0x7f0a01f2;

  public static final int part2Content = 0x7f0a01f3;

  public static final int part2Title = 0x7f0a01f4;

  public static final int part3Content = 0x7f0a01f5;

  public static final int part3Title = 0x7f0a01f6;

  public static final int part4Content = 0x7f0a01f7;

  public static final int part4Title = 0x7f0a01f8;

  public static final int password_toggle = 0x7f0a01f9;

  public static final int path = 0x7f0a01fa;

  public static final int pathRelative = 0x7f0a01fb;

  public static final int peekHeight = 0x7f0a01fc;

  public static final int percent = 0x7f0a01fd;

  public static final int pin = 0x7f0a01fe;

  public static final int position = 0x7f0a01ff;

  /**
   * postLayout is 0x0200 (entry 512), immediately after position (0x01ff). After the shared "pos",
   * 'i' is below 't'.
   */
  public static final int postLayout = 0x7f0a0200;

  public static final int preview_view = 0x7f0a0201;

  public static final int progressBar = 0x7f0a0202;

  public static final int progress_circular = 0x7f0a0203;

  public static final int progress_horizontal = 0x7f0a0204;

  public static final int quit = 0x7f0a0205;

  public static final int radio = 0x7f0a0206;

  public static final int ratio = 0x7f0a0207;

  public static final int rectangles = 0x7f0a0208;

  public static final int red_point = 0x7f0a0209;

  public static final int reload = 0x7f0a020a;

  public static final int restart = 0x7f0a020b;

  public static final int restart_preview = 0x7f0a020c;

  /**
   * return_scan_result (0x020d) comes before reverse (0x020e) because "ret" is below "rev".
   * reverseSawtooth (0x020f) follows reverse as its extension.
   */
  public static final int return_scan_result = 0x7f0a020d;

  public static final int reverse = 0x7f0a020e;

  public static final int reverseSawtooth = 0x7f0a020f;

  /**
   * right (0x0210) is followed by rightToLeft (0x0211), then right_icon (0x0212) and right_side,
   * because uppercase 'T' is below '_'.
   */
  public static final int right = 0x7f0a0210;

  public static final int rightToLeft = 0x7f0a0211;

  public static final int right_icon = 0x7f0a0212;

  public static final int right_side = 0x7f0a0213;

  public static final int rlGallery = 0x7f0a0214;

  public static final int rlPlayArea = 0x7f0a0215;

  public static final int rlPlayAreaLand = 0x7f0a0216;

  public static final int root = 0x7f0a0217;

  public static final int rounded = 0x7f0a0218;

  public static final int row = 0x7f0a0219;

  /**
   * row (0x0219) is followed by row_index_key (0x021a) and then row_reverse (0x021b). Both extend
   * "row_", and 'i' < 'r'.
   */
  public static final int row_index_key = 0x7f0a021a;

  public static final int row_reverse = 0x7f0a021b;

  /**
   * rvDeviceList, rvList and rvWiFiList (0x021c to 0x021e) follow row_reverse because 'v' > 'o' at
   * the second character. Among themselves the order is 'D' < 'L' < 'W'.
   */
  public static final int rvDeviceList = 0x7f0a021c;

  public static final int rvList = 0x7f0a021d;

  public static final int rvWiFiList = 0x7f0a021e;

  public static final int save_non_transition_alpha = 0x7f0a021f;

  public static final int save_overlay_view = 0x7f0a0220;

  public static final int sawtooth = 0x7f0a0221;

  public static final int scale = 0x7f0a0222;

  public static final int screen = 0x7f0a0223;

  public static final int scroll = 0x7f0a0224;

  /**
   * scrollIndicatorDown (0x0225) and scrollIndicatorUp come before scrollView (0x0227) because 'I'
   * < 'V'. scrollable (0x0228) comes after all three because lowercase 'a' is above every
   * uppercase letter.
   */
  public static final int scrollIndicatorDown = 0x7f0a0225;

  public static final int scrollIndicatorUp = 0x7f0a0226;

  public static final int scrollView = 0x7f0a0227;

  public static final int scrollable = 0x7f0a0228;

  /**
   * The search_ names run from 0x0229 to 0x0234 in letter order of their suffix, from badge to
   * voice_btn. search_bar precedes search_book_contents_failed because 'a' < 'o' at the second
   * letter of the suffix.
   */
  public static final int search_badge = 0x7f0a0229;

  public static final int search_bar = 0x7f0a022a;

  public static final int search_book_contents_failed = 0x7f0a022b;

  public static final int search_book_contents_succeeded = 0x7f0a022c;

  public static final int search_button = 0x7f0a022d;

  public static final int search_close_btn = 0x7f0a022e;

  public static final int search_edit_frame = 0x7f0a022f;

  public static final int search_go_btn = 0x7f0a0230;

  public static final int search_mag_icon = 0x7f0a0231;

  public static final int search_plate = 0x7f0a0232;

  public static final int search_src_text = 0x7f0a0233;

  public static final int search_voice_btn = 0x7f0a0234;

  public static final int select_dialog_listview = 0x7f0a0235;

  public static final int selected = 0x7f0a0236;

  public static final int selection_type = 0x7f0a0237;

  public static final int sharell = 0x7f0a0238;

  public static final int shortcut = 0x7f0a0239;

  /**
   * showCustom, showHome and showTitle (0x023a to 0x023c) come before showmo_qr (0x023d) because
   * the uppercase letter after "show" is below lowercase 'm'.
   */
  public static final int showCustom = 0x7f0a023a;

  public static final int showHome = 0x7f0a023b;

  public static final int showTitle = 0x7f0a023c;

  public static final int showmo_qr = 0x7f0a023d;

  public static final int sin = 0x7f0a023e;

  public static final int skipCollapsed = 0x7f0a023f;

  public static final int slide = 0x7f0a0240;

  public static final int snackbar_action = 0x7f0a0241;

  public static final int snackbar_text = 0x7f0a0242;

  public static final int snap = 0x7f0a0243;

  public static final int snapMargins = 0x7f0a0244;

  public static final int software = 0x7f0a0245;

  /**
   * space_around, space_between and space_evenly (0x0246 to 0x0248) come before spacer (0x0249)
   * because '_' (0x5F) is below 'r' (0x72).
   */
  public static final int space_around = 0x7f0a0246;

  public static final int space_between = 0x7f0a0247;

  public static final int space_evenly = 0x7f0a0248;

  public static final int spacer = 0x7f0a0249;

  public static final int splashscreen_icon_view = 0x7f0a024a;

  public static final int spline = 0x7f0a024b;

  public static final int split_action_bar = 0x7f0a024c;

  public static final int spread = 0x7f0a024d;

  public static final int spread_inside = 0x7f0a024e;

  public static final int square = 0x7f0a024f;

  public static final int src_atop = 0x7f0a0250;

  public static final int src_in = 0x7f0a0251;

  public static final int src_over = 0x7f0a0252;

  public static final int standard = 0x7f0a0253;

  /**
   * start (0x0254) comes before startHorizontal, startToEnd and startVertical (0x0255 to 0x0257),
   * which are ordered 'H' < 'T' < 'V'. staticLayout and staticPostLayout follow because after
   * "sta" the letter 'r' is below 't'.
   */
  public static final int start = 0x7f0a0254;

  public static final int startHorizontal = 0x7f0a0255;

  public static final int startToEnd = 0x7f0a0256;

  public static final int startVertical = 0x7f0a0257;

  public static final int staticLayout = 0x7f0a0258;

  public static final int staticPostLayout = 0x7f0a0259;

  public static final int stop = 0x7f0a025a;

  public static final int stretch = 0x7f0a025b;

  public static final int submenuarrow = 0x7f0a025c;

  public static final int submit_area = 0x7f0a025d;

  /**
   * svBall (0x025e) is directly followed by svBallS (0x025f). svContent comes next, then svGun,
   * svGunBottom and svGunTop at 0x0261 to 0x0263, because 'C' lies between 'B' and 'G'.
   */
  public static final int svBall = 0x7f0a025e;

  public static final int svBallS = 0x7f0a025f;

  public static final int svContent = 0x7f0a0260;

  public static final int svGun = 0x7f0a0261;

  public static final int svGunBottom = 0x7f0a0262;

  public static final int svGunTop = 0x7f0a0263;

  public static final int svUnitGunBig = 0x7f0a0264;

  public static final int svUnitGunSmall = 0x7f0a0265;

  public static final int tabMode = 0x7f0a0266;

  /**
   * Every value here has 0x7f as its top byte, which is at least 2. Any of these constants
   * therefore passes the key check in View.setTag(int, Object), which rejects keys whose top byte
   * is below 2. The thirteen tag_ names occupy 0x0267 to 0x0273.
   */
  public static final int tag_accessibility_actions = 0x7f0a0267;

  public static final int tag_accessibility_clickable_spans = 0x7f0a0268;

  public static final int tag_accessibility_heading = 0x7f0a0269;

  public static final int tag_accessibility_pane_title = 0x7f0a026a;

  public static final int tag_on_apply_window_listener = 0x7f0a026b;

  public static final int tag_on_receive_content_listener = 0x7f0a026c;

  public static final int tag_on_receive_content_mime_types = 0x7f0a026d;

  public static final int tag_screen_reader_focusable = 0x7f0a026e;

  public static final int tag_state_description = 0x7f0a026f;

  public static final int tag_transition_group = 0x7f0a0270;

  public static final int tag_unhandled_key_event_manager = 0x7f0a0271;

  public static final int tag_unhandled_key_listeners = 0x7f0a0272;

  public static final int tag_window_insets_animation_callback = 0x7f0a0273;

  /**
   * The four test_ names use the same two-level order. "checkbox" comes before "radiobutton"
   * because 'c' < 'r'. Within each, android_button_tint comes before app_button_tint because "an"
   * precedes "ap".
   */
  public static final int test_checkbox_android_button_tint = 0x7f0a0274;

  public static final int test_checkbox_app_button_tint = 0x7f0a0275;

  public static final int test_radiobutton_android_button_tint = 0x7f0a0276;

  public static final int test_radiobutton_app_button_tint = 0x7f0a0277;

  /**
   * text (0x0278) precedes text2 (0x0279), which precedes textEnd (0x027a): the prefix comes
   * first, and '2' is below every uppercase letter. The text_input_ names (0x0280 to 0x0282)
   * follow textView2 because '_' is above 'V'. The textinput_ names (0x0283 to 0x0288) follow
   * those because 'i' is above '_'.
   */
  public static final int text = 0x7f0a0278;

  public static final int text2 = 0x7f0a0279;

  public static final int textEnd = 0x7f0a027a;

  public static final int textSpacerNoButtons = 0x7f0a027b;

  public static final int textSpacerNoTitle = 0x7f0a027c;

  public static final int textStart = 0x7f0a027d;

  public static final int textTop = 0x7f0a027e;

  public static final int textView2 = 0x7f0a027f;

  public static final int text_input_end_icon = 0x7f0a0280;

  public static final int text_input_error_icon = 0x7f0a0281;

  public static final int text_input_start_icon = 0x7f0a0282;

  public static final int textinput_counter = 0x7f0a0283;

  public static final int textinput_error = 0x7f0a0284;

  public static final int textinput_helper_text = 0x7f0a0285;

  public static final int textinput_placeholder = 0x7f0a0286;

  public static final int textinput_prefix_text = 0x7f0a0287;

  public static final int textinput_suffix_text = 0x7f0a0288;

  public static final int time = 0x7f0a0289;

  /**
   * title (0x028a) is followed by titleDividerNoCustom (0x028b) and then title_template (0x028c),
   * because uppercase 'D' is below '_'.
   */
  public static final int title = 0x7f0a028a;

  public static final int titleDividerNoCustom = 0x7f0a028b;

  public static final int title_template = 0x7f0a028c;

  public static final int toggle = 0x7f0a028d;

  /**
   * top (0x028e) comes before topPanel (0x028f) as its prefix. touch_outside (0x0290) follows
   * because 'u' > 'p' at the third character.
   */
  public static final int top = 0x7f0a028e;

  public static final int topPanel = 0x7f0a028f;

  public static final int touch_outside = 0x7f0a0290;

  /**
   * transitionToEnd and transitionToStart (0x0291, 0x0292) come before transition_current_scene
   * and the other transition_ names because uppercase 'T' is below '_'.
   */
  public static final int transitionToEnd = 0x7f0a0291;

  public static final int transitionToStart = 0x7f0a0292;

  public static final int transition_current_scene = 0x7f0a0293;

  public static final int transition_layout_save = 0x7f0a0294;

  public static final int transition_position = 0x7f0a0295;

  public static final int transition_scene_layoutid_cache = 0x7f0a0296;

  public static final int transition_transform = 0x7f0a0297;

  /**
   * transparentCoverForSmall (0x0298) follows transition_transform because after the shared
   * "trans" the letter 'i' is below 'p'. triangle follows it because "tri" beats "tra".
   */
  public static final int transparentCoverForSmall = 0x7f0a0298;

  public static final int triangle = 0x7f0a0299;

  /**
   * tv2 (0x029a) heads the tv group because a digit sorts below the uppercase letters that follow
   * "tv" in the other names. The group runs to tvWiFiNotFound (0x02ce). tv_note, tv_privacy_tips,
   * tv_prompt and tv_title (0x02cf to 0x02d2) come after it because '_' is above every uppercase
   * letter.
   */
  public static final int tv2 = 0x7f0a029a;

  public static final int tvAutoCalibrationHint = 0x7f0a029b;

  public static final int tvAutoTrace = 0x7f0a029c;

  public static final int tvAutoTraceHint = 0x7f0a029d;

  public static final int tvCalibration = 0x7f0a029e;

  public static final int tvCamera = 0x7f0a029f;

  public static final int tvCancel = 0x7f0a02a0;

  public static final int tvCloseTrace = 0x7f0a02a1;

  public static final int tvCloseTraceHint = 0x7f0a02a2;

  public static final int tvConfirm = 0x7f0a02a3;

  public static final int tvContent = 0x7f0a02a4;

  public static final int tvContent1 = 0x7f0a02a5;

  public static final int tvContent2 = 0x7f0a02a6;

  public static final int tvContent3 = 0x7f0a02a7;

  public static final int tvContentNexHt = 0x7f0a02a8;

  public static final int tvContentUgo = 0x7f0a02a9;

  public static final int tvDescription = 0x7f0a02aa;

  public static final int tvDeviceIdentify = 0x7f0a02ab;

  public static final int tvDeviceName = 0x7f0a02ac;

  public static final int tvFullScreenBetter = 0x7f0a02ad;

  public static final int tvGallery = 0x7f0a02ae;

  /**
   * tvHint (0x02af), tvHintText (0x02b0), tvHintText1 and tvHintText2 are consecutive, each
   * extending the one before it. The unnumbered tvHintText comes ahead of the numbered ones.
   */
  public static final int tvHint = 0x7f0a02af;

  public static final int tvHintText = 0x7f0a02b0;

  public static final int tvHintText1 = 0x7f0a02b1;

  public static final int tvHintText2 = 0x7f0a02b2;

  public static final int tvLeftButton = 0x7f0a02b3;

  public static final int tvLinkageTrace = 0x7f0a02b4;

  public static final int tvLinkageTraceHint = 0x7f0a02b5;

  public static final int tvMute = 0x7f0a02b6;

  public static final int tvName = 0x7f0a02b7;

  public static final int tvNotTrace = 0x7f0a02b8;

  public static final int tvNotTraceHint = 0x7f0a02b9;

  public static final int tvNotYet = 0x7f0a02ba;

  public static final int tvOpenTrace = 0x7f0a02bb;

  public static final int tvOpenTraceHint = 0x7f0a02bc;

  public static final int tvPrompt = 0x7f0a02bd;

  public static final int tvRetry = 0x7f0a02be;

  public static final int tvReturnData = 0x7f0a02bf;

  public static final int tvRightButton = 0x7f0a02c0;

  public static final int tvSave = 0x7f0a02c1;

  public static final int tvScanWiFi = 0x7f0a02c2;

  public static final int tvScanWiFiFailed = 0x7f0a02c3;

  public static final int tvScreenshot = 0x7f0a02c4;

  public static final int tvSeekImage = 0x7f0a02c5;

  public static final int tvSingle = 0x7f0a02c6;

  public static final int tvStartNewBrand = 0x7f0a02c7;

  public static final int tvSwitch = 0x7f0a02c8;

  public static final int tvTitle = 0x7f0a02c9;

  /**
   * tvTitle (0x02c9) is followed by tvTitleNexHt and tvTitleUgo because 'N' < 'U'. The same 'N'
   * before 'U' order puts tvContentNexHt before tvContentUgo and ivImageNexHT before ivImageUgo.
   */
  public static final int tvTitleNexHt = 0x7f0a02ca;

  public static final int tvTitleUgo = 0x7f0a02cb;

  public static final int tvWelcomeNewBrand = 0x7f0a02cc;

  public static final int tvWiFiName = 0x7f0a02cd;

  public static final int tvWiFiNotFound = 0x7f0a02ce;

  public static final int tv_note = 0x7f0a02cf;

  public static final int tv_privacy_tips = 0x7f0a02d0;

  public static final int tv_prompt = 0x7f0a02d1;

  public static final int tv_title = 0x7f0a02d2;

  /**
   * unchecked (0x02d3), uniform and unlabeled follow in 'c' < 'i' < 'l' order. up (0x02d6) comes
   * next because "up" beats "un" at the second character.
   */
  public static final int unchecked = 0x7f0a02d3;

  public static final int uniform = 0x7f0a02d4;

  public static final int unlabeled = 0x7f0a02d5;

  public static final int up = 0x7f0a02d6;

  public static final int useLogo = 0x7f0a02d7;

  /**
   * The four utv names (0x02d8 to 0x02db) are ordered Bottom, Left, Right, Top by their uppercase
   * fourth character. They follow useLogo because 't' > 's' at the second character.
   */
  public static final int utvBottomIconView = 0x7f0a02d8;

  public static final int utvLeftIconView = 0x7f0a02d9;

  public static final int utvRightIconView = 0x7f0a02da;

  public static final int utvTopIconView = 0x7f0a02db;

  /**
   * The v names start with a digit run: v1DayText, v30DaysText, v30MinText, v4gTraffic, v7DaysText
   * (0x02dc to 0x02e0). Because '3' < '4' < '7', v4gTraffic lands between v30MinText and
   * v7DaysText. At offset 3 from the first name this run has v4gTraffic, while the bg_ run has
   * bg_7days, so offsets from the two groups do not line up.
   */
  public static final int v1DayText = 0x7f0a02dc;

  public static final int v30DaysText = 0x7f0a02dd;

  public static final int v30MinText = 0x7f0a02de;

  public static final int v4gTraffic = 0x7f0a02df;

  public static final int v7DaysText = 0x7f0a02e0;

  /**
   * vAccount (0x02e1) is the first v name with an uppercase second character. From here to
   * vZoomTwentyHView at 0x06fe, names of this shape are ordered mainly by that uppercase letter,
   * 'A' through 'Z'.
   */
  public static final int vAccount = 0x7f0a02e1;

  public static final int vAccountName = 0x7f0a02e2;

  public static final int vAccountVerify = 0x7f0a02e3;

  public static final int vAdContent = 0x7f0a02e4;

  public static final int vAdNative = 0x7f0a02e5;

  public static final int vAdd = 0x7f0a02e6;

  public static final int vAddImage = 0x7f0a02e7;

  public static final int vAddPoint = 0x7f0a02e8;

  public static final int vAddShareDevice = 0x7f0a02e9;

  public static final int vAddText = 0x7f0a02ea;

  public static final int vAgree = 0x7f0a02eb;

  public static final int vAgreement = 0x7f0a02ec;

  public static final int vAiContent = 0x7f0a02ed;

  public static final int vAimLine = 0x7f0a02ee;

  public static final int vAimLine3 = 0x7f0a02ef;

  /**
   * vAlarmZone (0x02f5) comes before vAlarmZone1 through vAlarmZone4 (0x02f6 to 0x02f9). Those
   * come before vAlarmZoneAdd, vAlarmZoneAddFake, vAlarmZoneAddInfo and the rest because digits
   * sort below uppercase letters.
   */
  public static final int vAlarmCount = 0x7f0a02f0;

  public static final int vAlarmList = 0x7f0a02f1;

  public static final int vAlarmPush = 0x7f0a02f2;

  public static final int vAlarmTime = 0x7f0a02f3;

  public static final int vAlarmType = 0x7f0a02f4;

  public static final int vAlarmZone = 0x7f0a02f5;

  public static final int vAlarmZone1 = 0x7f0a02f6;

  public static final int vAlarmZone2 = 0x7f0a02f7;

  public static final int vAlarmZone3 = 0x7f0a02f8;

  public static final int vAlarmZone4 = 0x7f0a02f9;

  public static final int vAlarmZoneAdd = 0x7f0a02fa;

  public static final int vAlarmZoneAddFake = 0x7f0a02fb;

  public static final int vAlarmZoneAddInfo = 0x7f0a02fc;

  public static final int vAlarmZoneDefine = 0x7f0a02fd;

  public static final int vAlarmZoneDelete = 0x7f0a02fe;

  public static final int vAlarmZoneEdit = 0x7f0a02ff;

  public static final int vAlbumList = 0x7f0a0300;

  public static final int vAll = 0x7f0a0301;

  public static final int vAlwaysClosed = 0x7f0a0302;

  public static final int vAmazing = 0x7f0a0303;

  public static final int vAmazon = 0x7f0a0304;

  public static final int vAnImage = 0x7f0a0305;

  public static final int vAnim = 0x7f0a0306;

  /**
   * vAnimImg (0x0307) is followed by vAnimImg_fast_flashes and vAnimImg_slow_flashes (0x0308,
   * 0x0309). The bare name comes first, then the underscore extensions ordered 'f' < 's'.
   */
  public static final int vAnimImg = 0x7f0a0307;

  public static final int vAnimImg_fast_flashes = 0x7f0a0308;

  public static final int vAnimImg_slow_flashes = 0x7f0a0309;

  public static final int vAppName = 0x7f0a030a;

  public static final int vAppSettingInvoice = 0x7f0a030b;

  /**
   * vAppSettingsLine, vAppSettingsLine1, vAppSettingsLine2 and vAppSettingsLineAbilityExploration
   * take 0x030c to 0x030f. The digit suffixes come before the uppercase 'A' that starts the last
   * extension.
   */
  public static final int vAppSettingsLine = 0x7f0a030c;

  public static final int vAppSettingsLine1 = 0x7f0a030d;

  public static final int vAppSettingsLine2 = 0x7f0a030e;

  public static final int vAppSettingsLineAbilityExploration = 0x7f0a030f;

  public static final int vArrow = 0x7f0a0310;

  public static final int vArrowImage = 0x7f0a0311;

  public static final int vAutoCalibration = 0x7f0a0312;

  public static final int vAutoSensitive = 0x7f0a0313;

  public static final int vBCSplitLine = 0x7f0a0314;

  public static final int vBack = 0x7f0a0315;

  public static final int vBackImage = 0x7f0a0316;

  public static final int vBackgroundTop = 0x7f0a0317;

  public static final int vBacklitSceneTip = 0x7f0a0318;

  public static final int vBall = 0x7f0a0319;

  public static final int vBattery = 0x7f0a031a;

  public static final int vBatteryChargeingImg = 0x7f0a031b;

  public static final int vBatteryIcon = 0x7f0a031c;

  public static final int vBatteryPersent = 0x7f0a031d;

  public static final int vBeepList = 0x7f0a031e;

  public static final int vBeepName = 0x7f0a031f;

  public static final int vBeepType = 0x7f0a0320;

  public static final int vBeforeLayout = 0x7f0a0321;

  public static final int vBg = 0x7f0a0322;

  /**
   * The eight vBgDirection names (0x0323 to 0x032a) alternate base and Land form: Down, DownLand,
   * Left, LeftLand, Right, RightLand, Up, UpLand. Each Land id is exactly its base plus 1 because
   * nothing else extends those base names. The vPtzDirection names at 0x0576 to 0x057d follow the
   * same pattern.
   */
  public static final int vBgDirectionDown = 0x7f0a0323;

  public static final int vBgDirectionDownLand = 0x7f0a0324;

  public static final int vBgDirectionLeft = 0x7f0a0325;

  public static final int vBgDirectionLeftLand = 0x7f0a0326;

  public static final int vBgDirectionRight = 0x7f0a0327;

  public static final int vBgDirectionRightLand = 0x7f0a0328;

  public static final int vBgDirectionUp = 0x7f0a0329;

  public static final int vBgDirectionUpLand = 0x7f0a032a;

  public static final int vBindByCable = 0x7f0a032b;

  public static final int vBindDevice = 0x7f0a032c;

  public static final int vBindTip = 0x7f0a032d;

  public static final int vBindTipXin = 0x7f0a032e;

  public static final int vBindType = 0x7f0a032f;

  public static final int vBlackWhiteMode = 0x7f0a0330;

  public static final int vBottomButton = 0x7f0a0331;

  public static final int vBottomContainer = 0x7f0a0332;

  public static final int vBottomContainer1 = 0x7f0a0333;

  public static final int vBottomContainer2 = 0x7f0a0334;

  public static final int vBottomLeftContainer = 0x7f0a0335;

  public static final int vBottomRightContainer = 0x7f0a0336;

  public static final int vBoxDevice = 0x7f0a0337;

  public static final int vBoxGroup = 0x7f0a0338;

  public static final int vBps = 0x7f0a0339;

  /**
   * vBright (0x033a), vBrightHasMan, vBrightManDuration and vBrightNobody are ordered H < M < N
   * after the shared prefix. The vBrignt names at 0x033e to 0x0341 come after all of them because
   * 'n' > 'h' at the sixth character.
   */
  public static final int vBright = 0x7f0a033a;

  public static final int vBrightHasMan = 0x7f0a033b;

  public static final int vBrightManDuration = 0x7f0a033c;

  public static final int vBrightNobody = 0x7f0a033d;

  public static final int vBrigntContent = 0x7f0a033e;

  public static final int vBrigntHasManContent = 0x7f0a033f;

  public static final int vBrigntManDurationContent = 0x7f0a0340;

  public static final int vBrigntNobodyContent = 0x7f0a0341;

  public static final int vBuyLayout = 0x7f0a0342;

  public static final int vBuyNow = 0x7f0a0343;

  /**
   * vCSSplitLine (0x0344) comes after vBuyNow and before vCalendarPicker. At the second character
   * 'C' follows 'B', and at the third, uppercase 'S' is below lowercase 'a'. The same rule puts
   * vBCSplitLine (0x0314) ahead of vBack (0x0315).
   */
  public static final int vCSSplitLine = 0x7f0a0344;

  public static final int vCalendarPicker = 0x7f0a0345;

  public static final int vCalendarView = 0x7f0a0346;

  public static final int vCamChangeIcon = 0x7f0a0347;

  public static final int vCameraSurfaceContainer = 0x7f0a0348;

  public static final int vCancel = 0x7f0a0349;

  public static final int vCancelPtzLand = 0x7f0a034a;

  public static final int vCapture = 0x7f0a034b;

  public static final int vCar = 0x7f0a034c;

  public static final int vCarOff = 0x7f0a034d;

  public static final int vCarText = 0x7f0a034e;

  public static final int vCard = 0x7f0a034f;

  public static final int vChangeOnvifPwd = 0x7f0a0350;

  public static final int vChangeOrGet = 0x7f0a0351;

  public static final int vChangePicture = 0x7f0a0352;

  public static final int vChangeRegion = 0x7f0a0353;

  public static final int vChangeTimeTip = 0x7f0a0354;

  public static final int vCheck = 0x7f0a0355;

  public static final int vCheckBox = 0x7f0a0356;

  public static final int vChooseOtherWifi = 0x7f0a0357;

  /**
   * vCircle1 through vCircle7 are consecutive at 0x0358 to 0x035e, so vCircle1 + (n − 1) gives
   * vCirclen for n from 1 to 7. That offset rule fails once a two-digit suffix exists, as the
   * accessibility actions show.
   */
  public static final int vCircle1 = 0x7f0a0358;

  public static final int vCircle2 = 0x7f0a0359;

  public static final int vCircle3 = 0x7f0a035a;

  public static final int vCircle4 = 0x7f0a035b;

  public static final int vCircle5 = 0x7f0a035c;

  public static final int vCircle6 = 0x7f0a035d;

  public static final int vCircle7 = 0x7f0a035e;

  public static final int vClearAccount = 0x7f0a035f;

  public static final int vClearImg = 0x7f0a0360;

  public static final int vClearPoint = 0x7f0a0361;

  public static final int vClearPsw = 0x7f0a0362;

  public static final int vClearPsw2 = 0x7f0a0363;

  public static final int vClick = 0x7f0a0364;

  public static final int vClickAnim = 0x7f0a0365;

  public static final int vClickAnim3 = 0x7f0a0366;

  public static final int vClickAnimForBall = 0x7f0a0367;

  public static final int vClickArea = 0x7f0a0368;

  public static final int vClip = 0x7f0a0369;

  public static final int vClipAccount = 0x7f0a036a;

  public static final int vClipCard = 0x7f0a036b;

  public static final int vClipImg = 0x7f0a036c;

  public static final int vClipLight = 0x7f0a036d;

  public static final int vClipLogo = 0x7f0a036e;

  public static final int vClipLogout = 0x7f0a036f;

  public static final int vClipOldPsw = 0x7f0a0370;

  public static final int vClipPsw = 0x7f0a0371;

  public static final int vClipPsw2 = 0x7f0a0372;

  public static final int vClipVerifyCode = 0x7f0a0373;

  public static final int vClose = 0x7f0a0374;

  public static final int vCloud = 0x7f0a0375;

  public static final int vCloudActivateHint = 0x7f0a0376;

  public static final int vCloudControl = 0x7f0a0377;

  public static final int vCloudDelete = 0x7f0a0378;

  public static final int vCloudIcon = 0x7f0a0379;

  public static final int vCloudInfo = 0x7f0a037a;

  public static final int vCloudLayout = 0x7f0a037b;

  public static final int vCloudMall = 0x7f0a037c;

  public static final int vCloudPlan = 0x7f0a037d;

  public static final int vCloudSettingDeviceName = 0x7f0a037e;

  public static final int vCloudSettingDeviceTime = 0x7f0a037f;

  public static final int vCloudState = 0x7f0a0380;

  public static final int vCloudText = 0x7f0a0381;

  public static final int vCloudVideo = 0x7f0a0382;

  public static final int vCloudVideoList = 0x7f0a0383;

  public static final int vColorMode = 0x7f0a0384;

  public static final int vComment = 0x7f0a0385;

  public static final int vCommentEdit = 0x7f0a0386;

  public static final int vCommit = 0x7f0a0387;

  public static final int vCommitBackGround = 0x7f0a0388;

  public static final int vCommitEditAll = 0x7f0a0389;

  public static final int vCommitText = 0x7f0a038a;

  public static final int vConfirm = 0x7f0a038b;

  public static final int vConfirmLayout = 0x7f0a038c;

  public static final int vConnect_test = 0x7f0a038d;

  public static final int vContactUs = 0x7f0a038e;

  public static final int vContactUsEmail = 0x7f0a038f;

  /**
   * vContainer, vContainer1 and vContainer2 (0x0390 to 0x0392) come before vContent (0x0393)
   * because "vConta" is below "vConte".
   */
  public static final int vContainer = 0x7f0a0390;

  public static final int vContainer1 = 0x7f0a0391;

  public static final int vContainer2 = 0x7f0a0392;

  public static final int vContent = 0x7f0a0393;

  public static final int vContent1 = 0x7f0a0394;

  public static final int vContent2 = 0x7f0a0395;

  /**
   * vContent2_imageTip (0x0396) sits between vContent2 and vContentTitle, while vContent_imageTip
   * (0x0398) comes after vContentTitle (0x0397). This is because '2' is below 'T', and 'T' is
   * below '_'. The two _imageTip names are therefore two entries apart, not adjacent.
   */
  public static final int vContent2_imageTip = 0x7f0a0396;

  public static final int vContentTitle = 0x7f0a0397;

  public static final int vContent_imageTip = 0x7f0a0398;

  public static final int vContext = 0x7f0a0399;

  public static final int vContinue = 0x7f0a039a;

  public static final int vCopy = 0x7f0a039b;

  public static final int vCount = 0x7f0a039c;

  public static final int vCountry = 0x7f0a039d;

  public static final int vCtrlLayout = 0x7f0a039e;

  public static final int vCurrVersionValue = 0x7f0a039f;

  public static final int vCurrentDate = 0x7f0a03a0;

  public static final int vCurrentDay = 0x7f0a03a1;

  public static final int vCurrentRegion = 0x7f0a03a2;

  public static final int vCustomDatePicker = 0x7f0a03a3;

  public static final int vCustomText = 0x7f0a03a4;

  public static final int vDate = 0x7f0a03a5;

  public static final int vDatePicker = 0x7f0a03a6;

  public static final int vDayDate = 0x7f0a03a7;

  public static final int vDayNext = 0x7f0a03a8;

  public static final int vDayPrev = 0x7f0a03a9;

  public static final int vDefinition = 0x7f0a03aa;

  public static final int vDefinitionLayout = 0x7f0a03ab;

  public static final int vDel = 0x7f0a03ac;

  public static final int vDelPlan = 0x7f0a03ad;

  public static final int vDelete = 0x7f0a03ae;

  public static final int vDeleteDevice = 0x7f0a03af;

  public static final int vDeleteShareDevice = 0x7f0a03b0;

  public static final int vDeletes = 0x7f0a03b1;

  public static final int vDevDetectionAndPush = 0x7f0a03b2;

  public static final int vDevDetectionSettings = 0x7f0a03b3;

  public static final int vDevPushSettings = 0x7f0a03b4;

  public static final int vDeviceInfo = 0x7f0a03b5;

  public static final int vDeviceLayout = 0x7f0a03b6;

  public static final int vDeviceList = 0x7f0a03b7;

  public static final int vDeviceMac = 0x7f0a03b8;

  public static final int vDeviceMessage = 0x7f0a03b9;

  public static final int vDeviceMessageBack = 0x7f0a03ba;

  public static final int vDeviceMessageNum = 0x7f0a03bb;

  public static final int vDeviceModelIcon = 0x7f0a03bc;

  public static final int vDeviceModelName = 0x7f0a03bd;

  public static final int vDeviceName = 0x7f0a03be;

  public static final int vDeviceType = 0x7f0a03bf;

  public static final int vDeviceUse = 0x7f0a03c0;

  public static final int vDialogHint = 0x7f0a03c1;

  public static final int vDialogTitle = 0x7f0a03c2;

  public static final int vDisband = 0x7f0a03c3;

  public static final int vDisbandIcon = 0x7f0a03c4;

  public static final int vDisbandLayout = 0x7f0a03c5;

  public static final int vDisbandText = 0x7f0a03c6;

  public static final int vDiscount = 0x7f0a03c7;

  public static final int vDividingLine = 0x7f0a03c8;

  public static final int vDivision = 0x7f0a03c9;

  public static final int vDone = 0x7f0a03ca;

  public static final int vDoneParentLayout = 0x7f0a03cb;

  public static final int vDot1 = 0x7f0a03cc;

  public static final int vDot2 = 0x7f0a03cd;

  public static final int vDot3 = 0x7f0a03ce;

  public static final int vDot4 = 0x7f0a03cf;

  public static final int vDotLineGunStep = 0x7f0a03d0;

  public static final int vDownClose = 0x7f0a03d1;

  public static final int vDownloaded = 0x7f0a03d2;

  /**
   * vDragContainer and vDragContainer3 (0x03d3, 0x03d4) are adjacent, as are vDragIcon/vDragIcon3
   * and vDragLayout/vDragLayout3. The ForBall forms come after the 3 forms because '3' is below
   * 'F'. No 2 forms exist, so each 3 form sits directly after its base.
   */
  public static final int vDragContainer = 0x7f0a03d3;

  public static final int vDragContainer3 = 0x7f0a03d4;

  public static final int vDragIcon = 0x7f0a03d5;

  public static final int vDragIcon3 = 0x7f0a03d6;

  public static final int vDragIconForBall = 0x7f0a03d7;

  public static final int vDragLayout = 0x7f0a03d8;

  public static final int vDragLayout3 = 0x7f0a03d9;

  public static final int vDragLayoutForBall = 0x7f0a03da;

  public static final int vDropIcon = 0x7f0a03db;

  public static final int vDropText = 0x7f0a03dc;

  public static final int vDropTipLayout = 0x7f0a03dd;

  public static final int vEdit = 0x7f0a03de;

  public static final int vEditLayout = 0x7f0a03df;

  public static final int vEditLl = 0x7f0a03e0;

  public static final int vEditShare = 0x7f0a03e1;

  public static final int vEditText = 0x7f0a03e2;

  public static final int vEditTextView = 0x7f0a03e3;

  public static final int vEmailAddress = 0x7f0a03e4;

  public static final int vEmptyPhoto = 0x7f0a03e5;

  public static final int vEndTime = 0x7f0a03e6;

  public static final int vEndTip = 0x7f0a03e7;

  public static final int vExit = 0x7f0a03e8;

  public static final int vExp = 0x7f0a03e9;

  public static final int vExperience = 0x7f0a03ea;

  public static final int vExplain = 0x7f0a03eb;

  public static final int vExtra = 0x7f0a03ec;

  public static final int vExtraContainer = 0x7f0a03ed;

  public static final int vExtraLayout = 0x7f0a03ee;

  public static final int vFailPrompt = 0x7f0a03ef;

  public static final int vFailPrompt2 = 0x7f0a03f0;

  public static final int vFailedLayout = 0x7f0a03f1;

  public static final int vFailedLayout2 = 0x7f0a03f2;

  public static final int vFavoriteLocationImage = 0x7f0a03f3;

  public static final int vFavoriteLocationText = 0x7f0a03f4;

  /**
   * vFeedBack (0x03f5) and vFeedback (0x03fd) differ only in the case of one letter and are eight
   * entries apart. The seven vFeedBack extensions, from vFeedBackButtonGroup to vFeedBackTitle,
   * fall between them because 'B' (0x42) is below 'b' (0x62). They are distinct ids.
   */
  public static final int vFeedBack = 0x7f0a03f5;

  public static final int vFeedBackButtonGroup = 0x7f0a03f6;

  public static final int vFeedBackChange = 0x7f0a03f7;

  public static final int vFeedBackClose = 0x7f0a03f8;

  public static final int vFeedBackCloseAll = 0x7f0a03f9;

  public static final int vFeedBackText1 = 0x7f0a03fa;

  public static final int vFeedBackText2 = 0x7f0a03fb;

  public static final int vFeedBackTitle = 0x7f0a03fc;

  public static final int vFeedback = 0x7f0a03fd;

  public static final int vFeedbackType = 0x7f0a03fe;

  /**
   * vFfImage holds 0x03ff and vFifteenMin follows at 0x0400 (entry 1024), because after "vF" the
   * letter 'f' is below 'i'.
   */
  public static final int vFfImage = 0x7f0a03ff;

  public static final int vFifteenMin = 0x7f0a0400;

  public static final int vFilter = 0x7f0a0401;

  public static final int vFinish = 0x7f0a0402;

  public static final int vFirstSelection = 0x7f0a0403;

  public static final int vFlSpace = 0x7f0a0404;

  public static final int vFlTip = 0x7f0a0405;

  public static final int vFlashCheck = 0x7f0a0406;

  public static final int vFlashCheckLayout = 0x7f0a0407;

  public static final int vFlashesLinearLayout = 0x7f0a0408;

  public static final int vFlexLayout = 0x7f0a0409;

  public static final int vFlexbox = 0x7f0a040a;

  public static final int vFloat = 0x7f0a040b;

  public static final int vFloatTarget = 0x7f0a040c;

  public static final int vFold = 0x7f0a040d;

  public static final int vFoldIcon = 0x7f0a040e;

  public static final int vFoldTip = 0x7f0a040f;

  public static final int vForeverText = 0x7f0a0410;

  public static final int vForgetPassword = 0x7f0a0411;

  public static final int vFormat = 0x7f0a0412;

  public static final int vFullIcon = 0x7f0a0413;

  public static final int vFullScreen = 0x7f0a0414;

  public static final int vFullScreenIcon = 0x7f0a0415;

  public static final int vFullText = 0x7f0a0416;

  public static final int vFuncButton = 0x7f0a0417;

  public static final int vFuncCapture = 0x7f0a0418;

  public static final int vFuncCloud = 0x7f0a0419;

  public static final int vFuncContainer = 0x7f0a041a;

  public static final int vFuncDownload = 0x7f0a041b;

  public static final int vFuncFullScreen = 0x7f0a041c;

  public static final int vFuncHint = 0x7f0a041d;

  public static final int vFuncIcon = 0x7f0a041e;

  public static final int vFuncIconCloud = 0x7f0a041f;

  public static final int vFuncIconSpeed = 0x7f0a0420;

  public static final int vFuncImg = 0x7f0a0421;

  public static final int vFuncLensUnit = 0x7f0a0422;

  public static final int vFuncName = 0x7f0a0423;

  public static final int vFuncParentLayout = 0x7f0a0424;

  public static final int vFuncPlayCtrl = 0x7f0a0425;

  public static final int vFuncRecord = 0x7f0a0426;

  public static final int vFuncSpeed = 0x7f0a0427;

  public static final int vFuncSwitchVoice = 0x7f0a0428;

  public static final int vFuncText = 0x7f0a0429;

  public static final int vFuncTextCloud = 0x7f0a042a;

  public static final int vFunction = 0x7f0a042b;

  public static final int vFunctionPtzLand = 0x7f0a042c;

  public static final int vFunctionTalk = 0x7f0a042d;

  public static final int vFw = 0x7f0a042e;

  public static final int vFwInfo = 0x7f0a042f;

  public static final int vFwInfoLayout = 0x7f0a0430;

  public static final int vGallery = 0x7f0a0431;

  public static final int vGateway = 0x7f0a0432;

  public static final int vGet = 0x7f0a0433;

  public static final int vGetFailTip = 0x7f0a0434;

  public static final int vGetVerifyCode = 0x7f0a0435;

  public static final int vGifConnecting = 0x7f0a0436;

  public static final int vGoMall = 0x7f0a0437;

  public static final int vGoPlay = 0x7f0a0438;

  public static final int vGoogle = 0x7f0a0439;

  public static final int vGroup = 0x7f0a043a;

  public static final int vGroupIcon = 0x7f0a043b;

  public static final int vGroupLayout = 0x7f0a043c;

  public static final int vGroupName = 0x7f0a043d;

  public static final int vGroupText = 0x7f0a043e;

  public static final int vGuardIcon = 0x7f0a043f;

  public static final int vGuardImage = 0x7f0a0440;

  public static final int vGuardText = 0x7f0a0441;

  public static final int vGuardTextTime = 0x7f0a0442;

  public static final int vGuide = 0x7f0a0443;

  public static final int vGuideLayer = 0x7f0a0444;

  /**
   * vGun (0x0445), vGunBottom and vGunTop follow vGuideLayer because 'n' > 'i' at the fourth
   * character. The same Bottom-before-Top order appears for svGunBottom/svGunTop and
   * vPhysicalZoomBottom/vPhysicalZoomTop, because 'B' < 'T'.
   */
  public static final int vGun = 0x7f0a0445;

  public static final int vGunBottom = 0x7f0a0446;

  public static final int vGunTop = 0x7f0a0447;

  public static final int vHelp = 0x7f0a0448;

  public static final int vHelpFake = 0x7f0a0449;

  public static final int vHelpGuide = 0x7f0a044a;

  public static final int vHelpIcon = 0x7f0a044b;

  public static final int vHelpImage = 0x7f0a044c;

  public static final int vHelpInfo = 0x7f0a044d;

  public static final int vHelpTextTip = 0x7f0a044e;

  public static final int vHere = 0x7f0a044f;

  public static final int vHideClick = 0x7f0a0450;

  public static final int vHideShowPsw = 0x7f0a0451;

  public static final int vHideShowPsw2 = 0x7f0a0452;

  public static final int vHigh = 0x7f0a0453;

  public static final int vHint = 0x7f0a0454;

  public static final int vHintSecond = 0x7f0a0455;

  public static final int vHintSecondTracking = 0x7f0a0456;

  public static final int vHintText1 = 0x7f0a0457;

  public static final int vHintText2 = 0x7f0a0458;

  public static final int vHintText3 = 0x7f0a0459;

  public static final int vHomeImage = 0x7f0a045a;

  public static final int vHour = 0x7f0a045b;

  public static final int vIcon = 0x7f0a045c;

  /**
   * vIcon (0x045c) comes before vIcon0 to vIcon3 (0x045d to 0x0460), so vIconn is vIcon0 + n for n
   * from 0 to 3. vIconAlarmType and the other uppercase extensions come after the digit forms.
   */
  public static final int vIcon0 = 0x7f0a045d;

  public static final int vIcon1 = 0x7f0a045e;

  public static final int vIcon2 = 0x7f0a045f;

  public static final int vIcon3 = 0x7f0a0460;

  public static final int vIconAlarmType = 0x7f0a0461;

  public static final int vIconBack = 0x7f0a0462;

  public static final int vIconHasShowAlarmZone = 0x7f0a0463;

  public static final int vIconMore = 0x7f0a0464;

  public static final int vIconSeek = 0x7f0a0465;

  public static final int vIconShare = 0x7f0a0466;

  public static final int vIconShowAlarmZone = 0x7f0a0467;

  public static final int vIconStandard = 0x7f0a0468;

  public static final int vIconSwitchVoice = 0x7f0a0469;

  public static final int vIconWarn = 0x7f0a046a;

  public static final int vIgnore = 0x7f0a046b;

  public static final int vImage = 0x7f0a046c;

  public static final int vImageA = 0x7f0a046d;

  public static final int vImageB = 0x7f0a046e;

  public static final int vImageC = 0x7f0a046f;

  public static final int vImageCustom = 0x7f0a0470;

  public static final int vImageEmpty = 0x7f0a0471;

  public static final int vImageGuide = 0x7f0a0472;

  public static final int vImageGunStepC1 = 0x7f0a0473;

  public static final int vImageGunStepC2 = 0x7f0a0474;

  public static final int vImageResult = 0x7f0a0475;

  public static final int vImageThree = 0x7f0a0476;

  public static final int vImageThreeTracking = 0x7f0a0477;

  public static final int vImageView = 0x7f0a0478;

  public static final int vImg = 0x7f0a0479;

  public static final int vImgBorder = 0x7f0a047a;

  public static final int vInAccurate = 0x7f0a047b;

  public static final int vInAccurateText = 0x7f0a047c;

  public static final int vInDoorLayout = 0x7f0a047d;

  public static final int vInDoorSelected = 0x7f0a047e;

  public static final int vIndicator = 0x7f0a047f;

  public static final int vInfoKb = 0x7f0a0480;

  public static final int vInfoLayout = 0x7f0a0481;

  public static final int vInfoLayout2 = 0x7f0a0482;

  public static final int vInfoText = 0x7f0a0483;

  public static final int vInfoText2 = 0x7f0a0484;

  public static final int vInput = 0x7f0a0485;

  public static final int vInputRegion = 0x7f0a0486;

  public static final int vInternetAccess = 0x7f0a0487;

  public static final int vInvitationGroup = 0x7f0a0488;

  public static final int vInvitationImg = 0x7f0a0489;

  public static final int vInvitationText = 0x7f0a048a;

  public static final int vInviteText = 0x7f0a048b;

  public static final int vIp = 0x7f0a048c;

  public static final int vIpAddress = 0x7f0a048d;

  public static final int vIpMask = 0x7f0a048e;

  public static final int vIsDifServer = 0x7f0a048f;

  public static final int vItem = 0x7f0a0490;

  public static final int vItemBottomEnd = 0x7f0a0491;

  public static final int vItemBottomStart = 0x7f0a0492;

  public static final int vItemDelete = 0x7f0a0493;

  public static final int vItemTopEnd = 0x7f0a0494;

  public static final int vItemTopStart = 0x7f0a0495;

  public static final int vKb = 0x7f0a0496;

  public static final int vLayerFail = 0x7f0a0497;

  public static final int vLayerLoading = 0x7f0a0498;

  /**
   * vLayout (0x0499) comes first, then vLayout0 to vLayout3, then vLayoutA, vLayoutB,
   * vLayoutBattery, vLayoutButton and vLayoutC. vLayoutB is a prefix of vLayoutBattery, and 'a' <
   * 'u' puts Battery before Button, with both ahead of C.
   */
  public static final int vLayout = 0x7f0a0499;

  public static final int vLayout0 = 0x7f0a049a;

  public static final int vLayout1 = 0x7f0a049b;

  public static final int vLayout2 = 0x7f0a049c;

  public static final int vLayout3 = 0x7f0a049d;

  public static final int vLayoutA = 0x7f0a049e;

  public static final int vLayoutB = 0x7f0a049f;

  public static final int vLayoutBattery = 0x7f0a04a0;

  public static final int vLayoutButton = 0x7f0a04a1;

  public static final int vLayoutC = 0x7f0a04a2;

  public static final int vLayoutChannel = 0x7f0a04a3;

  public static final int vLayoutChannel2 = 0x7f0a04a4;

  public static final int vLayoutChannelUnit = 0x7f0a04a5;

  public static final int vLayoutConfig = 0x7f0a04a6;

  public static final int vLayoutConfirm = 0x7f0a04a7;

  public static final int vLayoutContent = 0x7f0a04a8;

  public static final int vLayoutGunStepTip = 0x7f0a04a9;

  public static final int vLayoutIcon = 0x7f0a04aa;

  public static final int vLayoutLandVideo = 0x7f0a04ab;

  public static final int vLayoutNext = 0x7f0a04ac;

  public static final int vLayoutSkip = 0x7f0a04ad;

  public static final int vLayoutSplit = 0x7f0a04ae;

  public static final int vLayoutStatus = 0x7f0a04af;

  public static final int vLayoutSwitchModel = 0x7f0a04b0;

  public static final int vLayoutTimeConfig = 0x7f0a04b1;

  public static final int vLayoutVideoHolder = 0x7f0a04b2;

  public static final int vLeftContainer = 0x7f0a04b3;

  public static final int vLensMatching = 0x7f0a04b4;

  public static final int vLensMatchingIcon = 0x7f0a04b5;

  public static final int vLensMatchingLayout = 0x7f0a04b6;

  public static final int vLensMatchingText = 0x7f0a04b7;

  public static final int vLevel = 0x7f0a04b8;

  public static final int vLightSetting = 0x7f0a04b9;

  public static final int vLightState = 0x7f0a04ba;

  public static final int vLineLayout = 0x7f0a04bb;

  public static final int vList = 0x7f0a04bc;

  public static final int vListRegion = 0x7f0a04bd;

  public static final int vLlGuardImage = 0x7f0a04be;

  public static final int vLlGuardTime = 0x7f0a04bf;

  public static final int vLlNoPosition = 0x7f0a04c0;

  public static final int vLlPosition = 0x7f0a04c1;

  public static final int vLlSubSpotLight = 0x7f0a04c2;

  public static final int vLoading = 0x7f0a04c3;

  public static final int vLoadingText = 0x7f0a04c4;

  public static final int vLocalLogin = 0x7f0a04c5;

  public static final int vLocalName = 0x7f0a04c6;

  public static final int vLogin = 0x7f0a04c7;

  public static final int vLogo = 0x7f0a04c8;

  public static final int vLogout = 0x7f0a04c9;

  public static final int vLottie = 0x7f0a04ca;

  public static final int vLottieAnimationView = 0x7f0a04cb;

  public static final int vLottieAnimationViewEn = 0x7f0a04cc;

  /**
   * vLottieAnimationViewEn (0x04cc) comes before vLottieAnimationViewZh because 'E' < 'Z'. Both
   * follow vLottieAnimationView as its extensions.
   */
  public static final int vLottieAnimationViewZh = 0x7f0a04cd;

  public static final int vLow = 0x7f0a04ce;

  public static final int vMac = 0x7f0a04cf;

  public static final int vMallIcon = 0x7f0a04d0;

  public static final int vMallLayout = 0x7f0a04d1;

  public static final int vMallText = 0x7f0a04d2;

  public static final int vManual = 0x7f0a04d3;

  public static final int vManualTitle = 0x7f0a04d4;

  public static final int vMark = 0x7f0a04d5;

  public static final int vMask = 0x7f0a04d6;

  public static final int vMaskView = 0x7f0a04d7;

  public static final int vMenuLayout = 0x7f0a04d8;

  public static final int vMessage = 0x7f0a04d9;

  public static final int vMessageList = 0x7f0a04da;

  public static final int vMicrophone = 0x7f0a04db;

  public static final int vMid = 0x7f0a04dc;

  public static final int vMinute = 0x7f0a04dd;

  public static final int vModify = 0x7f0a04de;

  public static final int vMore = 0x7f0a04df;

  public static final int vMotionTracking = 0x7f0a04e0;

  public static final int vMultiLensZoom = 0x7f0a04e1;

  public static final int vMyPositionAdapter = 0x7f0a04e2;

  public static final int vMyPositionImage = 0x7f0a04e3;

  public static final int vMyPositionText = 0x7f0a04e4;

  /**
   * vNVRListGroupView (0x04e5) comes before vName (0x04e6) because uppercase 'V' is below
   * lowercase 'a' at the third character. vName is then followed by vName0 to vName3 and
   * vNameInput.
   */
  public static final int vNVRListGroupView = 0x7f0a04e5;

  public static final int vName = 0x7f0a04e6;

  public static final int vName0 = 0x7f0a04e7;

  public static final int vName1 = 0x7f0a04e8;

  public static final int vName2 = 0x7f0a04e9;

  public static final int vName3 = 0x7f0a04ea;

  public static final int vNameInput = 0x7f0a04eb;

  public static final int vNeedUpgrade = 0x7f0a04ec;

  public static final int vNetWorkConnectTutorial = 0x7f0a04ed;

  public static final int vNetworkState = 0x7f0a04ee;

  public static final int vNetworkStateText = 0x7f0a04ef;

  public static final int vNewClearImg = 0x7f0a04f0;

  public static final int vNewName = 0x7f0a04f1;

  public static final int vNewVersionContent = 0x7f0a04f2;

  public static final int vNewVersionContentName = 0x7f0a04f3;

  public static final int vNewVersionLayout = 0x7f0a04f4;

  public static final int vNewVersionValue = 0x7f0a04f5;

  public static final int vNext = 0x7f0a04f6;

  public static final int vNextDay = 0x7f0a04f7;

  public static final int vNightVision = 0x7f0a04f8;

  public static final int vNo = 0x7f0a04f9;

  public static final int vNoCardTipInfo = 0x7f0a04fa;

  public static final int vNoDetect = 0x7f0a04fb;

  public static final int vNoIpc = 0x7f0a04fc;

  public static final int vNoMore = 0x7f0a04fd;

  public static final int vNoPlayback1 = 0x7f0a04fe;

  public static final int vNoPlayback2 = 0x7f0a04ff;

  public static final int vNoPositionText = 0x7f0a0500;

  public static final int vNoResultButtonGroup = 0x7f0a0501;

  public static final int vNoResultChange = 0x7f0a0502;

  public static final int vNoResultClose = 0x7f0a0503;

  public static final int vNoResultCloseAll = 0x7f0a0504;

  public static final int vNoResultInAccurate = 0x7f0a0505;

  public static final int vNoResultTitle = 0x7f0a0506;

  public static final int vNotReally = 0x7f0a0507;

  public static final int vNsPosition = 0x7f0a0508;

  /**
   * vOK (0x0509), vOk (0x050f) and vOkay (0x0510) are three separate ids. vOK sorts first because
   * 'K' (0x4B) is below 'f' (0x66). The five vOffline names (0x050a to 0x050e) then fall before
   * vOk because 'f' is below 'k'. Choosing the wrong capitalisation gives a different number with
   * no compile error.
   */
  public static final int vOK = 0x7f0a0509;

  public static final int vOffline0 = 0x7f0a050a;

  public static final int vOffline1 = 0x7f0a050b;

  public static final int vOffline2 = 0x7f0a050c;

  public static final int vOffline3 = 0x7f0a050d;

  public static final int vOfflineSettings = 0x7f0a050e;

  public static final int vOk = 0x7f0a050f;

  public static final int vOkay = 0x7f0a0510;

  public static final int vOldPsw = 0x7f0a0511;

  public static final int vOneHour = 0x7f0a0512;

  public static final int vOnvif = 0x7f0a0513;

  public static final int vOrigionIcon = 0x7f0a0514;

  public static final int vOrigionText = 0x7f0a0515;

  public static final int vOther = 0x7f0a0516;

  public static final int vOtherFunc = 0x7f0a0517;

  public static final int vOtherOff = 0x7f0a0518;

  public static final int vOtherText = 0x7f0a0519;

  public static final int vOtherType = 0x7f0a051a;

  public static final int vOutDoorLayout = 0x7f0a051b;

  public static final int vOutDoorSelected = 0x7f0a051c;

  public static final int vPTZControl = 0x7f0a051d;

  public static final int vPassword = 0x7f0a051e;

  public static final int vPeople = 0x7f0a051f;

  public static final int vPercent = 0x7f0a0520;

  public static final int vPerson = 0x7f0a0521;

  public static final int vPersonOff = 0x7f0a0522;

  public static final int vPersonText = 0x7f0a0523;

  public static final int vPet = 0x7f0a0524;

  public static final int vPetOff = 0x7f0a0525;

  public static final int vPetText = 0x7f0a0526;

  /**
   * vPhysicalZoom, vPhysicalZoom2, vPhysicalZoom3, vPhysicalZoomBottom and vPhysicalZoomTop take
   * 0x0527 to 0x052b. The base comes first, then the digit forms, then Bottom before Top. No
   * vPhysicalZoom1 exists, so vPhysicalZoom2 sits right after the base.
   */
  public static final int vPhysicalZoom = 0x7f0a0527;

  public static final int vPhysicalZoom2 = 0x7f0a0528;

  public static final int vPhysicalZoom3 = 0x7f0a0529;

  public static final int vPhysicalZoomBottom = 0x7f0a052a;

  public static final int vPhysicalZoomTop = 0x7f0a052b;

  public static final int vPic = 0x7f0a052c;

  public static final int vPipIcon = 0x7f0a052d;

  public static final int vPlan = 0x7f0a052e;

  public static final int vPlanName = 0x7f0a052f;

  public static final int vPlanPoint = 0x7f0a0530;

  public static final int vPlanTime = 0x7f0a0531;

  public static final int vPlay = 0x7f0a0532;

  public static final int vPlayArea = 0x7f0a0533;

  public static final int vPlayCloud = 0x7f0a0534;

  public static final int vPlayCtrl = 0x7f0a0535;

  public static final int vPlayCtrlCover = 0x7f0a0536;

  /**
   * vPlayState (0x0537) leads a run that ends at vPlayStateUnit (0x0544). The digit forms 1 to 3
   * come first, then Ball, BallS, Gun, Land, Left, Right, Small, SmallLeft, SmallRight and Unit.
   * Land comes before Left because 'a' < 'e'.
   */
  public static final int vPlayState = 0x7f0a0537;

  public static final int vPlayState1 = 0x7f0a0538;

  public static final int vPlayState2 = 0x7f0a0539;

  public static final int vPlayState3 = 0x7f0a053a;

  public static final int vPlayStateBall = 0x7f0a053b;

  public static final int vPlayStateBallS = 0x7f0a053c;

  public static final int vPlayStateGun = 0x7f0a053d;

  public static final int vPlayStateLand = 0x7f0a053e;

  public static final int vPlayStateLeft = 0x7f0a053f;

  public static final int vPlayStateRight = 0x7f0a0540;

  public static final int vPlayStateSmall = 0x7f0a0541;

  public static final int vPlayStateSmallLeft = 0x7f0a0542;

  public static final int vPlayStateSmallRight = 0x7f0a0543;

  public static final int vPlayStateUnit = 0x7f0a0544;

  public static final int vPlayTf = 0x7f0a0545;

  public static final int vPlayTime = 0x7f0a0546;

  /**
   * vPlayback (0x0547) follows vPlayTime because lowercase 'b' is above uppercase 'T'. The vPlayer
   * names from 0x0548 onward follow vPlayback because 'e' > 'b'.
   */
  public static final int vPlayback = 0x7f0a0547;

  public static final int vPlayerBack = 0x7f0a0548;

  public static final int vPlayerBps = 0x7f0a0549;

  public static final int vPlayerClose = 0x7f0a054a;

  public static final int vPlayerCompleteLayout = 0x7f0a054b;

  public static final int vPlayerContainer = 0x7f0a054c;

  public static final int vPlayerCtrlLayer = 0x7f0a054d;

  public static final int vPlayerDisplay = 0x7f0a054e;

  public static final int vPlayerDisplayParent = 0x7f0a054f;

  public static final int vPlayerFuncParent = 0x7f0a0550;

  public static final int vPlayerInfoKb = 0x7f0a0551;

  public static final int vPlayerKb = 0x7f0a0552;

  /**
   * vPlayerParent and vPlayerParent1 to 3 (0x0553 to 0x0556) form a block of four. The same holds
   * for vPlayerState (0x0558 to 0x055b) and vPlayerSurface (0x055c to 0x055f), and in each block
   * the numbered id is the base plus its digit.
   */
  public static final int vPlayerParent = 0x7f0a0553;

  public static final int vPlayerParent1 = 0x7f0a0554;

  public static final int vPlayerParent2 = 0x7f0a0555;

  public static final int vPlayerParent3 = 0x7f0a0556;

  public static final int vPlayerProgress = 0x7f0a0557;

  public static final int vPlayerState = 0x7f0a0558;

  public static final int vPlayerState1 = 0x7f0a0559;

  public static final int vPlayerState2 = 0x7f0a055a;

  public static final int vPlayerState3 = 0x7f0a055b;

  public static final int vPlayerSurface = 0x7f0a055c;

  public static final int vPlayerSurface1 = 0x7f0a055d;

  public static final int vPlayerSurface2 = 0x7f0a055e;

  public static final int vPlayerSurface3 = 0x7f0a055f;

  public static final int vPlayerTime = 0x7f0a0560;

  public static final int vPlayerTimeEnd = 0x7f0a0561;

  public static final int vPlayerTimeStart = 0x7f0a0562;

  public static final int vPoint = 0x7f0a0563;

  public static final int vPointName = 0x7f0a0564;

  public static final int vPositionEdit = 0x7f0a0565;

  public static final int vPremAlarmPush = 0x7f0a0566;

  public static final int vPrivacy = 0x7f0a0567;

  public static final int vPrivacyPolicy = 0x7f0a0568;

  public static final int vProgress = 0x7f0a0569;

  public static final int vProgressBar = 0x7f0a056a;

  public static final int vProgressCardView = 0x7f0a056b;

  public static final int vProgressText = 0x7f0a056c;

  public static final int vPrompt = 0x7f0a056d;

  public static final int vPromptError = 0x7f0a056e;

  public static final int vPromptFail = 0x7f0a056f;

  public static final int vPsw = 0x7f0a0570;

  public static final int vPsw2 = 0x7f0a0571;

  public static final int vPsw2Verify = 0x7f0a0572;

  public static final int vPswVerify = 0x7f0a0573;

  public static final int vPtzBottom = 0x7f0a0574;

  public static final int vPtzCtrl = 0x7f0a0575;

  public static final int vPtzDirectionDown = 0x7f0a0576;

  public static final int vPtzDirectionDownLand = 0x7f0a0577;

  public static final int vPtzDirectionLeft = 0x7f0a0578;

  public static final int vPtzDirectionLeftLand = 0x7f0a0579;

  public static final int vPtzDirectionRight = 0x7f0a057a;

  public static final int vPtzDirectionRightLand = 0x7f0a057b;

  public static final int vPtzDirectionUp = 0x7f0a057c;

  public static final int vPtzDirectionUpLand = 0x7f0a057d;

  public static final int vPtzDuty = 0x7f0a057e;

  public static final int vPtzIndicator = 0x7f0a057f;

  public static final int vPtzIndicatorLand = 0x7f0a0580;

  public static final int vPtzLeft = 0x7f0a0581;

  public static final int vPtzMainContext = 0x7f0a0582;

  public static final int vPtzMainContextLand = 0x7f0a0583;

  public static final int vPtzMainEdge = 0x7f0a0584;

  public static final int vPtzMainEdgeLand = 0x7f0a0585;

  public static final int vPtzRight = 0x7f0a0586;

  public static final int vPtzTop = 0x7f0a0587;

  public static final int vPullLayout = 0x7f0a0588;

  public static final int vPwWebView = 0x7f0a0589;

  public static final int vQuit = 0x7f0a058a;

  public static final int vRadioButton1 = 0x7f0a058b;

  public static final int vRadioButton2 = 0x7f0a058c;

  public static final int vRadioGroup = 0x7f0a058d;

  public static final int vRadioGroupTitle = 0x7f0a058e;

  public static final int vReason = 0x7f0a058f;

  public static final int vRecommendName = 0x7f0a0590;

  public static final int vRecord = 0x7f0a0591;

  public static final int vRecordingLength = 0x7f0a0592;

  public static final int vRecyclerView = 0x7f0a0593;

  public static final int vRedDot = 0x7f0a0594;

  public static final int vRefresh = 0x7f0a0595;

  public static final int vRefreshDev = 0x7f0a0596;

  public static final int vRefreshWifi = 0x7f0a0597;

  public static final int vRegion = 0x7f0a0598;

  public static final int vRemainNum = 0x7f0a0599;

  public static final int vRemainText = 0x7f0a059a;

  public static final int vRenameIcon = 0x7f0a059b;

  public static final int vRenameLayout = 0x7f0a059c;

  public static final int vRenameText = 0x7f0a059d;

  public static final int vRepeatType = 0x7f0a059e;

  public static final int vReplayLayout = 0x7f0a059f;

  public static final int vReplayTheater = 0x7f0a05a0;

  public static final int vReset = 0x7f0a05a1;

  public static final int vRestTraffic = 0x7f0a05a2;

  public static final int vRestTrafficTime = 0x7f0a05a3;

  public static final int vRestartDevice = 0x7f0a05a4;

  public static final int vResult = 0x7f0a05a5;

  public static final int vResultButtonGroup = 0x7f0a05a6;

  public static final int vResultCar = 0x7f0a05a7;

  public static final int vResultClose = 0x7f0a05a8;

  public static final int vResultCloseAll = 0x7f0a05a9;

  public static final int vResultPeople = 0x7f0a05aa;

  public static final int vResultPet = 0x7f0a05ab;

  public static final int vResultText = 0x7f0a05ac;

  public static final int vRetry = 0x7f0a05ad;

  public static final int vRetry2 = 0x7f0a05ae;

  public static final int vRich = 0x7f0a05af;

  public static final int vRightContainer = 0x7f0a05b0;

  public static final int vRoot = 0x7f0a05b1;

  public static final int vRootLayout = 0x7f0a05b2;

  /**
   * vSDCardErrorTip (0x05b3) comes after vRootLayout ('S' > 'R'). It comes before vSave (0x05b4)
   * because at the third character uppercase 'D' is below lowercase 'a'.
   */
  public static final int vSDCardErrorTip = 0x7f0a05b3;

  public static final int vSave = 0x7f0a05b4;

  public static final int vScan = 0x7f0a05b5;

  public static final int vScene360 = 0x7f0a05b6;

  public static final int vScheduleList = 0x7f0a05b7;

  public static final int vScreenChangeIcon = 0x7f0a05b8;

  public static final int vScreenImage = 0x7f0a05b9;

  public static final int vScroll = 0x7f0a05ba;

  public static final int vSearch = 0x7f0a05bb;

  public static final int vSearchAgain = 0x7f0a05bc;

  public static final int vSearchFail = 0x7f0a05bd;

  public static final int vSecond = 0x7f0a05be;

  public static final int vSecondLayout = 0x7f0a05bf;

  public static final int vSecondSelection = 0x7f0a05c0;

  public static final int vSeconds = 0x7f0a05c1;

  public static final int vSecurity = 0x7f0a05c2;

  public static final int vSecurityPrompt = 0x7f0a05c3;

  public static final int vSeek = 0x7f0a05c4;

  public static final int vSeekBar = 0x7f0a05c5;

  public static final int vSeekContent = 0x7f0a05c6;

  public static final int vSeekTime = 0x7f0a05c7;

  public static final int vSeekTitle = 0x7f0a05c8;

  public static final int vSeen = 0x7f0a05c9;

  public static final int vSelect = 0x7f0a05ca;

  public static final int vSelectAccount = 0x7f0a05cb;

  public static final int vSelectBySelf = 0x7f0a05cc;

  public static final int vSelectCamera = 0x7f0a05cd;

  public static final int vSelectCountry = 0x7f0a05ce;

  public static final int vSelectDate = 0x7f0a05cf;

  public static final int vSelectEndTime = 0x7f0a05d0;

  public static final int vSelectIcon = 0x7f0a05d1;

  public static final int vSelectLayout = 0x7f0a05d2;

  public static final int vSelectStartTime = 0x7f0a05d3;

  public static final int vSelectText = 0x7f0a05d4;

  public static final int vSelectType = 0x7f0a05d5;

  public static final int vSelected = 0x7f0a05d6;

  public static final int vSelectedTip = 0x7f0a05d7;

  public static final int vSend = 0x7f0a05d8;

  public static final int vSensitiveImg = 0x7f0a05d9;

  public static final int vServerInfo = 0x7f0a05da;

  public static final int vSet = 0x7f0a05db;

  public static final int vSetIpLayout = 0x7f0a05dc;

  public static final int vSetting = 0x7f0a05dd;

  public static final int vSettingContainer = 0x7f0a05de;

  public static final int vSettingHide = 0x7f0a05df;

  public static final int vSettingIcon = 0x7f0a05e0;

  public static final int vSettingIconMore = 0x7f0a05e1;

  public static final int vSettingIp = 0x7f0a05e2;

  public static final int vSettingLayout = 0x7f0a05e3;

  public static final int vSettingName = 0x7f0a05e4;

  public static final int vSettingText = 0x7f0a05e5;

  public static final int vSettings = 0x7f0a05e6;

  public static final int vSettingsB = 0x7f0a05e7;

  public static final int vShader = 0x7f0a05e8;

  public static final int vShare = 0x7f0a05e9;

  /**
   * The six vShareDays_ suffixes (0x05ea to 0x05ef) sort in the same order as the bg_ suffixes at
   * 0x006e to 0x0073: 1day, 30day(s), 30min, 7day(s), custom, forever. So bg_1day + k and
   * vShareDays_1day + k carry matching suffixes for k from 0 to 5. This holds only while neither
   * group gains or loses a name.
   */
  public static final int vShareDays_1day = 0x7f0a05ea;

  public static final int vShareDays_30day = 0x7f0a05eb;

  public static final int vShareDays_30min = 0x7f0a05ec;

  public static final int vShareDays_7day = 0x7f0a05ed;

  public static final int vShareDays_custom = 0x7f0a05ee;

  public static final int vShareDays_forever = 0x7f0a05ef;

  public static final int vShareFrom = 0x7f0a05f0;

  public static final int vShareFromValue = 0x7f0a05f1;

  public static final int vShareHint1 = 0x7f0a05f2;

  public static final int vShareHint2 = 0x7f0a05f3;

  public static final int vShareHint3 = 0x7f0a05f4;

  public static final int vShareHint4 = 0x7f0a05f5;

  public static final int vShareIcon = 0x7f0a05f6;

  public static final int vShareInfo = 0x7f0a05f7;

  public static final int vShareLayout = 0x7f0a05f8;

  public static final int vShareList = 0x7f0a05f9;

  public static final int vShareNotice = 0x7f0a05fa;

  public static final int vSharePermissionSetting = 0x7f0a05fb;

  public static final int vSharePermissions = 0x7f0a05fc;

  public static final int vShareSearch = 0x7f0a05fd;

  public static final int vShareSettingDays = 0x7f0a05fe;

  public static final int vShareSettings = 0x7f0a05ff;

  public static final int vShareState = 0x7f0a0600;

  public static final int vShareStr1 = 0x7f0a0601;

  public static final int vShareStr2 = 0x7f0a0602;

  public static final int vShareStr3 = 0x7f0a0603;

  public static final int vShareText = 0x7f0a0604;

  public static final int vShareTime = 0x7f0a0605;

  public static final int vShareTimeValue = 0x7f0a0606;

  public static final int vSharedDevices = 0x7f0a0607;

  public static final int vSharedFriends = 0x7f0a0608;

  public static final int vSharedNum = 0x7f0a0609;

  public static final int vShowCount = 0x7f0a060a;

  public static final int vShowTime = 0x7f0a060b;

  /**
   * vSignUp (0x060c) and vSignup (0x060d) differ only in the case of 'U' and 'u'. They are
   * adjacent because nothing sorts between them, but they remain two distinct ids.
   */
  public static final int vSignUp = 0x7f0a060c;

  public static final int vSignup = 0x7f0a060d;

  public static final int vSingle = 0x7f0a060e;

  public static final int vSingleLL = 0x7f0a060f;

  public static final int vSixHours = 0x7f0a0610;

  public static final int vSkip = 0x7f0a0611;

  public static final int vSmallGap = 0x7f0a0612;

  public static final int vSmallIcon0 = 0x7f0a0613;

  public static final int vSmallIcon1 = 0x7f0a0614;

  public static final int vSmallIcon2 = 0x7f0a0615;

  public static final int vSmallIcon3 = 0x7f0a0616;

  public static final int vSmallLayout = 0x7f0a0617;

  public static final int vSmallLayoutLeft = 0x7f0a0618;

  public static final int vSmallLayoutParent = 0x7f0a0619;

  public static final int vSmallLayoutRight = 0x7f0a061a;

  public static final int vSmallThumb = 0x7f0a061b;

  public static final int vSmartMode = 0x7f0a061c;

  public static final int vSnoozeIcon = 0x7f0a061d;

  public static final int vSnoozeLayout = 0x7f0a061e;

  public static final int vSnoozeState = 0x7f0a061f;

  public static final int vSnoozeText = 0x7f0a0620;

  public static final int vSortedFunc = 0x7f0a0621;

  public static final int vSpace = 0x7f0a0622;

  public static final int vSpaceSuper = 0x7f0a0623;

  public static final int vSpeedIcon = 0x7f0a0624;

  public static final int vSpeedLayout = 0x7f0a0625;

  public static final int vSplitHolder = 0x7f0a0626;

  public static final int vSplitSwitch = 0x7f0a0627;

  public static final int vSplitSwitchIcon = 0x7f0a0628;

  public static final int vSplitViewIcon = 0x7f0a0629;

  /**
   * vSplith (0x062a) follows vSplitViewIcon because lowercase 'h' is above uppercase 'V'.
   */
  public static final int vSplith = 0x7f0a062a;

  public static final int vStartTime = 0x7f0a062b;

  public static final int vState = 0x7f0a062c;

  public static final int vStateBottom = 0x7f0a062d;

  public static final int vStateIcon = 0x7f0a062e;

  public static final int vStateLayout = 0x7f0a062f;

  public static final int vStateText = 0x7f0a0630;

  public static final int vStateTop = 0x7f0a0631;

  public static final int vStepImage = 0x7f0a0632;

  public static final int vStepName = 0x7f0a0633;

  public static final int vSubTitle = 0x7f0a0634;

  public static final int vSubTitle1 = 0x7f0a0635;

  public static final int vSubTitle2 = 0x7f0a0636;

  public static final int vSubTitleAccessory = 0x7f0a0637;

  public static final int vSubTitleForSuperNightVision = 0x7f0a0638;

  public static final int vSubTitleHigh = 0x7f0a0639;

  public static final int vSubTitleIRLight = 0x7f0a063a;

  public static final int vSubTitleName = 0x7f0a063b;

  public static final int vSubTitleSpotLight = 0x7f0a063c;

  public static final int vSubTitleStandard = 0x7f0a063d;

  public static final int vSubscribe = 0x7f0a063e;

  public static final int vSubscribeLayout = 0x7f0a063f;

  public static final int vSubscribeNow = 0x7f0a0640;

  /**
   * vSurface (0x0641) is followed by vSurface1 to vSurface3, then Ball, Bottom, Gun, Land, Layout,
   * Left, Parent, Right, SmallLeft, SmallRight and Top, ending at 0x064f. Land, Layout and Left
   * are ordered "Lan" < "Lay" < "Le".
   */
  public static final int vSurface = 0x7f0a0641;

  public static final int vSurface1 = 0x7f0a0642;

  public static final int vSurface2 = 0x7f0a0643;

  public static final int vSurface3 = 0x7f0a0644;

  public static final int vSurfaceBall = 0x7f0a0645;

  public static final int vSurfaceBottom = 0x7f0a0646;

  public static final int vSurfaceGun = 0x7f0a0647;

  public static final int vSurfaceLand = 0x7f0a0648;

  public static final int vSurfaceLayout = 0x7f0a0649;

  public static final int vSurfaceLeft = 0x7f0a064a;

  public static final int vSurfaceParent = 0x7f0a064b;

  public static final int vSurfaceRight = 0x7f0a064c;

  public static final int vSurfaceSmallLeft = 0x7f0a064d;

  public static final int vSurfaceSmallRight = 0x7f0a064e;

  public static final int vSurfaceTop = 0x7f0a064f;

  public static final int vSwitch = 0x7f0a0650;

  public static final int vSwitch1 = 0x7f0a0651;

  public static final int vSwitch2 = 0x7f0a0652;

  public static final int vSwitchAlarmZone = 0x7f0a0653;

  public static final int vSwitchForSuperNightVision = 0x7f0a0654;

  public static final int vSwitchIRLight = 0x7f0a0655;

  public static final int vSwitchLocation = 0x7f0a0656;

  public static final int vSwitchLocation3 = 0x7f0a0657;

  public static final int vSwitchLocationUnit = 0x7f0a0658;

  public static final int vSwitchRegion = 0x7f0a0659;

  public static final int vSwitchSpotLight = 0x7f0a065a;

  public static final int vSwitchVoice = 0x7f0a065b;

  public static final int vTab = 0x7f0a065c;

  public static final int vTabContainer = 0x7f0a065d;

  public static final int vTabContent = 0x7f0a065e;

  public static final int vTabLayout = 0x7f0a065f;

  public static final int vTalk = 0x7f0a0660;

  public static final int vTarget = 0x7f0a0661;

  public static final int vTargetLayout = 0x7f0a0662;

  public static final int vText = 0x7f0a0663;

  public static final int vText1 = 0x7f0a0664;

  public static final int vText2 = 0x7f0a0665;

  public static final int vText3 = 0x7f0a0666;

  public static final int vText4 = 0x7f0a0667;

  public static final int vText5 = 0x7f0a0668;

  public static final int vText6 = 0x7f0a0669;

  public static final int vText7 = 0x7f0a066a;

  public static final int vText8 = 0x7f0a066b;

  public static final int vTextCameraCTitle = 0x7f0a066c;

  public static final int vTextContent = 0x7f0a066d;

  public static final int vTextGuide = 0x7f0a066e;

  public static final int vTextGunStepC1 = 0x7f0a066f;

  public static final int vTextGunStepC2 = 0x7f0a0670;

  public static final int vTextLayout = 0x7f0a0671;

  public static final int vTextMore = 0x7f0a0672;

  public static final int vTextResult = 0x7f0a0673;

  public static final int vTextTopIntroduce = 0x7f0a0674;

  public static final int vTextView = 0x7f0a0675;

  public static final int vTfNoPlaybackText = 0x7f0a0676;

  public static final int vTfUnavailableLayout = 0x7f0a0677;

  public static final int vThirdContainer = 0x7f0a0678;

  public static final int vThirtyMin = 0x7f0a0679;

  public static final int vThumbFlag = 0x7f0a067a;

  public static final int vThumbFlag2 = 0x7f0a067b;

  public static final int vThumbnail = 0x7f0a067c;

  public static final int vThumbnail2 = 0x7f0a067d;

  public static final int vThumbnailUnit = 0x7f0a067e;

  public static final int vTime = 0x7f0a067f;

  public static final int vTimeCount = 0x7f0a0680;

  public static final int vTimeLine = 0x7f0a0681;

  public static final int vTimeOut = 0x7f0a0682;

  public static final int vTimePicker = 0x7f0a0683;

  public static final int vTimer = 0x7f0a0684;

  public static final int vTip = 0x7f0a0685;

  public static final int vTip2 = 0x7f0a0686;

  public static final int vTip3 = 0x7f0a0687;

  public static final int vTip4 = 0x7f0a0688;

  public static final int vTipAuto = 0x7f0a0689;

  public static final int vTipPtz = 0x7f0a068a;

  public static final int vTipPtzLand = 0x7f0a068b;

  public static final int vTipThree = 0x7f0a068c;

  public static final int vTipThreeTracking = 0x7f0a068d;

  /**
   * vTip_confirm (0x068e) follows vTipThreeTracking because '_' is above 'T'. It comes before
   * vTips (0x068f) because '_' is below 's'.
   */
  public static final int vTip_confirm = 0x7f0a068e;

  public static final int vTips = 0x7f0a068f;

  public static final int vTitle = 0x7f0a0690;

  public static final int vTitle2 = 0x7f0a0691;

  public static final int vTitleBar = 0x7f0a0692;

  public static final int vTitleContainer = 0x7f0a0693;

  public static final int vTitleContent = 0x7f0a0694;

  public static final int vTitleHighName = 0x7f0a0695;

  public static final int vTitleLogo = 0x7f0a0696;

  public static final int vTitleName = 0x7f0a0697;

  public static final int vTitleParent = 0x7f0a0698;

  public static final int vTitleStandardDefinition = 0x7f0a0699;

  public static final int vTmall = 0x7f0a069a;

  public static final int vToShareNotice = 0x7f0a069b;

  public static final int vToastHint = 0x7f0a069c;

  public static final int vTopContainer = 0x7f0a069d;

  public static final int vTotalAlarmCount = 0x7f0a069e;

  public static final int vTrack = 0x7f0a069f;

  public static final int vTrial = 0x7f0a06a0;

  public static final int vTrialSwitch = 0x7f0a06a1;

  public static final int vTry = 0x7f0a06a2;

  public static final int vTryCardView = 0x7f0a06a3;

  public static final int vTryOther = 0x7f0a06a4;

  public static final int vTwelveHours = 0x7f0a06a5;

  public static final int vTwoHours = 0x7f0a06a6;

  public static final int vType = 0x7f0a06a7;

  public static final int vUnionBigPicture = 0x7f0a06a8;

  public static final int vUnionImage = 0x7f0a06a9;

  public static final int vUnionLayout = 0x7f0a06aa;

  public static final int vUnionPicture = 0x7f0a06ab;

  public static final int vUnitGunBig = 0x7f0a06ac;

  public static final int vUnitGunMode = 0x7f0a06ad;

  public static final int vUnitGunSmall = 0x7f0a06ae;

  public static final int vUnitGunSmallBorder = 0x7f0a06af;

  public static final int vUnseen = 0x7f0a06b0;

  public static final int vUpdateText = 0x7f0a06b1;

  public static final int vUpdating = 0x7f0a06b2;

  public static final int vUpdatingText = 0x7f0a06b3;

  public static final int vUpgrade = 0x7f0a06b4;

  public static final int vUpgradeDownloadIcon = 0x7f0a06b5;

  public static final int vUpgradeDownloadPercent = 0x7f0a06b6;

  public static final int vUpgradeDownloadPercentage = 0x7f0a06b7;

  public static final int vUpgradeDownloadText = 0x7f0a06b8;

  public static final int vUpgradeNotice = 0x7f0a06b9;

  public static final int vUpgradeProgressLayout = 0x7f0a06ba;

  public static final int vUpgradeRefreshFwIcon = 0x7f0a06bb;

  public static final int vUpgradeRefreshFwText = 0x7f0a06bc;

  public static final int vUpgradeRefreshIcon = 0x7f0a06bd;

  public static final int vUpgradeRefreshText = 0x7f0a06be;

  public static final int vUpgradeState = 0x7f0a06bf;

  public static final int vUpgrading = 0x7f0a06c0;

  public static final int vUpgradingLayout = 0x7f0a06c1;

  public static final int vUseList = 0x7f0a06c2;

  public static final int vUserAgreement = 0x7f0a06c3;

  public static final int vUsersUsed = 0x7f0a06c4;

  public static final int vVerifyCode = 0x7f0a06c5;

  public static final int vVersionInfoTitle = 0x7f0a06c6;

  public static final int vVersionLayout = 0x7f0a06c7;

  public static final int vVideoLayout = 0x7f0a06c8;

  public static final int vVideoLayout2 = 0x7f0a06c9;

  public static final int vVideoLayout3 = 0x7f0a06ca;

  /**
   * vVideoLayout comes first, then vVideoLayout2, vVideoLayout3, Full1, Full2, Left, Right, Small
   * and Unit. No vVideoLayout1 exists, so the 2 form directly follows the base.
   */
  public static final int vVideoLayoutFull1 = 0x7f0a06cb;

  public static final int vVideoLayoutFull2 = 0x7f0a06cc;

  public static final int vVideoLayoutLeft = 0x7f0a06cd;

  public static final int vVideoLayoutRight = 0x7f0a06ce;

  public static final int vVideoLayoutSmall = 0x7f0a06cf;

  public static final int vVideoLayoutUnit = 0x7f0a06d0;

  public static final int vVideoOnOff = 0x7f0a06d1;

  public static final int vVideoPreview = 0x7f0a06d2;

  public static final int vVideoQualityList = 0x7f0a06d3;

  public static final int vVideoSelect = 0x7f0a06d4;

  public static final int vVideoSelect2 = 0x7f0a06d5;

  public static final int vVideoSurface = 0x7f0a06d6;

  public static final int vVideoSurface2 = 0x7f0a06d7;

  public static final int vVideoSurface3 = 0x7f0a06d8;

  public static final int vVideoSurfaceSmall = 0x7f0a06d9;

  public static final int vVideoSurfaceUnit = 0x7f0a06da;

  public static final int vVideoView = 0x7f0a06db;

  public static final int vViewPager = 0x7f0a06dc;

  public static final int vVoiceIntercom = 0x7f0a06dd;

  public static final int vVolume = 0x7f0a06de;

  public static final int vWebParent = 0x7f0a06df;

  public static final int vWebSite = 0x7f0a06e0;

  public static final int vWebView = 0x7f0a06e1;

  public static final int vWifiAndIp = 0x7f0a06e2;

  public static final int vWifiList = 0x7f0a06e3;

  public static final int vWifiName = 0x7f0a06e4;

  public static final int vWifiPassword = 0x7f0a06e5;

  public static final int vWifiRssi = 0x7f0a06e6;

  public static final int vWifiSsid = 0x7f0a06e7;

  public static final int vYes = 0x7f0a06e8;

  public static final int vZoomButton = 0x7f0a06e9;

  public static final int vZoomButtonFull = 0x7f0a06ea;

  public static final int vZoomButtonNew = 0x7f0a06eb;

  public static final int vZoomControl = 0x7f0a06ec;

  public static final int vZoomHView = 0x7f0a06ed;

  public static final int vZoomHViewFull = 0x7f0a06ee;

  public static final int vZoomIn = 0x7f0a06ef;

  public static final int vZoomLayout = 0x7f0a06f0;

  public static final int vZoomOut = 0x7f0a06f1;

  public static final int vZoomText = 0x7f0a06f2;

  public static final int vZoomTextFull = 0x7f0a06f3;

  public static final int vZoomTextNew = 0x7f0a06f4;

  public static final int vZoomTimes = 0x7f0a06f5;

  public static final int vZoomTimes2 = 0x7f0a06f6;

  public static final int vZoomTimes3 = 0x7f0a06f7;

  public static final int vZoomTimesBottom = 0x7f0a06f8;

  public static final int vZoomTimesLayout = 0x7f0a06f9;

  public static final int vZoomTimesLayoutBottom = 0x7f0a06fa;

  public static final int vZoomTimesLayoutTop = 0x7f0a06fb;

  public static final int vZoomTimesTop = 0x7f0a06fc;

  public static final int vZoomTipLayout = 0x7f0a06fd;

  public static final int vZoomTwentyHView = 0x7f0a06fe;

  /**
   * v_str_sentance_bind_led_flash (0x06ff) and v_str_sentance_bind_reset_action (0x0700) come
   * after every v name with an uppercase second character, because '_' (0x5F) is above 'Z' (0x5A).
   * They come before vertical (0x0701) because '_' is below 'e'.
   */
  public static final int v_str_sentance_bind_led_flash = 0x7f0a06ff;

  public static final int v_str_sentance_bind_reset_action = 0x7f0a0700;

  public static final int vertical = 0x7f0a0701;

  /**
   * vidItemHighDefinition and vidItemStandardDefinition (0x0702, 0x0703) follow vertical because
   * 'i' > 'e' at the second character. They come before the view names because 'd' < 'e' at the
   * third.
   */
  public static final int vidItemHighDefinition = 0x7f0a0702;

  public static final int vidItemStandardDefinition = 0x7f0a0703;

  /**
   * The view names run from viewAutoTrace (0x0704) to viewPager (0x070c) in order of their
   * uppercase fifth character. view_offset_helper and view_tree_view_model_store_owner (0x070d,
   * 0x070e) come next because '_' is above every uppercase letter. viewfinder_view (0x070f)
   * follows because lowercase 'f' is above '_'.
   */
  public static final int viewAutoTrace = 0x7f0a0704;

  public static final int viewCloseTrace = 0x7f0a0705;

  /**
   * viewLine, viewLine1 and viewLine2 take 0x0706 to 0x0708, the base first and then the digit
   * forms.
   */
  public static final int viewLine = 0x7f0a0706;

  public static final int viewLine1 = 0x7f0a0707;

  public static final int viewLine2 = 0x7f0a0708;

  public static final int viewLinkageTrace = 0x7f0a0709;

  public static final int viewNotTrace = 0x7f0a070a;

  public static final int viewOpenTrace = 0x7f0a070b;

  public static final int viewPager = 0x7f0a070c;

  public static final int view_offset_helper = 0x7f0a070d;

  public static final int view_tree_view_model_store_owner = 0x7f0a070e;

  public static final int viewfinder_view = 0x7f0a070f;

  /**
   * visible (0x0710) and visible_removing_fragment_view_tag (0x0711) follow viewfinder_view
   * because "vis" beats "vie". vllSettingGuard (0x0712) comes next because 'l' > 'i' at the second
   * character.
   */
  public static final int visible = 0x7f0a0710;

  public static final int visible_removing_fragment_view_tag = 0x7f0a0711;

  public static final int vllSettingGuard = 0x7f0a0712;

  public static final int wide = 0x7f0a0713;

  public static final int withText = 0x7f0a0714;

  public static final int withinBounds = 0x7f0a0715;

  /**
   * wrap (0x0716) comes before wrap_content and wrap_reverse (0x0717, 0x0718), which are ordered
   * 'c' < 'r'.
   */
  public static final int wrap = 0x7f0a0716;

  public static final int wrap_content = 0x7f0a0717;

  public static final int wrap_reverse = 0x7f0a0718;

  /**
   * zero_corner_chip holds the last entry, 0x0719 = 7 × 256 + 16 + 9 = 1817. Its full value is
   * 2,131,361,792 + 1,817 = 2,131,363,609, the largest constant here. A name added after it in
   * sort order would take the next entry, while a name inserted earlier shifts every value after
   * it.
   */
  public static final int zero_corner_chip = 0x7f0a0719;

  /**
   * The only constructor, private and empty, so no other class can create an instance. Every field
   * is a compile-time constant, so the class has no static initialiser and reading its values runs
   * no code.
   */
  private R$id() {}
}
