package com.oppo.community.feature.topic;

public final class R {

    public static final class color {
        public static int topic_detail_select_color_like_light = 2131105066;

        private color() {
        }
    }

    public static final class drawable {
        public static int post_toolbar_more_menu = 2131234649;
        public static int skin_app_list_normal_selector = 2131234710;
        public static int topic_bg_hot_post = 2131235061;
        public static int topic_detail_attention_background = 2131235062;
        public static int topic_detail_attention_followed_background = 2131235063;
        public static int topic_detail_bg_topic_about = 2131235064;
        public static int topic_detail_flow_item_bg = 2131235065;
        public static int topic_detail_ic_player_on_pause = 2131235066;
        public static int topic_detail_icon_base_small_like = 2131235067;
        public static int topic_detail_icon_base_small_like_check = 2131235068;
        public static int topic_detail_menu_send_normal = 2131235069;
        public static int topic_detail_player_paly_pause = 2131235070;
        public static int topic_detail_select_small_like = 2131235071;
        public static int topic_detail_shadow_back = 2131235072;
        public static int topic_detail_shape_head_back = 2131235073;
        public static int topic_detail_shape_topic_about_back = 2131235074;
        public static int topic_detail_share_icon = 2131235075;
        public static int topic_detail_skin_bg_waterthread_shadow = 2131235076;
        public static int topic_detail_thread_item_head_place_holder = 2131235077;
        public static int topic_detail_topic_item_waterfall_thread_label = 2131235078;
        public static int topic_detail_vote_pk_topic_bg = 2131235079;
        public static int topic_detail_vote_pk_topic_point_bg = 2131235080;
        public static int topic_head_title_left_icon = 2131235082;
        public static int topic_ic_empty = 2131235083;
        public static int topic_ic_player_on_pause = 2131235084;
        public static int topic_ic_select_delete = 2131235085;
        public static int topic_left_pic = 2131235087;
        public static int topic_recommend_right_icon = 2131235088;
        public static int topic_selected_item_bg = 2131235089;

        private drawable() {
        }
    }

    private R() {
    }

    public static final class id {
        public static int bt_floating = 2131427716;
        public static int btn_look_topic = 2131427750;
        public static int btn_watch = 2131427782;
        public static int category_viewpager = 2131427853;
        public static int cb_state = 2131427858;
        public static int cl_content = 2131427928;
        public static int cv_hot_topic = 2131428219;
        public static int fl_avatar_contain = 2131428579;
        public static int fl_div = 2131428591;
        public static int group_category = 2131428725;
        public static int has_select_txt_tv = 2131428739;
        public static int icon = 2131428827;
        public static int iv_author_avatar = 2131429009;
        public static int iv_post_cover = 2131429112;
        public static int iv_topic_cover = 2131429143;
        public static int iv_video_play = 2131429148;
        public static int layout_header = 2131429181;
        public static int live_tag_container = 2131429281;
        public static int lottie_like_num = 2131429389;
        public static int menu_send_normal = 2131429477;
        public static int menu_submit = 2131429478;
        public static int next_tv = 2131429589;
        public static int praise_container = 2131430054;
        public static int praise_icon = 2131430056;
        public static int praise_num = 2131430058;
        public static int recommend_txt_tv = 2131430266;
        public static int recycler_view = 2131430294;
        public static int refresh_layout = 2131430307;
        public static int rv_category_topic = 2131430429;
        public static int rv_hot_post = 2131430442;
        public static int rv_hot_topic = 2131430443;
        public static int rv_scroll_post = 2131430458;
        public static int rv_topic_search = 2131430461;
        public static int show_all_topic_tv = 2131430715;
        public static int tab_topic_category = 2131430878;
        public static int toolbar = 2131431007;
        public static int topic_about_rl = 2131431044;
        public static int topic_recommend_rl = 2131431052;
        public static int topic_text_tv = 2131431053;
        public static int tv_author_name = 2131431149;
        public static int tv_discuss = 2131431221;
        public static int tv_discuss_sum = 2131431222;
        public static int tv_follow = 2131431244;
        public static int tv_follow_label = 2131431246;
        public static int tv_header_more = 2131431258;
        public static int tv_member_sum = 2131431323;
        public static int tv_module_title = 2131431335;
        public static int tv_post_content = 2131431378;
        public static int tv_post_sum = 2131431384;
        public static int tv_post_title = 2131431387;
        public static int tv_read_sum = 2131431408;
        public static int tv_topic_desc = 2131431460;
        public static int tv_topic_description = 2131431461;
        public static int tv_topic_name = 2131431462;
        public static int tv_topic_title = 2131431463;
        public static int tv_topic_type = 2131431464;
        public static int tv_topic_type_hot = 2131431465;
        public static int tv_topic_type_new = 2131431466;
        public static int tv_vote_num = 2131431480;
        public static int view_mask = 2131431627;
        public static int vp_topic = 2131431672;

        private id() {
        }
    }

    public static final class layout {
        public static int topic_activity_category = 2131625392;
        public static int topic_activity_topic_detail = 2131625393;
        public static int topic_fragment_category = 2131625395;
        public static int topic_fragment_hot = 2131625396;
        public static int topic_item_category_list = 2131625397;
        public static int topic_item_hot_double = 2131625398;
        public static int topic_item_hot_pager = 2131625399;
        public static int topic_item_hot_post = 2131625400;
        public static int topic_item_hot_single = 2131625401;
        public static int topic_item_scroll_post = 2131625402;
        public static int topic_item_selected = 2131625403;
        public static int topic_item_topic_detail_about = 2131625404;
        public static int topic_item_topic_detail_about_related = 2131625405;
        public static int topic_item_topic_detail_head = 2131625406;
        public static int topic_item_topic_detail_recommend = 2131625407;
        public static int topic_item_topic_detail_topic_list_type = 2131625408;
        public static int topic_item_topic_detail_waterfall_thread = 2131625409;
        public static int topic_layout_empty = 2131625410;
        public static int topic_module_header = 2131625411;

        private layout() {
        }
    }

    public static final class menu {
        public static int topic_detail_activity_menu = 2131755020;
        public static int topic_detail_menu_topic_search = 2131755021;

        private menu() {
        }
    }

    public static final class string {
        public static int topic_about = 2132020635;
        public static int topic_acd_post_reply = 2132020636;
        public static int topic_all_category = 2132020637;
        public static int topic_cancel_friend_attention = 2132020638;
        public static int topic_detail = 2132020639;
        public static int topic_discuss_sum_format = 2132020640;
        public static int topic_friend_follow = 2132020641;
        public static int topic_friend_has_followed = 2132020642;
        public static int topic_hot_category = 2132020643;
        public static int topic_hot_module_title = 2132020644;
        public static int topic_look = 2132020645;
        public static int topic_look_more = 2132020646;
        public static int topic_member_of_circle_format = 2132020647;
        public static int topic_name_format = 2132020648;
        public static int topic_new_category = 2132020649;
        public static int topic_oppo_recommend = 2132020650;
        public static int topic_partake = 2132020651;
        public static int topic_praise_text = 2132020652;
        public static int topic_read = 2132020653;
        public static int topic_read_sum_format = 2132020654;
        public static int topic_search = 2132020655;
        public static int topic_select = 2132020656;
        public static int topic_select_hint = 2132020657;
        public static int topic_share_topic_url = 2132020658;
        public static int topic_show_all_topic = 2132020659;
        public static int topic_sort_hot_discuss = 2132020660;
        public static int topic_sort_new_post = 2132020661;
        public static int topic_watch = 2132020662;

        private string() {
        }
    }
}
