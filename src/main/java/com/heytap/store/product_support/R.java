package com.heytap.store.product_support;

public final class R {
    private R() {}

    public static final class id {

        public static int cl_left_name = 2131427944;

        public static int cl_likeprise = 2131427945;

        public static int content_list = 2131428095;

        public static int exposureLayout = 2131428520;

        public static int img_community_content = 2131428900;

        public static int img_community_user = 2131428901;

        public static int img_community_video = 2131428902;

        public static int information_label_img_id = 2131428946;

        public static int live_tag_container = 2131429281;

        public static int ll_information_bottom = 2131429329;

        public static int lottie_like_num = 2131429389;

        public static int pf_product_multi_tab_parent = 2131429879;

        public static int pf_product_recommend_card_btn_more = 2131429959;

        public static int pf_product_recommend_card_label_layout = 2131429960;

        public static int pf_product_recommend_card_price = 2131429961;

        public static int pf_product_recommend_card_product_describe = 2131429962;

        public static int pf_product_recommend_card_product_image = 2131429963;

        public static int pf_product_recommend_card_product_name = 2131429964;

        public static int pf_product_recommend_card_product_nameLabel = 2131429965;

        public static int pf_product_recommend_card_product_nameLabel_ll = 2131429966;

        public static int pf_product_recommend_card_vip_discount = 2131429967;

        public static int pf_product_recommend_had_buy = 2131429969;

        public static int pf_product_recommend_no_care = 2131429970;

        public static int pf_product_recommend_no_like = 2131429971;

        public static int pf_product_recommend_single_flow_list = 2131429972;

        public static int pf_product_recommend_single_flow_title = 2131429973;

        public static int pf_product_recommend_single_flow_title_layout = 2131429974;

        public static int pf_product_recommend_tab_layout = 2131429975;

        public static int pf_product_recommend_tab_select_title = 2131429976;

        public static int pf_product_recommend_tab_subtitle = 2131429977;

        public static int pf_product_recommend_tab_title = 2131429978;

        public static int pf_product_recommended_pager_parent = 2131429979;

        public static int tv_community_like_num = 2131431179;

        public static int tv_community_title = 2131431180;

        public static int tv_community_userName = 2131431181;

        public static int tv_goods_label = 2131431257;

        public static int view_banner_card = 2131431615;

        public static int view_live_card = 2131431626;

        private id() {}
    }

    public static final class layout {

        public static int pf_product_flexible_tab_view = 2131625066;

        public static int pf_product_multi_community_content_layout = 2131625071;

        public static int pf_product_multi_recommend_layout = 2131625072;

        public static int pf_product_multi_recommend_page_content_view = 2131625073;

        public static int pf_product_recomend_one_card_item = 2131625202;

        public static int pf_product_recomend_two_card_item = 2131625203;

        public static int pf_product_recommend_banner_card_layout = 2131625204;

        public static int pf_product_recommend_live_card_layout = 2131625205;

        public static int pf_product_recommend_one_card_mask_view = 2131625206;

        public static int pf_product_recommend_single_flow_layout = 2131625207;

        public static int pf_product_recommend_two_card_mask_view = 2131625208;

        private layout() {}
    }

    public static final class color {

        public static int pf_product_base_color_red = 2131104557;

        public static int pf_product_base_white = 2131104563;

        public static int pf_product_blue_stroke = 2131104565;

        public static int pf_product_card_place_holder_color = 2131104567;

        public static int pf_product_card_title_color = 2131104568;

        public static int pf_product_curr_price_color = 2131104591;

        public static int pf_product_discount_label_color = 2131104592;

        public static int pf_product_heytap_vip_text_color = 2131104606;

        public static int pf_product_prev_price_color = 2131104617;

        public static int pf_product_recommend_tab_subtitle_bg_color = 2131104692;

        public static int pf_product_subtitle_color = 2131104755;

        public static int pf_product_tab_subtitle_color = 2131104756;

        public static int pf_product_tab_subtitle_focus_color = 2131104757;

        public static int pf_product_tab_title_color = 2131104758;

        public static int pf_product_tag_stroke_color_red = 2131104759;

        public static int pf_product_widget_banner_bg = 2131104764;

        public static int pf_product_widget_label_new_bg_end_color = 2131104765;

        public static int pf_product_widget_label_new_bg_start_color = 2131104766;

        public static int pf_product_widget_label_new_text_color = 2131104767;

        private color() {}
    }

    public static final class dimen {

        public static int pf_product_card_item_radius = 2131170905;

        public static int pf_product_mask_view_btn_circle_size = 2131170918;

        public static int pf_product_recommend_list_padding = 2131170944;

        public static int pf_product_recommend_sub_title_height = 2131170945;

        public static int pf_product_recommend_tab_indicator_height = 2131170946;

        public static int pf_product_recommend_tab_indicator_width = 2131170947;

        public static int pf_product_recommend_tab_pad_min_width = 2131170948;

        public static int pf_product_recommend_tab_padding = 2131170949;

        public static int pf_product_recommend_tab_title_extend_top_margin = 2131170950;

        public static int pf_product_recommend_tab_title_top_margin = 2131170951;

        public static int pf_product_recommend_tab_top_margin = 2131170952;

        public static int pf_product_recommend_title_size_focus = 2131170953;

        public static int pf_product_recommend_title_size_unfocus = 2131170954;

        public static int pf_product_tag_icon_margin_end = 2131170990;

        private dimen() {}
    }

    public static final class drawable {

        public static int icon_infomation_video = 2131232788;

        public static int pf_product_black_stroke_fillet_bg = 2131234168;

        public static int pf_product_blackcard_tag = 2131234169;

        public static int pf_product_blue_stroke_fillet_bg = 2131234170;

        public static int pf_product_btn_circle_shape_white = 2131234173;

        public static int pf_product_btn_shape_white = 2131234174;

        public static int pf_product_card_mask_shape = 2131234177;

        public static int pf_product_card_more_icon = 2131234179;

        public static int pf_product_card_standard_bg = 2131234180;

        public static int pf_product_icon_logistics_label = 2131234219;

        public static int pf_product_inventory_label_bg = 2131234223;

        public static int pf_product_live_coupon_tag = 2131234227;

        public static int pf_product_live_sell_point_label_bg = 2131234228;

        public static int pf_product_new_arrival_label_bg = 2131234231;

        public static int pf_product_product_detail_placeholder_image = 2131234314;

        public static int pf_product_recommend_tab_subtitle_bg = 2131234370;

        public static int pf_product_red_stroke_fillet_bg = 2131234371;

        public static int pf_product_stroke_logistics_label = 2131234425;

        private drawable() {}
    }

    public static final class style {

        public static int pf_product_tab_select_textstyle = 2132085355;

        public static int pf_product_tab_unselect_textstyle = 2132085356;

        private style() {}
    }
}
