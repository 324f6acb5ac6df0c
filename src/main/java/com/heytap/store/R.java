package com.heytap.store;

public final class R {
  private R() {
  }

  public static final class color {
    private color() {
    }

    public static int black = 0x7f060452;

    public static int pay_btn_background_color = 0x7f061172;

    public static int pay_free_interest_bg_color = 0x7f061174;

    public static int pay_group_last = 0x7f061175;

    public static int pay_innerbg_checked = 0x7f061176;

    public static int pay_innerbg_unchecked = 0x7f061177;

    public static int pay_innerbg_unchecked_stroke = 0x7f061178;

    public static int pay_mark_bg_color = 0x7f06117b;

    public static int pay_poundage = 0x7f06117c;

    public static int pay_theme_color = 0x7f061183;

    public static int pf_pay_activity_background = 0x7f061308;

    public static int purple_200 = 0x7f06148a;

    public static int purple_500 = 0x7f06148b;

    public static int purple_700 = 0x7f06148c;

    public static int teal_200 = 0x7f06150d;

    public static int teal_700 = 0x7f06150e;

    public static int white = 0x7f0615ab;
  }

  public static final class drawable {
    private drawable() {
    }

    public static int ic_launcher_background = 0x7f0807b3;

    public static int ic_launcher_foreground = 0x7f0807b4;

    public static int pay_btn_back_home_bg = 0x7f080b91;

    public static int pay_btn_order_bg = 0x7f080b92;

    public static int pay_btn_pay_bg = 0x7f080b93;

    public static int pay_free_mark_bg = 0x7f080b95;

    public static int pay_grey_circle = 0x7f080b96;

    public static int pay_inner_bg = 0x7f080b97;

    public static int pay_list_bg = 0x7f080b98;

    public static int pay_list_bottom_bg = 0x7f080b99;

    public static int pay_list_top_bg = 0x7f080b9a;

    public static int pay_mark_bg = 0x7f080b9b;

    public static int pay_official_mark_bg = 0x7f080b9c;

    public static int pay_red_circle = 0x7f080b9d;

    public static int pay_select_border = 0x7f080b9e;
  }

  public static final class id {
        public static int relative_container = 2131431869;
        public static int constraint_container = 2131431868;
        public static int text_view_sixth = 2131431867;
        public static int text_view_fifth = 2131431866;
        public static int text_view_fourth = 2131431865;
        public static int text_view_third = 2131431864;
        public static int text_view_second = 2131431863;
        public static int text_view_first = 2131431862;
        public static int poundage = 2131431815;
        public static int free_mark = 2131431814;
        public static int detail = 2131428279;
        public static int select = 2131431813;
        public static int official_mark = 2131431812;
        public static int name = 2131429546;
        public static int mark = 2131431811;
        public static int limit = 2131431810;
        public static int inner_list = 2131431809;
        public static int info_mark = 2131431808;
        public static int enable_text = 2131431807;
        public static int cell_layout = 2131431806;
        public static int time = 2131430969;
        public static int price_mart = 2131431805;
        public static int price_end = 2131431804;
        public static int price = 2131430085;
        public static int to_pay_button = 2131431803;
        public static int recyclerView = 2131430287;
        public static int price_layout = 2131431802;
        public static int price_sub_text = 2131431801;
        public static int pay_button_text = 2131431800;
    private id() {
    }

    public static int activity_root_layout = 0x7f0b00ad;

    public static int btn_ok = 0x7f0b01ad;

    public static int cart = 0x7f0b01fa;

    public static int category = 0x7f0b0200;

    public static int content = 0x7f0b02f4;

    public static int fast_dialog_close = 0x7f0b04b6;

    public static int home = 0x7f0b0590;

    public static int horizontal_line = 0x7f0b05cf;

    public static int loading_view = 0x7f0b07fe;

    public static int my = 0x7f0b08a8;

    public static int order_des = 0x7f0b093e;

    public static int order_web_view = 0x7f0b0941;

    public static int pay_ad_image = 0x7f0b0985;

    public static int pay_back_home = 0x7f0b0986;

    public static int pay_btn_sub_text = 0x7f0b0987;

