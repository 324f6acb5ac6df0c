package com.support.panel;

public final class R {
  private R() {}

  public static final class attr {
    public static int couiBottomSheetDialogStyle = 0x7f0402ad;

    public static int couiDraggableVerticalLinearLayoutStyle = 0x7f040353;

    public static int couiHandleViewHasPressAnim = 0x7f040371;

    public static int couiIsHandlePanel = 0x7f04039e;

    public static int couiPanelLayoutWithShadowTint = 0x7f0403ca;

    public static int couiShowMaxHeight = 0x7f04040f;

    public static int dragViewIcon = 0x7f040519;

    public static int dragViewTintColor = 0x7f04051a;

    public static int hasShadowNinePatchDrawable = 0x7f040600;

    public static int ignoreWindowInsetsBottom = 0x7f04063c;

    public static int ignoreWindowInsetsLeft = 0x7f04063d;

    public static int ignoreWindowInsetsRight = 0x7f04063e;

    public static int ignoreWindowInsetsTop = 0x7f04063f;

    public static int maxPanelHeight = 0x7f0407a7;

    public static int panelBackground = 0x7f040ae6;

    public static int panelBackgroundTintColor = 0x7f040ae7;

    public static int panelDragViewIcon = 0x7f040ae8;

    public static int panelDragViewTintColor = 0x7f040ae9;

    private attr() {}
  }

  public static final class bool {
    public static int is_coui_bottom_sheet_dialog_in_big_screen = 0x7f05000a;

    public static int is_coui_bottom_sheet_ime_adjust_in_constraint_layout = 0x7f05000b;

    public static int is_ignore_nav_height_in_panel_ime_adjust = 0x7f05000e;

    private bool() {}
  }

  public static final class color {
    public static int coui_panel_bar_view_color = 0x7f0609cd;

    public static int coui_panel_drag_view_color = 0x7f0609ce;

    public static int coui_panel_drag_view_color_dark = 0x7f0609cf;

    public static int coui_panel_drag_view_color_light = 0x7f0609d0;

    public static int coui_panel_follow_hand_spot_shadow_color = 0x7f0609d1;

    public static int coui_panel_layout_tint_dark = 0x7f0609d2;

    public static int coui_panel_layout_with_shadow_tint = 0x7f0609d3;

    public static int coui_panel_layout_with_shadow_tint_dark = 0x7f0609d4;

    public static int coui_panel_layout_with_shadow_tint_light = 0x7f0609d5;

    public static int coui_panel_navigation_bar_color = 0x7f0609d6;

    public static int coui_panel_navigation_bar_color_dark = 0x7f0609d7;

    private color() {}
  }

  public static final class dimen {
    public static int coui_bottom_sheet_bg_bottom_corner_radius = 0x7f0702ce;

    public static int coui_bottom_sheet_bg_top_corner_radius = 0x7f0702cf;

    public static int coui_bottom_sheet_content_horizontal_padding_with_card = 0x7f0702d0;

    public static int coui_bottom_sheet_dialog_elevation = 0x7f0702d1;

    public static int coui_bottom_sheet_ime_half_threshold = 0x7f0702d5;

    public static int coui_bottom_sheet_margin_bottom_default = 0x7f0702d6;

    public static int coui_bottom_sheet_margin_bottom_smallland_default = 0x7f0702d7;

    public static int coui_bottom_sheet_margin_bottom_with_navigationbar = 0x7f0702d8;

    public static int coui_bottom_sheet_margin_top_default = 0x7f0702d9;

    public static int coui_bottom_sheet_margin_vertical_without_status_bar = 0x7f0702da;

    public static int coui_handle_bottom_sheet_margin_top_default = 0x7f070438;

    public static int coui_panel_bar_height = 0x7f0704fc;

    public static int coui_panel_bar_margin_top = 0x7f0704fd;

    public static int coui_panel_bar_total_width = 0x7f0704fe;

    public static int coui_panel_bar_width = 0x7f0704ff;

    public static int coui_panel_bottom_bar_padding_bottom = 0x7f070500;

    public static int coui_panel_bottom_bar_padding_top = 0x7f070501;

    public static int coui_panel_bottom_button_vertical_padding = 0x7f070502;

    public static int coui_panel_default_peek_height = 0x7f070503;

    public static int coui_panel_default_peek_height_in_gesture = 0x7f070504;

    public static int coui_panel_drag_bar_max_offset = 0x7f070505;

    public static int coui_panel_drag_view_height = 0x7f070506;

    public static int coui_panel_drag_view_hide_height = 0x7f070507;

    public static int coui_panel_drag_view_padding_horizontal = 0x7f070508;

    public static int coui_panel_drag_view_padding_vertical = 0x7f070509;

    public static int coui_panel_drag_view_shadow_height = 0x7f07050a;

    public static int coui_panel_drag_view_shadow_margin_top = 0x7f07050b;

    public static int coui_panel_drag_view_shadow_width = 0x7f07050c;

    public static int coui_panel_drag_view_width = 0x7f07050d;

    public static int coui_panel_full_screen_padding_top = 0x7f07050e;

    public static int coui_panel_max_height = 0x7f07050f;

    public static int coui_panel_max_height_tiny_screen = 0x7f070510;

    public static int coui_panel_min_padding_top = 0x7f070511;

    public static int coui_panel_min_padding_top_tiny_screen = 0x7f070512;

    public static int coui_panel_normal_padding_top = 0x7f070513;

    public static int coui_panel_normal_padding_top_tiny_screen = 0x7f070514;

