package com.heytap.store.platform.trackdomestic;

public final class R {
    private R() {
    }

    public static final class id {
        public static int sensors_analytics_debug_mode_cancel = 2131430646;
        public static int sensors_analytics_debug_mode_message = 2131430647;
        public static int sensors_analytics_debug_mode_only = 2131430648;
        public static int sensors_analytics_debug_mode_title = 2131430649;
        public static int sensors_analytics_debug_mode_track = 2131430650;
        public static int sensors_analytics_loading = 2131430651;
        public static int sensors_analytics_pairing_code = 2131430652;
        public static int sensors_analytics_rotate_layout = 2131430653;
        public static int sensors_analytics_tag_view_activity = 2131430654;
        public static int sensors_analytics_tag_view_exposure_key = 2131430655;
        public static int sensors_analytics_tag_view_fragment_name = 2131430656;
        public static int sensors_analytics_tag_view_fragment_name2 = 2131430657;
        public static int sensors_analytics_tag_view_id = 2131430658;
        public static int sensors_analytics_tag_view_ignored = 2131430659;
        public static int sensors_analytics_tag_view_keyboard = 2131430660;
        public static int sensors_analytics_tag_view_onclick_timestamp = 2131430661;
        public static int sensors_analytics_tag_view_properties = 2131430662;
        public static int sensors_analytics_tag_view_rn_key = 2131430663;
        public static int sensors_analytics_tag_view_value = 2131430664;
        public static int sensors_analytics_tag_view_webview = 2131430665;
        public static int sensors_analytics_tag_view_webview_visual = 2131430666;
        public static int sensors_analytics_verification_code_title = 2131430667;
        public static int sensorsdata_analytics_loading_image1 = 2131430668;
        public static int sensorsdata_analytics_loading_image2 = 2131430669;
        public static int sensorsdata_analytics_loading_image3 = 2131430670;
        public static int sensorsdata_analytics_loading_image4 = 2131430671;

        private id() {
        }
    }

