package com.support.chip;

public final class R {
  private R() {}

  public static final class attr {
    public static int checkDisabledTextColor = 0x7f0401e2;
    public static int checkedBackgroundColor = 0x7f0401e7;
    public static int checkedChip = 0x7f0401e9;
    public static int checkedChipIconTint = 0x7f0401ea;
    public static int checkedDisabledBackgroundColor = 0x7f0401eb;
    public static int checkedDisabledChipIconTint = 0x7f0401ec;
    public static int checkedDisabledTextColor = 0x7f0401ed;
    public static int checkedFontFamily = 0x7f0401ee;
    public static int checkedTextAppearance = 0x7f0401f7;
    public static int checkedTextColor = 0x7f0401f8;
    public static int chipAnimationEnable = 0x7f040201;
    public static int chipCornerRadius = 0x7f040203;
    public static int chipEndPadding = 0x7f040204;
    public static int chipIcon = 0x7f040206;
    public static int chipIconApplyTint = 0x7f040207;
    public static int chipIconEndPadding = 0x7f040209;
    public static int chipIconSize = 0x7f04020a;
    public static int chipIconStartPadding = 0x7f04020b;
    public static int chipIconVisible = 0x7f04020d;
    public static int chipSpacing = 0x7f040210;
    public static int chipSpacingHorizontal = 0x7f040211;
    public static int chipSpacingVertical = 0x7f040212;
    public static int chipStartPadding = 0x7f040214;
    public static int closeIcon = 0x7f04022d;
    public static int closeIconEndPadding = 0x7f04022f;
    public static int closeIconSize = 0x7f040230;
    public static int closeIconStartPadding = 0x7f040231;
    public static int closeIconTouchBoundsSize = 0x7f040233;
    public static int closeIconVisible = 0x7f040234;
    public static int collapsedMaxRows = 0x7f040239;
    public static int couiChipGroupStyle = 0x7f0402cd;
    public static int couiChipStyle = 0x7f0402ce;
    public static int disabledTextColor = 0x7f0404fb;
    public static int isCollapsable = 0x7f04066e;
    public static int isCollapsed = 0x7f04066f;
    public static int openCheckedTextFontFamily = 0x7f040acf;
    public static int selectionRequired = 0x7f040c1b;
    public static int singleLine = 0x7f040c6a;
    public static int singleSelection = 0x7f040c6c;
    public static int textEndPadding = 0x7f040d81;
    public static int textStartPadding = 0x7f040d93;
    public static int uncheckedBackgroundColor = 0x7f040e0a;
    public static int uncheckedChipIconTint = 0x7f040e0b;
    public static int uncheckedDisabledBackgroundColor = 0x7f040e0c;
    public static int uncheckedDisabledChipIconTint = 0x7f040e0d;
    public static int uncheckedDisabledTextColor = 0x7f040e0e;
    public static int uncheckedTextColor = 0x7f040e0f;

    private attr() {}
  }

  public static final class color {
    public static int chip_checked_background_color = 0x7f06048c;
    public static int chip_checked_text_color = 0x7f06048d;
    public static int chip_checked_text_disable_color = 0x7f06048e;
    public static int chip_unchecked_background_color = 0x7f06048f;
    public static int chip_unchecked_text_disable_color = 0x7f060490;
    public static int coui_chip_background_color = 0x7f0607bc;
    public static int coui_chip_text_color = 0x7f0607bd;

    private color() {}
  }

