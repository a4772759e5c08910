package believe.can.woxiangwoxing;

/**
 * 自动生成的文件，请勿修改
 */
public final class R {
	public static final class integer {

		public static final int __leak_canary_max_stored_leaks = 0x7f060000;
		/**
		 * 聊天输入框最大显示行数；
		 */
		public static final int aliwx_max_chat_inputtext_lines = 0x7f060003;
		public static final int aliwx_max_chatting_word_length = 0x7f060001;
		/**
		 * 读取GIF消息时的最大文件字节数(WIFI环境)
		 */
		public static final int aliwx_max_gif_in_wifi_size = 0x7f060004;
		/**
		 * 读取GIF消息时的最大文件字节数(非WIFI环境)
		 */
		public static final int aliwx_max_gif_not_wifi_size = 0x7f060005;
		/**
		 * 单次读取聊天记录数
		 */
		public static final int aliwx_once_read_msg_size = 0x7f060002;
		public static final int aliwx_visible = 0x7f060006;
		public static final int default_circle_indicator_orientation = 0x7f060007;
	}
	
	public static final class layout {
		public static final int __leak_canary_display_leak = 0x7f030000;
		public static final int __leak_canary_leak_row = 0x7f030001;
		public static final int __leak_canary_ref_row = 0x7f030002;
		public static final int __leak_canary_ref_top_row = 0x7f030003;
		public static final int album_item = 0x7f030004;
		public static final int album_select = 0x7f030005;
		public static final int aliwx_activity_at_msg_list = 0x7f030006;
		public static final int aliwx_alert_dialog = 0x7f030007;
		public static final int aliwx_audio_flipper_from = 0x7f030008;
		public static final int aliwx_audio_flipper_to = 0x7f030009;
		public static final int aliwx_chatting = 0x7f03000a;
		public static final int aliwx_chatting_detail = 0x7f03000b;
		public static final int aliwx_chatting_detail_from = 0x7f03000c;
		public static final int aliwx_chatting_detail_grid = 0x7f03000d;
		public static final int aliwx_chatting_detail_item = 0x7f03000e;
		public static final int aliwx_chatting_detail_item_focus_item = 0x7f03000f;
		public static final int aliwx_chatting_detail_item_leftname = 0x7f030010;
		public static final int aliwx_chatting_detail_item_sendstate = 0x7f030011;
		public static final int aliwx_chatting_detail_item_time = 0x7f030012;
		public static final int aliwx_chatting_detail_left_right_head = 0x7f030013;
		public static final int aliwx_chatting_detail_list = 0x7f030014;
		public static final int aliwx_chatting_detail_phrase_list = 0x7f030015;
		public static final int aliwx_chatting_detail_smily = 0x7f030016;
		public static final int aliwx_chatting_detail_smily_radio = 0x7f030017;
		public static final int aliwx_check_code = 0x7f030018;
		public static final int aliwx_cloud_chat_pwd_dialog = 0x7f030019;
		public static final int aliwx_cloud_pwd_settting_hint = 0x7f03001a;
		public static final int aliwx_common_popup_bg = 0x7f03001b;
		public static final int aliwx_common_simple_title = 0x7f03001c;
		public static final int aliwx_contacts_header_layout = 0x7f03001d;
		public static final int aliwx_contacts_layout = 0x7f03001e;
		public static final int aliwx_custom_item_without_head = 0x7f03001f;
		public static final int aliwx_fragment_at_msg_list = 0x7f030020;
		public static final int aliwx_gif_smily_item = 0x7f030021;
		public static final int aliwx_image_detail_fragment = 0x7f030022;
		public static final int aliwx_image_view = 0x7f030023;
		public static final int aliwx_imageviewer = 0x7f030024;
		public static final int aliwx_message = 0x7f030025;
		public static final int aliwx_message_item = 0x7f030026;
		public static final int aliwx_message_layout = 0x7f030027;
		public static final int aliwx_multi_image_player = 0x7f030028;
		public static final int aliwx_multi_pick_album = 0x7f030029;
		public static final int aliwx_multi_pick_album_item = 0x7f03002a;
		public static final int aliwx_multi_pick_gallery = 0x7f03002b;
		public static final int aliwx_multi_pick_gallery_item = 0x7f03002c;
		public static final int aliwx_pull_down_refresh_toast = 0x7f03002d;
		public static final int aliwx_pull_to_refresh_header = 0x7f03002e;
		public static final int aliwx_record_dialog = 0x7f03002f;
		public static final int aliwx_reply_bar_select = 0x7f030030;
		public static final int aliwx_search_text = 0x7f030031;
		public static final int aliwx_select_dialog = 0x7f030032;
		public static final int aliwx_select_dialog_item = 0x7f030033;
		public static final int aliwx_select_dialog_multichoice = 0x7f030034;
		public static final int aliwx_select_dialog_singlechoice = 0x7f030035;
		public static final int aliwx_sliding_tab = 0x7f030036;
		public static final int aliwx_sliding_tab_without_reddot = 0x7f030037;
		public static final int aliwx_smily_delete_button = 0x7f030038;
		public static final int aliwx_smily_item = 0x7f030039;
		public static final int aliwx_template_audio_item = 0x7f03003a;
		public static final int aliwx_template_cloud_auto_reply_item = 0x7f03003b;
		public static final int aliwx_template_custom_item = 0x7f03003c;
		public static final int aliwx_template_flex_grid_item = 0x7f03003d;
		public static final int aliwx_template_flow_item = 0x7f03003e;
		public static final int aliwx_template_horizontal_item = 0x7f03003f;
		public static final int aliwx_template_image_text_item = 0x7f030040;
		public static final int aliwx_template_text_item = 0x7f030041;
		public static final int aliwx_template_vertical_item = 0x7f030042;
		public static final int aliwx_template_webview_item = 0x7f030043;
		public static final int aliwx_title_bar_shadow = 0x7f030044;
		public static final int aliwx_title_self_state = 0x7f030045;
		public static final int aliwx_tribe_member_item = 0x7f030046;
		public static final int aliwx_tribe_member_layout = 0x7f030047;
		public static final int all_pic_item = 0x7f030048;
		public static final int all_pics = 0x7f030049;
		public static final int authentication = 0x7f03004a;
		public static final int chat = 0x7f03004b;
		public static final int chat_item = 0x7f03004c;
		public static final int chat_item_copy_delete_menu = 0x7f03004d;
		public static final int chat_left = 0x7f03004e;
		public static final int chat_list = 0x7f03004f;
		public static final int chat_oppsite_tip = 0x7f030050;
		public static final int chat_right = 0x7f030051;
		public static final int chat_title = 0x7f030052;
		public static final int chats = 0x7f030053;
		public static final int comment_item = 0x7f030054;
		public static final int custom_dialog = 0x7f030055;
		public static final int custom_progress = 0x7f030056;
		public static final int custom_progress_dialog = 0x7f030057;
		public static final int dian_add_store = 0x7f030058;
		public static final int dian_invite_code = 0x7f030059;
		public static final int dian_look_store = 0x7f03005a;
		public static final int dian_manage_store = 0x7f03005b;
		public static final int dian_mystores = 0x7f03005c;
		public static final int dian_mystores_item = 0x7f03005d;
		public static final int dian_note_map = 0x7f03005e;
		public static final int dian_store_edit = 0x7f03005f;
		public static final int dian_toast_store = 0x7f030060;
		public static final int dot = 0x7f030061;
		public static final int exit = 0x7f030062;
		public static final int facetool = 0x7f030063;
		public static final int friend_item = 0x7f030064;
		public static final int friends = 0x7f030065;
		public static final int game_finds_item = 0x7f030066;
		public static final int guang_block = 0x7f030067;
		public static final int guang_block_i = 0x7f030068;
		public static final int guang_block_i_item = 0x7f030069;
		public static final int guang_block_open_item = 0x7f03006a;
		public static final int guang_block_person_detail = 0x7f03006b;
		public static final int guang_block_person_item = 0x7f03006c;
		public static final int guang_history = 0x7f03006d;
		public static final int guang_i_block = 0x7f03006e;
		public static final int guang_light_history = 0x7f03006f;
		public static final int guang_open = 0x7f030070;
		public static final int guang_open_item_g = 0x7f030071;
		public static final int guang_open_item_l = 0x7f030072;
		public static final int guang_open_log = 0x7f030073;
		public static final int guang_oppsite = 0x7f030074;
		public static final int guang_person = 0x7f030075;
		public static final int guang_person_detail = 0x7f030076;
		public static final int guang_person_item = 0x7f030077;
		public static final int guang_ta_block = 0x7f030078;
		public static final int help = 0x7f030079;
		public static final int img = 0x7f03007a;
		public static final int indicate = 0x7f03007b;
		public static final int indicate_v1 = 0x7f03007c;
		public static final int indicate_v2 = 0x7f03007d;
		public static final int indicate_v3 = 0x7f03007e;
		public static final int indicate_v4 = 0x7f03007f;
		public static final int listview_top = 0x7f030080;
		public static final int load = 0x7f030081;
		public static final int map_ing = 0x7f030082;
		public static final int menu_i = 0x7f030083;
		public static final int menu_message = 0x7f030084;
		public static final int menu_note = 0x7f030085;
		public static final int menu_want=0x7f030086;
		public static final int mood_edit = 0x7f030087;
		public static final int mood_face_grid = 0x7f030088;
		public static final int mood_face_item = 0x7f030089;
		public static final int mood_head = 0x7f03008a;
		public static final int mood_item = 0x7f03008b;
		public static final int mood_item_input = 0x7f03008c;
		public static final int mood_pics_show = 0x7f03008d;
		public static final int mood_show = 0x7f03008e;
		public static final int mood_ta = 0x7f03008f;
		public static final int note_head = 0x7f030090;
		public static final int notification = 0x7f030091;
		public static final int page_item = 0x7f030092;
		public static final int pic_albumpic = 0x7f030093;
		public static final int pic_albumshow = 0x7f030094;
		public static final int pic_edit = 0x7f030095;
		public static final int pic_opt_item = 0x7f030096;
		public static final int pic_opt_pop = 0x7f030097;
		public static final int pic_pics_item = 0x7f030098;
		public static final int pic_showallpic = 0x7f030099;
		public static final int pic_showimg = 0x7f03009a;
		public static final int pics_select = 0x7f03009b;
		public static final int pop = 0x7f03009c;
		public static final int pop_item = 0x7f03009d;
		public static final int record_layout = 0x7f03009e;
		public static final int refresh = 0x7f03009f;
		public static final int sayhello = 0x7f0300a0;
		public static final int shezhi_account_security = 0x7f0300a1;
		public static final int shezhi_app_intorduce_abs = 0x7f0300a2;
		public static final int shezhi_app_introduce = 0x7f0300a3;
		public static final int shezhi_app_introduce_function = 0x7f0300a4;
		public static final int shezhi_app_introduce_personal = 0x7f0300a5;
		public static final int shezhi_app_introduce_skills = 0x7f0300a6;
		public static final int shezhi_band_email = 0x7f0300a7;
		public static final int shezhi_chat_bg_set = 0x7f0300a8;
		public static final int shezhi_distance = 0x7f0300a9;
		public static final int shezhi_gard = 0x7f0300aa;
		public static final int shezhi_message_set = 0x7f0300ab;
		public static final int shezhi_security = 0x7f0300ac;
		public static final int shezhi_set = 0x7f0300ad;
		public static final int shezhi_suggest = 0x7f0300ae;
		public static final int shezhi_system_bg = 0x7f0300af;
		public static final int shezhi_toast_clear = 0x7f0300b0;
		public static final int shezhi_update = 0x7f0300b1;
		public static final int shezhi_update_psd = 0x7f0300b2;
		public static final int shezhi_update_tel = 0x7f0300b3;
		public static final int show_pics = 0x7f0300b4;
		public static final int slid_menu_item = 0x7f0300b5;
		public static final int store = 0x7f0300b6;
		public static final int ta_history_b = 0x7f0300b7;
		public static final int ta_history_l = 0x7f0300b8;
		public static final int tainfo = 0x7f0300b9;
		public static final int template_demo_item = 0x7f0300ba;
		public static final int toast = 0x7f0300bb;
		public static final int toast_ads = 0x7f0300bc;
		public static final int toast_duizhi = 0x7f0300bd;
		public static final int toast_input = 0x7f0300be;
		public static final int toast_location = 0x7f0300bf;
		public static final int toast_place = 0x7f0300c0;
		public static final int toast_reset = 0x7f0300c1;
		public static final int tongxin_address_item = 0x7f0300c2;
		public static final int tongxin_address_store = 0x7f0300c3;
		public static final int tongxin_addressbook = 0x7f0300c4;
		public static final int tongxin_addressbook_item = 0x7f0300c5;
		public static final int tongxin_block_toast = 0x7f0300c6;
		public static final int tongxin_cancel_note = 0x7f0300c7;
		public static final int tongxin_lable_item = 0x7f0300c8;
		public static final int tongxin_lable_show = 0x7f0300c9;
		public static final int tongxin_lables = 0x7f0300ca;
		public static final int tongxin_say_bad = 0x7f0300cb;
		public static final int tongxin_search_lable = 0x7f0300cc;
		public static final int tools = 0x7f0300cd;
		public static final int tooltip_chatwindow = 0x7f0300ce;
		public static final int tooltip_chatwindow_2 = 0x7f0300cf;
		public static final int tooltip_chatwindow_rec_funbar = 0x7f0300d0;
		public static final int tooltip_chatwindow_rec_text = 0x7f0300d1;
		public static final int tooltip_head = 0x7f0300d2;
		public static final int tooltip_popwindows = 0x7f0300d3;
		public static final int trade_toast_ok = 0x7f0300d4;
		public static final int usually_location = 0x7f0300d5;
		public static final int want = 0x7f0300d6;
		public static final int want_map_lable = 0x7f0300d7;
		public static final int want_toast_log = 0x7f0300d8;
		public static final int want_toast_log_item = 0x7f0300d9;
		public static final int want_toast_people = 0x7f0300da;
		public static final int want_toast_psd = 0x7f0300db;
		public static final int want_toast_psd_item = 0x7f0300dc;
		public static final int want_toast_store = 0x7f0300dd;
		public static final int want_toast_store_item = 0x7f0300de;
		public static final int want_toast_want = 0x7f0300df;
		public static final int want_toast_want_show = 0x7f0300e0;
		public static final int welcome = 0x7f0300e1;
		public static final int wo_constellation_item = 0x7f0300e2;
		public static final int wo_finds = 0x7f0300e3;
		public static final int wo_finds_item = 0x7f0300e4;
		public static final int wo_game = 0x7f0300e5;
		public static final int wo_game_option = 0x7f0300e6;
		public static final int wo_i = 0x7f0300e7;
		public static final int wo_i_info = 0x7f0300e8;
		public static final int wo_infos = 0x7f0300e9;
		public static final int wo_infos_item = 0x7f0300ea;
		public static final int wo_mood = 0x7f0300eb;
		public static final int wo_mood_page1 = 0x7f0300ec;
		public static final int wo_mood_page2 = 0x7f0300ed;
		public static final int wo_mood_page3 = 0x7f0300ee;
		public static final int wo_mymotion_head = 0x7f0300ef;
		public static final int wo_player = 0x7f0300f0;
		public static final int wo_priase = 0x7f0300f1;
		public static final int wo_relax = 0x7f0300f2;
		public static final int wo_relaxing = 0x7f0300f3;
		public static final int wo_select_cons = 0x7f0300f4;
		public static final int wo_sendmotion = 0x7f0300f5;
		public static final int xiaoxi_accept_i = 0x7f0300f6;
		public static final int xiaoxi_accept_i_item = 0x7f0300f7;
		public static final int xiaoxi_message = 0x7f0300f8;
		public static final int xiaoxi_message_item1 = 0x7f0300f9;
		public static final int xiaoxi_message_item2 = 0x7f0300fa;
		public static final int xiaoxi_oppsite_abs = 0x7f0300fb;
		public static final int xiaoxi_option = 0x7f0300fc;
		public static final int xiaoxi_ta_want = 0x7f0300fd;
		public static final int xiaoxi_toast_nohappy = 0x7f0300fe;
		public static final int xiaoxi_toast_refuse = 0x7f0300ff;
		public static final int zhuce_emailfind = 0x7f030100;
		public static final int zhuce_findpassword = 0x7f030101;
		public static final int zhuce_login = 0x7f030102;
		public static final int zhuce_logininfo = 0x7f030103;
		public static final int zhuce_more_user = 0x7f030104;
		public static final int zhuce_regist = 0x7f030105;
		
	}
	
