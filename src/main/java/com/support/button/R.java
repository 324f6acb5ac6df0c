package com.support.button;

public final class R {
  private R() {}

  public static final class dimen {
    public static int coui_btn_group_small_single_text_size = 0x7f0702e6;
    public static int coui_btn_group_small_text_size = 0x7f0702e7;
    public static int coui_btn_group_text_size = 0x7f0702e8;
    public static int coui_btn_padding_horizontal = 0x7f0702eb;
    public static int coui_double_btn_margin_top = 0x7f0703cd;
    public static int coui_double_btn_text_margin_top = 0x7f0703ce;
    public static int coui_horizontal_btn_margin = 0x7f070454;
    public static int coui_horizontal_btn_padding = 0x7f070455;
    public static int coui_horizontal_single_btn_margin = 0x7f070456;
    public static int coui_larger_btn_height = 0x7f070493;
    public static int coui_larger_btn_width = 0x7f070494;
    public static int coui_loading_btn_circle_radius = 0x7f0704ae;
    public static int coui_loading_btn_circle_spacing = 0x7f0704af;
    public static int coui_medium_btn_height = 0x7f0704d4;
    public static int coui_medium_btn_min_width = 0x7f0704d5;
    public static int coui_medium_btn_width = 0x7f0704d6;
    public static int coui_single_larger_window_screen = 0x7f0705fe;
    public static int coui_small_btn_padding_horizontal = 0x7f070600;
    public static int coui_small_btn_padding_victical = 0x7f070601;
    public static int coui_small_single_btn_padding_horizontal = 0x7f070602;
    public static int coui_three_btn_text_margin_top = 0x7f07064e;
    public static int coui_vertical_btn_margin_top = 0x7f0706a5;

    private dimen() {}
  }

  public static final class string {
    public static int loading_button_dots = 0x7f1404e5;

    private string() {}
  }
}
