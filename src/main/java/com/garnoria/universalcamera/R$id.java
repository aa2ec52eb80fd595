/*
 * Holds named int constants, one per view resource identifier of the app package, which code reads
 * as static fields without ever creating an instance. Each value packs the package byte 0x7f in
 * the top eight bits, the type byte 0x08 shared by every entry here, and a 16-bit entry index in
 * the low half; for example, 0x7f08004c carries entry 76. The fields are listed in ASCII name
 * order, and their values rise strictly in that same order, so no two fields share a value. They
 * hold no mutable state and need no order of calls. Because each is a static final int with a
 * constant initializer, Java inlines its value into every class that reads it.
 */
package com.garnoria.universalcamera;

/**
 * Declared final, so no class can extend it to add or shadow identifiers. All access goes through
 * the static fields below.
 */
public final class R$id {
  /**
   * This is the lowest value in the class. The low 16 bits 0x004c give entry 76, and 0x7f080000 +
   * 76 is 2131230796 in decimal. The int stays positive because the top byte 0x7f is below 0x80,
   * which leaves the sign bit clear.
   */
  public static final int alv_angle_line = 0x7f08004c;

  /**
   * This constant is separate from icon (0x1a9), ic_icon (0x1a8), iv_icon (0x1e3) and iv_app_icon
   * (0x1d5), because each name has its own value. A lookup by one of them never matches a view
   * tagged with another, even though the names look alike.
   */
  public static final int app_icon = 0x7f080053;

  public static final int beginTextView = 0x7f08005f;

  public static final int bg_close = 0x7f080062;

  public static final int body = 0x7f080064;

  public static final int bottom_group = 0x7f080067;

  public static final int bottom_nav = 0x7f080068;

  /**
   * This camel-case name sorts before btn_05 because 'R' (0x52) comes before '_' (0x5f) in ASCII.
   * Its entry 0x6d sits just below btn_05's 0x6e, as the rule that values rise with name order
   * requires.
   */
  public static final int btnRecord = 0x7f08006d;

  /**
   * btn_05, btn_1, btn_2 and btn_3 hold the consecutive entries 0x6e to 0x71, which is 110 to 113
   * in decimal. The digits in the names have no numeric link to the values, so code must not build
   * one id from a name or from another id.
   */
  public static final int btn_05 = 0x7f08006e;

  public static final int btn_1 = 0x7f08006f;

  public static final int btn_2 = 0x7f080070;

  public static final int btn_3 = 0x7f080071;

  public static final int btn_about = 0x7f080072;

  public static final int btn_add = 0x7f080074;

  public static final int btn_add_custom = 0x7f080075;

  public static final int btn_agree = 0x7f080076;

  public static final int btn_album = 0x7f080077;

  public static final int btn_all_order = 0x7f080078;

  public static final int btn_all_range = 0x7f080079;

  public static final int btn_anti_fake = 0x7f08007a;

  /**
   * Entry 0x007b is 123, so the full value is 2131230720 + 123 = 2131230843. Printing or logging
   * this id as an int shows that decimal form, not the hex written here.
   */
  public static final int btn_back = 0x7f08007b;

  public static final int btn_back_up = 0x7f08007c;

  public static final int btn_balancing = 0x7f08007d;

  public static final int btn_bind_wx = 0x7f08007e;

  public static final int btn_cancel = 0x7f08007f;

  public static final int btn_city = 0x7f080080;

  public static final int btn_clear_anti_fake_code = 0x7f080081;

  public static final int btn_clear_company_name = 0x7f080082;

  public static final int btn_clear_you_name = 0x7f080083;

  public static final int btn_clip = 0x7f080084;

  public static final int btn_close = 0x7f080085;

  public static final int btn_code_login = 0x7f080086;

  public static final int btn_collect_address = 0x7f080087;

  public static final int btn_compass = 0x7f080088;

  public static final int btn_complete = 0x7f080089;

