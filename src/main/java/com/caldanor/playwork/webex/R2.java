package com.caldanor.playwork.webex;

import androidx.annotation.StyleableRes;

/**
 * Holds integer constants, grouped by styleable name, each marked as a styleable resource index.
 * Every field is static final and set from a literal, so each is a compile-time constant. That
 * lets the fields appear in annotation values and switch case labels. It also means the compiler
 * copies the number into every class that reads it, so changing a value here only takes effect in
 * those classes after they are recompiled.
 */
public final class R2 {
    /**
     * The values in this class run from 4087 to 4322 with no gaps, and each number is used exactly
     * once. Numbers rise with the sorted order of the full field names, not with the order in
     * which the fields are written here. Adding or renaming one entry therefore shifts the numbers
     * of every entry that sorts after it.
     */
    public static final class styleable {
        /**
         * These four values, 4183 to 4186, sit between AppBarLayout_statusBarForeground (4182) and
         * AppBarLayout_Layout_layout_scrollFlags (4187). That is because "AppBarLayoutStates"
         * sorts before "AppBarLayout_Layout": an uppercase S comes before an underscore. Moving
         * these lines does not change their numbers.
         */
        @StyleableRes
        public static final int AppBarLayoutStates_state_collapsed = 4183;
        @StyleableRes
        public static final int AppBarLayoutStates_state_collapsible = 4184;
        @StyleableRes
        public static final int AppBarLayoutStates_state_liftable = 4185;
        @StyleableRes
        public static final int AppBarLayoutStates_state_lifted = 4186;

        /**
         * The AZSideBarView group takes 4087 to 4100, numbered by attribute name rather than by
         * the order below. For example, backgroundColor is 4087, barPadding 4088 and textSize
         * 4100.
         */
        @StyleableRes
        public static final int AZSideBarView_textColor = 4099;
        @StyleableRes
        public static final int AZSideBarView_strokeColor = 4098;
        @StyleableRes
        public static final int AZSideBarView_backgroundColor = 4087;
        @StyleableRes
        public static final int AZSideBarView_textSize = 4100;
        @StyleableRes
        public static final int AZSideBarView_selectTextColor = 4096;
        @StyleableRes
        public static final int AZSideBarView_selectTextSize = 4097;
        @StyleableRes
        public static final int AZSideBarView_hintTextColor = 4094;
        @StyleableRes
        public static final int AZSideBarView_hintTextSize = 4095;
        @StyleableRes
        public static final int AZSideBarView_contentPadding = 4090;
        @StyleableRes
        public static final int AZSideBarView_barPadding = 4088;
        @StyleableRes
        public static final int AZSideBarView_barWidth = 4089;
        @StyleableRes
        public static final int AZSideBarView_hintCircleRadius = 4092;
        @StyleableRes
        public static final int AZSideBarView_hintCircleColor = 4091;
        @StyleableRes
        public static final int AZSideBarView_hintShape = 4093;

        /**
         * The AZWaveSideBarView group repeats most AZSideBarView attribute names but has its own
         * numbers, 4101 to 4115. AZWaveSideBarView_textColor is 4112, while
         * AZSideBarView_textColor is 4099. Reading an attribute with the constant from the other
         * group would read a different slot.
         */
        @StyleableRes
        public static final int AZWaveSideBarView_textColor = 4112;
        @StyleableRes
        public static final int AZWaveSideBarView_strokeColor = 4111;
        @StyleableRes
        public static final int AZWaveSideBarView_backgroundColor = 4101;
        @StyleableRes
        public static final int AZWaveSideBarView_textSize = 4113;
        @StyleableRes
        public static final int AZWaveSideBarView_selectTextColor = 4109;
        @StyleableRes
        public static final int AZWaveSideBarView_selectTextSize = 4110;
        @StyleableRes
        public static final int AZWaveSideBarView_hintTextColor = 4107;
        @StyleableRes
        public static final int AZWaveSideBarView_hintTextSize = 4108;
        @StyleableRes
        public static final int AZWaveSideBarView_contentPadding = 4104;
        @StyleableRes
        public static final int AZWaveSideBarView_barPadding = 4102;
        @StyleableRes
        public static final int AZWaveSideBarView_barWidth = 4103;
        @StyleableRes
        public static final int AZWaveSideBarView_hintCircleRadius = 4106;
        @StyleableRes
        public static final int AZWaveSideBarView_hintCircleColor = 4105;
        /**
         * waveColor and waveRadius exist only in the wave group and sort last, taking 4114 and
         * 4115. The group also has no hintShape entry, unlike AZSideBarView.
         */
        @StyleableRes
        public static final int AZWaveSideBarView_waveColor = 4114;
        @StyleableRes
        public static final int AZWaveSideBarView_waveRadius = 4115;

