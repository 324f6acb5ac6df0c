package com.support.stepper;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static int couiDefStep = 2130969419;

    public static int couiMaximum = 2130969535;

    public static int couiMinimum = 2130969539;

    public static int couiStepperMinusImage = 2130969625;

    public static int couiStepperPlusImage = 2130969626;

    public static int couiStepperTextStyle = 2130969628;

    public static int couiStepperViewStyle = 2130969629;

    public static int couiUnit = 2130969768;
  }

  public static final class color {
    private color() {}

    public static int coui_stepper_text_color_select = 2131102275;
  }

  public static final class dimen {
    private dimen() {}

    public static int stepper_button_size = 2131171208;
  }

  public static final class drawable {
    private drawable() {}

    public static int coui_stepper_minus = 2131232451;

    public static int coui_stepper_plus = 2131232452;

    public static int ic_minus_sign = 2131232714;

    public static int ic_minus_sign_disable = 2131232715;

    public static int ic_plus_sign = 2131232727;

    public static int ic_plus_sign_disable = 2131232728;
  }

  public static final class id {
    private id() {}

    public static int indicator = 2131428941;

    public static int minus = 2131429492;

    public static int plus = 2131430015;
  }

  public static final class layout {
    private layout() {}

    public static int coui_stepper_view = 2131624202;
  }

  public static final class string {
    private string() {}

    public static int minus_content = 2132018565;

    public static int plus_content = 2132019448;
  }

  public static final class style {
    private style() {}

    public static int COUIStepperViewDefStyle = 2132083203;

    public static int COUIStepperViewTextDefStyle = 2132083204;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] COUIStepperView = {2130969419, 2130969535, 2130969539, 2130969625, 2130969626, 2130969628,
        2130969768};

    public static int COUIStepperView_couiDefStep;

    public static int COUIStepperView_couiMaximum = 1;

    public static int COUIStepperView_couiMinimum = 2;

    public static int COUIStepperView_couiStepperMinusImage = 3;

    public static int COUIStepperView_couiStepperPlusImage = 4;

    public static int COUIStepperView_couiStepperTextStyle = 5;

    public static int COUIStepperView_couiUnit = 6;
  }
}
