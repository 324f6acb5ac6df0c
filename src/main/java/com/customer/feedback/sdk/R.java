package com.customer.feedback.sdk;

public final class R {
    private R() {}

    public static final class color {
        public static int black_color = 2131100773;
        public static int feedback_dialog_bg_night = 2131102387;
        public static int feedback_dialog_separator_line_light = 2131102388;
        public static int feedback_dialog_separator_line_night = 2131102389;
        public static int feedback_green = 2131102390;
        public static int feedback_light_hint_color = 2131102391;
        public static int feedback_night_bg_color = 2131102392;
        public static int feedback_night_hint_color = 2131102393;
        public static int loading_dialog_text = 2131102482;
        public static int loading_dialog_text_night = 2131102483;
        public static int theme_color_oneplus = 2131105049;
        public static int theme_color_oppo = 2131105050;
        public static int theme_color_realme = 2131105051;

        private color() {}
    }

    public static final class drawable {
        public static int fb_anim = 2131232615;
        public static int fb_anim_dark = 2131232616;
        public static int fb_dialog_bg_light = 2131232617;
        public static int fb_dialog_bg_night = 2131232618;
        public static int fb_light_ic_back = 2131232619;
        public static int fb_light_no_network = 2131232620;
        public static int fb_loading = 2131232621;
        public static int fb_loading_dark = 2131232622;
        public static int fb_night_ic_back = 2131232623;
        public static int fb_night_no_network = 2131232624;
        public static int fb_no_network_light = 2131232625;
        public static int fb_no_network_night = 2131232626;
        public static int fb_op_loading = 2131232627;
        public static int fb_op_loading_anim = 2131232628;
        public static int fb_op_loading_anim_dark = 2131232629;
        public static int fb_op_loading_dark = 2131232630;
        public static int fb_rm_loading = 2131232631;
        public static int fb_rm_loading_anim = 2131232632;
        public static int fb_rm_loading_anim_dark = 2131232633;
        public static int fb_rm_loading_dark = 2131232634;

        private drawable() {}
    }

    public static final class id {
        public static int container = 2131428075;
        public static int containerview = 2131428083;
        public static int dialog_separator = 2131428314;
        public static int error_rl = 2131428446;
        public static int feedback_title = 2131428538;
        public static int iv_back = 2131429011;
        public static int iv_back_container = 2131429012;
        public static int iv_no_network = 2131429095;
        public static int pb_loading = 2131429803;
        public static int rl_bg = 2131430372;
        public static int rl_loading = 2131430382;
        public static int tv_content = 2131431184;
        public static int tv_error_header = 2131431229;
        public static int tv_hint = 2131431259;
        public static int tv_loading = 2131431300;
        public static int tv_negative = 2131431347;
        public static int tv_positive = 2131431373;
        public static int tv_title = 2131431452;

        private id() {}
    }

    public static final class layout {
        public static int feedback_activity = 2131624276;
        public static int feedback_alert_dialog = 2131624277;
        public static int feedback_error_view = 2131624278;
        public static int feedback_loading_view = 2131624279;
        public static int feedback_title = 2131624280;

        private layout() {}
    }

    public static final class string {
        public static int caesura_sign = 2132017600;
        public static int color_runtime_read_external_storage = 2132017737;
        public static int color_runtime_read_phone_state = 2132017738;
        public static int color_runtime_sslverify_cancel = 2132017745;
        public static int color_runtime_sslverify_continue = 2132017746;
        public static int color_runtime_sslverify_msg = 2132017747;
        public static int color_runtime_sslverify_title = 2132017748;
        public static int color_runtime_warning_dialog_cancel = 2132017752;
        public static int color_runtime_warning_dialog_disc = 2132017753;
        public static int color_runtime_warning_dialog_ok = 2132017754;
        public static int color_runtime_warning_dialog_title = 2132017755;
        public static int fb_start_loading = 2132018219;
        public static int feedback_app_name = 2132018221;
        public static int mobile_and_wlan_network_not_connect_str = 2132018569;
        public static int no_network_connect_str = 2132018699;
        public static int no_network_remind = 2132018701;
        public static int user_network_remind_info = 2132020956;

        private string() {}
    }

    public static final class style {
        public static int Feedback_alert_dialog = 2132083295;
        public static int Feedback_dialog = 2132083296;
        public static int Feedback_notify_content = 2132083297;
        public static int Feedback_notify_title = 2132083298;
        public static int activity_background = 2132085215;
        public static int progressbarCircle = 2132085370;

        private style() {}
    }
}