        /**
         * The ActionBar group fills 4116 to 4144, one number per attribute, in the same
         * alphabetical order as the names.
         */
        @StyleableRes
        public static final int ActionBar_background = 4116;
        @StyleableRes
        public static final int ActionBar_backgroundSplit = 4117;
        @StyleableRes
        public static final int ActionBar_backgroundStacked = 4118;
        @StyleableRes
        public static final int ActionBar_contentInsetEnd = 4119;
        @StyleableRes
        public static final int ActionBar_contentInsetEndWithActions = 4120;
        @StyleableRes
        public static final int ActionBar_contentInsetLeft = 4121;
        @StyleableRes
        public static final int ActionBar_contentInsetRight = 4122;
        @StyleableRes
        public static final int ActionBar_contentInsetStart = 4123;
        @StyleableRes
        public static final int ActionBar_contentInsetStartWithNavigation = 4124;
        @StyleableRes
        public static final int ActionBar_customNavigationLayout = 4125;
        @StyleableRes
        public static final int ActionBar_displayOptions = 4126;
        @StyleableRes
        public static final int ActionBar_divider = 4127;
        @StyleableRes
        public static final int ActionBar_elevation = 4128;
        @StyleableRes
        public static final int ActionBar_height = 4129;
        @StyleableRes
        public static final int ActionBar_hideOnContentScroll = 4130;
        @StyleableRes
        public static final int ActionBar_homeAsUpIndicator = 4131;
        @StyleableRes
        public static final int ActionBar_homeLayout = 4132;
        @StyleableRes
        public static final int ActionBar_icon = 4133;
        @StyleableRes
        public static final int ActionBar_indeterminateProgressStyle = 4134;
        @StyleableRes
        public static final int ActionBar_itemPadding = 4135;
        @StyleableRes
        public static final int ActionBar_logo = 4136;
        @StyleableRes
        public static final int ActionBar_navigationMode = 4137;
        @StyleableRes
        public static final int ActionBar_popupTheme = 4138;
        @StyleableRes
        public static final int ActionBar_progressBarPadding = 4139;
        @StyleableRes
        public static final int ActionBar_progressBarStyle = 4140;
        @StyleableRes
        public static final int ActionBar_subtitle = 4141;
        @StyleableRes
        public static final int ActionBar_subtitleTextStyle = 4142;
        @StyleableRes
        public static final int ActionBar_title = 4143;
        @StyleableRes
        public static final int ActionBar_titleTextStyle = 4144;
        /**
         * This styleable has a single entry. Entries whose names contain "_android_" take the
         * attribute name after that prefix, here layout_gravity, but are numbered in the same
         * sequence as the rest.
         */
        @StyleableRes
        public static final int ActionBarLayout_android_layout_gravity = 4145;

        @StyleableRes
        public static final int ActionMenuItemView_android_minWidth = 4146;

        /**
         * ActionMode shares several attribute names with ActionBar, such as background, height and
         * titleTextStyle, but it gets separate values, 4147 to 4152. ActionBar_background (4116)
         * and ActionMode_background (4147) are not interchangeable.
         */
        @StyleableRes
        public static final int ActionMode_background = 4147;
        @StyleableRes
        public static final int ActionMode_backgroundSplit = 4148;
        @StyleableRes
        public static final int ActionMode_closeItemLayout = 4149;
        @StyleableRes
        public static final int ActionMode_height = 4150;
        @StyleableRes
        public static final int ActionMode_subtitleTextStyle = 4151;
        @StyleableRes
        public static final int ActionMode_titleTextStyle = 4152;

        @StyleableRes
        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 4153;
        @StyleableRes
        public static final int ActivityChooserView_initialActivityCount = 4154;