	public static final class menu {
		public static final int welcome =0x7f0e0000;
	}

	public static final class raw {
		public static final int aliwx_itemmatch = 0x7f050000;
		public static final int aliwx_play_completed = 0x7f050001;
		public static final int aliwx_sent = 0x7f050002;
	}

	public static final class id {
		public static final int whole_back =0x7f0a0050;
		
		
		public static final int zoomin=0x7f0a0016;
		public static final int zoomout=0x7f0a0017;
		public static final int zoom=0x7f0a00dd;
		
		
		
		public static final int wx_bg_image=0x7f0a00d3;
		public static final int wx_checkcode_container=0x7f0a00d6;
		public static final int wx_chat_bg_image=0x7f0a004d;
		public static final int wx_chat_container=0x7f0a004e;
		public static final int wx_chat_framelayout=0x7f0a004c;
		public static final int wx_contacts_container=0x7f0a00c6;
		public static final int wx_conversation_container=0x7f0a00e9;
		public static final int wx_image_pick_container=0x7f0a00d4;
		public static final int wx_image_view=0x7f0a00d2;
		public static final int wx_image_view_container=0x7f0a00d5;
		
		public static final int xiangc=0x7f0a015a;
		
		
		public static final int v1 = 0x7f0a01d2;
		
		public static final int v2 = 0x7f0a01d4;
		
