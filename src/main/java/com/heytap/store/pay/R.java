package com.heytap.store.pay;

public final class R {
  private R() {
  }

  public static final class color {
    public static int black = 2131100754;

    public static int purple_200 = 2131104906;

    public static int purple_500 = 2131104907;

    public static int purple_700 = 2131104908;

    public static int teal_200 = 2131105037;

    public static int teal_700 = 2131105038;

    public static int white = 2131105195;

    private color() {
    }
  }

  public static final class drawable {
    public static int ic_launcher_background = 2131232691;

    public static int ic_launcher_foreground = 2131232692;

    private drawable() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 2131820544;

    public static int ic_launcher_round = 2131820545;

    private mipmap() {
    }
  }

  public static final class string {
    public static int app_name = 2132017493;

    private string() {
    }
  }

  public static final class style {
    public static int Theme_Paymentmodule = 2132084504;

    private style() {
    }
  }
}
