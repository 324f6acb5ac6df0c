package com.oppo.community.core.service;

public final class R {
  private R() {
  }
  
  public static final class anim {
    private anim() {
    }
    
    public static int activity_in_left = 2130772050;
    
    public static int activity_in_right = 2130772051;
    
    public static int activity_out_left = 2130772052;
    
    public static int activity_out_right = 2130772053;
    
    public static int activity_zoomin = 2130772054;
    
    public static int activity_zoomout = 2130772055;
    
    public static int anim_up_in = 2130772067;
    
    public static int anim_up_out = 2130772068;
    
    public static int base_activity_down_in = 2130772070;
    
    public static int base_activity_down_out = 2130772071;
    
    public static int base_activity_silent = 2130772072;
  }
  
  public static final class array {
    private array() {
    }
    
    public static int community_article_delete_this_article = 2130903062;
    
    public static int community_article_delete_this_comment = 2130903063;
    
    public static int community_article_delete_this_reply = 2130903064;
    
    public static int community_circle_operation = 2130903065;
    
    public static int community_circle_quit_circle = 2130903066;
    
    public static int community_report_comment = 2130903068;
    
    public static int community_report_reply = 2130903069;
    
    public static int community_user_operation = 2130903070;
  }
  
  public static final class attr {
    private attr() {
    }
    
    public static int MoreTextViewStyle = 2130968582;
    
    public static int default_color = 2130969830;
    
    public static int default_src = 2130969831;
    
    public static int maxHeight = 2130970530;
    
    public static int more_action_text = 2130970569;
    
    public static int more_action_text_color = 2130970570;
    
    public static int more_action_text_maxLines = 2130970571;
    
    public static int more_action_text_size = 2130970572;
    
    public static int more_can_click = 2130970573;
    
    public static int press_color = 2130971516;
    
    public static int press_src = 2130971517;
    
    public static int select_color = 2130971668;
    
    public static int select_src = 2130971669;
    
    public static int shadow_l_cornerRadius = 2130971682;
    
    public static int shadow_l_dx = 2130971683;
    
    public static int shadow_l_dy = 2130971684;
    
    public static int shadow_l_shadowColor = 2130971685;
    
    public static int shadow_l_shadowRadius = 2130971686;
    
    public static int tint_src = 2130972089;
    
    public static int viewpager_auto_loop = 2130972201;
    
    public static int viewpager_infinite_loop = 2130972202;
    
    public static int viewpager_loop_time = 2130972203;
    
    public static int viewpager_orientation = 2130972204;
    
    public static int viewpager_use_drag = 2130972205;
  }
  
  public static final class color {
    private color() {
    }
    
    public static int community_background = 2131100941;
    
    public static int community_black = 2131100942;
    
    public static int community_black_alpha55 = 2131100943;
    
    public static int community_black_alpha85 = 2131100944;
    
    public static int community_black_alpha_0 = 2131100945;
    
    public static int community_black_alpha_03 = 2131100946;
    
    public static int community_black_alpha_1 = 2131100947;
    
    public static int community_black_alpha_15 = 2131100948;
    
    public static int community_black_alpha_3 = 2131100949;
    
    public static int community_black_alpha_30 = 2131100950;
    
    public static int community_black_alpha_4 = 2131100951;
    
    public static int community_black_alpha_5 = 2131100952;
    
    public static int community_black_alpha_55 = 2131100953;
    
    public static int community_black_alpha_85 = 2131100954;
    
    public static int community_black_alpha_90 = 2131100955;
    
    public static int community_black_color = 2131100956;
    
    public static int community_black_dark_mode_enable = 2131100957;
    
    public static int community_c20 = 2131100958;
    
    public static int community_change_signature_title_color = 2131100959;
    
    public static int community_circle_list_btn_bg_color = 2131100960;
    
    public static int community_circle_list_btn_text_color = 2131100961;
    
    public static int community_circle_list_type_bg_color = 2131100962;
    
    public static int community_circle_list_type_text_color = 2131100963;
    
    public static int community_circle_select_mask_end = 2131100964;
    
    public static int community_circle_select_mask_start = 2131100965;
    
    public static int community_color_000000_00 = 2131100966;
    
    public static int community_color_000000_03 = 2131100967;
    
    public static int community_color_000000_04 = 2131100968;
    
    public static int community_color_000000_05 = 2131100969;
    
    public static int community_color_000000_10 = 2131100970;
    
    public static int community_color_000000_12 = 2131100971;
    
    public static int community_color_000000_20 = 2131100972;
    
    public static int community_color_000000_30 = 2131100973;
    
    public static int community_color_000000_40 = 2131100974;
    
    public static int community_color_000000_50 = 2131100975;
    
    public static int community_color_000000_55 = 2131100976;
    
    public static int community_color_000000_6 = 2131100977;
    
    public static int community_color_000000_60 = 2131100978;
    
    public static int community_color_000000_70 = 2131100979;
    
    public static int community_color_000000_85 = 2131100980;
    
    public static int community_color_007aff = 2131100981;
    
    public static int community_color_007aff_10 = 2131100982;
    
    public static int community_color_007bff = 2131100983;
    
    public static int community_color_007bff_10 = 2131100984;
    
    public static int community_color_262626 = 2131100985;
    
    public static int community_color_293643 = 2131100986;
    
    public static int community_color_2da74e = 2131100987;
    
    public static int community_color_2da74e_10 = 2131100988;
    
    public static int community_color_30000000 = 2131100989;
    
    public static int community_color_333333 = 2131100990;
    
    public static int community_color_39bf56 = 2131100991;
    
    public static int community_color_39bf56_10 = 2131100992;
    
    public static int community_color_39bf56_ff = 2131100993;
    
    public static int community_color_3a3a3a = 2131100994;
    
    public static int community_color_404040 = 2131100995;
    
    public static int community_color_4dffffff = 2131100996;
    
    public static int community_color_69000000 = 2131100997;
    
    public static int community_color_73000000 = 2131100998;
    
    public static int community_color_82000000 = 2131100999;
    
    public static int community_color_85000000 = 2131101000;
    
    public static int community_color_919191 = 2131101001;
    
    public static int community_color_b3ffffff = 2131101002;
    
    public static int community_color_bbc0cb_15 = 2131101003;
    
    public static int community_color_bcbcbc = 2131101004;
    
    public static int community_color_bg_divider_line = 2131101005;
    
    public static int community_color_bg_topicdetail_topic_about = 2131101006;
    
    public static int community_color_ccffffff = 2131101007;
    
    public static int community_color_e1f0eb = 2131101008;
    
    public static int community_color_e32e27 = 2131101009;
    
    public static int community_color_e32e27_10 = 2131101010;
    
    public static int community_color_e3edf7 = 2131101011;
    
    public static int community_color_e5e5e5 = 2131101012;
    
    public static int community_color_e6f2ff = 2131101013;
    
    public static int community_color_ee403a = 2131101014;
    
    public static int community_color_f2f2f2 = 2131101015;
    
    public static int community_color_f34141 = 2131101016;
    
    public static int community_color_f5f5f5 = 2131101017;
    
    public static int community_color_f7f7f7 = 2131101018;
    
    public static int community_color_fa5153 = 2131101019;
    
    public static int community_color_fafafa = 2131101020;
    
    public static int community_color_fafafa_70 = 2131101021;
    
    public static int community_color_fd8326 = 2131101022;
    
    public static int community_color_fd8326_05 = 2131101023;
    
    public static int community_color_ff7a30 = 2131101024;
    
    public static int community_color_ff_ffffff = 2131101025;
    
    public static int community_color_ffffff = 2131101026;
    
    public static int community_color_ffffff_12 = 2131101027;
    
    public static int community_color_ffffff_18 = 2131101028;
    