		public static final int v3 = 0x7f0a01d6;
		
		public static final int v4 = 0x7f0a01d8;
		
		public static final int v5 = 0x7f0a01db;
		
		public static final int v6 = 0x7f0a040f;
		
		public static final int v7 = 0x7f0a0411;
		
		public static final int v8 = 0x7f0a0413;
		
		public static final int v9 = 0x7f0a0415;
		
		public static final int v10 = 0x7f0a0417;
		
		public static final int v11 = 0x7f0a0419;
		
		public static final int v12 = 0x7f0a041b;
		
		public static final int v1s1 = 0x7f0a0251;

		public static final int v2s1 = 0x7f0a0252;
		
		public static final int v2s5 = 0x7f0a0253;
		
		public static final int v3s1 = 0x7f0a0254;

		public static final int v4s2 = 0x7f0a0256;
		
		public static final int v4s3 = 0x7f0a0255;
		
		public static final int yin = 0x7f0a019f;
		
		public static final int yin1 = 0x7f0a0193;
		
		public static final int yin2 = 0x7f0a0198;
		
		public static final int yin3 = 0x7f0a02e4;

		public static final int yin4 = 0x7f0a02ea;

		public static final int ynl1 = 0x7f0a01c7;
		
		public static final int w1 = 0x7f0a01a9;
		