        @StyleableRes
        public static final int AlertDialog_android_layout = 4155;
        @StyleableRes
        public static final int AlertDialog_buttonIconDimen = 4156;
        @StyleableRes
        public static final int AlertDialog_buttonPanelSideLayout = 4157;
        @StyleableRes
        public static final int AlertDialog_listItemLayout = 4158;
        @StyleableRes
        public static final int AlertDialog_listLayout = 4159;
        @StyleableRes
        public static final int AlertDialog_multiChoiceItemLayout = 4160;
        @StyleableRes
        public static final int AlertDialog_showTitle = 4161;
        @StyleableRes
        public static final int AlertDialog_singleChoiceItemLayout = 4162;

        /**
         * Listed out of numeric order: constantSize is 4163 and visible is 4168. The values follow
         * the sorted names constantSize, dither, enterFadeDuration, exitFadeDuration,
         * variablePadding, visible.
         */
        @StyleableRes
        public static final int AnimatedStateListDrawableCompat_android_visible = 4168;
        @StyleableRes
        public static final int AnimatedStateListDrawableCompat_android_variablePadding = 4167;
        @StyleableRes
        public static final int AnimatedStateListDrawableCompat_android_constantSize = 4163;
        @StyleableRes
        public static final int AnimatedStateListDrawableCompat_android_dither = 4164;
        @StyleableRes
        public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 4165;
        @StyleableRes
        public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 4166;

        /**
         * drawable (4169) sorts before id (4170), so the first line written here has the higher
         * value.
         */
        @StyleableRes
        public static final int AnimatedStateListDrawableItem_android_id = 4170;
        @StyleableRes
        public static final int AnimatedStateListDrawableItem_android_drawable = 4169;

        /**
         * The sorted names are drawable 4171, fromId 4172, reversible 4173 and toId 4174. These
         * are not the order in which they are written.
         */
        @StyleableRes
        public static final int AnimatedStateListDrawableTransition_android_fromId = 4172;
        @StyleableRes
        public static final int AnimatedStateListDrawableTransition_android_toId = 4174;
        @StyleableRes
        public static final int AnimatedStateListDrawableTransition_android_drawable = 4171;
        @StyleableRes
        public static final int AnimatedStateListDrawableTransition_android_reversible = 4173;

        /**
         * The android-prefixed attributes sort by the text after "android_", so
         * keyboardNavigationCluster (4176) comes before touchscreenBlocksFocus (4177) even though
         * it is written later.
         */
        @StyleableRes
        public static final int AppBarLayout_android_background = 4175;
        @StyleableRes
        public static final int AppBarLayout_android_touchscreenBlocksFocus = 4177;
        @StyleableRes
        public static final int AppBarLayout_android_keyboardNavigationCluster = 4176;
        @StyleableRes
        public static final int AppBarLayout_elevation = 4178;
        @StyleableRes
        public static final int AppBarLayout_expanded = 4179;
        @StyleableRes
        public static final int AppBarLayout_liftOnScroll = 4180;
        @StyleableRes
        public static final int AppBarLayout_liftOnScrollTargetViewId = 4181;
        @StyleableRes
        public static final int AppBarLayout_statusBarForeground = 4182;

        /**
         * This is a separate styleable from AppBarLayout. It continues the sequence at 4187,
         * directly after the AppBarLayoutStates entries.
         */
        @StyleableRes
        public static final int AppBarLayout_Layout_layout_scrollFlags = 4187;
        @StyleableRes
        public static final int AppBarLayout_Layout_layout_scrollInterpolator = 4188;

        @StyleableRes
        public static final int AppCompatImageView_android_src = 4189;
        @StyleableRes
        public static final int AppCompatImageView_srcCompat = 4190;
        @StyleableRes
        public static final int AppCompatImageView_tint = 4191;
        @StyleableRes
        public static final int AppCompatImageView_tintMode = 4192;

        @StyleableRes
        public static final int AppCompatSeekBar_android_thumb = 4193;
        @StyleableRes
        public static final int AppCompatSeekBar_tickMark = 4194;
        @StyleableRes
        public static final int AppCompatSeekBar_tickMarkTint = 4195;
        @StyleableRes
        public static final int AppCompatSeekBar_tickMarkTintMode = 4196;

