package com.oppo.community.feature.circle;

public final class R {
  private R() {}

  public static final class color {
    public static int black_alpha85 = 2131100760;

    public static int black_alpha_4 = 2131100764;

    public static int circle_black_alpha_2 = 2131100817;

    public static int circle_color_white = 2131100818;

    public static int circle_more_light_test_color = 2131100819;

    public static int color_007BFF = 2131100834;

    public static int color_007BFF_10 = 2131100835;

    public static int color_2660F5_10 = 2131100840;

    public static int color_EC3E50 = 2131100864;

    public static int color_EC3E50_10 = 2131100865;

    public static int color_F34141 = 2131100868;

    public static int color_F34141_10 = 2131100869;

    public static int color_F5F5F5 = 2131100870;

    public static int color_FAFAFA = 2131100872;

    public static int color_black = 2131100878;

    public static int color_black_30 = 2131100879;

    public static int color_black_40 = 2131100880;

    public static int color_black_55 = 2131100881;

    public static int color_black_85 = 2131100882;

    public static int color_black_90 = 2131100883;

    public static int color_feedback_filter = 2131100895;

    private color() {}
  }

  public static final class drawable {
    public static int app_list_corner_shape = 2131232158;

    public static int bg_feedback_filter = 2131232188;

    public static int bg_seekbar_color = 2131232193;

    public static int circle_bg_hot_post = 2131232227;

    public static int circle_detail_bg_not_join = 2131232228;

    public static int circle_detail_bg_official_member = 2131232229;

    public static int circle_detail_button_join_bg = 2131232230;

    public static int circle_detail_button_not_join_bg = 2131232231;

    public static int circle_detail_flow_change_like_bg = 2131232232;

    public static int circle_detail_header_bg = 2131232233;

    public static int circle_detail_ic_back = 2131232234;

    public static int circle_detail_ic_member_num_next = 2131232235;

    public static int circle_detail_ic_owner_frame = 2131232236;

    public static int circle_detail_ic_owner_next = 2131232237;

    public static int circle_detail_icon_praise = 2131232238;

    public static int circle_detail_info_bg = 2131232239;

    public static int circle_detail_join_circle_button_bg = 2131232240;

    public static int circle_detail_place_icon_header = 2131232241;

    public static int circle_detail_post_bg_corner_top = 2131232242;

    public static int circle_detail_select_circle_owner = 2131232243;

    public static int circle_detail_shape_top_post = 2131232244;

    public static int circle_follow_btn_bg = 2131232245;

    public static int circle_select_check_box_mark = 2131232246;

    public static int circle_select_mask_bg = 2131232247;

    public static int circle_unfollow_btn_bg = 2131232248;

    public static int discovery_circle_login_img = 2131232522;

    public static int gradient = 2131232637;

    public static int ic_feed_liked = 2131232680;

    public static int ic_feedback_down_arrow = 2131232681;

    public static int ic_feedback_up_arrow = 2131232682;

    public static int ic_filter_arrow = 2131232683;

    public static int ic_official_circle = 2131232722;

    public static int ic_seekbar_thumb = 2131232738;

    public static int ic_suggest_state = 2131232742;

    public static int loading_exception = 2131232855;

    public static int post_ic_detail_comment = 2131234605;

    public static int post_ic_feed_comment = 2131234617;

    public static int post_ic_feed_like = 2131234619;

    public static int post_ic_feed_liked = 2131234620;

    public static int selector_feed_like = 2131234705;

    public static int skin_app_list_normal_selector = 2131234710;

    public static int topic_empty_pg = 2131235081;

    private drawable() {}
  }

  public static final class id {
    public static int appbar = 2131427564;

    public static int appbar_layout = 2131427565;

    public static int bt_floating_circle_details = 2131427717;

    public static int btn_circle_join = 2131427731;

    public static int btn_follow = 2131427744;

    public static int btn_look_circle = 2131427749;

    public static int btn_negative = 2131427753;

    public static int btn_positive = 2131427761;

    public static int btn_post_circle = 2131427762;

    public static int btn_watch = 2131427782;

    public static int button_setting_internet = 2131427791;

    public static int cb_add_to_circle = 2131427854;

    public static int cb_circle_select = 2131427856;

    public static int chip_container = 2131427894;

    public static int circle_detail_page = 2131427909;

    public static int circle_plate_pager = 2131427913;

    public static int circle_select_content_view = 2131427915;

    public static int circle_select_root = 2131427916;

    public static int circle_top_post = 2131427917;

    public static int circle_top_post_divider = 2131427918;

    public static int circle_type = 2131427919;

    public static int circle_type_name = 2131427920;

    public static int cl_feed_info = 2131427933;

