package com.galteno.app;

/**
 * Resource IDs the Android build generates, one per file under the drawable resource folders. The
 * class is final and holds only static final ints, so it is never instantiated. The build rewrites
 * it every time, so add, rename or remove drawables through the resource files rather than here.
 */
public final class R$drawable {
    /**
     * Each ID packs three fields. The top byte 0x7f is the application's own package, as opposed
     * to the platform's 0x01. The next byte 0x02 is the type index that every entry in this class
     * shares. The low 16 bits are the entry index, counting from 0. This first entry has index 0.
     */
    public static final int aboutus_bg = 0x7f020000;
    public static final int addrecord_btn_fixed_key_selector = 0x7f020001;
    public static final int addrecord_btn_key_selector = 0x7f020002;
    public static final int addrecord_btn_keyenter_selector = 0x7f020003;
    public static final int addrecord_fixed_key = 0x7f020004;
    public static final int addrecord_fixed_key_h = 0x7f020005;
    public static final int addrecord_help = 0x7f020006;
    public static final int addrecord_help_h = 0x7f020007;
    public static final int addrecord_help_selector = 0x7f020008;
    public static final int addrecord_key = 0x7f020009;
    public static final int addrecord_key_del = 0x7f02000a;
    public static final int addrecord_key_enter = 0x7f02000b;
    public static final int addrecord_key_enter_h = 0x7f02000c;
    /**
     * The "_h" variant is not at the plain key's ID plus one. The sorted names addrecord_key_del
     * and addrecord_key_enter fall between them, so 0x7f020009 and 0x7f02000d are four apart. Look
     * up each variant by its own field.
     */
    public static final int addrecord_key_h = 0x7f02000d;
    public static final int addrecord_line_hor = 0x7f02000e;
    public static final int addrecord_line_ver = 0x7f02000f;
    public static final int addrecord_save_btn_selector = 0x7f020010;
    public static final int addrecord_shadow = 0x7f020011;
    public static final int arrow = 0x7f020012;
    public static final int arrow_down = 0x7f020013;
    public static final int baidu = 0x7f020014;
    public static final int bg = 0x7f020015;
    /**
     * Digits sort before "_", so bg_aboutus01 through 05 (indexes 0x16 to 0x1a) come before
     * bg_aboutus_backview at 0x1b.
     */
    public static final int bg_aboutus01 = 0x7f020016;
    public static final int bg_aboutus02 = 0x7f020017;
    public static final int bg_aboutus03 = 0x7f020018;
    public static final int bg_aboutus04 = 0x7f020019;
    public static final int bg_aboutus05 = 0x7f02001a;
    public static final int bg_aboutus_backview = 0x7f02001b;
    public static final int bg_aboutus_down_backview = 0x7f02001c;
    public static final int bg_aboutus_line = 0x7f02001d;
    /**
     * Worked example: 0x7f02001e has entry index 0x1e, which is 30. That makes it the 31st
     * drawable, with 30 names sorting ahead of it.
     */
    public static final int bg_addrecord_content = 0x7f02001e;
    public static final int bg_carmng_btn_cancel = 0x7f02001f;
    public static final int bg_carmng_btn_cancel_h = 0x7f020020;
    public static final int bg_carmng_btn_delete = 0x7f020021;
    public static final int bg_carmng_btn_delete_h = 0x7f020022;
    public static final int bg_carmng_delete_backview = 0x7f020023;
    public static final int bg_choose_btn = 0x7f020024;
    public static final int bg_choose_btn_h = 0x7f020025;
    public static final int bg_choose_line = 0x7f020026;
    public static final int bg_choose_word = 0x7f020027;
    public static final int bg_choosecar_line01l = 0x7f020028;
    public static final int bg_choosecar_shadowl = 0x7f020029;
    public static final int bg_detail_btn_comment = 0x7f02002a;
    public static final int bg_detail_btn_comment_h = 0x7f02002b;
    public static final int bg_detail_btn_comment_more_selector = 0x7f02002c;
    public static final int bg_detail_btn_comment_selector = 0x7f02002d;
    public static final int bg_detail_btn_more = 0x7f02002e;
    public static final int bg_detail_btn_more_h = 0x7f02002f;
    public static final int bg_detail_btn_nofound = 0x7f020030;
    public static final int bg_detail_btn_nofound_h = 0x7f020031;
    public static final int bg_detail_btn_nofound_selector = 0x7f020032;
    public static final int bg_detail_btn_price = 0x7f020033;
    public static final int bg_detail_btn_price_h = 0x7f020034;
    public static final int bg_detail_btn_price_selector = 0x7f020035;
    public static final int bg_detail_btn_share = 0x7f020036;
    public static final int bg_detail_btn_share_h = 0x7f020037;
    public static final int bg_detail_btn_share_selector = 0x7f020038;
    public static final int bg_detail_icon_date = 0x7f020039;
    public static final int bg_detail_icon_username = 0x7f02003a;
    public static final int bg_detail_layout_selector = 0x7f02003b;
    public static final int bg_edition_btn = 0x7f02003c;
    public static final int bg_edition_btn_h = 0x7f02003d;
    public static final int bg_feedback_box = 0x7f02003e;
    public static final int bg_feedback_btn_choose = 0x7f02003f;
    public static final int bg_feedback_btn_choose_h = 0x7f020040;
    public static final int bg_feedback_btn_send = 0x7f020041;
    public static final int bg_feedback_btn_send_d = 0x7f020042;
    public static final int bg_feedback_btn_send_h = 0x7f020043;
    public static final int bg_feedback_word = 0x7f020044;
    public static final int bg_feedback_word_pop1 = 0x7f020045;
    public static final int bg_feedback_word_pop2 = 0x7f020046;
    public static final int bg_feedbook_line = 0x7f020047;
    public static final int bg_functionguide_sync = 0x7f020048;
    public static final int bg_gas_wear_top = 0x7f020049;
    public static final int bg_gaswear_backview01 = 0x7f02004a;
    public static final int bg_gaswear_backview02 = 0x7f02004b;
    public static final int bg_gaswear_backview03 = 0x7f02004c;
    public static final int bg_gaswear_btn_choosecar = 0x7f02004d;
    public static final int bg_gaswear_btn_choosecar_h = 0x7f02004e;
    public static final int bg_gaswear_btn_forget_h = 0x7f02004f;
    public static final int bg_gaswear_btn_save = 0x7f020050;
    public static final int bg_gaswear_btn_save_h = 0x7f020051;
    public static final int bg_gaswear_btn_select_car_selector = 0x7f020052;
    public static final int bg_guide = 0x7f020053;
    public static final int bg_guide_grass = 0x7f020054;
    public static final int bg_guide_sky = 0x7f020055;
    public static final int bg_guide_tree01 = 0x7f020056;
    public static final int bg_guide_tree02 = 0x7f020057;
    public static final int bg_guide_tree03 = 0x7f020058;
    public static final int bg_guide_tree04 = 0x7f020059;
    public static final int bg_guide_tree05 = 0x7f02005a;
    public static final int bg_home_btn_choose = 0x7f02005b;
    public static final int bg_home_btn_choose_h = 0x7f02005c;
    public static final int bg_home_btn_list = 0x7f02005d;
    public static final int bg_home_btn_list_h = 0x7f02005e;
    public static final int bg_home_btn_locate = 0x7f02005f;
    public static final int bg_home_btn_locate_h = 0x7f020060;
    public static final int bg_home_btn_search = 0x7f020061;
    public static final int bg_home_pop_name = 0x7f020062;
    /**
     * bg_home_pop_name1 to 3 are consecutive only because no other name sorts between them.
     * bg_home_pop_name_h follows at 0x66 because "_" sorts after the digits.
     */
    public static final int bg_home_pop_name1 = 0x7f020063;
    public static final int bg_home_pop_name2 = 0x7f020064;
    public static final int bg_home_pop_name3 = 0x7f020065;
    public static final int bg_home_pop_name_h = 0x7f020066;
    public static final int bg_home_pop_navigation = 0x7f020067;
    /**
     * Here the digit suffix comes first as well. navigation1_h at 0x69 sorts before navigation_h
     * at 0x6a, because "1" orders before "_".
     */
    public static final int bg_home_pop_navigation1 = 0x7f020068;
    public static final int bg_home_pop_navigation1_h = 0x7f020069;
    public static final int bg_home_pop_navigation_h = 0x7f02006a;
    public static final int bg_home_pop_seat = 0x7f02006b;
    public static final int bg_home_tips_site1 = 0x7f02006c;
    public static final int bg_home_tips_site2 = 0x7f02006d;
    public static final int bg_list_btn_character = 0x7f02006e;
    public static final int bg_list_btn_character_h = 0x7f02006f;
    public static final int bg_list_btn_distance = 0x7f020070;
    public static final int bg_list_btn_distance_h = 0x7f020071;
    public static final int bg_list_btn_distance_selector = 0x7f020072;
    public static final int bg_list_btn_price = 0x7f020073;
    public static final int bg_list_btn_price_h = 0x7f020074;
    public static final int bg_list_btn_price_selector = 0x7f020075;
    public static final int bg_list_btn_quality_selector = 0x7f020076;
    public static final int bg_list_btn_sort = 0x7f020077;
    public static final int bg_list_btn_sort_h = 0x7f020078;
    public static final int bg_list_btn_sort_selector = 0x7f020079;
    public static final int bg_list_gp_distance = 0x7f02007a;
    public static final int bg_list_icon_logo_zsy = 0x7f02007b;
    public static final int bg_list_icon_nodata = 0x7f02007c;
    public static final int bg_list_line = 0x7f02007d;
    public static final int bg_list_shadow = 0x7f02007e;
    public static final int bg_login_btn_register = 0x7f02007f;
    public static final int bg_login_btn_register_h = 0x7f020080;
    public static final int bg_login_password = 0x7f020081;
    public static final int bg_map_arrowdown = 0x7f020082;
    public static final int bg_map_arrowright = 0x7f020083;
    public static final int bg_map_btn = 0x7f020084;
    public static final int bg_map_btn_h = 0x7f020085;
    public static final int bg_map_btn_wifioff = 0x7f020086;
    public static final int bg_map_btn_wifion = 0x7f020087;
    public static final int bg_map_city = 0x7f020088;
    public static final int bg_map_city_h = 0x7f020089;
    public static final int bg_map_download = 0x7f02008a;
    public static final int bg_map_download_h = 0x7f02008b;
    public static final int bg_map_line = 0x7f02008c;
    public static final int bg_map_rate = 0x7f02008d;
    public static final int bg_map_ratetop = 0x7f02008e;
    public static final int bg_map_ratetop1 = 0x7f02008f;
    public static final int bg_map_shadow = 0x7f020090;
    public static final int bg_menu_btn = 0x7f020091;
    public static final int bg_menu_btn_h = 0x7f020092;
    public static final int bg_menu_head = 0x7f020093;
    public static final int bg_menu_login = 0x7f020094;
    public static final int bg_menu_shadow = 0x7f020095;
    public static final int bg_menu_title_more = 0x7f020096;
    public static final int bg_nofound_sad = 0x7f020097;
    public static final int bg_popup_backview = 0x7f020098;
    public static final int bg_popup_btn = 0x7f020099;
    public static final int bg_popup_btn_h = 0x7f02009a;
    public static final int bg_public_arrow = 0x7f02009b;
    public static final int bg_public_btn = 0x7f02009c;
    public static final int bg_public_btn_back = 0x7f02009d;
    public static final int bg_public_btn_back_h = 0x7f02009e;
    public static final int bg_public_btn_h = 0x7f02009f;
    public static final int bg_public_btn_menu = 0x7f0200a0;
    public static final int bg_public_btn_menu_h = 0x7f0200a1;
    public static final int bg_public_btn_ok = 0x7f0200a2;
    public static final int bg_public_btn_ok_h = 0x7f0200a3;
    public static final int bg_public_btn_selector = 0x7f0200a4;
    public static final int bg_public_btn_unfocus = 0x7f0200a5;
    public static final int bg_public_cover = 0x7f0200a6;
    public static final int bg_public_cover2 = 0x7f0200a7;
    public static final int bg_public_gaslogo_my = 0x7f0200a8;
    public static final int bg_public_gaslogo_other = 0x7f0200a9;
    public static final int bg_public_gaslogo_zsh = 0x7f0200aa;
    public static final int bg_public_gaslogo_zsy = 0x7f0200ab;
    public static final int bg_public_gp = 0x7f0200ac;
    public static final int bg_public_gp2 = 0x7f0200ad;
    public static final int bg_public_gp2_h = 0x7f0200ae;
    public static final int bg_public_gp_h = 0x7f0200af;
    public static final int bg_public_head = 0x7f0200b0;
    public static final int bg_public_icon_address = 0x7f0200b1;
    public static final int bg_public_icon_logo_my = 0x7f0200b2;
    public static final int bg_public_icon_logo_other = 0x7f0200b3;
    public static final int bg_public_icon_logo_zsh = 0x7f0200b4;
    public static final int bg_public_icon_logo_zsy = 0x7f0200b5;
    public static final int bg_public_label = 0x7f0200b6;
    public static final int bg_public_line = 0x7f0200b7;
    public static final int bg_public_line01 = 0x7f0200b8;
    public static final int bg_public_line02 = 0x7f0200b9;
    public static final int bg_public_loading = 0x7f0200ba;
    public static final int bg_public_star = 0x7f0200bb;
    public static final int bg_public_star_h = 0x7f0200bc;
    public static final int bg_public_titlebg = 0x7f0200bd;
    public static final int bg_record_btn_delete = 0x7f0200be;
    public static final int bg_refresh_btn_d = 0x7f0200bf;
    public static final int bg_register_btn_code = 0x7f0200c0;
    public static final int bg_register_btn_code_g = 0x7f0200c1;
    public static final int bg_register_btn_code_h = 0x7f0200c2;
    public static final int bg_register_code = 0x7f0200c3;
    public static final int bg_screen_btn_screen_s = 0x7f0200c4;
    public static final int bg_search_bg = 0x7f0200c5;
    public static final int bg_search_btn_cancel = 0x7f0200c6;
    public static final int bg_search_btn_cancel_h = 0x7f0200c7;
    public static final int bg_search_frame = 0x7f0200c8;
    public static final int bg_search_icon = 0x7f0200c9;
    public static final int bg_search_icon_circular = 0x7f0200ca;
    public static final int bg_select_car_btn_selector = 0x7f0200cb;
    public static final int bg_select_car_textview_selector = 0x7f0200cc;
    public static final int bg_set_arrow = 0x7f0200cd;
    public static final int bg_share_word = 0x7f0200ce;
    public static final int bg_sync_btn = 0x7f0200cf;
    public static final int bg_sync_btn_h = 0x7f0200d0;
    public static final int bg_sync_cloud = 0x7f0200d1;
    public static final int bg_sync_line01 = 0x7f0200d2;
    public static final int bg_sync_line02 = 0x7f0200d3;
    public static final int bg_sync_popwindow = 0x7f0200d4;
    public static final int bg_user_backview = 0x7f0200d5;
    public static final int bg_user_btn_addcar = 0x7f0200d6;
    public static final int bg_user_btn_addcar_h = 0x7f0200d7;
    public static final int bg_user_btn_cancel = 0x7f0200d8;
    public static final int bg_user_btn_cancel_h = 0x7f0200d9;
    public static final int bg_user_btn_delete = 0x7f0200da;
    public static final int bg_user_btn_delete_h = 0x7f0200db;
    public static final int bg_user_btn_setcar = 0x7f0200dc;
    public static final int bg_user_btn_setcar_h = 0x7f0200dd;
    public static final int bg_user_center_btn_cloud_selector = 0x7f0200de;
    public static final int bg_user_center_btn_delcar_selector = 0x7f0200df;
    public static final int bg_user_center_btn_menu_selector = 0x7f0200e0;
    public static final int bg_user_center_btn_setcar_selector = 0x7f0200e1;
    public static final int bg_user_head = 0x7f0200e2;
    public static final int bg_user_icon_address = 0x7f0200e3;
    public static final int bg_user_icon_delete = 0x7f0200e4;
    public static final int bg_user_icon_edit = 0x7f0200e5;
    public static final int bg_user_icon_female = 0x7f0200e6;
    public static final int bg_user_icon_male = 0x7f0200e7;
    public static final int bg_useredit_backview_photo = 0x7f0200e8;
    public static final int bg_weibo_backview = 0x7f0200e9;
    public static final int bg_weibo_btn_binding = 0x7f0200ea;
    public static final int bg_weibo_btn_binding_h = 0x7f0200eb;
    public static final int bg_weibo_btn_nobinding = 0x7f0200ec;
    public static final int bg_weibo_btn_nobinding_h = 0x7f0200ed;
    public static final int btn_choose = 0x7f0200ee;
    public static final int cardel_btn_cancel_selector = 0x7f0200ef;
    public static final int cardel_btn_del_selector = 0x7f0200f0;
    public static final int choose_btn_ok_selector = 0x7f0200f1;
    public static final int choose_btn_selector = 0x7f0200f2;
    public static final int city_item_selector = 0x7f0200f3;
    public static final int comment_ratingbar = 0x7f0200f4;
    public static final int custom_dialog_btn_selector = 0x7f0200f5;
    public static final int detail_comment_bg = 0x7f0200f6;
    /**
     * "end" is an ordinary drawable that sits at its sorted position. It does not mark the last
     * ID: "start" comes later at 0x7f0201dc, and the table runs on to 0x7f020218.
     */
    public static final int end = 0x7f0200f7;
    public static final int gasrecord_item_add = 0x7f0200f8;
    public static final int gasrecord_item_chose = 0x7f0200f9;
    public static final int gasrecord_item_chose_h = 0x7f0200fa;
    public static final int gasrecord_item_chosed = 0x7f0200fb;
    public static final int gasrecord_item_del = 0x7f0200fc;
    public static final int gasrecord_item_del0 = 0x7f0200fd;
    public static final int gasrecord_item_del_h = 0x7f0200fe;
    public static final int gasrecord_item_edit = 0x7f0200ff;
    public static final int gasrecord_item_edit_h = 0x7f020100;
    public static final int gasrecord_item_shadow = 0x7f020101;
    public static final int gaswear_btn_history_selector = 0x7f020102;
    public static final int gaswear_car_guide = 0x7f020103;
    public static final int gaswear_history_select = 0x7f020104;
    public static final int gaswear_history_unselect = 0x7f020105;
    public static final int gaswear_home_rela_selector = 0x7f020106;
    public static final int gaswear_show_child_state = 0x7f020107;
    public static final int gaswear_show_group_arrow_right = 0x7f020108;
    public static final int gaswear_show_group_line = 0x7f020109;
    public static final int guide_page1_1 = 0x7f02010a;
    public static final int guide_page1_2 = 0x7f02010b;
    public static final int guide_page2_1 = 0x7f02010c;
    public static final int guide_page2_2 = 0x7f02010d;
    public static final int guide_page3_1 = 0x7f02010e;
    public static final int guide_page3_2 = 0x7f02010f;
    public static final int head = 0x7f020110;
    public static final int home_btn_chose_selector = 0x7f020111;
    public static final int home_btn_list_selector = 0x7f020112;
    public static final int home_btn_locate_selector = 0x7f020113;
    public static final int home_btn_menu_selector = 0x7f020114;
    public static final int home_menu_arrow_selector = 0x7f020115;
    public static final int home_menu_rb_selector = 0x7f020116;
    public static final int home_pop_detail1_selector = 0x7f020117;
    public static final int home_pop_detailn_selector = 0x7f020118;
    public static final int home_pop_navi1_selector = 0x7f020119;
    public static final int home_pop_navin_selector = 0x7f02011a;
    public static final int ic_launcher = 0x7f02011b;
    public static final int icon_aboutus = 0x7f02011c;
    public static final int icon_aboutus_arrow = 0x7f02011d;
    public static final int icon_aboutus_arrow2 = 0x7f02011e;
    public static final int icon_app_launcher = 0x7f02011f;
    /**
     * A name that is a prefix of another sorts first. That is why icon_app_launcher_120 lands one
     * entry after icon_app_launcher.
     */
    public static final int icon_app_launcher_120 = 0x7f020120;
    public static final int icon_app_share_weibo = 0x7f020121;
    public static final int icon_btn_choosecity_close = 0x7f020122;
    public static final int icon_btn_map_download = 0x7f020123;
    public static final int icon_btn_public_back = 0x7f020124;
    public static final int icon_btn_public_back_h = 0x7f020125;
    public static final int icon_btn_public_confim = 0x7f020126;
    public static final int icon_btn_public_confim_h = 0x7f020127;
    public static final int icon_choosecity_choose = 0x7f020128;
    public static final int icon_choosecity_shadow = 0x7f020129;
    public static final int icon_comment_start = 0x7f02012a;
    public static final int icon_comment_start_h = 0x7f02012b;
    public static final int icon_detail_service_wc = 0x7f02012c;
    public static final int icon_dialog_fail = 0x7f02012d;
    public static final int icon_dialog_success = 0x7f02012e;
    public static final int icon_edition = 0x7f02012f;
    public static final int icon_edition_introduce = 0x7f020130;
    public static final int icon_edition_refresh = 0x7f020131;
    public static final int icon_feedback_arrow = 0x7f020132;
    public static final int icon_gas_wear_car = 0x7f020133;
    public static final int icon_gaswear_add = 0x7f020134;
    public static final int icon_gaswear_arrow = 0x7f020135;
    public static final int icon_gaswear_gaswear = 0x7f020136;
    public static final int icon_gaswear_mileage = 0x7f020137;
    public static final int icon_gaswear_price = 0x7f020138;
    public static final int icon_guide_banquan = 0x7f020139;
    public static final int icon_guide_birds = 0x7f02013a;
    public static final int icon_guide_board = 0x7f02013b;
    public static final int icon_guide_btn_go = 0x7f02013c;
    public static final int icon_guide_building = 0x7f02013d;
    public static final int icon_guide_car01 = 0x7f02013e;
    public static final int icon_guide_car02 = 0x7f02013f;
    public static final int icon_guide_car03 = 0x7f020140;
    public static final int icon_guide_circle = 0x7f020141;
    public static final int icon_guide_circle_h = 0x7f020142;
    public static final int icon_guide_cloud01 = 0x7f020143;
    public static final int icon_guide_cloud02 = 0x7f020144;
    public static final int icon_guide_cloud03 = 0x7f020145;
    public static final int icon_guide_copyright = 0x7f020146;
    public static final int icon_guide_dot = 0x7f020147;
    public static final int icon_guide_dot_h = 0x7f020148;
    public static final int icon_guide_favourable = 0x7f020149;
    public static final int icon_guide_logo = 0x7f02014a;
    public static final int icon_guide_phone01 = 0x7f02014b;
    public static final int icon_guide_phone02 = 0x7f02014c;
    public static final int icon_guide_pop01 = 0x7f02014d;
    public static final int icon_guide_pop02 = 0x7f02014e;
    public static final int icon_guide_pop03 = 0x7f02014f;
    public static final int icon_guide_pop04 = 0x7f020150;
    public static final int icon_guide_rainbow = 0x7f020151;
    public static final int icon_guide_shenglue = 0x7f020152;
    public static final int icon_guide_tanhao = 0x7f020153;
    public static final int icon_guide_words01 = 0x7f020154;
    public static final int icon_guide_words02 = 0x7f020155;
    public static final int icon_guide_words03 = 0x7f020156;
    public static final int icon_help = 0x7f020157;
    public static final int icon_history_arrow2 = 0x7f020158;
    public static final int icon_history_arrow3 = 0x7f020159;
    public static final int icon_history_btn_delete = 0x7f02015a;
    public static final int icon_history_btn_draft = 0x7f02015b;
    public static final int icon_history_btn_draft_h = 0x7f02015c;
    public static final int icon_history_date = 0x7f02015d;
    public static final int icon_history_line = 0x7f02015e;
    public static final int icon_history_line01 = 0x7f02015f;
    public static final int icon_history_line02 = 0x7f020160;
    public static final int icon_history_nodate = 0x7f020161;
    public static final int icon_history_sync = 0x7f020162;
    public static final int icon_home_location = 0x7f020163;
    public static final int icon_home_search_location = 0x7f020164;
    public static final int icon_list_divider = 0x7f020165;
    public static final int icon_login_btn_delete = 0x7f020166;
    public static final int icon_login_person = 0x7f020167;
    public static final int icon_map_done = 0x7f020168;
    public static final int icon_map_download = 0x7f020169;
    public static final int icon_map_download_h = 0x7f02016a;
    public static final int icon_map_downloading = 0x7f02016b;
    public static final int icon_map_pause = 0x7f02016c;
    public static final int icon_map_waitting = 0x7f02016d;
    public static final int icon_menu_arrow = 0x7f02016e;
    public static final int icon_menu_findgas = 0x7f02016f;
    public static final int icon_menu_gaswear = 0x7f020170;
    public static final int icon_menu_set = 0x7f020171;
    public static final int icon_menu_word = 0x7f020172;
    public static final int icon_nofound = 0x7f020173;
    public static final int icon_record_btn_delete = 0x7f020174;
    public static final int icon_refuel = 0x7f020175;
    public static final int icon_register_right = 0x7f020176;
    public static final int icon_register_wrong = 0x7f020177;
    public static final int icon_search_btn_delete = 0x7f020178;
    /**
     * The numbered names sort as strings, not as numbers. icon_service_1 is 0x7f020179, and the
     * next entries are icon_service_10 through 19, not 2. Computing icon_service_n as
     * icon_service_1 + (n - 1) is wrong for n >= 2. For example, n = 2 yields 0x7f02017a, which is
     * icon_service_10. Map the numbers to fields explicitly, or build the name and resolve it.
     */
    public static final int icon_service_1 = 0x7f020179;
    public static final int icon_service_10 = 0x7f02017a;
    public static final int icon_service_11 = 0x7f02017b;
    public static final int icon_service_12 = 0x7f02017c;
    public static final int icon_service_13 = 0x7f02017d;
    public static final int icon_service_14 = 0x7f02017e;
    public static final int icon_service_15 = 0x7f02017f;
    public static final int icon_service_16 = 0x7f020180;
    public static final int icon_service_17 = 0x7f020181;
    public static final int icon_service_18 = 0x7f020182;
    public static final int icon_service_19 = 0x7f020183;
    /**
     * icon_service_2 sits 11 IDs after icon_service_1 (0x184 - 0x179 = 0xb), because the ten
     * entries _10 to _19 come between them.
     */
    public static final int icon_service_2 = 0x7f020184;
    public static final int icon_service_20 = 0x7f020185;
    public static final int icon_service_21 = 0x7f020186;
    public static final int icon_service_22 = 0x7f020187;
    public static final int icon_service_23 = 0x7f020188;
    public static final int icon_service_24 = 0x7f020189;
    /**
     * icon_service_3 to 9 follow _24 in order. So the block from 0x7f020179 to 0x7f020190 holds
     * all 24 services, but only its start and end match numeric order.
     */
    public static final int icon_service_3 = 0x7f02018a;
    public static final int icon_service_4 = 0x7f02018b;
    public static final int icon_service_5 = 0x7f02018c;
    public static final int icon_service_6 = 0x7f02018d;
    public static final int icon_service_7 = 0x7f02018e;
    public static final int icon_service_8 = 0x7f02018f;
    public static final int icon_service_9 = 0x7f020190;
    public static final int icon_set_aboutus = 0x7f020191;
    public static final int icon_set_feedback = 0x7f020192;
    public static final int icon_set_map = 0x7f020193;
    public static final int icon_set_new = 0x7f020194;
    public static final int icon_set_refresh = 0x7f020195;
    public static final int icon_set_user = 0x7f020196;
    public static final int icon_set_version_info = 0x7f020197;
    public static final int icon_set_weibo = 0x7f020198;
    /**
     * Each "_h" sharing icon in this group sits one entry after its plain version, because no
     * other name sorts between the two. That holds only as long as no drawable is added whose name
     * falls between them.
     */
    public static final int icon_share_pengyouquan = 0x7f020199;
    public static final int icon_share_pengyouquan_h = 0x7f02019a;
    public static final int icon_share_to_friends = 0x7f02019b;
    public static final int icon_share_to_friends_40 = 0x7f02019c;
    public static final int icon_share_weibo = 0x7f02019d;
    public static final int icon_share_weibo_h = 0x7f02019e;
    public static final int icon_share_weixin = 0x7f02019f;
    public static final int icon_share_weixin_h = 0x7f0201a0;
    public static final int icon_sync_arrow2 = 0x7f0201a1;
    public static final int icon_to_refuel_selector = 0x7f0201a2;
    public static final int icon_user_animation_bg = 0x7f0201a3;
    public static final int icon_user_editor = 0x7f0201a4;
    public static final int icon_user_editor_h = 0x7f0201a5;
    public static final int icon_user_head = 0x7f0201a6;
    public static final int icon_user_logout = 0x7f0201a7;
    public static final int icon_user_logout_h = 0x7f0201a8;
    public static final int icon_useredit_sex = 0x7f0201a9;
    public static final int icon_useredit_sex_h = 0x7f0201aa;
    public static final int icon_weibo = 0x7f0201ab;
    public static final int img_corner_small = 0x7f0201ac;
    public static final int item_gasrecord_chose_selector = 0x7f0201ad;
    public static final int item_gasrecord_del_selector = 0x7f0201ae;
    public static final int item_gasrecord_edit_selector = 0x7f0201af;
    /**
     * item_list_station, _even and _odd are three separate entries at consecutive indexes 0x1b0 to
     * 0x1b2. Code that picks one by row parity must reference the even or odd field by name.
     * Adding 0 or 1 to the base ID happens to match today, but any later rename breaks it.
     */
    public static final int item_list_station = 0x7f0201b0;
    public static final int item_list_station_even = 0x7f0201b1;
    public static final int item_list_station_odd = 0x7f0201b2;
    public static final int item_place_list = 0x7f0201b3;
    public static final int launch_btn_selector = 0x7f0201b4;
    public static final int line02_carmng = 0x7f0201b5;
    public static final int line_share = 0x7f0201b6;
    public static final int list_item_selector = 0x7f0201b7;
    public static final int login_btn_register_selector = 0x7f0201b8;
    public static final int offline_download_selector = 0x7f0201b9;
    public static final int offline_rbtn_background_selector = 0x7f0201ba;
    public static final int offline_rbtn_city_selector = 0x7f0201bb;
    public static final int offline_rbtn_manager_selector = 0x7f0201bc;
    public static final int page_indicator_bg = 0x7f0201bd;
    public static final int person_photo_bg = 0x7f0201be;
    public static final int progress_small = 0x7f0201bf;
    public static final int progressbar_hor_style = 0x7f0201c0;
    public static final int progressbar_style_gray = 0x7f0201c1;
    public static final int progressbar_style_green = 0x7f0201c2;
    public static final int public_bg_menu_shadow = 0x7f0201c3;
    public static final int public_btn_ok_selector = 0x7f0201c4;
    public static final int public_btn_selec_selector = 0x7f0201c5;
    public static final int public_btn_selec_yellow_selector = 0x7f0201c6;
    public static final int public_btn_select = 0x7f0201c7;
    public static final int public_btn_select_h = 0x7f0201c8;
    public static final int public_default_120x120 = 0x7f0201c9;
    public static final int public_default_120x90 = 0x7f0201ca;
    public static final int public_default_80x60 = 0x7f0201cb;
    public static final int public_default_portrait_100x100 = 0x7f0201cc;
    public static final int public_title_btn_back_selector = 0x7f0201cd;
    public static final int public_title_btn_confirm_selector = 0x7f0201ce;
    public static final int public_toast_selector = 0x7f0201cf;
    public static final int radiobtn_tv_selector = 0x7f0201d0;
    public static final int ratingbar_small_drawable = 0x7f0201d1;
    public static final int register_btn_verify_code_selector = 0x7f0201d2;
    public static final int register_scrollbar_bg = 0x7f0201d3;
    public static final int search_icon_exit_selector = 0x7f0201d4;
    public static final int set_aboutus_btn_selector = 0x7f0201d5;
    public static final int set_rela_selector = 0x7f0201d6;
    public static final int set_weibo_bind_selector = 0x7f0201d7;
    public static final int set_weibo_unbind_selector = 0x7f0201d8;
    public static final int share_friends_selector = 0x7f0201d9;
    public static final int share_weibo_selector = 0x7f0201da;
    public static final int share_weixin_selector = 0x7f0201db;
    /**
     * "start" is a plain drawable name. Like "end", it sorts among the other names and does not
     * bound a range of IDs.
     */
    public static final int start = 0x7f0201dc;
    public static final int umeng_age_gender_btn_selector = 0x7f0201dd;
    public static final int umeng_common_gradient_green = 0x7f0201de;
    public static final int umeng_common_gradient_orange = 0x7f0201df;
    public static final int umeng_common_gradient_red = 0x7f0201e0;
    public static final int umeng_fb_arrow_right = 0x7f0201e1;
    public static final int umeng_fb_back_normal = 0x7f0201e2;
    public static final int umeng_fb_back_selected = 0x7f0201e3;
    public static final int umeng_fb_back_selector = 0x7f0201e4;
    public static final int umeng_fb_bar_bg = 0x7f0201e5;
    public static final int umeng_fb_blank_selector = 0x7f0201e6;
    public static final int umeng_fb_bottom_banner = 0x7f0201e7;
    public static final int umeng_fb_btn_bg_selector = 0x7f0201e8;
    public static final int umeng_fb_btn_send_selector = 0x7f0201e9;
    public static final int umeng_fb_conversation_bg = 0x7f0201ea;
    public static final int umeng_fb_dev_bubble = 0x7f0201eb;
    public static final int umeng_fb_gradient_green = 0x7f0201ec;
    public static final int umeng_fb_gradient_orange = 0x7f0201ed;
    public static final int umeng_fb_gray_frame = 0x7f0201ee;
    public static final int umeng_fb_list_item = 0x7f0201ef;
    public static final int umeng_fb_list_item_pressed = 0x7f0201f0;
    public static final int umeng_fb_list_item_selector = 0x7f0201f1;
    public static final int umeng_fb_logo = 0x7f0201f2;
    public static final int umeng_fb_point_new = 0x7f0201f3;
    public static final int umeng_fb_point_normal = 0x7f0201f4;
    public static final int umeng_fb_reply_left_bg = 0x7f0201f5;
    public static final int umeng_fb_reply_right_bg = 0x7f0201f6;
    public static final int umeng_fb_see_list_normal = 0x7f0201f7;
    public static final int umeng_fb_see_list_pressed = 0x7f0201f8;
    public static final int umeng_fb_see_list_selector = 0x7f0201f9;
    public static final int umeng_fb_statusbar_icon = 0x7f0201fa;
    public static final int umeng_fb_submit_selector = 0x7f0201fb;
    public static final int umeng_fb_tick_normal = 0x7f0201fc;
    public static final int umeng_fb_tick_selected = 0x7f0201fd;
    public static final int umeng_fb_tick_selector = 0x7f0201fe;
    public static final int umeng_fb_top_banner = 0x7f0201ff;
    public static final int umeng_fb_user_bubble = 0x7f020200;
    public static final int umeng_fb_write_normal = 0x7f020201;
    public static final int umeng_fb_write_pressed = 0x7f020202;
    public static final int umeng_fb_write_selector = 0x7f020203;
    public static final int umeng_update_button_cancel_normal = 0x7f020204;
    public static final int umeng_update_button_cancel_selector = 0x7f020205;
    public static final int umeng_update_button_cancel_tap = 0x7f020206;
    /**
     * The names from here to 0x7f020208 are separate resources, each with its own ID, even where
     * their spellings nearly match the entries just above. Refer to the exact field the layout or
     * code expects.
     */
    public static final int umeng_update_button_cancle_normal = 0x7f020207;
    public static final int umeng_update_button_cancle_tap = 0x7f020208;
    public static final int umeng_update_button_ok_normal = 0x7f020209;
    public static final int umeng_update_button_ok_selector = 0x7f02020a;
    public static final int umeng_update_button_ok_tap = 0x7f02020b;
    public static final int umeng_update_cancle_selector = 0x7f02020c;
    public static final int umeng_update_dialog_bg = 0x7f02020d;
    public static final int umeng_update_ok_selector = 0x7f02020e;
    public static final int umeng_update_title_bg = 0x7f02020f;
    public static final int umeng_update_wifi_disable = 0x7f020210;
    public static final int user_btn_append_car_editor_selector = 0x7f020211;
    public static final int user_btn_editor_del_car_selector = 0x7f020212;
    public static final int user_btn_logout_selector = 0x7f020213;
    public static final int user_btn_set_driving_car_selector = 0x7f020214;
    public static final int user_iv_editor_selector = 0x7f020215;
    public static final int user_iv_logout_selector = 0x7f020216;
    public static final int user_radiobtn_selector = 0x7f020217;
    /**
     * The final entry index is 0x218, which is 536, so this table holds 537 drawables, well under
     * the 65536 that the 16-bit entry field allows. Any count or bound derived from this range
     * must be refreshed whenever the build regenerates the table.
     */
    public static final int weibosdk_dialog_bg = 0x7f020218;
}
