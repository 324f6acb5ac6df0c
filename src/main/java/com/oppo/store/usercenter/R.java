package com.oppo.store.usercenter;

public final class R {
    private R() {
    }

    public static final class style {
        private style() {
        }
        public static int ActivityBasicLinearLayout = 2132082691;
    }


    public static final class string{
        public static int activity_login_more_error_sure = 2132017312;
        public static int app_name = 2132017493;
        public static int login = 2132018419;
        public static int login_fail_get_userinfo = 2132018430;
        public static int activity_register_hint_mobile = 2132017344;
        public static int login_password_hint = 2132018436;
        public static int activity_register_mobile_tips = 2132017356;
        public static int activity_register_mobile_empty = 2132017352;
        public static int activity_register_button_send = 2132017340;
        public static int activity_register_button_timer = 2132017341;
        public static int activity_register_button_resend = 2132017339;
        public static int activity_register_label_code = 2132017346;

        public static int login_state_invalidate = 2132018444;
        public static int login_state_invalidate_relogin = 2132018445;

        private string() {}

        public static int error_tips_status_ok = 2132018131;
        public static int error_tips_usual = 2132018133;
        public static int error_tips_status_error = 2132018130;

    }

    public static final class dimen {
        public static int uc_10_dp = 2131171456;
    }

    public static final class id {
        public static int loadingview = 2131431790;
        public static int view = 2131431791;
    }

    public static final class layout {
        public static int rom_login_activity = 2131625533;
    }
}
