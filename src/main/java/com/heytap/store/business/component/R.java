package com.heytap.store.business.component;

public final class R {
  private R() {
  }

  public static final class anim {
    public static int pf_heytap_business_widget_slide_in_bottom = 2130772286;

    public static int pf_heytap_business_widget_slide_out_top = 2130772287;

    private anim() {
    }
  }

  public static final class attr {
    public static int banner_is_first_height = 2130968930;

    public static int banner_item_corners = 2130968931;

    public static int banner_item_default_height = 2130968932;

    public static int banner_item_image_type = 2130968933;

    public static int banner_item_item_margin = 2130968934;

    public static int banner_item_need_placeholder = 2130968935;

    public static int bg_color = 2130968962;

    public static int bg_width = 2130968963;

    public static int forceSmallScreen = 2130970086;

    public static int header_isWrap_Card = 2130970118;

    public static int header_moreText_endMargin = 2130970119;

    public static int header_moreText_textSize = 2130970120;

    public static int header_titleText_startMargin = 2130970121;

    public static int header_titleText_textSize = 2130970122;

    public static int indicator_color = 2130970191;

    public static int indicator_size = 2130970196;

    public static int indicator_width = 2130970197;

    public static int productLattice_itemSpace = 2130971522;

    public static int recyclerView_endMargin = 2130971592;

    public static int recyclerView_startMargin = 2130971593;

    public static int round_corners = 2130971625;

    private attr() {
    }
  }

  public static final class color {
    public static int pf_heytap_business_widget_assist_second_title_ext = 2131104252;

    public static int pf_heytap_business_widget_base_background_color = 2131104253;

    public static int pf_heytap_business_widget_base_card_bg = 2131104254;

    public static int pf_heytap_business_widget_base_desc_color = 2131104255;

    public static int pf_heytap_business_widget_base_title_color = 2131104256;

    public static int pf_heytap_business_widget_black_alpha_10 = 2131104257;

    public static int pf_heytap_business_widget_black_alpha_30 = 2131104258;

    public static int pf_heytap_business_widget_black_alpha_40 = 2131104259;

    public static int pf_heytap_business_widget_black_alpha_45 = 2131104260;

    public static int pf_heytap_business_widget_black_alpha_50 = 2131104261;

    public static int pf_heytap_business_widget_black_alpha_55 = 2131104262;

    public static int pf_heytap_business_widget_black_alpha_60 = 2131104263;

    public static int pf_heytap_business_widget_black_alpha_70 = 2131104264;

    public static int pf_heytap_business_widget_black_alpha_90 = 2131104265;

    public static int pf_heytap_business_widget_default_assist_bg = 2131104266;

    public static int pf_heytap_business_widget_default_no_reserve_bg = 2131104267;

    public static int pf_heytap_business_widget_default_reserve_bg = 2131104268;

    public static int pf_heytap_business_widget_default_reserve_text_color = 2131104269;

    public static int pf_heytap_business_widget_followed = 2131104270;

    public static int pf_heytap_business_widget_header_more_text_color = 2131104271;

    public static int pf_heytap_business_widget_header_title_text_color = 2131104272;

    public static int pf_heytap_business_widget_integral_exp_got_color = 2131104273;

    public static int pf_heytap_business_widget_integral_exp_number_color = 2131104274;

    public static int pf_heytap_business_widget_keep_white_dark = 2131104275;

    public static int pf_heytap_business_widget_light_desc_color = 2131104276;

    public static int pf_heytap_business_widget_light_title_color = 2131104277;

    public static int pf_heytap_business_widget_live_card_already_subscribe_btn_color = 2131104278;

    public static int pf_heytap_business_widget_live_card_can_subscribe_btn_color = 2131104279;

    public static int pf_heytap_business_widget_live_card_landscape_bottom_bg = 2131104280;

    public static int pf_heytap_business_widget_near_store_nomsg_color = 2131104281;

    public static int pf_heytap_business_widget_night_desc_color = 2131104282;

    public static int pf_heytap_business_widget_night_title_color = 2131104283;

    public static int pf_heytap_business_widget_product_grid_card_bg_color = 2131104284;

    public static int pf_heytap_business_widget_product_grid_subtitle_color = 2131104285;

    public static int pf_heytap_business_widget_product_grid_title_color = 2131104286;

    public static int pf_heytap_business_widget_recommend_user_indicator_normal = 2131104287;

    public static int pf_heytap_business_widget_recommend_user_indicator_select = 2131104288;

    public static int pf_heytap_business_widget_scroll_lantern_background_color = 2131104289;

