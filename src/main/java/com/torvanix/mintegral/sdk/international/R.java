package com.torvanix.mintegral.sdk.international;

public final class R {
    public static final class anim {
        public static final int mintegral_reward_activity_open = 2130771980;
        public static final int mintegral_reward_activity_stay = 2130771981;
    }

    public static final class color {
        public static final int mintegral_feeds_blank = 2130968653;
        public static final int mintegral_feeds_blue_normal = 2130968654;
        public static final int mintegral_feeds_blue_pressed = 2130968655;
        public static final int mintegral_feeds_gray = 2130968656;
        public static final int mintegral_feeds_playerview_bg = 2130968657;
        public static final int mintegral_feeds_white = 2130968658;
        public static final int mintegral_interstitial_black = 2130968659;
        public static final int mintegral_interstitial_white = 2130968660;
        public static final int mintegral_nativex_cta_txt_nor = 2130968661;
        public static final int mintegral_nativex_cta_txt_pre = 2130968662;
        public static final int mintegral_nativex_land_cta_bg_nor = 2130968663;
        public static final int mintegral_nativex_por_cta_bg_nor = 2130968664;
        public static final int mintegral_nativex_por_cta_bg_pre = 2130968665;
        public static final int mintegral_nativex_sound_bg = 2130968666;
        public static final int mintegral_reward_black = 2130968667;
        public static final int mintegral_reward_cta_bg = 2130968668;
        public static final int mintegral_reward_desc_textcolor = 2130968669;
        public static final int mintegral_reward_endcard_hor_bg = 2130968670;
        public static final int mintegral_reward_endcard_land_bg = 2130968671;
        public static final int mintegral_reward_endcard_line_bg = 2130968672;
        public static final int mintegral_reward_endcard_vast_bg = 2130968673;
        public static final int mintegral_reward_kiloo_background = 2130968674;
        public static final int mintegral_reward_minicard_bg = 2130968675;
        public static final int mintegral_reward_six_black_transparent = 2130968676;
        public static final int mintegral_reward_title_textcolor = 2130968677;
        public static final int mintegral_reward_white = 2130968678;
        public static final int mintegral_video_common_alertview_bg = 2130968679;
        public static final int mintegral_video_common_alertview_cancel_button_bg_default = 2130968680;
        public static final int mintegral_video_common_alertview_cancel_button_bg_pressed = 2130968681;
        public static final int mintegral_video_common_alertview_cancel_button_textcolor = 2130968682;
        public static final int mintegral_video_common_alertview_confirm_button_bg_default = 2130968683;
        public static final int mintegral_video_common_alertview_confirm_button_bg_pressed = 2130968684;
        public static final int mintegral_video_common_alertview_confirm_button_textcolor = 2130968685;
        public static final int mintegral_video_common_alertview_content_textcolor = 2130968686;
        public static final int mintegral_video_common_alertview_title_textcolor = 2130968687;
    }

    public static final class dimen {
        public static final int mintegral_video_common_alertview_bg_padding = 2131034203;
        public static final int mintegral_video_common_alertview_button_height = 2131034204;
        public static final int mintegral_video_common_alertview_button_margintop = 2131034205;
        public static final int mintegral_video_common_alertview_button_radius = 2131034206;
        public static final int mintegral_video_common_alertview_button_textsize = 2131034207;
        public static final int mintegral_video_common_alertview_button_width = 2131034208;
        public static final int mintegral_video_common_alertview_content_margintop = 2131034209;
        public static final int mintegral_video_common_alertview_content_size = 2131034210;
        public static final int mintegral_video_common_alertview_contentview_maxwidth = 2131034211;
        public static final int mintegral_video_common_alertview_contentview_minwidth = 2131034212;
        public static final int mintegral_video_common_alertview_title_size = 2131034213;
    }

