package com.heytap.store.business.upgrade.impl;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 0x7f060452;
        private color() {}

        public static int pf_appupgrade_confirm_button_color = 0x7f06118d;
        public static int pf_appupgrade_dialog_bg = 0x7f06118e;
        public static int pf_appupgrade_edittext_color = 0x7f06118f;
        public static int pf_appupgrade_linkurl = 0x7f061190;
    }

    public static final class dimen {
        private dimen() {}

        public static int padding_12 = 0x7f0714bb;
        public static int padding_18 = 0x7f0714d4;
        public static int padding_25 = 0x7f0714e2;
        public static int padding_28 = 0x7f0714e8;
        public static int padding_32 = 0x7f0714ee;
        public static int pf_upgrade_dialog_btn_width = 0x7f0716b2;
    }

    public static final class drawable {
        private drawable() {}

        public static int dialog_net_asking_bg = 0x7f080706;
        public static int upgrade_progress_bg = 0x7f08112b;
        public static int upgrade_progress_start_bg = 0x7f08112c;
        public static int upgrade_red_btn_bg = 0x7f08112d;
    }

    public static final class id {
        private id() {}

        public static int appupgrade_stay_nb_negative = 0x7f0b00f6;
        public static int appupgrade_stay_nb_positive = 0x7f0b00f7;
        public static int appupgrade_stay_tv_content = 0x7f0b00f8;
        public static int appupgrade_stay_tv_title = 0x7f0b00f9;
        public static int bar_upgrade_progress = 0x7f0b012a;
        public static int btn_confirm = 0x7f0b0197;
        public static int fl_appupgrade_stay = 0x7f0b04e2;
        public static int fl_confirm = 0x7f0b04eb;
        public static int scroll_text = 0x7f0b0c57;
        public static int tv_upgrade_progressvbar = 0x7f0b1030;
        public static int txt_exit = 0x7f0b104b;
        public static int txt_statement = 0x7f0b104d;
        public static int txt_title = 0x7f0b104f;
    }

    public static final class layout {
        private layout() {}

        public static int dialog_appupgrade_stay = 0x7f0e0130;
        public static int dialog_upgrade_content_layout = 0x7f0e013e;
    }

    public static final class style {
        public static int NXDefaultBottomSheetDialog = 0x7f150a8b;
        private style() {}

        public static int exit_cast_activity_style = 0x7f150a17;
        public static int pf_appupgrade_ProgressBar_Scale = 0x7f150a38;
    }

    public static final class xml {
        private xml() {}

        public static int oppo_upgrade_file_paths = 0x7f170013;
    }
}