    public static int pay_btn_text = 0x7f0b0988;

    public static int pay_cell_layout = 0x7f0b0989;

    public static int pay_center_layout = 0x7f0b098a;

    public static int pay_enable_txt = 0x7f0b098b;

    public static int pay_finish = 0x7f0b098c;

    public static int pay_fragment = 0x7f0b098d;

    public static int pay_fragment_container = 0x7f0b098e;

    public static int pay_icon = 0x7f0b098f;

    public static int pay_info_mark = 0x7f0b0990;

    public static int pay_inner_list = 0x7f0b0991;

    public static int pay_item_dateail = 0x7f0b0992;

    public static int pay_item_free_mark = 0x7f0b0993;

    public static int pay_item_poundage = 0x7f0b0994;

    public static int pay_limit = 0x7f0b0995;

    public static int pay_mark = 0x7f0b0996;

    public static int pay_name = 0x7f0b0997;

    public static int pay_official_mark = 0x7f0b0998;

    public static int pay_order_details = 0x7f0b0999;

    public static int pay_price = 0x7f0b099a;

    public static int pay_price_cl = 0x7f0b099b;

    public static int pay_price_end = 0x7f0b099c;

    public static int pay_price_mart = 0x7f0b099d;

    public static int pay_recyclerview = 0x7f0b099e;

    public static int pay_root_view = 0x7f0b099f;

    public static int pay_select = 0x7f0b09a0;

    public static int pay_success_cl = 0x7f0b09a1;

    public static int pay_success_icon = 0x7f0b09a2;

    public static int pay_success_text = 0x7f0b09a3;

    public static int pay_time = 0x7f0b09a4;

    public static int pay_toPay = 0x7f0b09a5;

    public static int pay_total_price = 0x7f0b09a6;

    public static int pay_total_price_mark = 0x7f0b09a7;

    public static int pay_web_view = 0x7f0b09a8;

    public static int rlv_info = 0x7f0b0bf5;

    public static int service = 0x7f0b0d10;

    public static int title = 0x7f0b0e44;

    public static int toolbar = 0x7f0b0e5f;
  }

  public static final class layout {
    private layout() {
    }

    public static int activity_pay_success = 0x7f0e003e;

    public static int activity_payments = 0x7f0e0040;

    public static int activity_wxpay_webview = 0x7f0e0051;

    public static int fast_dialog_payments = 0x7f0e0152;

    public static int fast_fragment_payment = 0x7f0e0153;

    public static int fragment_payment = 0x7f0e0166;

    public static int order_detail_dialog = 0x7f0e02df;

    public static int pay_category_item2 = 0x7f0e02e3;

    public static int pay_info_item = 0x7f0e02e4;

    public static int pay_info_pannel = 0x7f0e02e5;

    public static int pay_inner_cell_item = 0x7f0e02e6;
  }

  public static final class menu {
    private menu() {
    }

    public static int main_navigation_label = 0x7f100007;
  }

  public static final class mipmap {
    private mipmap() {
    }

    public static int ic_launcher = 0x7f110000;

    public static int ic_launcher_round = 0x7f110001;

    public static int pay_ic_info = 0x7f11000e;

    public static int pay_icon_dialog_close = 0x7f11000f;

    public static int pay_success = 0x7f110010;
  }

  public static final class string {
    private string() {
    }

    public static int pay_back_home = 0x7f1406e9;

    public static int pay_dialog_content = 0x7f1406f0;

    public static int pay_dialog_negativebutton = 0x7f1406f1;

    public static int pay_dialog_positivebutton = 0x7f1406f2;

    public static int pay_dialog_title = 0x7f1406f3;

    public static int pay_finish_text = 0x7f1406f4;

    public static int pay_opne_order = 0x7f1406f5;

    public static int pay_page_name = 0x7f1406f6;

    public static int pay_success_text = 0x7f140708;
  }

  public static final class style {
    private style() {
    }

    public static int AppTheme_Translucent_NoAnimation = 0x7f15004a;

    public static int Fast_Pay_Theme = 0x7f15025e;

    public static int Theme_Paymentmodule = 0x7f150718;

    public static int pay_UPPay = 0x7f150a35;
  }
}
