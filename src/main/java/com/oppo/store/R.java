package com.oppo.store;

public final class R {

    private R() {
    }

    public static final class attr {
        public static int NXcolorPrimaryColor = 2130968647;
        public static int NXcolorTintLightNormal = 2130968666;
        public static int nxColorSpecialColor = 2130970769;
        public static int nxTintControlNormal = 2130971290;
        public static int nxVerifyNumber = 2130971320;

        private attr() {
        }
    }

    public static final class color {
        public static int theme_color = 2131105048;
        public static int NXcolorPrimaryColor = 2131100010;
        public static int color_10_000000 = 2131100836;
        public static int color_15_000000 = 2131100837;
        public static int color_262AD181 = 2131100838;
        public static int color_2660F5 = 2131100839;
        public static int color_2AD181 = 2131100842;
        public static int color_30_000000 = 2131100845;
        public static int color_39BF56 = 2131100847;
        public static int color_55_000000 = 2131100852;
        public static int color_80000000 = 2131100855;
        public static int color_8c000000 = 2131100856;
        public static int color_D9000000 = 2131100860;
        public static int color_DFF8EC = 2131100862;
        public static int color_album_detail_warn_normal = 2131100875;
        public static int color_album_detail_warn_press = 2131100876;
        public static int color_empty_text_color = 2131100893;
        public static int color_ff000000 = 2131100896;
        public static int color_ff363636 = 2131100897;
        public static int color_ff666666 = 2131100898;
        public static int color_ff898989 = 2131100899;
        public static int color_ffa8a8a8 = 2131100900;
        public static int color_fff47048 = 2131100901;
        public static int color_ffffffff = 2131100902;
        public static int color_gray_text = 2131100903;
        public static int color_half_login = 2131100905;
        public static int color_login_record_stroke = 2131100907;
        public static int color_logout = 2131100908;
        public static int color_text_hint = 2131100914;
        public static int color_white_30 = 2131100918;
        public static int color_white_50 = 2131100919;
        public static int edittext_text_color = 2131102374;
        public static int ht_list_seletor_color_pressed = 2131102433;
        public static int mine_color_press_status = 2131102977;
        public static int mine_divider_color = 2131102978;
        public static int mine_logout_color = 2131102979;
        public static int mine_summary_color = 2131102980;
        public static int mul_color_phone_bg_normal = 2131103038;
        public static int mul_color_phone_bg_pressed = 2131103039;
        public static int mul_login_bg = 2131103040;
        public static int navigation_bar_color = 2131103041;
        public static int switch_guide_black = 2131105009;
        public static int switch_guide_black_per_20 = 2131105010;
        public static int switch_guide_gray_73 = 2131105011;
        public static int transparent = 2131105067;
        public static int uc_color_66_000000 = 2131105097;
        public static int uc_color_80_000000 = 2131105098;
        public static int usercenter_orange = 2131105151;
        public static int vip_benefit_center_black = 2131105178;
        public static int vip_clolor_0D000000 = 2131105179;
        public static int vip_color_99660f = 2131105180;
        public static int vip_game_bottom_line = 2131105181;
        public static int white = 2131105195;

        private color() {
        }
    }