    public static int pf_heytap_business_widget_store_paging_navigation_item_left_icon_bg_color = 2131104290;

    public static int pf_heytap_business_widget_store_paging_navigation_item_left_icon_text_color = 2131104291;

    public static int pf_heytap_business_widget_store_paging_navigation_item_left_icon_text_dec_color = 2131104292;

    public static int pf_heytap_business_widget_tab_indicator_color = 2131104293;

    public static int pf_heytap_business_widget_tab_normal_color_dark = 2131104294;

    public static int pf_heytap_business_widget_tab_normal_color_light = 2131104295;

    public static int pf_heytap_business_widget_tab_selected_color_dark = 2131104296;

    public static int pf_heytap_business_widget_tab_selected_color_light = 2131104297;

    public static int pf_heytap_business_widget_topic_item_color = 2131104298;

    public static int pf_heytap_business_widget_trade_in_btn_recycle = 2131104299;

    public static int pf_heytap_business_widget_transparent = 2131104300;

    public static int pf_heytap_business_widget_unfollow = 2131104301;

    private color() {
    }
  }

  public static final class dimen {
    public static int pf_heytap_business_widget_base_content_padding = 2131170660;

    public static int pf_heytap_business_widget_base_item_content_padding_vertical = 2131170661;

    public static int pf_heytap_business_widget_base_item_radius = 2131170662;

    public static int pf_heytap_business_widget_base_list_content_padding = 2131170663;

    public static int pf_heytap_business_widget_bottom_tab_layout_padding = 2131170664;

    public static int pf_heytap_business_widget_grid_item_pad_horizontal = 2131170665;

    public static int pf_heytap_business_widget_grid_item_pad_width = 2131170666;

    public static int pf_heytap_business_widget_header_layout_height = 2131170667;

    public static int pf_heytap_business_widget_header_nocard_end_margin_default = 2131170668;

    public static int pf_heytap_business_widget_header_nocard_start_margin_default = 2131170669;

    public static int pf_heytap_business_widget_item_content_padding_horizontal = 2131170670;

    public static int pf_heytap_business_widget_layout_item_up_icon_large_screen_with = 2131170671;

    public static int pf_heytap_business_widget_layout_item_up_icon_no_white_large_screen_with = 2131170672;

    public static int pf_heytap_business_widget_navigation_indicator_corner_radius = 2131170673;

    public static int pf_heytap_business_widget_navigation_indicator_height = 2131170674;

    public static int pf_heytap_business_widget_navigation_indicator_margin_bottom = 2131170675;

    public static int pf_heytap_business_widget_navigation_indicator_width = 2131170676;

    public static int pf_heytap_business_widget_navigation_item_bubble_height = 2131170677;

    public static int pf_heytap_business_widget_navigation_item_bubble_margin_end = 2131170678;

    public static int pf_heytap_business_widget_navigation_item_bubble_min_width = 2131170679;

    public static int pf_heytap_business_widget_navigation_item_bubble_text_size = 2131170680;

    public static int pf_heytap_business_widget_navigation_item_height_left_icon = 2131170681;

    public static int pf_heytap_business_widget_navigation_item_height_up_icon = 2131170682;

    public static int pf_heytap_business_widget_navigation_item_height_up_no_white_icon = 2131170683;

    public static int pf_heytap_business_widget_navigation_item_image_size = 2131170684;

    public static int pf_heytap_business_widget_navigation_item_margin_bottom = 2131170685;

    public static int pf_heytap_business_widget_navigation_item_title_height = 2131170686;

    public static int pf_heytap_business_widget_navigation_item_title_margin_bottom = 2131170687;

    public static int pf_heytap_business_widget_navigation_item_title_text_size = 2131170688;

    public static int pf_heytap_business_widget_navigation_item_width = 2131170689;

    public static int pf_heytap_business_widget_navigation_padding_bottom = 2131170690;

    public static int pf_heytap_business_widget_navigation_padding_horizontal = 2131170691;

    public static int pf_heytap_business_widget_navigation_padding_no_white_horizontal = 2131170692;

    public static int pf_heytap_business_widget_navigation_padding_vertical = 2131170693;

    public static int pf_heytap_business_widget_product_grid_card_spacing = 2131170694;

    public static int pf_heytap_business_widget_product_header_margin = 2131170695;

    public static int pf_heytap_business_widget_tab_indicator_height = 2131170696;

    public static int pf_heytap_business_widget_tab_indicator_width = 2131170697;

