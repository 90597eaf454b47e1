package com.caldanor.playwork.webex;
import androidx.annotation.IdRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;

/**
 * Every constant here is a static final int set from a literal, so Java treats it as a
 * compile-time constant. That means it can be used as an annotation value or a switch case label.
 * It also means the value is copied into each class that reads it when that class is compiled, so
 * changing a number here has no effect on a class until that class is recompiled too.
 */
public final class R2 {

    /**
     * Values rise by exactly one per field in name order, from 0xcf1 to 0xd17, which covers all 39
     * fields. Inserting or renaming a field shifts every value after it, so a number must never be
     * used in place of its name.
     */
    public static final class string {
        @StringRes
        public static final int webex_external_attendees = 0xcf1;
        @StringRes
        public static final int webex_host = 0xcf2;
        @StringRes
        public static final int webex_host_password = 0xcf3;
        @StringRes
        public static final int webex_input_correct_emails = 0xcf4;
        @StringRes
        public static final int webex_input_correct_invitee_emails = 0xcf5;
        @StringRes
        public static final int webex_input_invitee_emails = 0xcf6;
        @StringRes
        public static final int webex_input_invitee_emails_hint = 0xcf7;
        @StringRes
        public static final int webex_input_topic = 0xcf8;
        @StringRes
        public static final int webex_install_tips = 0xcf9;
        @StringRes
        public static final int webex_internal_attendees = 0xcfa;
        @StringRes
        public static final int webex_invating_members = 0xcfb;
        @StringRes
        public static final int webex_meeting_code = 0xcfc;
        @StringRes
        public static final int webex_meeting_duration = 0xcfd;
        @StringRes
        public static final int webex_meeting_ended = 0xcfe;
        @StringRes
        public static final int webex_meeting_info = 0xcff;
        /**
         * The step from 0xcff to 0xd00 is still a single increment; the carry into the third hex
         * digit does not start a new block.
         */
        @StringRes
        public static final int webex_meeting_number = 0xd00;
        @StringRes
        public static final int webex_meeting_password = 0xd01;
        @StringRes
        public static final int webex_meeting_password_tip = 0xd02;
        @StringRes
        public static final int webex_meeting_title = 0xd03;
        @StringRes
        public static final int webex_my_meeting = 0xd04;
        @StringRes
        public static final int webex_no_meeting_tips = 0xd05;
        @StringRes
        public static final int webex_not_add_repeated = 0xd06;
        @StringRes
        public static final int webex_participant = 0xd07;
        @StringRes
        public static final int webex_password_invalid = 0xd08;
        @StringRes
        public static final int webex_password_length_error = 0xd09;
        @StringRes
        public static final int webex_remove_meeting_warning_info = 0xd0a;
        @StringRes
        public static final int webex_remove_meeting_warning_title = 0xd0b;
        @StringRes
        public static final int webex_schedule_meeting = 0xd0c;
        @StringRes
        public static final int webex_select_limit_warning = 0xd0d;
        @StringRes
        public static final int webex_set_duration_correct = 0xd0e;
        @StringRes
        public static final int webex_start = 0xd0f;
        @StringRes
        public static final int webex_start_time_error = 0xd10;
        @StringRes
        public static final int webex_start_time_error_info = 0xd11;
        @StringRes
        public static final int webex_time = 0xd12;
        @StringRes
        public static final int webex_topic_title = 0xd13;
        @StringRes
        public static final int webex_trip_start_time = 0xd14;
        @StringRes
        public static final int webex_when = 0xd15;
        @StringRes
        public static final int wednesday = 0xd16;
        /**
         * 0xd17 is the highest value in the file. Nothing else here is numbered above the string
         * range.
         */
        @StringRes
        public static final int wednesday_format = 0xd17;
    }

    /**
     * This holds one entry, 0xbb5, which is the value right after the last layout id, 0xbb4.
     * Adding a layout would collide with it unless this value moves as well.
     */
    public static final class plurals {
        @PluralsRes
        public static final int mtrl_badge_content_description = 0xbb5;
    }