    public static final class dimen {
        public static int TD02 = 2131165424;
        public static int TD04 = 2131165425;
        public static int TD05 = 2131165426;
        public static int TD07 = 2131165427;
        public static int TD08 = 2131165428;
        public static int TD09 = 2131165429;
        public static int _0_1dp = 2131165446;
        public static int _0_33dp = 2131165447;
        public static int _0dp = 2131165448;
        public static int _10dp = 2131165449;
        public static int _10sp = 2131165450;
        public static int _12_67dp = 2131165451;
        public static int _12dp = 2131165452;
        public static int _12sp = 2131165453;
        public static int _13_5dp = 2131165454;
        public static int _13dp = 2131165455;
        public static int _147dp = 2131165456;
        public static int _14_5dp = 2131165457;
        public static int _14dp = 2131165458;
        public static int _14sp = 2131165459;
        public static int _15dp = 2131165460;
        public static int _16dp = 2131165461;
        public static int _16sp = 2131165462;
        public static int _17_13dp = 2131165463;
        public static int _17_33dp = 2131165464;
        public static int _17dp = 2131165465;
        public static int _18_27dp = 2131165466;
        public static int _18dp = 2131165467;
        public static int _18sp = 2131165468;
        public static int _20_33dp = 2131165469;
        public static int _20dp = 2131165470;
        public static int _20sp = 2131165471;
        public static int _22_27dp = 2131165472;
        public static int _23dp = 2131165473;
        public static int _24dp = 2131165474;
        public static int _24sp = 2131165475;
        public static int _26_67dp = 2131165476;
        public static int _28dp = 2131165477;
        public static int _2dp = 2131165478;
        public static int _30dp = 2131165479;
        public static int _32_5dp = 2131165480;
        public static int _37dp = 2131165481;
        public static int _40dp = 2131165482;
        public static int _42dp = 2131165483;
        public static int _48dp = 2131165484;
        public static int _4_33dp = 2131165485;
        public static int _50dp = 2131165486;
        public static int _52_33dp = 2131165487;
        public static int _5_1dp = 2131165488;
        public static int _6dp = 2131165489;
        public static int _77_67dp = 2131165490;
        public static int _87dp = 2131165491;
        public static int _8dp = 2131165492;
        public static int _9_83dp = 2131165493;
        public static int main_tab_red_dot_margin_start = 2131169062;
        public static int main_tab_red_dot_radius = 2131169063;
        public static int main_tab_red_dot_text_size = 2131169064;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int splash_logo_drawable = 2131235240;
        public static int icon_right_arrow_white = 2131232806;
        public static int icon_tab_cart = 2131232811;
        public static int icon_tab_cart_off = 2131232812;
        public static int icon_tab_cart_on = 2131232813;
        public static int icon_tab_category = 2131232814;
        public static int icon_tab_category_off = 2131232815;
        public static int icon_tab_category_on = 2131232816;
        public static int icon_tab_community = 2131232817;
        public static int icon_tab_community_off = 2131232818;
        public static int icon_tab_community_on = 2131232819;
        public static int icon_tab_home = 2131232820;
        public static int icon_tab_home_off = 2131232821;
        public static int icon_tab_home_on = 2131232822;
        public static int icon_tab_my = 2131232823;
        public static int icon_tab_my_off = 2131232824;
        public static int icon_tab_my_on = 2131232825;
        public static int icon_tab_service = 2131232826;
        public static int icon_tab_service_off = 2131232827;
        public static int icon_tab_service_on = 2131232828;
        public static int node_modules_reactnavigation_elements_src_assets_backicon = 2131232946;
        public static int pf_message_notify_dialog = 2131234133;
        public static int product_detail_share_poster_bg = 2131234673;
        public static int splash_logo_oppo = 2131234738;
        public static int src_activity_resource_add_one = 2131234739;
        public static int src_activity_resource_close = 2131234740;
        public static int src_activity_resource_coin = 2131234741;
        public static int src_activity_resource_halo = 2131234742;
        public static int src_activity_resource_lighting = 2131234743;
        public static int src_activity_resource_output = 2131234744;
        public static int src_activity_resource_play_boy = 2131234745;
        public static int src_activity_resource_prize_calculator = 2131234746;
        public static int src_activity_resource_time_left = 2131234747;
        public static int src_activity_resource_title = 2131234748;
        public static int src_activity_resource_winning_results = 2131234749;
        public static int src_activity_resource_xiaoou = 2131234750;
        public static int src_common_resource_almostexpired = 2131234751;
        public static int src_common_resource_arrow_dark = 2131234752;
        public static int src_common_resource_back_android = 2131234753;
        public static int src_common_resource_back_android_white = 2131234754;
        public static int src_common_resource_back_ios = 2131234755;
        public static int src_common_resource_back_ios_white = 2131234756;
        public static int src_common_resource_back_top = 2131234757;
        public static int src_common_resource_back_top_dark = 2131234758;
        public static int src_common_resource_check_box_checked = 2131234759;
        public static int src_common_resource_check_box_unchecked = 2131234760;
        public static int src_common_resource_check_box_unchecked_dark = 2131234761;
        public static int src_common_resource_collapse_expand = 2131234762;
        public static int src_common_resource_coupon_arrow = 2131234763;
        public static int src_common_resource_coupon_bg = 2131234764;
        public static int src_common_resource_coupon_overdue = 2131234765;
        public static int src_common_resource_coupon_qualification_icon = 2131234766;
        public static int src_common_resource_coupon_used = 2131234767;
        public static int src_common_resource_gotop = 2131234768;
        public static int src_common_resource_icon_close = 2131234769;
        public static int src_common_resource_icon_logistics_label = 2131234770;
        public static int src_common_resource_mute = 2131234771;
        public static int src_common_resource_networkerror = 2131234772;
        public static int src_common_resource_networkothererror = 2131234773;
        public static int src_common_resource_newreceive = 2131234774;
        public static int src_common_resource_noresult = 2131234775;
        public static int src_common_resource_nps_close_icon = 2131234776;
        public static int src_common_resource_nps_icon = 2131234777;
        public static int src_common_resource_nps_icon_dark = 2131234778;
        public static int src_common_resource_order_price_confirmed = 2131234779;
        public static int src_common_resource_panel_close = 2131234780;
        public static int src_common_resource_placeholder_label = 2131234781;
        public static int src_common_resource_product_detail_under_image = 2131234782;
        public static int src_common_resource_product_placeholder_image = 2131234783;
        public static int src_common_resource_product_play_icon = 2131234784;
        public static int src_common_resource_recommend_content_card = 2131234785;
        public static int src_common_resource_recommend_coupon_bg = 2131234786;
        public static int src_common_resource_recommend_vip_bg = 2131234787;
        public static int src_common_resource_star = 2131234788;
        public static int src_common_resource_unmute = 2131234789;
        public static int src_member_resource_member_blackcard_titleimage = 2131234790;
        public static int src_member_resource_member_blackcard_vip = 2131234791;
        public static int src_member_resource_member_checkbox_select = 2131234792;
        public static int src_member_resource_member_checkbox_unselect = 2131234793;
        public static int src_member_resource_member_checkbox_unselect_dark = 2131234794;
        public static int src_member_resource_member_icon_arrow = 2131234795;
        public static int src_member_resource_member_icon_close = 2131234796;
        public static int src_member_resource_member_icon_coupon = 2131234797;
        public static int src_member_resource_member_icon_dialog_close = 2131234798;
        public static int src_member_resource_member_icon_light = 2131234799;
        public static int src_member_resource_member_icon_star = 2131234800;
        public static int src_member_resource_member_logo_oppo = 2131234801;
        public static int src_member_resource_member_logo_success = 2131234802;
        public static int src_member_resource_member_pay_fail = 2131234803;
        public static int src_message_resource_message_customer_icon = 2131234804;
        public static int src_message_resource_message_interactive_content_default_link = 2131234805;
        public static int src_message_resource_message_interactive_item_default_icon = 2131234806;
        public static int src_message_resource_message_interactive_item_video_icon = 2131234807;
        public static int src_message_resource_message_item_out_of_date_label = 2131234808;
        public static int src_message_resource_message_item_out_of_date_label_dark = 2131234809;
        public static int src_message_resource_message_tab_default_icon = 2131234810;
        public static int src_message_resource_message_title_bar_clear_all_icon = 2131234811;
        public static int src_message_resource_message_title_bar_clear_all_icon_dark = 2131234812;
        public static int src_message_resource_message_title_bar_message_setting_icon = 2131234813;
        public static int src_order_resource_close = 2131234814;
        public static int src_payment_paysuccess_couponview_resource_coupon_golden_left_bg = 2131234815;
        public static int src_payment_paysuccess_couponview_resource_coupon_golden_left_big_card_bg = 2131234816;
        public static int src_payment_paysuccess_couponview_resource_coupon_golden_right_bg = 2131234817;
        public static int src_payment_paysuccess_couponview_resource_coupon_golden_right_big_card_bg = 2131234818;
        public static int src_payment_paysuccess_couponview_resource_coupon_got = 2131234819;
        public static int src_payment_paysuccess_couponview_resource_coupon_red_left_bg = 2131234820;
        public static int src_payment_paysuccess_couponview_resource_coupon_red_left_big_card_bg = 2131234821;
        public static int src_payment_paysuccess_couponview_resource_coupon_red_right_big_card_bg = 2131234822;
        public static int src_payment_paysuccess_integralexpansion_resource_integral_expansion_got = 2131234823;
        public static int src_payment_paysuccess_integralexpansion_resource_integral_expansion_item_arrow_bg = 2131234824;
        public static int src_payment_paysuccess_integralexpansion_resource_integral_expansion_item_big_view_bg = 2131234825;
        public static int src_payment_paysuccess_integralexpansion_resource_integral_expansion_item_view_bg = 2131234826;
        public static int src_payment_paysuccess_integralexpansion_resource_integral_expansion_left_item_view = 2131234827;
        public static int src_payment_paysuccess_titleview_resource_title_view_more = 2131234828;
        public static int src_payment_paysuccess_titleview_resource_title_view_more_dark = 2131234829;
        public static int src_payment_resource_alert_close = 2131234830;
        public static int src_payment_resource_payment_lottery_cover = 2131234831;
        public static int src_payment_resource_payment_lotterying_cover = 2131234832;
        public static int src_payment_resource_payment_lotteryitem_bg = 2131234833;
        public static int src_payment_resource_payment_rightnow_lottery = 2131234834;
        public static int src_payment_resource_payment_success = 2131234835;
        public static int src_product_oldsearchpage_resource_bang_dan_title = 2131234836;
        public static int src_product_oldsearchpage_resource_bang_dan_title_dark = 2131234837;
        public static int src_product_oldsearchpage_resource_pf_product_search_clear_search_history = 2131234838;
        public static int src_product_oldsearchpage_resource_pf_product_search_clear_search_history_dark = 2131234839;
        public static int src_product_oldsearchpage_resource_pf_product_search_empty_icon = 2131234840;
        public static int src_product_oldsearchpage_resource_result_default_avatar = 2131234841;
        public static int src_product_oldsearchpage_resource_result_feedback_icon = 2131234842;
        public static int src_product_oldsearchpage_resource_result_like = 2131234843;
        public static int src_product_oldsearchpage_resource_result_play_button = 2131234844;
        public static int src_product_oldsearchpage_resource_result_search_mute_icon = 2131234845;
        public static int src_product_oldsearchpage_resource_result_search_unmute_icon = 2131234846;
        public static int src_product_oldsearchpage_resource_search_back_icon_black = 2131234847;
        public static int src_product_oldsearchpage_resource_search_back_icon_white = 2131234848;
        public static int src_product_oldsearchpage_resource_search_history_list_1 = 2131234849;
        public static int src_product_oldsearchpage_resource_search_history_list_2 = 2131234850;
        public static int src_product_oldsearchpage_resource_search_history_list_3 = 2131234851;
        public static int src_product_oldsearchpage_resource_search_history_list_4 = 2131234852;
        public static int src_product_oldsearchpage_resource_search_history_list_5 = 2131234853;
        public static int src_product_oldsearchpage_resource_search_history_more = 2131234854;
        public static int src_product_oldsearchpage_resource_search_layout_left_icon = 2131234855;
        public static int src_product_oldsearchpage_resource_search_layout_left_icon_dark = 2131234856;
        public static int src_product_oldsearchpage_resource_search_layout_right_icon = 2131234857;
        public static int src_product_oldsearchpage_resource_search_placeholder_image = 2131234858;
        public static int src_product_oldsearchpage_resource_search_put_away = 2131234859;
        public static int src_product_oldsearchpage_resource_search_put_away_dark = 2131234860;
        public static int src_product_oldsearchpage_resource_search_put_open = 2131234861;
        public static int src_product_oldsearchpage_resource_search_put_open_dark = 2131234862;
        public static int src_product_oldsearchpage_resource_search_result_all_icon = 2131234863;
        public static int src_product_oldsearchpage_resource_search_result_filter_have = 2131234864;
        public static int src_product_oldsearchpage_resource_search_result_filter_have_dark = 2131234865;
        public static int src_product_oldsearchpage_resource_search_result_filter_none = 2131234866;
        public static int src_product_oldsearchpage_resource_search_result_filter_price_down = 2131234867;
        public static int src_product_oldsearchpage_resource_search_result_filter_price_down_dark = 2131234868;
        public static int src_product_oldsearchpage_resource_search_result_filter_price_none = 2131234869;
        public static int src_product_oldsearchpage_resource_search_result_filter_price_none_dark = 2131234870;
        public static int src_product_oldsearchpage_resource_search_result_filter_price_up = 2131234871;
        public static int src_product_oldsearchpage_resource_search_result_filter_price_up_dark = 2131234872;
        public static int src_product_productdetail_resource_keleton = 2131234873;
        public static int src_product_productdetail_resource_keleton_big = 2131234874;
        public static int src_product_productdetail_resource_keleton_big_dark = 2131234875;
        public static int src_product_productdetail_resource_keleton_dark = 2131234876;
        public static int src_product_productdetail_resource_no_product = 2131234877;
        public static int src_product_productdetail_resource_product_close = 2131234878;
        public static int src_product_productdetail_resource_product_detail_dialog_edit = 2131234879;
        public static int src_product_productdetail_resource_product_detail_dialog_edit_dark = 2131234880;
        public static int src_product_productdetail_resource_product_icon_clear = 2131234881;
        public static int src_product_productdetail_resource_sold_out = 2131234882;
        public static int src_product_productdetail_resource_stay_change_ic = 2131234883;
        public static int src_product_productdetail_resource_stay_time_bg = 2131234884;
        public static int src_product_productdetail_resource_stay_top_close = 2131234885;
        public static int src_product_search_resource_bang_dan_title = 2131234886;
        public static int src_product_search_resource_pf_product_search_clear_search_history = 2131234887;
        public static int src_product_search_resource_search_history_list_1 = 2131234888;
        public static int src_product_search_resource_search_history_list_2 = 2131234889;
        public static int src_product_search_resource_search_history_list_3 = 2131234890;
        public static int src_product_search_resource_search_history_list_4 = 2131234891;
        public static int src_product_search_resource_search_history_list_5 = 2131234892;
        public static int src_product_search_resource_search_history_more = 2131234893;
        public static int src_product_searchpage_resource_bang_dan_change = 2131234894;
        public static int src_product_searchpage_resource_bang_dan_title = 2131234895;
        public static int src_product_searchpage_resource_bang_dan_title_dark = 2131234896;
        public static int src_product_searchpage_resource_pf_product_search_circle = 2131234897;
        public static int src_product_searchpage_resource_pf_product_search_circle_icon = 2131234898;
        public static int src_product_searchpage_resource_pf_product_search_clear_search_history = 2131234899;
        public static int src_product_searchpage_resource_pf_product_search_clear_search_history_dark = 2131234900;
        public static int src_product_searchpage_resource_pf_product_search_empty_icon = 2131234901;
        public static int src_product_searchpage_resource_pf_product_search_topic = 2131234902;
        public static int src_product_searchpage_resource_pf_product_search_topic_icon = 2131234903;
        public static int src_product_searchpage_resource_result_default_avatar = 2131234904;
        public static int src_product_searchpage_resource_result_feedback_icon = 2131234905;
        public static int src_product_searchpage_resource_result_like = 2131234906;
        public static int src_product_searchpage_resource_result_play_button = 2131234907;
        public static int src_product_searchpage_resource_result_search_mute_icon = 2131234908;
        public static int src_product_searchpage_resource_result_search_unmute_icon = 2131234909;
        public static int src_product_searchpage_resource_search_back_icon_black = 2131234910;
        public static int src_product_searchpage_resource_search_back_icon_white = 2131234911;
        public static int src_product_searchpage_resource_search_history_list_1 = 2131234912;
        public static int src_product_searchpage_resource_search_history_list_2 = 2131234913;
        public static int src_product_searchpage_resource_search_history_list_3 = 2131234914;
        public static int src_product_searchpage_resource_search_history_list_4 = 2131234915;
        public static int src_product_searchpage_resource_search_history_list_5 = 2131234916;
        public static int src_product_searchpage_resource_search_history_more = 2131234917;
        public static int src_product_searchpage_resource_search_layout_left_icon = 2131234918;
        public static int src_product_searchpage_resource_search_layout_left_icon_dark = 2131234919;
        public static int src_product_searchpage_resource_search_layout_right_icon = 2131234920;
        public static int src_product_searchpage_resource_search_placeholder_image = 2131234921;
        public static int src_product_searchpage_resource_search_put_away = 2131234922;
        public static int src_product_searchpage_resource_search_put_away_dark = 2131234923;
        public static int src_product_searchpage_resource_search_put_open = 2131234924;
        public static int src_product_searchpage_resource_search_put_open_dark = 2131234925;
        public static int src_product_searchpage_resource_search_result_all_icon = 2131234926;
        public static int src_product_searchpage_resource_search_result_check = 2131234927;
        public static int src_product_searchpage_resource_search_result_close = 2131234928;
        public static int src_product_searchpage_resource_search_result_filter_have = 2131234929;
        public static int src_product_searchpage_resource_search_result_filter_have_dark = 2131234930;
        public static int src_product_searchpage_resource_search_result_filter_none = 2131234931;
        public static int src_product_searchpage_resource_search_result_filter_price_down = 2131234932;
        public static int src_product_searchpage_resource_search_result_filter_price_down_dark = 2131234933;
        public static int src_product_searchpage_resource_search_result_filter_price_none = 2131234934;
        public static int src_product_searchpage_resource_search_result_filter_price_none_dark = 2131234935;
        public static int src_product_searchpage_resource_search_result_filter_price_up = 2131234936;
        public static int src_product_searchpage_resource_search_result_filter_price_up_dark = 2131234937;
        public static int src_product_searchpage_resource_search_result_uncheck = 2131234938;
        public static int src_product_searchpage_resource_search_status_selected = 2131234939;
        public static int src_service_resource_service_arrow_right = 2131234940;
        public static int src_service_resource_service_arrow_right_dark = 2131234941;
        public static int src_service_resource_service_customer = 2131234942;
        public static int src_service_resource_service_device_default = 2131234943;
        public static int src_service_resource_service_error = 2131234944;
        public static int src_service_resource_service_header_background = 2131234945;
        public static int src_service_resource_service_mall_selection_phone_shell_bg = 2131234946;
        public static int src_service_resource_service_mall_selection_phone_shell_icon = 2131234947;
        public static int src_service_resource_service_no_network = 2131234948;
        public static int src_service_resource_service_oppo_care = 2131234949;
        public static int src_service_resource_service_store_card_bg = 2131234950;
        public static int src_service_resource_service_store_card_location_icon_dark = 2131234951;
        public static int src_service_resource_service_system_busy = 2131234952;
        public static int src_service_resource_services_message = 2131234953;
        public static int src_service_resource_services_shopping_car = 2131234954;
        public static int src_service_resource_services_shopping_car_none = 2131234955;
        public static int src_widget_components_resource_addgood_check = 2131234956;
        public static int src_widget_components_resource_addgood_uncheck = 2131234957;
        public static int src_widget_components_resource_arrow_right_small = 2131234958;
        public static int src_widget_components_resource_arrow_right_small_dark = 2131234959;
        public static int src_widget_components_resource_arrow_right_white_icon = 2131234960;
        public static int src_widget_components_resource_content_user_default = 2131234961;
        public static int src_widget_components_resource_evaluation_head_img = 2131234962;
        public static int src_widget_components_resource_floor_nav_close = 2131234963;
        public static int src_widget_components_resource_goods_pk_mask = 2131234964;
        public static int src_widget_components_resource_lists_arrow = 2131234965;
        public static int src_widget_components_resource_lists_arrow_dark = 2131234966;
        public static int src_widget_components_resource_pf_product_bottom_change_new_close = 2131234967;
        public static int src_widget_components_resource_pf_product_bottom_tips_arrow = 2131234968;
        public static int src_widget_components_resource_pf_product_detail_extend_info_arrow = 2131234969;
        public static int src_widget_components_resource_pf_product_marketing_text_bottom_arrow = 2131234970;
        public static int src_widget_components_resource_pf_product_marketing_text_top_arrow = 2131234971;
        public static int src_widget_components_resource_pf_product_product_detail_left_mask = 2131234972;
        public static int src_widget_components_resource_pf_product_product_detail_right_mask = 2131234973;
        public static int src_widget_components_resource_pf_product_service_name_icon = 2131234974;
        public static int src_widget_components_resource_pr_product_product_detail_package = 2131234975;
        public static int src_widget_components_resource_product_attribut_close = 2131234976;
        public static int src_widget_components_resource_product_attribut_close_dark = 2131234977;
        public static int src_widget_components_resource_product_attribute_add = 2131234978;
        public static int src_widget_components_resource_product_attribute_change_big = 2131234979;
        public static int src_widget_components_resource_product_attribute_sub = 2131234980;
        public static int src_widget_components_resource_product_delivery_selected = 2131234981;
        public static int src_widget_components_resource_product_delivery_unselected = 2131234982;
        public static int src_widget_components_resource_product_delivery_unselected_dark = 2131234983;
        public static int src_widget_components_resource_product_detail_content_video_icon = 2131234984;
        public static int src_widget_components_resource_product_detail_goback_android = 2131234985;
        public static int src_widget_components_resource_product_detail_member_lock = 2131234986;
        public static int src_widget_components_resource_product_detail_member_more = 2131234987;
        public static int src_widget_components_resource_product_detail_more_mark = 2131234988;
        public static int src_widget_components_resource_product_detail_more_mark_dark = 2131234989;
        public static int src_widget_components_resource_product_detail_nav_search = 2131234990;
        public static int src_widget_components_resource_product_detail_nav_search_dark = 2131234991;
        public static int src_widget_components_resource_product_detail_package_close = 2131234992;
        public static int src_widget_components_resource_product_detail_package_open = 2131234993;
        public static int src_widget_components_resource_product_detail_preview_background = 2131234994;
        public static int src_widget_components_resource_product_detail_preview_close = 2131234995;
        public static int src_widget_components_resource_product_detail_preview_pause = 2131234996;
        public static int src_widget_components_resource_product_detail_preview_play = 2131234997;
        public static int src_widget_components_resource_product_detail_price_view_coupon = 2131234998;
        public static int src_widget_components_resource_product_detail_price_view_coupon_dark = 2131234999;
        public static int src_widget_components_resource_product_detail_price_view_coupon_label_v2 = 2131235000;
        public static int src_widget_components_resource_product_detail_price_view_coupon_label_v2_dark = 2131235001;
        public static int src_widget_components_resource_product_detail_price_view_coupon_left_bg = 2131235002;
        public static int src_widget_components_resource_product_detail_price_view_coupon_left_v2 = 2131235003;
        public static int src_widget_components_resource_product_detail_price_view_coupon_left_v2_dark = 2131235004;
        public static int src_widget_components_resource_product_detail_price_view_coupon_v2 = 2131235005;
        public static int src_widget_components_resource_product_detail_price_view_coupon_v2_dark = 2131235006;
        public static int src_widget_components_resource_product_detail_service_introduction_icon = 2131235007;
        public static int src_widget_components_resource_product_detail_under_image = 2131235008;
        public static int src_widget_components_resource_product_floor_nav_list = 2131235009;
        public static int src_widget_components_resource_product_floor_nav_list_dark = 2131235010;
        public static int src_widget_components_resource_product_gift_preview_image = 2131235011;
        public static int src_widget_components_resource_product_live_preview_arrow = 2131235012;
        public static int src_widget_components_resource_product_live_preview_close = 2131235013;
        public static int src_widget_components_resource_product_media_list_dialog_close = 2131235014;
        public static int src_widget_components_resource_product_mute = 2131235015;
        public static int src_widget_components_resource_product_oppo_logo = 2131235016;
        public static int src_widget_components_resource_product_pricing_arrow = 2131235017;
        public static int src_widget_components_resource_product_pricing_color_left = 2131235018;
        public static int src_widget_components_resource_product_pricing_color_right = 2131235019;
        public static int src_widget_components_resource_product_service_arrow_right = 2131235020;
        public static int src_widget_components_resource_product_showcase_evaluate = 2131235021;
        public static int src_widget_components_resource_product_tips_info = 2131235022;
        public static int src_widget_components_resource_product_tips_info_dark = 2131235023;
        public static int src_widget_components_resource_product_unmute = 2131235024;
        public static int src_widget_components_resource_red_arrow_right_small = 2131235025;
        public static int src_widget_components_resource_sold_out = 2131235026;
        public static int src_widget_components_resource_star = 2131235027;
        public static int store_cta_logo = 2131235030;
        public static int store_festival_launcher = 2131235031;
        public static int store_festival_launcher_logo = 2131235032;
        public static int store_launcher = 2131235034;

