package com.support.listview;

public final class R {
  private R() {}

  public static final class attr {
    public static int couiScrollbarSize = 0x7f0403fd;

    public static int couiScrollbarThumbVertical = 0x7f0403fe;

    public static int couiScrollbars = 0x7f0403ff;

    private attr() {}
  }

  public static final class color {
    public static int coui_list_color_pressed = 0x7f0609b3;

    public static int coui_list_overscroll_background_color = 0x7f0609b6;

    public static int coui_list_selector_color_pressed_dark = 0x7f0609b9;

    private color() {}
  }

  public static final class dimen {
    public static int coui_list_item_divider_left_margin = 0x7f07049e;

    public static int coui_list_item_divider_right_margin = 0x7f07049f;

    public static int coui_list_item_left_padding = 0x7f0704a0;

    public static int coui_list_item_normal_height = 0x7f0704a1;

    public static int coui_list_item_right_padding = 0x7f0704a3;

    public static int coui_list_to_ex_bottom_padding = 0x7f0704a7;

    public static int coui_list_to_ex_top_padding = 0x7f0704a8;

    public static int coui_listview_scrollchoice_left_offset = 0x7f0704aa;

    public static int coui_listview_scrollchoice_right_offset = 0x7f0704ab;

    private dimen() {}
  }

  public static final class drawable {
    public static int coui_grid_selector_background = 0x7f080660;

    public static int coui_grid_selector_background_focus = 0x7f080661;

    public static int coui_grid_selector_background_pressed = 0x7f080662;

    public static int coui_list_expandable_indicator = 0x7f080676;

    private drawable() {}
  }

  public static final class style {
    public static int COUIListViewTextAppearance_Large = 0x7f1501c0;

    public static int Widget_COUI_GridView = 0x7f150864;

    public static int Widget_COUI_ListView_White = 0x7f15086e;

    private style() {}
  }

  public static final class styleable {
    public static int COUIListView_couiScrollbarSize;

    public static int COUIListView_couiScrollbarThumbVertical = 1;

    public static int COUIListView_couiScrollbars = 2;

    public static int[] COUIListView = new int[] {
        2130969597, 2130969598, 2130969599
    };

    private styleable() {}
  }
}