  /**
   * Like every field here, this is a compile-time constant, so it can serve as a case label in a
   * switch on a view id. The strictly rising values guarantee that no two labels drawn from this
   * class collide.
   */
  public static final int btn_confirm = 0x7f08008a;

  public static final int btn_connect = 0x7f08008b;

  public static final int btn_contact_us = 0x7f08008c;

  public static final int btn_crop_finish = 0x7f08008d;

  public static final int btn_custom_watermark = 0x7f08008e;

  public static final int btn_definition = 0x7f08008f;

  public static final int btn_delete = 0x7f080090;

  public static final int btn_dip_stick = 0x7f080091;

  public static final int btn_download = 0x7f080092;

  public static final int btn_feed_back = 0x7f080093;

  public static final int btn_flash = 0x7f080094;

  public static final int btn_funcation = 0x7f080095;

  public static final int btn_get_free = 0x7f080096;

  public static final int btn_go_forward = 0x7f080097;

  public static final int btn_history_address = 0x7f080098;

  public static final int btn_home = 0x7f080099;

  public static final int btn_image_2_pdf = 0x7f08009a;

  public static final int btn_img_code = 0x7f08009b;

  public static final int btn_import = 0x7f08009c;

  public static final int btn_jigsaw = 0x7f08009d;

  public static final int btn_left = 0x7f08009e;

  public static final int btn_location = 0x7f08009f;

  public static final int btn_lock_screen = 0x7f0800a0;

  /**
   * btn_login (0xa1) and btn_login_2 on the next field (0xa2) are two distinct identifiers. The
   * suffix 2 is only part of the name: code matching one never matches the other.
   */
  public static final int btn_login = 0x7f0800a1;

  public static final int btn_login_2 = 0x7f0800a2;

  public static final int btn_logout = 0x7f0800a3;

  public static final int btn_mark_template = 0x7f0800a4;

  public static final int btn_member_open = 0x7f0800a5;

  public static final int btn_mine = 0x7f0800a6;

  public static final int btn_nearby_address = 0x7f0800a7;

  public static final int btn_open_vip = 0x7f0800a8;

  public static final int btn_order = 0x7f0800a9;

  public static final int btn_order_pay = 0x7f0800aa;

  public static final int btn_other = 0x7f0800ab;

  public static final int btn_paid_order = 0x7f0800ac;

  public static final int btn_pay_agreement = 0x7f0800ad;

  /**
   * btn_pay_check0 and btn_pay_check1 take the adjacent entries 0xae and 0xaf. Their values are
   * adjacent only because the names sort together. The 0 and 1 suffixes are not offsets and must
   * not be added to a base value.
   */
  public static final int btn_pay_check0 = 0x7f0800ae;

  public static final int btn_pay_check1 = 0x7f0800af;

  public static final int btn_permission_ignore = 0x7f0800b0;

  public static final int btn_permission_setting = 0x7f0800b1;

  public static final int btn_photo = 0x7f0800b2;

  public static final int btn_play = 0x7f0800b3;

  public static final int btn_play_video = 0x7f0800b4;

  public static final int btn_privacy = 0x7f0800b5;

  public static final int btn_privacy_policy = 0x7f0800b6;

  public static final int btn_product = 0x7f0800b7;

  public static final int btn_province = 0x7f0800b8;

  public static final int btn_pwd_eye_1 = 0x7f0800b9;

  public static final int btn_pwd_eye_2 = 0x7f0800ba;

  public static final int btn_pwd_eye_old = 0x7f0800bb;

  public static final int btn_pwd_login = 0x7f0800bc;

  public static final int btn_pwd_safe = 0x7f0800bd;

  public static final int btn_relocation = 0x7f0800be;

  public static final int btn_replace = 0x7f0800bf;

  public static final int btn_right = 0x7f0800c0;

  public static final int btn_rotate = 0x7f0800c1;

  /**
   * Readers receive this value inlined when they compile, because the field is static final with a
   * constant initializer. If the value changes, every class that reads it must be recompiled, or
   * it keeps the old number 0x7f0800c2.
   */
  public static final int btn_save = 0x7f0800c2;