        private drawable() {
        }
    }

    public static final class id {
        public static int base_toolbar_layout = 2131427638;
        public static int base_toolbar_layout_webview = 2131427639;
        public static int bottom_line = 2131427685;
        public static int dialog_close = 2131428289;
        public static int divider_line = 2131428338;
        public static int hot_word_foreground = 2131428820;
        public static int hot_word_rv = 2131428821;
        public static int hot_word_rv_parent = 2131428822;
        public static int id_main_title = 2131428848;
        public static int iv_message_view = 2131429091;
        public static int iv_message_view_tips = 2131429092;
        public static int main_search_icon_view = 2131429424;
        public static int main_search_layout = 2131429425;
        public static int main_search_linearLayout = 2131429426;
        public static int notify_open = 2131429620;
        public static int tab = 2131430867;
        public static int tb = 2131430923;
        public static int toolbar_custom_ic_left = 2131431010;
        public static int toolbar_custom_ic_right = 2131431011;
        public static int web_brower_back = 2131431684;
        public static int web_brower_back_titel = 2131431685;
        public static int web_brower_bg = 2131431686;
        public static int web_brower_bg_out = 2131431687;
        public static int web_brower_center_tab = 2131431688;
        public static int web_brower_right_icon = 2131431689;
        public static int web_brower_right_sign_icon = 2131431690;
        public static int web_brower_right_text = 2131431691;
        public static int ad_button = 2131427502;
        public static int ad_layout = 2131427504;
        public static int ad_layout_animation = 2131427505;
        public static int ad_text = 2131427506;
        public static int ad_text_animation = 2131427507;
        public static int ad_tips_tv = 2131427508;
        public static int cart = 2131427834;
        public static int category = 2131427840;
        public static int community = 2131428046;
        public static int home = 2131428752;
        public static int lottie_anim = 2131429384;
        public static int main_bottom_tab = 2131429406;
        public static int main_left_tab = 2131429416;
        public static int main_root = 2131429423;
        public static int my = 2131429544;
        public static int preview_lottie = 2131430081;
        public static int realtabcontent = 2131430241;
        public static int root_layout = 2131430407;
        public static int service = 2131430672;
        public static int splash_count_down = 2131430772;
        public static int splash_img_view = 2131430773;
        public static int splash_logo_view = 2131430775;
        public static int splash_root_layout = 2131430776;
        public static int splash_video_view = 2131430777;
        public static int tab_item_red_dot_small = 2131430875;
        public static int text_tab = 2131430946;