    /**
     * Layouts run from 0xb04 to 0xbb4, which is 177 fields with one per value. The first value is
     * one past the last integer, 0xb03, and the last sits just below the plurals entry. Both ends
     * are shared with neighbouring classes, so growing this block means renumbering them too.
     */
    public static final class layout {
        @LayoutRes
        public static final int abc_action_bar_title_item = 0xb04;
        @LayoutRes
        public static final int abc_action_bar_up_container = 0xb05;
        @LayoutRes
        public static final int abc_action_bar_view_list_nav_layout = 0xb06;
        @LayoutRes
        public static final int abc_action_menu_item_layout = 0xb07;
        @LayoutRes
        public static final int abc_action_menu_layout = 0xb08;
        @LayoutRes
        public static final int abc_action_mode_bar = 0xb09;
        @LayoutRes
        public static final int abc_action_mode_close_item_material = 0xb0a;
        @LayoutRes
        public static final int abc_activity_chooser_view = 0xb0b;
        @LayoutRes
        public static final int abc_activity_chooser_view_list_item = 0xb0c;
        @LayoutRes
        public static final int abc_alert_dialog_button_bar_material = 0xb0d;
        @LayoutRes
        public static final int abc_alert_dialog_material = 0xb0e;
        @LayoutRes
        public static final int abc_alert_dialog_title_material = 0xb0f;
        @LayoutRes
        public static final int abc_cascading_menu_item_layout = 0xb10;
        @LayoutRes
        public static final int abc_dialog_title_material = 0xb11;
        @LayoutRes
        public static final int abc_expanded_menu_layout = 0xb12;
        @LayoutRes
        public static final int abc_list_menu_item_checkbox = 0xb13;
        @LayoutRes
        public static final int abc_list_menu_item_icon = 0xb14;
        @LayoutRes
        public static final int abc_list_menu_item_layout = 0xb15;
        @LayoutRes
        public static final int abc_list_menu_item_radio = 0xb16;
        @LayoutRes
        public static final int abc_popup_menu_header_item_layout = 0xb17;
        @LayoutRes
        public static final int abc_popup_menu_item_layout = 0xb18;
        @LayoutRes
        public static final int abc_screen_content_include = 0xb19;
        @LayoutRes
        public static final int abc_screen_simple = 0xb1a;
        @LayoutRes
        public static final int abc_screen_simple_overlay_action_mode = 0xb1b;
        @LayoutRes
        public static final int abc_screen_toolbar = 0xb1c;
        @LayoutRes
        public static final int abc_search_dropdown_item_icons_2line = 0xb1d;
        @LayoutRes
        public static final int abc_search_view = 0xb1e;
        @LayoutRes
        public static final int abc_select_dialog_material = 0xb1f;
        @LayoutRes
        public static final int abc_tooltip = 0xb20;
        /**
         * Names with different prefixes are mixed into one run sorted by name text, so the prefix
         * says nothing about where a value falls; activity_ follows abc_ only because of the sort.
         */
        @LayoutRes
        public static final int activity_id_test = 0xb21;
        @LayoutRes
        public static final int activity_idcard_video = 0xb22;
        @LayoutRes
        public static final int activity_image_crop = 0xb23;
        @LayoutRes
        public static final int activity_image_grid = 0xb24;
        @LayoutRes
        public static final int activity_image_preview = 0xb25;
        @LayoutRes
        public static final int adapter_camera_item = 0xb26;
        @LayoutRes
        public static final int adapter_folder_list_item = 0xb27;
        @LayoutRes
        public static final int adapter_image_list_item = 0xb28;
        @LayoutRes
        public static final int app_dialog_update_progress = 0xb29;
        @LayoutRes
        public static final int base_layout_title_bar_common = 0xb2a;
        @LayoutRes
        public static final int base_tab_content = 0xb2b;
        @LayoutRes
        public static final int basewidget_actionsheet = 0xb2c;
        @LayoutRes
        public static final int basewidget_actionsheet_item_view = 0xb2d;
        @LayoutRes
        public static final int basewidget_swiperefreshlayout_view_footer = 0xb2e;
        @LayoutRes
        public static final int bicity_common_fail = 0xb2f;
        @LayoutRes
        public static final int bicity_layout_activity_logout = 0xb30;
        @LayoutRes
        public static final int bicity_layout_clip_activity = 0xb31;
        @LayoutRes
        public static final int bicity_layout_dialog_fingerprint = 0xb32;
        @LayoutRes
        public static final int bicity_layout_dialog_fingerprint_first_time = 0xb33;
        @LayoutRes
        public static final int bicity_toast_for_news = 0xb34;
        @LayoutRes
        public static final int chat_pop_menu_item = 0xb35;
        @LayoutRes
        public static final int chat_pop_menu_msg_item = 0xb36;
        @LayoutRes
        public static final int custom_dialog = 0xb37;
        @LayoutRes
        public static final int design_bottom_navigation_item = 0xb38;
        @LayoutRes
        public static final int design_bottom_sheet_dialog = 0xb39;
        @LayoutRes
        public static final int design_layout_snackbar = 0xb3a;
        @LayoutRes
        public static final int design_layout_snackbar_include = 0xb3b;
        @LayoutRes
        public static final int design_layout_tab_icon = 0xb3c;
        @LayoutRes
        public static final int design_layout_tab_text = 0xb3d;
        @LayoutRes
        public static final int design_menu_item_action_area = 0xb3e;
        @LayoutRes
        public static final int design_navigation_item = 0xb3f;
        @LayoutRes
        public static final int design_navigation_item_header = 0xb40;
        @LayoutRes
        public static final int design_navigation_item_separator = 0xb41;
        @LayoutRes
        public static final int design_navigation_item_subheader = 0xb42;
        @LayoutRes
        public static final int design_navigation_menu = 0xb43;
        @LayoutRes
        public static final int design_navigation_menu_item = 0xb44;
        @LayoutRes
        public static final int design_text_input_end_icon = 0xb45;
        @LayoutRes
        public static final int design_text_input_start_icon = 0xb46;
        @LayoutRes
        public static final int device_credential_handler_activity = 0xb47;
        @LayoutRes
        public static final int dialog_app_info1 = 0xb48;
        @LayoutRes
        public static final int dialog_permisson_alert = 0xb49;
        @LayoutRes
        public static final int dialog_permisson_tip = 0xb4a;
        @LayoutRes
        public static final int dialog_vetical_fun_list = 0xb4b;
        @LayoutRes
        public static final int fingerprint_dialog_layout = 0xb4c;
        @LayoutRes
        public static final int image_picker_adapter_preview = 0xb4d;
        @LayoutRes
        public static final int include_pickerview_topbar = 0xb4e;
        @LayoutRes
        public static final int include_top_bar = 0xb4f;
        @LayoutRes
        public static final int item_vertical_fun = 0xb50;
        @LayoutRes
        public static final int layout_base_common_dialog = 0xb51;
        @LayoutRes
        public static final int layout_basepickerview = 0xb52;
        @LayoutRes
        public static final int layout_clear_data = 0xb53;
        @LayoutRes
        public static final int layout_default_item_skeleton = 0xb54;
        @LayoutRes
        public static final int layout_hint_dialog = 0xb55;
        @LayoutRes
        public static final int layout_hint_dialog_title = 0xb56;
        @LayoutRes
        public static final int layout_net_disconnect = 0xb57;
        @LayoutRes
        public static final int layout_set_wallet_password = 0xb58;
        @LayoutRes
        public static final int layout_shimmer = 0xb59;
        @LayoutRes
        public static final int layout_single_imageview = 0xb5a;
        @LayoutRes
        public static final int layout_single_textview = 0xb5b;
        @LayoutRes
        public static final int layout_toolbar_common = 0xb5c;
        @LayoutRes
        public static final int layout_web_fail = 0xb5d;
        @LayoutRes
        public static final int layout_web_fail_center = 0xb5e;
        @LayoutRes
        public static final int mis_activity_default = 0xb5f;
        @LayoutRes
        public static final int mis_cmp_customer_actionbar = 0xb60;
        @LayoutRes
        public static final int mis_fragment_multi_image = 0xb61;
        @LayoutRes
        public static final int mis_list_item_camera = 0xb62;
        @LayoutRes
        public static final int mis_list_item_folder = 0xb63;
        @LayoutRes
        public static final int mis_list_item_image = 0xb64;
        @LayoutRes
        public static final int mtrl_alert_dialog = 0xb65;
        @LayoutRes
        public static final int mtrl_alert_dialog_actions = 0xb66;
        @LayoutRes
        public static final int mtrl_alert_dialog_title = 0xb67;
        @LayoutRes
        public static final int mtrl_alert_select_dialog_item = 0xb68;
        @LayoutRes
        public static final int mtrl_alert_select_dialog_multichoice = 0xb69;
        @LayoutRes
        public static final int mtrl_alert_select_dialog_singlechoice = 0xb6a;
        @LayoutRes
        public static final int mtrl_calendar_day = 0xb6b;
        @LayoutRes
        public static final int mtrl_calendar_day_of_week = 0xb6c;
        @LayoutRes
        public static final int mtrl_calendar_days_of_week = 0xb6d;
        @LayoutRes
        public static final int mtrl_calendar_horizontal = 0xb6e;
        @LayoutRes
        public static final int mtrl_calendar_month = 0xb6f;
        @LayoutRes
        public static final int mtrl_calendar_month_labeled = 0xb70;
        @LayoutRes
        public static final int mtrl_calendar_month_navigation = 0xb71;
        @LayoutRes
        public static final int mtrl_calendar_months = 0xb72;
        @LayoutRes
        public static final int mtrl_calendar_vertical = 0xb73;
        @LayoutRes
        public static final int mtrl_calendar_year = 0xb74;
        @LayoutRes
        public static final int mtrl_layout_snackbar = 0xb75;
        @LayoutRes
        public static final int mtrl_layout_snackbar_include = 0xb76;
        @LayoutRes
        public static final int mtrl_picker_actions = 0xb77;
        @LayoutRes
        public static final int mtrl_picker_dialog = 0xb78;
        @LayoutRes
        public static final int mtrl_picker_fullscreen = 0xb79;
        @LayoutRes
        public static final int mtrl_picker_header_dialog = 0xb7a;
        @LayoutRes
        public static final int mtrl_picker_header_fullscreen = 0xb7b;
        @LayoutRes
        public static final int mtrl_picker_header_selection_text = 0xb7c;
        @LayoutRes
        public static final int mtrl_picker_header_title_text = 0xb7d;
        @LayoutRes
        public static final int mtrl_picker_header_toggle = 0xb7e;
        @LayoutRes
        public static final int mtrl_picker_text_input_date = 0xb7f;
        @LayoutRes
        public static final int mtrl_picker_text_input_date_range = 0xb80;
        @LayoutRes
        public static final int notification_action = 0xb81;
        @LayoutRes
        public static final int notification_action_tombstone = 0xb82;
        @LayoutRes
        public static final int notification_media_action = 0xb83;
        @LayoutRes
        public static final int notification_media_cancel_action = 0xb84;
        @LayoutRes
        public static final int notification_template_big_media = 0xb85;
        @LayoutRes
        public static final int notification_template_big_media_custom = 0xb86;
        @LayoutRes
        public static final int notification_template_big_media_narrow = 0xb87;
        @LayoutRes
        public static final int notification_template_big_media_narrow_custom = 0xb88;
        @LayoutRes
        public static final int notification_template_custom_big = 0xb89;
        @LayoutRes
        public static final int notification_template_icon_group = 0xb8a;
        @LayoutRes
        public static final int notification_template_lines_media = 0xb8b;
        @LayoutRes
        public static final int notification_template_media = 0xb8c;
        @LayoutRes
        public static final int notification_template_media_custom = 0xb8d;
        @LayoutRes
        public static final int notification_template_part_chronometer = 0xb8e;
        @LayoutRes
        public static final int notification_template_part_time = 0xb8f;
        @LayoutRes
        public static final int pickerview_options = 0xb90;
        @LayoutRes
        public static final int pickerview_time = 0xb91;
        @LayoutRes
        public static final int plugin_camera_image_color_layout = 0xb92;
        @LayoutRes
        public static final int plugin_camera_image_edit_activity = 0xb93;
        @LayoutRes
        public static final int plugin_camera_image_edit_clip_layout = 0xb94;
        @LayoutRes
        public static final int plugin_camera_image_edit_opt_layout = 0xb95;
        @LayoutRes
        public static final int plugin_camera_image_text_dialog = 0xb96;
        @LayoutRes
        public static final int pop_folder = 0xb97;
        @LayoutRes
        public static final int select_dialog_item_material = 0xb98;
        @LayoutRes
        public static final int select_dialog_multichoice_material = 0xb99;
        @LayoutRes
        public static final int select_dialog_singlechoice_material = 0xb9a;
        @LayoutRes
        public static final int star_rating_layout = 0xb9b;
        @LayoutRes
        public static final int support_simple_spinner_dropdown_item = 0xb9c;
        @LayoutRes
        public static final int swipeback_layout = 0xb9d;
        @LayoutRes
        public static final int test_action_chip = 0xb9e;
        @LayoutRes
        public static final int test_design_checkbox = 0xb9f;
        @LayoutRes
        public static final int test_reflow_chipgroup = 0xba0;
        @LayoutRes
        public static final int test_toolbar = 0xba1;
        @LayoutRes
        public static final int test_toolbar_custom_background = 0xba2;
        @LayoutRes
        public static final int test_toolbar_elevation = 0xba3;
        @LayoutRes
        public static final int test_toolbar_surface = 0xba4;
        @LayoutRes
        public static final int text_view_with_line_height_from_appearance = 0xba5;
        @LayoutRes
        public static final int text_view_with_line_height_from_layout = 0xba6;
        @LayoutRes
        public static final int text_view_with_line_height_from_style = 0xba7;
        @LayoutRes
        public static final int text_view_with_theme_line_height = 0xba8;
        @LayoutRes
        public static final int text_view_without_line_height = 0xba9;
        @LayoutRes
        public static final int tooltip = 0xbaa;
        /**
         * The webex_ layouts take the top ten values, 0xbab to 0xbb4, because their names sort
         * last in this class.
         */
        @LayoutRes
        public static final int webex_activity_add_attendees = 0xbab;
        @LayoutRes
        public static final int webex_activity_add_external_attendees = 0xbac;
        @LayoutRes
        public static final int webex_activity_attendees = 0xbad;
        @LayoutRes
        public static final int webex_activity_detail = 0xbae;
        @LayoutRes
        public static final int webex_activity_my_meeting = 0xbaf;
        @LayoutRes
        public static final int webex_activity_schedule_meeting = 0xbb0;
        @LayoutRes
        public static final int webex_item_view_add_attendees = 0xbb1;
        @LayoutRes
        public static final int webex_item_view_attendees = 0xbb2;
        @LayoutRes
        public static final int webex_item_view_meeting_child = 0xbb3;
        @LayoutRes
        public static final int webex_item_view_meeting_group = 0xbb4;
    }

