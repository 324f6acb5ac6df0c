package com.heytap.store.usercenter;

public final class R {
    private R() {}

    public static final class color {
        public static int pf_user_second_asking_dialog_bg = 2131104795;
        private color() {}
    }
    public static final class string {
        public static int pf_user_login_error_frenquently = 2132019353;
        public static int pf_user_login_error_normal = 2132019354;
        public static int pf_user_privacy_policy_Content3 = 2132019355;
        public static int pf_user_privacy_policy_child_content = 2132019356;
        public static int pf_user_privacy_policy_child_title = 2132019357;
        public static int pf_user_privacy_policy_continue = 2132019358;
        public static int pf_user_privacy_policy_exit = 2132019359;

        private string() {}
    }
}
