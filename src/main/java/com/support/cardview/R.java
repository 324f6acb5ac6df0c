package com.support.cardview;

public final class R {
  private R() {}

  public static final class attr {
    public static int cardBackgroundColor = 0x7f0401cd;
    public static int cardCornerRadius = 0x7f0401ce;
    public static int cardElevation = 0x7f0401cf;
    public static int cardMaxElevation = 0x7f0401d1;
    public static int cardPreventCornerOverlap = 0x7f0401d2;
    public static int cardUseCompatPadding = 0x7f0401d3;
    public static int contentPadding = 0x7f040282;
    public static int contentPaddingBottom = 0x7f040283;
    public static int contentPaddingLeft = 0x7f040285;
    public static int contentPaddingRight = 0x7f040286;
    public static int contentPaddingTop = 0x7f040288;
    public static int couiCardCornerWeight = 0x7f0402c1;
    public static int couiCardRoundCornerRadius = 0x7f0402c5;

    private attr() {}
  }

  public static final class color {
    public static int cardview_dark_background = 0x7f06047d;
    public static int cardview_light_background = 0x7f06047e;
    public static int cardview_shadow_end_color = 0x7f06047f;
    public static int cardview_shadow_start_color = 0x7f060480;

    private color() {}
  }

  public static final class dimen {
    public static int cardview_compat_inset_shadow = 0x7f070219;

    private dimen() {}
  }

  public static final class styleable {
    public static int COUICardView_android_minHeight = 0x00000001;
    public static int COUICardView_android_minWidth = 0x00000000;
    public static int COUICardView_cardBackgroundColor = 0x00000002;
    public static int COUICardView_cardCornerRadius = 0x00000003;
    public static int COUICardView_cardElevation = 0x00000004;
    public static int COUICardView_cardMaxElevation = 0x00000005;
    public static int COUICardView_cardPreventCornerOverlap = 0x00000006;
    public static int COUICardView_cardUseCompatPadding = 0x00000007;
    public static int COUICardView_contentPadding = 0x00000008;
    public static int COUICardView_contentPaddingBottom = 0x00000009;
    public static int COUICardView_contentPaddingLeft = 0x0000000a;
    public static int COUICardView_contentPaddingRight = 0x0000000b;
    public static int COUICardView_contentPaddingTop = 0x0000000c;
    public static int COUICardView_couiCardCornerWeight = 0x0000000d;
    public static int COUICardView_couiCardRoundCornerRadius = 0x0000000e;
    public static int[] COUICardView = new int[] {
      0x0101013f, 0x01010140, 0x7f0401cd, 0x7f0401ce, 0x7f0401cf, 0x7f0401d1, 0x7f0401d2, 0x7f0401d3,
      0x7f040282, 0x7f040283, 0x7f040285, 0x7f040286, 0x7f040288, 0x7f0402c1, 0x7f0402c5
    };

    private styleable() {}
  }
}