    public static int community_color_ffffff_30 = 2131101029;
    
    public static int community_color_ffffff_55 = 2131101030;
    
    public static int community_color_ffffff_70 = 2131101031;
    
    public static int community_color_ffffff_85 = 2131101032;
    
    public static int community_color_like = 2131101033;
    
    public static int community_community_paike_comment_reply_item_text_color = 2131101034;
    
    public static int community_community_text_color = 2131101035;
    
    public static int community_dark_mode_black_alpha_55 = 2131101036;
    
    public static int community_dark_text_color = 2131101037;
    
    public static int community_edit_pack_tool_bar_comment = 2131101038;
    
    public static int community_explore_hint_color = 2131101039;
    
    public static int community_follow_circle_btn_bg = 2131101040;
    
    public static int community_general_activity_background_white = 2131101041;
    
    public static int community_general_divider_line_color = 2131101042;
    
    public static int community_general_list_selector_color_press = 2131101043;
    
    public static int community_gray_color_a15 = 2131101044;
    
    public static int community_gray_color_a20 = 2131101045;
    
    public static int community_gray_color_a30 = 2131101046;
    
    public static int community_gray_color_a4 = 2131101047;
    
    public static int community_gray_color_a40 = 2131101048;
    
    public static int community_gray_color_a5 = 2131101049;
    
    public static int community_gray_color_a50 = 2131101050;
    
    public static int community_gray_color_a55 = 2131101051;
    
    public static int community_gray_color_a60 = 2131101052;
    
    public static int community_gray_color_a70 = 2131101053;
    
    public static int community_gray_color_a80 = 2131101054;
    
    public static int community_half_transparent = 2131101055;
    
    public static int community_home_default_img = 2131101056;
    
    public static int community_home_img_background = 2131101057;
    
    public static int community_home_official_thread_ugc_color = 2131101058;
    
    public static int community_image_null_default_color = 2131101059;
    
    public static int community_image_preview_activity_black_bg = 2131101060;
    
    public static int community_image_tag = 2131101061;
    
    public static int community_image_tag_shadow = 2131101062;
    
    public static int community_light_text_color = 2131101063;
    
    public static int community_link_bg_color = 2131101064;
    
    public static int community_list_background = 2131101065;
    
    public static int community_long_image_tag_white = 2131101066;
    
    public static int community_nx_color_panel_layout_tint = 2131101067;
    
    public static int community_nx_color_panel_navigation_bar_color = 2131101068;
    
    public static int community_nx_color_white = 2131101069;
    
    public static int community_oppo_color_c28 = 2131101070;
    
    public static int community_oppo_color_c31 = 2131101071;
    
    public static int community_oppo_color_c35 = 2131101072;
    
    public static int community_pack_user_info_bg_color = 2131101073;
    
    public static int community_paike_reply_list_bgcolor = 2131101074;
    
    public static int community_post_comment_icon_bg = 2131101076;
    
    public static int community_post_comment_item_bg = 2131101077;
    
    public static int community_post_community_link_color = 2131101078;
    
    public static int community_post_detail_bottom_product_card = 2131101079;
    
    public static int community_post_detail_comment_title = 2131101080;
    
    public static int community_post_image_current_pos_white = 2131101081;
    
    public static int community_post_image_total_count_white = 2131101082;
    
    public static int community_post_reply_comment_more = 2131101083;
    
    public static int community_post_reply_fragment_background = 2131101084;
    
    public static int community_post_reply_list_background = 2131101085;
    
    public static int community_post_video_comment_bg_color = 2131101086;
    
    public static int community_post_video_multi_goods_bg = 2131101087;
    
    public static int community_post_video_no_net_hint_color = 2131101088;
    
    public static int community_post_video_single_product_bg = 2131101089;
    
    public static int community_product_card_background = 2131101090;
    
    public static int community_product_text_color = 2131101091;
    
    public static int community_reply_toolbar_icon_color = 2131101092;
    
    public static int community_reply_toolbar_icon_press_color = 2131101093;
    
    public static int community_report_text_count_30 = 2131101094;
    
    public static int community_sign_bt_text = 2131101095;
    
    public static int community_single_product_bg = 2131101096;
    
    public static int community_single_product_icon_bg = 2131101097;
    
    public static int community_single_product_text = 2131101098;
    
    public static int community_single_product_text_night = 2131101099;
    
    public static int community_skin_footer_view_text_color = 2131101100;
    
    public static int community_skin_list_selector_color_press = 2131101101;
    
    public static int community_theme_light_normal = 2131101102;
    
    public static int community_theme_txt_color = 2131101103;
    
    public static int community_topic_desc_text = 2131101104;
    
    public static int community_topic_span_color = 2131101105;
    
    public static int community_toplic_list_hide = 2131101106;
    
    public static int community_transparent = 2131101107;
    
    public static int community_user_load_more_view_bg = 2131101108;
    
    public static int community_user_load_more_view_color = 2131101109;
    
    public static int community_user_post_lock_bg = 2131101110;
    
    public static int community_user_praise_dialog_bg_end = 2131101111;
    
    public static int community_user_praise_dialog_bg_start = 2131101112;
    
    public static int community_user_praise_dialog_text = 2131101113;
    
    public static int community_user_praise_dialog_title = 2131101114;
    
    public static int community_user_sign_edit_bg = 2131101115;
    
    public static int community_user_signature_text = 2131101116;
    
    public static int community_user_unfollow_bg = 2131101117;
    
    public static int community_user_won_praise_content_bg = 2131101118;
    
    public static int community_user_won_praise_red_dot = 2131101119;
    
    public static int community_white = 2131101120;
    
    public static int community_white_alpha_30 = 2131101121;
    
    public static int community_white_alpha_5 = 2131101122;
    
    public static int community_white_color = 2131101123;
    
    public static int community_white_dark_enable = 2131101124;
    
    public static int community_window_background = 2131101125;
    
    public static int popup_window_item_text_color = 2131104840;
    
    public static int post_comment_commit_color_bg = 2131104848;
    
    public static int post_edit_pack_tool_bar_bg = 2131104852;
    
    public static int post_edit_text_background_color = 2131104853;
    
    public static int video_exception_btn_bg = 2131105170;
  }
  
  public static final class dimen {
    private dimen() {
    }
    
    public static int M14 = 2131165196;
    
    public static int M15 = 2131165197;
    
    public static int SP10 = 2131165421;
    
    public static int SP12 = 2131165422;
    
    public static int SP14 = 2131165423;
    
    public static int TF03 = 2131165431;
    
    public static int TF04 = 2131165432;
    
    public static int TF05 = 2131165433;
    
    public static int TF06 = 2131165434;
    
    public static int TF07 = 2131165435;
    
    public static int TF08 = 2131165436;
    
    public static int TF09 = 2131165437;
    
    public static int TF10 = 2131165438;
    
    public static int TF11 = 2131165439;
    
    public static int TF12 = 2131165440;
    
    public static int TF14 = 2131165441;
    
    public static int TF21 = 2131165442;
    
    public static int TF28 = 2131165443;
    
    public static int TF29 = 2131165444;
    
    public static int TF30 = 2131165445;
    
    public static int base_dpi = 2131165674;
    
    public static int common_diliver_height = 2131165761;
    
    public static int common_margin = 2131165762;
    
    public static int d_px_0 = 2131166898;
    
    public static int d_px_1 = 2131166899;
    
    public static int d_px_10 = 2131166900;
    
    public static int d_px_100 = 2131166901;
    
    public static int d_px_101 = 2131166902;
    
    public static int d_px_102 = 2131166903;
    
    public static int d_px_103 = 2131166904;
    
    public static int d_px_104 = 2131166905;
    
    public static int d_px_105 = 2131166906;
    