    public static int coui_panel_over_max_height_tiny_screen = 0x7f070515;

    public static int coui_panel_pull_up_max_offset = 0x7f070516;

    private dimen() {}
  }

  public static final class drawable {
    public static int coui_panel_bg_with_shadow = 0x7f080687;

    public static int coui_panel_bg_without_shadow = 0x7f080688;

    public static int coui_panel_drag_view = 0x7f080689;

    public static int coui_panel_nine_patch_bg_with_shadow = 0x7f08068c;

    public static int coui_pannel_press_shadow_bg = 0x7f08068d;

    private drawable() {}
  }

  public static final class id {
    public static int bottom_bar = 0x7f0b015e;

    public static int bottom_sheet_dialog = 0x7f0b016b;

    public static int bottom_sheet_toolbar = 0x7f0b016c;

    public static int container = 0x7f0b02eb;

    public static int coordinator = 0x7f0b0308;

    public static int coui_dialog_button_divider_1 = 0x7f0b0313;

    public static int coui_dialog_button_divider_2 = 0x7f0b0314;

    public static int coui_draggable_vertical_linear_layout = 0x7f0b0315;

    public static int coui_panel_content_layout = 0x7f0b0322;

    public static int divider_line = 0x7f0b03f2;

    public static int drag_img = 0x7f0b0402;

    public static int drag_layout = 0x7f0b0403;

    public static int first_panel_container = 0x7f0b04cb;

    public static int panel_container = 0x7f0b0970;

    public static int panel_content = 0x7f0b0971;

    public static int panel_content_wrapper = 0x7f0b0972;

    public static int panel_drag_bar = 0x7f0b0973;

    public static int panel_outside = 0x7f0b0974;

    public static int select_dialog_listview = 0x7f0b0ce7;

    public static int title_view_container = 0x7f0b0e54;

    public static int toolbar = 0x7f0b0e5f;

    public static int touch_outside = 0x7f0b0e92;

    public static int tv_drag_press_bg = 0x7f0b0f38;

    private id() {}
  }

  public static final class layout {
    public static int coui_bottom_sheet_dialog = 0x7f0e009b;

    public static int coui_bottom_sheet_dialog_max_height = 0x7f0e009c;

    public static int coui_list_bottom_sheet_dialog_layout = 0x7f0e00bf;

    public static int coui_panel_layout = 0x7f0e00ca;

    public static int coui_panel_view_layout = 0x7f0e00cb;

    public static int coui_panel_view_layout_tiny = 0x7f0e00cc;

    public static int design_bottom_sheet_dialog = 0x7f0e011e;

    private layout() {}
  }

  public static final class string {
    public static int bottom_sheet_behavior = 0x7f1401a9;

    private string() {}
  }

  public static final class style {
    public static int COUIDraggableVerticalLinearLayout = 0x7f1501b5;

    public static int COUIDraggableVerticalLinearLayout_Dark = 0x7f1501b6;

    public static int COUIDraggableVerticalLinearLayout_Light = 0x7f1501b7;

    public static int COUIFitContentBottomSheetDialog = 0x7f1501b8;

    public static int COUIHandleBottomSheetDialog = 0x7f1501b9;

    public static int COUIPanelFragmentContainerStyle = 0x7f1501f6;

    public static int DarkBottomSheetDialog = 0x7f15022b;

    public static int DefaultBottomSheetDialog = 0x7f15022d;

    public static int DefaultBottomSheetDialog_Dark = 0x7f15022e;

    public static int DefaultBottomSheetDialog_Light = 0x7f15022f;

    public static int DefaultBottomSheetDialog_MaxHeight = 0x7f150230;

    private style() {}
  }

  public static final class styleable {
    public static int COUIBottomSheetDialog_couiHandleViewHasPressAnim = 0;

    public static int COUIBottomSheetDialog_couiIsHandlePanel = 1;

    public static int COUIBottomSheetDialog_couiShowMaxHeight = 2;

    public static int COUIBottomSheetDialog_panelBackground = 3;

    public static int COUIBottomSheetDialog_panelBackgroundTintColor = 4;

    public static int COUIBottomSheetDialog_panelDragViewIcon = 5;

    public static int COUIBottomSheetDialog_panelDragViewTintColor = 6;

    public static int COUIDraggableVerticalLinearLayout_dragViewIcon = 0;

    public static int COUIDraggableVerticalLinearLayout_dragViewTintColor = 1;

    public static int COUIDraggableVerticalLinearLayout_hasShadowNinePatchDrawable = 2;

    public static int COUIPanelPercentFrameLayout_maxPanelHeight = 0;

    public static int IgnoreWindowInsetsFrameLayout_ignoreWindowInsetsBottom = 0;

    public static int IgnoreWindowInsetsFrameLayout_ignoreWindowInsetsLeft = 1;

    public static int IgnoreWindowInsetsFrameLayout_ignoreWindowInsetsRight = 2;

    public static int IgnoreWindowInsetsFrameLayout_ignoreWindowInsetsTop = 3;

    public static int[] COUIBottomSheetDialog = new int[] {
        2130969457, 2130969502, 2130969615, 2130971366, 2130971367, 2130971368, 2130971369
    };

    public static int[] COUIDraggableVerticalLinearLayout = new int[] {
        2130969881, 2130969882, 2130970112
    };

    public static int[] COUIPanelPercentFrameLayout = new int[] {
        2130970535
    };

    public static int[] IgnoreWindowInsetsFrameLayout = new int[] {
        2130970172, 2130970173, 2130970174, 2130970175
    };

    private styleable() {}
  }
}
