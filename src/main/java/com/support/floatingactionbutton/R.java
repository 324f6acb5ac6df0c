package com.support.floatingactionbutton;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static int fabBackgroundColor = 0x7f04057e;

    public static int fabButtonSize = 0x7f04057f;

    public static int fabExpandAnimationEnable = 0x7f040584;

    public static int fabLabel = 0x7f040585;

    public static int fabLabelBackgroundColor = 0x7f040586;

    public static int fabLabelColor = 0x7f040587;

    public static int fabLabelNeedVibrate = 0x7f040588;

    public static int fabNeedElevation = 0x7f040589;

    public static int fabNeedVibrate = 0x7f04058a;

    public static int fabScaleAnimation = 0x7f04058b;

    public static int fabTranslateEnhancementRatio = 0x7f04058d;

    public static int mainFloatingButtonBackgroundColor = 0x7f040768;

    public static int mainFloatingButtonSrc = 0x7f040769;

    public static int srcCompat = 0x7f040c90;
  }

  public static final class color {
    private color() {}

    public static int coui_floating_button_disabled_color = 0x7f060997;

    public static int coui_floating_button_elevation_color = 0x7f060998;

    public static int coui_floating_button_label_broader_color = 0x7f060999;

    public static int coui_floating_button_label_ripple_color = 0x7f06099a;

    public static int coui_floating_button_label_text_color = 0x7f06099b;

    public static int coui_floating_button_label_text_color_disable = 0x7f06099c;

    public static int coui_floating_button_label_text_color_enable = 0x7f06099d;

    public static int coui_floating_button_main_button_color_selector = 0x7f06099e;

    public static int coui_floating_button_secondary_button_color_selector = 0x7f06099f;

    public static int coui_floating_button_text_color_selector = 0x7f0609a0;

    public static int coui_floating_button_translate_button_color_selector = 0x7f0609a1;
  }

  public static final class dimen {
    private dimen() {}

    public static int coui_floating_button_close_elevation = 0x7f0703fc;

    public static int coui_floating_button_fab_mini_size = 0x7f0703fd;

    public static int coui_floating_button_fab_normal_size = 0x7f0703fe;

    public static int coui_floating_button_fab_side_margin = 0x7f0703ff;

    public static int coui_floating_button_item_first_bottom_margin = 0x7f070400;

    public static int coui_floating_button_item_label_background_radius = 0x7f070401;

    public static int coui_floating_button_item_label_label_text_margin_bottom = 0x7f070402;

    public static int coui_floating_button_item_label_label_text_margin_end = 0x7f070403;

    public static int coui_floating_button_item_label_label_text_margin_start = 0x7f070404;

    public static int coui_floating_button_item_label_label_text_margin_top = 0x7f070405;

    public static int coui_floating_button_item_label_label_text_max_width = 0x7f070406;

    public static int coui_floating_button_item_label_label_text_size = 0x7f070407;

    public static int coui_floating_button_item_normal_bottom_margin = 0x7f070408;

    public static int coui_floating_button_item_stroke_width = 0x7f070409;

    public static int coui_floating_button_large_size = 0x7f07040a;

    public static int coui_floating_button_normal_size = 0x7f07040b;

    public static int coui_floating_button_open_elevation = 0x7f07040c;

    public static int coui_floating_button_press_z = 0x7f07040d;

    public static int coui_floating_button_size = 0x7f07040e;
  }

  public static final class id {
    private id() {}

    public static int coui_floating_button_child_fab = 0x7f0b0317;

    public static int coui_floating_button_label = 0x7f0b0318;

    public static int coui_floating_button_label_container = 0x7f0b0319;

    public static int coui_floating_button_main_fab = 0x7f0b031a;
  }

  public static final class integer {
    private integer() {}

    public static int coui_floating_button_item_label_label_text_max_line = 0x7f0c002b;
  }

  public static final class layout {
    private layout() {}

    public static int coui_floating_button_item_label = 0x7f0e00b7;
  }

  public static final class style {
    private style() {}

    public static int FloatingButton_Icon = 0x7f150263;

    public static int FloatingButton_Icon_Medium = 0x7f150264;

    public static int FloatingButton_Icon_Medium_Main = 0x7f150265;

    public static int FloatingButton_Icon_Medium_Secondary = 0x7f150266;

    public static int FloatingButton_Icon_Medium_Translate = 0x7f150267;

    public static int FloatingButton_Icon_Small = 0x7f150268;

    public static int FloatingButton_Icon_Small_Main = 0x7f150269;

    public static int FloatingButton_Icon_Small_Secondary = 0x7f15026a;

    public static int FloatingButton_Icon_Small_Translate = 0x7f15026b;

    public static int FloatingButton_Icon_Tiny = 0x7f15026c;

    public static int FloatingButton_Icon_Tiny_Main = 0x7f15026d;

    public static int FloatingButton_Icon_Tiny_Secondary = 0x7f15026e;

    public static int FloatingButton_Icon_Tiny_Translate = 0x7f15026f;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] COUIFloatingButton = { 0x0101000e, 0x7f04057f, 0x7f040584, 0x7f040589, 0x7f04058a, 0x7f04058b, 0x7f04058d, 0x7f040768, 0x7f040769 };

    public static int COUIFloatingButton_android_enabled = 0;

    public static int COUIFloatingButton_fabButtonSize = 1;

    public static int COUIFloatingButton_fabExpandAnimationEnable = 2;

    public static int COUIFloatingButton_fabNeedElevation = 3;

    public static int COUIFloatingButton_fabNeedVibrate = 4;

    public static int COUIFloatingButton_fabScaleAnimation = 5;

    public static int COUIFloatingButton_fabTranslateEnhancementRatio = 6;

    public static int COUIFloatingButton_mainFloatingButtonBackgroundColor = 7;

    public static int COUIFloatingButton_mainFloatingButtonSrc = 8;

    public static int[] COUIFloatingButtonLabel = { 0x01010119, 0x7f04057e, 0x7f040585, 0x7f040586, 0x7f040587, 0x7f040588, 0x7f040c90 };

    public static int COUIFloatingButtonLabel_android_src = 0;

    public static int COUIFloatingButtonLabel_fabBackgroundColor = 1;

    public static int COUIFloatingButtonLabel_fabLabel = 2;

    public static int COUIFloatingButtonLabel_fabLabelBackgroundColor = 3;

    public static int COUIFloatingButtonLabel_fabLabelColor = 4;

    public static int COUIFloatingButtonLabel_fabLabelNeedVibrate = 5;

    public static int COUIFloatingButtonLabel_srcCompat = 6;
  }
}