    public static int cl_recommend = 2131427962;

    public static int cl_vote = 2131427967;

    public static int cl_vote_seek = 2131427968;

    public static int collapse = 2131427996;

    public static int color_loading_view = 2131428004;

    public static int confirm = 2131428070;

    public static int container_info = 2131428081;

    public static int container_topping = 2131428082;

    public static int cv_hot_circle = 2131428218;

    public static int cv_post_content = 2131428225;

    public static int details_tab_layout = 2131428282;

    public static int discovery_all_circle_recyclerview = 2131428327;

    public static int discovery_circle_description = 2131428328;

    public static int discovery_circle_icon = 2131428329;

    public static int discovery_circle_name = 2131428330;

    public static int discovery_circle_official_icon = 2131428331;

    public static int discovery_my_circle_recyclerview = 2131428332;

    public static int divider = 2131428337;

    public static int dv_circle_icon = 2131428363;

    public static int dv_circle_official_icon = 2131428364;

    public static int dv_circle_official_member1 = 2131428365;

    public static int dv_circle_official_member2 = 2131428366;

    public static int dv_circle_official_member3 = 2131428367;

    public static int dv_circle_owner_frame = 2131428368;

    public static int dv_circle_owner_icon = 2131428369;

    public static int error_text = 2131428447;

    public static int error_view = 2131428449;

    public static int fab_menu_circle = 2131428523;

    public static int filter_chip = 2131428545;

    public static int fl_avatar_contain = 2131428579;

    public static int fl_circle_details = 2131428585;

    public static int fl_filter = 2131428593;

    public static int fl_post_content = 2131428610;

    public static int follow_circle_btn = 2131428649;

    public static int fragment_root = 2131428672;

    public static int group_button = 2131428724;

    public static int group_publish_date = 2131428728;

    public static int group_vote_button = 2131428729;

    public static int head = 2131428740;

    public static int icon_details_toolbar = 2131428835;

    public static int icon_top_post = 2131428840;

    public static int info_page = 2131428945;

    public static int iv_accept = 2131429005;

    public static int iv_author_avatar = 2131429009;

    public static int iv_circle_cover = 2131429029;

    public static int iv_circle_details_header = 2131429030;

    public static int iv_circle_official_icon = 2131429031;

    public static int iv_circle_select_head = 2131429032;

    public static int iv_circle_select_official_head = 2131429033;

    public static int iv_error = 2131429044;

    public static int iv_image = 2131429061;

    public static int iv_post_picture = 2131429113;

    public static int layout = 2131429177;

    public static int layout_appbar = 2131429179;

    public static int layout_header = 2131429181;

    public static int ll_add_to_circle = 2131429302;

    public static int ll_author_info = 2131429303;

    public static int ll_avatar_content = 2131429304;

    public static int ll_container = 2131429312;

    public static int loaded_error_layout = 2131429363;

    public static int loading_hint = 2131429370;

    public static int loading_layout = 2131429371;

    public static int loading_view = 2131429374;

    public static int login_layout_view = 2131429377;

    public static int loop_post = 2131429383;

    public static int my_circle_login_btn = 2131429545;

    public static int nested_recycler_view_inner_recycler_listener = 2131429577;

    public static int plate_sort_layout = 2131430011;

    public static int radio_off = 2131430226;

    public static int radio_on = 2131430227;

    public static int recyclerView = 2131430287;

    public static int refresh_layout = 2131430307;

    public static int rl_circle_list = 2131430373;

    public static int root = 2131430402;

    public static int root_layout = 2131430407;

    public static int rv_category_circle = 2131430427;

    public static int rv_category_circle_list = 2131430428;

    public static int rv_filter = 2131430435;

    public static int rv_hot_circle = 2131430441;

    public static int rv_own_circle = 2131430448;

    public static int rv_post_picture = 2131430450;

    public static int rv_scroll_post = 2131430458;

    public static int rv_suggest_list = 2131430459;

    public static int rv_top_post_content = 2131430460;

    public static int rv_topping = 2131430462;

    public static int seekbar = 2131430625;

    public static int tab_container = 2131430873;

    public static int tab_layout = 2131430876;

    public static int tab_tv_large = 2131430879;

    public static int tab_tv_small = 2131430880;

    public static int tb_circle_details = 2131430924;

    public static int toolbar = 2131431007;

    public static int toolbar_circle_name = 2131431009;

    public static int toolbar_divide = 2131431012;

    public static int toolbar_join_circle = 2131431014;

    public static int toolbar_realme_access = 2131431017;

    public static int topping_container = 2131431055;

    public static int topping_divider = 2131431056;