        private id() {
        }
    }

    public static final class layout {
        public static int dialog_notify = 2131625528;
        public static int init_layout = 2131625529;
        public static int main_tool_bar_layout = 2131625530;
        public static int main_activity_layout = 2131624358;
        public static int main_preview_announce_dialog_layout = 2131624365;
        public static int main_tabbar_item_layout = 2131624366;
        public static int main_toolbar_title_view = 2131624367;
        public static int splash_layout = 2131625383;

        private layout() {
        }
    }

    public static final class menu {
        public static int main_navigation_community_label = 2131755014;
        public static int main_navigation_label = 2131755015;

        private menu() {
        }
    }

    public static final class string {
        public static int statistics_home_left_top_ad = 2132020427;
        public static int statistics_home_right_top_ad = 2132020432;
        public static int statistics_homepage_push_guide = 2132020433;
        public static int statistics_push_dialog_close = 2132020466;
        public static int statistics_push_dialog_open = 2132020467;
        public static int load_end = 2132018391;
        public static int oppostore_no_enough_space = 2132018878;
        public static int srl_footer_nothing = 2132020392;
        public static int unified_no_more_data_tip = 2132020832;
        public static int uninstall_action_retain_info = 2132020833;

        private string() {
        }
    }

    public static final class style {
        public static int NX_Theme_Override_Base = 2132083359;
        public static int NX_Theme_Theme1_Green = 2132083369;
        public static int NX_Theme_Theme1_Red = 2132083372;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] test = {2130968647, 2130968666, 2130970769, 2130971320};
        public static int test_NXcolorPrimaryColor = 0;
        public static int test_NXcolorTintLightNormal = 1;
        public static int test_nxColorSpecialColor = 2;
        public static int test_nxVerifyNumber = 3;

        private styleable() {
        }
    }
}
