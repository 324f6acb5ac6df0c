package com.heytap.store.paysdk;

public final class R {

    private R() {
    }

    public static final class anim {

        public static int pay_select_slide_in = 2130772270;

        public static int pay_select_slide_out = 2130772271;

        public static int pay_web_close_slide_enter = 2130772272;

        public static int pay_web_close_slide_enter_translate_interpolator = 2130772273;

        public static int pay_web_close_slide_exit = 2130772274;

        public static int pay_web_close_slide_exit_alpha_interpolator = 2130772275;

        public static int pay_web_close_slide_exit_translate_interpolator = 2130772276;

        public static int pay_web_open_slide_alpha_interpolator = 2130772277;

        public static int pay_web_open_slide_enter = 2130772278;

        public static int pay_web_open_slide_exit = 2130772279;

        public static int pay_web_open_slide_exit_translate_interpolator = 2130772280;

        public static int pay_web_open_slide_translate_interpolator = 2130772281;

        private anim() {
        }
    }

    public static final class drawable {

        public static int bg_dialog_round = 2131232186;

        public static int icon_pay_close = 2131232795;

        public static int pay_back_arrow = 2131233677;

        private drawable() {
        }
    }

    public static final class id {

        public static int btn_back = 2131427727;

        public static int btn_close = 2131427733;

        public static int nav_bar = 2131429551;

        public static int payment_web_view = 2131429801;

        public static int tv_album = 2131431146;

        public static int tv_camera = 2131431160;

        public static int tv_cancel = 2131431161;

        public static int tv_title = 2131431452;

        public static int webview_linear = 2131431703;

        private id() {
        }
    }

    public static final class layout {

        public static int activity_heytap_h5_pay = 2131623989;

        public static int activity_payment_webview = 2131623999;

        public static int pay_select_file_dialog = 2131624681;

        private layout() {
        }
    }

    public static final class string {

        public static int no_install_dy = 2132018691;

        public static int no_install_up = 2132018692;

        public static int no_install_up_or_wx = 2132018693;

        public static int no_install_wx = 2132018694;

        public static int ostore_pay_cancel = 2132018883;

        public static int ostore_pay_complete = 2132018884;

        public static int ostore_pay_fail = 2132018885;

        public static int ostore_pay_success = 2132018886;

        private string() {
        }
    }

    public static final class style {

        public static int BasePaymentActivityTheme = 2132083050;

        public static int BottomDialog = 2132083051;

        public static int BottomDialog_Animation = 2132083052;

        private style() {
        }
    }
}
