package com.oppo.community.core.common;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int common_bg_float_post = 2131100923;
        public static int recommend_bg_float_post = 2131104910;
    }

    public static final class drawable {
        private drawable() {}

        public static int common_ic_post = 2131232255;
        public static int common_icon_post_play = 2131232256;
        public static int recommend_ic_post = 2131234681;
    }

    public static final class id {
        private id() {}

        public static int tag_is_added_margin_bottom = 2131430892;
        public static int tag_is_added_margin_top = 2131430893;
        public static int tag_is_added_padding_top = 2131430894;
        public static int tag_last_click_time = 2131430896;
        public static int tag_module_name = 2131430899;
        public static int tag_root_window_insets = 2131430905;
        public static int tag_view_binding = 2131430916;
        public static int tag_window_insets_controller = 2131430918;
    }

    public static final class string {
        private string() {}

        public static int release_part1_key = 2132019960;
        public static int release_part2_key = 2132019961;
        public static int release_part3_key = 2132019962;
        public static int test_part1_key = 2132020568;
        public static int test_part2_key = 2132020569;
        public static int test_part3_key = 2132020570;
    }
}
