package com.oppo.store.util;

public final class R {
    private R() {
    }

    public static final class color {
        public static int C22 = 2131099688;
        public static int base_white_card_background = 2131100743;
        public static int black = 2131100754;
        public static int action_bar_color_v60 = 2131100680;
        public static int near_bottom_dialog_confirm_btn_color = 2131103042;
        public static int util_privacy_policy_dialog_exit_color = 2131105157;
        public static int util_privacy_policy_dialog_shadow_end_color = 2131105158;

        private color() {
        }
    }

    public static final class dimen {
        public static int privacy_policy_dialog_link_margin_top = 2131171019;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int icon_watermark = 2131235241;
        public static int dialog_privacy_policy_bg = 2131232519;
        public static int icon_cta_list_item_member = 2131232778;
        public static int icon_cta_list_item_newcomer = 2131232779;
        public static int icon_cta_list_item_official = 2131232780;
        public static int main_search_2_bg = 2131232868;
        public static int main_search_bg_dark = 2131232870;
        public static int main_search_icon = 2131232871;
        public static int right_sign_icon = 2131234690;
        public static int util_dialog_privacy_policy_positive_btn_bg = 2131235180;
        public static int util_privacy_policy_dialog_shadow = 2131235181;

        private drawable() {
        }
    }

    public static final class id {
        public static int net_asking_cl = 2131431792;
        public static int net_asking_title = 2131431793;
        public static int tb = 2131430923;
        public static int tv_dialog_message = 2131431794;
        public static int bottom_btn_layout = 2131427680;
        public static int btn_agree = 2131427724;
        public static int btn_no_agree = 2131427754;
        public static int content_layout = 2131428093;
        public static int cta_app_name = 2131428191;
        public static int cta_content = 2131428192;
        public static int cta_link = 2131428193;
        public static int cta_official = 2131428194;
        public static int cta_welcome = 2131428195;
        public static int net_asking_message = 2131429579;
        public static int net_asking_negative = 2131429580;
        public static int net_asking_positive = 2131429581;
        public static int scroll_text = 2131430487;
        public static int splash_logo = 2131430774;
        public static int util_net_ask_emoji = 2131431551;

        private id() {
        }
    }

    public static final class layout {
        public static int dialog_net = 2131625534;
        public static int dialog_privacy_policy_alert = 2131625535;
        public static int tool_bar_layout = 2131625390;
        public static int toolbar_title_view = 2131625391;
        public static int dialog_net_asking = 2131624249;
        public static int store_big_full_page_cta = 2131625386;
        public static int store_full_page_cta = 2131625387;

        private layout() {
        }
    }

