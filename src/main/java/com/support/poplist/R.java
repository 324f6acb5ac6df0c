package com.support.poplist;

public final class R {
  private R() {}

  public static final class anim {
    public static int android_decelerate_quint = 2130772060;
    public static int android_grow_fade_in = 2130772061;
    public static int android_shrink_fade_out = 2130772062;
    public static int coui_curve_opacity_inout = 2130772116;
    public static int coui_decelerate_cubic = 2130772117;
    public static int coui_grow_fade_in_from_bottom = 2130772124;
    public static int coui_popup_list_enter = 2130772133;
    public static int coui_popup_list_exit = 2130772134;
    public static int coui_shrink_fade_out_from_bottom = 2130772140;

    private anim() {}
  }

  public static final class attr {
    public static int couiAutoCompleteWindowBackground = 2130969253;
    public static int couiClipType = 2130969319;
    public static int couiPopupListWindowTextColor = 2130969557;
    public static int couiPopupListWindowTextColorDisabled = 2130969558;
    public static int couiPopupListWindowTextColorNormal = 2130969559;
    public static int couiPopupWindowBackground = 2130969560;
    public static int couiRoundCornerRadius = 2130969580;
    public static int couirfRoundCornerWeight = 2130969787;
    public static int rfRadius = 2130971606;
    public static int supportPopupElevation = 2130971925;

    private attr() {}
  }

  public static final class color {
    public static int coui_popup_list_background_color = 2131102168;
    public static int coui_popup_list_group_divider_color = 2131102171;
    public static int coui_popup_list_selected_text_color = 2131102174;
    public static int coui_popup_list_selector_color_disable = 2131102175;
    public static int coui_popup_list_selector_color_normal = 2131102176;
    public static int coui_popup_list_selector_color_pressed = 2131102177;
    public static int coui_popup_list_selector_color_pressed_dark = 2131102178;
    public static int coui_popup_list_selector_color_pressed_light = 2131102179;
    public static int coui_popup_list_window_item_status_icon_tint_selector = 2131102180;
    public static int coui_popup_list_window_item_tint_selector = 2131102181;
    public static int coui_popup_list_window_text_color_disabled = 2131102182;
    public static int coui_popup_list_window_text_color_disabled_dark = 2131102183;
    public static int coui_popup_list_window_text_color_disabled_light = 2131102184;
    public static int coui_popup_list_window_text_color_light = 2131102185;
    public static int coui_popup_list_window_text_color_normal = 2131102186;
    public static int coui_popup_list_window_text_color_normal_dark = 2131102187;
    public static int coui_popup_list_window_text_color_normal_light = 2131102188;
    public static int coui_popup_list_window_text_color_selector = 2131102189;
    public static int coui_popup_list_window_text_pressed_color = 2131102190;
    public static int coui_popup_outline_spot_shadow_color = 2131102191;
    public static int coui_popup_outline_spot_shadow_color_touch_search = 2131102192;

    private color() {}
  }

  public static final class dimen {
    public static int coui_list_popupwindow_horizontal_off = 2131166372;
    public static int coui_list_popupwindow_vertical_off = 2131166373;
    public static int coui_popup_list_default_divider_margin_horizontal = 2131166491;
    public static int coui_popup_list_default_divider_margin_start_with_icon = 2131166492;
    public static int coui_popup_list_divider_height = 2131166493;
    public static int coui_popup_list_fading_edge_length = 2131166494;
    public static int coui_popup_list_group_divider_height = 2131166495;
    public static int coui_popup_list_operateicon_margin_start = 2131166496;
    public static int coui_popup_list_padding_vertical = 2131166497;
    public static int coui_popup_list_reddot_margin_start = 2131166498;
    public static int coui_popup_list_window_arrow_height = 2131166499;
    public static int coui_popup_list_window_arrow_width = 2131166500;
    public static int coui_popup_list_window_bottom_navigation_bar_margin = 2131166501;
    public static int coui_popup_list_window_checkbox_height = 2131166502;
    public static int coui_popup_list_window_checkbox_width = 2131166503;
    public static int coui_popup_list_window_content_min_width_with_checkbox = 2131166504;
    public static int coui_popup_list_window_content_radius = 2131166505;
    public static int coui_popup_list_window_default_vertical_gap_to_anchor = 2131166506;
    public static int coui_popup_list_window_fade_edge_length = 2131166507;
    public static int coui_popup_list_window_header_item_min_height = 2131166508;
    public static int coui_popup_list_window_horizontal_overlap_between_main_and_sub_menu = 2131166509;
    public static int coui_popup_list_window_item_checkbox_margin_end = 2131166510;
    public static int coui_popup_list_window_item_icon_extra_width = 2131166511;
    public static int coui_popup_list_window_item_icon_margin_left = 2131166512;
    public static int coui_popup_list_window_item_icon_margin_right = 2131166513;
    public static int coui_popup_list_window_item_max_width = 2131166514;
    public static int coui_popup_list_window_item_min_height = 2131166515;
    public static int coui_popup_list_window_item_padding_top_and_bottom = 2131166516;
    public static int coui_popup_list_window_item_title_margin_left = 2131166517;
    public static int coui_popup_list_window_item_title_margin_right = 2131166518;
    public static int coui_popup_list_window_item_title_margin_with_no_icon = 2131166519;
    public static int coui_popup_list_window_item_title_text_size = 2131166520;
    public static int coui_popup_list_window_main_menu_shrink_width = 2131166521;
    public static int coui_popup_list_window_margin_bottom = 2131166522;
    public static int coui_popup_list_window_margin_bottom_new = 2131166523;
    public static int coui_popup_list_window_margin_horizontal = 2131166524;
    public static int coui_popup_list_window_margin_top = 2131166525;
    public static int coui_popup_list_window_max_width = 2131166526;
    public static int coui_popup_list_window_min_gap_to_top = 2131166527;
    public static int coui_popup_list_window_min_width = 2131166528;
    public static int coui_popup_list_window_min_window_height_to_apply_vertical_barrier = 2131166529;
    public static int coui_popup_list_window_red_dot_margin_end = 2131166530;
    public static int coui_popup_list_window_red_dot_margin_start = 2131166531;
    public static int coui_popup_list_window_scrollbar_vertical_padding = 2131166532;
    public static int coui_popup_list_window_top_status_bar_margin = 2131166533;
    public static int coui_popup_list_window_vertical_overlap_between_main_and_sub_menu = 2131166534;
    public static int coui_popup_list_window_width_with_icon = 2131166535;
    public static int coui_poup_list_margin_type_navigation = 2131166536;
    public static int coui_poup_list_margin_type_toolbar = 2131166537;
    public static int coui_sub_action_menu_offset_top = 2131166753;
    public static int coui_sub_action_menu_overlay_offset_x = 2131166754;
    public static int coui_sub_action_menu_overlay_offset_y = 2131166755;
    public static int coui_sub_action_menu_rtl_offset = 2131166756;

