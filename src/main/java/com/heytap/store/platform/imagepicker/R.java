package com.heytap.store.platform.imagepicker;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static int pf_ip_image_gallery_in_anim = 2130772288;
        public static int pf_ip_image_gallery_out_anim = 2130772289;
        public static int picture_anim_album_dismiss = 2130772308;
        public static int picture_anim_album_show = 2130772309;
        public static int picture_anim_anticipate_interpolator = 2130772310;
        public static int picture_anim_down_out = 2130772311;
        public static int picture_anim_enter = 2130772312;
        public static int picture_anim_exit = 2130772313;
        public static int picture_anim_fade_in = 2130772314;
        public static int picture_anim_fade_out = 2130772315;
        public static int picture_anim_modal_in = 2130772316;
        public static int picture_anim_modal_out = 2130772317;
        public static int picture_anim_overshoot_interpolator = 2130772318;
        public static int picture_anim_up_in = 2130772319;
        public static int ucrop_anim_fade_in = 2130772357;
        public static int ucrop_close = 2130772358;
        public static int ucrop_item_animation_fall_down = 2130772359;
        public static int ucrop_layout_animation_fall_down = 2130772360;
        public static int ucrop_loader_circle_path = 2130772361;
        public static int ucrop_loader_circle_scale = 2130772362;
    }

    public static final class array {
        private array() {
        }

        public static int pf_imagepicker_save_picture_to_album_items = 2130903106;
    }

    public static final class attr {
        private attr() {
        }

        public static int assetName = 2130968875;
        public static int panEnabled = 2130971365;
        public static int pf_ip_ivr_dragMode = 2130971414;
        public static int pf_ip_ivr_draggable = 2130971415;
        public static int pf_ip_ivr_duration = 2130971416;
        public static int pf_ip_ivr_playEnterAnim = 2130971417;
        public static int pf_ip_ivr_playExitAnim = 2130971418;
        public static int pf_ip_ivr_showIndex = 2130971419;
        public static int pf_ip_ivr_toolbarTopMargin = 2130971420;
        public static int pf_ip_ivr_type = 2130971421;
        public static int picture_ac_preview_bottom_bg = 2130971446;
        public static int picture_ac_preview_complete_textColor = 2130971447;
        public static int picture_ac_preview_title_bg = 2130971448;
        public static int picture_ac_preview_title_textColor = 2130971449;
        public static int picture_arrow_down_icon = 2130971450;
        public static int picture_arrow_up_icon = 2130971451;
        public static int picture_bottom_bg = 2130971452;
        public static int picture_checked_style = 2130971453;
        public static int picture_complete_textColor = 2130971454;
        public static int picture_container_backgroundColor = 2130971455;
        public static int picture_crop_status_color = 2130971456;
        public static int picture_crop_title_color = 2130971457;
        public static int picture_crop_toolbar_bg = 2130971458;
        public static int picture_folder_checked_dot = 2130971463;
        public static int picture_folder_countTextColor = 2130971459;
        public static int picture_folder_countTextSize = 2130971460;
        public static int picture_folder_textColor = 2130971461;
        public static int picture_folder_textSize = 2130971462;
        public static int picture_leftBack_icon = 2130971464;
        public static int picture_num_style = 2130971465;
        public static int picture_original_check_style = 2130971466;
        public static int picture_original_text_color = 2130971467;
        public static int picture_preview_leftBack_icon = 2130971468;
        public static int picture_preview_textColor = 2130971469;
        public static int picture_right_textColor = 2130971470;
        public static int picture_statusFontColor = 2130971472;
        public static int picture_status_color = 2130971471;
        public static int picture_style_checkNumMode = 2130971473;
        public static int picture_style_numComplete = 2130971474;
        public static int picture_titleBar_height = 2130971476;
        public static int picture_titleRightArrow_LeftPadding = 2130971477;
        public static int picture_title_textColor = 2130971475;
        public static int quickScaleEnabled = 2130971572;
        public static int src = 2130971791;
        public static int tileBackgroundColor = 2130972084;
        public static int ucrop_artv_ratio_title = 2130972153;
        public static int ucrop_artv_ratio_x = 2130972154;
        public static int ucrop_artv_ratio_y = 2130972155;
        public static int ucrop_aspect_ratio_x = 2130972156;
        public static int ucrop_aspect_ratio_y = 2130972157;
        public static int ucrop_circle_dimmed_layer = 2130972158;
        public static int ucrop_dimmed_color = 2130972159;
        public static int ucrop_frame_color = 2130972160;
        public static int ucrop_frame_stroke_size = 2130972161;
        public static int ucrop_grid_color = 2130972162;
        public static int ucrop_grid_column_count = 2130972163;
        public static int ucrop_grid_row_count = 2130972164;
        public static int ucrop_grid_stroke_size = 2130972165;
        public static int ucrop_show_frame = 2130972166;
        public static int ucrop_show_grid = 2130972167;
        public static int ucrop_show_oval_crop_frame = 2130972168;
        public static int zoomEnabled = 2130972256;
    }

    public static final class color {
        private color() {
        }

        public static int pf_ip_index_bg = 2131104368;
        public static int picture_color_20 = 2131104796;
        public static int picture_color_20c064 = 2131104797;
        public static int picture_color_394a3e = 2131104798;
        public static int picture_color_4d = 2131104799;
        public static int picture_color_4e4d4e = 2131104800;
        public static int picture_color_529BeA = 2131104801;
        public static int picture_color_53575e = 2131104802;
        public static int picture_color_66 = 2131104803;
        public static int picture_color_70 = 2131104804;
        public static int picture_color_80 = 2131104805;
        public static int picture_color_9b = 2131104806;
        public static int picture_color_a83 = 2131104807;
        public static int picture_color_aab2bd = 2131104808;
        public static int picture_color_ba3 = 2131104809;
        public static int picture_color_bfe85d = 2131104810;
        public static int picture_color_black = 2131104811;
        public static int picture_color_blue = 2131104812;
        public static int picture_color_e = 2131104813;
        public static int picture_color_e0ff6100 = 2131104814;
        public static int picture_color_e6fff = 2131104815;
        public static int picture_color_eb = 2131104816;
        public static int picture_color_ec = 2131104817;
        public static int picture_color_f0 = 2131104818;
        public static int picture_color_f2 = 2131104819;
        public static int picture_color_fa = 2131104820;
        public static int picture_color_fa632d = 2131104821;
        public static int picture_color_ff572e = 2131104822;
        public static int picture_color_ffd042 = 2131104823;
        public static int picture_color_ffe85d = 2131104824;
        public static int picture_color_grey = 2131104825;
        public static int picture_color_grey_3e = 2131104826;
        public static int picture_color_half_grey = 2131104827;
        public static int picture_color_half_white = 2131104828;
        public static int picture_color_light_grey = 2131104829;
        public static int picture_color_transparent = 2131104830;
        public static int picture_color_transparent_e0db = 2131104831;
        public static int picture_color_transparent_white = 2131104832;
        public static int picture_color_white = 2131104833;
        public static int picture_heytap_album_dim_color = 2131104834;
        public static int picture_heytap_preview_background = 2131104835;
        public static int picture_heytap_viewer_index_text_color = 2131104836;
        public static int picture_list_text_color = 2131104837;
        public static int picture_preview_text_color = 2131104838;
        public static int picture_video_play_title = 2131104839;
        public static int ucrop_color_active_aspect_ratio = 2131105099;
        public static int ucrop_color_active_controls_color = 2131105100;
        public static int ucrop_color_ba3 = 2131105101;
        public static int ucrop_color_black = 2131105102;
        public static int ucrop_color_blaze_orange = 2131105103;
        public static int ucrop_color_crop_background = 2131105104;
        public static int ucrop_color_default_crop_frame = 2131105105;
        public static int ucrop_color_default_crop_grid = 2131105106;
        public static int ucrop_color_default_dimmed = 2131105107;
        public static int ucrop_color_default_logo = 2131105108;
        public static int ucrop_color_ebony_clay = 2131105109;
        public static int ucrop_color_ec = 2131105110;
        public static int ucrop_color_heather = 2131105111;
        public static int ucrop_color_inactive_aspect_ratio = 2131105112;
        public static int ucrop_color_inactive_controls_color = 2131105113;
        public static int ucrop_color_progress_wheel_line = 2131105114;
        public static int ucrop_color_statusbar = 2131105115;
        public static int ucrop_color_toolbar = 2131105116;
        public static int ucrop_color_toolbar_widget = 2131105117;
        public static int ucrop_color_white = 2131105118;
        public static int ucrop_color_widget = 2131105119;
        public static int ucrop_color_widget_active = 2131105120;
        public static int ucrop_color_widget_background = 2131105121;
        public static int ucrop_color_widget_rotate_angle = 2131105122;
        public static int ucrop_color_widget_rotate_mid_line = 2131105123;
        public static int ucrop_color_widget_text = 2131105124;
        public static int ucrop_scale_text_view_selector = 2131105125;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int ucrop_default_crop_frame_stoke_width = 2131171401;
        public static int ucrop_default_crop_grid_stoke_width = 2131171402;
        public static int ucrop_default_crop_logo_size = 2131171403;
        public static int ucrop_default_crop_rect_corner_touch_area_line_length = 2131171404;
        public static int ucrop_default_crop_rect_corner_touch_threshold = 2131171405;
        public static int ucrop_default_crop_rect_min_size = 2131171406;
        public static int ucrop_height_crop_aspect_ratio_text = 2131171407;
        public static int ucrop_height_divider_shadow = 2131171408;
        public static int ucrop_height_horizontal_wheel_progress_line = 2131171409;
        public static int ucrop_height_wrapper_controls = 2131171410;
        public static int ucrop_height_wrapper_states = 2131171411;
        public static int ucrop_margin_horizontal_wheel_progress_line = 2131171412;
        public static int ucrop_margin_top_controls_text = 2131171413;
        public static int ucrop_margin_top_widget_text = 2131171414;
        public static int ucrop_padding_crop_frame = 2131171415;
        public static int ucrop_progress_size = 2131171416;
        public static int ucrop_size_dot_scale_text_view = 2131171417;
        public static int ucrop_size_wrapper_rotate_button = 2131171418;
        public static int ucrop_text_size_controls_text = 2131171419;
        public static int ucrop_text_size_widget_text = 2131171420;
        public static int ucrop_width_horizontal_wheel_progress_line = 2131171421;
        public static int ucrop_width_middle_wheel_progress_line = 2131171422;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int base_live_logo = 2131232181;
        public static int pf_ip_color_actionbar_back_white = 2131233957;
        public static int pf_ip_gallery_index_bg = 2131233958;
        public static int pf_ip_indicator_circle = 2131233959;
        public static int pf_ip_indicator_circle_in = 2131233960;
        public static int pf_ip_indicator_text_back = 2131233961;
        public static int pf_ip_product_white_close_icon = 2131233962;
        public static int pf_ip_progress_horizontal = 2131233963;
        public static int pf_ip_video_loading = 2131233964;
        public static int pf_ip_video_play = 2131233965;
        public static int pf_ip_white_close_icon = 2131233966;
        public static int picture_album_bg = 2131234466;
        public static int picture_anim_progress = 2131234467;
        public static int picture_audio_placeholder = 2131234469;
        public static int picture_back_icon = 2131234470;
        public static int picture_btn_bottom_selector = 2131234471;
        public static int picture_btn_left_bottom_selector = 2131234472;
        public static int picture_btn_left_false = 2131234473;
        public static int picture_btn_left_true = 2131234474;
        public static int picture_btn_music_shape = 2131234475;
        public static int picture_btn_right_bottom_selector = 2131234476;
        public static int picture_btn_right_false = 2131234477;
        public static int picture_btn_right_true = 2131234478;
        public static int picture_check_green = 2131234479;
        public static int picture_checkbox_num_selector = 2131234480;
        public static int picture_checkbox_selector = 2131234481;
        public static int picture_dialog_custom_bg = 2131234482;
        public static int picture_dialog_shadow = 2131234483;
        public static int picture_folder_selected_icon = 2131234484;
        public static int picture_gif_tag = 2131234485;
        public static int picture_heytap_album_arrow_down = 2131234486;
        public static int picture_heytap_album_arrow_up = 2131234487;
        public static int picture_heytap_album_icon_bg = 2131234488;
        public static int picture_heytap_album_rv_bg = 2131234489;
        public static int picture_heytap_back_icon = 2131234490;
        public static int picture_heytap_close_icon = 2131234491;
        public static int picture_heytap_close_white_icon = 2131234492;
        public static int picture_heytap_item_select_bg = 2131234493;
        public static int picture_heytap_num_oval_empty_normal = 2131234494;
        public static int picture_heytap_num_oval_normal = 2131234495;
        public static int picture_heytap_num_oval_selected = 2131234496;
        public static int picture_heytap_num_selector = 2131234497;
        public static int picture_heytap_preview_top_right_selector = 2131234498;
        public static int picture_heytap_send_button_transparent_bg = 2131234499;
        public static int picture_heytap_viewer_index_text_bg = 2131234500;
        public static int picture_ic_camera = 2131234501;
        public static int picture_ic_flash_auto = 2131234502;
        public static int picture_ic_flash_off = 2131234503;
        public static int picture_ic_flash_on = 2131234504;
        public static int picture_icon_arrow_down = 2131234505;
        public static int picture_icon_arrow_up = 2131234506;
        public static int picture_icon_audio = 2131234507;
        public static int picture_icon_audio_bg = 2131234508;
        public static int picture_icon_back = 2131234509;
        public static int picture_icon_back_arrow = 2131234510;
        public static int picture_icon_black_back = 2131234511;
        public static int picture_icon_black_delete = 2131234512;
        public static int picture_icon_blue_org_normal = 2131234513;
        public static int picture_icon_camera = 2131234514;
        public static int picture_icon_check = 2131234515;
        public static int picture_icon_checked = 2131234516;
        public static int picture_icon_close = 2131234517;
        public static int picture_icon_data_error = 2131234518;
        public static int picture_icon_def = 2131234519;
        public static int picture_icon_def_qq = 2131234520;
        public static int picture_icon_delete = 2131234521;
        public static int picture_icon_delete_photo = 2131234522;
        public static int picture_icon_editor = 2131234523;
        public static int picture_icon_grey_org_normal = 2131234524;
        public static int picture_icon_more = 2131234525;
        public static int picture_icon_no_data = 2131234526;
        public static int picture_icon_no_data_photo = 2131234527;
        public static int picture_icon_no_data_video = 2131234528;
        public static int picture_icon_orange_arrow_down = 2131234529;
        public static int picture_icon_orange_arrow_up = 2131234530;
        public static int picture_icon_org_normal = 2131234531;
        public static int picture_icon_org_selected = 2131234532;
        public static int picture_icon_placeholder = 2131234533;
        public static int picture_icon_progress = 2131234534;
        public static int picture_icon_sel = 2131234535;
        public static int picture_icon_sel_qq = 2131234536;
        public static int picture_icon_shadow_bg = 2131234537;
        public static int picture_icon_video = 2131234538;
        public static int picture_icon_video_play = 2131234539;
        public static int picture_icon_warning = 2131234540;
        public static int picture_icon_wechat_check = 2131234541;
        public static int picture_icon_wechat_down = 2131234542;
        public static int picture_icon_wechat_up = 2131234543;
        public static int picture_image_placeholder = 2131234544;
        public static int picture_item_select_bg = 2131234545;
        public static int picture_layer_progress = 2131234546;
        public static int picture_num_oval = 2131234547;
        public static int picture_num_oval_blue = 2131234548;
        public static int picture_num_oval_blue_def = 2131234549;
        public static int picture_orange_oval = 2131234550;
        public static int picture_original_blue_checkbox = 2131234551;
        public static int picture_original_checkbox = 2131234552;
        public static int picture_original_wechat_checkbox = 2131234553;
        public static int picture_original_wechat_normal = 2131234554;
        public static int picture_original_wechat_selected = 2131234555;
        public static int picture_preview_gallery_border_bg = 2131234556;
        public static int picture_sb_thumb = 2131234557;
        public static int picture_seek_bar_thumb_normal = 2131234558;
        public static int picture_seek_bar_thumb_pressed = 2131234559;
        public static int picture_send_button_bg = 2131234560;
        public static int picture_send_button_default_bg = 2131234561;
        public static int picture_video_time_bg = 2131234563;
        public static int picture_view_normal = 2131234564;
        public static int picture_view_press = 2131234565;
        public static int picture_wechat_num_oval_normal = 2131234566;
        public static int picture_wechat_num_oval_selected = 2131234567;
        public static int picture_wechat_num_selector = 2131234568;
        public static int picture_wechat_select_cb = 2131234569;
        public static int post_live_logo = 2131234636;
        public static int ucrop_crop = 2131235092;
        public static int ucrop_gif_bg = 2131235093;
        public static int ucrop_ic_angle = 2131235094;
        public static int ucrop_ic_crop = 2131235095;
        public static int ucrop_ic_crop_unselected = 2131235096;
        public static int ucrop_ic_cross = 2131235097;
        public static int ucrop_ic_default_video = 2131235098;
        public static int ucrop_ic_done = 2131235099;
        public static int ucrop_ic_next = 2131235100;
        public static int ucrop_ic_reset = 2131235101;
        public static int ucrop_ic_rotate = 2131235102;
        public static int ucrop_ic_rotate_unselected = 2131235103;
        public static int ucrop_ic_scale = 2131235104;
        public static int ucrop_ic_scale_unselected = 2131235105;
        public static int ucrop_oval_true = 2131235106;
        public static int ucrop_rotate = 2131235107;
        public static int ucrop_scale = 2131235108;
        public static int ucrop_shadow_upside = 2131235109;
        public static int ucrop_vector_ic_crop = 2131235110;
        public static int ucrop_vector_loader = 2131235111;
        public static int ucrop_vector_loader_animated = 2131235112;
        public static int ucrop_wrapper_controls_shape = 2131235113;
    }

    public static final class id {
        private id() {
        }

        public static int activityStyle = 2131427494;
        public static int agile = 2131427517;
        public static int bottomLine = 2131427665;
        public static int bottom_line = 2131427685;
        public static int btnCheck = 2131427719;
        public static int btnOk = 2131427720;
        public static int btn_cancel = 2131427730;
        public static int btn_commit = 2131427734;
        public static int cameraPreviewView = 2131427803;
        public static int cb_original = 2131427857;
        public static int check = 2131427879;
        public static int constraint_layout = 2131428074;
        public static int container = 2131428075;
        public static int controls_shadow = 2131428102;
        public static int controls_wrapper = 2131428103;
        public static int first_image = 2131428552;
        public static int fl_layer = 2131428601;
        public static int folder_list = 2131428646;
        public static int ib_delete = 2131428826;
        public static int id_recycler = 2131428849;
        public static int image_flash = 2131428865;
        public static int image_gallery = 2131428866;
        public static int image_preview = 2131428869;
        public static int image_switch = 2131428873;
        public static int image_view_crop = 2131428876;
        public static int image_view_logo = 2131428877;
        public static int image_view_state_aspect_ratio = 2131428878;
        public static int image_view_state_rotate = 2131428879;
        public static int image_view_state_scale = 2131428880;
        public static int ivArrow = 2131428984;
        public static int ivEditor = 2131428987;
        public static int ivImage = 2131428988;
        public static int ivPicture = 2131428992;
        public static int ivPlay = 2131428993;
        public static int iv_dot = 2131429042;
        public static int iv_empty = 2131429043;
        public static int iv_folder_selected = 2131429048;
        public static int iv_live_logo = 2131429076;
        public static int iv_photo = 2131429107;
        public static int iv_play = 2131429109;
        public static int iv_selected = 2131429129;
        public static int iv_video = 2131429147;
        public static int last_text = 2131429175;
        public static int layout_aspect_ratio = 2131429180;
        public static int layout_rotate_wheel = 2131429184;
        public static int layout_scale_wheel = 2131429185;
        public static int left_back = 2131429202;
        public static int live_view = 2131429292;
        public static int loading = 2131429364;
        public static int longImg = 2131429379;
        public static int menu_crop = 2131429470;
        public static int menu_loader = 2131429472;
        public static int musicSeekBar = 2131429543;
        public static int pictureLeftBack = 2131429996;
        public static int picture_id_editor = 2131429997;
        public static int picture_id_preview = 2131429998;
        public static int picture_recycler = 2131429999;
        public static int picture_right = 2131430000;
        public static int picture_right_checkbox = 2131430001;
        public static int picture_title = 2131430003;
        public static int picture_tv_cancel = 2131430004;
        public static int picture_tv_ok = 2131430005;
        public static int picture_tv_photo = 2131430006;
        public static int picture_tv_video = 2131430007;
        public static int preview_image = 2131430080;
        public static int preview_pager = 2131430082;
        public static int rlAlbum = 2131430369;
        public static int rlSeekBar = 2131430370;
        public static int rootView = 2131430403;
        public static int rootViewBg = 2131430404;
        public static int rotate_scroll_wheel = 2131430417;
        public static int rv_gallery = 2131430438;
        public static int scale_scroll_wheel = 2131430474;
        public static int select_bar_layout = 2131430629;
        public static int simple = 2131430719;
        public static int state_aspect_ratio = 2131430799;
        public static int state_rotate = 2131430801;
        public static int state_scale = 2131430802;
        public static int statue = 2131430809;
        public static int text_view_crop = 2131430948;
        public static int text_view_rotate = 2131430949;
        public static int text_view_scale = 2131430950;
        public static int titleBar = 2131430981;
        public static int toolbar = 2131431007;
        public static int toolbar_title = 2131431019;
        public static int top_line = 2131431035;
        public static int tvCamera = 2131431082;
        public static int tvCheck = 2131431083;
        public static int tvTitle = 2131431132;
        public static int tv_PlayPause = 2131431134;
        public static int tv_Quit = 2131431135;
        public static int tv_Stop = 2131431136;
        public static int tv_confirm = 2131431183;
        public static int tv_content = 2131431184;
        public static int tv_duration = 2131431225;
        public static int tv_empty = 2131431226;
        public static int tv_folder_count = 2131431242;
        public static int tv_folder_name = 2131431243;
        public static int tv_gif = 2131431249;
        public static int tv_image_mime_type = 2131431265;
        public static int tv_long_chart = 2131431309;
        public static int tv_media_num = 2131431322;
        public static int tv_musicStatus = 2131431339;
        public static int tv_musicTime = 2131431340;
        public static int tv_musicTotal = 2131431341;
        public static int tv_selected = 2131431428;
        public static int tv_sign = 2131431432;
        public static int ucrop = 2131431518;
        public static int ucrop_frame = 2131431519;
        public static int ucrop_photobox = 2131431520;
        public static int v_tab_item = 2131431562;
        public static int video_line = 2131431584;
        public static int video_play_preview = 2131431589;
        public static int video_view = 2131431603;
        public static int viewBorder = 2131431607;
        public static int viewClickMask = 2131431608;
        public static int viewStyle = 2131431614;
        public static int view_count_tag = 2131431619;
        public static int view_index_tag = 2131431623;
        public static int view_overlay = 2131431629;
        public static int view_tag = 2131431638;
        public static int wrapper_controls = 2131431729;
        public static int wrapper_reset_rotate = 2131431730;
        public static int wrapper_rotate_by_angle = 2131431731;
        public static int wrapper_states = 2131431732;
    }

    public static final class integer {
        private integer() {
        }

        public static int ucrop_progress_loading_anim_time = 2131493024;
    }

    public static final class layout {
        private layout() {
        }

        public static int pf_ip_activity_image = 2131624917;
        public static int pf_ip_gallery_last_item_view_holder = 2131624918;
        public static int pf_ip_tab_item = 2131624919;
        public static int picture_activity_external_preview = 2131625266;
        public static int picture_activity_video_play = 2131625267;
        public static int picture_album_folder_item = 2131625268;
        public static int picture_alert_dialog = 2131625269;
        public static int picture_audio_dialog = 2131625270;
        public static int picture_bottom_bar = 2131625271;
        public static int picture_camera_view = 2131625272;
        public static int picture_dialog_camera_selected = 2131625273;
        public static int picture_empty = 2131625274;
        public static int picture_heytap_viewer_index_text_view = 2131625275;
        public static int picture_image_grid_item = 2131625276;
        public static int picture_image_preview = 2131625277;
        public static int picture_item_camera = 2131625278;
        public static int picture_new_bottom_bar = 2131625279;
        public static int picture_new_title_bar = 2131625280;
        public static int picture_play_audio = 2131625281;
        public static int picture_preview = 2131625282;
        public static int picture_prompt_dialog = 2131625283;
        public static int picture_selector = 2131625284;
        public static int picture_title_bar = 2131625285;
        public static int picture_wechat_preview_gallery = 2131625286;
        public static int picture_wechat_style_preview = 2131625287;
        public static int picture_wechat_style_selector = 2131625288;
        public static int picture_wind_base_dialog = 2131625289;
        public static int picture_window_folder = 2131625290;
        public static int ucrop_activity_photobox = 2131625413;
        public static int ucrop_aspect_ratio = 2131625414;
        public static int ucrop_controls = 2131625415;
        public static int ucrop_layout_rotate_wheel = 2131625416;
        public static int ucrop_layout_scale_wheel = 2131625417;
        public static int ucrop_picture_gf_adapter_edit_list = 2131625418;
        public static int ucrop_view = 2131625419;
    }

    public static final class menu {
        private menu() {
        }

        public static int ucrop_menu_activity = 2131755022;
    }

    public static final class raw {
        private raw() {
        }

        public static int picture_music = 2131951637;
    }

    public static final class string {
        private string() {
        }

        public static int before_permission_ask_tips = 2132017568;
        public static int before_permission_storage = 2132017573;
        public static int picture_all_audio = 2132019368;
        public static int picture_all_video = 2132019369;
        public static int picture_audio = 2132019370;
        public static int picture_audio_empty = 2132019371;
        public static int picture_audio_error = 2132019372;
        public static int picture_camera = 2132019373;
        public static int picture_camera_roll = 2132019374;
        public static int picture_camera_roll_num = 2132019375;
        public static int picture_cancel = 2132019376;
        public static int picture_choose_limit_seconds = 2132019377;
        public static int picture_choose_max_seconds = 2132019378;
        public static int picture_choose_min_seconds = 2132019379;
        public static int picture_completed = 2132019380;
        public static int picture_confirm = 2132019381;
        public static int picture_data_exception = 2132019382;
        public static int picture_data_null = 2132019383;
        public static int picture_default_original_image = 2132019384;
        public static int picture_done = 2132019385;
        public static int picture_done_front_num = 2132019386;
        public static int picture_editor = 2132019387;
        public static int picture_empty = 2132019388;
        public static int picture_empty_audio_title = 2132019389;
        public static int picture_empty_photo = 2132019390;
        public static int picture_empty_title = 2132019391;
        public static int picture_empty_video = 2132019392;
        public static int picture_error = 2132019393;
        public static int picture_gif_tag = 2132019394;
        public static int picture_go_setting = 2132019395;
        public static int picture_go_to_setting = 2132019396;
        public static int picture_jurisdiction = 2132019397;
        public static int picture_know = 2132019398;
        public static int picture_long_chart = 2132019399;
        public static int picture_message_audio_max_num = 2132019400;
        public static int picture_message_max_num = 2132019401;
        public static int picture_message_video_max_num = 2132019402;
        public static int picture_min_img_num = 2132019403;
        public static int picture_min_video_num = 2132019404;
        public static int picture_not_crop_data = 2132019405;
        public static int picture_original_image = 2132019406;
        public static int picture_pause_audio = 2132019407;
        public static int picture_photo_camera = 2132019408;
        public static int picture_photo_pictures = 2132019409;
        public static int picture_photo_recording = 2132019410;
        public static int picture_photograph = 2132019411;
        public static int picture_play_audio = 2132019412;
        public static int picture_please = 2132019413;
        public static int picture_please_select = 2132019414;
        public static int picture_preview = 2132019415;
        public static int picture_preview_image_num = 2132019416;
        public static int picture_preview_num = 2132019417;
        public static int picture_prompt = 2132019418;
        public static int picture_prompt_content = 2132019419;
        public static int picture_quit_audio = 2132019420;
        public static int picture_record_video = 2132019421;
        public static int picture_recording_time_is_short = 2132019422;
        public static int picture_rule = 2132019423;
        public static int picture_save_error = 2132019424;
        public static int picture_save_success = 2132019425;
        public static int picture_select = 2132019426;
        public static int picture_send = 2132019427;
        public static int picture_send_num = 2132019428;
        public static int picture_send_selected_num = 2132019429;
        public static int picture_stop_audio = 2132019430;
        public static int picture_take_picture = 2132019431;
        public static int picture_tape = 2132019432;
        public static int picture_title_image = 2132019433;
        public static int picture_title_photo_album = 2132019434;
        public static int picture_title_video = 2132019435;
        public static int picture_video_error = 2132019436;
        public static int picture_video_toast = 2132019437;
        public static int picture_warning = 2132019438;
        public static int picture_webp_tag = 2132019439;
        public static int ucrop_crop = 2132020821;
        public static int ucrop_gif_tag = 2132020822;
        public static int ucrop_label_edit_photo = 2132020823;
        public static int ucrop_label_original = 2132020824;
        public static int ucrop_menu_crop = 2132020825;
        public static int ucrop_rotate = 2132020826;
        public static int ucrop_scale = 2132020827;
    }

    public static final class style {
        private style() {
        }

        public static int Base_Theme_NoActionBar = 2132082881;
        public static int PictureThemeDialogFragmentAnim = 2132083925;
        public static int PictureThemeDialogWindowStyle = 2132083926;
        public static int PictureThemeWindowStyle = 2132083927;
        public static int Picture_Theme_AlertDialog = 2132083921;
        public static int Picture_Theme_Dialog = 2132083922;
        public static int Picture_Theme_Dialog_AudioStyle = 2132083923;
        public static int Picture_Theme_Translucent = 2132083924;
        public static int pf_ip_image_gallery_activity_style = 2132085317;
        public static int picture_WeChat_style = 2132085363;
        public static int picture_default_style = 2132085364;
        public static int ucrop_ImageViewWidgetIcon = 2132085379;
        public static int ucrop_TextViewCropAspectRatio = 2132085380;
        public static int ucrop_TextViewWidget = 2132085381;
        public static int ucrop_TextViewWidgetText = 2132085382;
        public static int ucrop_WrapperIconState = 2132085383;
        public static int ucrop_WrapperRotateButton = 2132085384;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int PictureLongScaleImageView_assetName = 0;
        public static int PictureLongScaleImageView_panEnabled = 1;
        public static int PictureLongScaleImageView_quickScaleEnabled = 2;
        public static int PictureLongScaleImageView_src = 3;
        public static int PictureLongScaleImageView_tileBackgroundColor = 4;
        public static int PictureLongScaleImageView_zoomEnabled = 5;
        public static int pf_ip_galleryImageViewer_pf_ip_ivr_dragMode = 0;
        public static int pf_ip_galleryImageViewer_pf_ip_ivr_draggable = 1;
        public static int pf_ip_galleryImageViewer_pf_ip_ivr_duration = 2;
        public static int pf_ip_galleryImageViewer_pf_ip_ivr_playEnterAnim = 3;
        public static int pf_ip_galleryImageViewer_pf_ip_ivr_playExitAnim = 4;
        public static int pf_ip_galleryImageViewer_pf_ip_ivr_showIndex = 5;
        public static int pf_ip_galleryImageViewer_pf_ip_ivr_toolbarTopMargin = 6;
        public static int pf_ip_galleryImageViewer_pf_ip_ivr_type = 7;
        public static int ucrop_AspectRatioTextView_ucrop_artv_ratio_title = 0;
        public static int ucrop_AspectRatioTextView_ucrop_artv_ratio_x = 1;
        public static int ucrop_AspectRatioTextView_ucrop_artv_ratio_y = 2;
        public static int ucrop_UCropView_ucrop_aspect_ratio_x = 0;
        public static int ucrop_UCropView_ucrop_aspect_ratio_y = 1;
        public static int ucrop_UCropView_ucrop_circle_dimmed_layer = 2;
        public static int ucrop_UCropView_ucrop_dimmed_color = 3;
        public static int ucrop_UCropView_ucrop_frame_color = 4;
        public static int ucrop_UCropView_ucrop_frame_stroke_size = 5;
        public static int ucrop_UCropView_ucrop_grid_color = 6;
        public static int ucrop_UCropView_ucrop_grid_column_count = 7;
        public static int ucrop_UCropView_ucrop_grid_row_count = 8;
        public static int ucrop_UCropView_ucrop_grid_stroke_size = 9;
        public static int ucrop_UCropView_ucrop_show_frame = 10;
        public static int ucrop_UCropView_ucrop_show_grid = 11;
        public static int ucrop_UCropView_ucrop_show_oval_crop_frame = 12;
        public static int[] PictureLongScaleImageView = {R.attr.assetName, R.attr.panEnabled, R.attr.quickScaleEnabled,
                R.attr.src, R.attr.tileBackgroundColor, R.attr.zoomEnabled};
        public static int[] pf_ip_galleryImageViewer = {R.attr.pf_ip_ivr_dragMode, R.attr.pf_ip_ivr_draggable,
                R.attr.pf_ip_ivr_duration, R.attr.pf_ip_ivr_playEnterAnim, R.attr.pf_ip_ivr_playExitAnim,
                R.attr.pf_ip_ivr_showIndex, R.attr.pf_ip_ivr_toolbarTopMargin, R.attr.pf_ip_ivr_type};
        public static int[] ucrop_AspectRatioTextView = {R.attr.ucrop_artv_ratio_title, R.attr.ucrop_artv_ratio_x,
                R.attr.ucrop_artv_ratio_y};
        public static int[] ucrop_UCropView = {R.attr.ucrop_aspect_ratio_x, R.attr.ucrop_aspect_ratio_y,
                R.attr.ucrop_circle_dimmed_layer, R.attr.ucrop_dimmed_color, R.attr.ucrop_frame_color,
                R.attr.ucrop_frame_stroke_size, R.attr.ucrop_grid_color, R.attr.ucrop_grid_column_count,
                R.attr.ucrop_grid_row_count, R.attr.ucrop_grid_stroke_size, R.attr.ucrop_show_frame,
                R.attr.ucrop_show_grid, R.attr.ucrop_show_oval_crop_frame};
    }

    public static final class xml {
        private xml() {
        }

        public static int file_paths = 2132213763;
    }
}
