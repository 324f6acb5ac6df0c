package com.platform.account.third.api;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int fragment_fast_out_extra_slow_in = 2130772169;
  }

  public static final class animator {
    private animator() {}

    public static int fragment_close_enter = 2130837509;
    public static int fragment_close_exit = 2130837510;
    public static int fragment_fade_enter = 2130837511;
    public static int fragment_fade_exit = 2130837512;
    public static int fragment_open_enter = 2130837513;
    public static int fragment_open_exit = 2130837514;
  }

  public static final class attr {
    private attr() {}

    public static int alpha = 2130968831;
    public static int font = 2130970072;
    public static int fontProviderAuthority = 2130970074;
    public static int fontProviderCerts = 2130970075;
    public static int fontProviderFetchStrategy = 2130970076;
    public static int fontProviderFetchTimeout = 2130970077;
    public static int fontProviderPackage = 2130970078;
    public static int fontProviderQuery = 2130970079;
    public static int fontProviderSystemFontFamily = 2130970080;
    public static int fontStyle = 2130970081;
    public static int fontVariationSettings = 2130970082;
    public static int fontWeight = 2130970083;
    public static int lStar = 2130970290;
    public static int nestedScrollViewStyle = 2130970652;
    public static int queryPatterns = 2130971570;
    public static int shortcutMatchRequired = 2130971720;
    public static int ttcIndex = 2130972152;
  }

  public static final class color {
    private color() {}

    public static int androidx_core_ripple_material_light = 2131100686;
    public static int androidx_core_secondary_text_default_material_light = 2131100687;
    public static int notification_action_color_filter = 2131103046;
    public static int notification_icon_bg_color = 2131103047;
    public static int ripple_material_light = 2131104933;
    public static int secondary_text_default_material_light = 2131104945;
  }

  public static final class dimen {
    private dimen() {}

    public static int compat_button_inset_horizontal_material = 2131165766;
    public static int compat_button_inset_vertical_material = 2131165767;
    public static int compat_button_padding_horizontal_material = 2131165768;
    public static int compat_button_padding_vertical_material = 2131165769;
    public static int compat_control_corner_material = 2131165770;
    public static int compat_notification_large_icon_max_height = 2131165771;
    public static int compat_notification_large_icon_max_width = 2131165772;
    public static int notification_action_icon_size = 2131169369;
    public static int notification_action_text_size = 2131169370;
    public static int notification_big_circle_margin = 2131169371;
    public static int notification_content_margin_start = 2131169372;
    public static int notification_large_icon_height = 2131169373;
    public static int notification_large_icon_width = 2131169374;
    public static int notification_main_column_padding_top = 2131169375;
    public static int notification_media_narrow_margin = 2131169376;
    public static int notification_right_icon_size = 2131169377;
    public static int notification_right_side_padding_top = 2131169378;
    public static int notification_small_icon_background_padding = 2131169379;
    public static int notification_small_icon_size_as_large = 2131169380;
    public static int notification_subtext_size = 2131169381;
    public static int notification_top_pad = 2131169382;
    public static int notification_top_pad_large_text = 2131169383;
  }

  public static final class drawable {
    private drawable() {}

    public static int notification_action_background = 2131232947;
    public static int notification_bg = 2131232948;
    public static int notification_bg_low = 2131232949;
    public static int notification_bg_low_normal = 2131232950;
    public static int notification_bg_low_pressed = 2131232951;
    public static int notification_bg_normal = 2131232952;
    public static int notification_bg_normal_pressed = 2131232953;
    public static int notification_icon_background = 2131232954;
    public static int notification_template_icon_bg = 2131232955;
    public static int notification_template_icon_low_bg = 2131232956;
    public static int notification_tile_bg = 2131232957;
    public static int notify_panel_notification_icon_bg = 2131232958;
  }

  public static final class id {
    private id() {}

    public static int accessibility_action_clickable_span = 2131427411;
    public static int accessibility_custom_action_0 = 2131427415;
    public static int accessibility_custom_action_1 = 2131427416;
    public static int accessibility_custom_action_10 = 2131427417;
    public static int accessibility_custom_action_11 = 2131427418;
    public static int accessibility_custom_action_12 = 2131427419;
    public static int accessibility_custom_action_13 = 2131427420;
    public static int accessibility_custom_action_14 = 2131427421;
    public static int accessibility_custom_action_15 = 2131427422;
    public static int accessibility_custom_action_16 = 2131427423;
    public static int accessibility_custom_action_17 = 2131427424;
    public static int accessibility_custom_action_18 = 2131427425;
    public static int accessibility_custom_action_19 = 2131427426;
    public static int accessibility_custom_action_2 = 2131427427;
    public static int accessibility_custom_action_20 = 2131427428;
    public static int accessibility_custom_action_21 = 2131427429;
    public static int accessibility_custom_action_22 = 2131427430;
    public static int accessibility_custom_action_23 = 2131427431;
    public static int accessibility_custom_action_24 = 2131427432;
    public static int accessibility_custom_action_25 = 2131427433;
    public static int accessibility_custom_action_26 = 2131427434;
    public static int accessibility_custom_action_27 = 2131427435;
    public static int accessibility_custom_action_28 = 2131427436;
    public static int accessibility_custom_action_29 = 2131427437;
    public static int accessibility_custom_action_3 = 2131427438;
    public static int accessibility_custom_action_30 = 2131427439;
    public static int accessibility_custom_action_31 = 2131427440;
    public static int accessibility_custom_action_4 = 2131427441;
    public static int accessibility_custom_action_5 = 2131427442;
    public static int accessibility_custom_action_6 = 2131427443;
    public static int accessibility_custom_action_7 = 2131427444;
    public static int accessibility_custom_action_8 = 2131427445;
    public static int accessibility_custom_action_9 = 2131427446;
    public static int action_container = 2131427467;
    public static int action_divider = 2131427469;
    public static int action_image = 2131427470;
    public static int action_text = 2131427491;
    public static int actions = 2131427492;
    public static int async = 2131427585;
    public static int blocking = 2131427659;
    public static int chronometer = 2131427904;
    public static int dialog_button = 2131428286;
    public static int forever = 2131428660;
    public static int fragment_container_view_tag = 2131428668;
    public static int icon = 2131428827;
    public static int icon_group = 2131428837;
    public static int info = 2131428944;
    public static int italic = 2131428965;
    public static int line1 = 2131429211;
    public static int line3 = 2131429212;
    public static int normal = 2131429603;
    public static int notification_background = 2131429616;
    public static int notification_main_column = 2131429617;
    public static int notification_main_column_container = 2131429618;
    public static int right_icon = 2131430366;
    public static int right_side = 2131430367;
    public static int special_effects_controller_view_tag = 2131430766;
    public static int tag_accessibility_actions = 2131430887;
    public static int tag_accessibility_clickable_spans = 2131430888;
    public static int tag_accessibility_heading = 2131430889;
    public static int tag_accessibility_pane_title = 2131430890;
    public static int tag_on_apply_window_listener = 2131430901;
    public static int tag_on_receive_content_listener = 2131430902;
    public static int tag_on_receive_content_mime_types = 2131430903;
    public static int tag_screen_reader_focusable = 2131430906;
    public static int tag_state_description = 2131430911;
    public static int tag_transition_group = 2131430912;
    public static int tag_unhandled_key_event_manager = 2131430914;
    public static int tag_unhandled_key_listeners = 2131430915;
    public static int tag_window_insets_animation_callback = 2131430917;
    public static int text = 2131430926;
    public static int text2 = 2131430928;
    public static int time = 2131430969;
    public static int title = 2131430980;
    public static int view_tree_lifecycle_owner = 2131431642;
    public static int view_tree_on_back_pressed_dispatcher_owner = 2131431643;
    public static int view_tree_saved_state_registry_owner = 2131431644;
    public static int view_tree_view_model_store_owner = 2131431645;
    public static int visible_removing_fragment_view_tag = 2131431656;
  }

  public static final class integer {
    private integer() {}

    public static int status_bar_notification_info_maxnum = 2131493019;
  }

  public static final class layout {
    private layout() {}

    public static int custom_dialog = 2131624218;
    public static int notification_action = 2131624430;
    public static int notification_action_tombstone = 2131624431;
    public static int notification_template_custom_big = 2131624438;
    public static int notification_template_icon_group = 2131624439;
    public static int notification_template_part_chronometer = 2131624443;
    public static int notification_template_part_time = 2131624444;
  }

  public static final class string {
    private string() {}

    public static int status_bar_notification_info_overflow = 2132020515;
  }

  public static final class style {
    private style() {}

    public static int TextAppearance_Compat_Notification = 2132084239;
    public static int TextAppearance_Compat_Notification_Info = 2132084240;
    public static int TextAppearance_Compat_Notification_Line2 = 2132084242;
    public static int TextAppearance_Compat_Notification_Time = 2132084245;
    public static int TextAppearance_Compat_Notification_Title = 2132084247;
    public static int Widget_Compat_NotificationActionContainer = 2132084867;
    public static int Widget_Compat_NotificationActionText = 2132084868;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] Capability = new int[] {
      2130971570,
      2130971720,
    };

    public static int Capability_queryPatterns = 0;

    public static int Capability_shortcutMatchRequired = 1;

    public static int[] ColorStateListItem = new int[] {
      16843173,
      16843551,
      16844359,
      2130968831,
      2130970290,
    };

    public static int ColorStateListItem_alpha = 3;

    public static int ColorStateListItem_android_alpha = 1;

    public static int ColorStateListItem_android_color = 0;

    public static int ColorStateListItem_android_lStar = 2;

    public static int ColorStateListItem_lStar = 4;

    public static int[] FontFamily = new int[] {
      2130970074,
      2130970075,
      2130970076,
      2130970077,
      2130970078,
      2130970079,
      2130970080,
    };

    public static int[] FontFamilyFont = new int[] {
      16844082,
      16844083,
      16844095,
      16844143,
      16844144,
      2130970072,
      2130970081,
      2130970082,
      2130970083,
      2130972152,
    };

    public static int FontFamilyFont_android_font = 0;

    public static int FontFamilyFont_android_fontStyle = 2;

    public static int FontFamilyFont_android_fontVariationSettings = 4;

    public static int FontFamilyFont_android_fontWeight = 1;

    public static int FontFamilyFont_android_ttcIndex = 3;

    public static int FontFamilyFont_font = 5;

    public static int FontFamilyFont_fontStyle = 6;

    public static int FontFamilyFont_fontVariationSettings = 7;

    public static int FontFamilyFont_fontWeight = 8;

    public static int FontFamilyFont_ttcIndex = 9;

    public static int FontFamily_fontProviderAuthority = 0;

    public static int FontFamily_fontProviderCerts = 1;

    public static int FontFamily_fontProviderFetchStrategy = 2;

    public static int FontFamily_fontProviderFetchTimeout = 3;

    public static int FontFamily_fontProviderPackage = 4;

    public static int FontFamily_fontProviderQuery = 5;

    public static int FontFamily_fontProviderSystemFontFamily = 6;

    public static int[] Fragment = new int[] {
      16842755,
      16842960,
      16842961,
    };

    public static int[] FragmentContainerView = new int[] {
      16842755,
      16842961,
    };

    public static int FragmentContainerView_android_name = 0;

    public static int FragmentContainerView_android_tag = 1;

    public static int Fragment_android_id = 1;

    public static int Fragment_android_name = 0;

    public static int Fragment_android_tag = 2;

    public static int[] GradientColor = new int[] {
      16843165,
      16843166,
      16843169,
      16843170,
      16843171,
      16843172,
      16843265,
      16843275,
      16844048,
      16844049,
      16844050,
      16844051,
    };

    public static int GradientColorItem_android_color = 0;

    public static int GradientColorItem_android_offset = 1;

    public static int[] GradientColorItem = new int[] {
      16843173,
      16844052,
    };

    public static int GradientColor_android_centerColor = 7;

    public static int GradientColor_android_centerX = 3;

    public static int GradientColor_android_centerY = 4;

    public static int GradientColor_android_endColor = 1;

    public static int GradientColor_android_endX = 10;

    public static int GradientColor_android_endY = 11;

    public static int GradientColor_android_gradientRadius = 5;

    public static int GradientColor_android_startColor = 0;

    public static int GradientColor_android_startX = 8;

    public static int GradientColor_android_startY = 9;

    public static int GradientColor_android_tileMode = 6;

    public static int GradientColor_android_type = 2;
  }
}
