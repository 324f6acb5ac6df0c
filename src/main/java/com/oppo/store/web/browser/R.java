package com.oppo.store.web.browser;

@SuppressWarnings("all")
public final class R {
  private R() {
  }

  public static final class color {
    public static int web_progress_bar_color = 2131105183;

    private color() {
    }
  }

  public static final class dimen {
    public static int webbrowser_pre_web_tool_bar_height = 2131171452;

    private dimen() {
    }
  }

  public static final class drawable {
        public static int ic_launcher_round = 2131235242;
    public static int cart_bg = 2131232208;

    public static int change_title_bg = 2131232210;

    public static int change_title_mantle_bg = 2131232211;

    public static int color_progressbar_bg = 2131232253;

    public static int delete_icon = 2131232504;

    public static int icon_scan = 2131232809;

    public static int web_cart_bg = 2131235205;

    private drawable() {
    }
  }

  public static final class id {
    public static int browser_layout = 2131427711;

    public static int browser_root_view = 2131427712;

    public static int browser_toolbar = 2131427713;

    public static int browser_toolbar_back = 2131427714;

    public static int browser_toolbar_share = 2131427715;

    public static int cart_bg = 2131427836;

    public static int change_navigation_mantle = 2131427873;

    public static int close_btn = 2131427981;

    public static int container = 2131428075;

    public static int content_container = 2131428088;

    public static int divider_line = 2131428338;

    public static int fl_change_web = 2131428583;

    public static int fl_fragment_container = 2131428594;

    public static int iv_web_back = 2131429149;

    public static int iv_web_close = 2131429150;

    public static int loading_view = 2131429374;

    public static int product_change_bg_grey = 2131430117;

    public static int product_change_bottom = 2131430118;

    public static int product_change_web_layout = 2131430128;

    public static int progress_bar_browser = 2131430199;

    public static int rl_app_bar = 2131430371;

    public static int rl_content = 2131430377;

    public static int root_layout = 2131430407;

    public static int tab_container = 2131430873;

    public static int webTitle = 2131431680;

    public static int web_action_bar = 2131431681;

    public static int web_action_title = 2131431682;

    public static int web_back_title = 2131431683;

    public static int web_cart_bar = 2131431692;

    public static int web_cart_text = 2131431693;

    public static int web_container = 2131431694;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_transport_web_browser = 2131624008;

    public static int activity_web_browser = 2131624012;

    public static int fragment_web_browser = 2131624300;

    public static int product_change_details = 2131625367;

    public static int webbrowser_transparent_web_browser_fragment = 2131625485;

    private layout() {
    }
  }

  public static final class string {
    public static int browser_openwith_other_browser = 2132017588;

    public static int copy_url = 2132017805;

    public static int page_load_fail = 2132018903;

    public static int share_str_title_default = 2132020358;

    public static int take_pic_by_album = 2132020557;

    public static int take_pic_by_camera = 2132020558;

    public static int webbrowser_calendar_delete_fail = 2132021097;

    public static int webbrowser_calendar_delete_success = 2132021098;

    public static int webbrowser_calendar_insert_success = 2132021099;

    public static int webbrowser_calendar_insert_title = 2132021100;

    public static int webbrowser_million = 2132021102;

    public static int webbrowser_online_service = 2132021103;

    public static int webbrowser_safe_taps = 2132021107;

    public static int webbrowser_safe_taps_allow = 2132021108;

    public static int webbrowser_safe_taps_cancel = 2132021109;

    public static int webbrowser_safe_taps_content = 2132021110;

    public static int webbrowser_share_null = 2132021111;

    public static int webbrowser_taps = 2132021112;

    public static int webbrowser_taps_allow = 2132021113;

    public static int webbrowser_taps_cancel = 2132021114;

    private string() {
    }
  }

  public static final class style {
    public static int TransParent_Dialog_Center = 2132084625;

    private style() {
    }
  }

  public static final class xml {
    public static int store_provider_paths = 2132213796;

    private xml() {
    }
  }
}