  public static final int btn_save_to_album = 0x7f0800c3;

  public static final int btn_save_video = 0x7f0800c4;

  public static final int btn_scan_count = 0x7f0800c5;

  public static final int btn_select = 0x7f0800c6;

  public static final int btn_send_code = 0x7f0800c7;

  public static final int btn_service = 0x7f0800c8;

  public static final int btn_skip = 0x7f0800c9;

  public static final int btn_speed = 0x7f0800ca;

  public static final int btn_stitching_images = 0x7f0800cb;

  public static final int btn_submit = 0x7f0800cc;

  public static final int btn_switch_camera = 0x7f0800cd;

  public static final int btn_take_picture = 0x7f0800ce;

  public static final int btn_uninstall_app = 0x7f0800cf;

  public static final int btn_unpaid_order = 0x7f0800d0;

  public static final int btn_unregister = 0x7f0800d1;

  public static final int btn_user_agreement = 0x7f0800d2;

  public static final int btn_user_info = 0x7f0800d3;

  public static final int btn_vernier_protractor = 0x7f0800d4;

  public static final int btn_video = 0x7f0800d5;

  public static final int btn_watermark = 0x7f0800d6;

  public static final int btn_watermark_video = 0x7f0800d7;

  public static final int btn_wx_login = 0x7f0800d8;

  /**
   * btn_zoom_1, btn_zoom_2, btn_zoom_3 and btn_zoom_5 hold the four consecutive entries 0xd9 to
   * 0xdc. btn_zoom_5 (0xdc) sits directly after btn_zoom_3 (0xdb), so the zoom number in a name
   * does not track the value.
   */
  public static final int btn_zoom_1 = 0x7f0800d9;

  public static final int btn_zoom_2 = 0x7f0800da;

  public static final int btn_zoom_3 = 0x7f0800db;

  public static final int btn_zoom_5 = 0x7f0800dc;

  /**
   * Entry 0x105 is 261, while the preceding constant btn_zoom_5 is entry 220. That step of 41
   * shows the values are not dense, so ids here cannot be walked by adding one.
   */
  public static final int control_area = 0x7f080105;

  public static final int crop_view = 0x7f08010a;

  public static final int fl_splash_group = 0x7f080152;

  public static final int fragment_holder = 0x7f080157;

  public static final int group_about = 0x7f080160;

  public static final int group_ad = 0x7f080161;

  public static final int group_add_watermark = 0x7f080162;

  public static final int group_address = 0x7f080163;

  public static final int group_agreement = 0x7f080164;

  public static final int group_ali = 0x7f080165;

  public static final int group_anti_fake = 0x7f080166;

  public static final int group_base_info = 0x7f080167;

  public static final int group_bottom = 0x7f080168;

  public static final int group_bottom_function = 0x7f080169;

  public static final int group_bottom_info = 0x7f08016a;

  public static final int group_camera = 0x7f08016b;

  public static final int group_code_login = 0x7f08016c;

  public static final int group_contact = 0x7f08016d;

  public static final int group_control = 0x7f08016e;

  public static final int group_create = 0x7f08016f;

  public static final int group_custom_info = 0x7f080170;

  public static final int group_custom_text = 0x7f080171;

  public static final int group_custom_text_anti_fake = 0x7f080172;

  public static final int group_custom_watermark = 0x7f080173;

  public static final int group_custom_watermark_1 = 0x7f080174;

  public static final int group_delete = 0x7f080175;

  public static final int group_description = 0x7f080176;

  public static final int group_discount_price = 0x7f080177;

  /**
   * Entry 0x179 follows group_discount_price at 0x177, a step of two. Values rise with name order,
   * but the gap between neighbours is not fixed.
   */
  public static final int group_edit_watermark = 0x7f080179;

  public static final int group_feed_ad = 0x7f08017a;

  public static final int group_func = 0x7f08017b;

  public static final int group_function = 0x7f08017c;

  public static final int group_image_import = 0x7f08017d;