    public static int pf_heytap_business_widget_tab_layout_additional_padding = 2131170698;

    public static int pf_heytap_business_widget_tab_margin = 2131170699;

    public static int pf_heytap_business_widget_title_start_margin_default = 2131170700;

    public static int pf_heytap_business_widget_title_text_more_size = 2131170701;

    public static int pf_heytap_business_widget_title_text_size = 2131170702;

    public static int pf_heytap_business_widget_top_margin = 2131170703;

    public static int pf_heytap_business_widget_top_tab_height = 2131170704;

    public static int pf_heytap_business_widget_top_tab_layout_padding = 2131170705;

    public static int pf_heytap_business_widget_topic_item_text_size = 2131170706;

    private dimen() {
    }
  }

  public static final class drawable {
    public static int ic_player_on_pause = 2131232726;

    public static int icon_announce_community = 2131232767;

    public static int icon_announce_store = 2131232768;

    public static int icon_assist_card_default_bg = 2131232770;

    public static int icon_integral_exp_item_newbg = 2131232789;

    public static int icon_vote_done = 2131232833;

    public static int oppo_default_avatar = 2131233663;

    public static int own_phone_recycle_red_bg = 2131233670;

    public static int own_recycle_change_device_bg = 2131233674;

    public static int pf_bg_blur = 2131233707;

    public static int pf_heytap_business_widget_announce_bg = 2131233841;

    public static int pf_heytap_business_widget_btn_followed_bg = 2131233843;

    public static int pf_heytap_business_widget_btn_unfollow_bg = 2131233844;

    public static int pf_heytap_business_widget_card_pendant_bg = 2131233845;

    public static int pf_heytap_business_widget_card_pendant_default = 2131233846;

    public static int pf_heytap_business_widget_card_placeholder_image = 2131233847;

    public static int pf_heytap_business_widget_card_standard_bg = 2131233848;

    public static int pf_heytap_business_widget_change_new_bg = 2131233849;

    public static int pf_heytap_business_widget_integral_btn_gray_bg = 2131233850;

    public static int pf_heytap_business_widget_integral_btn_red_bg = 2131233851;

    public static int pf_heytap_business_widget_integral_max_num_bg = 2131233852;

    public static int pf_heytap_business_widget_interest_ard_close = 2131233853;

    public static int pf_heytap_business_widget_item_integral_exp_bg = 2131233854;

    public static int pf_heytap_business_widget_live_doing_landscape_mask = 2131233855;

    public static int pf_heytap_business_widget_live_doing_vertical_mask = 2131233856;

    public static int pf_heytap_business_widget_live_normal_mask = 2131233857;

    public static int pf_heytap_business_widget_live_num_bg = 2131233858;

    public static int pf_heytap_business_widget_more_arrow = 2131233859;

    public static int pf_heytap_business_widget_more_arrow_gray = 2131233860;

    public static int pf_heytap_business_widget_near_store_label_bg = 2131233861;

    public static int pf_heytap_business_widget_near_store_msg_bg = 2131233862;

    public static int pf_heytap_business_widget_near_store_text_bg = 2131233863;

    public static int pf_heytap_business_widget_selector_interest_card = 2131233864;

    public static int pf_heytap_business_widget_selector_interest_card_text_color = 2131233865;

    public static int pf_heytap_business_widget_store_paging_item_bubble_left_icon_bg = 2131233866;

    public static int pf_heytap_business_widget_store_paging_item_bubble_up_icon_bg = 2131233867;

    public static int pf_heytap_business_widget_tab_item_indicator = 2131233868;

    public static int pf_heytap_business_widget_topic_bg = 2131233869;

    public static int pf_heytap_business_widget_topic_item_bg = 2131233870;

    public static int pf_heytap_business_widget_user_tag_bg = 2131233871;

    public static int pf_heytap_business_widget_vote_bg = 2131233872;

    public static int pf_heytap_widget_lottie_live_num_bg = 2131233873;

    public static int pf_nps_ad_close_icon = 2131234136;

    public static int video_mute = 2131235193;

    public static int video_speaker = 2131235199;

    private drawable() {
    }
  }

  public static final class id {
    public static int avatar = 2131427605;

    public static int banner = 2131427620;

    public static int bg = 2131427644;

    public static int btn_play = 2131427759;

    public static int btn_recycle = 2131427766;

    public static int btn_reserve = 2131427770;

    public static int c_card_btn = 2131427793;

    public static int c_card_img = 2131427794;

    public static int c_card_layout = 2131427795;

    public static int c_card_sub_content = 2131427796;

