package com.oppo.community.core.widget;

public final class R {

  private R() {
  }

  public static final class array {
    public static int community_home_flow_id_list = 2130903067;

    private array() {
    }
  }

  public static final class color {
    public static int widget_F6F6F6 = 2131105202;

    public static int widget_F7F7F7_100 = 2131105203;

    public static int widget_FAFAFA_0 = 2131105204;

    public static int widget_black_4 = 2131105219;

    public static int widget_black_55 = 2131105220;

    public static int widget_black_85 = 2131105221;

    public static int widget_black_90 = 2131105222;

    private color() {
    }
  }

  public static final class drawable {
    public static int loading = 2131232854;

    public static int post_bg_feed_circle = 2131234574;

    public static int post_ic_circle_normal = 2131234601;

    public static int post_ic_feed_comment = 2131234617;

    public static int post_ic_feed_image_placeholder_two = 2131234618;

    public static int post_ic_feed_like = 2131234619;

    public static int post_ic_feed_liked = 2131234620;

    public static int post_placeholder_image = 2131234639;

    public static int selector_feed_like = 2131234705;

    public static int topic_item_bg = 2131235086;

    private drawable() {
    }
  }

  public static final class id {
    public static int announcementView = 2131427553;

    public static int btn_follow = 2131427744;

    public static int child_rv = 2131427893;

    public static int cl_feed_info = 2131427933;

    public static int cl_feed_item = 2131427934;

    public static int cl_left_name = 2131427944;

    public static int cl_likeprise = 2131427945;

    public static int cl_nofeed_head = 2131427958;

    public static int community_home_flow_view_pager_1 = 2131428047;

    public static int community_home_flow_view_pager_10 = 2131428048;

    public static int community_home_flow_view_pager_11 = 2131428049;

    public static int community_home_flow_view_pager_12 = 2131428050;

    public static int community_home_flow_view_pager_13 = 2131428051;

    public static int community_home_flow_view_pager_14 = 2131428052;

    public static int community_home_flow_view_pager_15 = 2131428053;

    public static int community_home_flow_view_pager_2 = 2131428054;

    public static int community_home_flow_view_pager_3 = 2131428055;

    public static int community_home_flow_view_pager_4 = 2131428056;

    public static int community_home_flow_view_pager_5 = 2131428057;

    public static int community_home_flow_view_pager_6 = 2131428058;

    public static int community_home_flow_view_pager_7 = 2131428059;

    public static int community_home_flow_view_pager_8 = 2131428060;

    public static int community_home_flow_view_pager_9 = 2131428061;

    public static int community_home_item_pos_key = 2131428062;

    public static int cover_iv = 2131428168;

    public static int cv_post_content = 2131428225;

    public static int divider_line = 2131428338;

    public static int exposureLayout = 2131428520;

    public static int fl_circle = 2131428584;

    public static int fl_post_content = 2131428610;

    public static int flow_list_view = 2131428644;

    public static int header_container = 2131428745;

    public static int image_card_view = 2131428864;

    public static int img_community_content = 2131428900;

    public static int img_community_user = 2131428901;

    public static int img_community_video = 2131428902;

    public static int interestCardView = 2131428960;

    public static int iv_author_avatar = 2131429009;

    public static int iv_post_circle = 2131429111;

    public static int iv_post_picture = 2131429113;

    public static int live_tag_container = 2131429281;

    public static int ll_author_info = 2131429303;

    public static int ll_information_bottom = 2131429329;

    public static int ll_post_circle = 2131429344;

    public static int loading_container = 2131429368;

    public static int loading_view = 2131429374;

    public static int lottie_like_num = 2131429389;

    public static int multi_flow_view = 2131429537;

    public static int nested_flow_rv = 2131429576;

    public static int o_store_media = 2131429674;

    public static int pf_product_recommended_pager_parent = 2131429979;

    public static int picture_root = 2131430002;

    public static int player_iv = 2131430014;

    public static int praise_container = 2131430054;

    public static int praise_icon = 2131430056;

    public static int praise_num = 2131430058;

    public static int rv_post_picture = 2131430450;

    public static int tab_layout = 2131430876;

    public static int tab_tv_large = 2131430879;

    public static int tab_tv_small = 2131430880;

    public static int time_tv = 2131430976;

    public static int title_tv = 2131430995;

    public static int topic_card_view = 2131431045;

    public static int tv_author_name = 2131431149;

    public static int tv_author_signature = 2131431150;

    public static int tv_author_tag = 2131431151;

    public static int tv_circle_name = 2131431167;

    public static int tv_community_like_num = 2131431179;

    public static int tv_community_title = 2131431180;

    public static int tv_community_userName = 2131431181;

    public static int tv_picture_tag = 2131431371;

    public static int tv_post_comment = 2131431376;

    public static int tv_post_comment_sum = 2131431377;

    public static int tv_post_date = 2131431379;

    public static int tv_post_summary = 2131431385;

    public static int tv_post_title = 2131431387;

    public static int tv_post_topics = 2131431388;

    public static int tv_vote_num = 2131431480;

    public static int v_feed_divider = 2131431558;

    public static int view_banner_card = 2131431615;

    public static int view_live_card = 2131431626;

    public static int vp_post_feed = 2131431671;

    private id() {
    }
  }

  public static final class layout {
    public static int banner_card_item = 2131624027;

    public static int community_refresh_view_layout = 2131624076;

    public static int item_vh_interest_card = 2131624334;

    public static int live_card_item = 2131624350;

    public static int news_card_item = 2131624429;

    public static int post_card_multi_item = 2131625293;

    public static int post_card_one_item = 2131625294;

    public static int post_feed_item_picture_content = 2131625303;

    public static int post_feed_item_video_content = 2131625307;

    public static int post_feed_layout_picture_content = 2131625308;

    public static int topic_card_item = 2131625394;

    public static int widget_horizontal_theme_card_layout = 2131625487;

    public static int widget_lantern_layout = 2131625488;

    public static int widget_multi_tab_layout = 2131625491;

    public static int widget_nested_flow_layout = 2131625492;

    public static int widget_nested_flow_view = 2131625493;

    public static int widget_nested_multi_flow_layout = 2131625494;

    public static int widget_nested_multi_flow_view = 2131625495;

    public static int widget_nested_multi_fragment_layout = 2131625496;

    public static int widget_o_recommend_layout = 2131625497;

    public static int widget_placard_layout = 2131625498;

    private layout() {
    }
  }

  public static final class raw {
    public static int refresh_loading = 2131951638;

    private raw() {
    }
  }

  public static final class string {
    public static int post_cancel = 2132019463;

    public static int post_fan_each = 2132019493;

    public static int post_followed = 2132019497;

    public static int post_gif = 2132019502;

    public static int post_long_image = 2132019503;

    public static int post_topic_link = 2132019548;

    public static int post_unfollow = 2132019549;

    private string() {
    }
  }
}