  public static final int group_info = 0x7f08017e;

  public static final int group_item = 0x7f08017f;

  public static final int group_mark = 0x7f080180;

  public static final int group_member = 0x7f080181;

  public static final int group_member_func = 0x7f080182;

  public static final int group_menu = 0x7f080183;

  public static final int group_open_member = 0x7f080184;

  public static final int group_page_num = 0x7f080185;

  public static final int group_parent = 0x7f080186;

  public static final int group_pay_method = 0x7f080187;

  public static final int group_permission = 0x7f080188;

  public static final int group_price_forever = 0x7f080189;

  public static final int group_progress = 0x7f08018a;

  public static final int group_pwd_login = 0x7f08018b;

  public static final int group_recovery = 0x7f08018c;

  public static final int group_scale = 0x7f08018d;

  public static final int group_time = 0x7f08018e;

  public static final int group_top = 0x7f08018f;

  public static final int group_top_nav = 0x7f080190;

  public static final int group_user = 0x7f080191;

  public static final int group_verify_code = 0x7f080192;

  public static final int group_water_camera = 0x7f080193;

  public static final int group_watermark = 0x7f080194;

  public static final int group_watermark_style = 0x7f080195;

  public static final int group_wechat = 0x7f080196;

  public static final int group_zodiac = 0x7f080197;

  public static final int guide_horizontal_50 = 0x7f08019a;

  public static final int guide_top = 0x7f08019b;

  /**
   * ic_icon (0x1a8) and icon (0x1a9) are neighbours only because "ic_" sorts before "icon" in
   * ASCII. They stay two independent identifiers.
   */
  public static final int ic_icon = 0x7f0801a8;

  public static final int icon = 0x7f0801a9;

  public static final int id_recovery_image = 0x7f0801ac;

  public static final int image_preview = 0x7f0801b1;

  public static final int img_pay = 0x7f0801b2;

  public static final int input_anti_fake = 0x7f0801bb;

  public static final int input_anti_fake_code = 0x7f0801bc;

  public static final int input_body = 0x7f0801bd;

  public static final int input_code = 0x7f0801be;

  public static final int input_code_img = 0x7f0801bf;

  public static final int input_company_name = 0x7f0801c0;

  public static final int input_contact_type = 0x7f0801c1;

  public static final int input_feedback_body = 0x7f0801c2;

  public static final int input_old_pwd = 0x7f0801c3;

  public static final int input_phone = 0x7f0801c4;

  public static final int input_pwd = 0x7f0801c5;

  public static final int input_pwd_1 = 0x7f0801c6;

  public static final int input_pwd_2 = 0x7f0801c7;

  public static final int input_search = 0x7f0801c8;

  public static final int input_title = 0x7f0801c9;

  public static final int input_you_name = 0x7f0801ca;

  public static final int iv_album = 0x7f0801d0;

  /**
   * iv_ali (0x1d1) and iv_ali_pay (0x1d2) differ by one only because of their sort position. A
   * name that is a prefix of another name does not share or contain its value.
   */
  public static final int iv_ali = 0x7f0801d1;

  public static final int iv_ali_pay = 0x7f0801d2;

  public static final int iv_angle_gauge = 0x7f0801d3;

  public static final int iv_anti_fake_custom = 0x7f0801d4;

  public static final int iv_app_icon = 0x7f0801d5;

  public static final int iv_app_status = 0x7f0801d6;

  public static final int iv_avatar = 0x7f0801d7;

  public static final int iv_center_location = 0x7f0801d8;

  public static final int iv_clock_in = 0x7f0801d9;

  public static final int iv_clock_in_check = 0x7f0801da;

  public static final int iv_collect = 0x7f0801db;

  public static final int iv_company_logo = 0x7f0801dc;

  public static final int iv_compass_panel = 0x7f0801dd;

  public static final int iv_customer_logo = 0x7f0801de;

  public static final int iv_end_function = 0x7f0801e0;

  public static final int iv_gradienter = 0x7f0801e1;