    public static int d_px_106 = 2131166907;
    
    public static int d_px_107 = 2131166908;
    
    public static int d_px_108 = 2131166909;
    
    public static int d_px_109 = 2131166910;
    
    public static int d_px_11 = 2131166911;
    
    public static int d_px_110 = 2131166912;
    
    public static int d_px_111 = 2131166913;
    
    public static int d_px_112 = 2131166914;
    
    public static int d_px_113 = 2131166915;
    
    public static int d_px_114 = 2131166916;
    
    public static int d_px_115 = 2131166917;
    
    public static int d_px_116 = 2131166918;
    
    public static int d_px_117 = 2131166919;
    
    public static int d_px_118 = 2131166920;
    
    public static int d_px_119 = 2131166921;
    
    public static int d_px_12 = 2131166922;
    
    public static int d_px_120 = 2131166923;
    
    public static int d_px_121 = 2131166924;
    
    public static int d_px_122 = 2131166925;
    
    public static int d_px_123 = 2131166926;
    
    public static int d_px_124 = 2131166927;
    
    public static int d_px_125 = 2131166928;
    
    public static int d_px_126 = 2131166929;
    
    public static int d_px_127 = 2131166930;
    
    public static int d_px_128 = 2131166931;
    
    public static int d_px_129 = 2131166932;
    
    public static int d_px_13 = 2131166933;
    
    public static int d_px_130 = 2131166934;
    
    public static int d_px_131 = 2131166935;
    
    public static int d_px_132 = 2131166936;
    
    public static int d_px_133 = 2131166937;
    
    public static int d_px_134 = 2131166938;
    
    public static int d_px_1341 = 2131166939;
    
    public static int d_px_135 = 2131166940;
    
    public static int d_px_136 = 2131166941;
    
    public static int d_px_137 = 2131166942;
    
    public static int d_px_138 = 2131166943;
    
    public static int d_px_139 = 2131166944;
    
    public static int d_px_14 = 2131166945;
    
    public static int d_px_140 = 2131166946;
    
    public static int d_px_141 = 2131166947;
    
    public static int d_px_142 = 2131166948;
    
    public static int d_px_143 = 2131166949;
    
    public static int d_px_144 = 2131166950;
    
    public static int d_px_145 = 2131166951;
    
    public static int d_px_146 = 2131166952;
    
    public static int d_px_147 = 2131166953;
    
    public static int d_px_148 = 2131166954;
    
    public static int d_px_149 = 2131166955;
    
    public static int d_px_15 = 2131166956;
    
    public static int d_px_150 = 2131166957;
    
    public static int d_px_1500 = 2131166958;
    
    public static int d_px_151 = 2131166959;
    
    public static int d_px_152 = 2131166960;
    
    public static int d_px_153 = 2131166961;
    
    public static int d_px_154 = 2131166962;
    
    public static int d_px_155 = 2131166963;
    
    public static int d_px_156 = 2131166964;
    
    public static int d_px_157 = 2131166965;
    
    public static int d_px_158 = 2131166966;
    
    public static int d_px_1580 = 2131166967;
    
    public static int d_px_159 = 2131166968;
    
    public static int d_px_16 = 2131166969;
    
    public static int d_px_160 = 2131166970;
    
    public static int d_px_161 = 2131166971;
    
    public static int d_px_162 = 2131166972;
    
    public static int d_px_163 = 2131166973;
    
    public static int d_px_164 = 2131166974;
    
    public static int d_px_165 = 2131166975;
    
    public static int d_px_166 = 2131166976;
    
    public static int d_px_167 = 2131166977;
    
    public static int d_px_168 = 2131166978;
    
    public static int d_px_169 = 2131166979;
    
    public static int d_px_17 = 2131166980;
    
    public static int d_px_170 = 2131166981;
    
    public static int d_px_171 = 2131166982;
    
    public static int d_px_172 = 2131166983;
    
    public static int d_px_173 = 2131166984;
    
    public static int d_px_174 = 2131166985;
    
    public static int d_px_175 = 2131166986;
    
    public static int d_px_176 = 2131166987;
    
    public static int d_px_177 = 2131166988;
    
    public static int d_px_178 = 2131166989;
    
    public static int d_px_179 = 2131166990;
    
    public static int d_px_18 = 2131166991;
    
    public static int d_px_180 = 2131166992;
    
    public static int d_px_181 = 2131166993;
    
    public static int d_px_182 = 2131166994;
    
    public static int d_px_183 = 2131166995;
    
    public static int d_px_184 = 2131166996;
    
    public static int d_px_185 = 2131166997;
    
    public static int d_px_186 = 2131166998;
    
    public static int d_px_187 = 2131166999;
    
    public static int d_px_188 = 2131167000;
    
    public static int d_px_189 = 2131167001;
    
    public static int d_px_19 = 2131167002;
    
    public static int d_px_190 = 2131167003;
    
    public static int d_px_191 = 2131167004;
    
    public static int d_px_192 = 2131167005;
    
    public static int d_px_193 = 2131167006;
    
    public static int d_px_194 = 2131167007;
    
    public static int d_px_195 = 2131167008;
    
    public static int d_px_196 = 2131167009;
    
    public static int d_px_197 = 2131167010;
    
    public static int d_px_198 = 2131167011;
    
    public static int d_px_199 = 2131167012;
    
    public static int d_px_2 = 2131167013;
    
    public static int d_px_20 = 2131167014;
    
    public static int d_px_200 = 2131167015;
    
    public static int d_px_201 = 2131167016;
    
    public static int d_px_202 = 2131167017;
    
    public static int d_px_203 = 2131167018;
    
    public static int d_px_204 = 2131167019;
    
    public static int d_px_205 = 2131167020;
    
    public static int d_px_206 = 2131167021;
    
    public static int d_px_207 = 2131167022;
    
    public static int d_px_208 = 2131167023;
    
    public static int d_px_209 = 2131167024;
    
    public static int d_px_21 = 2131167025;
    
    public static int d_px_210 = 2131167026;
    
    public static int d_px_211 = 2131167027;
    
    public static int d_px_212 = 2131167028;
    
    public static int d_px_213 = 2131167029;
    
    public static int d_px_214 = 2131167030;
    
    public static int d_px_215 = 2131167031;
    
    public static int d_px_216 = 2131167032;
    
    public static int d_px_217 = 2131167033;
    
    public static int d_px_218 = 2131167034;
    
    public static int d_px_219 = 2131167035;
    
    public static int d_px_22 = 2131167036;
    
    public static int d_px_220 = 2131167037;
    
    public static int d_px_221 = 2131167038;
    
    public static int d_px_222 = 2131167039;
    
    public static int d_px_223 = 2131167040;
    
    public static int d_px_224 = 2131167041;
    
    public static int d_px_225 = 2131167042;
    
    public static int d_px_226 = 2131167043;
    
    public static int d_px_227 = 2131167044;
    
    public static int d_px_228 = 2131167045;
    
    public static int d_px_229 = 2131167046;
    
    public static int d_px_23 = 2131167047;
    
    public static int d_px_230 = 2131167048;
    
    public static int d_px_231 = 2131167049;
    
    public static int d_px_232 = 2131167050;
    
    public static int d_px_233 = 2131167051;
    
    public static int d_px_234 = 2131167052;
    
    public static int d_px_235 = 2131167053;
    
    public static int d_px_236 = 2131167054;
    
    public static int d_px_237 = 2131167055;
    
    public static int d_px_238 = 2131167056;
    
    public static int d_px_239 = 2131167057;
    
    public static int d_px_24 = 2131167058;
    
    public static int d_px_240 = 2131167059;
    
    public static int d_px_241 = 2131167060;
    
    public static int d_px_242 = 2131167061;
    