    public static int c_card_sub_ext_content = 2131427797;

    public static int c_card_sub_ext_desc = 2131427798;

    public static int c_card_sub_tag_layout = 2131427799;

    public static int c_card_title = 2131427800;

    public static int card_container = 2131427816;

    public static int card_form_video_view = 2131427819;

    public static int card_img_view = 2131427820;

    public static int card_pendant_content = 2131427822;

    public static int card_pendant_image = 2131427823;

    public static int card_view = 2131427826;

    public static int center = 2131427859;

    public static int centerCrop = 2131427860;

    public static int centerInside = 2131427861;

    public static int cl_btn_reserve = 2131427923;

    public static int cl_integral_Exp_container = 2131427939;

    public static int cl_integral_left = 2131427940;

    public static int cl_integral_middle = 2131427941;

    public static int cl_integral_right = 2131427942;

    public static int cl_lantern_item_layout = 2131427943;

    public static int cl_live_bottom = 2131427946;

    public static int cl_live_num = 2131427947;

    public static int cl_live_subscribe = 2131427948;

    public static int cl_live_top = 2131427949;

    public static int cl_near_store = 2131427956;

    public static int cl_near_store_name_info = 2131427957;

    public static int cly_left_content = 2131427988;

    public static int cly_pk = 2131427989;

    public static int cly_right_content = 2131427991;

    public static int cly_root = 2131427992;

    public static int container = 2131428075;

    public static int content = 2131428084;

    public static int content_layout = 2131428093;

    public static int cube_bg = 2131428196;

    public static int cube_header = 2131428197;

    public static int cv_hot_zone = 2131428220;

    public static int cv_integral_countdown = 2131428222;

    public static int cv_ostoreView = 2131428224;

    public static int cv_product_lattic_head = 2131428226;

    public static int desc = 2131428268;

    public static int dialog_delete = 2131428293;

    public static int done = 2131428341;

    public static int fansCount = 2131428528;

    public static int fansCountLabel = 2131428529;

    public static int fitCenter = 2131428561;

    public static int fitEnd = 2131428562;

    public static int fitStart = 2131428563;

    public static int fitXY = 2131428565;

    public static int fl_back_top_layout = 2131428580;

    public static int fl_live = 2131428602;

    public static int fl_nps_layout = 2131428606;

    public static int fl_scroll_recycler = 2131428619;

    public static int fl_wipes = 2131428626;

    public static int head_layout = 2131428742;

    public static int header_container = 2131428745;

    public static int home_custom_root = 2131428767;

    public static int icon = 2131428827;

    public static int id_cube_content_view = 2131428842;

    public static int id_left_title = 2131428847;

    public static int id_title_bg = 2131428851;

    public static int image_normal = 2131428868;

    public static int img_assist_card_bg = 2131428885;

    public static int img_back_top = 2131428887;

    public static int img_integral_exp_bg = 2131428906;

    public static int img_integral_exp_get = 2131428907;

    public static int img_integral_exp_light_bg = 2131428908;

    public static int img_live_big_user = 2131428911;

    public static int img_live_bottom_bg = 2131428912;

    public static int img_live_subscribe = 2131428913;

    public static int img_live_top_bg = 2131428914;

    public static int img_live_user = 2131428915;

    public static int img_location = 2131428916;

    public static int img_near_store_bg = 2131428918;

    public static int img_nps_floating = 2131428919;

    public static int img_reserve_tonext = 2131428926;

    public static int img_wipes = 2131428933;

    public static int indicator_product = 2131428943;

    public static int iv_avatar = 2131429010;

    public static int iv_bg = 2131429014;

    public static int iv_close = 2131429034;

    public static int iv_cover = 2131429039;

    public static int iv_device_icon = 2131429040;

    public static int iv_icon = 2131429059;

    public static int iv_item1 = 2131429064;

    public static int iv_item2 = 2131429065;

    public static int iv_item3 = 2131429066;

    public static int iv_left = 2131429069;

    public static int iv_left_check = 2131429070;

    public static int iv_nps_close = 2131429103;

    public static int iv_right = 2131429124;

    public static int iv_right_check = 2131429126;

    public static int leftView = 2131429201;

    public static int likeCount = 2131429208;

    public static int likeCountLabel = 2131429209;

    public static int ll_live_msg_content = 2131429332;

    public static int ll_near_store_label = 2131429340;

    public static int loading = 2131429364;

    public static int lottie_integral_exp_bottom = 2131429386;

    public static int lottie_integral_exp_top = 2131429387;