  public static final int iv_gradienter_panel = 0x7f0801e2;

  public static final int iv_icon = 0x7f0801e3;

  public static final int iv_image_preview = 0x7f0801e4;

  public static final int iv_logo = 0x7f0801e5;

  public static final int iv_member_tips = 0x7f0801e6;

  public static final int iv_preview = 0x7f0801e7;

  public static final int iv_project_avatar = 0x7f0801e9;

  public static final int iv_qrcode = 0x7f0801ea;

  public static final int iv_selected = 0x7f0801eb;

  public static final int iv_shooting_type = 0x7f0801ec;

  public static final int iv_splash = 0x7f0801ed;

  public static final int iv_temple = 0x7f0801ee;

  public static final int iv_tick = 0x7f0801ef;

  public static final int iv_user_avatar = 0x7f0801f0;

  public static final int iv_video = 0x7f0801f1;

  public static final int iv_vip = 0x7f0801f2;

  public static final int iv_wechat = 0x7f0801f3;

  public static final int iv_wechat_pay = 0x7f0801f4;

  public static final int iv_wifi_level = 0x7f0801f5;

  /**
   * Entry 0x045d is 1117, which is 616 above the preceding iv_wifi_level at 0x1f5 (501). That is
   * the largest step between neighbouring constants in this class, and the ascending order still
   * holds across it.
   */
  public static final int label_ali_pay = 0x7f08045d;

  public static final int label_app_name = 0x7f08045e;

  public static final int label_avatar = 0x7f08045f;

  public static final int label_body = 0x7f080460;

  public static final int label_code_login = 0x7f080461;

  public static final int label_contact_type = 0x7f080462;

  public static final int label_hot_tools = 0x7f080463;

  public static final int label_integrated_service = 0x7f080464;

  public static final int label_nickname = 0x7f080465;

  public static final int label_open_tips_member = 0x7f080466;

  public static final int label_order_number = 0x7f080467;

  public static final int label_order_price = 0x7f080468;

  public static final int label_phone = 0x7f080469;

  public static final int label_photo = 0x7f08046a;

  public static final int label_pwd_login = 0x7f08046b;

  public static final int label_question = 0x7f08046c;

  public static final int label_register_tip = 0x7f08046d;

  public static final int label_scan_count = 0x7f08046e;

  public static final int label_scan_file = 0x7f08046f;

  public static final int label_select_address = 0x7f080470;

  public static final int label_service_desc = 0x7f080471;

  public static final int label_stitching_images = 0x7f080472;

  public static final int label_title = 0x7f080473;

  public static final int label_video = 0x7f080474;

  public static final int label_wechat_pay = 0x7f080475;

  public static final int layout_top = 0x7f080478;

  public static final int line = 0x7f08047d;

  public static final int line_code_login = 0x7f080480;

  public static final int line_photo = 0x7f080481;

  public static final int line_pwd_login = 0x7f080482;

  public static final int line_scan_count = 0x7f080483;

  public static final int line_stitching_images = 0x7f080484;

  public static final int line_video = 0x7f080485;

  /**
   * loadingText (0x48b) and loading_view (0x48c) are separate ids that differ only in naming
   * style. A lookup with the wrong one finds nothing rather than the intended view.
   */
  public static final int loadingText = 0x7f08048b;

  public static final int loading_view = 0x7f08048c;

  public static final int main_pic = 0x7f080490;

  public static final int main_record_video = 0x7f080491;

  public static final int main_take_photo = 0x7f080492;

  public static final int main_tv = 0x7f080493;

  public static final int message = 0x7f0804af;

  public static final int message_free = 0x7f0804b0;

  public static final int message_vip = 0x7f0804b2;

  public static final int mobile_navigation = 0x7f0804b5;

  public static final int parent_group = 0x7f080506;

  public static final int pdf_preview = 0x7f08050b;

  public static final int picture_preview_image = 0x7f080510;

