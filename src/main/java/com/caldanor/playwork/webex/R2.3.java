package com.caldanor.playwork.webex;

import androidx.annotation.StyleableRes;

/**
 * Holds styleable constants as plain ints, grouped in a nested class named after the resource
 * type, so callers write R2.styleable.Name. All values shown are distinct, from 4781 to 5034.
 */
public final class R2 {
    /**
     * These are static final ints with literal initializers, so Java treats them as compile-time
     * constants. They can appear in annotation arguments and switch labels, and javac copies each
     * value into every class that reads it. A changed value therefore reaches a dependent class
     * only after that class is recompiled as well.
     */
    public static final class styleable {
        @StyleableRes public static final int MaterialButton_android_insetBottom = 4781;
        @StyleableRes public static final int MaterialButton_android_insetLeft = 4782;
        @StyleableRes public static final int MaterialButton_android_insetRight = 4783;
        @StyleableRes public static final int MaterialButton_android_insetTop = 4784;
        @StyleableRes public static final int MaterialButton_backgroundTint = 4785;
        @StyleableRes public static final int MaterialButton_backgroundTintMode = 4786;
        @StyleableRes public static final int MaterialButton_cornerRadius = 4787;
        @StyleableRes public static final int MaterialButton_elevation = 4788;
        @StyleableRes public static final int MaterialButton_icon = 4789;
        @StyleableRes public static final int MaterialButton_iconGravity = 4790;
        @StyleableRes public static final int MaterialButton_iconPadding = 4791;
        @StyleableRes public static final int MaterialButton_iconSize = 4792;
        @StyleableRes public static final int MaterialButton_iconTint = 4793;
        @StyleableRes public static final int MaterialButton_iconTintMode = 4794;
        @StyleableRes public static final int MaterialButton_rippleColor = 4795;
        @StyleableRes public static final int MaterialButton_shapeAppearance = 4796;
        @StyleableRes public static final int MaterialButton_shapeAppearanceOverlay = 4797;
        @StyleableRes public static final int MaterialButton_strokeColor = 4798;
        @StyleableRes public static final int MaterialButton_strokeWidth = 4799;
        /**
         * Line order and value order disagree at this point. The MaterialCalendarItem block, 4811
         * to 4820, sits above the MaterialCalendar block, 4802 to 4810. Don't infer a value from
         * the line above or below it.
         */
        @StyleableRes public static final int MaterialCalendarItem_android_insetBottom = 4811;
        @StyleableRes public static final int MaterialCalendarItem_android_insetLeft = 4812;
        @StyleableRes public static final int MaterialCalendarItem_android_insetRight = 4813;
        @StyleableRes public static final int MaterialCalendarItem_android_insetTop = 4814;
        @StyleableRes public static final int MaterialCalendarItem_itemFillColor = 4815;
        @StyleableRes public static final int MaterialCalendarItem_itemShapeAppearance = 4816;
        @StyleableRes public static final int MaterialCalendarItem_itemShapeAppearanceOverlay = 4817;
        @StyleableRes public static final int MaterialCalendarItem_itemStrokeColor = 4818;
        @StyleableRes public static final int MaterialCalendarItem_itemStrokeWidth = 4819;
        @StyleableRes public static final int MaterialCalendarItem_itemTextColor = 4820;
        /**
         * MaterialCalendar and MaterialCalendarItem are separate groups despite their shared
         * start. The inset attributes show this too: android_insetBottom is 4781 under
         * MaterialButton and 4811 under MaterialCalendarItem.
         */
        @StyleableRes public static final int MaterialCalendar_android_windowFullscreen = 4802;
        @StyleableRes public static final int MaterialCalendar_dayInvalidStyle = 4803;
        @StyleableRes public static final int MaterialCalendar_daySelectedStyle = 4804;
        @StyleableRes public static final int MaterialCalendar_dayStyle = 4805;
        @StyleableRes public static final int MaterialCalendar_dayTodayStyle = 4806;
        @StyleableRes public static final int MaterialCalendar_rangeFillColor = 4807;
        @StyleableRes public static final int MaterialCalendar_yearSelectedStyle = 4808;
        @StyleableRes public static final int MaterialCalendar_yearStyle = 4809;
        @StyleableRes public static final int MaterialCalendar_yearTodayStyle = 4810;
        @StyleableRes public static final int MaterialCardView_android_checkable = 4821;
        @StyleableRes public static final int MaterialCardView_cardForegroundColor = 4822;
        @StyleableRes public static final int MaterialCardView_checkedIcon = 4823;
        @StyleableRes public static final int MaterialCardView_checkedIconTint = 4824;
        /**
         * rippleColor also appears under MaterialButton as 4795, while this one is 4825. A
         * constant only fits the group it is named for, so reading an attribute through another
         * group's constant gives a different number.
         */
        @StyleableRes public static final int MaterialCardView_rippleColor = 4825;
        @StyleableRes public static final int MaterialCardView_shapeAppearance = 4826;
        @StyleableRes public static final int MaterialCardView_shapeAppearanceOverlay = 4827;
        @StyleableRes public static final int MaterialCardView_state_dragged = 4828;
        @StyleableRes public static final int MaterialCardView_strokeColor = 4829;
        @StyleableRes public static final int MaterialCardView_strokeWidth = 4830;
        @StyleableRes public static final int MaterialCheckBox_buttonTint = 4831;
        @StyleableRes public static final int MaterialCheckBox_useMaterialThemeColors = 4832;
        /**
         * useMaterialThemeColors has three separate constants: MaterialCheckBox 4832,
         * MaterialRadioButton 4833 and SwitchMaterial 5023. Each view's attributes must be read
         * through its own one.
         */
        @StyleableRes public static final int MaterialRadioButton_useMaterialThemeColors = 4833;
        @StyleableRes public static final int MaterialShape_shapeAppearance = 4834;
        @StyleableRes public static final int MaterialShape_shapeAppearanceOverlay = 4835;
        @StyleableRes public static final int MaterialTextAppearance_android_lineHeight = 4836;
        @StyleableRes public static final int MaterialTextAppearance_lineHeight = 4837;
        @StyleableRes public static final int MaterialTextView_android_lineHeight = 4838;
        @StyleableRes public static final int MaterialTextView_android_textAppearance = 4839;
        @StyleableRes public static final int MaterialTextView_lineHeight = 4840;
        @StyleableRes public static final int MenuGroup_android_checkableBehavior = 4841;
        @StyleableRes public static final int MenuGroup_android_enabled = 4842;
        @StyleableRes public static final int MenuGroup_android_id = 4843;
        @StyleableRes public static final int MenuGroup_android_menuCategory = 4844;
        @StyleableRes public static final int MenuGroup_android_orderInCategory = 4845;
        @StyleableRes public static final int MenuGroup_android_visible = 4846;
        @StyleableRes public static final int MenuItem_actionLayout = 4847;
        @StyleableRes public static final int MenuItem_actionProviderClass = 4848;
        @StyleableRes public static final int MenuItem_actionViewClass = 4849;
        @StyleableRes public static final int MenuItem_alphabeticModifiers = 4850;
        @StyleableRes public static final int MenuItem_android_alphabeticShortcut = 4851;
        @StyleableRes public static final int MenuItem_android_checkable = 4852;
        @StyleableRes public static final int MenuItem_android_checked = 4853;
        @StyleableRes public static final int MenuItem_android_enabled = 4854;
        @StyleableRes public static final int MenuItem_android_icon = 4855;
        @StyleableRes public static final int MenuItem_android_id = 4856;
        @StyleableRes public static final int MenuItem_android_menuCategory = 4857;
        @StyleableRes public static final int MenuItem_android_numericShortcut = 4858;
        @StyleableRes public static final int MenuItem_android_onClick = 4859;
        @StyleableRes public static final int MenuItem_android_orderInCategory = 4860;
        @StyleableRes public static final int MenuItem_android_title = 4861;
        @StyleableRes public static final int MenuItem_android_titleCondensed = 4862;
        @StyleableRes public static final int MenuItem_android_visible = 4863;
        @StyleableRes public static final int MenuItem_contentDescription = 4864;
        @StyleableRes public static final int MenuItem_iconTint = 4865;
        @StyleableRes public static final int MenuItem_iconTintMode = 4866;
        @StyleableRes public static final int MenuItem_numericModifiers = 4867;
        @StyleableRes public static final int MenuItem_showAsAction = 4868;
        @StyleableRes public static final int MenuItem_tooltipText = 4869;
        @StyleableRes public static final int MenuView_android_headerBackground = 4870;
        @StyleableRes public static final int MenuView_android_horizontalDivider = 4871;
        @StyleableRes public static final int MenuView_android_itemBackground = 4872;
        @StyleableRes public static final int MenuView_android_itemIconDisabledAlpha = 4873;
        @StyleableRes public static final int MenuView_android_itemTextAppearance = 4874;
        @StyleableRes public static final int MenuView_android_verticalDivider = 4875;
        @StyleableRes public static final int MenuView_android_windowAnimationStyle = 4876;
        @StyleableRes public static final int MenuView_preserveIconSpacing = 4877;
        @StyleableRes public static final int MenuView_subMenuArrow = 4878;
        @StyleableRes public static final int NavigationView_android_background = 4879;
        @StyleableRes public static final int NavigationView_android_fitsSystemWindows = 4880;
        @StyleableRes public static final int NavigationView_android_maxWidth = 4881;
        @StyleableRes public static final int NavigationView_elevation = 4882;
        @StyleableRes public static final int NavigationView_headerLayout = 4883;
        @StyleableRes public static final int NavigationView_itemBackground = 4884;
        @StyleableRes public static final int NavigationView_itemHorizontalPadding = 4885;
        @StyleableRes public static final int NavigationView_itemIconPadding = 4886;
        @StyleableRes public static final int NavigationView_itemIconSize = 4887;
        @StyleableRes public static final int NavigationView_itemIconTint = 4888;
        @StyleableRes public static final int NavigationView_itemMaxLines = 4889;
        @StyleableRes public static final int NavigationView_itemShapeAppearance = 4890;
        @StyleableRes public static final int NavigationView_itemShapeAppearanceOverlay = 4891;
        @StyleableRes public static final int NavigationView_itemShapeFillColor = 4892;
        @StyleableRes public static final int NavigationView_itemShapeInsetBottom = 4893;
        @StyleableRes public static final int NavigationView_itemShapeInsetEnd = 4894;
        @StyleableRes public static final int NavigationView_itemShapeInsetStart = 4895;
        @StyleableRes public static final int NavigationView_itemShapeInsetTop = 4896;
        @StyleableRes public static final int NavigationView_itemTextAppearance = 4897;
        @StyleableRes public static final int NavigationView_itemTextColor = 4898;
        @StyleableRes public static final int NavigationView_menu = 4899;
        @StyleableRes public static final int PopupWindow_android_popupAnimationStyle = 4900;
        @StyleableRes public static final int PopupWindow_android_popupBackground = 4901;
        @StyleableRes public static final int PopupWindow_overlapAnchor = 4902;
        /**
         * PopupWindowBackgroundState is its own group with one attribute, 4903. It follows
         * PopupWindow's three entries, 4900 to 4902.
         */
        @StyleableRes public static final int PopupWindowBackgroundState_state_above_anchor = 4903;
        /**
         * matProg_ belongs to each ProgressWheel attribute name, not to a separate group. So
         * splitting at the first underscore does give the group here, ProgressWheel, with
         * attribute matProg_barColor.
         */
        @StyleableRes public static final int ProgressWheel_matProg_barColor = 4904;
        @StyleableRes public static final int ProgressWheel_matProg_barSpinCycleTime = 4905;
        @StyleableRes public static final int ProgressWheel_matProg_barWidth = 4906;
        @StyleableRes public static final int ProgressWheel_matProg_circleRadius = 4907;
        @StyleableRes public static final int ProgressWheel_matProg_fillRadius = 4908;
        @StyleableRes public static final int ProgressWheel_matProg_linearProgress = 4909;
        @StyleableRes public static final int ProgressWheel_matProg_progressIndeterminate = 4910;
        @StyleableRes public static final int ProgressWheel_matProg_rimColor = 4911;
        @StyleableRes public static final int ProgressWheel_matProg_rimWidth = 4912;
        @StyleableRes public static final int ProgressWheel_matProg_spinSpeed = 4913;
        @StyleableRes public static final int RecycleListView_paddingBottomNoButtons = 4914;
        @StyleableRes public static final int RecycleListView_paddingTopNoTitle = 4915;
        @StyleableRes public static final int RecyclerView_android_clipToPadding = 4916;
        @StyleableRes public static final int RecyclerView_android_descendantFocusability = 4917;
        @StyleableRes public static final int RecyclerView_android_orientation = 4918;
        @StyleableRes public static final int RecyclerView_fastScrollEnabled = 4919;
        @StyleableRes public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4920;
        @StyleableRes public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4921;
        @StyleableRes public static final int RecyclerView_fastScrollVerticalThumbDrawable = 4922;
        @StyleableRes public static final int RecyclerView_fastScrollVerticalTrackDrawable = 4923;
        @StyleableRes public static final int RecyclerView_layoutManager = 4924;
        @StyleableRes public static final int RecyclerView_reverseLayout = 4925;
        @StyleableRes public static final int RecyclerView_spanCount = 4926;
        @StyleableRes public static final int RecyclerView_stackFromEnd = 4927;
        /**
         * RoundRectImageView and RoundedImageView differ by a few letters but are separate groups.
         * The first holds only corner, 4928, and the second starts at 4929 with android_scaleType.
         */
        @StyleableRes public static final int RoundRectImageView_corner = 4928;
        @StyleableRes public static final int RoundedImageView_android_scaleType = 4929;
        @StyleableRes public static final int RoundedImageView_riv_border_color = 4930;
        @StyleableRes public static final int RoundedImageView_riv_border_width = 4931;
        @StyleableRes public static final int RoundedImageView_riv_corner_radius = 4932;
        @StyleableRes public static final int RoundedImageView_riv_corner_radius_bottom_left = 4933;
        @StyleableRes public static final int RoundedImageView_riv_corner_radius_bottom_right = 4934;
        @StyleableRes public static final int RoundedImageView_riv_corner_radius_top_left = 4935;
        @StyleableRes public static final int RoundedImageView_riv_corner_radius_top_right = 4936;
        @StyleableRes public static final int RoundedImageView_riv_mutate_background = 4937;
        @StyleableRes public static final int RoundedImageView_riv_oval = 4938;
        @StyleableRes public static final int RoundedImageView_riv_tile_mode = 4939;
        @StyleableRes public static final int RoundedImageView_riv_tile_mode_x = 4940;
        @StyleableRes public static final int RoundedImageView_riv_tile_mode_y = 4941;
        @StyleableRes public static final int ScrimInsetsFrameLayout_insetForeground = 4942;
        /**
         * The group name here contains an underscore of its own: the group is
         * ScrollingViewBehavior_Layout and the attribute is behavior_overlapTop. Splitting this
         * name at its first underscore would get both parts wrong.
         */
        @StyleableRes public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 4943;
        @StyleableRes public static final int SearchView_android_focusable = 4944;
        @StyleableRes public static final int SearchView_android_imeOptions = 4945;
        @StyleableRes public static final int SearchView_android_inputType = 4946;
        @StyleableRes public static final int SearchView_android_maxWidth = 4947;
        @StyleableRes public static final int SearchView_closeIcon = 4948;
        @StyleableRes public static final int SearchView_commitIcon = 4949;
        @StyleableRes public static final int SearchView_defaultQueryHint = 4950;
        @StyleableRes public static final int SearchView_goIcon = 4951;
        @StyleableRes public static final int SearchView_iconifiedByDefault = 4952;
        @StyleableRes public static final int SearchView_layout = 4953;
        @StyleableRes public static final int SearchView_queryBackground = 4954;
        @StyleableRes public static final int SearchView_queryHint = 4955;
        @StyleableRes public static final int SearchView_searchHintIcon = 4956;
        @StyleableRes public static final int SearchView_searchIcon = 4957;
        @StyleableRes public static final int SearchView_submitBackground = 4958;
        @StyleableRes public static final int SearchView_suggestionRowLayout = 4959;
        @StyleableRes public static final int SearchView_voiceIcon = 4960;
        @StyleableRes public static final int ShadowLayout_shadowColor = 4961;
        @StyleableRes public static final int ShadowLayout_shadowDx = 4962;
        @StyleableRes public static final int ShadowLayout_shadowDy = 4963;
        @StyleableRes public static final int ShadowLayout_shadowRadius = 4964;
        @StyleableRes public static final int ShadowLayout_shadowRound = 4965;
        @StyleableRes public static final int ShadowLayout_shadowSide = 4966;
        @StyleableRes public static final int ShapeAppearance_cornerFamily = 4967;
        @StyleableRes public static final int ShapeAppearance_cornerFamilyBottomLeft = 4968;
        @StyleableRes public static final int ShapeAppearance_cornerFamilyBottomRight = 4969;
        @StyleableRes public static final int ShapeAppearance_cornerFamilyTopLeft = 4970;
        @StyleableRes public static final int ShapeAppearance_cornerFamilyTopRight = 4971;
        @StyleableRes public static final int ShapeAppearance_cornerSize = 4972;
        @StyleableRes public static final int ShapeAppearance_cornerSizeBottomLeft = 4973;
        @StyleableRes public static final int ShapeAppearance_cornerSizeBottomRight = 4974;
        @StyleableRes public static final int ShapeAppearance_cornerSizeTopLeft = 4975;
        @StyleableRes public static final int ShapeAppearance_cornerSizeTopRight = 4976;
        @StyleableRes public static final int ShimmerLayout_shimmer_angle = 4977;
        @StyleableRes public static final int ShimmerLayout_shimmer_animation_duration = 4978;
        @StyleableRes public static final int ShimmerLayout_shimmer_auto_start = 4979;
        @StyleableRes public static final int ShimmerLayout_shimmer_color = 4980;
        @StyleableRes public static final int ShimmerLayout_shimmer_gradient_center_color_width = 4981;
        @StyleableRes public static final int ShimmerLayout_shimmer_mask_width = 4982;
        @StyleableRes public static final int ShimmerLayout_shimmer_reverse_animation = 4983;
        /**
         * Snackbar and SnackbarLayout are two groups. Snackbar holds only 4984 and 4985, and
         * SnackbarLayout's attributes begin at 4986.
         */
        @StyleableRes public static final int Snackbar_snackbarButtonStyle = 4984;
        @StyleableRes public static final int Snackbar_snackbarStyle = 4985;
        @StyleableRes public static final int SnackbarLayout_actionTextColorAlpha = 4986;
        @StyleableRes public static final int SnackbarLayout_android_maxWidth = 4987;
        @StyleableRes public static final int SnackbarLayout_animationMode = 4988;
        @StyleableRes public static final int SnackbarLayout_backgroundOverlayColorAlpha = 4989;
        /**
         * elevation is repeated per group as well: MaterialButton 4788, NavigationView 4882 and
         * SnackbarLayout 4990.
         */
        @StyleableRes public static final int SnackbarLayout_elevation = 4990;
        @StyleableRes public static final int SnackbarLayout_maxActionInlineWidth = 4991;
        @StyleableRes public static final int Spinner_android_dropDownWidth = 4992;
        @StyleableRes public static final int Spinner_android_entries = 4993;
        @StyleableRes public static final int Spinner_android_popupBackground = 4994;
        @StyleableRes public static final int Spinner_android_prompt = 4995;
        @StyleableRes public static final int Spinner_popupTheme = 4996;
        @StyleableRes public static final int StateListDrawable_android_constantSize = 4997;
        @StyleableRes public static final int StateListDrawable_android_dither = 4998;
        @StyleableRes public static final int StateListDrawable_android_enterFadeDuration = 4999;
        @StyleableRes public static final int StateListDrawable_android_exitFadeDuration = 5000;
        @StyleableRes public static final int StateListDrawable_android_variablePadding = 5001;
        @StyleableRes public static final int StateListDrawable_android_visible = 5002;
        /**
         * StateListDrawableItem is a separate group with the single attribute android_drawable,
         * 5003. It follows the six StateListDrawable entries, 4997 to 5002.
         */
        @StyleableRes public static final int StateListDrawableItem_android_drawable = 5003;
        @StyleableRes public static final int SwipeBackLayout_edge_flag = 5004;
        @StyleableRes public static final int SwipeBackLayout_edge_size = 5005;
        @StyleableRes public static final int SwipeBackLayout_shadow_bottom = 5006;
        @StyleableRes public static final int SwipeBackLayout_shadow_left = 5007;
        @StyleableRes public static final int SwipeBackLayout_shadow_right = 5008;
        @StyleableRes public static final int SwitchCompat_android_textOff = 5009;
        @StyleableRes public static final int SwitchCompat_android_textOn = 5010;
        @StyleableRes public static final int SwitchCompat_android_thumb = 5011;
        @StyleableRes public static final int SwitchCompat_showText = 5012;
        @StyleableRes public static final int SwitchCompat_splitTrack = 5013;
        @StyleableRes public static final int SwitchCompat_switchMinWidth = 5014;
        @StyleableRes public static final int SwitchCompat_switchPadding = 5015;
        @StyleableRes public static final int SwitchCompat_switchTextAppearance = 5016;
        @StyleableRes public static final int SwitchCompat_thumbTextPadding = 5017;
        @StyleableRes public static final int SwitchCompat_thumbTint = 5018;
        @StyleableRes public static final int SwitchCompat_thumbTintMode = 5019;
        @StyleableRes public static final int SwitchCompat_track = 5020;
        @StyleableRes public static final int SwitchCompat_trackTint = 5021;
        @StyleableRes public static final int SwitchCompat_trackTintMode = 5022;
        @StyleableRes public static final int SwitchMaterial_useMaterialThemeColors = 5023;
        @StyleableRes public static final int TabItem_android_icon = 5024;
        @StyleableRes public static final int TabItem_android_layout = 5025;
        @StyleableRes public static final int TabItem_android_text = 5026;
        @StyleableRes public static final int TabLayout_tabBackground = 5027;
        @StyleableRes public static final int TabLayout_tabContentStart = 5028;
        @StyleableRes public static final int TabLayout_tabGravity = 5029;
        @StyleableRes public static final int TabLayout_tabIconTint = 5030;
        @StyleableRes public static final int TabLayout_tabIconTintMode = 5031;
        @StyleableRes public static final int TabLayout_tabIndicator = 5032;
        @StyleableRes public static final int TabLayout_tabIndicatorAnimationDuration = 5033;
        @StyleableRes public static final int TabLayout_tabIndicatorColor = 5034;
    }
}