        /**
         * AppCompatTextHelper is numbered 4197 to 4203 by sorted name. drawableBottom is the
         * lowest, at 4197, and textAppearance the highest, at 4203, although textAppearance is
         * written first.
         */
        @StyleableRes
        public static final int AppCompatTextHelper_android_textAppearance = 4203;
        @StyleableRes
        public static final int AppCompatTextHelper_android_drawableLeft = 4199;
        @StyleableRes
        public static final int AppCompatTextHelper_android_drawableTop = 4202;
        @StyleableRes
        public static final int AppCompatTextHelper_android_drawableRight = 4200;
        @StyleableRes
        public static final int AppCompatTextHelper_android_drawableBottom = 4197;
        @StyleableRes
        public static final int AppCompatTextHelper_android_drawableStart = 4201;
        @StyleableRes
        public static final int AppCompatTextHelper_android_drawableEnd = 4198;

        /**
         * AppCompatTextView_android_textAppearance (4204) is a different constant from
         * AppCompatTextHelper_android_textAppearance (4203), even though both name the same
         * attribute.
         */
        @StyleableRes
        public static final int AppCompatTextView_android_textAppearance = 4204;
        @StyleableRes
        public static final int AppCompatTextView_autoSizeMaxTextSize = 4205;
        @StyleableRes
        public static final int AppCompatTextView_autoSizeMinTextSize = 4206;
        @StyleableRes
        public static final int AppCompatTextView_autoSizePresetSizes = 4207;
        @StyleableRes
        public static final int AppCompatTextView_autoSizeStepGranularity = 4208;
        @StyleableRes
        public static final int AppCompatTextView_autoSizeTextType = 4209;
        @StyleableRes
        public static final int AppCompatTextView_drawableBottomCompat = 4210;
        @StyleableRes
        public static final int AppCompatTextView_drawableEndCompat = 4211;
        @StyleableRes
        public static final int AppCompatTextView_drawableLeftCompat = 4212;
        @StyleableRes
        public static final int AppCompatTextView_drawableRightCompat = 4213;
        @StyleableRes
        public static final int AppCompatTextView_drawableStartCompat = 4214;
        @StyleableRes
        public static final int AppCompatTextView_drawableTint = 4215;
        @StyleableRes
        public static final int AppCompatTextView_drawableTintMode = 4216;
        @StyleableRes
        public static final int AppCompatTextView_drawableTopCompat = 4217;
        @StyleableRes
        public static final int AppCompatTextView_firstBaselineToTopHeight = 4218;
        @StyleableRes
        public static final int AppCompatTextView_fontFamily = 4219;
        @StyleableRes
        public static final int AppCompatTextView_fontVariationSettings = 4220;
        @StyleableRes
        public static final int AppCompatTextView_lastBaselineToBottomHeight = 4221;
        @StyleableRes
        public static final int AppCompatTextView_lineHeight = 4222;
        @StyleableRes
        public static final int AppCompatTextView_textAllCaps = 4223;
        @StyleableRes
        public static final int AppCompatTextView_textLocale = 4224;