    public static int lottie_live_num = 2131429390;

    public static int lottie_live_status = 2131429391;

    public static int ly_left_text = 2131429402;

    public static int ly_right_text = 2131429403;

    public static int matrix = 2131429456;

    public static int more = 2131429505;

    public static int near_store_header = 2131429573;

    public static int nickName = 2131429590;

    public static int operate = 2131429691;

    public static int pf_product_product_detail_order_result_toast_content = 2131429929;

    public static int play_video_view = 2131430013;

    public static int product_grid_bg_img = 2131430142;

    public static int product_grid_content_list = 2131430143;

    public static int product_grid_price = 2131430144;

    public static int product_grid_product_img = 2131430145;

    public static int product_grid_subtitle = 2131430146;

    public static int product_grid_title = 2131430147;

    public static int product_grid_top_cardpendant = 2131430148;

    public static int product_grid_top_constraint = 2131430149;

    public static int product_grid_top_img = 2131430150;

    public static int progress = 2131430197;

    public static int recycler = 2131430286;

    public static int recyclerView = 2131430287;

    public static int recycler_assist_card = 2131430289;

    public static int result = 2131430329;

    public static int rightView = 2131430362;

    public static int root = 2131430402;

    public static int root_tab = 2131430410;

    public static int sign = 2131430718;

    public static int store_banner_background = 2131430819;

    public static int store_banner_indicator = 2131430820;

    public static int store_banner_rv = 2131430821;

    public static int store_banner_viewpager = 2131430822;

    public static int store_header = 2131430823;

    public static int store_linear_indicator = 2131430824;

    public static int store_linear_rv = 2131430825;

    public static int store_navigation_bg = 2131430826;

    public static int store_navigation_container = 2131430827;

    public static int store_navigation_header = 2131430828;

    public static int store_navigation_indicator = 2131430829;

    public static int store_navigation_item_bubble = 2131430830;

    public static int store_navigation_item_image = 2131430831;

    public static int store_navigation_item_title = 2131430832;

    public static int store_navigation_item_title_dec = 2131430833;

    public static int store_navigation_rv = 2131430834;

    public static int store_navigation_vp = 2131430835;

    public static int store_paging_navigation = 2131430836;

    public static int tab_name = 2131430877;

    public static int tag = 2131430881;

    public static int tag_is_have_Width = 2131430895;

    public static int tag_min_width = 2131430898;

    public static int tag_offset = 2131430900;

    public static int tag_prev_click_time = 2131430904;

    public static int time = 2131430969;

    public static int title = 2131430980;

    public static int title_container = 2131430987;

    public static int topic_container = 2131431046;

    public static int tv_assist_card_title = 2131431147;

    public static int tv_content = 2131431184;

    public static int tv_goods_label = 2131431257;

    public static int tv_integral_content = 2131431268;

    public static int tv_integral_des = 2131431269;

    public static int tv_integral_exp_desc = 2131431270;

    public static int tv_integral_exp_dialog_number = 2131431271;

    public static int tv_integral_exp_dialog_number_desc = 2131431272;

    public static int tv_integral_max_num = 2131431273;

    public static int tv_integral_number = 2131431274;

    public static int tv_integral_type = 2131431275;

    public static int tv_item1 = 2131431276;

    public static int tv_item2 = 2131431277;

    public static int tv_item3 = 2131431278;

    public static int tv_item_bubble = 2131431279;

    public static int tv_left_option = 2131431287;

    public static int tv_left_option_small = 2131431288;

    public static int tv_left_percentage = 2131431289;

    public static int tv_live_num = 2131431290;

    public static int tv_live_subscribe = 2131431291;

    public static int tv_live_time = 2131431292;

    public static int tv_live_user_name = 2131431293;

    public static int tv_live_user_title = 2131431294;

    public static int tv_member_title = 2131431324;

    public static int tv_more_title2 = 2131431337;

    public static int tv_near_store_distance = 2131431343;

    public static int tv_near_store_name = 2131431344;

    public static int tv_near_store_no_content = 2131431345;

    public static int tv_near_store_time = 2131431346;

    public static int tv_nps_title = 2131431360;

    public static int tv_pk = 2131431372;

    public static int tv_price = 2131431393;

    public static int tv_price_prefix = 2131431394;

    public static int tv_price_sign = 2131431395;

    public static int tv_price_subsidy = 2131431396;

    public static int tv_price_subsidy2 = 2131431397;

    public static int tv_reserve_count = 2131431421;

    public static int tv_right_option = 2131431423;

