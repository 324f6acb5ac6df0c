package com.support.reddot;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static int anchorViewDpSize = 2130968835;
    public static int anchorViewShapeType = 2130968836;
    public static int couiColorBackgroundWithTag = 2130969330;
    public static int couiCornerRadius = 2130969417;
    public static int couiDotDiameter = 2130969426;
    public static int couiDrawableTagViewImage = 2130969428;
    public static int couiDrawableTagViewImageTint = 2130969429;
    public static int couiEllipsisDiameter = 2130969442;
    public static int couiHeight = 2130969460;
    public static int couiHintRedDotColor = 2130969465;
    public static int couiHintRedDotSmallStyle = 2130969466;
    public static int couiHintRedDotStyle = 2130969467;
    public static int couiHintRedDotTextColor = 2130969468;
    public static int couiHintRedDotType = 2130969469;
    public static int couiHintRedPointMode = 2130969470;
    public static int couiHintRedPointNum = 2130969471;
    public static int couiHintRedPointText = 2130969472;
    public static int couiHintTextSize = 2130969473;
    public static int couiLargeTextSize = 2130969507;
    public static int couiLargeWidth = 2130969508;
    public static int couiMediumWidth = 2130969536;
    public static int couiSmallTextSize = 2130969620;
    public static int couiSmallWidth = 2130969621;
    public static int couiTagBLCornerRadius = 2130969673;
    public static int couiTagBRCornerRadius = 2130969674;
    public static int couiTagBackgroundColor = 2130969675;
    public static int couiTagCornerRadius = 2130969676;
    public static int couiTagMarqueeRepeatLimit = 2130969677;
    public static int couiTagMarqueeSpeed = 2130969678;
    public static int couiTagStrokeColor = 2130969679;
    public static int couiTagStrokeWidth = 2130969680;
    public static int couiTagTLCornerRadius = 2130969681;
    public static int couiTagTRCornerRadius = 2130969682;
    public static int couiTagViewLeftDrawable = 2130969683;
    public static int couiTagViewLeftDrawableTint = 2130969684;
    public static int couiTagViewText = 2130969685;
    public static int couiTagViewTextColor = 2130969686;
    public static int couiTagViewTextSize = 2130969687;


  }

  public static final class color {
    private color() {}

    public static int coui_hint_red_dot_text_color = 2131102120;


  }

  public static final class dimen {
    private dimen() {}

    public static int coui_corner_radius = 2131166110;

    public static int coui_corner_radius_small = 2131166111;

    public static int coui_default_tag_textsize = 2131166116;

    public static int coui_dot_diameter = 2131166150;

    public static int coui_dot_diameter_large = 2131166151;

    public static int coui_dot_diameter_small = 2131166152;

    public static int coui_dot_horizontal_offset = 2131166153;

    public static int coui_dot_stroke_width = 2131166154;

    public static int coui_dot_vertical_offset_number_red = 2131166155;

    public static int coui_dot_vertical_offset_only_red = 2131166156;

    public static int coui_ellipsis_diameter = 2131166164;

    public static int coui_ellipsis_diameter_small = 2131166165;

    public static int coui_height = 2131166265;

    public static int coui_height_large = 2131166266;

    public static int coui_height_small = 2131166267;

    public static int coui_hint_red_dot_ellipsis_spacing = 2131166268;

    public static int coui_hint_red_dot_large_icon_size = 2131166269;

    public static int coui_hint_red_dot_large_icon_topend_margin_circle = 2131166270;

    public static int coui_hint_red_dot_large_icon_topend_margin_rectangle = 2131166271;

    public static int coui_hint_red_dot_large_number_topend_margin_rectangle = 2131166272;

    public static int coui_hint_red_dot_large_reddot_size = 2131166273;

    public static int coui_hint_red_dot_large_text_size = 2131166274;

    public static int coui_hint_red_dot_medialarge_reddot_topend_margin = 2131166275;

    public static int coui_hint_red_dot_medium_icon_size = 2131166276;

    public static int coui_hint_red_dot_medium_icon_topend_margin_circle = 2131166277;

    public static int coui_hint_red_dot_medium_icon_topend_margin_rectangle = 2131166278;

    public static int coui_hint_red_dot_medium_number_topend_margin_rectangle = 2131166279;

    public static int coui_hint_red_dot_medium_reddot_size = 2131166280;

    public static int coui_hint_red_dot_mode_stroke_extra_diameter = 2131166281;

    public static int coui_hint_red_dot_navi_small_width = 2131166282;

    public static int coui_hint_red_dot_rect_radius = 2131166283;

    public static int coui_hint_red_dot_small_icon_topend_margin_circle = 2131166284;

    public static int coui_hint_red_dot_small_icon_topend_margin_rectangle = 2131166285;

    public static int coui_hint_red_dot_small_number_topend_margin_rectangle = 2131166286;

    public static int coui_hint_red_dot_small_reddot_size = 2131166287;

    public static int coui_hint_red_dot_small_reddot_topend_margin = 2131166288;

    public static int coui_hint_red_dot_small_text_size = 2131166289;

    public static int coui_hint_text_size = 2131166290;

    public static int coui_hint_text_size_small = 2131166291;

    public static int coui_large_width = 2131166353;

    public static int coui_large_width_small = 2131166354;

    public static int coui_medium_width = 2131166423;

    public static int coui_medium_width_small = 2131166424;

    public static int coui_small_width = 2131166723;

    public static int coui_small_width_small = 2131166724;

    public static int coui_switch_preference_dot_margin_start = 2131166758;


  }

  public static final class drawable {
    private drawable() {}

    public static int red_dot_stroke_circle = 2131234683;


  }

  public static final class id {
    private id() {}

    public static int circle = 2131427905;

    public static int largeCircle = 2131429168;

    public static int largeOval = 2131429169;

    public static int largerCircle = 2131429173;

    public static int middleCircle = 2131429490;

    public static int noPoint = 2131429593;

    public static int pointNumStroke = 2131430016;

    public static int pointOnlyStroke = 2131430017;

    public static int pointWithNum = 2131430018;

    public static int ponitOnly = 2131430022;

    public static int rectangle = 2131430283;

    public static int roundRect = 2131430419;

    public static int smallCircle = 2131430737;

    public static int smallOval = 2131430739;

    public static int tagBackground = 2131430882;

    public static int tagImageView = 2131430883;

    public static int tagLeftImageView = 2131430884;

    public static int tagTextView = 2131430885;


  }

  public static final class layout {
    private layout() {}

    public static int coui_tag_view_layout = 2131624207;


  }

  public static final class plurals {
    private plurals() {}

    public static int red_dot_with_number_description = 2131886088;


  }

  public static final class string {
    private string() {}

    public static int red_dot_description = 2132019906;

    public static int red_dot_more = 2132019907;


  }

  public static final class style {
    private style() {}

    public static int Widget_COUI_COUIHintRedDot = 2132084780;

    public static int Widget_COUI_COUIHintRedDot_Small = 2132084781;

    public static int Widget_COUI_COUIHintRedDot_Stroke = 2132084782;


  }

  public static final class styleable {
    private styleable() {}

    public static int[] COUIHintRedDot = { 2130969417, 2130969426, 2130969442, 2130969460,
        2130969465, 2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473,
        2130969507, 2130969508, 2130969536, 2130969620, 2130969621 };

    public static int COUIHintRedDot_couiCornerRadius = 0;

    public static int COUIHintRedDot_couiDotDiameter = 1;

    public static int COUIHintRedDot_couiEllipsisDiameter = 2;

    public static int COUIHintRedDot_couiHeight = 3;

    public static int COUIHintRedDot_couiHintRedDotColor = 4;

    public static int COUIHintRedDot_couiHintRedDotTextColor = 5;

    public static int COUIHintRedDot_couiHintRedDotType = 6;

    public static int COUIHintRedDot_couiHintRedPointMode = 7;

    public static int COUIHintRedDot_couiHintRedPointNum = 8;

    public static int COUIHintRedDot_couiHintRedPointText = 9;

    public static int COUIHintRedDot_couiHintTextSize = 10;

    public static int COUIHintRedDot_couiLargeTextSize = 11;

    public static int COUIHintRedDot_couiLargeWidth = 12;

    public static int COUIHintRedDot_couiMediumWidth = 13;

    public static int COUIHintRedDot_couiSmallTextSize = 14;

    public static int COUIHintRedDot_couiSmallWidth = 15;

    public static int[] COUIRedDotFrameLayout = { 2130968835, 2130968836, 2130969470,
        2130969472 };

    public static int COUIRedDotFrameLayout_anchorViewDpSize = 0;

    public static int COUIRedDotFrameLayout_anchorViewShapeType = 1;

    public static int COUIRedDotFrameLayout_couiHintRedPointMode = 2;

    public static int COUIRedDotFrameLayout_couiHintRedPointText = 3;

    public static int[] COUITagBackgroundView = { 2130969330, 2130969673, 2130969674,
        2130969675, 2130969676, 2130969679, 2130969680, 2130969681, 2130969682 };

    public static int COUITagBackgroundView_couiColorBackgroundWithTag = 0;

    public static int COUITagBackgroundView_couiTagBLCornerRadius = 1;

    public static int COUITagBackgroundView_couiTagBRCornerRadius = 2;

    public static int COUITagBackgroundView_couiTagBackgroundColor = 3;

    public static int COUITagBackgroundView_couiTagCornerRadius = 4;

    public static int COUITagBackgroundView_couiTagStrokeColor = 5;

    public static int COUITagBackgroundView_couiTagStrokeWidth = 6;

    public static int COUITagBackgroundView_couiTagTLCornerRadius = 7;

    public static int COUITagBackgroundView_couiTagTRCornerRadius = 8;

    public static int[] COUITagMarqueeScrollView = { 2130969677, 2130969678 };

    public static int COUITagMarqueeScrollView_couiTagMarqueeRepeatLimit = 0;

    public static int COUITagMarqueeScrollView_couiTagMarqueeSpeed = 1;

    public static int[] COUITagView = { 2130969428, 2130969429, 2130969683, 2130969684,
        2130969685, 2130969686, 2130969687 };

    public static int COUITagView_couiDrawableTagViewImage = 0;

    public static int COUITagView_couiDrawableTagViewImageTint = 1;

    public static int COUITagView_couiTagViewLeftDrawable = 2;

    public static int COUITagView_couiTagViewLeftDrawableTint = 3;

    public static int COUITagView_couiTagViewText = 4;

    public static int COUITagView_couiTagViewTextColor = 5;

    public static int COUITagView_couiTagViewTextSize = 6;


  }
}