  public static final class dimen {
    public static int coui_chip_default_max_width = 0x7f070307;
    public static int coui_chip_default_min_height = 0x7f070308;
    public static int coui_chip_default_min_width = 0x7f070309;
    public static int coui_chip_group_collapsable_button_size = 0x7f07030a;
    public static int coui_chip_group_default_spacing_horizontal = 0x7f07030b;
    public static int coui_chip_group_default_spacing_vertical = 0x7f07030c;
    public static int coui_chip_icon_style_chip_horizontal_padding = 0x7f07030d;
    public static int coui_chip_icon_style_chip_icon_horizontal_padding = 0x7f07030e;
    public static int coui_chip_icon_style_chip_icon_size = 0x7f07030f;
    public static int coui_chip_input_style_chip_horizontal_padding = 0x7f070310;
    public static int coui_chip_input_style_chip_icon_horizontal_padding = 0x7f070311;
    public static int coui_chip_input_style_chip_icon_size = 0x7f070312;
    public static int coui_chip_input_style_close_icon_end_padding = 0x7f070313;
    public static int coui_chip_input_style_close_icon_size = 0x7f070314;
    public static int coui_chip_input_style_close_icon_start_padding = 0x7f070315;
    public static int coui_chip_input_style_close_icon_touch_bounds_size = 0x7f070316;
    public static int coui_chip_input_style_height = 0x7f070317;
    public static int coui_chip_red_dot_offset_horizontal = 0x7f070318;
    public static int coui_chip_red_dot_offset_vertical = 0x7f070319;
    public static int coui_chip_selection_style_chip_horizontal_padding = 0x7f07031a;
    public static int coui_chip_selection_style_chip_icon_end_padding = 0x7f07031b;
    public static int coui_chip_selection_style_chip_icon_size = 0x7f07031c;
    public static int coui_chip_selection_style_chip_icon_start_padding = 0x7f07031d;
    public static int coui_chip_selection_style_height = 0x7f07031e;
    public static int coui_chip_suggest_style_chip_horizontal_padding = 0x7f07031f;
    public static int coui_chip_suggest_style_chip_icon_end_padding = 0x7f070320;
    public static int coui_chip_suggest_style_chip_icon_size = 0x7f070321;
    public static int coui_chip_suggest_style_chip_icon_start_padding = 0x7f070322;
    public static int coui_chip_suggest_style_close_icon_end_padding = 0x7f070323;
    public static int coui_chip_suggest_style_close_icon_size = 0x7f070324;
    public static int coui_chip_suggest_style_close_icon_start_padding = 0x7f070325;
    public static int coui_chip_suggest_style_close_icon_touch_bounds_size = 0x7f070326;
    public static int coui_chip_suggest_style_height = 0x7f070327;

    private dimen() {}
  }

  public static final class drawable {
    public static int ic_chip_close = 0x7f080792;
    public static int ic_chip_collapse = 0x7f080793;
    public static int ic_chip_expand = 0x7f080794;

    private drawable() {}
  }

  public static final class id {
    public static int coui_chip_group_collapse_button = 0x7f0b0311;
    public static int coui_chip_group_expand_button = 0x7f0b0312;
    public static int row_index_key = 0x7f0b0c16;

    private id() {}
  }

  public static final class style {
    public static int Widget_COUI_COUIChipGroup = 0x7f15081b;
    public static int Widget_COUI_Chip = 0x7f150846;
    public static int Widget_COUI_Chip_Choice = 0x7f150847;
    public static int Widget_COUI_Chip_Input = 0x7f150848;
    public static int Widget_COUI_Chip_Record = 0x7f150849;
    public static int Widget_COUI_Chip_Selection = 0x7f15084a;
    public static int Widget_COUI_Chip_Selection_Icon = 0x7f15084b;
    public static int Widget_COUI_Chip_Suggestion = 0x7f15084c;
    public static int Widget_COUI_Chip_Suggestion_Collapsable = 0x7f15084d;

    private style() {}
  }