    public static final class layout {
        public static int sensors_analytics_debug_mode_dialog_content = 2131625376;
        public static int sensors_analytics_dialog_loading = 2131625377;
        public static int sensors_analytics_verification_code = 2131625378;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2132017493;
        public static int sensors_analytics_ad_channel = 2132020083;
        public static int sensors_analytics_ad_create_link_callback_missing = 2132020084;
        public static int sensors_analytics_ad_create_link_channel_name_missing = 2132020085;
        public static int sensors_analytics_ad_create_link_common_redirect_url_missing = 2132020086;
        public static int sensors_analytics_ad_create_link_custom_url_error = 2132020087;
        public static int sensors_analytics_ad_create_link_no_network = 2132020088;
        public static int sensors_analytics_ad_create_link_response_data_error = 2132020089;
        public static int sensors_analytics_ad_create_link_success = 2132020090;
        public static int sensors_analytics_ad_create_link_template_id_missing = 2132020091;
        public static int sensors_analytics_ad_create_link_token_missing = 2132020092;
        public static int sensors_analytics_ad_dialog_activate = 2132020093;
        public static int sensors_analytics_ad_dialog_cancel = 2132020094;
        public static int sensors_analytics_ad_dialog_content = 2132020095;
        public static int sensors_analytics_ad_dialog_ok = 2132020096;
        public static int sensors_analytics_ad_dialog_starting = 2132020097;
        public static int sensors_analytics_ad_dialog_title = 2132020098;
        public static int sensors_analytics_ad_error_debug_fail_content = 2132020099;
        public static int sensors_analytics_ad_error_debug_fail_title = 2132020100;
        public static int sensors_analytics_ad_error_network = 2132020101;
        public static int sensors_analytics_ad_error_project = 2132020102;
        public static int sensors_analytics_ad_error_request = 2132020103;
        public static int sensors_analytics_ad_error_retry = 2132020104;
        public static int sensors_analytics_ad_error_url = 2132020105;
        public static int sensors_analytics_ad_error_whitelist = 2132020106;
        public static int sensors_analytics_ad_listener = 2132020107;
        public static int sensors_analytics_ad_whitelist_platform_error = 2132020108;
        public static int sensors_analytics_ad_whitelist_project_error = 2132020109;
        public static int sensors_analytics_ad_whitelist_request_falied = 2132020110;
        public static int sensors_analytics_ad_whitelist_request_success = 2132020111;
        public static int sensors_analytics_common_cancel = 2132020112;
        public static int sensors_analytics_common_continue = 2132020113;
        public static int sensors_analytics_common_no = 2132020114;
        public static int sensors_analytics_common_ok = 2132020115;
        public static int sensors_analytics_common_title = 2132020116;
        public static int sensors_analytics_debug_and_track = 2132020117;
        public static int sensors_analytics_debug_name_default = 2132020118;
        public static int sensors_analytics_debug_name_only = 2132020119;
        public static int sensors_analytics_debug_name_track = 2132020120;
        public static int sensors_analytics_debug_only = 2132020121;
        public static int sensors_analytics_debug_tip_off = 2132020122;
        public static int sensors_analytics_debug_tip_only = 2132020123;
        public static int sensors_analytics_debug_tip_track = 2132020124;
        public static int sensors_analytics_debug_view_title = 2132020125;
        public static int sensors_analytics_encrypt_disable = 2132020126;
        public static int sensors_analytics_encrypt_fail = 2132020127;
        public static int sensors_analytics_encrypt_key_null = 2132020128;
        public static int sensors_analytics_encrypt_pass = 2132020129;
        public static int sensors_analytics_encrypt_sdk_fail = 2132020130;
        public static int sensors_analytics_encrypt_verify_fail_type = 2132020131;
        public static int sensors_analytics_encrypt_verify_fail_version = 2132020132;
        public static int sensors_analytics_heatmap = 2132020133;
        public static int sensors_analytics_heatmap_dialog_error = 2132020134;
        public static int sensors_analytics_heatmap_mobile_name = 2132020135;
        public static int sensors_analytics_heatmap_network_fail = 2132020136;
        public static int sensors_analytics_heatmap_sdk_fail = 2132020137;
        public static int sensors_analytics_heatmap_wifi_name = 2132020138;
        public static int sensors_analytics_popwindow_fail = 2132020139;
        public static int sensors_analytics_remote_config = 2132020140;
        public static int sensors_analytics_remote_fail = 2132020141;
        public static int sensors_analytics_remote_other_error = 2132020142;
        public static int sensors_analytics_remote_succeed = 2132020143;
        public static int sensors_analytics_remote_tip_error_appid = 2132020144;
        public static int sensors_analytics_remote_tip_error_disable_network = 2132020145;
        public static int sensors_analytics_remote_tip_error_disable_remote = 2132020146;
        public static int sensors_analytics_remote_tip_error_network = 2132020147;
        public static int sensors_analytics_remote_tip_error_os = 2132020148;
        public static int sensors_analytics_remote_tip_error_project = 2132020149;
        public static int sensors_analytics_remote_tip_error_qrcode = 2132020150;
        public static int sensors_analytics_remote_version_error = 2132020151;
        public static int sensors_analytics_remote_version_tip = 2132020152;
        public static int sensors_analytics_visual = 2132020153;
        public static int sensors_analytics_visual_appid_error = 2132020154;
        public static int sensors_analytics_visual_cache_error = 2132020155;
        public static int sensors_analytics_visual_cache_no_property_error = 2132020156;
        public static int sensors_analytics_visual_code_loading = 2132020157;
        public static int sensors_analytics_visual_code_title = 2132020158;
        public static int sensors_analytics_visual_config_error = 2132020159;
        public static int sensors_analytics_visual_dialog_error = 2132020160;
        public static int sensors_analytics_visual_event_error = 2132020161;
        public static int sensors_analytics_visual_getProperty_error = 2132020162;
        public static int sensors_analytics_visual_heatmap_sdk_fail = 2132020163;
        public static int sensors_analytics_visual_mobile_name = 2132020164;
        public static int sensors_analytics_visual_network_fail = 2132020165;
        public static int sensors_analytics_visual_other_error = 2132020166;
        public static int sensors_analytics_visual_parseProperty_error = 2132020167;
        public static int sensors_analytics_visual_property_error = 2132020168;
        public static int sensors_analytics_visual_property_switch_error = 2132020169;
        public static int sensors_analytics_visual_regex_error = 2132020170;
        public static int sensors_analytics_visual_sa_flutter_error = 2132020171;
        public static int sensors_analytics_visual_sa_h5 = 2132020172;
        public static int sensors_analytics_visual_sa_h5_error = 2132020173;
        public static int sensors_analytics_visual_sa_h5_error_link = 2132020174;
        public static int sensors_analytics_visual_sdk_fail = 2132020175;
        public static int sensors_analytics_visual_switch_error = 2132020176;
        public static int sensors_analytics_visual_wifi_name = 2132020177;

        private string() {
        }
    }
}
