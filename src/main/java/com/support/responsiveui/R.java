package com.support.responsiveui;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int responsive_ui_column_hint_column = 0x7f06149e;
    public static int responsive_ui_column_hint_margin = 0x7f06149f;
  }

  public static final class dimen {
    private dimen() {}

    public static int grid_card_special_padding = 0x7f070d9b;
    public static int grid_list_special_padding = 0x7f070da6;
    public static int layout_grid_gutter = 0x7f070de5;
    public static int layout_grid_gutter_expanded = 0x7f070de6;
    public static int layout_grid_margin_compat_large = 0x7f070de7;
    public static int layout_grid_margin_compat_small = 0x7f070de8;
    public static int layout_grid_margin_expanded_large = 0x7f070de9;
    public static int layout_grid_margin_expanded_small = 0x7f070dea;
    public static int layout_grid_margin_large = 0x7f070deb;
    public static int layout_grid_margin_medium_large = 0x7f070dec;
    public static int layout_grid_margin_medium_small = 0x7f070ded;
    public static int layout_grid_margin_small = 0x7f070dee;
    public static int responsive_ui_extend_hierarchy_parent_width = 0x7f07174e;
    public static int responsive_ui_gutter = 0x7f07174f;
    public static int responsive_ui_gutter_half = 0x7f071750;
    public static int responsive_ui_gutter_half_negative = 0x7f071751;
    public static int responsive_ui_gutter_negative = 0x7f071752;
    public static int responsive_ui_margin_large = 0x7f071753;
    public static int responsive_ui_margin_large_half = 0x7f071754;
    public static int responsive_ui_margin_negative = 0x7f071755;
    public static int responsive_ui_margin_negative_half = 0x7f071756;
    public static int responsive_ui_margin_small = 0x7f071757;
    public static int responsive_ui_margin_small_half = 0x7f071758;
    public static int responsive_ui_margin_small_negative = 0x7f071759;
    public static int responsive_ui_margin_small_negative_half = 0x7f07175a;
  }

  public static final class integer {
    private integer() {}

    public static int inner_responsive_ui_column_12 = 0x7f0c003d;
    public static int inner_responsive_ui_column_2 = 0x7f0c003e;
    public static int inner_responsive_ui_column_4 = 0x7f0c003f;
    public static int inner_responsive_ui_column_8 = 0x7f0c0040;
    public static int inner_responsive_ui_extend_hierarchy_parent_width_300 = 0x7f0c0041;
    public static int inner_responsive_ui_extend_hierarchy_parent_width_360 = 0x7f0c0042;
    public static int layout_grid_column_12 = 0x7f0c0043;
    public static int layout_grid_column_4 = 0x7f0c0044;
    public static int layout_grid_column_8 = 0x7f0c0045;
    public static int responsive_ui_column_count = 0x7f0c0097;
    public static int responsive_ui_extend_hierarchy_child_weight = 0x7f0c0098;
    public static int responsive_ui_extend_hierarchy_parent_weight = 0x7f0c0099;
  }
}