    /**
     * Integers run from 0xaee to 0xb03, which is 22 fields. 0xb03 is directly followed by the
     * first layout value, so there is no spare number between the two blocks.
     */
    public static final class integer {
        @IntegerRes
        public static final int abc_config_activityDefaultDur = 0xaee;
        @IntegerRes
        public static final int abc_config_activityShortDur = 0xaef;
        @IntegerRes
        public static final int animation_default_duration = 0xaf0;
        @IntegerRes
        public static final int app_bar_elevation_anim_duration = 0xaf1;
        @IntegerRes
        public static final int bottom_sheet_slide_duration = 0xaf2;
        @IntegerRes
        public static final int cancel_button_image_alpha = 0xaf3;
        @IntegerRes
        public static final int config_tooltipAnimTime = 0xaf4;
        @IntegerRes
        public static final int design_snackbar_text_max_lines = 0xaf5;
        @IntegerRes
        public static final int design_tab_indicator_anim_duration_ms = 0xaf6;
        @IntegerRes
        public static final int hide_password_duration = 0xaf7;
        @IntegerRes
        public static final int mtrl_badge_max_character_count = 0xaf8;
        @IntegerRes
        public static final int mtrl_btn_anim_delay_ms = 0xaf9;
        @IntegerRes
        public static final int mtrl_btn_anim_duration_ms = 0xafa;
        @IntegerRes
        public static final int mtrl_calendar_header_orientation = 0xafb;
        @IntegerRes
        public static final int mtrl_calendar_selection_text_lines = 0xafc;
        @IntegerRes
        public static final int mtrl_calendar_year_selector_span = 0xafd;
        @IntegerRes
        public static final int mtrl_card_anim_delay_ms = 0xafe;
        @IntegerRes
        public static final int mtrl_card_anim_duration_ms = 0xaff;
        @IntegerRes
        public static final int mtrl_chip_anim_duration = 0xb00;
        @IntegerRes
        public static final int mtrl_tab_indicator_anim_duration_ms = 0xb01;
        @IntegerRes
        public static final int show_password_duration = 0xb02;
        /**
         * 0xb03 is the last integer value; the next number, 0xb04, already belongs to
         * layout.abc_action_bar_title_item.
         */
        @IntegerRes
        public static final int status_bar_notification_info_maxnum = 0xb03;
    }

