package com.heytap.store.platform.share_domestic;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int anim_bottom_dialog_in = 2130772063;

    public static int anim_bottom_dialog_out = 2130772064;

    public static int pf_livevideo_anim_right_dialog_in = 2130772292;

    public static int pf_livevideo_anim_right_dialog_out = 2130772293;
  }

  public static final class color {
    private color() {}

    public static int base_text_color_dark_not_change = 2131100738;

    public static int pf_core_share_edit_name_bg = 2131104241;

    public static int pf_lan_share_dialog_bg = 2131104369;

    public static int pf_lan_share_dialog_title_color = 2131104370;

    public static int pf_share_btn_cancle_color = 2131104780;

    public static int pf_share_btn_dialog_bg = 2131104781;

    public static int pf_share_dialog_bottom_sheet_bg = 2131104782;

    public static int pf_share_dialog_bottom_sheet_bottom_top_bg_color_end = 2131104783;

    public static int pf_share_dialog_bottom_sheet_bottom_top_bg_color_start = 2131104784;

    public static int pf_share_dialog_bottom_sheet_title_color = 2131104785;

    public static int pf_share_domestic_content_bg = 2131104786;

    public static int pf_share_edit_name_text_color = 2131104787;

    public static int pf_share_edit_name_text_hint_color = 2131104788;

    public static int pf_share_edit_radius_bg = 2131104789;

    public static int pf_share_edit_sure_select_bg = 2131104790;

    public static int pf_share_edit_sure_text_select_color = 2131104791;

    public static int pf_share_edit_sure_text_unselect_color = 2131104792;

    public static int pf_share_edit_sure_unselect_bg = 2131104793;

    public static int white = 2131105195;
  }

  public static final class dimen {
    private dimen() {}

    public static int dialog_title_margin_top = 2131167399;

    public static int pf_core_share_customize_poster_nick_name_margin_end = 2131170645;

    public static int pf_core_share_customize_poster_nick_name_size = 2131170646;

    public static int pf_core_share_customize_poster_nick_qr_height = 2131170647;

    public static int pf_core_share_customize_poster_nick_qr_margin_bottom = 2131170648;

    public static int pf_core_share_customize_poster_nick_qr_margin_end = 2131170649;

    public static int pf_core_share_customize_poster_nick_qr_tips_margin_end = 2131170650;

    public static int pf_core_share_customize_poster_nick_qr_tips_size = 2131170651;

    public static int pf_core_share_customize_poster_nick_qr_width = 2131170652;

    public static int pf_core_share_customize_poster_nick_tips_margin_end = 2131170653;

    public static int pf_core_share_customize_poster_nick_tips_margin_top = 2131170654;

    public static int pf_core_share_customize_poster_nick_tips_size = 2131170655;

    public static int pf_core_share_customize_poster_nick_title_margin_end = 2131170656;

    public static int pf_core_share_customize_poster_nick_title_margin_start = 2131170657;

    public static int pf_core_share_customize_poster_nick_title_margin_top = 2131170658;

    public static int pf_core_share_customize_poster_nick_title_size = 2131170659;

    public static int product_detail_poster_avatar_start_margin = 2131171022;

    public static int product_detail_poster_avatar_top_margin = 2131171023;

    public static int product_detail_poster_cover_top_margin = 2131171024;

    public static int product_detail_poster_poster_height = 2131171025;

    public static int product_detail_poster_poster_width = 2131171026;

    public static int product_detail_poster_qr_code_bottom_margin = 2131171027;

    public static int product_detail_poster_qr_code_end_margin = 2131171028;

    public static int product_detail_poster_share_tips_text_size = 2131171029;

    public static int product_detail_poster_title_text_size = 2131171030;

    public static int product_detail_poster_user_name_text_size = 2131171031;

    public static int share_view_padding_bottom = 2131171176;

    public static int share_view_padding_top = 2131171177;
  }

  public static final class drawable {
    private drawable() {}

    public static int community_qr = 2131232257;

    public static int default_poster = 2131232501;

    public static int default_qr = 2131232502;

    public static int dialog_share_top_round_bg = 2131232520;

    public static int dialog_share_top_round_bg_pad = 2131232521;

    public static int icon_baidu_map = 2131232771;

    public static int icon_post = 2131232796;

    public static int icon_qq_normal = 2131232802;

    public static int icon_qq_zone_normal = 2131232803;

    public static int icon_qqmap = 2131232804;

    public static int icon_sms = 2131232810;

    public static int icon_weibo = 2131232834;

    public static int icon_weixin_friends_normal = 2131232835;

    public static int icon_weixin_normal = 2131232836;

    public static int mini_programs_icon = 2131232896;

    public static int pf_core_share_bottom_bg = 2131233831;

    public static int pf_core_share_change_name_hint_popup = 2131233832;

    public static int pf_core_share_change_name_hint_popup_close = 2131233833;

    public static int pf_core_share_change_name_input_bg = 2131233834;

    public static int pf_core_share_change_name_sure_able_bg = 2131233835;

    public static int pf_core_share_change_name_sure_unable_bg = 2131233836;

    public static int pf_core_share_content_bg = 2131233837;

    public static int pf_core_share_icon_save = 2131233838;

    public static int pf_core_share_share_top_bg = 2131233839;

    public static int pf_share_edit_bg = 2131234449;

    public static int pf_share_icon_delete = 2131234450;

    public static int poster_bg = 2131234659;

    public static int poster_error = 2131234660;

    public static int product_detail_share_poster_bg = 2131234673;

    public static int product_detail_share_poster_defalut_avater = 2131234674;

    public static int product_share_qr_code_tips_arrow = 2131234675;

    public static int rebate_poster_bg = 2131234680;

    public static int share_dark = 2131234708;

    public static int share_jinbi = 2131234709;

    public static int store_icon_share_link = 2131235033;

    public static int store_launcher = 2131235034;
  }

  public static final class id {
    private id() {}

    public static int cl_customer_qr_layout = 2131427930;

    public static int cl_dialog_container = 2131427931;

    public static int content = 2131428084;

    public static int custom_img_qr_code = 2131428209;

    public static int customize_product_stub = 2131428213;

    public static int customize_test = 2131428214;

    public static int dialog_btn = 2131428283;

    public static int dialog_txt = 2131428317;

    public static int ff_share_edit_bg = 2131428539;

    public static int fl_poster_lan_content = 2131428611;

    public static int fl_poster_loading_view = 2131428612;

    public static int fl_second_row = 2131428620;

    public static int flexboxLayout = 2131428629;

    public static int img_refer = 2131428925;

    public static int img_share_name_delete = 2131428927;

    public static int iv_close = 2131429034;

    public static int iv_cover = 2131429039;

    public static int iv_live_poster = 2131429077;

    public static int iv_poster_bg = 2131429115;

    public static int iv_product_poster = 2131429118;

    public static int iv_qr = 2131429119;

    public static int iv_user_icon = 2131429146;

    public static int live_stub = 2131429280;

    public static int ll_dialog_content = 2131429316;

    public static int ll_dialog_content_lan = 2131429317;

    public static int name_et = 2131429547;

    public static int native_product_stub = 2131429550;

    public static int price_timing_tips = 2131430092;

    public static int product_price = 2131430182;

    public static int product_stub = 2131430190;

    public static int qr_code_tips = 2131430211;

    public static int share_bg = 2131430681;

    public static int share_empty_view = 2131430684;

    public static int share_friends_view = 2131430685;

    public static int share_friends_view_lan = 2131430686;

    public static int share_item_1 = 2131430688;

    public static int share_item_2 = 2131430689;

    public static int share_item_3 = 2131430690;

    public static int share_item_4 = 2131430691;

    public static int share_item_5 = 2131430692;

    public static int share_item_6 = 2131430693;

    public static int share_item_7 = 2131430694;

    public static int share_item_8 = 2131430695;

    public static int share_item_fl1 = 2131430696;

    public static int share_save_view = 2131430700;

    public static int share_tips = 2131430703;

    public static int share_top = 2131430704;

    public static int share_weixin_view = 2131430705;

    public static int share_weixin_view_lan = 2131430706;

    public static int sure = 2131430861;

    public static int tv_cancel = 2131431161;

    public static int tv_nick_name = 2131431351;

    public static int tv_nick_title = 2131431352;

    public static int tv_refer = 2131431416;

    public static int tv_refer_rule = 2131431417;

    public static int tv_title = 2131431452;

    public static int viewpager2 = 2131431649;
  }

  public static final class layout {
    private layout() {}

    public static int pf_core_share_change_name = 2131624743;

    public static int pf_core_share_change_name_hint_dialog = 2131624744;

    public static int pf_core_share_customize_poster_layout = 2131624745;

    public static int pf_core_share_customize_poster_layout_item = 2131624746;

    public static int pf_core_share_live_poster_view = 2131624747;

    public static int pf_core_share_native_poster_layout = 2131624748;

    public static int pf_core_share_poster_layout = 2131624749;

    public static int pf_core_share_product_poster_view = 2131624750;

    public static int pf_core_share_view = 2131624751;

    public static int pf_core_view_live_card_item = 2131624757;

    public static int pf_core_view_native_card_item = 2131624759;

    public static int pf_core_view_share_card_item = 2131624761;

    public static int pf_share_share_top_layout = 2131625260;

    public static int share_item_view = 2131625382;
  }

  public static final class string {
    private string() {}

    public static int association_qq = 2132017515;

    public static int cancel = 2132017609;

    public static int copy_link = 2132017803;

    public static int detail = 2132017929;

    public static int errcode_cancel = 2132018044;

    public static int errcode_deny = 2132018045;

    public static int errcode_success = 2132018046;

    public static int lan_share_title = 2132018377;

    public static int post_reply_sina = 2132019533;

    public static int post_reply_weixin = 2132019534;

    public static int post_share_content_text = 2132019543;

    public static int post_share_title_text = 2132019545;

    public static int share_cancel = 2132020342;

    public static int share_friends = 2132020343;

    public static int share_mini_program = 2132020349;

    public static int share_poster = 2132020350;

    public static int share_qq = 2132020351;

    public static int share_qq_id = 2132020352;

    public static int share_qq_not_install = 2132020353;

    public static int share_qq_zone = 2132020354;

    public static int share_save = 2132020355;

    public static int share_sms = 2132020356;

    public static int share_str = 2132020357;

    public static int share_suffix = 2132020359;

    public static int share_wb_not_install = 2132020361;

    public static int share_wx = 2132020363;

    public static int share_wx_id = 2132020364;

    public static int share_wx_not_install = 2132020365;

    public static int statistics_share_click = 2132020489;

    public static int statistics_share_floatlayer_click = 2132020490;

    public static int statistics_share_mini_programs = 2132020491;

    public static int statistics_share_qq = 2132020492;

    public static int statistics_share_result = 2132020493;

    public static int statistics_share_wb = 2132020494;

    public static int statistics_share_wx = 2132020495;

    public static int statistics_share_wx_friends = 2132020496;

    public static int statistics_share_zone = 2132020497;

    public static int upload_please_wait = 2132020844;
  }

  public static final class style {
    private style() {}

    public static int Bottom_Dialog_up_inout = 2132083054;

    public static int Bottom_Dialog_up_inout_right = 2132083055;
  }
}