    public static final class drawable {
        public static final int mintegral_cm_backward = 2131099741;
        public static final int mintegral_cm_backward_disabled = 2131099742;
        public static final int mintegral_cm_backward_nor = 2131099743;
        public static final int mintegral_cm_backward_selected = 2131099744;
        public static final int mintegral_cm_end_animation = 2131099745;
        public static final int mintegral_cm_exits = 2131099746;
        public static final int mintegral_cm_exits_nor = 2131099747;
        public static final int mintegral_cm_exits_selected = 2131099748;
        public static final int mintegral_cm_forward = 2131099749;
        public static final int mintegral_cm_forward_disabled = 2131099750;
        public static final int mintegral_cm_forward_nor = 2131099751;
        public static final int mintegral_cm_forward_selected = 2131099752;
        public static final int mintegral_cm_head = 2131099753;
        public static final int mintegral_cm_highlight = 2131099754;
        public static final int mintegral_cm_progress = 2131099755;
        public static final int mintegral_cm_refresh = 2131099756;
        public static final int mintegral_cm_refresh_nor = 2131099757;
        public static final int mintegral_cm_refresh_selected = 2131099758;
        public static final int mintegral_cm_tail = 2131099759;
        public static final int mintegral_demo_star_nor = 2131099760;
        public static final int mintegral_demo_star_sel = 2131099761;
        public static final int mintegral_feeds_btn = 2131099762;
        public static final int mintegral_feeds_close = 2131099763;
        public static final int mintegral_feeds_cta_atv_btn = 2131099764;
        public static final int mintegral_feeds_cta_normal = 2131099765;
        public static final int mintegral_feeds_cta_pressed = 2131099766;
        public static final int mintegral_feeds_play = 2131099767;
        public static final int mintegral_feeds_play_progress = 2131099768;
        public static final int mintegral_feeds_sound_close = 2131099769;
        public static final int mintegral_feeds_sound_open = 2131099770;
        public static final int mintegral_interstitial_close = 2131099771;
        public static final int mintegral_interstitial_over = 2131099772;
        public static final int mintegral_native_bg_loading_camera = 2131099773;
        public static final int mintegral_nativex_close = 2131099774;
        public static final int mintegral_nativex_cta_land_nor = 2131099775;
        public static final int mintegral_nativex_cta_land_pre = 2131099776;
        public static final int mintegral_nativex_cta_por_nor = 2131099777;
        public static final int mintegral_nativex_cta_por_pre = 2131099778;
        public static final int mintegral_nativex_full_land_close = 2131099779;
        public static final int mintegral_nativex_full_protial_close = 2131099780;
        public static final int mintegral_nativex_fullview_background = 2131099781;
        public static final int mintegral_nativex_pause = 2131099782;
        public static final int mintegral_nativex_play = 2131099783;
        public static final int mintegral_nativex_play_bg = 2131099784;
        public static final int mintegral_nativex_play_progress = 2131099785;
        public static final int mintegral_nativex_sound1 = 2131099786;
        public static final int mintegral_nativex_sound2 = 2131099787;
        public static final int mintegral_nativex_sound3 = 2131099788;
        public static final int mintegral_nativex_sound4 = 2131099789;
        public static final int mintegral_nativex_sound5 = 2131099790;
        public static final int mintegral_nativex_sound6 = 2131099791;
        public static final int mintegral_nativex_sound7 = 2131099792;
        public static final int mintegral_nativex_sound8 = 2131099793;
        public static final int mintegral_nativex_sound_animation = 2131099794;
        public static final int mintegral_nativex_sound_bg = 2131099795;
        public static final int mintegral_nativex_sound_close = 2131099796;
        public static final int mintegral_nativex_sound_open = 2131099797;
        public static final int mintegral_reward_activity_ad_end_land_des_rl_hot = 2131099798;
        public static final int mintegral_reward_close = 2131099799;
        public static final int mintegral_reward_end_close_shape_oval = 2131099800;
        public static final int mintegral_reward_end_land_shape = 2131099801;
        public static final int mintegral_reward_end_pager_logo = 2131099802;
        public static final int mintegral_reward_end_shape_oval = 2131099803;
        public static final int mintegral_reward_shape_end_pager = 2131099804;
        public static final int mintegral_reward_shape_progress = 2131099805;
        public static final int mintegral_reward_sound_close = 2131099806;
        public static final int mintegral_reward_sound_open = 2131099807;
        public static final int mintegral_reward_vast_end_close = 2131099808;
        public static final int mintegral_reward_vast_end_ok = 2131099809;
        public static final int mintegral_video_common_alertview_bg = 2131099810;
        public static final int mintegral_video_common_alertview_cancel_bg = 2131099811;
        public static final int mintegral_video_common_alertview_cancel_bg_nor = 2131099812;
        public static final int mintegral_video_common_alertview_cancel_bg_pressed = 2131099813;
        public static final int mintegral_video_common_alertview_confirm_bg = 2131099814;
        public static final int mintegral_video_common_alertview_confirm_bg_nor = 2131099815;
        public static final int mintegral_video_common_alertview_confirm_bg_pressed = 2131099816;
        public static final int mintegral_video_common_full_star = 2131099817;
        public static final int mintegral_video_common_full_while_star = 2131099818;
        public static final int mintegral_video_common_half_star = 2131099819;
    }