    /**
     * Ids run from 0x8ee to 0x91e, which is 49 values with one per field and no gaps. Adding a
     * field in the middle of the name order moves every later value up by one.
     */
    public static final class id {
        /**
         * Upper-case names sort before lower-case ones, so the four corner ids take the first four
         * values, 0x8ee to 0x8f1, ahead of every lower-case name.
         */
        @IdRes
        public static final int BOTTOM_END = 0x8ee;
        @IdRes
        public static final int BOTTOM_START = 0x8ef;
        @IdRes
        public static final int TOP_END = 0x8f0;
        @IdRes
        public static final int TOP_START = 0x8f1;
        @IdRes
        public static final int accessibility_action_clickable_span = 0x8f2;
        @IdRes
        public static final int accessibility_custom_action_0 = 0x8f3;
        @IdRes
        public static final int accessibility_custom_action_1 = 0x8f4;
        @IdRes
        public static final int accessibility_custom_action_10 = 0x8f5;
        @IdRes
        public static final int accessibility_custom_action_11 = 0x8f6;
        @IdRes
        public static final int accessibility_custom_action_12 = 0x8f7;
        @IdRes
        public static final int accessibility_custom_action_13 = 0x8f8;
        @IdRes
        public static final int accessibility_custom_action_14 = 0x8f9;
        @IdRes
        public static final int accessibility_custom_action_15 = 0x8fa;
        @IdRes
        public static final int accessibility_custom_action_16 = 0x8fb;
        @IdRes
        public static final int accessibility_custom_action_17 = 0x8fc;
        @IdRes
        public static final int accessibility_custom_action_18 = 0x8fd;
        @IdRes
        public static final int accessibility_custom_action_19 = 0x8fe;
        /**
         * Order is by name text, not by number, so action_2 comes after action_19. Here 0x8fe is
         * action_19 and 0x8ff is action_2. Do not compute these ids from the suffix, such as base
         * plus N; look each one up by name.
         */
        @IdRes
        public static final int accessibility_custom_action_2 = 0x8ff;
        @IdRes
        public static final int accessibility_custom_action_20 = 0x900;
        @IdRes
        public static final int accessibility_custom_action_21 = 0x901;
        @IdRes
        public static final int accessibility_custom_action_22 = 0x902;
        @IdRes
        public static final int accessibility_custom_action_23 = 0x903;
        @IdRes
        public static final int accessibility_custom_action_24 = 0x904;
        @IdRes
        public static final int accessibility_custom_action_25 = 0x905;
        @IdRes
        public static final int accessibility_custom_action_26 = 0x906;
        @IdRes
        public static final int accessibility_custom_action_27 = 0x907;
        @IdRes
        public static final int accessibility_custom_action_28 = 0x908;
        @IdRes
        public static final int accessibility_custom_action_29 = 0x909;
        @IdRes
        public static final int accessibility_custom_action_3 = 0x90a;
        @IdRes
        public static final int accessibility_custom_action_30 = 0x90b;
        @IdRes
        public static final int accessibility_custom_action_31 = 0x90c;
        @IdRes
        public static final int accessibility_custom_action_4 = 0x90d;
        @IdRes
        public static final int accessibility_custom_action_5 = 0x90e;
        @IdRes
        public static final int accessibility_custom_action_6 = 0x90f;
        @IdRes
        public static final int accessibility_custom_action_7 = 0x910;
        @IdRes
        public static final int accessibility_custom_action_8 = 0x911;
        @IdRes
        public static final int accessibility_custom_action_9 = 0x912;
        @IdRes
        public static final int action0 = 0x913;
        @IdRes
        public static final int action_bar = 0x914;
        @IdRes
        public static final int action_bar_activity_content = 0x915;
        @IdRes
        public static final int action_bar_container = 0x916;
        @IdRes
        public static final int action_bar_root = 0x917;
        @IdRes
        public static final int action_bar_spinner = 0x918;
        @IdRes
        public static final int action_bar_subtitle = 0x919;
        @IdRes
        public static final int action_bar_title = 0x91a;
        @IdRes
        public static final int action_container = 0x91b;
        @IdRes
        public static final int action_context_bar = 0x91c;
        @IdRes
        public static final int action_divider = 0x91d;
        @IdRes
        public static final int action_image = 0x91e;
    }
}