    public static final class string {
        public static int permission_dialog_cancel = 2132018961;
        public static int permission_dialog_goto = 2132018962;
        public static int permission_dialog_title = 2132018964;
        public static int privacy_policy_Content_10 = 2132021151;
        public static int privacy_policy_Content_low_10 = 2132021152;
        public static int understood = 2132020831;
        public static int after_tomorrow_month_day_hour_minute = 2132017483;
        public static int after_year_month_day_hour_minute = 2132017484;
        public static int appbar_scale_behavior2 = 2132017495;
        public static int ask_browse_dialog_botton = 2132017510;
        public static int ask_browse_dialog_content = 2132017511;
        public static int ask_browse_dialog_title = 2132017512;
        public static int before_permission_ask_tips = 2132017568;
        public static int before_permission_calender = 2132017569;
        public static int before_permission_camera = 2132017570;
        public static int before_permission_location = 2132017571;
        public static int before_permission_record = 2132017572;
        public static int before_permission_storage = 2132017573;
        public static int channel_description1 = 2132017644;
        public static int channel_description2 = 2132017645;
        public static int channel_description3 = 2132017646;
        public static int channel_description4 = 2132017647;
        public static int channel_description5 = 2132017648;
        public static int channel_description6 = 2132017649;
        public static int channel_name1 = 2132017650;
        public static int channel_name2 = 2132017651;
        public static int channel_name3 = 2132017652;
        public static int channel_name4 = 2132017653;
        public static int channel_name5 = 2132017654;
        public static int channel_name6 = 2132017655;
        public static int channel_store_1 = 2132017656;
        public static int common_properties_key = 2132017761;
        public static int copy_success = 2132017804;
        public static int cta_list_item_member_message = 2132017908;
        public static int cta_list_item_member_title = 2132017909;
        public static int cta_list_item_newcomer_message = 2132017910;
        public static int cta_list_item_newcomer_title = 2132017911;
        public static int cta_list_item_official_message = 2132017912;
        public static int cta_list_item_official_title = 2132017913;
        public static int days_ago = 2132017922;
        public static int dialog_notify_permission_content = 2132017975;
        public static int do_not_intercept_tag = 2132017996;
        public static int download_permission_toast = 2132017999;
        public static int exit_browse_dialog_botton = 2132018142;
        public static int exit_browse_dialog_content = 2132018143;
        public static int exit_browse_dialog_exit = 2132018144;
        public static int exit_browse_dialog_title = 2132018145;
        public static int exposure_data_key = 2132018209;
        public static int gps_location_dialog_context = 2132018277;
        public static int hour_minute = 2132018299;
        public static int hours_ago = 2132018300;
        public static int live_watch_str = 2132018390;
        public static int minute_second = 2132018566;
        public static int minutes_ago = 2132018567;
        public static int need_perssion_dialog_allow = 2132018660;
        public static int need_perssion_dialog_allow1 = 2132018661;
        public static int need_perssion_dialog_refuse = 2132018662;
        public static int one_plus = 2132018864;
        public static int oppo = 2132018877;
        public static int people_uint = 2132018956;
        public static int permission_calendar_dialog_context = 2132018959;
        public static int permission_camera_content = 2132018960;
        public static int permission_location_dialog_context = 2132018966;
        public static int permission_phone_state_dialog_content = 2132018967;
        public static int permission_read_and_write_content = 2132018968;
        public static int permission_service_location_dialog_content = 2132018969;
        public static int privacy_bg_net_dialog_cancel = 2132019814;
        public static int privacy_bg_net_dialog_come_in = 2132019815;
        public static int privacy_policy_Content1 = 2132019816;
        public static int privacy_policy_Content3 = 2132019817;
        public static int privacy_policy_Content_new = 2132019818;
        public static int privacy_policy_agree = 2132019819;
        public static int privacy_policy_agree_link = 2132019820;
        public static int privacy_policy_content_no_link = 2132019821;
        public static int privacy_policy_continue = 2132019822;
        public static int privacy_policy_dialog_title = 2132019823;
        public static int privacy_policy_exit = 2132019824;
        public static int privacy_policy_exit_app = 2132019825;
        public static int privacy_policy_statement = 2132019826;
        public static int realme = 2132019897;
        public static int service_location_toast = 2132020182;
        public static int service_search_tips = 2132020261;
        public static int share_str = 2132020357;
        public static int statistics_banner = 2132020418;
        public static int statistics_bottom_mid_ad = 2132020419;
        public static int statistics_data_is_empty = 2132020420;
        public static int statistics_desk_shortcut = 2132020421;
        public static int statistics_dialog_give_up_payment = 2132020422;
        public static int statistics_dialog_give_up_payment_leave = 2132020423;
        public static int statistics_dialog_order_timeout = 2132020424;
        public static int statistics_has_data = 2132020425;
        public static int statistics_home_default_tab_name = 2132020426;
        public static int statistics_home_left_top_ad = 2132020427;
        public static int statistics_home_not_login_guide = 2132020428;
        public static int statistics_home_not_login_guide_click = 2132020429;
        public static int statistics_home_not_registered_guide = 2132020430;
        public static int statistics_home_not_registered_guide_click = 2132020431;
        public static int statistics_home_right_top_ad = 2132020432;
        public static int statistics_homepage_push_guide = 2132020433;
        public static int statistics_interstitial_ad = 2132020434;
        public static int statistics_interstitial_ad_closed = 2132020435;
        public static int statistics_latest_news_service = 2132020436;
        public static int statistics_material_style_img = 2132020437;
        public static int statistics_material_style_sfx = 2132020438;
        public static int statistics_material_style_video = 2132020439;
        public static int statistics_message_page_push_guide = 2132020440;
        public static int statistics_message_push_open = 2132020441;
        public static int statistics_module_cart_page = 2132020442;
        public static int statistics_module_category_page = 2132020444;
        public static int statistics_module_home_page = 2132020446;
        public static int statistics_module_message_page = 2132020447;
        public static int statistics_module_own_page = 2132020448;
        public static int statistics_module_search_page = 2132020449;
        public static int statistics_module_service_page = 2132020450;
        public static int statistics_my_order_ad = 2132020451;
        public static int statistics_my_services = 2132020452;
        public static int statistics_nav_icon = 2132020453;
        public static int statistics_new_user_interstitial_ad = 2132020454;
        public static int statistics_newcomer_benefits = 2132020455;
        public static int statistics_news = 2132020456;
        public static int statistics_official_service = 2132020457;
        public static int statistics_open_ad = 2132020458;
        public static int statistics_open_app_source_icon = 2132020459;
        public static int statistics_open_app_source_link = 2132020460;
        public static int statistics_parallax_banner = 2132020461;
        public static int statistics_pay_success_banner = 2132020462;
        public static int statistics_pay_success_detail = 2132020463;
        public static int statistics_pay_success_finish = 2132020464;
        public static int statistics_pay_success_go_home = 2132020465;
        public static int statistics_push_dialog_close = 2132020466;
        public static int statistics_push_dialog_open = 2132020467;
        public static int statistics_screen_style_full = 2132020468;
        public static int statistics_screen_style_normal = 2132020469;
        public static int statistics_search_empty_of_module = 2132020470;
        public static int statistics_search_has_product = 2132020471;
        public static int statistics_search_hot = 2132020472;
        public static int statistics_search_hot_word = 2132020473;
        public static int statistics_search_jupm_webview = 2132020474;
        public static int statistics_search_not_product = 2132020475;
        public static int statistics_search_recently_viewed = 2132020476;
        public static int statistics_search_result_view_of_grid = 2132020477;
        public static int statistics_search_result_view_of_linear = 2132020478;
        public static int statistics_search_results_key = 2132020479;
        public static int statistics_search_results_of_jump = 2132020480;
        public static int statistics_search_results_of_product = 2132020481;
        public static int statistics_search_source_of_active = 2132020482;
        public static int statistics_search_source_of_history = 2132020483;
        public static int statistics_search_source_of_hot = 2132020484;
        public static int statistics_search_source_of_quick = 2132020485;
        public static int statistics_search_source_of_word = 2132020486;
        public static int statistics_serivce_activate_eic_card = 2132020487;
        public static int statistics_serivce_copy_imei = 2132020488;
        public static int statistics_share_click = 2132020489;
        public static int statistics_share_floatlayer_click = 2132020490;
        public static int statistics_share_mini_programs = 2132020491;
        public static int statistics_share_qq = 2132020492;
        public static int statistics_share_result = 2132020493;
        public static int statistics_share_wb = 2132020494;
        public static int statistics_share_wx = 2132020495;
        public static int statistics_share_wx_friends = 2132020496;
        public static int statistics_share_zone = 2132020497;
        public static int statistics_storeapp_page_source_background = 2132020498;
        public static int statistics_storeapp_page_source_category_click = 2132020500;
        public static int statistics_storeapp_page_source_click = 2132020501;
        public static int statistics_storeapp_page_source_home_click = 2132020502;
        public static int statistics_storeapp_page_source_launch = 2132020503;
        public static int statistics_storeapp_page_source_link = 2132020504;
        public static int statistics_storeapp_page_source_own_click = 2132020506;
        public static int statistics_suspension_ad = 2132020509;
        public static int statistics_suspension_ad_close = 2132020510;
        public static int statistics_top_right_corner_icon = 2132020511;
        public static int statistics_user_birthday_ad = 2132020512;
        public static int today = 2132020625;
        public static int tomorrow_hour_minute = 2132020628;
        public static int util_dialog_net_ask_double_persuade_to_stay_msg = 2132021020;
        public static int util_dialog_net_ask_double_persuade_to_stay_negative_text = 2132021021;
        public static int util_dialog_net_ask_double_persuade_to_stay_positive_text = 2132021022;
        public static int util_init_bg_net_msg = 2132021023;
        public static int util_init_bg_net_msg2 = 2132021024;
        public static int util_init_remind = 2132021025;
        public static int util_init_remind_content = 2132021026;
        public static int view_pager_no_intercept_key = 2132021049;
        public static int warning_no_internet = 2132021083;
        public static int welcome_to_heytap_store = 2132021123;
        public static int welcome_to_heytap_store_format = 2132021124;
        public static int yesterday = 2132021145;

        private string() {
        }
    }

    public static final class style {
        public static int exit_cast_activity_style = 2132085271;
        public static int exit_cast_activity_style1 = 2132085272;
        public static int privacy_style = 2132085369;

        private style() {
        }
    }
}