  /**
   * previewView (0x519) and preview_view (0x51a) are two distinct identifiers. Code that tags a
   * view with one and searches for it with the other gets no match.
   */
  public static final int previewView = 0x7f080519;

  public static final int preview_view = 0x7f08051a;

  public static final int progress = 0x7f08051c;

  public static final int progress_bar = 0x7f08051d;

  /**
   * recyclerView (0x527), recycler_view (0x52a) and recycler_view_content (0x52b) are three
   * separate values. Swapping the camel-case name for the underscore name changes which view is
   * meant.
   */
  public static final int recyclerView = 0x7f080527;

  public static final int recycler_city = 0x7f080528;

  public static final int recycler_province = 0x7f080529;

  public static final int recycler_view = 0x7f08052a;

  public static final int recycler_view_content = 0x7f08052b;

  public static final int recycler_view_fake = 0x7f08052c;

  public static final int recycler_zodiac_better = 0x7f08052d;

  public static final int recycler_zodiac_worse = 0x7f08052e;

  public static final int scroll_view = 0x7f080543;

  public static final int selected_overlay = 0x7f080553;

  public static final int surface_view = 0x7f080585;

  public static final int switch_compat = 0x7f080587;

  public static final int switch_compat_anti_fake = 0x7f080588;

  public static final int switch_compat_watermark = 0x7f080589;

  /**
   * Entry 0x5a8 is 1448. The name sorts after the switch_compat group because 't' follows 's', and
   * its value rises accordingly.
   */
  public static final int textureView = 0x7f0805a8;

  public static final int time_pick = 0x7f0805aa;

  /**
   * title (0x5ab), tv_title (0x5e0), label_title (0x473) and value_title (0x66a) are four
   * independent constants. Choosing among them picks a different view each time, not an alias of
   * the same one.
   */
  public static final int title = 0x7f0805ab;

  public static final int toast = 0x7f0805af;

  public static final int toast_body = 0x7f0805b0;

  public static final int top_nav = 0x7f0805b4;

  public static final int tv_end_function = 0x7f0805dc;

  public static final int tv_title = 0x7f0805e0;

  public static final int value_address = 0x7f0805ea;

  public static final int value_album_count = 0x7f0805eb;

  public static final int value_album_name = 0x7f0805ec;

  public static final int value_altitude = 0x7f0805ed;

  public static final int value_angle = 0x7f0805ee;

  public static final int value_anti_fake = 0x7f0805ef;

  public static final int value_apartment = 0x7f0805f0;

  public static final int value_app_name = 0x7f0805f1;

  public static final int value_azimuth = 0x7f0805f2;

  public static final int value_bind_wx = 0x7f0805f3;

  public static final int value_camera_model = 0x7f0805f4;

  public static final int value_chinese_zodiac = 0x7f0805f5;

  public static final int value_city = 0x7f0805f6;

  public static final int value_cleaner = 0x7f0805f7;

  public static final int value_clock_in_user = 0x7f0805f8;

  public static final int value_company_name = 0x7f0805f9;

  public static final int value_compass = 0x7f0805fa;

  public static final int value_consignee = 0x7f0805fb;

  public static final int value_consignee_phone = 0x7f0805fc;

  public static final int value_construction_content = 0x7f0805fd;

  public static final int value_construction_person_in_charge = 0x7f0805fe;

  public static final int value_construction_region = 0x7f0805ff;

  public static final int value_construction_unit = 0x7f080600;

  public static final int value_count = 0x7f080601;

  public static final int value_count_time = 0x7f080602;

  public static final int value_current_time = 0x7f080603;

  public static final int value_custom_title = 0x7f080604;

  public static final int value_custom_watermark = 0x7f080605;

  public static final int value_custom_watermark_title = 0x7f080606;

  public static final int value_custom_watermark_value = 0x7f080607;

  public static final int value_daily_get = 0x7f080608;

  public static final int value_daily_used = 0x7f080609;

  public static final int value_data = 0x7f08060a;

  public static final int value_date = 0x7f08060b;

  public static final int value_date_full = 0x7f08060c;

