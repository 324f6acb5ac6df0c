package com.oppo.community.feature.home;

public final class R {
  private R() {
  }

  public static final class dimen {
    public static int home_column_title_margin = 2131168690;

    private dimen() {
    }
  }

  public static final class id {
    public static int SearchView = 2131427405;

    public static int btn_ranking_look = 2131427764;

    public static int cartCountView = 2131427835;

    public static int cl_home_viewpager = 2131427938;

    public static int cl_recommend = 2131427962;

    public static int cl_user_center = 2131427965;

    public static int container_fl = 2131428079;

    public static int fab_menu_circle = 2131428523;

    public static int fcv_circle_category = 2131428535;

    public static int fcv_circle_own = 2131428536;

    public static int fcv_feed = 2131428537;

    public static int fl_community_container = 2131428586;

    public static int float_button_container = 2131428634;

    public static int home_viewpager = 2131428812;

    public static int img_back_btn = 2131428886;

    public static int iv_cart_view = 2131429027;

    public static int iv_cart_view_tips = 2131429028;

    public static int iv_message = 2131429087;

    public static int iv_ranking_cover = 2131429120;

    public static int iv_ranking_icon = 2131429121;

    public static int layout_appbar = 2131429179;

    public static int layout_header = 2131429181;

    public static int ll_circle = 2131429310;

    public static int ll_circle_content = 2131429311;

    public static int ll_recommend = 2131429347;

    public static int ll_recommend_limit = 2131429348;

    public static int nsv_circle = 2131429625;

    public static int nsv_recommend = 2131429626;

    public static int ostore_toolbar = 2131429699;

    public static int parent_rv = 2131429757;

    public static int place_tab_view = 2131430010;

    public static int post_send_container = 2131430052;

    public static int recommend_refresh = 2131430261;

    public static int refresh_layout = 2131430307;

    public static int refresh_view = 2131430310;

    public static int root_container = 2131430406;

    public static int root_layout = 2131430407;

    public static int rv_ranking = 2131430452;

    public static int rv_ranking_list = 2131430453;

    public static int tab_layout = 2131430876;

    public static int tv_ranking_active = 2131431405;

    public static int tv_ranking_all = 2131431406;

    public static int tv_ranking_title = 2131431407;

    public static int user_avatar = 2131431541;

    public static int user_letter_tips = 2131431546;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_community_home_layout = 2131623983;

    public static int home_fragment_circle = 2131624306;

    public static int home_fragment_content = 2131624307;

    public static int home_fragment_official_selected_layout = 2131624308;

    public static int home_fragment_ranking = 2131624309;

    public static int home_fragment_recommend = 2131624310;

    public static int home_item_banner = 2131624311;

    public static int home_item_circle_module = 2131624312;

    public static int home_item_column = 2131624313;

    public static int home_item_ranking = 2131624314;

    public static int home_item_ranking_list = 2131624315;

    public static int home_module_header = 2131624316;

    private layout() {
    }
  }

  public static final class string {
    public static int home_being_discussed_count_format = 2132018289;

    public static int home_board_more = 2132018290;

    public static int home_board_watch = 2132018291;

    public static int home_circle_number_format = 2132018292;

    public static int home_community_board = 2132018293;

    public static int home_community_feed = 2132018294;

    public static int home_official_column = 2132018295;

    private string() {
    }
  }

  public static final class style {
    public static int Home_TabLayout_Style = 2132083313;

    public static int Home_TabLayout_Style_Large = 2132083314;

    public static int Home_TabLayout_Style_Normal = 2132083315;

    public static int Theme_TabAppearance = 2132084508;

    private style() {
    }
  }
}
