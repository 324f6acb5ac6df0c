package com.support.tablayout;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static int couiTabAutoResize = 2130969639;

    public static int couiTabBackground = 2130969640;

    public static int couiTabBottomDividerColor = 2130969641;

    public static int couiTabBottomDividerEnabled = 2130969642;

    public static int couiTabButtonMarginEnd = 2130969643;

    public static int couiTabContentStart = 2130969644;

    public static int couiTabEnableVibrator = 2130969645;

    public static int couiTabFontFamily = 2130969646;

    public static int couiTabGravity = 2130969647;

    public static int couiTabIndicatorBackgroundColor = 2130969648;

    public static int couiTabIndicatorBackgroundHeight = 2130969649;

    public static int couiTabIndicatorBackgroundPaddingLeft = 2130969650;

    public static int couiTabIndicatorBackgroundPaddingRight = 2130969651;

    public static int couiTabIndicatorColor = 2130969652;

    public static int couiTabIndicatorDisableColor = 2130969653;

    public static int couiTabIndicatorHeight = 2130969654;

    public static int couiTabIndicatorWidthRatio = 2130969655;

    public static int couiTabLayoutStyle = 2130969656;

    public static int couiTabMaxWidth = 2130969657;

    public static int couiTabMinDivider = 2130969658;

    public static int couiTabMinMargin = 2130969659;

    public static int couiTabMinWidth = 2130969660;

    public static int couiTabMode = 2130969661;

    public static int couiTabPadding = 2130969662;

    public static int couiTabPaddingBottom = 2130969663;

    public static int couiTabPaddingEnd = 2130969664;

    public static int couiTabPaddingStart = 2130969665;

    public static int couiTabPaddingTop = 2130969666;

    public static int couiTabResizeTextColor = 2130969667;

    public static int couiTabSelectedFontFamily = 2130969668;

    public static int couiTabSelectedTextColor = 2130969669;

    public static int couiTabTextAppearance = 2130969670;

    public static int couiTabTextColor = 2130969671;

    public static int couiTabTextSize = 2130969672;
  }

  public static final class color {
    private color() {}

    public static int couiTabIndicatorDisableColor = 2131101456;

    public static int coui_tab_background_dark = 2131102277;

    public static int coui_tab_default_color = 2131102278;

    public static int coui_tab_large_resize_default_color = 2131102279;

    public static int tablayout_indicator_background = 2131105032;

    public static int tablayout_small_tabtext_color = 2131105033;
  }

  public static final class dimen {
    private dimen() {}

    public static int coui_tab_layout_button_default_horizontal_margin = 2131166760;

    public static int coui_tab_layout_button_default_vertical_margin = 2131166761;

    public static int coui_tab_layout_button_width = 2131166762;

    public static int coui_tab_layout_content_min_width = 2131166763;

    public static int coui_tab_layout_large_horizontal_margin = 2131166764;

    public static int coui_tab_layout_medium_horizontal_margin = 2131166765;

    public static int coui_tab_layout_medium_tab_spacing = 2131166766;

    public static int coui_tab_layout_multi_button_default_horizontal_margin = 2131166767;

    public static int coui_tab_layout_multi_button_default_padding = 2131166768;

    public static int coui_tab_layout_normal_text_view_height = 2131166769;

    public static int coui_tab_layout_small_horizontal_margin = 2131166770;

    public static int coui_tab_layout_small_tab_spacing = 2131166771;

    public static int coui_tab_search_bar_padding_end_compat = 2131166772;

    public static int coui_tab_search_bar_padding_end_expanded = 2131166773;

    public static int coui_tab_search_bar_padding_end_medium = 2131166774;

    public static int coui_tab_search_bar_padding_start_compat = 2131166775;

    public static int coui_tab_search_bar_padding_start_expanded = 2131166776;

    public static int coui_tab_search_bar_padding_start_medium = 2131166777;

    public static int coui_tab_search_height = 2131166778;

    public static int coui_tab_search_horizontal_padding = 2131166779;

    public static int coui_tablayout_default_resize_height = 2131166780;

    public static int coui_tablayout_indicator_padding = 2131166781;

    public static int coui_tabwidget_maxwidth_first_level = 2131166782;

    public static int coui_tabwidget_maxwidth_second_level = 2131166783;

    public static int coui_tabwidget_min_width = 2131166784;

    public static int tablayout_background_padding = 2131171309;

    public static int tablayout_fade_edge_length = 2131171310;

    public static int tablayout_large_layout_height = 2131171311;

    public static int tablayout_large_min_divider = 2131171312;

    public static int tablayout_large_tab_max_width = 2131171313;

    public static int tablayout_large_text_size = 2131171314;

    public static int tablayout_long_text_view_height = 2131171315;

    public static int tablayout_middle_indicator_background_height = 2131171316;

    public static int tablayout_middle_text_size = 2131171317;

    public static int tablayout_min_margin = 2131171318;

    public static int tablayout_normal_text_view_height = 2131171319;

    public static int tablayout_selected_indicator_height = 2131171320;

    public static int tablayout_small_layout_height = 2131171321;

    public static int tablayout_small_min_divider = 2131171322;

    public static int tablayout_small_tab_max_width = 2131171323;

    public static int tablayout_small_text_size = 2131171324;
  }

  public static final class drawable {
    private drawable() {}

    public static int coui_tablayout_bg = 2131232453;

    public static int coui_tablayout_bg_dark = 2131232454;
  }

  public static final class id {
    private id() {}

    public static int center = 2131427859;

    public static int fill = 2131428540;

    public static int fixed = 2131428570;

    public static int scrollable = 2131430490;

    public static int selectText = 2131430628;

    public static int unSelectText = 2131431522;
  }

  public static final class layout {
    private layout() {}

    public static int coui_design_layout_tab_text = 2131624116;

    public static int coui_tab_layout_icon = 2131624205;

    public static int coui_tab_layout_text = 2131624206;
  }

  public static final class style {
    private style() {}

    public static int COUILargestTabLayoutStyle = 2132083133;

    public static int COUILargestTabLayoutStyle_Dark = 2132083134;

    public static int COUILargestTabViewStyle = 2132083135;

    public static int COUIMiddleTabLayoutStyle = 2132083138;

    public static int COUIMiddleTabViewStyle = 2132083139;

    public static int COUISmallTabLayoutStyle = 2132083200;

    public static int COUISmallTabLayoutStyle_Dark = 2132083201;

    public static int COUISmallTabViewStyle = 2132083202;

    public static int COUITabLayoutBaseStyle = 2132083208;

    public static int TextAppearance_Design_COUITab = 2132084249;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] COUITabItem = {16842754, 16842994, 16843087};

    public static int COUITabItem_android_icon;

    public static int COUITabItem_android_layout = 1;

    public static int COUITabItem_android_text = 2;

    public static int[] COUITabLayout = {2130969639, 2130969640, 2130969641, 2130969642, 2130969643, 2130969644,
        2130969645, 2130969646, 2130969647, 2130969648, 2130969649, 2130969650, 2130969651, 2130969652,
        2130969653, 2130969654, 2130969655, 2130969657, 2130969658, 2130969659, 2130969660, 2130969661,
        2130969662, 2130969663, 2130969664, 2130969665, 2130969666, 2130969667, 2130969668, 2130969669,
        2130969670, 2130969671, 2130969672};

    public static int COUITabLayout_couiTabAutoResize;

    public static int COUITabLayout_couiTabBackground = 1;

    public static int COUITabLayout_couiTabBottomDividerColor = 2;

    public static int COUITabLayout_couiTabBottomDividerEnabled = 3;

    public static int COUITabLayout_couiTabButtonMarginEnd = 4;

    public static int COUITabLayout_couiTabContentStart = 5;

    public static int COUITabLayout_couiTabEnableVibrator = 6;

    public static int COUITabLayout_couiTabFontFamily = 7;

    public static int COUITabLayout_couiTabGravity = 8;

    public static int COUITabLayout_couiTabIndicatorBackgroundColor = 9;

    public static int COUITabLayout_couiTabIndicatorBackgroundHeight = 10;

    public static int COUITabLayout_couiTabIndicatorBackgroundPaddingLeft = 11;

    public static int COUITabLayout_couiTabIndicatorBackgroundPaddingRight = 12;

    public static int COUITabLayout_couiTabIndicatorColor = 13;

    public static int COUITabLayout_couiTabIndicatorDisableColor = 14;

    public static int COUITabLayout_couiTabIndicatorHeight = 15;

    public static int COUITabLayout_couiTabIndicatorWidthRatio = 16;

    public static int COUITabLayout_couiTabMaxWidth = 17;

    public static int COUITabLayout_couiTabMinDivider = 18;

    public static int COUITabLayout_couiTabMinMargin = 19;

    public static int COUITabLayout_couiTabMinWidth = 20;

    public static int COUITabLayout_couiTabMode = 21;

    public static int COUITabLayout_couiTabPadding = 22;

    public static int COUITabLayout_couiTabPaddingBottom = 23;

    public static int COUITabLayout_couiTabPaddingEnd = 24;

    public static int COUITabLayout_couiTabPaddingStart = 25;

    public static int COUITabLayout_couiTabPaddingTop = 26;

    public static int COUITabLayout_couiTabResizeTextColor = 27;

    public static int COUITabLayout_couiTabSelectedFontFamily = 28;

    public static int COUITabLayout_couiTabSelectedTextColor = 29;

    public static int COUITabLayout_couiTabTextAppearance = 30;

    public static int COUITabLayout_couiTabTextColor = 31;

    public static int COUITabLayout_couiTabTextSize = 32;
  }
}