  public static final int value_decibel = 0x7f08060d;

  public static final int value_definition = 0x7f08060e;

  public static final int value_des = 0x7f08060f;

  public static final int value_design_unit = 0x7f080610;

  public static final int value_device = 0x7f080611;

  public static final int value_device_name = 0x7f080612;

  public static final int value_device_type = 0x7f080613;

  public static final int value_direction = 0x7f080614;

  public static final int value_discount_price_2 = 0x7f080615;

  public static final int value_distance = 0x7f080616;

  public static final int value_duration = 0x7f080617;

  public static final int value_elevation = 0x7f080618;

  public static final int value_humidity = 0x7f080619;

  public static final int value_inspection_unit = 0x7f08061a;

  public static final int value_inspector = 0x7f08061b;

  public static final int value_ip = 0x7f08061c;

  public static final int value_latitude = 0x7f08061d;

  /**
   * value_latlng (0x61e) lies between value_latitude (0x61d) and value_longitude (0x620) only
   * because of name order. It is a value of its own, not a combination of the other two.
   */
  public static final int value_latlng = 0x7f08061e;

  public static final int value_level_status = 0x7f08061f;

  public static final int value_longitude = 0x7f080620;

  public static final int value_lunar = 0x7f080621;

  /**
   * The 28 value_mark fields from value_mark_11 to value_mark_47 take the consecutive entries
   * 0x622 to 0x63d, which is 1570 to 1597. The two-digit names skip from 17 to 21, 27 to 31 and 37
   * to 41, but the values do not skip.
   */
  public static final int value_mark_11 = 0x7f080622;

  public static final int value_mark_12 = 0x7f080623;

  public static final int value_mark_13 = 0x7f080624;

  public static final int value_mark_14 = 0x7f080625;

  public static final int value_mark_15 = 0x7f080626;

  public static final int value_mark_16 = 0x7f080627;

  public static final int value_mark_17 = 0x7f080628;

  /**
   * value_mark_21 is 0x629, exactly one above value_mark_17 at 0x628. So the jump in the name from
   * 17 to 21 is a step of 1 in value, not 4.
   */
  public static final int value_mark_21 = 0x7f080629;

  public static final int value_mark_22 = 0x7f08062a;

  public static final int value_mark_23 = 0x7f08062b;

  public static final int value_mark_24 = 0x7f08062c;

  public static final int value_mark_25 = 0x7f08062d;

  public static final int value_mark_26 = 0x7f08062e;

  public static final int value_mark_27 = 0x7f08062f;

  public static final int value_mark_31 = 0x7f080630;

  public static final int value_mark_32 = 0x7f080631;

  public static final int value_mark_33 = 0x7f080632;

  public static final int value_mark_34 = 0x7f080633;

  public static final int value_mark_35 = 0x7f080634;

  public static final int value_mark_36 = 0x7f080635;

  public static final int value_mark_37 = 0x7f080636;

  public static final int value_mark_41 = 0x7f080637;

  public static final int value_mark_42 = 0x7f080638;

  public static final int value_mark_43 = 0x7f080639;

  public static final int value_mark_44 = 0x7f08063a;

  public static final int value_mark_45 = 0x7f08063b;

  public static final int value_mark_46 = 0x7f08063c;

  /**
   * value_mark_47 at entry 1597 closes the value_mark run. The next field, value_max_count,
   * continues at 0x63e, so the run sits in the middle of the value_ fields with no separation.
   */
  public static final int value_mark_47 = 0x7f08063d;

  public static final int value_max_count = 0x7f08063e;

  public static final int value_member_des = 0x7f08063f;

  public static final int value_member_open = 0x7f080640;

  public static final int value_more = 0x7f080641;

  public static final int value_name = 0x7f080642;

  public static final int value_nickname = 0x7f080643;

  public static final int value_number = 0x7f080644;

  public static final int value_order_number = 0x7f080645;

  public static final int value_order_price = 0x7f080646;

  public static final int value_order_status = 0x7f080647;

