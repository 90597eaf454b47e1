package com.caldanor.playwork.webex;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;

/**
 * Each nested class holds one resource type, and every field in it is a static final int with a
 * literal initializer. Java therefore treats each field as a compile-time constant and copies its
 * value into any class that reads it. If a value here changes, every class that reads it must be
 * recompiled, or it keeps the old number. The same property lets these fields appear in annotation
 * arguments and switch case labels. Making a field non-final, or giving it a computed initializer,
 * would break every such use.
 */
public final class R2 {
    /**
     * Dimension constants, numbered 1160 to 1218 with no gaps, one per field in name order. That
     * makes 59 entries, since 1218 - 1160 + 1 = 59. The drawable numbers start at 2043, so the
     * ranges are far apart and no dimen value equals any drawable value in this file.
     */
    public static final class dimen {
        @DimenRes
        public static final int abc_action_bar_content_inset_material = 1160;
        @DimenRes
        public static final int abc_action_bar_content_inset_with_nav = 1161;
        @DimenRes
        public static final int abc_action_bar_default_height_material = 1162;
        @DimenRes
        public static final int abc_action_bar_default_padding_end_material = 1163;
        @DimenRes
        public static final int abc_action_bar_default_padding_start_material = 1164;
        @DimenRes
        public static final int abc_action_bar_elevation_material = 1165;
        @DimenRes
        public static final int abc_action_bar_icon_vertical_padding_material = 1166;
        @DimenRes
        public static final int abc_action_bar_overflow_padding_end_material = 1167;
        @DimenRes
        public static final int abc_action_bar_overflow_padding_start_material = 1168;
        @DimenRes
        public static final int abc_action_bar_progress_bar_size = 1169;
        @DimenRes
        public static final int abc_action_bar_stacked_max_height = 1170;
        @DimenRes
        public static final int abc_action_bar_stacked_tab_max_width = 1171;
        @DimenRes
        public static final int abc_action_bar_subtitle_bottom_margin_material = 1172;
        @DimenRes
        public static final int abc_action_bar_subtitle_top_margin_material = 1173;
        @DimenRes
        public static final int abc_action_button_min_height_material = 1174;
        @DimenRes
        public static final int abc_action_button_min_width_material = 1175;
        @DimenRes
        public static final int abc_action_button_min_width_overflow_material = 1176;
        @DimenRes
        public static final int abc_alert_dialog_button_bar_height = 1177;
        @DimenRes
        public static final int abc_alert_dialog_button_dimen = 1178;
        @DimenRes
        public static final int abc_button_inset_horizontal_material = 1179;
        @DimenRes
        public static final int abc_button_inset_vertical_material = 1180;
        @DimenRes
        public static final int abc_button_padding_horizontal_material = 1181;
        @DimenRes
        public static final int abc_button_padding_vertical_material = 1182;
        @DimenRes
        public static final int abc_cascading_menus_min_smallest_width = 1183;
        @DimenRes
        public static final int abc_config_prefDialogWidth = 1184;
        @DimenRes
        public static final int abc_control_corner_material = 1185;
        @DimenRes
        public static final int abc_control_inset_material = 1186;
        @DimenRes
        public static final int abc_control_padding_material = 1187;
        @DimenRes
        public static final int abc_dialog_corner_radius_material = 1188;
        @DimenRes
        public static final int abc_dialog_fixed_height_major = 1189;
        @DimenRes
        public static final int abc_dialog_fixed_height_minor = 1190;
        @DimenRes
        public static final int abc_dialog_fixed_width_major = 1191;
        @DimenRes
        public static final int abc_dialog_fixed_width_minor = 1192;
        @DimenRes
        public static final int abc_dialog_list_padding_bottom_no_buttons = 1193;
        @DimenRes
        public static final int abc_dialog_list_padding_top_no_title = 1194;
        @DimenRes
        public static final int abc_dialog_min_width_major = 1195;
        @DimenRes
        public static final int abc_dialog_min_width_minor = 1196;
        @DimenRes
        public static final int abc_dialog_padding_material = 1197;
        @DimenRes
        public static final int abc_dialog_padding_top_material = 1198;
        @DimenRes
        public static final int abc_dialog_title_divider_material = 1199;
        /**
         * Placement in this class is the only thing that makes this a dimen constant. The name
         * alone says nothing about the kind of value the resource holds.
         */
        @DimenRes
        public static final int abc_disabled_alpha_material_dark = 1200;
        @DimenRes
        public static final int abc_disabled_alpha_material_light = 1201;
        @DimenRes
        public static final int abc_dropdownitem_icon_width = 1202;
        @DimenRes
        public static final int abc_dropdownitem_text_padding_left = 1203;
        @DimenRes
        public static final int abc_dropdownitem_text_padding_right = 1204;
        @DimenRes
        public static final int abc_edit_text_inset_bottom_material = 1205;
        @DimenRes
        public static final int abc_edit_text_inset_horizontal_material = 1206;
        @DimenRes
        public static final int abc_edit_text_inset_top_material = 1207;
        @DimenRes
        public static final int abc_floating_window_z = 1208;
        @DimenRes
        public static final int abc_list_item_height_large_material = 1209;
        @DimenRes
        public static final int abc_list_item_height_material = 1210;
        @DimenRes
        public static final int abc_list_item_height_small_material = 1211;
        @DimenRes
        public static final int abc_list_item_padding_horizontal_material = 1212;
        @DimenRes
        public static final int abc_panel_menu_list_width = 1213;
        @DimenRes
        public static final int abc_progress_bar_height_material = 1214;
        @DimenRes
        public static final int abc_search_view_preferred_height = 1215;
        @DimenRes
        public static final int abc_search_view_preferred_width = 1216;
        @DimenRes
        public static final int abc_seekbar_track_background_height_material = 1217;
        /**
         * This is the last dimen, so the range ends at 1218. A new entry inserted in name order
         * shifts the number of every later field by one.
         */
        @DimenRes
        public static final int abc_seekbar_track_progress_height_material = 1218;
    }