		public static final int w2 = 0x7f0a01ab;

		public static final int w3 = 0x7f0a01ad;

		public static final int w4= 0x7f0a01af;

		public static final int w5= 0x7f0a01b1;

		public static final int w6= 0x7f0a01d9;

		public static final int w7= 0x7f0a026d;

		public static final int w8 = 0x7f0a0352;

		public static final int w9 = 0x7f0a0354;

		public static final int w10 = 0x7f0a0356;
		
		public static final int w11 = 0x7f0a0272;

		public static final int w12 = 0x7f0a0359;

		public static final int w13 = 0x7f0a035b;

		public static final int x = 0x7f0a0368;
		
		public static final int y = 0x7f0a01b8;
		
		public static final int wants = 0x7f0a0275;
		
		public static final int want = 0x7f0a0263;
		
		public static final int wy1 = 0x7f0a02fe;
		
		public static final int wy2 = 0x7f0a0301;		
		
		public static final int which = 0x7f0a0326;
		
		
		
		
		public static final int wr = 0x7f0a0261;
		
		public static final int xs = 0x7f0a025f;
		
		public static final int ys = 0x7f0a025d;
		
		
		
		public static final int yn = 0x7f0a02ab;
	
		
		public static final int wpHint = 0x7f0a03d3;
		
