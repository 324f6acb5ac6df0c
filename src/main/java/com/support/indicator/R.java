package com.support.indicator;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static int dotClickable = 0x7f04050c;

    public static int dotColor = 0x7f04050d;

    public static int dotCornerRadius = 0x7f04050e;

    public static int dotIsStrokeStyle = 0x7f04050f;

    public static int dotSize = 0x7f040510;

    public static int dotSizeMedium = 0x7f040511;

    public static int dotSizeSmall = 0x7f040512;

    public static int dotSpacing = 0x7f040513;

    public static int dotStrokeWidth = 0x7f040514;

    public static int traceDotColor = 0x7f040de2;

    public static int couiPageIndicatorStyle = 0x7f0403c9;
  }

  public static final class color {
    private color() {}

    public static int coui_page_indicator_dot_color = 0x7f0609c8;

    public static int coui_page_indicator_dot_color_light = 0x7f0609c9;

    public static int coui_page_indicator_trace_dot_color = 0x7f0609ca;

    public static int coui_page_indicator_trace_dot_color_light = 0x7f0609cb;

    public static int coui_page_indicator_trace_dot_dark_color = 0x7f0609cc;
  }

  public static final class dimen {
    private dimen() {}

    public static int coui_page_indicator_dot_size = 0x7f0704f7;

    public static int coui_page_indicator_dot_size_medium = 0x7f0704f8;

    public static int coui_page_indicator_dot_size_small = 0x7f0704f9;

    public static int coui_page_indicator_dot_spacing = 0x7f0704fa;

    public static int coui_page_indicator_dot_stroke_width = 0x7f0704fb;
  }

  public static final class drawable {
    private drawable() {}

    public static int coui_page_indicator_dot = 0x7f080685;

    public static int coui_page_indicator_dot_stroke = 0x7f080686;
  }

  public static final class id {
    private id() {}

    public static int page_indicator_dot = 0x7f0b096e;
  }

  public static final class layout {
    private layout() {}

    public static int coui_page_indicator_dot_layout = 0x7f0e00c7;
  }

  public static final class plurals {
    private plurals() {}

    public static int coui_page_indicator_description = 0x7f120000;
  }

  public static final class style {
    private style() {}

    public static int Widget_COUI_COUIPageIndicator = 0x7f15083f;

    public static int Widget_COUI_COUIPageIndicator_Dark = 0x7f150840;

    public static int Widget_COUI_COUIPageIndicator_Light = 0x7f150841;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] COUIPageIndicator = {
      0x7f04050c, 0x7f04050d, 0x7f04050e, 0x7f04050f, 
      0x7f040510, 0x7f040511, 0x7f040512, 0x7f040513, 
      0x7f040514, 0x7f040de2
    };

    public static int COUIPageIndicator_dotClickable = 0;

    public static int COUIPageIndicator_dotSize = 4;

    public static int COUIPageIndicator_dotColor = 1;

    public static int COUIPageIndicator_dotCornerRadius = 2;

    public static int COUIPageIndicator_dotIsStrokeStyle = 3;

    public static int COUIPageIndicator_dotSizeSmall = 6;

    public static int COUIPageIndicator_dotSizeMedium = 5;

    public static int COUIPageIndicator_dotSpacing = 7;

    public static int COUIPageIndicator_dotStrokeWidth = 8;

    public static int COUIPageIndicator_traceDotColor = 9;

    public static int[] COUIPageIndicator2 = {
      0x7f04050c, 0x7f04050d, 0x7f04050e, 0x7f04050f, 
      0x7f040510, 0x7f040511, 0x7f040512, 0x7f040513, 
      0x7f040514, 0x7f040de2
    };

    public static int COUIPageIndicator2_dotClickable = 0;

    public static int COUIPageIndicator2_dotSize = 4;

    public static int COUIPageIndicator2_dotColor = 1;

    public static int COUIPageIndicator2_dotCornerRadius = 2;

    public static int COUIPageIndicator2_dotIsStrokeStyle = 3;

    public static int COUIPageIndicator2_dotSizeSmall = 6;

    public static int COUIPageIndicator2_dotSizeMedium = 5;

    public static int COUIPageIndicator2_dotSpacing = 7;

    public static int COUIPageIndicator2_dotStrokeWidth = 8;

    public static int COUIPageIndicator2_traceDotColor = 9;
  }
}
