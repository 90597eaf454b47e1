package com.caldanor.playwork.webex;
import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;

/**
 * Holds resource numbers as public static final int fields set from literals, so they are
 * compile-time constants. Callers compile the literal into their own code, so a changed value
 * reaches a caller only after that caller is recompiled. Because they are constants they can also
 * appear in annotation arguments and switch case labels, where an ordinary field cannot.
 */
public final class R2 {
    public static final class styleable {
        @StyleableRes
        public static final int TabLayout_tabIndicatorFullWidth = 5035;
        @StyleableRes
        public static final int TabLayout_tabIndicatorGravity = 5036;
        @StyleableRes
        public static final int TabLayout_tabIndicatorHeight = 5037;
        @StyleableRes
        public static final int TabLayout_tabInlineLabel = 5038;
        @StyleableRes
        public static final int TabLayout_tabMaxWidth = 5039;
        @StyleableRes
        public static final int TabLayout_tabMinWidth = 5040;
        @StyleableRes
        public static final int TabLayout_tabMode = 5041;
        @StyleableRes
        public static final int TabLayout_tabPadding = 5042;
        @StyleableRes
        public static final int TabLayout_tabPaddingBottom = 5043;
        @StyleableRes
        public static final int TabLayout_tabPaddingEnd = 5044;
        @StyleableRes
        public static final int TabLayout_tabPaddingStart = 5045;
        @StyleableRes
        public static final int TabLayout_tabPaddingTop = 5046;
        @StyleableRes
        public static final int TabLayout_tabRippleColor = 5047;
        @StyleableRes
        public static final int TabLayout_tabSelectedTextColor = 5048;
        @StyleableRes
        public static final int TabLayout_tabTextAppearance = 5049;
        @StyleableRes
        public static final int TabLayout_tabTextColor = 5050;
        @StyleableRes
        public static final int TabLayout_tabUnboundedRipple = 5051;
        @StyleableRes
        public static final int TextAppearance_android_fontFamily = 5052;
        @StyleableRes
        public static final int TextAppearance_android_shadowColor = 5053;
        @StyleableRes
        public static final int TextAppearance_android_shadowDx = 5054;
        @StyleableRes
        public static final int TextAppearance_android_shadowDy = 5055;
        @StyleableRes
        public static final int TextAppearance_android_shadowRadius = 5056;
        @StyleableRes
        public static final int TextAppearance_android_textColor = 5057;
        @StyleableRes
        public static final int TextAppearance_android_textColorHint = 5058;
        @StyleableRes
        public static final int TextAppearance_android_textColorLink = 5059;
        @StyleableRes
        public static final int TextAppearance_android_textFontWeight = 5060;
        @StyleableRes
        public static final int TextAppearance_android_textSize = 5061;
        @StyleableRes
        public static final int TextAppearance_android_textStyle = 5062;
        @StyleableRes
        public static final int TextAppearance_android_typeface = 5063;
        @StyleableRes
        public static final int TextAppearance_fontFamily = 5064;
        @StyleableRes
        public static final int TextAppearance_fontVariationSettings = 5065;
        @StyleableRes
        public static final int TextAppearance_textAllCaps = 5066;
        @StyleableRes
        public static final int TextAppearance_textLocale = 5067;
        @StyleableRes
        public static final int TextInputLayout_android_hint = 5068;
        @StyleableRes
        public static final int TextInputLayout_android_textColorHint = 5069;
        @StyleableRes
        public static final int TextInputLayout_boxBackgroundColor = 5070;
        @StyleableRes
        public static final int TextInputLayout_boxBackgroundMode = 5071;
        @StyleableRes
        public static final int TextInputLayout_boxCollapsedPaddingTop = 5072;
        @StyleableRes
        public static final int TextInputLayout_boxCornerRadiusBottomEnd = 5073;
        @StyleableRes
        public static final int TextInputLayout_boxCornerRadiusBottomStart = 5074;
        @StyleableRes
        public static final int TextInputLayout_boxCornerRadiusTopEnd = 5075;
        @StyleableRes
        public static final int TextInputLayout_boxCornerRadiusTopStart = 5076;
        @StyleableRes
        public static final int TextInputLayout_boxStrokeColor = 5077;
        @StyleableRes
        public static final int TextInputLayout_boxStrokeWidth = 5078;
        @StyleableRes
        public static final int TextInputLayout_boxStrokeWidthFocused = 5079;
        @StyleableRes
        public static final int TextInputLayout_counterEnabled = 5080;
        @StyleableRes
        public static final int TextInputLayout_counterMaxLength = 5081;
        @StyleableRes
        public static final int TextInputLayout_counterOverflowTextAppearance = 5082;
        @StyleableRes
        public static final int TextInputLayout_counterOverflowTextColor = 5083;
        @StyleableRes
        public static final int TextInputLayout_counterTextAppearance = 5084;
        @StyleableRes
        public static final int TextInputLayout_counterTextColor = 5085;
        @StyleableRes
        public static final int TextInputLayout_endIconCheckable = 5086;
        @StyleableRes
        public static final int TextInputLayout_endIconContentDescription = 5087;
        @StyleableRes
        public static final int TextInputLayout_endIconDrawable = 5088;
        @StyleableRes
        public static final int TextInputLayout_endIconMode = 5089;
        @StyleableRes
        public static final int TextInputLayout_endIconTint = 5090;
        @StyleableRes
        public static final int TextInputLayout_endIconTintMode = 5091;
        @StyleableRes
        public static final int TextInputLayout_errorEnabled = 5092;
        @StyleableRes
        public static final int TextInputLayout_errorIconDrawable = 5093;
        @StyleableRes
        public static final int TextInputLayout_errorIconTint = 5094;
        @StyleableRes
        public static final int TextInputLayout_errorIconTintMode = 5095;
        @StyleableRes
        public static final int TextInputLayout_errorTextAppearance = 5096;
        @StyleableRes
        public static final int TextInputLayout_errorTextColor = 5097;
        @StyleableRes
        public static final int TextInputLayout_helperText = 5098;
        @StyleableRes
        public static final int TextInputLayout_helperTextEnabled = 5099;
        @StyleableRes
        public static final int TextInputLayout_helperTextTextAppearance = 5100;
        @StyleableRes
        public static final int TextInputLayout_helperTextTextColor = 5101;
        @StyleableRes
        public static final int TextInputLayout_hintAnimationEnabled = 5102;
        @StyleableRes
        public static final int TextInputLayout_hintEnabled = 5103;
        @StyleableRes
        public static final int TextInputLayout_hintTextAppearance = 5104;
        @StyleableRes
        public static final int TextInputLayout_hintTextColor = 5105;
        @StyleableRes
        public static final int TextInputLayout_passwordToggleContentDescription = 5106;
        @StyleableRes
        public static final int TextInputLayout_passwordToggleDrawable = 5107;
        @StyleableRes
        public static final int TextInputLayout_passwordToggleEnabled = 5108;
        @StyleableRes
        public static final int TextInputLayout_passwordToggleTint = 5109;
        @StyleableRes
        public static final int TextInputLayout_passwordToggleTintMode = 5110;
        @StyleableRes
        public static final int TextInputLayout_shapeAppearance = 5111;
        @StyleableRes
        public static final int TextInputLayout_shapeAppearanceOverlay = 5112;
        @StyleableRes
        public static final int TextInputLayout_startIconCheckable = 5113;
        @StyleableRes
        public static final int TextInputLayout_startIconContentDescription = 5114;
        @StyleableRes
        public static final int TextInputLayout_startIconDrawable = 5115;
        @StyleableRes
        public static final int TextInputLayout_startIconTint = 5116;
        @StyleableRes
        public static final int TextInputLayout_startIconTintMode = 5117;
        @StyleableRes
        public static final int ThemeEnforcement_android_textAppearance = 5118;
        @StyleableRes
        public static final int ThemeEnforcement_enforceMaterialTheme = 5119;
        @StyleableRes
        public static final int ThemeEnforcement_enforceTextAppearance = 5120;
        @StyleableRes
        public static final int Toolbar_android_gravity = 5121;
        @StyleableRes
        public static final int Toolbar_android_minHeight = 5122;
        @StyleableRes
        public static final int Toolbar_buttonGravity = 5123;
        @StyleableRes
        public static final int Toolbar_collapseContentDescription = 5124;
        @StyleableRes
        public static final int Toolbar_collapseIcon = 5125;
        @StyleableRes
        public static final int Toolbar_contentInsetEnd = 5126;
        @StyleableRes
        public static final int Toolbar_contentInsetEndWithActions = 5127;
        @StyleableRes
        public static final int Toolbar_contentInsetLeft = 5128;
        @StyleableRes
        public static final int Toolbar_contentInsetRight = 5129;
        @StyleableRes
        public static final int Toolbar_contentInsetStart = 5130;
        @StyleableRes
        public static final int Toolbar_contentInsetStartWithNavigation = 5131;
        @StyleableRes
        public static final int Toolbar_logo = 5132;
        @StyleableRes
        public static final int Toolbar_logoDescription = 5133;
        @StyleableRes
        public static final int Toolbar_maxButtonHeight = 5134;
        @StyleableRes
        public static final int Toolbar_menu = 5135;
        @StyleableRes
        public static final int Toolbar_navigationContentDescription = 5136;
        @StyleableRes
        public static final int Toolbar_navigationIcon = 5137;
        @StyleableRes
        public static final int Toolbar_popupTheme = 5138;
        @StyleableRes
        public static final int Toolbar_subtitle = 5139;
        @StyleableRes
        public static final int Toolbar_subtitleTextAppearance = 5140;
        @StyleableRes
        public static final int Toolbar_subtitleTextColor = 5141;
        @StyleableRes
        public static final int Toolbar_title = 5142;
        @StyleableRes
        public static final int Toolbar_titleMargin = 5143;
        @StyleableRes
        public static final int Toolbar_titleMarginBottom = 5144;
        @StyleableRes
        public static final int Toolbar_titleMarginEnd = 5145;
        @StyleableRes
        public static final int Toolbar_titleMarginStart = 5146;
        @StyleableRes
        public static final int Toolbar_titleMarginTop = 5147;
        @StyleableRes
        public static final int Toolbar_titleMargins = 5148;
        @StyleableRes
        public static final int Toolbar_titleTextAppearance = 5149;
        @StyleableRes
        public static final int Toolbar_titleTextColor = 5150;
        @StyleableRes
        public static final int VerticalNestedScrollLayout_autoScrollDistanceThreshold = 5151;
        @StyleableRes
        public static final int VerticalNestedScrollLayout_consumedFraction = 5152;
        @StyleableRes
        public static final int VerticalNestedScrollLayout_headerRetainHeight = 5153;
        @StyleableRes
        public static final int VerticalNestedScrollLayout_isAutoScroll = 5154;
        @StyleableRes
        public static final int VerticalNestedScrollLayout_isScrollDownWhenFirstItemIsTop = 5155;
        @StyleableRes
        public static final int VerticalNestedScrollLayout_maxPullDistance = 5156;
        @StyleableRes
        public static final int VerticalNestedScrollLayout_maxScrollTime = 5157;
        @StyleableRes
        public static final int VerticalNestedScrollLayout_overScrollHeight = 5158;
        @StyleableRes
        public static final int VerticalNestedScrollLayout_shouldMeasureHeader = 5159;
        @StyleableRes
        public static final int View_android_focusable = 5160;
        @StyleableRes
        public static final int View_android_theme = 5161;
        @StyleableRes
        public static final int View_paddingEnd = 5162;
        @StyleableRes
        public static final int View_paddingStart = 5163;
        @StyleableRes
        public static final int View_theme = 5164;
        @StyleableRes
        public static final int ViewBackgroundHelper_android_background = 5165;
        @StyleableRes
        public static final int ViewBackgroundHelper_backgroundTint = 5166;
        @StyleableRes
        public static final int ViewBackgroundHelper_backgroundTintMode = 5167;
        @StyleableRes
        public static final int ViewPager2_android_orientation = 5168;
        @StyleableRes
        public static final int ViewStubCompat_android_id = 5169;
        @StyleableRes
        public static final int ViewStubCompat_android_inflatedId = 5170;
        @StyleableRes
        public static final int ViewStubCompat_android_layout = 5171;
        @StyleableRes
        public static final int imagepicker_cropImageView_cropBorderColor = 5172;
        @StyleableRes
        public static final int imagepicker_cropImageView_cropBorderWidth = 5173;
        @StyleableRes
        public static final int imagepicker_cropImageView_cropFocusHeight = 5174;
        @StyleableRes
        public static final int imagepicker_cropImageView_cropFocusWidth = 5175;
        @StyleableRes
        public static final int imagepicker_cropImageView_cropMaskColor = 5176;
        @StyleableRes
        public static final int imagepicker_cropImageView_cropStyle = 5177;
        @StyleableRes
        public static final int pickerview_wheelview_dividerColor = 5178;
        @StyleableRes
        public static final int pickerview_wheelview_gravity = 5179;
        @StyleableRes
        public static final int pickerview_wheelview_lineSpacingMultiplier = 5180;
        @StyleableRes
        public static final int pickerview_wheelview_textColorCenter = 5181;
        @StyleableRes
        public static final int pickerview_wheelview_textColorOut = 5182;
        @StyleableRes
        public static final int pickerview_wheelview_textSize = 5183;
    }

