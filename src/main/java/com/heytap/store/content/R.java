package com.heytap.store.content;

public final class R {
  private R() {}

  public static final class dimen {
        public static int icon_tv_icon_margin_end = 2131168692;
    public static int padding_10 = 2131170479;

    public static int px_12_to_dp = 2131171089;

    public static int base_item_radius = 2131165678;

    private dimen() {}
  }

  public static final class color {
        public static int base_color_blue_stroke = 2131100703;
        public static int base_color_red_stroke = 2131100706;
        public static int base_text_color_withe = 2131100739;
        public static int heytap_vip_text_color = 2131102416;
    public static int pf_content_border_top = 2131104221;

    public static int pf_content_card_bg_color = 2131104222;

    public static int pf_content_card_bg_color_white = 2131104223;

    public static int pf_content_card_title_color = 2131104224;

    public static int pf_content_column_des_color = 2131104225;

    public static int pf_content_column_title_color = 2131104226;

    public static int pf_content_product_image_bg = 2131104227;

    private color() {}
  }

  public static final class string {
        public static int base_pull_refresh_no_network = 2132017566;
    public static int app_name = 2132017493;

    public static int pf_content_article_detail_empty = 2132019078;

    public static int pf_content_evaluation_title = 2132019079;

    public static int pf_content_loading = 2132019080;

    public static int pf_content_mobile_network_play = 2132019081;

    public static int pf_content_net_internal_error = 2132019082;

    public static int pf_content_no_more_video = 2132019083;

    public static int to_expand_hint = 2132020620;

    public static int to_shrink_hint = 2132020621;

    private string() {}
  }

  public static final class style {
    public static int Content_Base_Theme = 2132083237;

    public static int View_Withd_Scrollbars = 2132084645;

    private style() {}
  }

  public static final class id {
        public static int recyclerView = 2131430287;
        public static int image_view = 2131431796;
        public static int shadow_layout = 2131431861;
        public static int rec_product_title = 2131431860;
        public static int title_bar_title = 2131431859;
        public static int expand_tv = 2131431755;
        public static int iv_avatar = 2131429010;
        public static int iv_comment = 2131431756;
        public static int iv_cover = 2131429039;
        public static int iv_like = 2131431757;
        public static int iv_play = 2131429109;
        public static int llt_time = 2131431758;
        public static int loading_bar = 2131431759;
        public static int lt_content = 2131431760;
        public static int play_video_view = 2131430013;
        public static int progress_bar = 2131431761;
        public static int seek_bar = 2131431762;
        public static int tv_author = 2131431763;
        public static int tv_comment = 2131431175;
        public static int tv_duration_time = 2131431764;
        public static int tv_like = 2131431765;
        public static int tv_loading = 2131431300;
        public static int tv_total_time = 2131431766;
    public static int avatar_img = 2131427606;

    public static int banner_view = 2131427625;

    public static int base_card_label_layout = 2131427628;

    public static int base_card_price_tv = 2131427629;

    public static int base_card_product_describe = 2131427630;

    public static int base_card_product_image = 2131427631;

    public static int base_card_product_name = 2131427632;

    public static int comment_likes_view = 2131428030;

    public static int content_web_view = 2131428099;

    public static int cover_img = 2131428166;

    public static int desc_tv = 2131428271;

    public static int fragment_content = 2131428669;

    public static int fragment_image_text_content = 2131428671;

    public static int image_gallery = 2131428866;

    public static int iv_title_bar_back = 2131429140;

    public static int iv_user_avatar = 2131429145;

    public static int list_label_tv = 2131429222;

    public static int list_view = 2131429223;

    public static int live_photo_tag = 2131429259;

    public static int lottie_like_num = 2131429389;

    public static int name_tv = 2131429548;

    public static int page_indicator = 2131429741;

    public static int praise_container = 2131430054;

    public static int praise_icon = 2131430056;

    public static int praise_num = 2131430058;

    public static int rec_product_item_view = 2131430242;

    public static int rec_product_item_view_bg = 2131430243;

    public static int rv_rec_product_list = 2131430454;

    public static int title_bar = 2131430985;

    public static int title_bar_bottom_line = 2131430986;

    public static int title_tv = 2131430995;

    public static int toolbar = 2131431007;

    public static int tv_content_comment = 2131431185;

    public static int tv_content_likes = 2131431186;

    public static int tv_rec_product_icon = 2131431409;

    public static int tv_rec_product_title = 2131431410;

    public static int tv_title_bar_title = 2131431453;

    public static int video_mark_img = 2131431587;

    private id() {}
  }

  public static final class layout {
        public static int activity_video_main = 2131625516;
        public static int content_video_item = 2131625517;
        public static int include_bottom_toolbar = 2131625518;
    public static int activity_evaluation_main = 2131623986;

    public static int content_evaluation_head = 2131624079;

    public static int content_evaluation_item = 2131624080;

    public static int fragment_evaluation_main = 2131624293;

    public static int pf_content_comment_likes_view = 2131624725;

    public static int pf_content_image_text_activity_layout = 2131624726;

    public static int pf_content_image_text_fragment_layout = 2131624727;

    public static int pf_content_rec_product_item_view = 2131624728;

    public static int pf_content_rec_product_list_item = 2131624729;

    public static int pf_content_rec_product_list_view = 2131624730;

    private layout() {}
  }

  public static final class drawable {
        public static int pf_content_o_base_blue_stroke_fillet_bg = 2131235232;
        public static int pf_content_o_base_juan = 2131235233;
        public static int pf_content_o_base_new_arrival_label_bg = 2131235234;
        public static int pf_content_o_base_red_stroke_fillet_bg = 2131235235;
        public static int pf_content_o_base_vip = 2131235236;
        public static int pf_content_o_inventory_label_bg = 2131235237;
        public static int pf_content_o_live_sell_point_label_bg = 2131235238;
    public static int content_seekbar_state_color = 2131232258;

    public static int content_seekbar_state_transparent = 2131232259;

    public static int ic_launcher_background = 2131232691;

    public static int ic_launcher_foreground = 2131232692;

    public static int pf_content_arrow_right_icon = 2131233796;

    public static int pf_content_arrow_right_icon_dark = 2131233797;

    public static int pf_content_arrow_up_icon = 2131233798;

    public static int pf_content_arrow_up_icon_dark = 2131233799;

    public static int pf_content_avatar_default = 2131233800;

    public static int pf_content_back_icon = 2131233801;

    public static int pf_content_comment_icon = 2131233802;

    public static int pf_content_comment_likes_bg = 2131233803;

    public static int pf_content_default_cover = 2131233804;

    public static int pf_content_icon_play_large = 2131233805;

    public static int pf_content_icon_video = 2131233806;

    public static int pf_content_light_likes_selector = 2131233807;

    public static int pf_content_likes_icon = 2131233808;

    public static int pf_content_likes_on_icon = 2131233809;

    public static int pf_content_likes_selector = 2131233810;

    public static int pf_content_product_card_standard_bg = 2131233811;

    public static int pf_content_rec_product_bg = 2131233812;

    public static int pf_content_rec_product_dark_bg = 2131233813;

    public static int pf_content_scroll_bar = 2131233814;

    public static int pf_content_white_comment = 2131233815;

    public static int pf_content_white_like = 2131233816;

    private drawable() {}
  }
}