    public static int d_px_243 = 2131167062;
    
    public static int d_px_244 = 2131167063;
    
    public static int d_px_245 = 2131167064;
    
    public static int d_px_246 = 2131167065;
    
    public static int d_px_247 = 2131167066;
    
    public static int d_px_248 = 2131167067;
    
    public static int d_px_249 = 2131167068;
    
    public static int d_px_25 = 2131167069;
    
    public static int d_px_250 = 2131167070;
    
    public static int d_px_251 = 2131167071;
    
    public static int d_px_252 = 2131167072;
    
    public static int d_px_253 = 2131167073;
    
    public static int d_px_254 = 2131167074;
    
    public static int d_px_255 = 2131167075;
    
    public static int d_px_256 = 2131167076;
    
    public static int d_px_257 = 2131167077;
    
    public static int d_px_258 = 2131167078;
    
    public static int d_px_259 = 2131167079;
    
    public static int d_px_26 = 2131167080;
    
    public static int d_px_260 = 2131167081;
    
    public static int d_px_261 = 2131167082;
    
    public static int d_px_262 = 2131167083;
    
    public static int d_px_263 = 2131167084;
    
    public static int d_px_264 = 2131167085;
    
    public static int d_px_265 = 2131167086;
    
    public static int d_px_266 = 2131167087;
    
    public static int d_px_267 = 2131167088;
    
    public static int d_px_268 = 2131167089;
    
    public static int d_px_269 = 2131167090;
    
    public static int d_px_27 = 2131167091;
    
    public static int d_px_270 = 2131167092;
    
    public static int d_px_271 = 2131167093;
    
    public static int d_px_272 = 2131167094;
    
    public static int d_px_273 = 2131167095;
    
    public static int d_px_274 = 2131167096;
    
    public static int d_px_275 = 2131167097;
    
    public static int d_px_276 = 2131167098;
    
    public static int d_px_277 = 2131167099;
    
    public static int d_px_278 = 2131167100;
    
    public static int d_px_279 = 2131167101;
    
    public static int d_px_28 = 2131167102;
    
    public static int d_px_280 = 2131167103;
    
    public static int d_px_281 = 2131167104;
    
    public static int d_px_282 = 2131167105;
    
    public static int d_px_283 = 2131167106;
    
    public static int d_px_284 = 2131167107;
    
    public static int d_px_285 = 2131167108;
    
    public static int d_px_286 = 2131167109;
    
    public static int d_px_287 = 2131167110;
    
    public static int d_px_288 = 2131167111;
    
    public static int d_px_289 = 2131167112;
    
    public static int d_px_29 = 2131167113;
    
    public static int d_px_290 = 2131167114;
    
    public static int d_px_291 = 2131167115;
    
    public static int d_px_292 = 2131167116;
    
    public static int d_px_293 = 2131167117;
    
    public static int d_px_294 = 2131167118;
    
    public static int d_px_295 = 2131167119;
    
    public static int d_px_296 = 2131167120;
    
    public static int d_px_297 = 2131167121;
    
    public static int d_px_298 = 2131167122;
    
    public static int d_px_299 = 2131167123;
    
    public static int d_px_3 = 2131167124;
    
    public static int d_px_30 = 2131167125;
    
    public static int d_px_300 = 2131167126;
    
    public static int d_px_301 = 2131167127;
    
    public static int d_px_302 = 2131167128;
    
    public static int d_px_303 = 2131167129;
    
    public static int d_px_304 = 2131167130;
    
    public static int d_px_305 = 2131167131;
    
    public static int d_px_306 = 2131167132;
    
    public static int d_px_307 = 2131167133;
    
    public static int d_px_308 = 2131167134;
    
    public static int d_px_309 = 2131167135;
    
    public static int d_px_31 = 2131167136;
    
    public static int d_px_310 = 2131167137;
    
    public static int d_px_311 = 2131167138;
    
    public static int d_px_312 = 2131167139;
    
    public static int d_px_313 = 2131167140;
    
    public static int d_px_314 = 2131167141;
    
    public static int d_px_315 = 2131167142;
    
    public static int d_px_316 = 2131167143;
    
    public static int d_px_317 = 2131167144;
    
    public static int d_px_318 = 2131167145;
    
    public static int d_px_319 = 2131167146;
    
    public static int d_px_32 = 2131167147;
    
    public static int d_px_320 = 2131167148;
    
    public static int d_px_321 = 2131167149;
    
    public static int d_px_322 = 2131167150;
    
    public static int d_px_323 = 2131167151;
    
    public static int d_px_324 = 2131167152;
    
    public static int d_px_325 = 2131167153;
    
    public static int d_px_326 = 2131167154;
    
    public static int d_px_327 = 2131167155;
    
    public static int d_px_328 = 2131167156;
    
    public static int d_px_329 = 2131167157;
    
    public static int d_px_33 = 2131167158;
    
    public static int d_px_330 = 2131167159;
    
    public static int d_px_331 = 2131167160;
    
    public static int d_px_332 = 2131167161;
    
    public static int d_px_333 = 2131167162;
    
    public static int d_px_334 = 2131167163;
    
    public static int d_px_335 = 2131167164;
    
    public static int d_px_336 = 2131167165;
    
    public static int d_px_337 = 2131167166;
    
    public static int d_px_338 = 2131167167;
    
    public static int d_px_339 = 2131167168;
    
    public static int d_px_34 = 2131167169;
    
    public static int d_px_340 = 2131167170;
    
    public static int d_px_341 = 2131167171;
    
    public static int d_px_342 = 2131167172;
    
    public static int d_px_343 = 2131167173;
    
    public static int d_px_344 = 2131167174;
    
    public static int d_px_345 = 2131167175;
    
    public static int d_px_346 = 2131167176;
    
    public static int d_px_347 = 2131167177;
    
    public static int d_px_348 = 2131167178;
    
    public static int d_px_349 = 2131167179;
    
    public static int d_px_35 = 2131167180;
    
    public static int d_px_350 = 2131167181;
    
    public static int d_px_351 = 2131167182;
    
    public static int d_px_352 = 2131167183;
    
    public static int d_px_353 = 2131167184;
    
    public static int d_px_354 = 2131167185;
    
    public static int d_px_355 = 2131167186;
    
    public static int d_px_356 = 2131167187;
    
    public static int d_px_357 = 2131167188;
    
    public static int d_px_358 = 2131167189;
    
    public static int d_px_359 = 2131167190;
    
    public static int d_px_36 = 2131167191;
    
    public static int d_px_360 = 2131167192;
    
    public static int d_px_361 = 2131167193;
    
    public static int d_px_362 = 2131167194;
    
    public static int d_px_363 = 2131167195;
    
    public static int d_px_364 = 2131167196;
    
    public static int d_px_365 = 2131167197;
    
    public static int d_px_366 = 2131167198;
    
    public static int d_px_367 = 2131167199;
    
    public static int d_px_368 = 2131167200;
    
    public static int d_px_369 = 2131167201;
    
    public static int d_px_37 = 2131167202;
    
    public static int d_px_370 = 2131167203;
    
    public static int d_px_371 = 2131167204;
    
    public static int d_px_372 = 2131167205;
    
    public static int d_px_373 = 2131167206;
    
    public static int d_px_374 = 2131167207;
    
    public static int d_px_375 = 2131167208;
    
    public static int d_px_376 = 2131167209;
    
    public static int d_px_377 = 2131167210;
    
    public static int d_px_378 = 2131167211;
    
    public static int d_px_379 = 2131167212;
    
    public static int d_px_38 = 2131167213;
    
    public static int d_px_380 = 2131167214;
    
    public static int d_px_39 = 2131167215;
    
    public static int d_px_390 = 2131167216;
    
    public static int d_px_4 = 2131167217;
    
