package com.oppo.store.business.resource;

public final class R {

    private R() {
    }

    public static final class drawable {

        private drawable() {
        }

        public static int ac_default_omoji = 2131232122;
        public static int ac_omoji_bg = 2131232123;
        public static int ac_ui_boot_bg = 2131232124;
        public static int ac_userinfo_icon_green = 2131232125;
        public static int ac_userinfo_icon_red = 2131232126;
        public static int ac_userinfo_icon_yellow = 2131232127;
        public static int ac_userinfo_logged_device = 2131232128;
        public static int default_error_img = 2131232500;
        public static int ic_guide_agreement = 2131232685;
        public static int ic_launcher_nearme_usercenter = 2131232693;
        public static int icon_family_share = 2131232783;
        public static int icon_family_share_invite = 2131232784;
        public static int icon_family_share_join_suc = 2131232785;
        public static int icon_family_share_send_suc = 2131232786;
        public static int icon_net_error = 2131232793;
        public static int nx_color_number_keyboard_blur_circle = 2131233258;
        public static int nx_number_keyboard_blur_circle = 2131233403;
        public static int pf_core_base_task_item_btn_bg = 2131233822;
        public static int pf_product_product_detail_vip_yinka = 2131234340;
        public static int sobot_bg_default_map = 2131234712;
        public static int sobot_icon_nonet = 2131234721;
        public static int sobot_logo_icon = 2131234726;
        public static int src_member_resource_member_icon_light = 2131234799;
        public static int uc_icon_pop_dialog_envelope_bottom = 2131235091;
        public static int userinfo_head_img_edit_icon = 2131235179;
        public static int vip_list_bottom_background = 2131235203;
    }
}
