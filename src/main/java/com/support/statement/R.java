package com.support.statement;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static int appStatement = 0x7f040124;
    public static int bottomButtonText = 0x7f04019a;
    public static int couiFullPageStatementDividerColor = 0x7f04036b;
    public static int couiFullPageStatementPrivacyIcon = 0x7f04036c;
    public static int couiFullPageStatementStyle = 0x7f04036d;
    public static int couiFullPageStatementTextButtonColor = 0x7f04036e;
    public static int couiFullPageStatementTextColor = 0x7f04036f;
    public static int couiFullPageStatementTitleText = 0x7f040370;
    public static int exitButtonText = 0x7f040564;
  }

  public static final class bool {
    private bool() {}

    public static int is_small_window = 0x7f050014;
  }

  public static final class color {
    private color() {}

    public static int coui_full_page_statement_divider_line_color = 0x7f0609a3;
    public static int coui_full_page_statement_divider_line_dark_color = 0x7f0609a4;
    public static int coui_full_page_statement_privacy_icon_color = 0x7f0609a5;
    public static int coui_full_page_statement_privacy_icon_light_color = 0x7f0609a6;
    public static int coui_full_page_statement_privacy_icon_light_dark_color = 0x7f0609a7;
    public static int coui_text_button_color = 0x7f060a49;
    public static int coui_text_button_dark_color = 0x7f060a4b;
  }

  public static final class dimen {
    private dimen() {}

    public static int coui_component_bottom_sheet_margin = 0x7f07034f;
    public static int coui_component_individual_padding_bottom = 0x7f070358;
    public static int coui_component_individual_padding_bottom_with_checkbox = 0x7f070359;
    public static int coui_component_individual_padding_top = 0x7f07035a;
    public static int coui_component_individual_padding_top_with_checkbox = 0x7f07035b;
    public static int coui_component_scrollview_padding_bottom = 0x7f07035c;
    public static int coui_component_statement_button_width = 0x7f07035d;
    public static int coui_component_statement_cancel_margin_top = 0x7f07035e;
    public static int coui_component_statement_confirm_margin_top = 0x7f07035f;
    public static int coui_component_statement_confirm_margin_top_min_land = 0x7f070360;
    public static int coui_component_statement_custom_layout_min_height = 0x7f070361;
    public static int coui_component_statement_custom_margin_top = 0x7f070362;
    public static int coui_component_statement_custom_padding_top = 0x7f070363;
    public static int coui_component_statement_expand_scroll_padding = 0x7f070364;
    public static int coui_component_statement_land_panel_bottom_sheet_margin = 0x7f070365;
    public static int coui_component_statement_land_panel_button_max_width = 0x7f070366;
    public static int coui_component_statement_land_panel_left_scroll_view_end_margin = 0x7f070367;
    public static int coui_component_statement_land_panel_left_scroll_view_start_margin = 0x7f070368;
    public static int coui_component_statement_land_panel_left_view_bottom_margin = 0x7f070369;
    public static int coui_component_statement_land_panel_left_view_end_margin = 0x7f07036a;
    public static int coui_component_statement_land_panel_left_view_layout_width = 0x7f07036b;
    public static int coui_component_statement_land_panel_left_view_scrollbar_padding_left = 0x7f07036c;
    public static int coui_component_statement_land_panel_left_view_start_margin = 0x7f07036d;
    public static int coui_component_statement_land_panel_left_view_top_margin = 0x7f07036e;
    public static int coui_component_statement_land_panel_top_padding = 0x7f07036f;
    public static int coui_component_statement_large_button_width = 0x7f070370;
    public static int coui_component_statement_list_icon_height = 0x7f070371;
    public static int coui_component_statement_list_icon_width = 0x7f070372;
    public static int coui_component_statement_list_layout_height = 0x7f070373;
    public static int coui_component_statement_list_layout_margin_end = 0x7f070374;
    public static int coui_component_statement_list_layout_margin_start = 0x7f070375;
    public static int coui_component_statement_list_message_margin_top = 0x7f070376;
    public static int coui_component_statement_list_message_text_size = 0x7f070377;
    public static int coui_component_statement_list_text_layout_margin_bottom = 0x7f070378;
    public static int coui_component_statement_list_text_layout_margin_start = 0x7f070379;
    public static int coui_component_statement_list_text_layout_margin_top = 0x7f07037a;
    public static int coui_component_statement_list_title_text_size = 0x7f07037b;
    public static int coui_component_statement_logo_height = 0x7f07037c;
    public static int coui_component_statement_logo_message_margin_top = 0x7f07037d;
    public static int coui_component_statement_logo_message_text_size = 0x7f07037e;
    public static int coui_component_statement_logo_name_margin_top = 0x7f07037f;
    public static int coui_component_statement_logo_subtitle_margin = 0x7f070380;
    public static int coui_component_statement_logo_width = 0x7f070381;
    public static int coui_component_statement_margin_top_big_screen_max = 0x7f070382;
    public static int coui_component_statement_margin_top_min = 0x7f070383;
    public static int coui_component_statement_margin_top_small_screen_max = 0x7f070384;
    public static int coui_component_statement_max_height = 0x7f070385;
    public static int coui_component_statement_message_text_size = 0x7f070386;
    public static int coui_component_statement_name_text_size = 0x7f070387;
    public static int coui_component_statement_panel_content_item_end_padding = 0x7f070388;
    public static int coui_component_statement_panel_end_padding = 0x7f070389;
    public static int coui_component_statement_panel_land_end_padding = 0x7f07038a;
    public static int coui_component_statement_panel_land_start_padding = 0x7f07038b;
    public static int coui_component_statement_panel_start_padding = 0x7f07038c;
    public static int coui_component_statement_protocol_text_size = 0x7f07038d;
    public static int coui_component_statement_scroll_text_height_max = 0x7f07038e;
    public static int coui_component_statement_scroll_text_height_min_land = 0x7f07038f;
    public static int coui_component_statement_scroll_text_height_normal = 0x7f070390;
    public static int coui_component_statement_scroll_text_margin_bottom = 0x7f070391;
    public static int coui_component_statement_scroll_text_margin_top = 0x7f070392;
    public static int coui_component_statement_scroll_text_statement_protocol_max_height = 0x7f070393;
    public static int coui_component_statement_small_land_confirm_margin_top = 0x7f070394;
    public static int coui_component_statement_subtitle_text_size = 0x7f070395;
    public static int coui_component_statement_tiny_btn_confirm_tiny_margin_bottom = 0x7f070396;
    public static int coui_component_statement_tiny_custom_functional_area_padding_top = 0x7f070397;
    public static int coui_component_statement_tiny_custom_functional_area_wrapper_padding_top = 0x7f070398;
    public static int coui_component_statement_tiny_scroll_button_tiny_margin_top = 0x7f070399;
    public static int coui_component_statement_tiny_scrollview_margin_top = 0x7f07039a;
    public static int coui_component_statement_tiny_txt_exit_tiny_margin_bottom = 0x7f07039b;
    public static int coui_component_statement_title_vertical_margin = 0x7f07039c;
    public static int coui_full_page_statement_button_button_width_landlong = 0x7f070413;
    public static int coui_full_page_statement_button_margin = 0x7f070414;
    public static int coui_full_page_statement_button_margin_bottom_landlong = 0x7f070415;
    public static int coui_full_page_statement_button_margin_center_landlong = 0x7f070416;
    public static int coui_full_page_statement_button_margin_horizontal_landlong = 0x7f070417;
    public static int coui_full_page_statement_button_margin_top = 0x7f070418;
    public static int coui_full_page_statement_button_margin_top_landlong = 0x7f070419;
    public static int coui_full_page_statement_button_scrollview_height = 0x7f07041a;
    public static int coui_full_page_statement_button_text_size = 0x7f07041b;
    public static int coui_full_page_statement_button_width = 0x7f07041c;
    public static int coui_full_page_statement_content_margin = 0x7f07041d;
    public static int coui_full_page_statement_content_padding = 0x7f07041e;
    public static int coui_full_page_statement_exit_button_margin_bottom = 0x7f07041f;
    public static int coui_full_page_statement_exit_min_height = 0x7f070420;
    public static int coui_full_page_statement_icon_margin_bottom = 0x7f070421;
    public static int coui_full_page_statement_icon_size = 0x7f070422;
    public static int coui_full_page_statement_margin_bottom = 0x7f070423;
    public static int coui_full_page_statement_margin_top = 0x7f070424;
    public static int coui_full_page_statement_padding_bottom = 0x7f070425;
    public static int coui_full_page_statement_padding_horizontal = 0x7f070426;
    public static int coui_full_page_statement_padding_top = 0x7f070427;
    public static int coui_full_page_statement_scroll_fade_length = 0x7f070428;
    public static int coui_full_page_statement_scroll_max_height = 0x7f070429;
    public static int coui_full_page_statement_scroll_padding = 0x7f07042a;
    public static int coui_full_page_statement_text_button_height = 0x7f07042b;
    public static int coui_full_page_statement_text_button_padding = 0x7f07042c;
    public static int coui_full_page_statement_text_button_padding_horizontal = 0x7f07042d;
    public static int coui_full_page_statement_text_size = 0x7f07042e;
    public static int coui_full_page_statement_tiny_button_margin_top = 0x7f07042f;
    public static int coui_full_page_statement_tiny_content_margin_top = 0x7f070430;
    public static int coui_full_page_statement_tiny_functional_area_max_height = 0x7f070431;
    public static int coui_full_page_statement_tiny_padding_horizontal = 0x7f070432;
    public static int coui_full_page_statement_tiny_padding_top = 0x7f070433;
    public static int coui_full_page_statement_tiny_scroll_fade_length = 0x7f070434;
    public static int coui_full_page_statement_tiny_text_size = 0x7f070435;
    public static int coui_full_page_statement_tiny_title_text_size = 0x7f070436;
    public static int coui_full_page_title_text_size = 0x7f070437;
  }

  public static final class drawable {
    private drawable() {}

    public static int coui_panel_land_scroll_bar_shape = 0x7f08068a;
    public static int coui_panel_land_scroll_bar_thumb = 0x7f08068b;
  }

  public static final class id {
    private id() {}

    public static int btn_confirm = 0x7f0b0197;
    public static int btn_confirm_land = 0x7f0b0198;
    public static int btn_confirm_tiny = 0x7f0b0199;
    public static int btn_exit_land = 0x7f0b019e;
    public static int button_layout_land = 0x7f0b01cc;
    public static int button_layout_normal = 0x7f0b01cd;
    public static int checkbox = 0x7f0b022b;
    public static int checkbox_layout = 0x7f0b022e;
    public static int checkbox_line = 0x7f0b022f;
    public static int checkbox_summary = 0x7f0b0231;
    public static int checkbox_title = 0x7f0b0232;
    public static int custom_functional_area = 0x7f0b036e;
    public static int custom_functional_area_wrapper = 0x7f0b036f;
    public static int iv_logo = 0x7f0b06d6;
    public static int iv_statement_list_icon = 0x7f0b0710;
    public static int layout_scroll_text = 0x7f0b0742;
    public static int ll_list_layout = 0x7f0b07d3;
    public static int ll_statement_content_layout = 0x7f0b07e8;
    public static int ll_statement_content_layout_child = 0x7f0b07e9;
    public static int rl_custom_layout = 0x7f0b0bea;
    public static int rl_custom_parent_layout = 0x7f0b0beb;
    public static int rl_text_tiny = 0x7f0b0bf2;
    public static int scroll_button = 0x7f0b0c53;
    public static int scroll_button_tiny = 0x7f0b0c54;
    public static int scroll_custom_layout = 0x7f0b0c55;
    public static int scroll_text = 0x7f0b0c57;
    public static int scroll_text_statement_protocol = 0x7f0b0c58;
    public static int sl_statement_content_layout = 0x7f0b0d4c;
    public static int small_land_btn_confirm = 0x7f0b0d57;
    public static int small_land_btn_exit = 0x7f0b0d58;
    public static int small_land_button_layout = 0x7f0b0d59;
    public static int statement_content_wrapper = 0x7f0b0d93;
    public static int statement_content_wrapper_tiny = 0x7f0b0d94;
    public static int statement_protocol = 0x7f0b0d95;
    public static int title_scroll_view = 0x7f0b0e51;
    public static int tv_logo_message = 0x7f0b0f8a;
    public static int tv_logo_name = 0x7f0b0f8b;
    public static int tv_logo_sub_title = 0x7f0b0f8c;
    public static int tv_statement_list_message = 0x7f0b100d;
    public static int tv_statement_list_title = 0x7f0b100e;
    public static int txt_exit = 0x7f0b104b;
    public static int txt_exit_tiny = 0x7f0b104c;
    public static int txt_statement = 0x7f0b104d;
    public static int txt_statement_tiny = 0x7f0b104e;
    public static int txt_title = 0x7f0b104f;
    public static int txt_title_tiny = 0x7f0b1050;
  }

  public static final class layout {
    private layout() {}

    public static int coui_component_full_page_function_privacy = 0x7f0e00a9;
    public static int coui_component_full_page_statement_with_protocol = 0x7f0e00aa;
    public static int coui_component_full_page_statement_with_protocol_small_land = 0x7f0e00ab;
    public static int coui_component_layout_privacy_checkbox = 0x7f0e00ac;
    public static int coui_component_statement_content_item = 0x7f0e00ad;
    public static int coui_component_statement_list_item = 0x7f0e00ae;
    public static int coui_component_statement_with_protocol_fixed = 0x7f0e00af;
    public static int coui_component_statement_with_protocol_fixed_tiny = 0x7f0e00b0;
    public static int coui_full_page_statement = 0x7f0e00b8;
    public static int coui_full_page_statement_tiny = 0x7f0e00b9;
  }

  public static final class style {
    private style() {}

    public static int COUIComponentStatementTitleStyle = 0x7f1501b0;
    public static int Widget_COUI_COUIFullPageStatement = 0x7f150829;
    public static int Widget_COUI_COUIFullPageStatement_Dark = 0x7f15082a;
    public static int Widget_COUI_COUIFullPageStatement_Tiny = 0x7f15082b;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] COUIComponentMaxHeightScrollView = {  };
    public static int COUIFullPageStatement_android_layout = 0x00000000;
    public static int COUIFullPageStatement_appStatement = 0x00000001;
    public static int COUIFullPageStatement_bottomButtonText = 0x00000002;
    public static int COUIFullPageStatement_couiFullPageStatementDividerColor = 0x00000003;
    public static int COUIFullPageStatement_couiFullPageStatementPrivacyIcon = 0x00000004;
    public static int COUIFullPageStatement_couiFullPageStatementTextButtonColor = 0x00000005;
    public static int COUIFullPageStatement_couiFullPageStatementTextColor = 0x00000006;
    public static int COUIFullPageStatement_couiFullPageStatementTitleText = 0x00000007;
    public static int COUIFullPageStatement_exitButtonText = 0x00000008;
    public static int[] COUIFullPageStatement = { 0x010100f2, 0x7f040124, 0x7f04019a, 0x7f04036b, 0x7f04036c, 0x7f04036e, 0x7f04036f, 0x7f040370, 0x7f040564 };
  }
}