		public static final int wpTime = 0x7f0a03d0;
		
		public static final int wpyin1 = 0x7f0a03d2;
		
		public static final int wtLeft = 0x7f0a03d1;
		
		public static final int wpOk = 0x7f0a03d7;
		
		public static final int wpYin2 = 0x7f0a03d8;

		public static final int wtRight = 0x7f0a03df;
		
		
		
		public static final int wpReport = 0x7f0a03dc;
		
		public static final int wpBlock = 0x7f0a03dd;
		
		public static final int wpNote = 0x7f0a03de;
		
		
		public static final int wTitle = 0x7f0a0469;
		
		public static final int wTime = 0x7f0a046a;
		
		public static final int wIntro = 0x7f0a046b;
		
		public static final int wAddress = 0x7f0a046c;
		
		public static final int wMeetTime = 0x7f0a046d;		
		
		public static final int wtTime = 0x7f0a03f1;
		
		public static final int wtTitle = 0x7f0a03f2;
		
		public static final int wtLast = 0x7f0a03f3;
		
		public static final int wtIntro = 0x7f0a03f4;
		
		public static final int wtAddr = 0x7f0a03f5;
		
		public static final int wtMeetTime = 0x7f0a03f6;
		
		public static final int wtClose = 0x7f0a03f7;		
		
	
		