  public static final int value_original_price_1 = 0x7f080648;

  public static final int value_original_price_2 = 0x7f080649;

  public static final int value_page_num = 0x7f08064a;

  public static final int value_pay_count = 0x7f08064b;

  public static final int value_pay_result = 0x7f08064c;

  public static final int value_permission_desc = 0x7f08064d;

  public static final int value_permission_name = 0x7f08064e;

  public static final int value_phone = 0x7f08064f;

  public static final int value_phone_model = 0x7f080650;

  public static final int value_photographer = 0x7f080651;

  public static final int value_position = 0x7f080652;

  public static final int value_price = 0x7f080653;

  public static final int value_price_old = 0x7f080654;

  public static final int value_product = 0x7f080655;

  public static final int value_project_name = 0x7f080656;

  public static final int value_province = 0x7f080657;

  public static final int value_pwd_safe = 0x7f080658;

  public static final int value_recipients = 0x7f080659;

  public static final int value_recipients_phone = 0x7f08065a;

  public static final int value_remark = 0x7f08065b;

  public static final int value_scan_file = 0x7f08065c;

  public static final int value_select_position = 0x7f08065d;

  public static final int value_sensible_temperature = 0x7f08065e;

  public static final int value_size = 0x7f08065f;

  public static final int value_speed = 0x7f080660;

  public static final int value_steps = 0x7f080661;

  public static final int value_street = 0x7f080662;

  public static final int value_supervision_person_in_charge = 0x7f080663;

  public static final int value_supervision_unit = 0x7f080664;

  public static final int value_tag = 0x7f080665;

  public static final int value_temperature = 0x7f080666;

  public static final int value_theme = 0x7f080667;

  public static final int value_time = 0x7f080668;

  public static final int value_tips = 0x7f080669;

  public static final int value_title = 0x7f08066a;

  public static final int value_try_once = 0x7f08066b;

  public static final int value_type = 0x7f08066c;

  public static final int value_unit = 0x7f08066d;

  public static final int value_unit_name = 0x7f08066e;

  public static final int value_user_name = 0x7f08066f;

  public static final int value_version = 0x7f080670;

  public static final int value_vip_type = 0x7f080671;

  public static final int value_weather = 0x7f080672;

  public static final int value_weather_full = 0x7f080673;

  public static final int value_week = 0x7f080674;

  public static final int value_week_weather = 0x7f080675;

  public static final int value_whether = 0x7f080676;

  public static final int value_wifi_name = 0x7f080677;

  public static final int value_work_content = 0x7f080678;

  public static final int value_work_progress = 0x7f080679;

  public static final int value_work_result = 0x7f08067a;

  public static final int value_work_unit = 0x7f08067b;

  public static final int value_wx_name = 0x7f08067c;

  /**
   * value_x (0x67d) and value_y (0x67e) are adjacent entries, but only through sort order. Each
   * must be referenced by its own name.
   */
  public static final int value_x = 0x7f08067d;

  public static final int value_y = 0x7f08067e;

  public static final int value_zodiac = 0x7f08067f;

  /**
   * view_1, view_2 and view_3 take 0x683 to 0x685, and view_line follows at 0x686. view_pager
   * skips to 0x688, another sign that steps between neighbours vary.
   */
  public static final int view_1 = 0x7f080683;

  public static final int view_2 = 0x7f080684;

  public static final int view_3 = 0x7f080685;

  public static final int view_line = 0x7f080686;

  public static final int view_pager = 0x7f080688;

  public static final int view_round = 0x7f080689;

  public static final int webview = 0x7f080693;

  /**
   * This is the highest value in the class. Entry 0x06b5 is 1717, giving 2131230720 + 1717 =
   * 2131232437, and entries span from 76 up to here, a range of 1641.
   */
  public static final int wz_map = 0x7f0806b5;

  /**
   * This is the only constructor, and it is private and empty, so no code outside this class can
   * create an instance and none inside does. The fields need no instance to be read.
   */
  private R$id() {}
}