    public static final class style {
        @StyleRes
        public static final int AlertDialog_AppCompat = 3352;
        @StyleRes
        public static final int AlertDialog_AppCompat_Light = 3353;
        @StyleRes
        public static final int AnimationTheme = 3354;
        @StyleRes
        public static final int Animation_Activity_Translucent_Style = 3355;
        @StyleRes
        public static final int Animation_AppCompat_Dialog = 3356;
        @StyleRes
        public static final int Animation_AppCompat_DropDownUp = 3357;
        @StyleRes
        public static final int Animation_AppCompat_Tooltip = 3358;
        @StyleRes
        public static final int Animation_Design_BottomSheetDialog = 3359;
        @StyleRes
        public static final int Animation_MaterialComponents_BottomSheetDialog = 3360;
        @StyleRes
        public static final int AppTheme = 3361;
        @StyleRes
        public static final int AppTheme_Transparent_Bg = 3362;
        @StyleRes
        public static final int AppTheme_Transparent_Bg_VPN = 3363;
        @StyleRes
        public static final int Base_AlertDialog_AppCompat = 3364;
        @StyleRes
        public static final int Base_AlertDialog_AppCompat_Light = 3365;
        @StyleRes
        public static final int Base_Animation_AppCompat_Dialog = 3366;
        @StyleRes
        public static final int Base_Animation_AppCompat_DropDownUp = 3367;
        @StyleRes
        public static final int Base_Animation_AppCompat_Tooltip = 3368;
        @StyleRes
        public static final int Base_CardView = 3369;
        @StyleRes
        public static final int Base_DialogWindowTitleBackground_AppCompat = 3370;
        @StyleRes
        public static final int Base_DialogWindowTitle_AppCompat = 3371;
        @StyleRes
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 3372;
        @StyleRes
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 3373;
        @StyleRes
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 3374;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat = 3375;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Body1 = 3376;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Body2 = 3377;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Button = 3378;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Caption = 3379;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display1 = 3380;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display2 = 3381;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display3 = 3382;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display4 = 3383;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Headline = 3384;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Inverse = 3385;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Large = 3386;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 3387;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 3388;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 3389;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Medium = 3390;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 3391;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Menu = 3392;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_SearchResult = 3393;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 3394;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 3395;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Small = 3396;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 3397;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Subhead = 3398;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 3399;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Title = 3400;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 3401;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Tooltip = 3402;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 3403;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 3404;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 3405;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 3406;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 3407;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 3408;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 3409;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button = 3410;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 3411;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 3412;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 3413;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 3414;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 3415;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 3416;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 3417;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 3418;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 3419;
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Badge = 3420;
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Button = 3421;
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Headline6 = 3422;
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 3423;
        @StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 3424;
        @StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 3425;
        @StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 3426;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat = 3427;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 3428;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dark = 3429;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 3430;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dialog = 3431;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 3432;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Light = 3433;
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 3434;
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 3435;
    }
}