    public static int d_px_40 = 2131167218;
    
    public static int d_px_401 = 2131167219;
    
    public static int d_px_408 = 2131167220;
    
    public static int d_px_41 = 2131167221;
    
    public static int d_px_42 = 2131167222;
    
    public static int d_px_420 = 2131167223;
    
    public static int d_px_43 = 2131167224;
    
    public static int d_px_432 = 2131167225;
    
    public static int d_px_438 = 2131167226;
    
    public static int d_px_44 = 2131167227;
    
    public static int d_px_440 = 2131167228;
    
    public static int d_px_45 = 2131167229;
    
    public static int d_px_450 = 2131167230;
    
    public static int d_px_456 = 2131167231;
    
    public static int d_px_46 = 2131167232;
    
    public static int d_px_468 = 2131167233;
    
    public static int d_px_47 = 2131167234;
    
    public static int d_px_48 = 2131167235;
    
    public static int d_px_480 = 2131167236;
    
    public static int d_px_483 = 2131167237;
    
    public static int d_px_49 = 2131167238;
    
    public static int d_px_5 = 2131167239;
    
    public static int d_px_50 = 2131167240;
    
    public static int d_px_51 = 2131167241;
    
    public static int d_px_52 = 2131167242;
    
    public static int d_px_53 = 2131167243;
    
    public static int d_px_54 = 2131167244;
    
    public static int d_px_546 = 2131167245;
    
    public static int d_px_547 = 2131167246;
    
    public static int d_px_55 = 2131167247;
    
    public static int d_px_554 = 2131167248;
    
    public static int d_px_56 = 2131167249;
    
    public static int d_px_561 = 2131167250;
    
    public static int d_px_57 = 2131167251;
    
    public static int d_px_576 = 2131167252;
    
    public static int d_px_58 = 2131167253;
    
    public static int d_px_59 = 2131167254;
    
    public static int d_px_594 = 2131167255;
    
    public static int d_px_6 = 2131167256;
    
    public static int d_px_60 = 2131167257;
    
    public static int d_px_603 = 2131167258;
    
    public static int d_px_61 = 2131167259;
    
    public static int d_px_62 = 2131167260;
    
    public static int d_px_63 = 2131167261;
    
    public static int d_px_632 = 2131167262;
    
    public static int d_px_636 = 2131167263;
    
    public static int d_px_64 = 2131167264;
    
    public static int d_px_648 = 2131167265;
    
    public static int d_px_65 = 2131167266;
    
    public static int d_px_66 = 2131167267;
    
    public static int d_px_660 = 2131167268;
    
    public static int d_px_67 = 2131167269;
    
    public static int d_px_672 = 2131167270;
    
    public static int d_px_68 = 2131167271;
    
    public static int d_px_69 = 2131167272;
    
    public static int d_px_7 = 2131167273;
    
    public static int d_px_70 = 2131167274;
    
    public static int d_px_71 = 2131167275;
    
    public static int d_px_72 = 2131167276;
    
    public static int d_px_73 = 2131167277;
    
    public static int d_px_74 = 2131167278;
    
    public static int d_px_744 = 2131167279;
    
    public static int d_px_75 = 2131167280;
    
    public static int d_px_750 = 2131167281;
    
    public static int d_px_76 = 2131167282;
    
    public static int d_px_762 = 2131167283;
    
    public static int d_px_77 = 2131167284;
    
    public static int d_px_78 = 2131167285;
    
    public static int d_px_780 = 2131167286;
    
    public static int d_px_79 = 2131167287;
    
    public static int d_px_8 = 2131167288;
    
    public static int d_px_80 = 2131167289;
    
    public static int d_px_81 = 2131167290;
    
    public static int d_px_82 = 2131167291;
    
    public static int d_px_83 = 2131167292;
    
    public static int d_px_834 = 2131167293;
    
    public static int d_px_84 = 2131167294;
    
    public static int d_px_85 = 2131167295;
    
    public static int d_px_86 = 2131167296;
    
    public static int d_px_87 = 2131167297;
    
    public static int d_px_88 = 2131167298;
    
    public static int d_px_89 = 2131167299;
    
    public static int d_px_896 = 2131167300;
    
    public static int d_px_9 = 2131167301;
    
    public static int d_px_90 = 2131167302;
    
    public static int d_px_91 = 2131167303;
    
    public static int d_px_92 = 2131167304;
    
    public static int d_px_93 = 2131167305;
    
    public static int d_px_94 = 2131167306;
    
    public static int d_px_95 = 2131167307;
    
    public static int d_px_96 = 2131167308;
    
    public static int d_px_97 = 2131167309;
    
    public static int d_px_98 = 2131167310;
    
    public static int d_px_984 = 2131167311;
    
    public static int d_px_99 = 2131167312;
    
    public static int d_px_n1 = 2131167313;
    
    public static int d_px_n10 = 2131167314;
    
    public static int d_px_n11 = 2131167315;
    
    public static int d_px_n12 = 2131167316;
    
    public static int d_px_n13 = 2131167317;
    
    public static int d_px_n14 = 2131167318;
    
    public static int d_px_n15 = 2131167319;
    
    public static int d_px_n16 = 2131167320;
    
    public static int d_px_n17 = 2131167321;
    
    public static int d_px_n18 = 2131167322;
    
    public static int d_px_n19 = 2131167323;
    
    public static int d_px_n2 = 2131167324;
    
    public static int d_px_n20 = 2131167325;
    
    public static int d_px_n24 = 2131167326;
    
    public static int d_px_n3 = 2131167327;
    
    public static int d_px_n4 = 2131167328;
    
    public static int d_px_n42 = 2131167329;
    
    public static int d_px_n5 = 2131167330;
    
    public static int d_px_n6 = 2131167331;
    
    public static int d_px_n7 = 2131167332;
    
    public static int d_px_n72 = 2131167333;
    
    public static int d_px_n8 = 2131167334;
    
    public static int d_px_n9 = 2131167335;
    
    public static int layout_content_margin = 2131168739;
    
    public static int post_bottom_text_height = 2131170998;
    
    public static int post_reply_comment_linear = 2131170999;
    
    public static int post_reply_comment_padding = 2131171000;
    
    public static int post_reply_comment_width = 2131171001;
    
    public static int post_reply_face2_width = 2131171002;
    
    public static int post_reply_more_report = 2131171003;
    
    public static int standard_scroll_height = 2131171206;
    
    public static int tab_normal = 2131171307;
    
    public static int tab_selected = 2131171308;
    
    public static int toolbar_upload_image_width = 2131171373;
    
    public static int tribune_divider_height_width = 2131171384;
  }
  
  public static final class drawable {
    private drawable() {
    }
    
    public static int article_flow_more_icon = 2131232160;
    
    public static int article_flow_post_bg_feed_circle = 2131232161;
    
    public static int article_flow_post_ic_circle_normal = 2131232162;
    
    public static int article_flow_post_ic_feed_comment = 2131232163;
    
    public static int article_flow_post_ic_feed_like = 2131232164;
    
    public static int article_flow_post_ic_feed_liked = 2131232165;
    
    public static int article_flow_selector_feed_like = 2131232166;
    
    public static int bg_danmu_content = 2131232185;
    
    public static int bg_e6f2ff_3 = 2131232187;
    
    public static int bg_gradient_3 = 2131232189;
    
    public static int bg_grey_8 = 2131232190;
    
    public static int bg_vedio_volume_controller = 2131232194;
    
    public static int bg_white_12 = 2131232195;
    
    public static int bg_white_16 = 2131232196;
    
    public static int btn_post_image_delete = 2131232203;
    
    public static int exception_post_content_bg = 2131232535;
    
    public static int feed_bg_corner_bottom = 2131232635;
    