    public static int tv_add_to_circle = 2131431140;

    public static int tv_author_name = 2131431149;

    public static int tv_author_signature = 2131431150;

    public static int tv_author_tag = 2131431151;

    public static int tv_circle_all = 2131431162;

    public static int tv_circle_description = 2131431163;

    public static int tv_circle_hottest = 2131431164;

    public static int tv_circle_introduce = 2131431165;

    public static int tv_circle_member_num = 2131431166;

    public static int tv_circle_name = 2131431167;

    public static int tv_circle_newest = 2131431168;

    public static int tv_circle_official_member = 2131431169;

    public static int tv_circle_own_title = 2131431170;

    public static int tv_circle_owner = 2131431171;

    public static int tv_circle_select_description = 2131431172;

    public static int tv_circle_select_hot_discussion = 2131431173;

    public static int tv_circle_select_name = 2131431174;

    public static int tv_confirm = 2131431183;

    public static int tv_feedback_content = 2131431236;

    public static int tv_feedback_title = 2131431237;

    public static int tv_header_more = 2131431258;

    public static int tv_join_number = 2131431283;

    public static int tv_member_sum = 2131431323;

    public static int tv_module_title = 2131431335;

    public static int tv_negative = 2131431347;

    public static int tv_negative_checked = 2131431348;

    public static int tv_negative_percent = 2131431349;

    public static int tv_picture_tag = 2131431371;

    public static int tv_positive = 2131431373;

    public static int tv_positive_checked = 2131431374;

    public static int tv_positive_percent = 2131431375;

    public static int tv_post_comment = 2131431376;

    public static int tv_post_comment_sum = 2131431377;

    public static int tv_post_content = 2131431378;

    public static int tv_post_date = 2131431379;

    public static int tv_post_like = 2131431382;

    public static int tv_post_summary = 2131431385;

    public static int tv_post_title = 2131431387;

    public static int tv_post_topics = 2131431388;

    public static int tv_publish_date = 2131431404;

    public static int tv_reset = 2131431422;

    public static int tv_sort = 2131431435;

    public static int tv_state = 2131431436;

    public static int tv_suggest_comment_sum = 2131431444;

    public static int tv_test = 2131431448;

    public static int tv_type = 2131431468;

    public static int tv_view_number = 2131431478;

    public static int txv_loaded_error_tips = 2131431508;

    public static int txv_loaded_error_tips2 = 2131431509;

    public static int txv_loading = 2131431510;

    public static int view_container = 2131431618;

    public static int view_divider = 2131431620;

    public static int view_mask = 2131431627;

    public static int view_pager = 2131431630;

    public static int viewpager = 2131431648;

    public static int vp_circle = 2131431668;

    public static int vp_post_feed = 2131431671;

    private id() {}
  }

  public static final class layout {
    public static int activity_discovery_circle = 2131623985;

    public static int activity_pager = 2131623997;

    public static int circle_activity_detail = 2131624035;

    public static int circle_detail_activity = 2131624036;

    public static int circle_detail_flow_fragment = 2131624037;

    public static int circle_detail_item_flow = 2131624038;

    public static int circle_detail_item_header = 2131624039;

    public static int circle_detail_item_pager_tab = 2131624040;

    public static int circle_detail_item_test = 2131624041;

    public static int circle_detail_item_topping = 2131624042;

    public static int circle_detail_item_topping_container = 2131624043;

    public static int circle_detail_new_activity = 2131624044;

    public static int circle_detail_picture_content = 2131624045;

    public static int circle_detail_picture_item_content = 2131624046;

    public static int circle_detail_post_feed_item_post_feed = 2131624047;

    public static int circle_detail_tab_layout = 2131624048;

    public static int circle_flow_post_feed_item_picture_content = 2131624049;

    public static int circle_flow_post_feed_item_single_picture_content = 2131624050;

    public static int circle_flow_post_feed_item_video_content = 2131624051;

    public static int circle_flow_post_feed_layout_picture_content = 2131624052;

    public static int circle_fragment_category = 2131624053;

    public static int circle_fragment_discovery = 2131624054;

    public static int circle_fragment_hot = 2131624055;

    public static int circle_fragment_own = 2131624056;

    public static int circle_item_category_circle = 2131624057;

    public static int circle_item_category_list = 2131624058;

    public static int circle_item_circle_module = 2131624059;

    public static int circle_item_hot_double = 2131624060;

    public static int circle_item_hot_pager = 2131624061;

    public static int circle_item_hot_pager_phone = 2131624062;

    public static int circle_item_hot_post = 2131624063;

    public static int circle_item_hot_single = 2131624064;

    public static int circle_item_hot_triple = 2131624065;