    private dimen() {}
  }

  public static final class drawable {
    public static int coui_auto_complete_popup_window_background = 2131232277;
    public static int coui_divider_popuplist = 2131232335;
    public static int coui_free_bottom_alert_poplist_background = 2131232351;
    public static int coui_menu_dropdown_panel = 2131232384;
    public static int coui_menu_ic_checkbox = 2131232385;
    public static int coui_menu_ic_checkbox_selected = 2131232386;
    public static int coui_popup_list_selector = 2131232402;
    public static int coui_popup_window_background = 2131232403;
    public static int coui_popup_window_bg = 2131232404;

    private drawable() {}
  }

  public static final class id {
    public static int canvasClip = 2131427811;
    public static int coui_popup_list_view = 2131428131;
    public static int coui_popup_wrapper = 2131428132;
    public static int outlineClip = 2131429711;
    public static int popup_list_window_header_item_title = 2131430027;
    public static int popup_list_window_item_description = 2131430028;
    public static int popup_list_window_item_hint_end_gap = 2131430029;
    public static int popup_list_window_item_hint_layout = 2131430030;
    public static int popup_list_window_item_icon = 2131430031;
    public static int popup_list_window_item_state_icon = 2131430033;
    public static int popup_list_window_item_title = 2131430034;
    public static int popup_list_window_item_title_end_gap = 2131430035;
    public static int selected = 2131430637;

    private id() {}
  }

  public static final class integer {
    public static int coui_animation_time_flashing = 2131492898;
    public static int coui_animation_time_loop = 2131492899;
    public static int coui_animation_time_moment = 2131492900;
    public static int coui_animation_time_move = 2131492901;
    public static int coui_animation_time_move_fast = 2131492902;
    public static int coui_animation_time_move_slow = 2131492903;
    public static int coui_animation_time_move_veryfast = 2131492904;
    public static int coui_animation_time_move_veryslow = 2131492905;
    public static int support_abc_config_activityDefaultDur = 2131493020;
    public static int support_abc_config_activityShortDur = 2131493021;
    public static int support_menu_click_select_time = 2131493022;

    private integer() {}
  }

  public static final class layout {
    public static int coui_popup_list_window_header_item = 2131624142;
    public static int coui_popup_list_window_item = 2131624143;
    public static int coui_popup_list_window_layout = 2131624144;
    public static int coui_popup_list_window_layout_compat = 2131624145;
    public static int coui_popup_list_window_layout_with_divider = 2131624146;

    private layout() {}
  }

  public static final class style {
    public static int Animation_COUI_DropDownDown = 2132082729;
    public static int Animation_COUI_DropDownUp = 2132082730;
    public static int Animation_COUI_PopupListWindow = 2132082731;
    public static int Animation_COUI_PopupWindow = 2132082732;
    public static int Widget_AppCompatSupport_ListPopupWindow = 2132084725;
    public static int Widget_COUI_ListPopupWindow = 2132084842;
    public static int Widget_COUI_PopupMenu = 2132084851;
    public static int Widget_COUI_PopupWindow = 2132084852;

    private style() {}
  }

  public static final class styleable {
    public static int PopupWindowCompat_android_popupAnimationStyle = 0;
    public static int PopupWindowCompat_supportPopupElevation = 1;
    public static int[] PopupWindowCompat = { 16843465, 2130971925 };

    public static int RoundFrameLayout_couiClipType = 0;
    public static int RoundFrameLayout_couiRoundCornerRadius = 1;
    public static int RoundFrameLayout_couirfRoundCornerWeight = 2;
    public static int RoundFrameLayout_rfRadius = 3;
    public static int[] RoundFrameLayout = { 2130969319, 2130969580, 2130969787, 2130971606 };

    private styleable() {}
  }
}
