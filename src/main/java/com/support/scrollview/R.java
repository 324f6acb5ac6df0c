package com.support.scrollview;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static int couiScrollViewEnableVibrator = 0x7f0403fb;
    public static int scrollViewMaxHeight = 0x7f040bfb;
    public static int scrollViewMinHeight = 0x7f040bfc;
  }

  public static final class styleable {
    private styleable() {}

    public static int COUIMaxHeightScrollView_scrollViewMaxHeight = 0x00000000;
    public static int COUIMaxHeightScrollView_scrollViewMinHeight = 0x00000001;
    public static int[] COUIMaxHeightScrollView = { 0x7f040bfb, 0x7f040bfc };
    public static int[] COUIScrollView = { 0x7f0403fb };
    public static int COUIScrollView_couiScrollViewEnableVibrator = 0x00000000;
  }
}