    public static int feed_bg_corner_top = 2131232636;
    
    public static int home_search_view_bg = 2131232640;
    
    public static int home_tab_indicator_bg = 2131232641;
    
    public static int home_user_letter_tips_bg = 2131232642;
    
    public static int ic_app_list_corner_shape = 2131232644;
    
    public static int ic_app_list_normal_selector = 2131232645;
    
    public static int ic_back_arrow = 2131232649;
    
    public static int ic_back_arrow_light = 2131232650;
    
    public static int ic_base_empty = 2131232651;
    
    public static int ic_base_empty_night = 2131232652;
    
    public static int ic_base_error = 2131232653;
    
    public static int ic_base_error_night = 2131232654;
    
    public static int ic_base_feed_placeholder_one = 2131232655;
    
    public static int ic_bottom_bar_hint_bg = 2131232656;
    
    public static int ic_circle_join = 2131232661;
    
    public static int ic_comment = 2131232664;
    
    public static int ic_comments = 2131232665;
    
    public static int ic_community_html_link = 2131232666;
    
    public static int ic_community_search = 2131232667;
    
    public static int ic_default_placeholder = 2131232670;
    
    public static int ic_down_load = 2131232673;
    
    public static int ic_feed_circle = 2131232677;
    
    public static int ic_feed_comment = 2131232678;
    
    public static int ic_feed_like = 2131232679;
    
    public static int ic_hot_topic = 2131232686;
    
    public static int ic_inner_chat = 2131232687;
    
    public static int ic_like = 2131232694;
    
    public static int ic_like_heart = 2131232695;
    
    public static int ic_liked_heart = 2131232696;
    
    public static int ic_menu_selected = 2131232712;
    
    public static int ic_message = 2131232713;
    
    public static int ic_more_normal = 2131232716;
    
    public static int ic_player_on_pause = 2131232726;
    
    public static int ic_popular_circle = 2131232729;
    
    public static int ic_post_topic = 2131232730;
    
    public static int ic_qq_normal = 2131232732;
    
    public static int ic_qq_zone_normal = 2131232733;
    
    public static int ic_right_arrow = 2131232734;
    
    public static int ic_share_select_drag = 2131232741;
    
    public static int ic_title_back = 2131232743;
    
    public static int ic_topic_tag = 2131232745;
    
    public static int ic_video_pause = 2131232747;
    
    public static int ic_web_scan = 2131232752;
    
    public static int ic_web_search = 2131232753;
    
    public static int ic_web_share = 2131232754;
    
    public static int ic_web_warning = 2131232755;
    
    public static int ic_weixin_friends_normal = 2131232756;
    
    public static int ic_weixin_normal = 2131232757;
    
    public static int icon_img_delete = 2131232787;
    
    public static int icon_link = 2131232790;
    
    public static int icon_weibo = 2131232834;
    
    public static int image_preview_ic_back = 2131232837;
    
    public static int image_preview_recycler_view_bg_img = 2131232838;
    
    public static int load_bg_corner_bottom = 2131232853;
    
    public static int nx_ic_location = 2131233354;
    
    public static int oppo_default_header = 2131233664;
    
    public static int oppo_default_header_video = 2131233665;
    
    public static int pf_message_no_msg_icon = 2131234132;
    
    public static int picture_article_skeleton_loading = 2131234468;
    
    public static int picture_skeleton_loading = 2131234562;
    
    public static int post_btn_face = 2131234579;
    
    public static int post_btn_pic = 2131234580;
    
    public static int post_delete_button = 2131234581;
    
    public static int post_delete_icon = 2131234582;
    
    public static int post_detail_bottom_bar_like = 2131234583;
    
    public static int post_detail_recommend_praise_item = 2131234587;
    
    public static int post_detail_recommend_waterflow = 2131234588;
    
    public static int post_edit_pack_submit_click_bg = 2131234591;
    
    public static int post_edit_pack_submit_unclick_bg = 2131234592;
    
    public static int post_edit_text_bg = 2131234593;
    
    public static int post_edit_text_cursor = 2131234594;
    
    public static int post_edit_text_inset_bg = 2131234595;
    
    public static int post_goods_bag_icon = 2131234598;
    
    public static int post_ic_add_friend = 2131234599;
    
    public static int post_ic_add_pic = 2131234600;
    
    public static int post_ic_detail_thread_collect = 2131234612;
    
    public static int post_ic_detail_thread_collected = 2131234614;
    
    public static int post_ic_detail_thread_comment = 2131234615;
    
    public static int post_ic_detail_thread_liked = 2131234616;
    
    public static int post_ic_float_menu = 2131234621;
    
    public static int post_ic_menu_article = 2131234628;
    
    public static int post_ic_menu_suggest = 2131234629;
    
    public static int post_ic_recommend_praised_item = 2131234631;
    
    public static int post_ic_tag_pk = 2131234632;
    
    public static int post_ic_tag_vote = 2131234633;
    
    public static int post_ic_video_arrow_bottom = 2131234634;
    
    public static int post_lock_icon = 2131234637;
    
    public static int post_select_icon_collect = 2131234643;
    
    public static int post_select_icon_like = 2131234645;
    
    public static int post_skeleton_tool_bar = 2131234648;
    
    public static int post_video_retry_icon = 2131234654;
    
    public static int reply_cursor = 2131234685;
    
    public static int rounded_corners = 2131234691;
    
    public static int store_icon_share_link = 2131235033;
    
    public static int user_feed_bg_corner_bottom = 2131235151;
    
    public static int user_head_default_place_icon = 2131235155;
    
    public static int video_bottom_seek_progress = 2131235187;
    
    public static int video_mute = 2131235193;
    
    public static int video_speaker = 2131235199;
    
    public static int video_volume_open_bg = 2131235201;
    
    public static int web_browser_progress_bar = 2131235204;
    
    public static int web_ic_player_on_pause = 2131235207;
  }
  
  public static final class id {
        public static int livePhotoVideoPlayer = 2131431773;
        public static int load_more_load_complete_view = 2131431774;
        public static int load_more_load_end_view = 2131431775;
        public static int load_more_load_fail_view = 2131431776;
        public static int load_more_loading_view = 2131431777;
        public static int loading_progress = 2131431778;
        public static int loading_text = 2131431779;
        public static int subSamplingScaleImageView = 2131431780;
        public static int tv_prompt = 2131431781;
    private id() {
    }
    
    public static int action_left = 2131427472;
    
    public static int action_right = 2131427489;
    
    public static int action_right_bak = 2131427490;
    
    public static int browser_layout = 2131427711;
    
    public static int btn_add_friend = 2131427722;
    
    public static int btn_add_pic = 2131427723;
    
    public static int btn_face_act = 2131427743;
    
    public static int btn_follow = 2131427744;
    
    public static int btn_more_act = 2131427752;
    
    public static int btn_remove = 2131427767;
    
    public static int btn_send = 2131427772;
    
    public static int btn_submit = 2131427775;
    
    public static int cl_feed_info = 2131427933;
    
    public static int cv_post_content = 2131428225;
    
    public static int delete_iv = 2131428265;
    
    public static int dialog_btn = 2131428283;
    
    public static int dialog_txt = 2131428317;
    
    public static int divider = 2131428337;
    
    public static int edit_tool_bar = 2131428409;
    
    public static int et_input = 2131428451;
    
    public static int exception_icon = 2131428459;
    
    public static int exception_layout = 2131428460;
    
    public static int exception_layout_container = 2131428461;
    
    public static int exception_replayer_btn = 2131428462;
    
    public static int exception_text = 2131428463;
    
    public static int fl_circle = 2131428584;
    
    public static int fl_edit = 2131428592;
    
    public static int fl_post_content = 2131428610;
    