    public static int tv_right_option_small = 2131431424;

    public static int tv_right_percentage = 2131431425;

    public static int tv_sub_title = 2131431443;

    public static int tv_take_device = 2131431446;

    public static int tv_time = 2131431450;

    public static int tv_tips = 2131431451;

    public static int tv_title = 2131431452;

    public static int tv_topic = 2131431459;

    public static int tv_total = 2131431467;

    public static int tv_user_name = 2131431473;

    public static int tv_video_duration = 2131431475;

    public static int v_assist_card_bottom = 2131431553;

    public static int v_content = 2131431556;

    public static int v_near_store_bg = 2131431561;

    public static int video_volume_checkbox = 2131431605;

    public static int view_flip = 2131431621;

    public static int view_live_bottom_mask = 2131431625;

    public static int volume_controller = 2131431662;

    public static int voteContainer = 2131431664;

    public static int voteCount = 2131431665;

    public static int vote_root = 2131431667;

    public static int workCount = 2131431723;

    public static int workCountLabel = 2131431724;

    private id() {
    }
  }

  public static final class layout {
    public static int dialog_integral_exp_layout = 2131624247;

    public static int item_integral_exp_left_layout = 2131624319;

    public static int item_integral_expansion_big_landscape_layout = 2131624320;

    public static int item_integral_expansion_big_layout = 2131624321;

    public static int item_integral_expansion_normal_layout = 2131624322;

    public static int layout_lantern_bubble_view = 2131624339;

    public static int pf_business_widget_lantern_scrollstyle_layout = 2131624683;

    public static int pf_business_widget_reserve_toast = 2131624684;

    public static int pf_heytap_buisness_widget_custom_tab_item = 2131624763;

    public static int pf_heytap_business_item_assist_card_layout = 2131624764;

    public static int pf_heytap_business_widget_announcement_item = 2131624765;

    public static int pf_heytap_business_widget_announcement_view = 2131624766;

    public static int pf_heytap_business_widget_assist_card_layout = 2131624767;

    public static int pf_heytap_business_widget_back_top_layout = 2131624768;

    public static int pf_heytap_business_widget_banner_layout = 2131624769;

    public static int pf_heytap_business_widget_banner_viewpager_layout = 2131624770;

    public static int pf_heytap_business_widget_card_image = 2131624771;

    public static int pf_heytap_business_widget_card_pendant_layout = 2131624772;

    public static int pf_heytap_business_widget_community_banner_layout = 2131624773;

    public static int pf_heytap_business_widget_cube_item_layout = 2131624774;

    public static int pf_heytap_business_widget_cube_layout = 2131624775;

    public static int pf_heytap_business_widget_header_layout = 2131624776;

    public static int pf_heytap_business_widget_hotzone_layout = 2131624777;

    public static int pf_heytap_business_widget_hotzone_reserve_layout = 2131624778;

    public static int pf_heytap_business_widget_integral_exp_layout = 2131624779;

    public static int pf_heytap_business_widget_interest_card_view = 2131624780;

    public static int pf_heytap_business_widget_item_card_image = 2131624781;

    public static int pf_heytap_business_widget_item_interest_card = 2131624782;

    public static int pf_heytap_business_widget_item_near_store_label = 2131624783;

    public static int pf_heytap_business_widget_item_topic = 2131624784;

    public static int pf_heytap_business_widget_layout_item_left_icon = 2131624785;

    public static int pf_heytap_business_widget_layout_item_up_dynamic_layout = 2131624786;

    public static int pf_heytap_business_widget_layout_item_up_icon = 2131624787;

    public static int pf_heytap_business_widget_layout_item_up_icon_large_screen = 2131624788;

    public static int pf_heytap_business_widget_layout_item_up_icon_no_white = 2131624789;

    public static int pf_heytap_business_widget_layout_item_up_icon_no_white_large_screen = 2131624790;

    public static int pf_heytap_business_widget_layout_type_pic_left = 2131624791;

    public static int pf_heytap_business_widget_layout_type_pic_up = 2131624792;

    public static int pf_heytap_business_widget_layout_type_pic_up_dynamic_layout = 2131624793;

    public static int pf_heytap_business_widget_layout_type_pic_up_large_screen = 2131624794;

    public static int pf_heytap_business_widget_layout_type_pic_up_not_white_back = 2131624795;

    public static int pf_heytap_business_widget_layout_type_pic_up_not_white_back_large_screen = 2131624796;

    public static int pf_heytap_business_widget_live_card_layout = 2131624797;