    public static final class id {
        public static final int linescroll = 2131165283;
        public static final int mintegral_fb_mediaview_layout = 2131165289;
        public static final int mintegral_feeds_fl = 2131165290;
        public static final int mintegral_feeds_iv_icon = 2131165291;
        public static final int mintegral_feeds_iv_play = 2131165292;
        public static final int mintegral_feeds_iv_playend_pic = 2131165293;
        public static final int mintegral_feeds_iv_sound = 2131165294;
        public static final int mintegral_feeds_ll_loading = 2131165295;
        public static final int mintegral_feeds_ll_main = 2131165296;
        public static final int mintegral_feeds_ll_pro_dur = 2131165297;
        public static final int mintegral_feeds_ll_sur_container = 2131165298;
        public static final int mintegral_feeds_probar = 2131165299;
        public static final int mintegral_feeds_progress = 2131165300;
        public static final int mintegral_feeds_rl_main = 2131165301;
        public static final int mintegral_feeds_rl_playend = 2131165302;
        public static final int mintegral_feeds_rl_playroot = 2131165303;
        public static final int mintegral_feeds_rl_root = 2131165304;
        public static final int mintegral_feeds_sv_level = 2131165305;
        public static final int mintegral_feeds_tv_alldur = 2131165306;
        public static final int mintegral_feeds_tv_appName = 2131165307;
        public static final int mintegral_feeds_tv_cta = 2131165308;
        public static final int mintegral_feeds_tv_cur_pos = 2131165309;
        public static final int mintegral_feeds_tv_desc = 2131165310;
        public static final int mintegral_feeds_vfpv = 2131165311;
        public static final int mintegral_full_animation_content = 2131165312;
        public static final int mintegral_full_animation_player = 2131165313;
        public static final int mintegral_full_iv_close = 2131165314;
        public static final int mintegral_full_pb_loading = 2131165315;
        public static final int mintegral_full_player_parent = 2131165316;
        public static final int mintegral_full_rl_close = 2131165317;
        public static final int mintegral_full_rl_playcontainer = 2131165318;
        public static final int mintegral_full_tv_display_content = 2131165319;
        public static final int mintegral_full_tv_display_description = 2131165320;
        public static final int mintegral_full_tv_display_icon = 2131165321;
        public static final int mintegral_full_tv_display_title = 2131165322;
        public static final int mintegral_full_tv_feeds_star = 2131165323;
        public static final int mintegral_full_tv_install = 2131165324;
        public static final int mintegral_interstitial_iv_close = 2131165325;
        public static final int mintegral_interstitial_pb = 2131165326;
        public static final int mintegral_interstitial_rl_close = 2131165327;
        public static final int mintegral_interstitial_wv = 2131165328;
        public static final int mintegral_iv_adbanner = 2131165329;
        public static final int mintegral_iv_appicon = 2131165330;
        public static final int mintegral_iv_close = 2131165331;
        public static final int mintegral_iv_hottag = 2131165332;
        public static final int mintegral_iv_icon = 2131165333;
        public static final int mintegral_iv_iconbg = 2131165334;
        public static final int mintegral_iv_pause = 2131165335;
        public static final int mintegral_iv_play = 2131165336;
        public static final int mintegral_iv_playend_pic = 2131165337;
        public static final int mintegral_iv_sound = 2131165338;
        public static final int mintegral_iv_sound_animation = 2131165339;
        public static final int mintegral_iv_vastclose = 2131165340;
        public static final int mintegral_iv_vastok = 2131165341;
        public static final int mintegral_jscommon_checkBox = 2131165342;
        public static final int mintegral_jscommon_okbutton = 2131165343;
        public static final int mintegral_jscommon_webcontent = 2131165344;
        public static final int mintegral_ll_bottomlayout = 2131165345;
        public static final int mintegral_ll_loading = 2131165346;
        public static final int mintegral_ll_playerview_container = 2131165347;
        public static final int mintegral_my_big_img = 2131165348;
        public static final int mintegral_native_pb = 2131165349;
        public static final int mintegral_native_rl_root = 2131165350;
        public static final int mintegral_nativex_webview_layout = 2131165351;
        public static final int mintegral_nativex_webview_layout_webview = 2131165352;
        public static final int mintegral_playercommon_ll_loading = 2131165353;
        public static final int mintegral_playercommon_ll_sur_container = 2131165354;
        public static final int mintegral_playercommon_rl_root = 2131165355;
        public static final int mintegral_progress = 2131165356;
        public static final int mintegral_rl_bodycontainer = 2131165357;
        public static final int mintegral_rl_bottomcontainer = 2131165358;
        public static final int mintegral_rl_close = 2131165359;
        public static final int mintegral_rl_content = 2131165360;
        public static final int mintegral_rl_mediaview_root = 2131165361;
        public static final int mintegral_rl_playing_close = 2131165362;
        public static final int mintegral_rl_top = 2131165363;
        public static final int mintegral_rl_topcontainer = 2131165364;
        public static final int mintegral_sound_switch = 2131165365;
        public static final int mintegral_sv_starlevel = 2131165366;
        public static final int mintegral_textureview = 2131165367;
        public static final int mintegral_tv_adtag = 2131165368;
        public static final int mintegral_tv_appdesc = 2131165369;
        public static final int mintegral_tv_apptitle = 2131165370;
        public static final int mintegral_tv_cta = 2131165371;
        public static final int mintegral_tv_desc = 2131165372;
        public static final int mintegral_tv_install = 2131165373;
        public static final int mintegral_tv_sound = 2131165374;
        public static final int mintegral_tv_vasttag = 2131165375;
        public static final int mintegral_tv_vasttitle = 2131165376;
        public static final int mintegral_vfpv = 2131165377;
        public static final int mintegral_video_common_alertview_cancel_button = 2131165378;
        public static final int mintegral_video_common_alertview_confirm_button = 2131165379;
        public static final int mintegral_video_common_alertview_contentview = 2131165380;
        public static final int mintegral_video_common_alertview_titleview = 2131165381;
        public static final int mintegral_video_templete_container = 2131165382;
        public static final int mintegral_video_templete_progressbar = 2131165383;
        public static final int mintegral_video_templete_videoview = 2131165384;
        public static final int mintegral_video_templete_webview_parent = 2131165385;
        public static final int mintegral_view_bottomline = 2131165386;
        public static final int mintegral_view_shadow = 2131165387;
        public static final int mintegral_viewgroup_ctaroot = 2131165388;
        public static final int mintegral_windwv_close = 2131165389;
        public static final int mintegral_windwv_content = 2131165390;
        public static final int mobivsta_view_cover = 2131165391;
        public static final int progressBar = 2131165406;
        public static final int progressBar1 = 2131165407;
        public static final int textView = 2131165452;

    }

