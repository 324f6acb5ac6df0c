package com.braratra.offlinepkg;

public final class R {
    private R() {}

    public static final class id {

        private id() {}

        public static int btn_clear_offline_pkg = 2131427732;

        public static int btn_req_offline_pkg_info = 2131427769;

        public static int btn_show = 2131427773;

        public static int ll_offline_pkg_Layout = 2131429343;

        public static int switcher_offline_pkg = 2131430866;

        public static int topLayout = 2131431026;

        public static int tv_req_offline_pkg = 2131431420;
    }

    public static final class layout {

        private layout() {}

        public static int activity_offline_test = 2131623995;
    }
}