		public static final int yes = 0x7f0a0363;
		
		
		public static final int xl1 = 0x7f0a0477;
		
		public static final int xl2 = 0x7f0a0479;
		
		public static final int xl3 = 0x7f0a047b;
		
		public static final int xl4 = 0x7f0a047c;
		
		public static final int xl5 = 0x7f0a0482;
		
		public static final int xl6 = 0x7f0a0486;
		
		public static final int yl = 0x7f0a0446;
		
		public static final int yl1 = 0x7f0a0426;
		
		public static final int yl2 = 0x7f0a042c;
		
		public static final int yl3 = 0x7f0a042f;
		
		public static final int yl4 = 0x7f0a0429;
		
		public static final int yy = 0x7f0a042b;
		
		public static final int work = 0x7f0a0410;
		
		public static final int write = 0x7f0a0434;
		
		public static final int youEmail = 0x7f0a02fd;
		
		public static final int youSend = 0x7f0a0430;
		
		public static final int wantLog = 0x7f0a0313;
		
		public static final int updateTel = 0x7f0a02d7;
		
		public static final int updateNow = 0x7f0a031a;
		
		public static final int updatePsd = 0x7f0a02d6;
		
		public static final int update = 0x7f0a0249;
		
		public static final int upPic = 0x7f0a0287;
		
		public static final int upCodeTxt = 0x7f0a0322;
		
		public static final int v = 0x7f0a038e;
		
		public static final int versionTip1 = 0x7f0a0318;
		
		public static final int versionTip2 = 0x7f0a0319;		
		public static final int vertical_msg = 0x7f0a013a;	
		public static final int vertical_share_first_layout = 0x7f0a013e;
		
		public static final int  update_message_layout  = 0x7f0a0147;
		public static final int update_message_progressbar  = 0x7f0a0148;	
		public static final int update_message_text  = 0x7f0a0149;
		
		public static final int  user1 = 0x7f0a022a;		
		public static final int  user2 = 0x7f0a022b;
		
		public static final int  usually = 0x7f0a041a;

		public static final int webview = 0x7f0a0145;

		public static final int yxuan = 0x7f0a015f;

		public static final int zheng = 0x7f0a0169;
	}
	

	
	public static final class string {
		public static final int HistoryKing = 0x7f070253;
		
		public static final int MessageTip= 0x7f07028a;
		

		/**
		 * LeakCanary: Result returned when analysis fails.
		 */
		public static final int __leak_canary_analysis_failed = 0x7f070001;
		/** 
		 * LeakCanary: Generic leak description.
		 */
		public static final int __leak_canary_class_has_leaked = 0x7f070000;
		/**
		 * LeakCanary: Content description label for a button that would delete the heap dump.
		 */
		public static final int __leak_canary_delete = 0x7f070009;
		/**
		 * LeakCanary: Content description label for a button that would delete all leaks.
		 */
		public static final int __leak_canary_delete_all = 0x7f07000b;
		/**
		 * LeakCanary: Activity label for LeakCanary activity.
		 */
		public static final int __leak_canary_display_activity_label = 0x7f070007;
		public static final int __leak_canary_failure_report = 0x7f07000a;
		/**
		 * LeakCanary: Title for the list of previously detected leaks.
		 */
		public static final int __leak_canary_leak_list_title = 0x7f070002;
		/**
		 * LeakCanary: Notification message for new notifications.
		 */
		public static final int __leak_canary_notification_message = 0x7f070003;
		/**
		 * LeakCanary: Title for sharing the leak report.
		 */
		public static final int __leak_canary_share_leak = 0x7f070004;
		/**
		 * LeakCanary: Title for sharing the raw heap dump.
		 */
		public static final int __leak_canary_share_heap_dump = 0x7f070005;
		/**
		 * LeakCanary: Text for the prompt sharing either the leak result or raw heap dump.
		 */
		public static final int __leak_canary_share_with = 0x7f070006;
		/**
		 * LeakCanary: Toast message about the heap dump.
		 */
		public static final int __leak_canary_toast_heap_dump = 0x7f070008;
		