    /**
     * Drawable constants, numbered 2043 to 2285 with no gaps, which makes 243 entries (2285 - 2043
     * + 1). Fields are ordered by name as text, not by any number inside the name, and each value
     * is one more than the value of the field above it.
     */
    public static final class drawable {
        /**
         * The loading_ frames run from 1 to 112 and fill 2043 to 2154 (2154 - 2043 + 1 = 112).
         * Because the sort is textual, the values do not follow frame order. loading_1 is 2043,
         * loading_10 is 2044 and loading_100 is 2045, while loading_2 is only 2067. A frame id
         * must be looked up by field name, never computed from loading_1 plus an offset. For
         * example, loading_1 + 1 gives 2044, which is loading_10, not loading_2.
         */
        @DrawableRes
        public static final int loading_1 = 2043;
        /**
         * loading_10 comes second because "10" sorts before "2" as text. It is followed by
         * loading_100 to loading_109 before loading_11 appears.
         */
        @DrawableRes
        public static final int loading_10 = 2044;
        @DrawableRes
        public static final int loading_100 = 2045;
        @DrawableRes
        public static final int loading_101 = 2046;
        @DrawableRes
        public static final int loading_102 = 2047;
        @DrawableRes
        public static final int loading_103 = 2048;
        @DrawableRes
        public static final int loading_104 = 2049;
        @DrawableRes
        public static final int loading_105 = 2050;
        @DrawableRes
        public static final int loading_106 = 2051;
        @DrawableRes
        public static final int loading_107 = 2052;
        @DrawableRes
        public static final int loading_108 = 2053;
        @DrawableRes
        public static final int loading_109 = 2054;
        /**
         * loading_11 is the 13th entry, after loading_1, loading_10 and the ten entries
         * loading_100 to loading_109. So its value is 2043 + 12 = 2055.
         */
        @DrawableRes
        public static final int loading_11 = 2055;
        @DrawableRes
        public static final int loading_110 = 2056;
        @DrawableRes
        public static final int loading_111 = 2057;
        /**
         * loading_112 is the highest frame number. The one-digit and two-digit frames 12 to 19
         * follow it in text order.
         */
        @DrawableRes
        public static final int loading_112 = 2058;
        @DrawableRes
        public static final int loading_12 = 2059;
        @DrawableRes
        public static final int loading_13 = 2060;
        @DrawableRes
        public static final int loading_14 = 2061;
        @DrawableRes
        public static final int loading_15 = 2062;
        @DrawableRes
        public static final int loading_16 = 2063;
        @DrawableRes
        public static final int loading_17 = 2064;
        @DrawableRes
        public static final int loading_18 = 2065;
        @DrawableRes
        public static final int loading_19 = 2066;
        /**
         * loading_2 lands at 2067, 24 places after loading_1. In between sit loading_10 to
         * loading_19 and loading_100 to loading_112, all of which sort before "2" as text.
         */
        @DrawableRes
        public static final int loading_2 = 2067;
        @DrawableRes
        public static final int loading_20 = 2068;
        @DrawableRes
        public static final int loading_21 = 2069;
        @DrawableRes
        public static final int loading_22 = 2070;
        @DrawableRes
        public static final int loading_23 = 2071;
        @DrawableRes
        public static final int loading_24 = 2072;
        @DrawableRes
        public static final int loading_25 = 2073;
        @DrawableRes
        public static final int loading_26 = 2074;
        @DrawableRes
        public static final int loading_27 = 2075;
        @DrawableRes
        public static final int loading_28 = 2076;
        @DrawableRes
        public static final int loading_29 = 2077;
        @DrawableRes
        public static final int loading_3 = 2078;
        @DrawableRes
        public static final int loading_30 = 2079;
        @DrawableRes
        public static final int loading_31 = 2080;
        @DrawableRes
        public static final int loading_32 = 2081;
        @DrawableRes
        public static final int loading_33 = 2082;
        @DrawableRes
        public static final int loading_34 = 2083;
        @DrawableRes
        public static final int loading_35 = 2084;
        @DrawableRes
        public static final int loading_36 = 2085;
        @DrawableRes
        public static final int loading_37 = 2086;
        @DrawableRes
        public static final int loading_38 = 2087;
        @DrawableRes
        public static final int loading_39 = 2088;
        @DrawableRes
        public static final int loading_4 = 2089;
        @DrawableRes
        public static final int loading_40 = 2090;
        @DrawableRes
        public static final int loading_41 = 2091;
        @DrawableRes
        public static final int loading_42 = 2092;
        @DrawableRes
        public static final int loading_43 = 2093;
        @DrawableRes
        public static final int loading_44 = 2094;
        @DrawableRes
        public static final int loading_45 = 2095;
        @DrawableRes
        public static final int loading_46 = 2096;
        @DrawableRes
        public static final int loading_47 = 2097;
        @DrawableRes
        public static final int loading_48 = 2098;
        @DrawableRes
        public static final int loading_49 = 2099;
        @DrawableRes
        public static final int loading_5 = 2100;
        @DrawableRes
        public static final int loading_50 = 2101;
        @DrawableRes
        public static final int loading_51 = 2102;
        @DrawableRes
        public static final int loading_52 = 2103;
        @DrawableRes
        public static final int loading_53 = 2104;
        @DrawableRes
        public static final int loading_54 = 2105;
        @DrawableRes
        public static final int loading_55 = 2106;
        @DrawableRes
        public static final int loading_56 = 2107;
        @DrawableRes
        public static final int loading_57 = 2108;
        @DrawableRes
        public static final int loading_58 = 2109;
        @DrawableRes
        public static final int loading_59 = 2110;
        @DrawableRes
        public static final int loading_6 = 2111;
        @DrawableRes
        public static final int loading_60 = 2112;
        @DrawableRes
        public static final int loading_61 = 2113;
        @DrawableRes
        public static final int loading_62 = 2114;
        @DrawableRes
        public static final int loading_63 = 2115;
        @DrawableRes
        public static final int loading_64 = 2116;
        @DrawableRes
        public static final int loading_65 = 2117;
        @DrawableRes
        public static final int loading_66 = 2118;
        @DrawableRes
        public static final int loading_67 = 2119;
        @DrawableRes
        public static final int loading_68 = 2120;
        @DrawableRes
        public static final int loading_69 = 2121;
        @DrawableRes
        public static final int loading_7 = 2122;
        @DrawableRes
        public static final int loading_70 = 2123;
        @DrawableRes
        public static final int loading_71 = 2124;
        @DrawableRes
        public static final int loading_72 = 2125;
        @DrawableRes
        public static final int loading_73 = 2126;
        @DrawableRes
        public static final int loading_74 = 2127;
        @DrawableRes
        public static final int loading_75 = 2128;
        @DrawableRes
        public static final int loading_76 = 2129;
        @DrawableRes
        public static final int loading_77 = 2130;
        @DrawableRes
        public static final int loading_78 = 2131;
        @DrawableRes
        public static final int loading_79 = 2132;
        @DrawableRes
        public static final int loading_8 = 2133;
        @DrawableRes
        public static final int loading_80 = 2134;
        @DrawableRes
        public static final int loading_81 = 2135;
        @DrawableRes
        public static final int loading_82 = 2136;
        @DrawableRes
        public static final int loading_83 = 2137;
        @DrawableRes
        public static final int loading_84 = 2138;
        @DrawableRes
        public static final int loading_85 = 2139;
        @DrawableRes
        public static final int loading_86 = 2140;
        @DrawableRes
        public static final int loading_87 = 2141;
        @DrawableRes
        public static final int loading_88 = 2142;
        @DrawableRes
        public static final int loading_89 = 2143;
        /**
         * loading_9 (2144) comes before loading_90 to loading_99, so the frame with the highest
         * number in the 90s is not the last loading_ field.
         */
        @DrawableRes
        public static final int loading_9 = 2144;
        @DrawableRes
        public static final int loading_90 = 2145;
        @DrawableRes
        public static final int loading_91 = 2146;
        @DrawableRes
        public static final int loading_92 = 2147;
        @DrawableRes
        public static final int loading_93 = 2148;
        @DrawableRes
        public static final int loading_94 = 2149;
        @DrawableRes
        public static final int loading_95 = 2150;
        @DrawableRes
        public static final int loading_96 = 2151;
        @DrawableRes
        public static final int loading_97 = 2152;
        @DrawableRes
        public static final int loading_98 = 2153;
        /**
         * loading_99 is the last loading_ field at 2154, although frame 112 is the highest number.
         * Code that treats the last value as the final frame would pick frame 99.
         */
        @DrawableRes
        public static final int loading_99 = 2154;
        /**
         * The non-frame drawables continue straight after the frames at 2155. Adding or removing a
         * loading_ frame therefore renumbers every drawable below this line.
         */
        @DrawableRes
        public static final int login_out_bg = 2155;
        @DrawableRes
        public static final int mis_action_btn = 2156;
        @DrawableRes
        public static final int mis_asv = 2157;
        @DrawableRes
        public static final int mis_asy = 2158;
        @DrawableRes
        public static final int mis_btn_back = 2159;
        @DrawableRes
        public static final int mis_btn_selected = 2160;
        @DrawableRes
        public static final int mis_btn_unselected = 2161;
        @DrawableRes
        public static final int mis_default_check = 2162;
        @DrawableRes
        public static final int mis_default_check_s = 2163;
        @DrawableRes
        public static final int mis_default_error = 2164;
        @DrawableRes
        public static final int mis_ic_menu_back = 2165;
        @DrawableRes
        public static final int mis_selector_indicator = 2166;
        @DrawableRes
        public static final int mis_text_indicator = 2167;
        /**
         * The mtrl_ and abc_ prefixes are plain field names here. Nothing in this class ties them
         * to any library beyond the name.
         */
        @DrawableRes
        public static final int mtrl_dialog_background = 2168;
        @DrawableRes
        public static final int mtrl_dropdown_arrow = 2169;
        @DrawableRes
        public static final int mtrl_ic_arrow_drop_down = 2170;
        @DrawableRes
        public static final int mtrl_ic_arrow_drop_up = 2171;
        @DrawableRes
        public static final int mtrl_ic_cancel = 2172;
        @DrawableRes
        public static final int mtrl_ic_error = 2173;
        @DrawableRes
        public static final int mtrl_popupmenu_background = 2174;
        @DrawableRes
        public static final int mtrl_popupmenu_background_dark = 2175;
        @DrawableRes
        public static final int mtrl_tabs_default_indicator = 2176;
        @DrawableRes
        public static final int navigation_empty_icon = 2177;
        @DrawableRes
        public static final int nodata_icon = 2178;
        @DrawableRes
        public static final int notification_action_background = 2179;
        @DrawableRes
        public static final int notification_bg = 2180;
        @DrawableRes
        public static final int notification_bg_low = 2181;
        @DrawableRes
        public static final int notification_bg_low_normal = 2182;
        @DrawableRes
        public static final int notification_bg_low_pressed = 2183;
        @DrawableRes
        public static final int notification_bg_normal = 2184;
        @DrawableRes
        public static final int notification_bg_normal_pressed = 2185;
        @DrawableRes
        public static final int notification_icon_background = 2186;
        @DrawableRes
        public static final int notification_template_icon_bg = 2187;
        @DrawableRes
        public static final int notification_template_icon_low_bg = 2188;
        @DrawableRes
        public static final int notification_tile_bg = 2189;
        @DrawableRes
        public static final int notify_panel_notification_icon_bg = 2190;
        @DrawableRes
        public static final int photo_choose_bg = 2191;
        @DrawableRes
        public static final int plugin_camera_gellery_img_checked = 2192;
        @DrawableRes
        public static final int plugin_camera_gellery_img_normal = 2193;
        @DrawableRes
        public static final int plugin_camera_ic_adjust = 2194;
        @DrawableRes
        public static final int plugin_camera_ic_back = 2195;
        @DrawableRes
        public static final int plugin_camera_ic_cancel = 2196;
        @DrawableRes
        public static final int plugin_camera_ic_cancel_pressed = 2197;
        @DrawableRes
        public static final int plugin_camera_ic_clip = 2198;
        @DrawableRes
        public static final int plugin_camera_ic_clip_checked = 2199;
        @DrawableRes
        public static final int plugin_camera_ic_delete = 2200;
        @DrawableRes
        public static final int plugin_camera_ic_doodle = 2201;
        @DrawableRes
        public static final int plugin_camera_ic_doodle_checked = 2202;
        @DrawableRes
        public static final int plugin_camera_ic_mosaic = 2203;
        @DrawableRes
        public static final int plugin_camera_ic_mosaic_checked = 2204;
        @DrawableRes
        public static final int plugin_camera_ic_ok = 2205;
        @DrawableRes
        public static final int plugin_camera_ic_ok_pressed = 2206;
        @DrawableRes
        public static final int plugin_camera_ic_rotate = 2207;
        @DrawableRes
        public static final int plugin_camera_ic_rotate_pressed = 2208;
        @DrawableRes
        public static final int plugin_camera_ic_text = 2209;
        @DrawableRes
        public static final int plugin_camera_ic_text_checked = 2210;
        @DrawableRes
        public static final int plugin_camera_ic_undo = 2211;
        @DrawableRes
        public static final int plugin_camera_ic_undo_disable = 2212;
        @DrawableRes
        public static final int plugin_camera_image_bg_bottom = 2213;
        @DrawableRes
        public static final int plugin_camera_image_bg_top = 2214;
        @DrawableRes
        public static final int plugin_camera_image_btn_cancel = 2215;
        @DrawableRes
        public static final int plugin_camera_image_btn_clip = 2216;
        @DrawableRes
        public static final int plugin_camera_image_btn_doodle = 2217;
        @DrawableRes
        public static final int plugin_camera_image_btn_mosaic = 2218;
        @DrawableRes
        public static final int plugin_camera_image_btn_ok = 2219;
        @DrawableRes
        public static final int plugin_camera_image_btn_rotate = 2220;
        @DrawableRes
        public static final int plugin_camera_image_btn_text = 2221;
        @DrawableRes
        public static final int plugin_camera_image_btn_undo = 2222;
        @DrawableRes
        public static final int plugin_camera_selector_item_checked = 2223;
        @DrawableRes
        public static final int refresh_icon_bg = 2224;
        /**
         * Several field names in this class carry unusual spellings, and code must refer to them
         * exactly as written. Renaming a field here changes the identifier that every caller uses,
         * not just its display text.
         */
        @DrawableRes
        public static final int seclector_dialog_btn_text = 2225;
        @DrawableRes
        public static final int select_web_fail = 2226;
        @DrawableRes
        public static final int selector_grid_camera_bg = 2227;
        @DrawableRes
        public static final int selector_pickerview_btn = 2228;
        @DrawableRes
        public static final int shadow_bottom = 2229;
        @DrawableRes
        public static final int shadow_left = 2230;
        @DrawableRes
        public static final int shadow_right = 2231;
        @DrawableRes
        public static final int shape_detail_comment = 2232;
        @DrawableRes
        public static final int shape_indicator_news = 2233;
        @DrawableRes
        public static final int shape_toast_bg = 2234;
        @DrawableRes
        public static final int shape_webex_buttion_add_disable = 2235;
        @DrawableRes
        public static final int shape_webex_buttion_add_enable = 2236;
        /**
         * The share_ entries that have a _new variant keep both fields with separate values. Code
         * that switches between the two must pick the field explicitly, because there is no
         * numeric offset between an icon and its variant. For example, share_qq_friend is 2242 and
         * share_qq_friend_new is 2243, but share_weixin_chart is 2251 and share_wx_new is 2253.
         */
        @DrawableRes
        public static final int share_close = 2237;
        @DrawableRes
        public static final int share_code = 2238;
        @DrawableRes
        public static final int share_email = 2239;
        @DrawableRes
        public static final int share_icity_logo = 2240;
        @DrawableRes
        public static final int share_link = 2241;
        @DrawableRes
        public static final int share_qq_friend = 2242;
        @DrawableRes
        public static final int share_qq_friend_new = 2243;
        @DrawableRes
        public static final int share_qq_zone = 2244;
        @DrawableRes
        public static final int share_qq_zone_new = 2245;
        @DrawableRes
        public static final int share_shot_bg = 2246;
        @DrawableRes
        public static final int share_sina = 2247;
        @DrawableRes
        public static final int share_sina_new = 2248;
        @DrawableRes
        public static final int share_sms = 2249;
        @DrawableRes
        public static final int share_weixin = 2250;
        @DrawableRes
        public static final int share_weixin_chart = 2251;
        @DrawableRes
        public static final int share_weixin_chart_new = 2252;
        @DrawableRes
        public static final int share_wx_new = 2253;
        @DrawableRes
        public static final int sq_application_item_icon1 = 2254;
        @DrawableRes
        public static final int test_custom_background = 2255;
        @DrawableRes
        public static final int text_indicator = 2256;
        @DrawableRes
        public static final int toast_bg_1 = 2257;
        @DrawableRes
        public static final int toast_bg_2 = 2258;
        @DrawableRes
        public static final int tool_bar_close = 2259;
        @DrawableRes
        public static final int toolbar_add = 2260;
        @DrawableRes
        public static final int toolbar_close = 2261;
        @DrawableRes
        public static final int tooltip_frame_dark = 2262;
        @DrawableRes
        public static final int tooltip_frame_light = 2263;
        @DrawableRes
        public static final int wallet_bg_set_password = 2264;
        @DrawableRes
        public static final int wallet_set_password = 2265;
        @DrawableRes
        public static final int web_ali_scan_back = 2266;
        @DrawableRes
        public static final int web_btn_normal = 2267;
        @DrawableRes
        public static final int web_btn_press = 2268;
        @DrawableRes
        public static final int web_camera_grid_camera = 2269;
        @DrawableRes
        public static final int web_fail_loading = 2270;
        @DrawableRes
        public static final int webex_add_attendees = 2271;
        @DrawableRes
        public static final int webex_delete_attendees = 2272;
        @DrawableRes
        public static final int webex_ic_no_meeting = 2273;
        @DrawableRes
        public static final int webex_mask_guide_schedule = 2274;
        @DrawableRes
        public static final int webex_mask_guide_schedule_ok = 2275;
        @DrawableRes
        public static final int webex_meeing_add = 2276;
        @DrawableRes
        public static final int webex_meeting_attendees = 2277;
        @DrawableRes
        public static final int webex_meeting_delete = 2278;
        @DrawableRes
        public static final int webex_meeting_share = 2279;
        @DrawableRes
        public static final int whisper_msg_group = 2280;
        @DrawableRes
        public static final int whisper_msg_single = 2281;
        @DrawableRes
        public static final int white_radius = 2282;
        @DrawableRes
        public static final int widght_actionsheet_cancel_normal = 2283;
        @DrawableRes
        public static final int widght_actionsheet_cancel_pressed = 2284;
        /**
         * This is the last drawable at 2285. Ids are unique only because each nested class is one
         * consecutive run and the two runs do not overlap. Any value added by hand must stay
         * outside both 1160 to 1218 and 2043 to 2285, or it will equal an existing id.
         */
        @DrawableRes
        public static final int widght_actionsheet_cancel_selector = 2285;
    }
}