    public static int goods_bag_container = 2131428709;
    
    public static int horizontal = 2131428814;
    
    public static int image_root = 2131428870;
    
    public static int img_camera = 2131428897;
    
    public static int img_camera_close = 2131428898;
    
    public static int input_content_llt = 2131428949;
    
    public static int iv_author_avatar = 2131429009;
    
    public static int iv_back = 2131429011;
    
    public static int iv_error_icon = 2131429045;
    
    public static int iv_more = 2131429093;
    
    public static int iv_post_circle = 2131429111;
    
    public static int iv_post_picture = 2131429113;
    
    public static int iv_save = 2131429127;
    
    public static int iv_tag = 2131429137;
    
    public static int iv_thumb = 2131429139;
    
    public static int layout_main_bar = 2131429182;
    
    public static int layout_submit = 2131429187;
    
    public static int layout_upload_img = 2131429189;
    
    public static int live_photo_video = 2131429260;
    
    public static int live_tag_container = 2131429281;
    
    public static int ll_author_info = 2131429303;
    
    public static int ll_load_tips = 2131429333;
    
    public static int ll_post_circle = 2131429344;
    
    public static int loading = 2131429364;
    
    public static int loading_container = 2131429368;
    
    public static int loading_view = 2131429374;
    
    public static int loop_data_key = 2131429381;
    
    public static int loop_pos_key = 2131429382;
    
    public static int lottie_loading_view = 2131429393;
    
    public static int menu_layout = 2131429471;
    
    public static int mobile_network_lay = 2131429495;
    
    public static int mobile_player_btn = 2131429496;
    
    public static int not_network_lay = 2131429614;
    
    public static int not_replayer_btn = 2131429615;
    
    public static int pager_container = 2131429743;
    
    public static int post_edit_text = 2131430045;
    
    public static int progress = 2131430197;
    
    public static int progress_bar_browser = 2131430199;
    
    public static int progress_content = 2131430201;
    
    public static int refresh_view = 2131430310;
    
    public static int rl_edit_view = 2131430380;
    
    public static int rv_post_picture = 2131430450;
    
    public static int select_circle_rlv = 2131430630;
    
    public static int share_root_view = 2131430699;
    
    public static int skeleton_loading_view = 2131430726;
    
    public static int start_video = 2131430798;
    
    public static int text_address_browser = 2131430937;
    
    public static int tool_bar = 2131431006;
    
    public static int toolbar = 2131431007;
    
    public static int tv_author_name = 2131431149;
    
    public static int tv_author_signature = 2131431150;
    
    public static int tv_author_tag = 2131431151;
    
    public static int tv_circle_name = 2131431167;
    
    public static int tv_empty_text = 2131431227;
    
    public static int tv_error_text = 2131431231;
    
    public static int tv_goods_bag = 2131431256;
    
    public static int tv_jump_text = 2131431285;
    
    public static int tv_load_end = 2131431295;
    
    public static int tv_load_end_tips = 2131431296;
    
    public static int tv_load_fail = 2131431297;
    
    public static int tv_load_fail_tips = 2131431298;
    
    public static int tv_load_tips = 2131431299;
    
    public static int tv_loading_hint = 2131431301;
    
    public static int tv_loading_text = 2131431302;
    
    public static int tv_page = 2131431363;
    
    public static int tv_picture_tag = 2131431371;
    
    public static int tv_post_comment = 2131431376;
    
    public static int tv_post_comment_sum = 2131431377;
    
    public static int tv_post_content = 2131431378;
    
    public static int tv_post_date = 2131431379;
    
    public static int tv_post_like = 2131431382;
    
    public static int tv_post_summary = 2131431385;
    
    public static int tv_post_title = 2131431387;
    
    public static int tv_post_topics = 2131431388;
    
    public static int tv_reload_text = 2131431418;
    
    public static int tv_title = 2131431452;
    
    public static int tv_type = 2131431468;
    
    public static int tv_video_duration = 2131431475;
    
    public static int tv_vote_num = 2131431480;
    
    public static int txv_collect = 2131431505;
    
    public static int txv_comment = 2131431506;
    
    public static int txv_hint_input = 2131431507;
    
    public static int txv_praise = 2131431512;
    
    public static int vertical = 2131431563;
    
    public static int video_blur_cover_height = 2131431570;
    
    public static int video_blur_cover_width = 2131431571;
    
    public static int video_cover = 2131431577;
    
    public static int video_delete_lay = 2131431580;
    
    public static int video_exception_lay = 2131431581;
    
    public static int video_loading = 2131431585;
    
    public static int video_loading_lay = 2131431586;
    
    public static int video_progress_loading = 2131431594;
    
    public static int video_view = 2131431603;
    
    public static int video_view_blur = 2131431604;
    
    public static int video_volume_checkbox = 2131431605;
    
    public static int video_volume_container = 2131431606;
    
    public static int view_front = 2131431622;
    
    public static int view_pager = 2131431630;
    
    public static int view_pager_close = 2131431631;
    
    public static int view_player = 2131431633;
    
    public static int view_root = 2131431635;
    
    public static int volume_controller = 2131431662;
    
    public static int vp_post_feed = 2131431671;
  }
  
  public static final class layout {
        public static int image_preview_item_layout = 2131625524;
        public static int quick_view_load_more = 2131625525;
    private layout() {
    }
    
    public static int activity_keyboard_pop = 2131623990;
    
    public static int article_flow_item_layout = 2131624018;
    
    public static int article_flow_item_picture_container = 2131624019;
    
    public static int article_flow_item_picture_content = 2131624020;
    
    public static int article_flow_item_video_content = 2131624021;
    
    public static int article_load_more_view = 2131624022;
    
    public static int comm_reply_pannel_layout = 2131624072;
    
    public static int community_article_load_more_view = 2131624073;
    
    public static int community_load_more_view = 2131624074;
    
    public static int community_user_load_more_view = 2131624077;
    
    public static int design_layout_tab_icon = 2131624225;
    
    public static int dialog_share_item_view = 2131624250;
    
    public static int dialog_share_root = 2131624251;
    
    public static int layout_danmu_content = 2131624336;
    
    public static int layout_empty = 2131624337;
    
    public static int layout_error = 2131624338;
    
    public static int layout_loading = 2131624340;
    
    public static int layout_no_net = 2131624342;
    
    public static int layout_refresh = 2131624344;
    
    public static int layout_replytoolbar_upload_img = 2131624345;
    
    public static int layout_skeleton_loading = 2131624347;
    
    public static int layout_toolbar = 2131624348;
    
    public static int post_bottom_action_layout = 2131625292;
    
    public static int post_edit_pack_tool_bar = 2131625301;
    
    public static int post_item_reply_img = 2131625330;
    
    public static int post_label_textview_layout = 2131625334;
    
    public static int post_live_preview = 2131625335;
    
    public static int preview_image_preview_activity = 2131625360;
    
    public static int preview_video_preview_activity = 2131625365;
    
    public static int service_live_video_player_view = 2131625380;
    
    public static int video_player_error_view = 2131625481;
    
    public static int video_player_view_layout = 2131625482;
    
    public static int web_browser_activity = 2131625484;
  }
  
  public static final class menu {
    private menu() {
    }
    
    public static int community_actionbar_menu_icon = 2131755012;
  }
  
  public static final class raw {
    private raw() {
    }
    
    public static int base_empty = 2131951616;
    
    public static int base_empty_new = 2131951617;
    
    public static int base_loading = 2131951618;
    
    public static int base_loading_new = 2131951619;
    
    public static int base_refresh = 2131951620;
    
    public static int base_refresh_dark = 2131951621;
    
    public static int loading = 2131951628;
  }
  
  public static final class string {
    private string() {
    }
    
    public static int article_delete_tip = 2132017500;
    
