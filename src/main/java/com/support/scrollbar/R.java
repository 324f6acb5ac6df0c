package com.support.scrollbar;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int coui_scrollbar_color = 0x7f060a16;
  }

  public static final class dimen {
    private dimen() {}

    public static int coui_scrollbar_drawable_default_inset = 0x7f07058e;
    public static int coui_scrollbar_drawable_pressed_inset = 0x7f07058f;
    public static int coui_scrollbar_margin_bottom = 0x7f070590;
    public static int coui_scrollbar_margin_top = 0x7f070591;
    public static int coui_scrollbar_min_height = 0x7f070592;
    public static int coui_scrollbar_wight = 0x7f070593;
  }

  public static final class drawable {
    private drawable() {}

    public static int coui_scrollbar_handle_vertical = 0x7f0806a5;
    public static int coui_scrollbar_handle_vertical_dark = 0x7f0806a6;
    public static int coui_scrollbar_thumb = 0x7f0806a7;
  }
}
