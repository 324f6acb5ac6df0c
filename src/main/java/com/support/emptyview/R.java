package com.support.emptyview;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static int actionText = 0x7f0400e8;

    public static int animHeight = 0x7f040106;

    public static int animWidth = 0x7f040108;

    public static int anim_autoPlay = 0x7f040109;

    public static int anim_fileName = 0x7f040110;

    public static int anim_rawRes = 0x7f040115;

    public static int emptyViewSizeType = 0x7f040541;

    public static int subtitleText = 0x7f040cfd;

    public static int titleText = 0x7f040dc6;
  }

  public static final class dimen {
    private dimen() {}

    public static int center_empty_view_scroll_fading_edge_length = 0x7f070225;

    public static int coui_alert_emptyview_scroll_padding_bottom_message_tallDialog = 0x7f070296;

    public static int coui_alert_emptyview_scroll_padding_top_message_tallDialog = 0x7f070297;

    public static int coui_component_empty_anim_view_height_normal = 0x7f070350;

    public static int coui_component_empty_anim_view_width_normal = 0x7f070351;

    public static int coui_component_empty_group_width = 0x7f070352;

    public static int coui_component_empty_text_scroll_max_height = 0x7f070353;

    public static int coui_component_empty_view_action_margin_top = 0x7f070354;

    public static int coui_component_empty_view_subtitle_margin_top = 0x7f070355;

    public static int coui_component_height_threshold_medium = 0x7f070356;

    public static int coui_component_height_threshold_small = 0x7f070357;

    public static int coui_component_width_threshold_medium = 0x7f07039d;
  }

  public static final class drawable {
    private drawable() {}

    public static int coui_emptyview_handle_vertical = 0x7f08065a;
  }

  public static final class id {
    private id() {}

    public static int empty_view_action = 0x7f0b0447;

    public static int empty_view_anim = 0x7f0b0448;

    public static int empty_view_content = 0x7f0b044a;

    public static int empty_view_subtitle = 0x7f0b044b;

    public static int empty_view_title = 0x7f0b044c;

    public static int large = 0x7f0b072f;

    public static int medium = 0x7f0b0859;

    public static int small = 0x7f0b0d50;
  }

  public static final class layout {
    private layout() {}

    public static int coui_component_empty_state = 0x7f0e00a8;
  }

  public static final class style {
    private style() {}

    public static int COUIAlertEmptyViewMessageScrollViewStyle = 0x7f1501a8;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] COUIEmptyStateView = { 0x01010119, 0x7f0400e8, 0x7f040106, 0x7f040108, 0x7f040109, 0x7f040110, 0x7f040115, 0x7f040541, 0x7f040cfd, 0x7f040dc6 };

    public static int COUIEmptyStateView_actionText = 1;

    public static int COUIEmptyStateView_android_src = 0;

    public static int COUIEmptyStateView_animHeight = 2;

    public static int COUIEmptyStateView_animWidth = 3;

    public static int COUIEmptyStateView_anim_autoPlay = 4;

    public static int COUIEmptyStateView_anim_fileName = 5;

    public static int COUIEmptyStateView_anim_rawRes = 6;

    public static int COUIEmptyStateView_emptyViewSizeType = 7;

    public static int COUIEmptyStateView_subtitleText = 8;

    public static int COUIEmptyStateView_titleText = 9;
  }
}