    public static int article_flow_gif_text = 2132017501;
    
    public static int article_flow_picture_long_text = 2132017502;
    
    public static int article_flow_post_cancel = 2132017503;
    
    public static int article_flow_post_fan_each = 2132017504;
    
    public static int article_flow_post_followed = 2132017505;
    
    public static int article_flow_post_friend_list_no_follow_dialog_content = 2132017506;
    
    public static int article_flow_post_topic_link = 2132017507;
    
    public static int article_flow_post_unfollow = 2132017508;
    
    public static int article_no_permission_tip = 2132017509;
    
    public static int base_empty_hint = 2132017551;
    
    public static int base_error_hint = 2132017554;
    
    public static int base_load_error = 2132017555;
    
    public static int base_loading_hint = 2132017557;
    
    public static int base_no_net_hint = 2132017561;
    
    public static int base_no_net_reload_hint = 2132017562;
    
    public static int base_no_net_title = 2132017563;
    
    public static int brvah_state_load_complete = 2132017589;
    
    public static int brvah_state_load_end = 2132017590;
    
    public static int brvah_state_load_failed = 2132017591;
    
    public static int brvah_state_loading = 2132017592;
    
    public static int community_copy = 2132017764;
    
    public static int community_delete_this_article = 2132017765;
    
    public static int community_delete_this_comment = 2132017766;
    
    public static int community_delete_this_reply = 2132017767;
    
    public static int community_quit_circle = 2132017768;
    
    public static int community_report_article = 2132017769;
    
    public static int community_report_comment = 2132017770;
    
    public static int community_report_reply = 2132017771;
    
    public static int community_report_user = 2132017772;
    
    public static int community_share_default_title = 2132017773;
    
    public static int community_share_pk_title = 2132017774;
    
    public static int community_unfollow_circle_content = 2132017775;
    
    public static int community_unfollow_friend_content = 2132017776;
    
    public static int follow = 2132018234;
    
    public static int followed = 2132018235;
    
    public static int inner_chat = 2132018313;
    
    public static int loading_txt = 2132018407;
    
    public static int long_image_type_txt = 2132018455;
    
    public static int no_net_hint = 2132018698;
    
    public static int oversea_user_dialog_btn = 2132018889;
    
    public static int oversea_user_dialog_title = 2132018890;
    
    public static int post_network_error = 2132019508;
    
    public static int post_pack_collect_count_suffix = 2132019515;
    
    public static int post_pack_comment = 2132019516;
    
    public static int post_pack_detail_comment = 2132019519;
    
    public static int post_pack_praise_count_suffix = 2132019521;
    
    public static int post_pack_reply_count_suffix = 2132019522;
    
    public static int post_pack_send = 2132019523;
    
    public static int post_pack_should_input_hint = 2132019525;
    
    public static int post_share_str = 2132019544;
    
    public static int post_upload_add_message = 2132019550;
    
    public static int post_wait = 2132019554;
    
    public static int qq_normal = 2132019835;
    
    public static int qq_zone = 2132019836;
    
    public static int replay = 2132019972;
    
    public static int report_content_submit = 2132019973;
    
    public static int search_hot_word_default_hint = 2132020064;
    
    public static int store_product_detail_deeplink = 2132020523;
    
    public static int user_relation_fan_each = 2132020969;
    
    public static int user_relation_followed = 2132020970;
    
    public static int user_relation_unfollow = 2132020971;
    
    public static int video_delete = 2132021043;
    
    public static int video_exception = 2132021045;
    
    public static int video_mobile_network = 2132021046;
    
    public static int video_mobile_player_btn_text = 2132021047;
    
    public static int video_retry = 2132021048;
    
    public static int web_link_url_null = 2132021089;
    
    public static int web_module_title = 2132021090;
    
    public static int web_please_install_user_center = 2132021092;
    
    public static int web_save_picture = 2132021093;
    
    public static int web_save_picture_failed = 2132021094;
    
    public static int web_the_function_is_obsolete = 2132021095;
    
    public static int web_the_function_is_out_of_date = 2132021096;
    
    public static int wechat_friend = 2132021120;
    
    public static int wechat_normal = 2132021121;
    
    public static int weibo_normal = 2132021122;
  }
  
  public static final class style {
    private style() {
    }
    
    public static int AppNoTitleTheme = 2132082758;
    
    public static int AppTheme_FullScreen_Transparent = 2132082761;
    
    public static int Community_Won_Praise_Theme = 2132083234;
    
    public static int OPPO_Base_Theme_Service = 2132083896;
    
    public static int TabLayoutTextStyle = 2132084151;
    
    public static int TabLayoutTextStyle_Normal = 2132084152;
    
    public static int TabLayoutTextStyle_Small = 2132084153;
    
    public static int TabLayoutTextStyle_UserCenter = 2132084154;
    
    public static int TabLayoutTextStyle_UserCenter_HomePage = 2132084155;
    
    public static int Theme_Community = 2132084416;
    
    public static int Theme_Community_Red = 2132084417;
    
    public static int UnderlineEdit = 2132084642;
    
    public static int VideoPreviewFullScreen = 2132084643;
  }
  
  public static final class styleable {
    private styleable() {
    }
    
    public static int CommunityShadowLayout_shadow_l_cornerRadius;
    
    public static int CommunityShadowLayout_shadow_l_dx = 1;
    
    public static int CommunityShadowLayout_shadow_l_dy = 2;
    
    public static int CommunityShadowLayout_shadow_l_shadowColor = 3;
    
    public static int CommunityShadowLayout_shadow_l_shadowRadius = 4;
    
    public static int LabelTextView_android_ellipsize = 2;
    
    public static int LabelTextView_android_fontFamily = 5;
    
    public static int LabelTextView_android_maxLines = 4;
    
    public static int LabelTextView_android_text = 3;
    
    public static int LabelTextView_android_textColor = 1;
    
    public static int LabelTextView_android_textSize = 0;
    
    public static int LoopViewPager_viewpager_auto_loop = 0;
    
    public static int LoopViewPager_viewpager_infinite_loop = 1;
    
    public static int LoopViewPager_viewpager_loop_time = 2;
    
    public static int LoopViewPager_viewpager_orientation = 3;
    
    public static int LoopViewPager_viewpager_use_drag = 4;
    
    public static int MoreTextView_more_action_text = 0;
    
    public static int MoreTextView_more_action_text_color = 1;
    
    public static int MoreTextView_more_action_text_maxLines = 2;
    
    public static int MoreTextView_more_action_text_size = 3;
    
    public static int MoreTextView_more_can_click = 4;
    
    public static int MyScrollView_maxHeight = 0;
    
    public static int TintStyle_default_color = 0;
    
    public static int TintStyle_default_src = 1;
    
    public static int TintStyle_press_color = 2;
    
    public static int TintStyle_press_src = 3;
    
    public static int TintStyle_select_color = 4;
    
    public static int TintStyle_select_src = 5;
    
    public static int TintStyle_tint_src = 6;
    
    public static int[] CommunityShadowLayout = new int[] { 2130971682, 2130971683, 2130971684, 2130971685, 2130971686 };
    
    public static int[] LabelTextView = new int[] { 16842901, 16842904, 16842923, 16843087, 16843091, 16843692 };
    
    public static int[] LoopViewPager = new int[] { 2130972201, 2130972202, 2130972203, 2130972204, 2130972205 };
    
    public static int[] MoreTextView = new int[] { 2130970569, 2130970570, 2130970571, 2130970572, 2130970573 };
    
    public static int[] MyScrollView = new int[] { 2130970530 };
    
    public static int[] TintStyle = new int[] { 2130969830, 2130969831, 2130971516, 2130971517, 2130971668, 2130971669, 2130972089 };
  }
}
