package com.support.clickablespan;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int coui_clickable_text_color = 0x7f0607c1;

    public static int coui_clickable_text_color_disabled = 0x7f0607c2;

    public static int coui_clickable_text_color_pressed = 0x7f0607c3;

    public static int coui_clickable_text_color_selected = 0x7f0607c4;
  }
}