  public static final class styleable {
    public static int COUIChipGroup_checkedChip = 0x00000000;
    public static int COUIChipGroup_chipSpacing = 0x00000001;
    public static int COUIChipGroup_chipSpacingHorizontal = 0x00000002;
    public static int COUIChipGroup_chipSpacingVertical = 0x00000003;
    public static int COUIChipGroup_collapsedMaxRows = 0x00000004;
    public static int COUIChipGroup_isCollapsable = 0x00000005;
    public static int COUIChipGroup_isCollapsed = 0x00000006;
    public static int COUIChipGroup_selectionRequired = 0x00000007;
    public static int COUIChipGroup_singleLine = 0x00000008;
    public static int COUIChipGroup_singleSelection = 0x00000009;
    public static int COUIChip_android_checkable = 0x00000008;
    public static int COUIChip_android_checked = 0x00000003;
    public static int COUIChip_android_ellipsize = 0x00000002;
    public static int COUIChip_android_maxWidth = 0x00000004;
    public static int COUIChip_android_minHeight = 0x00000006;
    public static int COUIChip_android_minWidth = 0x00000005;
    public static int COUIChip_android_text = 0x00000007;
    public static int COUIChip_android_textAppearance = 0x00000000;
    public static int COUIChip_android_textSize = 0x00000001;
    public static int COUIChip_checkDisabledTextColor = 0x00000009;
    public static int COUIChip_checkedBackgroundColor = 0x0000000a;
    public static int COUIChip_checkedChipIconTint = 0x0000000b;
    public static int COUIChip_checkedDisabledBackgroundColor = 0x0000000c;
    public static int COUIChip_checkedDisabledChipIconTint = 0x0000000d;
    public static int COUIChip_checkedDisabledTextColor = 0x0000000e;
    public static int COUIChip_checkedFontFamily = 0x0000000f;
    public static int COUIChip_checkedTextAppearance = 0x00000010;
    public static int COUIChip_checkedTextColor = 0x00000011;
    public static int COUIChip_chipAnimationEnable = 0x00000012;
    public static int COUIChip_chipCornerRadius = 0x00000013;
    public static int COUIChip_chipEndPadding = 0x00000014;
    public static int COUIChip_chipIcon = 0x00000015;
    public static int COUIChip_chipIconApplyTint = 0x00000016;
    public static int COUIChip_chipIconEndPadding = 0x00000017;
    public static int COUIChip_chipIconSize = 0x00000018;
    public static int COUIChip_chipIconStartPadding = 0x00000019;
    public static int COUIChip_chipIconVisible = 0x0000001a;
    public static int COUIChip_chipStartPadding = 0x0000001b;
    public static int COUIChip_closeIcon = 0x0000001c;
    public static int COUIChip_closeIconEndPadding = 0x0000001d;
    public static int COUIChip_closeIconSize = 0x0000001e;
    public static int COUIChip_closeIconStartPadding = 0x0000001f;
    public static int COUIChip_closeIconTouchBoundsSize = 0x00000020;
    public static int COUIChip_closeIconVisible = 0x00000021;
    public static int COUIChip_disabledTextColor = 0x00000022;
    public static int COUIChip_openCheckedTextFontFamily = 0x00000023;
    public static int COUIChip_textEndPadding = 0x00000024;
    public static int COUIChip_textStartPadding = 0x00000025;
    public static int COUIChip_uncheckedBackgroundColor = 0x00000026;
    public static int COUIChip_uncheckedChipIconTint = 0x00000027;
    public static int COUIChip_uncheckedDisabledBackgroundColor = 0x00000028;
    public static int COUIChip_uncheckedDisabledChipIconTint = 0x00000029;
    public static int COUIChip_uncheckedDisabledTextColor = 0x0000002a;
    public static int COUIChip_uncheckedTextColor = 0x0000002b;
    public static int[] COUIChip = new int[] {
      0x01010034, 0x01010095, 0x010100ab, 0x01010106, 0x0101011f, 0x0101013f, 0x01010140, 0x0101014f,
      0x010101e5, 0x7f0401e2, 0x7f0401e7, 0x7f0401ea, 0x7f0401eb, 0x7f0401ec, 0x7f0401ed, 0x7f0401ee,
      0x7f0401f7, 0x7f0401f8, 0x7f040201, 0x7f040203, 0x7f040204, 0x7f040206, 0x7f040207, 0x7f040209,
      0x7f04020a, 0x7f04020b, 0x7f04020d, 0x7f040214, 0x7f04022d, 0x7f04022f, 0x7f040230, 0x7f040231,
      0x7f040233, 0x7f040234, 0x7f0404fb, 0x7f040acf, 0x7f040d81, 0x7f040d93, 0x7f040e0a, 0x7f040e0b,
      0x7f040e0c, 0x7f040e0d, 0x7f040e0e, 0x7f040e0f
    };
    public static int[] COUIChipGroup = new int[] {
      0x7f0401e9, 0x7f040210, 0x7f040211, 0x7f040212, 0x7f040239, 0x7f04066e, 0x7f04066f, 0x7f040c1b,
      0x7f040c6a, 0x7f040c6c
    };

    private styleable() {}
  }
}
