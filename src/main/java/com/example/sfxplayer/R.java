package com.example.sfxplayer;

public final class R {
    private R() {}

    public static final class attr {
        public static int scale_size = 2130971635;
        public static int scroll_direction = 2130971645;

        private attr() {}
    }

    public static final class color {
        public static int black = 2131100754;
        public static int mask_color = 2131102826;
        public static int purple_200 = 2131104906;
        public static int purple_500 = 2131104907;
        public static int purple_700 = 2131104908;
        public static int secondary_black = 2131104943;
        public static int teal_200 = 2131105037;
        public static int teal_700 = 2131105038;
        public static int transparent = 2131105067;
        public static int white = 2131105195;
        private color() {}
    }

    public static final class dimen {
        public static int mask_size = 2131169132;
        private dimen() {}
    }

    public static final class drawable {
        public static int gradient_bottom = 2131232638;
        public static int ic_launcher_background = 2131232691;
        public static int ic_launcher_foreground = 2131232692;
        public static int icon_replay = 2131232805;
        private drawable() {}
    }

    public static final class id {
        public static int background_video = 2131427619;
        public static int cover_img_view = 2131428167;
        public static int foreground_video = 2131428659;
        public static int left_to_right = 2131429206;
        public static int mask = 2131429430;
        public static int replay_container = 2131430311;
        public static int replay_view = 2131430312;
        public static int right_to_left = 2131430368;
        private id() {}
    }

    public static final class layout {
        public static int h_mask = 2131624305;
        public static int sfx_layout = 2131625381;
        public static int v_mask = 2131625475;
        public static int video_temp = 2131625483;
        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131820544;
        public static int ic_launcher_round = 2131820545;
        private mipmap() {}
    }

    public static final class string {
        public static int replay = 2132019972;
        private string() {}
    }

    public static final class styleable {
        public static int[] SensorLayout = {
            2130971635, 2130971645
        };
        public static int SensorLayout_scale_size = 0;
        public static int SensorLayout_scroll_direction = 1;
        private styleable() {}
    }
}