    public static int pf_heytap_business_widget_loop_user_card_view = 2131624798;

    public static int pf_heytap_business_widget_media = 2131624799;

    public static int pf_heytap_business_widget_member_card_view = 2131624800;

    public static int pf_heytap_business_widget_near_store_layout = 2131624801;

    public static int pf_heytap_business_widget_nps_floating_layout = 2131624802;

    public static int pf_heytap_business_widget_pk_view = 2131624803;

    public static int pf_heytap_business_widget_product_grid_list_item_large = 2131624804;

    public static int pf_heytap_business_widget_product_grid_list_item_middle = 2131624805;

    public static int pf_heytap_business_widget_product_grid_list_item_small = 2131624806;

    public static int pf_heytap_business_widget_product_grid_scroll_item_layout = 2131624807;

    public static int pf_heytap_business_widget_product_lattice_layout = 2131624808;

    public static int pf_heytap_business_widget_recommend_user_card = 2131624809;

    public static int pf_heytap_business_widget_store_change_new = 2131624810;

    public static int pf_heytap_business_widget_store_paging_navigation = 2131624811;

    public static int pf_heytap_business_widget_tablayout = 2131624812;

    public static int pf_heytap_business_widget_topic_card_item = 2131624813;

    public static int pf_heytap_business_widget_topic_view = 2131624814;

    public static int pf_heytap_business_widget_video_card_view = 2131624815;

    public static int pf_heytap_business_widget_vote = 2131624816;

    public static int pf_heytap_business_widget_vote_item = 2131624817;

    private layout() {
    }
  }

  public static final class mipmap {
    public static int icon_computer_test = 2131820546;

    public static int icon_integral_exp_dialog_bg = 2131820547;

    public static int icon_integral_exp_dialog_delete = 2131820548;

    public static int icon_integral_exp_left_bg = 2131820549;

    public static int icon_integral_exp_light_bg = 2131820550;

    public static int icon_lantern_wipes = 2131820551;

    public static int icon_live_subscribe = 2131820552;

    public static int pf_business_widget_toast_icon = 2131820561;

    public static int pf_heytap_business_widget_back_top_icon = 2131820562;

    public static int pf_heytap_business_widget_ic_pk = 2131820563;

    public static int pf_heytap_business_widget_ic_pk_left_check = 2131820564;

    public static int pf_heytap_business_widget_ic_pk_right_check = 2131820565;

    public static int pf_heytap_business_widget_location = 2131820566;

    public static int pf_heytap_business_widget_nps_icon = 2131820567;

    public static int pf_heytap_business_widget_reserve_wipes_icon = 2131820568;

    public static int pf_heytap_business_widget_reserved_tonext = 2131820569;

    public static int src_payment_paysuccess_integralexpansion_resource_integral_expansion_got = 2131820570;

    public static int src_payment_paysuccess_integralexpansion_resource_integral_expansion_left_item_view = 2131820571;

    private mipmap() {
    }
  }

  public static final class string {
    public static int pf_heytap_business_widget_assist_card_desc = 2132019109;

    public static int pf_heytap_business_widget_fans = 2132019110;

    public static int pf_heytap_business_widget_follow = 2132019111;

    public static int pf_heytap_business_widget_followed = 2132019112;

    public static int pf_heytap_business_widget_followed_each = 2132019113;

    public static int pf_heytap_business_widget_has_some_people_reservated = 2132019114;

    public static int pf_heytap_business_widget_like = 2132019115;

    public static int pf_heytap_business_widget_live_after_tomorrow_month_day_hour_minute = 2132019116;

    public static int pf_heytap_business_widget_live_after_year_month_day_hour_minute = 2132019117;

    public static int pf_heytap_business_widget_live_hour_minute = 2132019118;

    public static int pf_heytap_business_widget_live_minute_second = 2132019119;

    public static int pf_heytap_business_widget_live_tomorrow_hour_minute = 2132019120;

    public static int pf_heytap_business_widget_living = 2132019121;

    public static int pf_heytap_business_widget_location_permission_content = 2132019122;

    public static int pf_heytap_business_widget_location_permission_title = 2132019123;

    public static int pf_heytap_business_widget_look = 2132019124;

    public static int pf_heytap_business_widget_more = 2132019125;

    public static int pf_heytap_business_widget_not_intercept_tag = 2132019126;

    public static int pf_heytap_business_widget_nps_title = 2132019127;

    public static int pf_heytap_business_widget_recycle_money = 2132019128;

    public static int pf_heytap_business_widget_recycle_subsidy_desc = 2132019129;