    public static int circle_item_own_circle = 2131624066;

    public static int circle_item_scroll_post = 2131624067;

    public static int circle_item_select = 2131624068;

    public static int circle_module_header = 2131624069;

    public static int circle_select_activity = 2131624070;

    public static int circle_suggest_list_fragment = 2131624071;

    public static int community_loading_view = 2131624075;

    public static int discovery_circle_item_view = 2131624255;

    public static int discovery_circle_tab_with_divider_layout = 2131624256;

    public static int discovery_circle_type_item_layout = 2131624257;

    public static int fragment_discovery_all_circle_layout = 2131624291;

    public static int fragment_discovery_my_circle_layout = 2131624292;

    public static int item_feedback_filter = 2131624318;

    public static int suggest_list_item = 2131625388;

    private layout() {}
  }

  public static final class menu {
    public static int circle_select_menu = 2131755011;

    private menu() {}
  }

  public static final class raw {
    public static int no_internet_connection = 2131951629;

    public static int no_search_result = 2131951630;

    private raw() {}
  }

  public static final class string {
    public static int btn_already_join = 2132017593;

    public static int cancel = 2132017609;

    public static int circle_add_to_circle = 2132017666;

    public static int circle_all = 2132017667;

    public static int circle_being_discussed_count_format = 2132017668;

    public static int circle_btn_already_join = 2132017669;

    public static int circle_cancel = 2132017670;

    public static int circle_category_all = 2132017671;

    public static int circle_category_module_title = 2132017672;

    public static int circle_detail_cannot_praise_self = 2132017673;

    public static int circle_detail_circle_member_num = 2132017674;

    public static int circle_detail_follow_each = 2132017675;

    public static int circle_detail_followed = 2132017676;

    public static int circle_detail_join_circle_tip = 2132017677;

    public static int circle_detail_no_follow_dialog_content = 2132017678;

    public static int circle_detail_official_user_join = 2132017679;

    public static int circle_detail_picture_gif_tag = 2132017680;

    public static int circle_detail_picture_long_tag = 2132017681;

    public static int circle_detail_plate_all_talk = 2132017682;

    public static int circle_detail_plate_hottest = 2132017683;

    public static int circle_detail_plate_newest = 2132017684;

    public static int circle_detail_post_topic_link = 2132017685;

    public static int circle_detail_quit_circle_tip = 2132017686;

    public static int circle_detail_unfollow = 2132017687;

    public static int circle_dialog_exit_circle = 2132017688;

    public static int circle_discovery_module_title = 2132017689;

    public static int circle_discovery_my_circle_no_content_tip = 2132017690;

    public static int circle_feedback_confirm = 2132017691;

    public static int circle_feedback_reset = 2132017692;

    public static int circle_feedback_sort_mix = 2132017693;

    public static int circle_feedback_suggest_state = 2132017694;

    public static int circle_feedback_suggest_type = 2132017695;

    public static int circle_go_to_find_tip = 2132017696;

    public static int circle_hot_discussion = 2132017697;

    public static int circle_hot_module_title = 2132017698;

    public static int circle_inspect_content_after = 2132017699;

    public static int circle_join_circle_success = 2132017700;

    public static int circle_login_at_now = 2132017701;

    public static int circle_look = 2132017702;

    public static int circle_look_more = 2132017703;

    public static int circle_member_of_circle_format = 2132017704;

    public static int circle_network_fail = 2132017705;

    public static int circle_own_join = 2132017706;

    public static int circle_own_module_title = 2132017707;

    public static int circle_post_confirm = 2132017708;

    public static int circle_quit_circle_success = 2132017709;

    public static int circle_select_post = 2132017710;

    public static int circle_warning_get_product_error_1 = 2132017711;

    public static int circle_watch = 2132017712;

    public static int dialog_exit_circle = 2132017956;

    public static int discovery_all_circle_tab = 2132017994;

    public static int discovery_my_circle_no_content_tip = 2132017995;

    public static int feedback_checked = 2132018222;

    public static int feedback_join_number_format = 2132018223;

    public static int feedback_number_format = 2132018224;

    public static int feedback_percent_format = 2132018225;

    public static int feedback_view_number_format = 2132018226;

    public static int inspect_content_after = 2132018318;

    public static int join_circle_success = 2132018336;

    public static int login_at_now = 2132018422;

    public static int network_fail = 2132018671;

    public static int percent_format = 2132018957;

    public static int quit_circle_success = 2132019887;

    private string() {}
  }

  public static final class style {
    public static int Circle_Detail_Pager_Tab_Style = 2132083226;

    public static int Circle_Detail_Tab_Style = 2132083227;

    private style() {}
  }
}