        /**
         * The android-prefixed AppCompatTheme entries take 4260 and 4261. They fall between
         * alertDialogTheme (4259) and autoCompleteTextViewStyle (4262) because "android_" sorts
         * after "alertDialog" and before "autoComplete". They are not at the start of the group,
         * where they are written.
         */
        @StyleableRes
        public static final int AppCompatTheme_android_windowIsFloating = 4261;
        @StyleableRes
        public static final int AppCompatTheme_android_windowAnimationStyle = 4260;
        /**
         * The remaining AppCompatTheme entries run from 4225 upward in name order, skipping the
         * two values taken by the android-prefixed entries above. The group ends at
         * spinnerDropDownItemStyle (4322), the highest value in this class.
         */
        @StyleableRes
        public static final int AppCompatTheme_actionBarDivider = 4225;
        @StyleableRes
        public static final int AppCompatTheme_actionBarItemBackground = 4226;
        @StyleableRes
        public static final int AppCompatTheme_actionBarPopupTheme = 4227;
        @StyleableRes
        public static final int AppCompatTheme_actionBarSize = 4228;
        @StyleableRes
        public static final int AppCompatTheme_actionBarSplitStyle = 4229;
        @StyleableRes
        public static final int AppCompatTheme_actionBarStyle = 4230;
        @StyleableRes
        public static final int AppCompatTheme_actionBarTabBarStyle = 4231;
        @StyleableRes
        public static final int AppCompatTheme_actionBarTabStyle = 4232;
        @StyleableRes
        public static final int AppCompatTheme_actionBarTabTextStyle = 4233;
        @StyleableRes
        public static final int AppCompatTheme_actionBarTheme = 4234;
        @StyleableRes
        public static final int AppCompatTheme_actionBarWidgetTheme = 4235;
        @StyleableRes
        public static final int AppCompatTheme_actionButtonStyle = 4236;
        @StyleableRes
        public static final int AppCompatTheme_actionDropDownStyle = 4237;
        @StyleableRes
        public static final int AppCompatTheme_actionMenuTextAppearance = 4238;
        @StyleableRes
        public static final int AppCompatTheme_actionMenuTextColor = 4239;
        @StyleableRes
        public static final int AppCompatTheme_actionModeBackground = 4240;
        @StyleableRes
        public static final int AppCompatTheme_actionModeCloseButtonStyle = 4241;
        @StyleableRes
        public static final int AppCompatTheme_actionModeCloseDrawable = 4242;
        @StyleableRes
        public static final int AppCompatTheme_actionModeCopyDrawable = 4243;
        @StyleableRes
        public static final int AppCompatTheme_actionModeCutDrawable = 4244;
        @StyleableRes
        public static final int AppCompatTheme_actionModeFindDrawable = 4245;
        @StyleableRes
        public static final int AppCompatTheme_actionModePasteDrawable = 4246;
        @StyleableRes
        public static final int AppCompatTheme_actionModePopupWindowStyle = 4247;
        @StyleableRes
        public static final int AppCompatTheme_actionModeSelectAllDrawable = 4248;
        @StyleableRes
        public static final int AppCompatTheme_actionModeShareDrawable = 4249;
        @StyleableRes
        public static final int AppCompatTheme_actionModeSplitBackground = 4250;
        @StyleableRes
        public static final int AppCompatTheme_actionModeStyle = 4251;
        @StyleableRes
        public static final int AppCompatTheme_actionModeWebSearchDrawable = 4252;
        @StyleableRes
        public static final int AppCompatTheme_actionOverflowButtonStyle = 4253;
        @StyleableRes
        public static final int AppCompatTheme_actionOverflowMenuStyle = 4254;
        @StyleableRes
        public static final int AppCompatTheme_activityChooserViewStyle = 4255;
        @StyleableRes
        public static final int AppCompatTheme_alertDialogButtonGroupStyle = 4256;
        @StyleableRes
        public static final int AppCompatTheme_alertDialogCenterButtons = 4257;
        @StyleableRes
        public static final int AppCompatTheme_alertDialogStyle = 4258;
        @StyleableRes
        public static final int AppCompatTheme_alertDialogTheme = 4259;
        /**
         * The sequence resumes at 4262 here because 4260 and 4261 belong to the two
         * android-prefixed entries at the top of this group.
         */
        @StyleableRes
        public static final int AppCompatTheme_autoCompleteTextViewStyle = 4262;
        @StyleableRes
        public static final int AppCompatTheme_borderlessButtonStyle = 4263;
        @StyleableRes
        public static final int AppCompatTheme_buttonBarButtonStyle = 4264;
        @StyleableRes
        public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 4265;
        @StyleableRes
        public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 4266;
        @StyleableRes
        public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 4267;
        @StyleableRes
        public static final int AppCompatTheme_buttonBarStyle = 4268;
        @StyleableRes
        public static final int AppCompatTheme_buttonStyle = 4269;
        @StyleableRes
        public static final int AppCompatTheme_buttonStyleSmall = 4270;
        @StyleableRes
        public static final int AppCompatTheme_checkboxStyle = 4271;
        @StyleableRes
        public static final int AppCompatTheme_checkedTextViewStyle = 4272;
        @StyleableRes
        public static final int AppCompatTheme_colorAccent = 4273;
        @StyleableRes
        public static final int AppCompatTheme_colorBackgroundFloating = 4274;
        @StyleableRes
        public static final int AppCompatTheme_colorButtonNormal = 4275;
        @StyleableRes
        public static final int AppCompatTheme_colorControlActivated = 4276;
        @StyleableRes
        public static final int AppCompatTheme_colorControlHighlight = 4277;
        @StyleableRes
        public static final int AppCompatTheme_colorControlNormal = 4278;
        @StyleableRes
        public static final int AppCompatTheme_colorError = 4279;
        @StyleableRes
        public static final int AppCompatTheme_colorPrimary = 4280;
        @StyleableRes
        public static final int AppCompatTheme_colorPrimaryDark = 4281;
        @StyleableRes
        public static final int AppCompatTheme_colorSwitchThumbNormal = 4282;
        @StyleableRes
        public static final int AppCompatTheme_controlBackground = 4283;
        @StyleableRes
        public static final int AppCompatTheme_dialogCornerRadius = 4284;
        @StyleableRes
        public static final int AppCompatTheme_dialogPreferredPadding = 4285;
        @StyleableRes
        public static final int AppCompatTheme_dialogTheme = 4286;
        @StyleableRes
        public static final int AppCompatTheme_dividerHorizontal = 4287;
        @StyleableRes
        public static final int AppCompatTheme_dividerVertical = 4288;
        @StyleableRes
        public static final int AppCompatTheme_dropDownListViewStyle = 4289;
        @StyleableRes
        public static final int AppCompatTheme_dropdownListPreferredItemHeight = 4290;
        @StyleableRes
        public static final int AppCompatTheme_editTextBackground = 4291;
        @StyleableRes
        public static final int AppCompatTheme_editTextColor = 4292;
        @StyleableRes
        public static final int AppCompatTheme_editTextStyle = 4293;
        @StyleableRes
        public static final int AppCompatTheme_homeAsUpIndicator = 4294;
        @StyleableRes
        public static final int AppCompatTheme_imageButtonStyle = 4295;
        @StyleableRes
        public static final int AppCompatTheme_listChoiceBackgroundIndicator = 4296;
        @StyleableRes
        public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 4297;
        @StyleableRes
        public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 4298;
        @StyleableRes
        public static final int AppCompatTheme_listDividerAlertDialog = 4299;
        @StyleableRes
        public static final int AppCompatTheme_listMenuViewStyle = 4300;
        @StyleableRes
        public static final int AppCompatTheme_listPopupWindowStyle = 4301;
        @StyleableRes
        public static final int AppCompatTheme_listPreferredItemHeight = 4302;
        @StyleableRes
        public static final int AppCompatTheme_listPreferredItemHeightLarge = 4303;
        @StyleableRes
        public static final int AppCompatTheme_listPreferredItemHeightSmall = 4304;
        @StyleableRes
        public static final int AppCompatTheme_listPreferredItemPaddingEnd = 4305;
        @StyleableRes
        public static final int AppCompatTheme_listPreferredItemPaddingLeft = 4306;
        @StyleableRes
        public static final int AppCompatTheme_listPreferredItemPaddingRight = 4307;
        @StyleableRes
        public static final int AppCompatTheme_listPreferredItemPaddingStart = 4308;
        @StyleableRes
        public static final int AppCompatTheme_panelBackground = 4309;
        @StyleableRes
        public static final int AppCompatTheme_panelMenuListTheme = 4310;
        @StyleableRes
        public static final int AppCompatTheme_panelMenuListWidth = 4311;
        @StyleableRes
        public static final int AppCompatTheme_popupMenuStyle = 4312;
        @StyleableRes
        public static final int AppCompatTheme_popupWindowStyle = 4313;
        @StyleableRes
        public static final int AppCompatTheme_radioButtonStyle = 4314;
        @StyleableRes
        public static final int AppCompatTheme_ratingBarStyle = 4315;
        @StyleableRes
        public static final int AppCompatTheme_ratingBarStyleIndicator = 4316;
        @StyleableRes
        public static final int AppCompatTheme_ratingBarStyleSmall = 4317;
        @StyleableRes
        public static final int AppCompatTheme_searchViewStyle = 4318;
        @StyleableRes
        public static final int AppCompatTheme_seekBarStyle = 4319;
        @StyleableRes
        public static final int AppCompatTheme_selectableItemBackground = 4320;
        @StyleableRes
        public static final int AppCompatTheme_selectableItemBackgroundBorderless = 4321;
        @StyleableRes
        public static final int AppCompatTheme_spinnerDropDownItemStyle = 4322;
    }
}