    public static int pf_heytap_business_widget_reservation_failed_try_again_later = 2132019130;

    public static int pf_heytap_business_widget_reserverd_content = 2132019131;

    public static int pf_heytap_business_widget_reserverd_success_content = 2132019132;

    public static int pf_heytap_business_widget_subscribe = 2132019133;

    public static int pf_heytap_business_widget_ten_thousand = 2132019134;

    public static int pf_heytap_business_widget_vote_count = 2132019135;

    public static int pf_heytap_business_widget_vote_end = 2132019136;

    public static int pf_heytap_business_widget_vote_end_tip = 2132019137;

    public static int pf_heytap_business_widget_vote_item_count = 2132019138;

    public static int pf_heytap_business_widget_vote_not_start = 2132019139;

    public static int pf_heytap_business_widget_vote_not_start_tip = 2132019140;

    public static int pf_heytap_business_widget_vote_now = 2132019141;

    public static int pf_heytap_business_widget_vote_now_not_select = 2132019142;

    public static int pf_heytap_business_widget_work = 2132019143;

    private string() {
    }
  }

  public static final class styleable {
    public static int OStoreBanner_banner_is_first_height = 0;

    public static int OStoreBanner_banner_item_corners = 1;

    public static int OStoreBanner_banner_item_default_height = 2;

    public static int OStoreBanner_banner_item_image_type = 3;

    public static int OStoreBanner_banner_item_item_margin = 4;

    public static int OStoreBanner_banner_item_need_placeholder = 5;

    public static int OStoreBanner_forceSmallScreen = 6;

    public static int OStoreBanner_header_moreText_textSize = 7;

    public static int OStoreBanner_header_titleText_textSize = 8;

    public static int OStoreCommunityBanner_header_moreText_textSize = 0;

    public static int OStoreCommunityBanner_header_titleText_textSize = 1;

    public static int OStoreCommunityBanner_round_corners = 2;

    public static int OStoreHeaderView_header_isWrap_Card = 0;

    public static int OStoreIntegralExpView_header_moreText_endMargin = 0;

    public static int OStoreIntegralExpView_header_titleText_startMargin = 1;

    public static int OStoreNearStoreView_header_moreText_endMargin = 0;

    public static int OStoreNearStoreView_header_titleText_startMargin = 1;

    public static int OStoreOldBanner_banner_item_corners = 0;

    public static int OStoreOldBanner_header_moreText_textSize = 1;

    public static int OStoreOldBanner_header_titleText_textSize = 2;

    public static int OStorePicCube_header_moreText_textSize = 0;

    public static int OStorePicCube_header_titleText_textSize = 1;

    public static int OStoreProductLattice_header_moreText_endMargin = 0;

    public static int OStoreProductLattice_header_moreText_textSize = 1;

    public static int OStoreProductLattice_header_titleText_startMargin = 2;

    public static int OStoreProductLattice_header_titleText_textSize = 3;

    public static int OStoreProductLattice_productLattice_itemSpace = 4;

    public static int OStoreProductLattice_recyclerView_endMargin = 5;

    public static int OStoreProductLattice_recyclerView_startMargin = 6;

    public static int OStoreScrollIndicatorView_bg_color = 0;

    public static int OStoreScrollIndicatorView_bg_width = 1;

    public static int OStoreScrollIndicatorView_indicator_color = 2;

    public static int OStoreScrollIndicatorView_indicator_size = 3;

    public static int OStoreScrollIndicatorView_indicator_width = 4;

    public static int[] OStoreBanner = new int[] {
        2130968930, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130970086, 2130970120, 2130970122
      };

    public static int[] OStoreCommunityBanner = new int[] {
        2130970120, 2130970122, 2130971625
      };

    public static int[] OStoreHeaderView = new int[] {
        2130970118
      };

    public static int[] OStoreIntegralExpView = new int[] {
        2130970119, 2130970121
      };

    public static int[] OStoreNearStoreView = new int[] {
        2130970119, 2130970121
      };

    public static int[] OStoreOldBanner = new int[] {
        2130968931, 2130970120, 2130970122
      };

    public static int[] OStorePicCube = new int[] {
        2130970120, 2130970122
      };

    public static int[] OStoreProductLattice = new int[] {
        2130970119, 2130970120, 2130970121, 2130970122, 2130971522, 2130971592, 2130971593
      };

    public static int[] OStoreScrollIndicatorView = new int[] {
        2130968962, 2130968963, 2130970191, 2130970196, 2130970197
      };

    private styleable() {
    }
  }
}
