package com.oppo.community.feature.chat;

public final class R {
  private R() {}

  public static final class array {
    public static int chat_long_click_options=0x7f030015;

    private array() {}
  }

  public static final class color {
    public static int chat_btn_enable_bg_color=0x7f060488;

    public static int chat_edit_text_bg_color=0x7f060489;

    public static int chat_submit_text_color=0x7f06048a;

    private color() {}
  }

  public static final class drawable {
    public static int chat_cursor=0x7f0805d4;

    public static int chat_edit_text_bg=0x7f0805d5;

    public static int chat_msg_text_bg=0x7f0805d6;

    public static int chat_receive_down_text_bg=0x7f0805d7;

    public static int chat_receive_single_text_bg=0x7f0805d8;

    public static int chat_receive_text_bg=0x7f0805d9;

    public static int chat_receive_up_text_bg=0x7f0805da;

    public static int chat_send_down_text_bg=0x7f0805db;

    public static int chat_send_error=0x7f0805dc;

    public static int chat_send_single_text_bg=0x7f0805dd;

    public static int chat_send_text_bg=0x7f0805de;

    public static int chat_send_up_text_bg=0x7f0805df;

    public static int chat_submit_bg=0x7f0805e0;

    public static int chat_thread_del=0x7f0805e1;

    public static int chat_tips_bg=0x7f0805e2;

    public static int pf_content_icon_video=0x7f080c0e;

    public static int user_center_main_flow_empty=0x7f08113d;

    private drawable() {}
  }

  public static final class id {
    public static int at_friend_fragment=0x7f0b0102;

    public static int at_friend_rv=0x7f0b0103;

    public static int avatar_img=0x7f0b0116;

    public static int bottom_bar=0x7f0b015e;

    public static int btn_send=0x7f0b01bc;

    public static int btn_submit=0x7f0b01bf;

    public static int clear=0x7f0b0282;

    public static int cover_img=0x7f0b0346;

    public static int empty_view=0x7f0b0446;

    public static int et_msg_text=0x7f0b0466;

    public static int et_send_msg=0x7f0b0467;

    public static int iv_cover=0x7f0b06af;

    public static int iv_error_icon=0x7f0b06b5;

    public static int iv_friend_avtar=0x7f0b06ba;

    public static int iv_send_error=0x7f0b070b;

    public static int iv_send_thread_error=0x7f0b070c;

    public static int iv_user_avatar=0x7f0b0719;

    public static int ll_content=0x7f0b07c1;

    public static int ll_title=0x7f0b07ea;

    public static int loading_view=0x7f0b07fe;

    public static int mask_view=0x7f0b0837;

    public static int name_tv=0x7f0b08ac;

    public static int pb_send_loading=0x7f0b09ad;

    public static int pb_send_thread_loading=0x7f0b09ae;

    public static int refresh_layout=0x7f0b0ba3;

    public static int report=0x7f0b0bab;

    public static int retry=0x7f0b0bca;

    public static int rl_search_result=0x7f0b0bf1;

    public static int root_layout=0x7f0b0c07;

    public static int rv_chat_list=0x7f0b0c1e;

    public static int search_animate=0x7f0b0c67;

    public static int select_friend_appbar=0x7f0b0cea;

    public static int select_friend_container=0x7f0b0ceb;

    public static int send_msg_layout=0x7f0b0cf2;

    public static int sender_home=0x7f0b0cf5;

    public static int thread_card=0x7f0b0e36;

    public static int thread_delete_tips=0x7f0b0e37;

    public static int thread_retry=0x7f0b0e38;

    public static int title_tv=0x7f0b0e53;

    public static int toolbar=0x7f0b0e5f;

    public static int toolbar_user_icon=0x7f0b0e6d;

    public static int toolbar_user_info_root=0x7f0b0e6e;

    public static int toolbar_user_name=0x7f0b0e6f;

    public static int tv_date=0x7f0b0f25;

    public static int tv_desc=0x7f0b0f29;

    public static int tv_empty_text=0x7f0b0f3b;

    public static int tv_friend_name=0x7f0b0f50;

    public static int tv_hint=0x7f0b0f5b;

    public static int tv_jump_btn=0x7f0b0f74;

    public static int tv_receive_msg=0x7f0b0ff3;

    public static int tv_send_msg=0x7f0b1006;

    public static int tx_group_label=0x7f0b1048;

    public static int tx_user_name=0x7f0b1049;

    public static int video_mark_img=0x7f0b10a3;

    private id() {}
  }

  public static final class layout {
        public static int activity_at_friend = 0x7f0e0636;
    public static int activity_mini_chat=0x7f0e0039;

    public static int at_content_fragment=0x7f0e0057;

    public static int at_friend_item_view=0x7f0e0058;

    public static int chat_item_date_line=0x7f0e005c;

    public static int chat_item_hint=0x7f0e005d;

    public static int chat_item_receive_thread=0x7f0e005e;

    public static int chat_item_receive_txt=0x7f0e005f;

    public static int chat_item_send_thread=0x7f0e0060;

    public static int chat_item_send_txt=0x7f0e0061;

    public static int dialog_at_friend=0x7f0e0131;

    public static int fragment_at_friend=0x7f0e015c;

    private layout() {}
  }

  public static final class menu {
    public static int chat_activity_menu=0x7f100002;

    private menu() {}
  }
}