		public static final int acceptYou = 0x7f07012b;
		
		public static final int acceptITip = 0x7f070198;
		
		public static final int adds1 = 0x7f07019e;
		
		public static final int  add = 0x7f070273;
		
		public static final int album = 0x7f070181;
		
		
		public static final int addHint = 0x7f070155;
		
		
		public static final int addBook = 0x7f070125;
		
		
		public static final int addPassword = 0x7f0702c6;
		
		public static final int addStore = 0x7f0701be;
	
		public static final int addTa = 0x7f0702f5;
	
		
		public static final int adds = 0x7f0701a9;
	

		public static final int acceptTip = 0x7f070194;
		
		public static final int acceptTips = 0x7f070195;
		
		public static final int ads = 0x7f070289;		
		
		public static final int againLevel= 0x7f07024a;		
		
		public static final int agree= 0x7f070272;
		
		public static final int age= 0x7f070293;
		
		public static final int ageTip= 0x7f0702eb;
		
		public static final int absReason= 0x7f0702f6;
		
		public static final int accountAndSecurity= 0x7f070283;	
		
		public static final int activityTip= 0x7f0702a8;
		
		public static final int accept= 0x7f07012f;
				
		public static final int accomplish= 0x7f0702e4;
		
		public static final int address= 0x7f0702d4;
		
		public static final int activitys= 0x7f07024f;
		
		public static final int acceptI= 0x7f0702c9;
		
		public static final int acceptChalleng= 0x7f070264;
		public static final int action_settings =  0x7f0700fb;

		
		public static final int abstracts= 0x7f0701f1;
		
		public static final int ageTip1= 0x7f070100;
		
		
		public static final int alisdk_message_10000_action = 0x7f07005c;	
		public static final int alisdk_message_10000_message = 0x7f07005b;	
		public static final int alisdk_message_10000_name = 0x7f07005a;	
		public static final int alisdk_message_10000_type = 0x7f07005d;

	
		public static final int alisdk_message_10002_action = 0x7f07001e;
		
		public static final int alisdk_message_10002_message = 0x7f07001d;
		
		public static final int alisdk_message_10002_name = 0x7f07001c;
		
		public static final int alisdk_message_10002_type = 0x7f07001f;

		public static final int alisdk_message_10003_action = 0x7f070060;
		
		public static final int alisdk_message_10003_message = 0x7f07005f;
		
		public static final int alisdk_message_10003_name = 0x7f07005e;
		
		public static final int alisdk_message_10003_type = 0x7f070061;

		public static final int alisdk_message_10004_action = 0x7f070064;
	
		public static final int alisdk_message_10004_message = 0x7f070063;
	
		public static final int alisdk_message_10004_name = 0x7f070062;
	

		public static final int alisdk_message_10004_type = 0x7f070065;
	

		public static final int alisdk_message_10005_action = 0x7f070074;

		public static final int alisdk_message_10005_message = 0x7f070073;
	
		public static final int alisdk_message_10005_name = 0x7f070072;
	
		public static final int alisdk_message_10005_type = 0x7f070075;
		
		public static final int alisdk_message_10010_action = 0x7f070016;
		
		public static final int alisdk_message_10010_message = 0x7f070015;
		
		public static final int alisdk_message_10010_name = 0x7f070014;
		
		public static final int alisdk_message_10010_type = 0x7f070017;
		
		public static final int alisdk_message_10011_action = 0x7f070078;
    }

}