    public static final class layout {
        public static final int loading_alert = 2131296288;
        public static final int mintegral_feeds_activity = 2131296289;
        public static final int mintegral_feeds_ad_view = 2131296290;
        public static final int mintegral_feeds_player_view = 2131296291;
        public static final int mintegral_interstitial_activity = 2131296292;
        public static final int mintegral_jscommon_authoritylayout = 2131296293;
        public static final int mintegral_nativex_fullbasescreen = 2131296294;
        public static final int mintegral_nativex_fullscreen_top = 2131296295;
        public static final int mintegral_nativex_mtgmediaview = 2131296296;
        public static final int mintegral_nativex_playerview = 2131296297;
        public static final int mintegral_playercommon_player_view = 2131296298;
        public static final int mintegral_reward_activity_video_templete = 2131296299;
        public static final int mintegral_reward_activity_video_templete_transparent = 2131296300;
        public static final int mintegral_reward_clickable_cta = 2131296301;
        public static final int mintegral_reward_endcard_h5 = 2131296302;
        public static final int mintegral_reward_endcard_native_hor = 2131296303;
        public static final int mintegral_reward_endcard_native_land = 2131296304;
        public static final int mintegral_reward_endcard_vast = 2131296305;
        public static final int mintegral_reward_videoview_item = 2131296306;
        public static final int mintegral_video_common_alertview = 2131296307;

    }

    public static final class string {
        public static final int app_name = 2131427368;
        public static final int mintegral_reward_appdesc = 2131427401;
        public static final int mintegral_reward_apptitle = 2131427402;
        public static final int mintegral_reward_clickable_cta_btntext = 2131427403;
        public static final int mintegral_reward_endcard_ad = 2131427404;
        public static final int mintegral_reward_endcard_vast_notice = 2131427405;
        public static final int mintegral_reward_install = 2131427406;

    }

    public static final class style {
        public static final int mintegral_reward_theme = 2131493219;
        public static final int mintegral_transparent_theme = 2131493220;
    }
}
