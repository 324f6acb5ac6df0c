package com.support.recyclerview;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static int couiRecyclerViewEnableVibrator = 2130969570;
    public static int couiScrollbarSize = 2130969597;
    public static int couiScrollbarThumbVertical = 2130969598;
    public static int couiScrollbars = 2130969599;


  }

  public static final class dimen {
    private dimen() {}

    public static int coui_fast_scroller_bar_background_scale_x_offset = 2131166168;

    public static int coui_fast_scroller_bar_thumb_shadow_padding_x = 2131166169;

    public static int coui_fast_scroller_bar_thumb_shadow_padding_y = 2131166170;

    public static int coui_fast_scroller_bar_thumb_translate_x = 2131166171;

    public static int coui_fast_scroller_bar_thumb_translate_y = 2131166172;

    public static int coui_fast_scroller_default_height = 2131166173;

    public static int coui_fast_scroller_default_vertical_margin_end = 2131166174;

    public static int coui_fast_scroller_default_width = 2131166175;

    public static int coui_fast_scroller_margin = 2131166176;

    public static int coui_fast_scroller_max_message_width = 2131166177;

    public static int coui_fast_scroller_message_background_center_y = 2131166178;

    public static int coui_fast_scroller_message_background_internal_padding = 2131166179;

    public static int coui_fast_scroller_message_background_top_offset = 2131166180;

    public static int coui_fast_scroller_message_margin_end = 2131166181;

    public static int coui_fast_scroller_message_minimum_height = 2131166182;

    public static int coui_fast_scroller_message_minimum_width = 2131166183;

    public static int coui_fast_scroller_message_shadow_padding_end = 2131166184;

    public static int coui_fast_scroller_message_shadow_padding_top = 2131166185;

    public static int coui_fast_scroller_message_text_padding = 2131166186;

    public static int coui_fast_scroller_message_text_shadow_padding_top = 2131166187;

    public static int coui_fast_scroller_message_text_size = 2131166188;

    public static int coui_fast_scroller_minimum_range = 2131166189;

    public static int coui_fast_scroller_scale_end_height = 2131166190;

    public static int coui_fast_scroller_scale_end_width = 2131166191;

    public static int coui_fast_scroller_scale_shadow_padding_end = 2131166192;

    public static int coui_fast_scroller_scale_shadow_padding_top = 2131166193;

    public static int coui_fast_scroller_thumb_bottom_margin = 2131166194;

    public static int coui_fast_scroller_thumb_top_margin = 2131166195;

    public static int coui_fast_scroller_union_clip_rect_top = 2131166196;

    public static int coui_fast_scroller_union_height = 2131166197;

    public static int coui_fast_scroller_union_width = 2131166198;


  }

  public static final class drawable {
    private drawable() {}

    public static int coui_fast_scroller_message_background = 2131232347;

    public static int coui_fast_scroller_slide_bar_background = 2131232348;

    public static int coui_fast_scroller_union = 2131232349;


  }

  public static final class string {
    private string() {}

    public static int fast_scroller_dots = 2132018218;


  }

  public static final class styleable {
    private styleable() {}

    public static int[] COUIRecyclerView = { 2130969570, 2130969597, 2130969598, 2130969599 };

    public static int COUIRecyclerView_couiRecyclerViewEnableVibrator = 0;

    public static int COUIRecyclerView_couiScrollbarSize = 1;

    public static int COUIRecyclerView_couiScrollbarThumbVertical = 2;

    public static int COUIRecyclerView_couiScrollbars = 3;


  }
}
