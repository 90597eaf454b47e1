/*
 * Maps names to int identifiers, one nested class per kind: styleable, style, string, plurals,
 * layout, integer, id, dimen, drawable, attr and bool. No code runs here. Each field is a public
 * static final int with a literal initializer, so javac inlines the value into every class that
 * reads it, and the field can serve where Java needs a constant, such as an annotation argument.
 * Each field's androidx annotation names its kind, so lint can flag a layout value passed where a
 * string is expected. Across kinds the ranges never overlap and climb with the kind name, from
 * attr at 51 to styleable at 5183. Within a kind, values climb with the name in character-code
 * order, and styleable sorts by group first.
 */
package com.caldanor.playwork.webex;

import androidx.annotation.StyleableRes;
import androidx.annotation.StyleRes;
import androidx.annotation.IdRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.AttrRes;
import androidx.annotation.BoolRes;


/**
 * Acts purely as a namespace: it declares no methods and no instance fields, and its only members
 * are the nested static classes, so every value is reached as R2.kind.name. For example,
 * R2.layout.tooltip reads as 0xbaa, which is 2986 in decimal. Because the values are inlined at
 * compile time, a class compiled against one set of numbers keeps them until it is compiled again.
 */
public final class R2 {
    public static final class styleable {
        /**
         * The four states take consecutive values in alphabetical order of their suffixes:
         * collapsed 4183, collapsible 4184, liftable 4185, lifted 4186. The group sorts after
         * AppBarLayout because a shorter group name comes first. It sorts before
         * AppBarLayout_Layout because capital S (0x53) has a lower character code than the
         * underscore (0x5F).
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
         * The fourteen fields of this group are listed in no alphabetical order, but their values
         * follow the attribute names alphabetically. backgroundColor is lowest at 4087, then
         * barPadding 4088, barWidth 4089, contentPadding 4090 and so on up to textSize at 4100. As
         * a result, textColor, the first field declared, holds 4099, the second-highest value.
         * Code must name the field it wants rather than count from a neighbouring one.
         */
        @StyleableRes
        public static final int AZSideBarView_textColor = 4099;
        @StyleableRes
        public static final int AZSideBarView_strokeColor = 4098;
        @StyleableRes
        public static final int AZSideBarView_backgroundColor = 4087;
        @StyleableRes
        public static final int AZSideBarView_textSize = 4100;
        /**
         * selectTextColor (4096) and selectTextSize (4097) come after hintTextSize (4095) and
         * before strokeColor (4098) because se sorts between hi and st. Inside the pair, Color
         * sorts before Size.
         */
        @StyleableRes
        public static final int AZSideBarView_selectTextColor = 4096;
        @StyleableRes
        public static final int AZSideBarView_selectTextSize = 4097;
        @StyleableRes
        public static final int AZSideBarView_hintTextColor = 4094;
        @StyleableRes
        public static final int AZSideBarView_hintTextSize = 4095;
        /**
         * contentPadding is 4090 and sits between barWidth at 4089 and hintCircleColor at 4091.
         * The same name exists as R2.attr.contentPadding with the value 270, a separate constant
         * of a different kind.
         */
        @StyleableRes
        public static final int AZSideBarView_contentPadding = 4090;
        @StyleableRes
        public static final int AZSideBarView_barPadding = 4088;
        @StyleableRes
        public static final int AZSideBarView_barWidth = 4089;
        /**
         * hintCircleRadius (4092) is declared before hintCircleColor (4091) but holds the higher
         * value, since Color sorts before Radius. hintShape follows at 4093.
         */
        @StyleableRes
        public static final int AZSideBarView_hintCircleRadius = 4092;
        @StyleableRes
        public static final int AZSideBarView_hintCircleColor = 4091;
        /**
         * hintShape, at 4093, has no counterpart in the AZWaveSideBarView group below, which
         * carries waveColor and waveRadius instead. The two groups share thirteen attribute names
         * but no values; for example, textColor is 4099 here and 4112 there.
         */
        @StyleableRes
        public static final int AZSideBarView_hintShape = 4093;

        /**
         * This block spans 4101 to 4115, starting one above AZSideBarView_textSize at 4100, and it
         * is numbered in alphabetical attribute order. The order is backgroundColor 4101,
         * barPadding 4102, barWidth 4103, contentPadding 4104, hintCircleColor 4105,
         * hintCircleRadius 4106, hintTextColor 4107, hintTextSize 4108, selectTextColor 4109,
         * selectTextSize 4110, strokeColor 4111, textColor 4112, textSize 4113, waveColor 4114,
         * waveRadius 4115.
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
         * waveColor and waveRadius close the group at 4114 and 4115 because w sorts after t. Both
         * A-Z groups come before ActionBar because capital Z (0x5A) has a lower code than
         * lowercase c (0x63).
         */
        @StyleableRes
        public static final int AZWaveSideBarView_waveColor = 4114;
        @StyleableRes
        public static final int AZWaveSideBarView_waveRadius = 4115;

        /**
         * From here to ActionBar_titleTextStyle the values run without a break from 4116 to 4144,
         * one per field, 29 in all. They follow the same alphabetical order as the declarations,
         * so in this group file order and numeric order agree.
         */
        @StyleableRes
        public static final int ActionBar_background = 4116;
        @StyleableRes
        public static final int ActionBar_backgroundSplit = 4117;
        @StyleableRes
        public static final int ActionBar_backgroundStacked = 4118;
        /**
         * The four contentInset sides plus their two action and navigation variants take 4119 to
         * 4124. contentInsetEnd precedes contentInsetEndWithActions because a name sorts before
         * its longer extensions. Toolbar repeats all six names at 5126 to 5131, and R2.attr holds
         * them at 264 to 269.
         */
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
        /**
         * elevation recurs in many groups with different values: 4128 here, 4178 in AppBarLayout,
         * 4688 in ExtendedFloatingActionButton, 4701 in FloatingActionButton, 4788 in
         * MaterialButton, 4882 in NavigationView and 4990 in SnackbarLayout. As an attr it is 342.
         * Each is a separate constant, so reading a group's attributes requires that group's own
         * field.
         */
        @StyleableRes
        public static final int ActionBar_elevation = 4128;
        @StyleableRes
        public static final int ActionBar_height = 4129;
        @StyleableRes
        public static final int ActionBar_hideOnContentScroll = 4130;
        /**
         * homeAsUpIndicator is 4131 in this group and 4294 in AppCompatTheme. The two share the
         * name only.
         */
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
        /**
         * navigationMode (4137), popupTheme (4138) and progressBarPadding (4139) follow
         * alphabetically. popupTheme appears again as Spinner_popupTheme at 4996 and
         * Toolbar_popupTheme at 5138.
         */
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
         * Belongs to the group ActionBarLayout, not ActionBar, and so follows titleTextStyle at
         * 4145. Groups sort as wholes with the shorter name ActionBar first. If full names were
         * compared, ActionBarLayout_ would come before ActionBar_t, because L (0x4C) has a lower
         * code than the underscore.
         */
        @StyleableRes
        public static final int ActionBarLayout_android_layout_gravity = 4145;

        /**
         * This single-entry group sits at 4146, between ActionBarLayout at 4145 and the ActionMode
         * block starting at 4147. ActionMe sorts before ActionMo because e precedes o.
         */
        @StyleableRes
        public static final int ActionMenuItemView_android_minWidth = 4146;

        /**
         * Six fields at 4147 to 4152. background, backgroundSplit, height, subtitleTextStyle and
         * titleTextStyle repeat names from ActionBar, where they hold 4116, 4117, 4129, 4142 and
         * 4144. Indexing one group's attributes with the other group's constants would therefore
         * read different slots.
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

        /**
         * Two entries, 4153 and 4154, in alphabetical order: expandActivityOverflowButtonDrawable
         * before initialActivityCount. R2.attr.expandActivityOverflowButtonDrawable is 361.
         */
        @StyleableRes
        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 4153;
        @StyleableRes
        public static final int ActivityChooserView_initialActivityCount = 4154;

        /**
         * Eight fields, 4155 to 4162. android_layout is the lowest because the android_ prefix
         * sorts before buttonIconDimen (a before b). The item layouts then follow: listItemLayout
         * 4158, listLayout 4159, multiChoiceItemLayout 4160, showTitle 4161,
         * singleChoiceItemLayout 4162.
         */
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
         * Declared with visible first at 4168, but the six values rise alphabetically:
         * constantSize 4163, dither 4164, enterFadeDuration 4165, exitFadeDuration 4166,
         * variablePadding 4167, visible 4168. StateListDrawable lists the same six names at 4997
         * to 5002, so the two drawable groups use distinct constants for identical attribute
         * names.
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
         * android_drawable sorts before android_id, so the field declared second here holds the
         * lower value, 4169, and android_id holds 4170.
         */
        @StyleableRes
        public static final int AnimatedStateListDrawableItem_android_id = 4170;
        @StyleableRes
        public static final int AnimatedStateListDrawableItem_android_drawable = 4169;

        /**
         * The alphabetical order drawable, fromId, reversible, toId yields 4171 to 4174. The order
         * declared here therefore maps to 4172, 4174, 4171, 4173.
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
         * Eight values, 4175 to 4182. android_keyboardNavigationCluster, declared third, holds
         * 4176 because it sorts before android_touchscreenBlocksFocus at 4177. After
         * statusBarForeground at 4182 the numbering passes to AppBarLayoutStates at 4183 and only
         * then to AppBarLayout_Layout at 4187.
         */
        @StyleableRes
        public static final int AppBarLayout_android_background = 4175;
        @StyleableRes
        public static final int AppBarLayout_android_touchscreenBlocksFocus = 4177;
        @StyleableRes
        public static final int AppBarLayout_android_keyboardNavigationCluster = 4176;
        @StyleableRes
        public static final int AppBarLayout_elevation = 4178;
        /**
         * expanded (4179) and liftOnScroll (4180) map to R2.attr.expanded at 363.
         * liftOnScrollTargetViewId follows liftOnScroll at 4181 as the longer name with the same
         * prefix.
         */
        @StyleableRes
        public static final int AppBarLayout_expanded = 4179;
        @StyleableRes
        public static final int AppBarLayout_liftOnScroll = 4180;
        @StyleableRes
        public static final int AppBarLayout_liftOnScrollTargetViewId = 4181;
        @StyleableRes
        public static final int AppBarLayout_statusBarForeground = 4182;

        /**
         * layout_scrollFlags is 4187 and layout_scrollInterpolator 4188, because F sorts before I.
         * These are the only two entries of the group.
         */
        @StyleableRes
        public static final int AppBarLayout_Layout_layout_scrollFlags = 4187;
        @StyleableRes
        public static final int AppBarLayout_Layout_layout_scrollInterpolator = 4188;

        /**
         * android_src (4189) precedes srcCompat (4190) because a sorts before s. tint (4191) and
         * tintMode (4192) follow, the shorter name first.
         */
        @StyleableRes
        public static final int AppCompatImageView_android_src = 4189;
        @StyleableRes
        public static final int AppCompatImageView_srcCompat = 4190;
        @StyleableRes
        public static final int AppCompatImageView_tint = 4191;
        @StyleableRes
        public static final int AppCompatImageView_tintMode = 4192;

        /**
         * android_thumb is 4193 here and 5011 under SwitchCompat. The tickMark trio follows at
         * 4194 to 4196, in the same shorter-name-first pattern as tint and tintMode above.
         */
        @StyleableRes
        public static final int AppCompatSeekBar_android_thumb = 4193;
        @StyleableRes
        public static final int AppCompatSeekBar_tickMark = 4194;
        @StyleableRes
        public static final int AppCompatSeekBar_tickMarkTint = 4195;
        @StyleableRes
        public static final int AppCompatSeekBar_tickMarkTintMode = 4196;

        /**
         * Declared with textAppearance first and then the sides in screen order, but numbered
         * alphabetically: drawableBottom 4197, drawableEnd 4198, drawableLeft 4199, drawableRight
         * 4200, drawableStart 4201, drawableTop 4202, textAppearance 4203. A loop that adds a side
         * index to drawableLeft would not land on the sides in the declared order.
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
         * Twenty-one fields run from 4204 to 4224 in declared order. The compat drawable entries,
         * drawableBottomCompat at 4210 to drawableTopCompat at 4217, are separate from the
         * AppCompatTextHelper sides above.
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
        /**
         * drawableTint (4215) and drawableTintMode (4216) sit inside the compat drawable run,
         * between drawableStartCompat at 4214 and drawableTopCompat at 4217. This is because
         * StartCompat < Tint < TintMode < TopCompat in character order.
         */
        @StyleableRes
        public static final int AppCompatTextView_drawableTint = 4215;
        @StyleableRes
        public static final int AppCompatTextView_drawableTintMode = 4216;
        @StyleableRes
        public static final int AppCompatTextView_drawableTopCompat = 4217;
        @StyleableRes
        public static final int AppCompatTextView_firstBaselineToTopHeight = 4218;
        /**
         * fontFamily is 4219 here. TextAppearance holds both android_fontFamily at 5052 and
         * fontFamily at 5064, three distinct constants for the one name.
         */
        @StyleableRes
        public static final int AppCompatTextView_fontFamily = 4219;
        @StyleableRes
        public static final int AppCompatTextView_fontVariationSettings = 4220;
        @StyleableRes
        public static final int AppCompatTextView_lastBaselineToBottomHeight = 4221;
        /**
         * lineHeight here is 4222. MaterialTextAppearance_lineHeight is 4837,
         * MaterialTextView_lineHeight is 4840, and the android_lineHeight forms of those groups
         * are 4836 and 4838.
         */
        @StyleableRes
        public static final int AppCompatTextView_lineHeight = 4222;
        @StyleableRes
        public static final int AppCompatTextView_textAllCaps = 4223;
        @StyleableRes
        public static final int AppCompatTextView_textLocale = 4224;

        /**
         * Both android_ entries are declared first yet hold 4261 and 4260, in the middle of the
         * block. By name they fall between alertDialogTheme at 4259 and autoCompleteTextViewStyle
         * at 4262, since al < an < au. windowAnimationStyle takes the lower of the two because A
         * sorts before I.
         */
        @StyleableRes
        public static final int AppCompatTheme_android_windowIsFloating = 4261;
        @StyleableRes
        public static final int AppCompatTheme_android_windowAnimationStyle = 4260;
        /**
         * Apart from those two android_ entries, the block climbs by one per field from 4225 here
         * to spinnerDropDownItemStyle at 4322. R2.attr.actionBarDivider is 53, so the two classes
         * differ by 4172 for this name.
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
        /**
         * The difference between this group and R2.attr is not fixed. actionDropDownStyle is 4237
         * against attr 65, a gap of 4172, but actionMenuTextAppearance is 4238 against attr 67, a
         * gap of 4171. R2.attr places actionLayout at 66 between them, and this group has no such
         * entry.
         */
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
        /**
         * actionOverflowMenuStyle is 4254 against attr 83, still the 4171 gap.
         * activityChooserViewStyle at 4255 and the alertDialog entries at 4256 to 4259 follow
         * before the two android_ entries at 4260 and 4261.
         */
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
         * autoCompleteTextViewStyle resumes the count at 4262 after the two android_ entries. From
         * here the declared order and the numeric order agree for the rest of the group.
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
        /**
         * colorAccent is 4273 here and 237 in R2.attr. The colour entries run colorAccent through
         * colorSwitchThumbNormal at 4273 to 4282, with colorPrimary (4280) before colorPrimaryDark
         * (4281) as the shorter name.
         */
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
        /**
         * dialogCornerRadius (4284), dialogPreferredPadding (4285) and dialogTheme (4286) appear
         * in R2.attr as 317, 318 and 319, a gap of 3967 for this run.
         */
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
        /**
         * homeAsUpIndicator is 4294 here and 4131 under ActionBar. The two constants are not
         * interchangeable even though both name the same attribute.
         */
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
        /**
         * The three listPreferredItemHeight entries run 4302, 4303, 4304 in the order plain,
         * Large, Small. The padding entries follow at 4305 to 4308 in the order End, Left, Right,
         * Start, which is alphabetical rather than the side order.
         */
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
        /**
         * selectableItemBackground (4320) comes before selectableItemBackgroundBorderless (4321)
         * because a name sorts before its own extension.
         */
        @StyleableRes
        public static final int AppCompatTheme_selectableItemBackground = 4320;
        @StyleableRes
        public static final int AppCompatTheme_selectableItemBackgroundBorderless = 4321;
        /**
         * spinnerDropDownItemStyle, 4322, is the highest value declared for AppCompatTheme. The
         * next field in the file, ConstraintLayout_Layout_layout_constraintWidth_min, holds 4552.
         */
        @StyleableRes
        public static final int AppCompatTheme_spinnerDropDownItemStyle = 4322;

    

        /**
         * Each field from layout_constraintWidth_min at 4552 to layout_optimizationLevel at 4562
         * is one above the previous. The order is constraintWidth_min, constraintWidth_percent,
         * editor_absoluteX, editor_absoluteY, the six goneMargin sides, then optimizationLevel,
         * all by character order.
         */
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintWidth_min = 4552;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintWidth_percent = 4553;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_editor_absoluteX = 4554;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_editor_absoluteY = 4555;

        /**
         * The six goneMargin sides take 4556 to 4561 in alphabetical order: Bottom, End, Left,
         * Right, Start, Top. ConstraintSet repeats them at 4639 to 4644.
         */
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_goneMarginBottom = 4556;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_goneMarginEnd = 4557;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_goneMarginLeft = 4558;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_goneMarginRight = 4559;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_goneMarginStart = 4560;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_goneMarginTop = 4561;

        /**
         * optimizationLevel closes the Layout entries at 4562. The placeholder entries follow
         * because lowercase p (0x70) sorts after uppercase L (0x4C).
         */
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_optimizationLevel = 4562;

        /**
         * placeholder_content (4563) precedes placeholder_emptyVisibility (4564). R2.attr has
         * content at 262 and emptyVisibility at 345 under the bare names.
         */
        @StyleableRes
        public static final int ConstraintLayout_placeholder_content = 4563;

        @StyleableRes
        public static final int ConstraintLayout_placeholder_emptyVisibility = 4564;

        /**
         * ConstraintSet runs from 4565 to 4644 with one value per declared field, 80 in all. It
         * starts with the android_ attributes from alpha to visibility because android_ sorts
         * before barrier, chain, constraint_ and layout_.
         */
        @StyleableRes
        public static final int ConstraintSet_android_alpha = 4565;

        @StyleableRes
        public static final int ConstraintSet_android_elevation = 4566;

        @StyleableRes
        public static final int ConstraintSet_android_id = 4567;

        /**
         * android_layout_height (4568) precedes the margins at 4569 to 4574, and
         * android_layout_width comes after them at 4575. This is because height < marginBottom <
         * width alphabetically, not because height and width belong together.
         */
        @StyleableRes
        public static final int ConstraintSet_android_layout_height = 4568;

        @StyleableRes
        public static final int ConstraintSet_android_layout_marginBottom = 4569;

        @StyleableRes
        public static final int ConstraintSet_android_layout_marginEnd = 4570;

        @StyleableRes
        public static final int ConstraintSet_android_layout_marginLeft = 4571;

        @StyleableRes
        public static final int ConstraintSet_android_layout_marginRight = 4572;

        @StyleableRes
        public static final int ConstraintSet_android_layout_marginStart = 4573;

        @StyleableRes
        public static final int ConstraintSet_android_layout_marginTop = 4574;

        @StyleableRes
        public static final int ConstraintSet_android_layout_width = 4575;

        @StyleableRes
        public static final int ConstraintSet_android_maxHeight = 4576;

        @StyleableRes
        public static final int ConstraintSet_android_maxWidth = 4577;

        /**
         * minHeight (4578) and minWidth (4579) follow maxHeight (4576) and maxWidth (4577) because
         * a sorts before i. orientation is 4580 here, while LinearLayoutCompat uses 4759 and
         * RecyclerView 4918 for the same name.
         */
        @StyleableRes
        public static final int ConstraintSet_android_minHeight = 4578;

        @StyleableRes
        public static final int ConstraintSet_android_minWidth = 4579;

        @StyleableRes
        public static final int ConstraintSet_android_orientation = 4580;

        /**
         * The transform entries rotation, rotationX, rotationY, scaleX, scaleY, transformPivotX,
         * transformPivotY, translationX, translationY and translationZ take 4581 to 4590. Each
         * bare name precedes its X form.
         */
        @StyleableRes
        public static final int ConstraintSet_android_rotation = 4581;

        @StyleableRes
        public static final int ConstraintSet_android_rotationX = 4582;

        @StyleableRes
        public static final int ConstraintSet_android_rotationY = 4583;

        @StyleableRes
        public static final int ConstraintSet_android_scaleX = 4584;

        @StyleableRes
        public static final int ConstraintSet_android_scaleY = 4585;

        @StyleableRes
        public static final int ConstraintSet_android_transformPivotX = 4586;

        @StyleableRes
        public static final int ConstraintSet_android_transformPivotY = 4587;

        @StyleableRes
        public static final int ConstraintSet_android_translationX = 4588;

        @StyleableRes
        public static final int ConstraintSet_android_translationY = 4589;

        @StyleableRes
        public static final int ConstraintSet_android_translationZ = 4590;

        @StyleableRes
        public static final int ConstraintSet_android_visibility = 4591;

        /**
         * barrierAllowsGoneWidgets (4592) and barrierDirection (4593) match R2.attr at 126 and
         * 127. chainUseRtl follows at 4594 and matches attr 175.
         */
        @StyleableRes
        public static final int ConstraintSet_barrierAllowsGoneWidgets = 4592;

        @StyleableRes
        public static final int ConstraintSet_barrierDirection = 4593;

        @StyleableRes
        public static final int ConstraintSet_chainUseRtl = 4594;

        /**
         * constraint_referenced_ids is 4595. Its lowercase c sorts after chainUseRtl at 4594 and
         * before the layout_ entries starting at 4596. In R2.attr the same name is 260.
         */
        @StyleableRes
        public static final int ConstraintSet_constraint_referenced_ids = 4595;

        @StyleableRes
        public static final int ConstraintSet_layout_constrainedHeight = 4596;

        @StyleableRes
        public static final int ConstraintSet_layout_constrainedWidth = 4597;

        /**
         * Each of the four _creator entries, Baseline, Bottom, Left and Right, sorts before that
         * side's to...Of entries because c precedes t. Top follows later at 4627.
         */
        @StyleableRes
        public static final int ConstraintSet_layout_constraintBaseline_creator = 4598;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintBaseline_toBaselineOf = 4599;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintBottom_creator = 4600;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintBottom_toBottomOf = 4601;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintBottom_toTopOf = 4602;

        /**
         * constraintCircle is 4603, followed by constraintCircleAngle at 4604 and
         * constraintCircleRadius at 4605, shortest first.
         */
        @StyleableRes
        public static final int ConstraintSet_layout_constraintCircle = 4603;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintCircleAngle = 4604;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintCircleRadius = 4605;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintDimensionRatio = 4606;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintEnd_toEndOf = 4607;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintEnd_toStartOf = 4608;

        /**
         * The guide entries begin, end and percent hold 4609, 4610 and 4611. This reflects
         * alphabetical order: begin < end < percent.
         */
        @StyleableRes
        public static final int ConstraintSet_layout_constraintGuide_begin = 4609;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintGuide_end = 4610;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintGuide_percent = 4611;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintHeight_default = 4612;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintHeight_max = 4613;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintHeight_min = 4614;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintHeight_percent = 4615;

        /**
         * Horizontal_bias, Horizontal_chainStyle and Horizontal_weight hold 4616, 4617 and 4618.
         * The Vertical versions hold 4630, 4631 and 4632.
         */
        @StyleableRes
        public static final int ConstraintSet_layout_constraintHorizontal_bias = 4616;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintHorizontal_chainStyle = 4617;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintHorizontal_weight = 4618;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintLeft_creator = 4619;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintLeft_toLeftOf = 4620;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintLeft_toRightOf = 4621;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintRight_creator = 4622;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintRight_toLeftOf = 4623;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintRight_toRightOf = 4624;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintStart_toEndOf = 4625;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintStart_toStartOf = 4626;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintTop_creator = 4627;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintTop_toBottomOf = 4628;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintTop_toTopOf = 4629;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintVertical_bias = 4630;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintVertical_chainStyle = 4631;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintVertical_weight = 4632;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintWidth_default = 4633;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintWidth_max = 4634;

        /**
         * layout_constraintWidth_min is 4635 here but 4552 in ConstraintLayout_Layout. Likewise
         * layout_editor_absoluteX is 4637 against 4554, and layout_goneMarginTop is 4644 against
         * 4561. A ConstraintSet reader and a ConstraintLayout reader each need their own group's
         * fields.
         */
        @StyleableRes
        public static final int ConstraintSet_layout_constraintWidth_min = 4635;

        @StyleableRes
        public static final int ConstraintSet_layout_constraintWidth_percent = 4636;

        @StyleableRes
        public static final int ConstraintSet_layout_editor_absoluteX = 4637;

        @StyleableRes
        public static final int ConstraintSet_layout_editor_absoluteY = 4638;

        @StyleableRes
        public static final int ConstraintSet_layout_goneMarginBottom = 4639;

        @StyleableRes
        public static final int ConstraintSet_layout_goneMarginEnd = 4640;

        @StyleableRes
        public static final int ConstraintSet_layout_goneMarginLeft = 4641;

        @StyleableRes
        public static final int ConstraintSet_layout_goneMarginRight = 4642;

        @StyleableRes
        public static final int ConstraintSet_layout_goneMarginStart = 4643;

        /**
         * goneMarginTop is 4644, the last ConstraintSet value. CoordinatorLayout follows at 4645.
         */
        @StyleableRes
        public static final int ConstraintSet_layout_goneMarginTop = 4644;

        /**
         * Listed before the two plain CoordinatorLayout fields but numbered after them. keylines
         * (4645) and statusBarBackground (4646) come first because the group CoordinatorLayout
         * sorts before CoordinatorLayout_Layout, whose seven entries take 4647 to 4653.
         */
        @StyleableRes
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 4647;

        /**
         * layout_anchor (4648) precedes layout_anchorGravity (4649), and behavior,
         * dodgeInsetEdges, insetEdge and keyline follow at 4650 to 4653. android_layout_gravity is
         * lowest at 4647 because android_ sorts before layout_.
         */
        @StyleableRes
        public static final int CoordinatorLayout_Layout_layout_anchor = 4648;

        @StyleableRes
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 4649;

        @StyleableRes
        public static final int CoordinatorLayout_Layout_layout_behavior = 4650;

        @StyleableRes
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4651;

        @StyleableRes
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 4652;

        @StyleableRes
        public static final int CoordinatorLayout_Layout_layout_keyline = 4653;

        /**
         * keylines is the lowest CoordinatorLayout value, 4645. It belongs to the group without a
         * suffix, which sorts first.
         */
        @StyleableRes
        public static final int CoordinatorLayout_keylines = 4645;

        @StyleableRes
        public static final int CoordinatorLayout_statusBarBackground = 4646;

        /**
         * Nine entries, 4654 to 4662, in the declared order. The same nine names exist as R2.attr
         * cus_ entries at 302 to 310. So cus_radius is 306 there and CusRoundButton_cus_radius is
         * 4658 here, a gap of 4352.
         */
        @StyleableRes
        public static final int CusRoundButton_cus_backgroundColor = 4654;

        @StyleableRes
        public static final int CusRoundButton_cus_borderColor = 4655;

        @StyleableRes
        public static final int CusRoundButton_cus_borderWidth = 4656;

        @StyleableRes
        public static final int CusRoundButton_cus_isRadiusAdjustBounds = 4657;

        /**
         * cus_radius (4658) sorts before its four corners: BottomLeft 4659, BottomRight 4660,
         * TopLeft 4661, TopRight 4662.
         */
        @StyleableRes
        public static final int CusRoundButton_cus_radius = 4658;

        @StyleableRes
        public static final int CusRoundButton_cus_radiusBottomLeft = 4659;

        @StyleableRes
        public static final int CusRoundButton_cus_radiusBottomRight = 4660;

        @StyleableRes
        public static final int CusRoundButton_cus_radiusTopLeft = 4661;

        @StyleableRes
        public static final int CusRoundButton_cus_radiusTopRight = 4662;

        /**
         * Twelve entries, 4663 to 4674, ordered barBackground, then the left_ entries, then
         * right_, then title_. Within right_, btn comes before tv because b precedes t.
         */
        @StyleableRes
        public static final int CustomToolBar_barBackground = 4663;

        @StyleableRes
        public static final int CustomToolBar_left_btn_src = 4664;

        @StyleableRes
        public static final int CustomToolBar_left_btn_visible = 4665;

        @StyleableRes
        public static final int CustomToolBar_right_btn_src = 4666;

        @StyleableRes
        public static final int CustomToolBar_right_btn_visible = 4667;

        @StyleableRes
        public static final int CustomToolBar_right_tv_text = 4668;

        @StyleableRes
        public static final int CustomToolBar_right_tv_visible = 4669;

        /**
         * title_location (4670) precedes title_text (4671). title_text_color (4672) and
         * title_text_size (4673) follow as longer forms of title_text, and title_visible closes
         * the group at 4674.
         */
        @StyleableRes
        public static final int CustomToolBar_title_location = 4670;

        @StyleableRes
        public static final int CustomToolBar_title_text = 4671;

        @StyleableRes
        public static final int CustomToolBar_title_text_color = 4672;

        @StyleableRes
        public static final int CustomToolBar_title_text_size = 4673;

        @StyleableRes
        public static final int CustomToolBar_title_visible = 4674;

        /**
         * Eight entries from arrowHeadLength at 4675 to thickness at 4682. color at 4678 is a
         * separate constant from R2.attr.color at 236.
         */
        @StyleableRes
        public static final int DrawerArrowToggle_arrowHeadLength = 4675;

        @StyleableRes
        public static final int DrawerArrowToggle_arrowShaftLength = 4676;

        @StyleableRes
        public static final int DrawerArrowToggle_barLength = 4677;

        @StyleableRes
        public static final int DrawerArrowToggle_color = 4678;

        @StyleableRes
        public static final int DrawerArrowToggle_drawableSize = 4679;

        @StyleableRes
        public static final int DrawerArrowToggle_gapBetweenBars = 4680;

        @StyleableRes
        public static final int DrawerArrowToggle_spinBars = 4681;

        @StyleableRes
        public static final int DrawerArrowToggle_thickness = 4682;

        /**
         * Five entries, 4683 to 4687. animAlphaStart and animDuration also appear in R2.attr as 95
         * and 96, and collapseDrawable and expandDrawable as 232 and 362.
         */
        @StyleableRes
        public static final int ExpandableTextView_animAlphaStart = 4683;

        @StyleableRes
        public static final int ExpandableTextView_animDuration = 4684;

        @StyleableRes
        public static final int ExpandableTextView_collapseDrawable = 4685;

        @StyleableRes
        public static final int ExpandableTextView_expandDrawable = 4686;

        @StyleableRes
        public static final int ExpandableTextView_maxCollapsedLines = 4687;

        /**
         * Declared first but numbered last, at 4693 and 4694. The plain
         * ExtendedFloatingActionButton group, elevation 4688 through shrinkMotionSpec 4692, sorts
         * before the longer group name.
         */
        @StyleableRes
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide = 4693;

        @StyleableRes
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink = 4694;

        /**
         * elevation is the lowest of the plain group at 4688, because e sorts before the h and s
         * of the motion-spec entries. extendMotionSpec (4689) comes before hideMotionSpec (4690)
         * for the same reason.
         */
        @StyleableRes
        public static final int ExtendedFloatingActionButton_elevation = 4688;

        @StyleableRes
        public static final int ExtendedFloatingActionButton_extendMotionSpec = 4689;

        @StyleableRes
        public static final int ExtendedFloatingActionButton_hideMotionSpec = 4690;

        @StyleableRes
        public static final int ExtendedFloatingActionButton_showMotionSpec = 4691;

        @StyleableRes
        public static final int ExtendedFloatingActionButton_shrinkMotionSpec = 4692;

        /**
         * Three entries, flipTextBackground 4695, flipTextColor 4696 and flipTextSize 4697,
         * ordered B, C, S.
         */
        @StyleableRes
        public static final int FlipLayout_flipTextBackground = 4695;

        @StyleableRes
        public static final int FlipLayout_flipTextColor = 4696;

        @StyleableRes
        public static final int FlipLayout_flipTextSize = 4697;

        /**
         * Same pattern as the extended button: this Behavior_Layout entry is declared first but
         * holds 4714, after the sixteen plain FloatingActionButton entries at 4698 to 4713.
         * R2.attr.behavior_autoHide is 128, and the extended button's copy is 4693.
         */
        @StyleableRes
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 4714;

        /**
         * The plain FloatingActionButton entries run from backgroundTint at 4698 to
         * useCompatPadding at 4713, one per field in declared order.
         */
        @StyleableRes
        public static final int FloatingActionButton_backgroundTint = 4698;

        @StyleableRes
        public static final int FloatingActionButton_backgroundTintMode = 4699;

        @StyleableRes
        public static final int FloatingActionButton_borderWidth = 4700;

        @StyleableRes
        public static final int FloatingActionButton_elevation = 4701;

        @StyleableRes
        public static final int FloatingActionButton_ensureMinTouchTargetSize = 4702;

        /**
         * fabCustomSize (4703) precedes fabSize (4704) because C sorts before S. The two are
         * separate entries.
         */
        @StyleableRes
        public static final int FloatingActionButton_fabCustomSize = 4703;

        @StyleableRes
        public static final int FloatingActionButton_fabSize = 4704;

        @StyleableRes
        public static final int FloatingActionButton_hideMotionSpec = 4705;

        @StyleableRes
        public static final int FloatingActionButton_hoveredFocusedTranslationZ = 4706;

        @StyleableRes
        public static final int FloatingActionButton_maxImageSize = 4707;

        @StyleableRes
        public static final int FloatingActionButton_pressedTranslationZ = 4708;

        @StyleableRes
        public static final int FloatingActionButton_rippleColor = 4709;

        /**
         * shapeAppearance is 4710 here. The name also appears under MaterialButton (4796),
         * MaterialCardView (4826), MaterialShape (4834) and TextInputLayout (5111). Each group's
         * Overlay entry follows its base directly.
         */
        @StyleableRes
        public static final int FloatingActionButton_shapeAppearance = 4710;

        @StyleableRes
        public static final int FloatingActionButton_shapeAppearanceOverlay = 4711;

        @StyleableRes
        public static final int FloatingActionButton_showMotionSpec = 4712;

        @StyleableRes
        public static final int FloatingActionButton_useCompatPadding = 4713;

        /**
         * itemSpacing (4715) and lineSpacing (4716) form this group.
         */
        @StyleableRes
        public static final int FlowLayout_itemSpacing = 4715;

        @StyleableRes
        public static final int FlowLayout_lineSpacing = 4716;

        /**
         * These entries hold 4723 to 4732, after the FontFamily entries at 4717 to 4722 that are
         * declared below them. Each font property appears twice, with the android_ prefix (4723 to
         * 4727) and without it (4728 to 4732), as separate constants. For example,
         * android_fontWeight is 4726 and fontWeight is 4731.
         */
        @StyleableRes
        public static final int FontFamilyFont_android_font = 4723;

        @StyleableRes
        public static final int FontFamilyFont_android_fontStyle = 4724;

        @StyleableRes
        public static final int FontFamilyFont_android_fontVariationSettings = 4725;

        @StyleableRes
        public static final int FontFamilyFont_android_fontWeight = 4726;

        @StyleableRes
        public static final int FontFamilyFont_android_ttcIndex = 4727;

        @StyleableRes
        public static final int FontFamilyFont_font = 4728;

        @StyleableRes
        public static final int FontFamilyFont_fontStyle = 4729;

        @StyleableRes
        public static final int FontFamilyFont_fontVariationSettings = 4730;

        @StyleableRes
        public static final int FontFamilyFont_fontWeight = 4731;

        @StyleableRes
        public static final int FontFamilyFont_ttcIndex = 4732;

        /**
         * Six entries, 4717 to 4722, beginning with fontProviderAuthority. This group sorts before
         * FontFamilyFont because the shorter group name comes first, even though it is declared
         * after.
         */
        @StyleableRes
        public static final int FontFamily_fontProviderAuthority = 4717;

        @StyleableRes
        public static final int FontFamily_fontProviderCerts = 4718;

        @StyleableRes
        public static final int FontFamily_fontProviderFetchStrategy = 4719;

        @StyleableRes
        public static final int FontFamily_fontProviderFetchTimeout = 4720;

        @StyleableRes
        public static final int FontFamily_fontProviderPackage = 4721;

        @StyleableRes
        public static final int FontFamily_fontProviderQuery = 4722;

        /**
         * Three entries, 4733 to 4735. android_foreground precedes android_foregroundGravity as
         * the shorter name, and foregroundInsidePadding follows as the only entry without the
         * prefix.
         */
        @StyleableRes
        public static final int ForegroundLinearLayout_android_foreground = 4733;

        @StyleableRes
        public static final int ForegroundLinearLayout_android_foregroundGravity = 4734;

        @StyleableRes
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 4735;

        /**
         * Twelve entries, 4736 to 4747: the center, end and start colours and coordinates, then
         * gradientRadius, tileMode and type. centerColor comes before centerX because capital C
         * has a lower code than X.
         */
        @StyleableRes
        public static final int GradientColor_android_centerColor = 4736;

        @StyleableRes
        public static final int GradientColor_android_centerX = 4737;

        @StyleableRes
        public static final int GradientColor_android_centerY = 4738;

        @StyleableRes
        public static final int GradientColor_android_endColor = 4739;

        @StyleableRes
        public static final int GradientColor_android_endX = 4740;

        @StyleableRes
        public static final int GradientColor_android_endY = 4741;

        @StyleableRes
        public static final int GradientColor_android_gradientRadius = 4742;

        @StyleableRes
        public static final int GradientColor_android_startColor = 4743;

        @StyleableRes
        public static final int GradientColor_android_startX = 4744;

        @StyleableRes
        public static final int GradientColor_android_startY = 4745;

        @StyleableRes
        public static final int GradientColor_android_tileMode = 4746;

        @StyleableRes
        public static final int GradientColor_android_type = 4747;

        /**
         * color (4748) and offset (4749) form the item group. It sorts after GradientColor because
         * of the longer name.
         */
        @StyleableRes
        public static final int GradientColorItem_android_color = 4748;

        @StyleableRes
        public static final int GradientColorItem_android_offset = 4749;

        /**
         * A single-entry group at 4750.
         */
        @StyleableRes
        public static final int HomeTitleLinearLayout_title_name = 4750;

        /**
         * IMGColorRadio sorts before IndexBar because M (0x4D) has a lower code than n (0x6E). Its
         * entries hold 4751 and 4752.
         */
        @StyleableRes
        public static final int IMGColorRadio_image_color = 4751;

        @StyleableRes
        public static final int IMGColorRadio_image_stroke_color = 4752;

        /**
         * indexBarPressBackground (4753) and indexBarTextSize (4754) form this group.
         */
        @StyleableRes
        public static final int IndexBar_indexBarPressBackground = 4753;

        @StyleableRes
        public static final int IndexBar_indexBarTextSize = 4754;

        /**
         * A single-entry group at 4755. LinearC sorts before LinearL, so it precedes
         * LinearLayoutCompat.
         */
        @StyleableRes
        public static final int LinearConstraintLayout_android_orientation = 4755;

        /**
         * Nine entries, 4756 to 4764, followed by the LinearLayoutCompat_Layout group at 4765 to
         * 4768. android_orientation is 4759 here. It is 4755 in LinearConstraintLayout, 4580 in
         * ConstraintSet, 4918 in RecyclerView and 5168 in ViewPager2.
         */
        @StyleableRes
        public static final int LinearLayoutCompat_android_baselineAligned = 4756;

        /**
         * baselineAligned (4756) precedes baselineAlignedChildIndex (4757) as the shorter name.
         */
        @StyleableRes
        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 4757;

        @StyleableRes
        public static final int LinearLayoutCompat_android_gravity = 4758;

        @StyleableRes
        public static final int LinearLayoutCompat_android_orientation = 4759;

        @StyleableRes
        public static final int LinearLayoutCompat_android_weightSum = 4760;

        @StyleableRes
        public static final int LinearLayoutCompat_divider = 4761;

        @StyleableRes
        public static final int LinearLayoutCompat_dividerPadding = 4762;

        @StyleableRes
        public static final int LinearLayoutCompat_measureWithLargestChild = 4763;

        @StyleableRes
        public static final int LinearLayoutCompat_showDividers = 4764;

        /**
         * The four child-layout entries are gravity 4765, height 4766, weight 4767 and width 4768.
         * weight comes before width because e precedes i.
         */
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 4765;

        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_height = 4766;

        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 4767;

        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_width = 4768;

        /**
         * The horizontal offset (4769) precedes the vertical offset (4770).
         */
        @StyleableRes
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 4769;

        @StyleableRes
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 4770;

        /**
         * The four inset sides take 4771 to 4774 in the order Bottom, End, Start, Top. The
         * MaterialAlertDialogTheme entries follow at 4775 to 4779, after this shorter group name.
         */
        @StyleableRes
        public static final int MaterialAlertDialog_backgroundInsetBottom = 4771;

        @StyleableRes
        public static final int MaterialAlertDialog_backgroundInsetEnd = 4772;

        @StyleableRes
        public static final int MaterialAlertDialog_backgroundInsetStart = 4773;

        @StyleableRes
        public static final int MaterialAlertDialog_backgroundInsetTop = 4774;

        /**
         * materialAlertDialogBodyTextStyle (4775) sorts first because B precedes T. The Title
         * entries follow in the order Icon, Panel, Text.
         */
        @StyleableRes
        public static final int MaterialAlertDialogTheme_materialAlertDialogBodyTextStyle = 4775;

        @StyleableRes
        public static final int MaterialAlertDialogTheme_materialAlertDialogTheme = 4776;

        @StyleableRes
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleIconStyle = 4777;

        @StyleableRes
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitlePanelStyle = 4778;

        @StyleableRes
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleTextStyle = 4779;

        /**
         * The first MaterialButton entry. The block continues with the inset fields below at 4781
         * and ends with strokeWidth at 4799. The MaterialButtonToggleGroup entries declared in
         * between follow that whole block numerically.
         */
        @StyleableRes
        public static final int MaterialButton_android_checkable = 4780;

        /**
         * checkedButton (4800) and singleSelection (4801) come right after
         * MaterialButton_strokeWidth at 4799. MaterialButtonT sorts after MaterialButton_ only by
         * group order.
         */
        @StyleableRes
        public static final int MaterialButtonToggleGroup_checkedButton = 4800;

        @StyleableRes
        public static final int MaterialButtonToggleGroup_singleSelection = 4801;

    
        /**
         * The insets run Bottom, Left, Right, Top at 4781 to 4784. MaterialCalendarItem repeats
         * the same four names at 4811 to 4814.
         */
        @StyleableRes public static final int MaterialButton_android_insetBottom = 4781;
        @StyleableRes public static final int MaterialButton_android_insetLeft = 4782;
        @StyleableRes public static final int MaterialButton_android_insetRight = 4783;
        @StyleableRes public static final int MaterialButton_android_insetTop = 4784;
        @StyleableRes public static final int MaterialButton_backgroundTint = 4785;
        @StyleableRes public static final int MaterialButton_backgroundTintMode = 4786;
        /**
         * cornerRadius is 4787 here and 284 in R2.attr.
         */
        @StyleableRes public static final int MaterialButton_cornerRadius = 4787;
        @StyleableRes public static final int MaterialButton_elevation = 4788;
        /**
         * icon (4789) precedes iconGravity, iconPadding, iconSize, iconTint and iconTintMode at
         * 4790 to 4794, the bare name first.
         */
        @StyleableRes public static final int MaterialButton_icon = 4789;
        @StyleableRes public static final int MaterialButton_iconGravity = 4790;
        @StyleableRes public static final int MaterialButton_iconPadding = 4791;
        @StyleableRes public static final int MaterialButton_iconSize = 4792;
        @StyleableRes public static final int MaterialButton_iconTint = 4793;
        @StyleableRes public static final int MaterialButton_iconTintMode = 4794;
        @StyleableRes public static final int MaterialButton_rippleColor = 4795;
        @StyleableRes public static final int MaterialButton_shapeAppearance = 4796;
        @StyleableRes public static final int MaterialButton_shapeAppearanceOverlay = 4797;
        /**
         * strokeColor (4798) and strokeWidth (4799) are the last MaterialButton values.
         * MaterialCardView uses the same names at 4829 and 4830.
         */
        @StyleableRes public static final int MaterialButton_strokeColor = 4798;
        @StyleableRes public static final int MaterialButton_strokeWidth = 4799;
        /**
         * Declared before MaterialCalendar but numbered after it. MaterialCalendar takes 4802 to
         * 4810, and MaterialCalendarItem then takes 4811 to 4820.
         */
        @StyleableRes public static final int MaterialCalendarItem_android_insetBottom = 4811;
        @StyleableRes public static final int MaterialCalendarItem_android_insetLeft = 4812;
        @StyleableRes public static final int MaterialCalendarItem_android_insetRight = 4813;
        @StyleableRes public static final int MaterialCalendarItem_android_insetTop = 4814;
        /**
         * itemFillColor (4815), itemShapeAppearance (4816), its Overlay (4817), itemStrokeColor
         * (4818), itemStrokeWidth (4819) and itemTextColor (4820) follow the insets in
         * alphabetical order.
         */
        @StyleableRes public static final int MaterialCalendarItem_itemFillColor = 4815;
        @StyleableRes public static final int MaterialCalendarItem_itemShapeAppearance = 4816;
        @StyleableRes public static final int MaterialCalendarItem_itemShapeAppearanceOverlay = 4817;
        @StyleableRes public static final int MaterialCalendarItem_itemStrokeColor = 4818;
        @StyleableRes public static final int MaterialCalendarItem_itemStrokeWidth = 4819;
        @StyleableRes public static final int MaterialCalendarItem_itemTextColor = 4820;
        /**
         * android_windowFullscreen is the lowest MaterialCalendar value at 4802 because android_
         * sorts before day.
         */
        @StyleableRes public static final int MaterialCalendar_android_windowFullscreen = 4802;
        /**
         * The four day entries are Invalid 4803, Selected 4804, plain dayStyle 4805 and Today
         * 4806. dayStyle is not the shortest-first entry here because dayI and dayS sort before
         * dayStyle.
         */
        @StyleableRes public static final int MaterialCalendar_dayInvalidStyle = 4803;
        @StyleableRes public static final int MaterialCalendar_daySelectedStyle = 4804;
        @StyleableRes public static final int MaterialCalendar_dayStyle = 4805;
        @StyleableRes public static final int MaterialCalendar_dayTodayStyle = 4806;
        /**
         * rangeFillColor (4807) comes between the day and year entries. The year entries follow in
         * the same Selected, plain, Today order at 4808 to 4810.
         */
        @StyleableRes public static final int MaterialCalendar_rangeFillColor = 4807;
        @StyleableRes public static final int MaterialCalendar_yearSelectedStyle = 4808;
        @StyleableRes public static final int MaterialCalendar_yearStyle = 4809;
        @StyleableRes public static final int MaterialCalendar_yearTodayStyle = 4810;
        /**
         * android_checkable is 4821 here, 4780 under MaterialButton and 4852 under MenuItem.
         */
        @StyleableRes public static final int MaterialCardView_android_checkable = 4821;
        @StyleableRes public static final int MaterialCardView_cardForegroundColor = 4822;
        @StyleableRes public static final int MaterialCardView_checkedIcon = 4823;
        @StyleableRes public static final int MaterialCardView_checkedIconTint = 4824;
        @StyleableRes public static final int MaterialCardView_rippleColor = 4825;
        @StyleableRes public static final int MaterialCardView_shapeAppearance = 4826;
        @StyleableRes public static final int MaterialCardView_shapeAppearanceOverlay = 4827;
        /**
         * state_dragged is 4828, between shapeAppearanceOverlay at 4827 and strokeColor at 4829.
         * It uses the same state_ prefix as the AppBarLayoutStates entries.
         */
        @StyleableRes public static final int MaterialCardView_state_dragged = 4828;
        @StyleableRes public static final int MaterialCardView_strokeColor = 4829;
        @StyleableRes public static final int MaterialCardView_strokeWidth = 4830;
        /**
         * useMaterialThemeColors appears in three groups with three values: 4832 here, 4833 under
         * MaterialRadioButton and 5023 under SwitchMaterial.
         */
        @StyleableRes public static final int MaterialCheckBox_buttonTint = 4831;
        @StyleableRes public static final int MaterialCheckBox_useMaterialThemeColors = 4832;
        @StyleableRes public static final int MaterialRadioButton_useMaterialThemeColors = 4833;
        /**
         * MaterialShape holds only shapeAppearance (4834) and its Overlay (4835).
         */
        @StyleableRes public static final int MaterialShape_shapeAppearance = 4834;
        @StyleableRes public static final int MaterialShape_shapeAppearanceOverlay = 4835;
        /**
         * MaterialTextAppearance has android_lineHeight 4836 and lineHeight 4837. MaterialTextView
         * follows with android_lineHeight 4838, android_textAppearance 4839 and lineHeight 4840.
         * The bare lineHeight sorts after every android_ entry.
         */
        @StyleableRes public static final int MaterialTextAppearance_android_lineHeight = 4836;
        @StyleableRes public static final int MaterialTextAppearance_lineHeight = 4837;
        @StyleableRes public static final int MaterialTextView_android_lineHeight = 4838;
        @StyleableRes public static final int MaterialTextView_android_textAppearance = 4839;
        @StyleableRes public static final int MaterialTextView_lineHeight = 4840;
        /**
         * Six entries, 4841 to 4846, all with the android_ prefix, ordered checkableBehavior,
         * enabled, id, menuCategory, orderInCategory, visible.
         */
        @StyleableRes public static final int MenuGroup_android_checkableBehavior = 4841;
        @StyleableRes public static final int MenuGroup_android_enabled = 4842;
        @StyleableRes public static final int MenuGroup_android_id = 4843;
        @StyleableRes public static final int MenuGroup_android_menuCategory = 4844;
        @StyleableRes public static final int MenuGroup_android_orderInCategory = 4845;
        @StyleableRes public static final int MenuGroup_android_visible = 4846;
        /**
         * 23 entries, 4847 to 4869. actionLayout, actionProviderClass, actionViewClass and
         * alphabeticModifiers come before the android_ ones, because ac and al sort before an.
         * contentDescription to tooltipText, at 4864 to 4869, sort after every android_ name.
         */
        @StyleableRes public static final int MenuItem_actionLayout = 4847;
        @StyleableRes public static final int MenuItem_actionProviderClass = 4848;
        @StyleableRes public static final int MenuItem_actionViewClass = 4849;
        @StyleableRes public static final int MenuItem_alphabeticModifiers = 4850;
        /**
         * The thirteen android_ entries hold 4851 to 4863, from alphabeticShortcut to visible.
         * onClick at 4859 sits between numericShortcut and orderInCategory.
         */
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
        /**
         * Nine entries, 4870 to 4878. The seven android_ ones come first, then preserveIconSpacing
         * (4877) and subMenuArrow (4878).
         */
        @StyleableRes public static final int MenuView_android_headerBackground = 4870;
        @StyleableRes public static final int MenuView_android_horizontalDivider = 4871;
        @StyleableRes public static final int MenuView_android_itemBackground = 4872;
        @StyleableRes public static final int MenuView_android_itemIconDisabledAlpha = 4873;
        @StyleableRes public static final int MenuView_android_itemTextAppearance = 4874;
        @StyleableRes public static final int MenuView_android_verticalDivider = 4875;
        @StyleableRes public static final int MenuView_android_windowAnimationStyle = 4876;
        @StyleableRes public static final int MenuView_preserveIconSpacing = 4877;
        @StyleableRes public static final int MenuView_subMenuArrow = 4878;
        /**
         * 21 entries, 4879 to 4899. The three android_ entries come first, then elevation,
         * headerLayout and the item entries, with menu last at 4899. Toolbar_menu is a separate
         * constant at 5135.
         */
        @StyleableRes public static final int NavigationView_android_background = 4879;
        @StyleableRes public static final int NavigationView_android_fitsSystemWindows = 4880;
        @StyleableRes public static final int NavigationView_android_maxWidth = 4881;
        @StyleableRes public static final int NavigationView_elevation = 4882;
        @StyleableRes public static final int NavigationView_headerLayout = 4883;
        /**
         * itemBackground (4884) precedes itemHorizontalPadding (4885). The itemIcon entries follow
         * as Padding, Size, Tint at 4886 to 4888.
         */
        @StyleableRes public static final int NavigationView_itemBackground = 4884;
        @StyleableRes public static final int NavigationView_itemHorizontalPadding = 4885;
        @StyleableRes public static final int NavigationView_itemIconPadding = 4886;
        @StyleableRes public static final int NavigationView_itemIconSize = 4887;
        @StyleableRes public static final int NavigationView_itemIconTint = 4888;
        @StyleableRes public static final int NavigationView_itemMaxLines = 4889;
        /**
         * The itemShape entries run from 4890 to 4896: Appearance, AppearanceOverlay, FillColor,
         * then the four insets Bottom, End, Start, Top.
         */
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
        /**
         * PopupWindow has popupAnimationStyle 4900, popupBackground 4901 and overlapAnchor 4902.
         * PopupWindowBackgroundState_state_above_anchor follows at 4903 under the longer group
         * name.
         */
        @StyleableRes public static final int PopupWindow_android_popupAnimationStyle = 4900;
        @StyleableRes public static final int PopupWindow_android_popupBackground = 4901;
        @StyleableRes public static final int PopupWindow_overlapAnchor = 4902;
        @StyleableRes public static final int PopupWindowBackgroundState_state_above_anchor = 4903;
        /**
         * Ten entries, 4904 to 4913, all carrying the matProg_ prefix as written. barColor,
         * barSpinCycleTime and barWidth lead because b is the lowest first letter after the
         * prefix.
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
        /**
         * RecycleListView sorts before RecyclerView because L (0x4C) has a lower code than r
         * (0x72). Its two entries hold 4914 and 4915.
         */
        @StyleableRes public static final int RecycleListView_paddingBottomNoButtons = 4914;
        @StyleableRes public static final int RecycleListView_paddingTopNoTitle = 4915;
        /**
         * Twelve entries, 4916 to 4927. The three android_ ones come first, then the fastScroll
         * drawables at 4920 to 4923 in the order Horizontal Thumb, Horizontal Track, Vertical
         * Thumb, Vertical Track.
         */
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
         * A single entry at 4928. RoundR sorts before Rounde because R (0x52) precedes e (0x65).
         * R2.attr.corner is 278.
         */
        @StyleableRes public static final int RoundRectImageView_corner = 4928;
        /**
         * Thirteen entries, 4929 to 4941. riv_corner_radius (4932) precedes its four corners:
         * bottom_left 4933, bottom_right 4934, top_left 4935, top_right 4936.
         */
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
        /**
         * riv_tile_mode (4939) comes before riv_tile_mode_x (4940) and riv_tile_mode_y (4941) as
         * the shorter name.
         */
        @StyleableRes public static final int RoundedImageView_riv_tile_mode = 4939;
        @StyleableRes public static final int RoundedImageView_riv_tile_mode_x = 4940;
        @StyleableRes public static final int RoundedImageView_riv_tile_mode_y = 4941;
        /**
         * insetForeground is 4942, and ScrollingViewBehavior_Layout_behavior_overlapTop follows at
         * 4943 because Scri sorts before Scro. R2.attr.behavior_overlapTop is 134.
         */
        @StyleableRes public static final int ScrimInsetsFrameLayout_insetForeground = 4942;
        @StyleableRes public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 4943;
        /**
         * Seventeen entries, 4944 to 4960, with the four android_ ones first. android_focusable
         * here (4944) is separate from View_android_focusable (5160).
         */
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
        /**
         * Six entries, 4961 to 4966. shadowRadius (4964) precedes shadowRound (4965) because a
         * sorts before o.
         */
        @StyleableRes public static final int ShadowLayout_shadowColor = 4961;
        @StyleableRes public static final int ShadowLayout_shadowDx = 4962;
        @StyleableRes public static final int ShadowLayout_shadowDy = 4963;
        @StyleableRes public static final int ShadowLayout_shadowRadius = 4964;
        @StyleableRes public static final int ShadowLayout_shadowRound = 4965;
        @StyleableRes public static final int ShadowLayout_shadowSide = 4966;
        /**
         * cornerFamily (4967) is followed by its four corners, then cornerSize (4972) and its four
         * corners. In R2.attr, cornerRadius at 284 sits between the two runs. So cornerSize is 6
         * above cornerFamily there (285 − 279) but only 5 above it here (4972 − 4967).
         */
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
        /**
         * Seven entries, 4977 to 4983. shimmer_angle precedes shimmer_animation_duration because
         * ang sorts before ani, and shimmer_auto_start follows at 4979.
         */
        @StyleableRes public static final int ShimmerLayout_shimmer_angle = 4977;
        @StyleableRes public static final int ShimmerLayout_shimmer_animation_duration = 4978;
        @StyleableRes public static final int ShimmerLayout_shimmer_auto_start = 4979;
        @StyleableRes public static final int ShimmerLayout_shimmer_color = 4980;
        @StyleableRes public static final int ShimmerLayout_shimmer_gradient_center_color_width = 4981;
        @StyleableRes public static final int ShimmerLayout_shimmer_mask_width = 4982;
        @StyleableRes public static final int ShimmerLayout_shimmer_reverse_animation = 4983;
        /**
         * snackbarButtonStyle (4984) and snackbarStyle (4985) make up Snackbar. SnackbarLayout
         * follows at 4986 to 4991 as the longer group name.
         */
        @StyleableRes public static final int Snackbar_snackbarButtonStyle = 4984;
        @StyleableRes public static final int Snackbar_snackbarStyle = 4985;
        /**
         * actionTextColorAlpha is 4986 here and 85 in R2.attr. backgroundOverlayColorAlpha is 4989
         * here and 114 there.
         */
        @StyleableRes public static final int SnackbarLayout_actionTextColorAlpha = 4986;
        @StyleableRes public static final int SnackbarLayout_android_maxWidth = 4987;
        @StyleableRes public static final int SnackbarLayout_animationMode = 4988;
        @StyleableRes public static final int SnackbarLayout_backgroundOverlayColorAlpha = 4989;
        @StyleableRes public static final int SnackbarLayout_elevation = 4990;
        @StyleableRes public static final int SnackbarLayout_maxActionInlineWidth = 4991;
        /**
         * Five entries, 4992 to 4996. popupBackground here (4994) is separate from
         * PopupWindow_android_popupBackground (4901).
         */
        @StyleableRes public static final int Spinner_android_dropDownWidth = 4992;
        @StyleableRes public static final int Spinner_android_entries = 4993;
        @StyleableRes public static final int Spinner_android_popupBackground = 4994;
        @StyleableRes public static final int Spinner_android_prompt = 4995;
        @StyleableRes public static final int Spinner_popupTheme = 4996;
        /**
         * The six StateListDrawable names mirror AnimatedStateListDrawableCompat. They hold 4997
         * to 5002, 834 above that group's 4163 to 4168.
         */
        @StyleableRes public static final int StateListDrawable_android_constantSize = 4997;
        @StyleableRes public static final int StateListDrawable_android_dither = 4998;
        @StyleableRes public static final int StateListDrawable_android_enterFadeDuration = 4999;
        @StyleableRes public static final int StateListDrawable_android_exitFadeDuration = 5000;
        @StyleableRes public static final int StateListDrawable_android_variablePadding = 5001;
        @StyleableRes public static final int StateListDrawable_android_visible = 5002;
        /**
         * android_drawable is 5003 here. AnimatedStateListDrawableItem uses 4169 and
         * AnimatedStateListDrawableTransition uses 4171 for the same name.
         */
        @StyleableRes public static final int StateListDrawableItem_android_drawable = 5003;
        /**
         * Five entries, 5004 to 5008. edge_flag and edge_size appear in R2.attr as 337 and 338.
         * The shadow_ names also exist as drawables shadow_bottom, shadow_left and shadow_right at
         * 2229 to 2231.
         */
        @StyleableRes public static final int SwipeBackLayout_edge_flag = 5004;
        @StyleableRes public static final int SwipeBackLayout_edge_size = 5005;
        @StyleableRes public static final int SwipeBackLayout_shadow_bottom = 5006;
        @StyleableRes public static final int SwipeBackLayout_shadow_left = 5007;
        @StyleableRes public static final int SwipeBackLayout_shadow_right = 5008;
        /**
         * Fourteen entries, 5009 to 5022. android_textOff (5009) precedes android_textOn (5010)
         * because f sorts before n.
         */
        @StyleableRes public static final int SwitchCompat_android_textOff = 5009;
        @StyleableRes public static final int SwitchCompat_android_textOn = 5010;
        @StyleableRes public static final int SwitchCompat_android_thumb = 5011;
        @StyleableRes public static final int SwitchCompat_showText = 5012;
        @StyleableRes public static final int SwitchCompat_splitTrack = 5013;
        @StyleableRes public static final int SwitchCompat_switchMinWidth = 5014;
        @StyleableRes public static final int SwitchCompat_switchPadding = 5015;
        @StyleableRes public static final int SwitchCompat_switchTextAppearance = 5016;
        @StyleableRes public static final int SwitchCompat_thumbTextPadding = 5017;
        /**
         * thumbTint (5018) and thumbTintMode (5019) precede track (5020), trackTint (5021) and
         * trackTintMode (5022). Each bare name comes before its Tint forms.
         */
        @StyleableRes public static final int SwitchCompat_thumbTint = 5018;
        @StyleableRes public static final int SwitchCompat_thumbTintMode = 5019;
        @StyleableRes public static final int SwitchCompat_track = 5020;
        @StyleableRes public static final int SwitchCompat_trackTint = 5021;
        @StyleableRes public static final int SwitchCompat_trackTintMode = 5022;
        @StyleableRes public static final int SwitchMaterial_useMaterialThemeColors = 5023;
        /**
         * icon (5024), layout (5025) and text (5026) form TabItem. TabLayout follows from 5027.
         */
        @StyleableRes public static final int TabItem_android_icon = 5024;
        @StyleableRes public static final int TabItem_android_layout = 5025;
        @StyleableRes public static final int TabItem_android_text = 5026;
        /**
         * TabLayout runs 25 entries, 5027 to 5051. Only its first eight, up to tabIndicatorColor
         * at 5034, use one-line declarations.
         */
        @StyleableRes public static final int TabLayout_tabBackground = 5027;
        @StyleableRes public static final int TabLayout_tabContentStart = 5028;
        @StyleableRes public static final int TabLayout_tabGravity = 5029;
        @StyleableRes public static final int TabLayout_tabIconTint = 5030;
        @StyleableRes public static final int TabLayout_tabIconTintMode = 5031;
        /**
         * tabIndicator (5032) precedes tabIndicatorAnimationDuration (5033) and tabIndicatorColor
         * (5034). FullWidth, Gravity and Height follow at 5035 to 5037.
         */
        @StyleableRes public static final int TabLayout_tabIndicator = 5032;
        @StyleableRes public static final int TabLayout_tabIndicatorAnimationDuration = 5033;
        @StyleableRes public static final int TabLayout_tabIndicatorColor = 5034;

        /**
         * The change from one-line to two-line declarations does not affect the values:
         * tabIndicatorFullWidth continues at 5035, right after tabIndicatorColor at 5034.
         */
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
        /**
         * tabPadding (5042) precedes its four sides: Bottom 5043, End 5044, Start 5045, Top 5046.
         */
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
        /**
         * tabSelectedTextColor (5048), tabTextAppearance (5049) and tabTextColor (5050) follow
         * tabRippleColor. tabUnboundedRipple closes the group at 5051.
         */
        @StyleableRes
        public static final int TabLayout_tabSelectedTextColor = 5048;
        @StyleableRes
        public static final int TabLayout_tabTextAppearance = 5049;
        @StyleableRes
        public static final int TabLayout_tabTextColor = 5050;
        @StyleableRes
        public static final int TabLayout_tabUnboundedRipple = 5051;
        /**
         * Sixteen entries, 5052 to 5067, starting with twelve android_ ones. The android_ text
         * entries run textColor 5057, textColorHint 5058, textColorLink 5059, textFontWeight 5060,
         * because C sorts before F.
         */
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
        /**
         * fontFamily is 5064 here. android_fontFamily, in the same group, is 5052, and
         * AppCompatTextView_fontFamily is 4219.
         */
        @StyleableRes
        public static final int TextAppearance_fontFamily = 5064;
        @StyleableRes
        public static final int TextAppearance_fontVariationSettings = 5065;
        @StyleableRes
        public static final int TextAppearance_textAllCaps = 5066;
        @StyleableRes
        public static final int TextAppearance_textLocale = 5067;
        /**
         * Fifty entries, 5068 to 5117, one per field in declared order. android_hint is 5068 and
         * android_textColorHint is 5069. TextAppearance_android_textColorHint, at 5058, is a
         * separate constant.
         */
        @StyleableRes
        public static final int TextInputLayout_android_hint = 5068;
        @StyleableRes
        public static final int TextInputLayout_android_textColorHint = 5069;
        /**
         * The ten box entries, 5070 to 5079, mirror R2.attr at 144 to 153, a constant gap of 4926
         * across that run. The cus_ names differ by 4352, so no single offset converts attr values
         * to styleable values.
         */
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
        /**
         * The counter entries take 5080 to 5085 here and 290 to 295 in R2.attr. counterEnabled
         * precedes counterMaxLength, and the Overflow pair precedes the plain Text pair because O
         * sorts before T.
         */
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
        /**
         * The endIcon entries take 5086 to 5091 in the order Checkable, ContentDescription,
         * Drawable, Mode, Tint, TintMode. R2.attr uses 346 to 351 for the same names.
         */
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
        /**
         * errorEnabled (5092) precedes the errorIcon trio at 5093 to 5095, then
         * errorTextAppearance (5096) and errorTextColor (5097). This matches attr 355 to 360.
         */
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
        /**
         * helperText (5098) precedes helperTextEnabled (5099) and the helperTextText pair at 5100
         * and 5101, shortest name first.
         */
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
        /**
         * The passwordToggle entries take 5106 to 5110. The shapeAppearance pair at 5111 and 5112
         * comes between them and the startIcon entries.
         */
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
        /**
         * The startIcon entries, 5113 to 5117, repeat the endIcon pattern without Mode.
         * startIconTintMode at 5117 is the last TextInputLayout value.
         */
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
        /**
         * ThemeEnforcement holds 5118 to 5120. enforceMaterialTheme and enforceTextAppearance
         * appear in R2.attr as 352 and 353.
         */
        @StyleableRes
        public static final int ThemeEnforcement_android_textAppearance = 5118;
        @StyleableRes
        public static final int ThemeEnforcement_enforceMaterialTheme = 5119;
        @StyleableRes
        public static final int ThemeEnforcement_enforceTextAppearance = 5120;
        /**
         * Thirty entries, 5121 to 5150. android_gravity and android_minHeight come first. The
         * contentInset names here (5126 to 5131) are separate from ActionBar's (4119 to 4124).
         */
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
        /**
         * menu is 5135 here and 4899 under NavigationView. navigationContentDescription and
         * navigationIcon follow at 5136 and 5137.
         */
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
        /**
         * titleMargin (5143) precedes its four sides at 5144 to 5147. The plural titleMargins
         * comes after titleMarginTop, at 5148, because lowercase s (0x73) has a higher code than T
         * (0x54).
         */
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
        /**
         * Nine entries, 5151 to 5159. autoScrollDistanceThreshold and consumedFraction appear in
         * R2.attr as 102 and 261.
         */
        @StyleableRes
        public static final int VerticalNestedScrollLayout_autoScrollDistanceThreshold = 5151;
        @StyleableRes
        public static final int VerticalNestedScrollLayout_consumedFraction = 5152;
        @StyleableRes
        public static final int VerticalNestedScrollLayout_headerRetainHeight = 5153;
        /**
         * isAutoScroll (5154) precedes isScrollDownWhenFirstItemIsTop (5155) because A sorts
         * before S. maxPullDistance and maxScrollTime follow at 5156 and 5157.
         */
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
        /**
         * Five entries, 5160 to 5164. android_theme (5161) and theme (5164) are distinct
         * constants. paddingEnd and paddingStart sit between them at 5162 and 5163.
         */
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
        /**
         * background, backgroundTint and backgroundTintMode take 5165 to 5167. The group sorts
         * after View because the shorter group name comes first.
         */
        @StyleableRes
        public static final int ViewBackgroundHelper_android_background = 5165;
        @StyleableRes
        public static final int ViewBackgroundHelper_backgroundTint = 5166;
        @StyleableRes
        public static final int ViewBackgroundHelper_backgroundTintMode = 5167;
        /**
         * ViewPager2_android_orientation is 5168, and ViewStubCompat follows because P sorts
         * before S.
         */
        @StyleableRes
        public static final int ViewPager2_android_orientation = 5168;
        /**
         * android_id (5169), android_inflatedId (5170) and android_layout (5171) are ordered i,
         * i-n, l.
         */
        @StyleableRes
        public static final int ViewStubCompat_android_id = 5169;
        @StyleableRes
        public static final int ViewStubCompat_android_inflatedId = 5170;
        @StyleableRes
        public static final int ViewStubCompat_android_layout = 5171;
        /**
         * Lowercase group names come after every capitalised one, so these follow ViewStubCompat
         * at 5171 with 5172 to 5177. The same six crop names exist in R2.attr as cropBorderColor
         * through cropStyle at 296 to 301, a gap of 4876.
         */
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
        /**
         * The last group, 5178 to 5183, follows the crop entries because i sorts before p.
         * textSize at 5183 is the highest styleable value here.
         */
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
    /**
     * Style values run from 3352 here to 4083 at picker_view_scale_anim, one per field in
     * character order of the whole name. 3352 is one above the highest string value, 0xd17 or
     * 3351, so the string and style ranges touch without overlapping.
     */
    public static final class style {
        @StyleRes
        public static final int AlertDialog_AppCompat = 3352;
        @StyleRes
        public static final int AlertDialog_AppCompat_Light = 3353;
        /**
         * AnimationTheme (3354) comes before Animation_Activity_Translucent_Style (3355) because T
         * (0x54) has a lower code than the underscore (0x5F).
         */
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
        /**
         * AppTheme (3361), AppTheme_Transparent_Bg (3362) and AppTheme_Transparent_Bg_VPN (3363)
         * each follow their prefix directly, since a name sorts before its extensions.
         */
        @StyleRes
        public static final int AppTheme = 3361;
        @StyleRes
        public static final int AppTheme_Transparent_Bg = 3362;
        @StyleRes
        public static final int AppTheme_Transparent_Bg_VPN = 3363;
        /**
         * The Base_ entries start at 3364 and run to 3435 for the part shown here.
         * Base_AlertDialog_AppCompat and its Light form take the first two values.
         */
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
        /**
         * Base_DialogWindowTitleBackground_AppCompat (3370) precedes
         * Base_DialogWindowTitle_AppCompat (3371) because B sorts before the underscore.
         */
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
        /**
         * Body1 (3376) and Body2 (3377) precede Button, Caption and Display1 to Display4 (3380 to
         * 3383), with digits compared as characters.
         */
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
        /**
         * The Light_Widget_PopupMenu entries at 3388 and 3389 sit between Large_Inverse at 3387
         * and Medium at 3390, because La < Li < Me.
         */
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
        /**
         * The Widget_ActionBar text styles take 3403 to 3407, Menu first. Each _Inverse form
         * follows its base name directly, for example 3404 and 3405.
         */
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
        /**
         * The MaterialComponents text appearances, Badge, Button, Headline6 and Subtitle2, take
         * 3420 to 3423. They sort after every AppCompat entry of this prefix because A precedes M.
         */
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Badge = 3420;
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Button = 3421;
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Headline6 = 3422;
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 3423;
        /**
         * Base_TextAppearance_Widget_ entries follow the MaterialComponents ones at 3424 to 3426
         * because W sorts after M.
         */
        @StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 3424;
        @StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 3425;
        @StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 3426;
        /**
         * The Base_ThemeOverlay entries take 3427 to 3435. Base_ThemeOverlay_AppCompat_Light
         * (3433) follows the Dialog forms because L sorts after D.
         */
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

  
    /**
     * Although indented one level less, this field and every field down to picker_view_scale_anim
     * are still members of the style class. Its closing brace comes only after that last entry, so
     * this one is reached as R2.style.Theme_MaterialComponents_Dialog_FixedSize, with value 3865.
     */
    @StyleRes
    public static final int Theme_MaterialComponents_Dialog_FixedSize = 3865;

    /**
     * Each _Bridge name directly follows its base, here 3865 then 3866, because the longer name
     * sorts after its prefix.
     */
    @StyleRes
    public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge = 3866;

    @StyleRes
    public static final int Theme_MaterialComponents_Dialog_MinWidth = 3867;

    @StyleRes
    public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge = 3868;

    /**
     * Theme_MaterialComponents_Light starts its run at 3869. Every Light variant up to
     * Light_NoActionBar_Bridge at 3886 follows it.
     */
    @StyleRes
    public static final int Theme_MaterialComponents_Light = 3869;

    @StyleRes
    public static final int Theme_MaterialComponents_Light_BarSize = 3870;

    @StyleRes
    public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 3871;

    @StyleRes
    public static final int Theme_MaterialComponents_Light_Bridge = 3872;

    @StyleRes
    public static final int Theme_MaterialComponents_Light_DarkActionBar = 3873;

    @StyleRes
    public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 3874;

    @StyleRes
    public static final int Theme_MaterialComponents_Light_Dialog = 3875;

    /**
     * Light_DialogWhenLarge (3876) sits between Light_Dialog (3875) and Light_Dialog_Alert (3877),
     * because W (0x57) has a lower code than the underscore.
     */
    @StyleRes
    public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 3876;

    @StyleRes
    public static final int Theme_MaterialComponents_Light_Dialog_Alert = 3877;

    @StyleRes
    public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge = 3878;

    @StyleRes
    public static final int Theme_MaterialComponents_Light_Dialog_Bridge = 3879;

    @StyleRes
    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize = 3880;

    @StyleRes
    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge = 3881;

    @StyleRes
    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 3882;

    @StyleRes
    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge = 3883;

    /**
     * LargeTouch (3884) follows the Dialog variants and precedes NoActionBar (3885), in the order
     * D < L < N.
     */
    @StyleRes
    public static final int Theme_MaterialComponents_Light_LargeTouch = 3884;

    @StyleRes
    public static final int Theme_MaterialComponents_Light_NoActionBar = 3885;

    @StyleRes
    public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 3886;

    /**
     * Theme_MaterialComponents_NoActionBar (3887) comes after all Light entries because L sorts
     * before N.
     */
    @StyleRes
    public static final int Theme_MaterialComponents_NoActionBar = 3887;

    @StyleRes
    public static final int Theme_MaterialComponents_NoActionBar_Bridge = 3888;

    /**
     * Theme_Transparent_Permission (3889) precedes TranslucentTheme (3890) because h sorts before
     * r. TranslucentTheme precedes TransparentStyle (3891) because l sorts before p.
     */
    @StyleRes
    public static final int Theme_Transparent_Permission = 3889;

    @StyleRes
    public static final int TranslucentTheme = 3890;

    @StyleRes
    public static final int TransparentStyle = 3891;

    /**
     * The Widget_AppCompat entries start at 3892 and run to
     * Widget_AppCompat_Toolbar_Button_Navigation at 3964.
     */
    @StyleRes
    public static final int Widget_AppCompat_ActionBar = 3892;

    @StyleRes
    public static final int Widget_AppCompat_ActionBar_Solid = 3893;

    @StyleRes
    public static final int Widget_AppCompat_ActionBar_TabBar = 3894;

    @StyleRes
    public static final int Widget_AppCompat_ActionBar_TabText = 3895;

    @StyleRes
    public static final int Widget_AppCompat_ActionBar_TabView = 3896;

    @StyleRes
    public static final int Widget_AppCompat_ActionButton = 3897;

    @StyleRes
    public static final int Widget_AppCompat_ActionButton_CloseMode = 3898;

    @StyleRes
    public static final int Widget_AppCompat_ActionButton_Overflow = 3899;

    @StyleRes
    public static final int Widget_AppCompat_ActionMode = 3900;

    @StyleRes
    public static final int Widget_AppCompat_ActivityChooserView = 3901;

    @StyleRes
    public static final int Widget_AppCompat_AutoCompleteTextView = 3902;

    @StyleRes
    public static final int Widget_AppCompat_Button = 3903;

    /**
     * ButtonBar (3904) sits between Button (3903) and Button_Borderless (3906), because B (0x42)
     * sorts before the underscore. ButtonBar_AlertDialog takes 3905.
     */
    @StyleRes
    public static final int Widget_AppCompat_ButtonBar = 3904;

    @StyleRes
    public static final int Widget_AppCompat_ButtonBar_AlertDialog = 3905;

    @StyleRes
    public static final int Widget_AppCompat_Button_Borderless = 3906;

    @StyleRes
    public static final int Widget_AppCompat_Button_Borderless_Colored = 3907;

    @StyleRes
    public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 3908;

    @StyleRes
    public static final int Widget_AppCompat_Button_Colored = 3909;

    @StyleRes
    public static final int Widget_AppCompat_Button_Small = 3910;

    /**
     * The three CompoundButton styles, CheckBox, RadioButton and Switch, take 3911 to 3913.
     * DrawerArrowToggle follows at 3914.
     */
    @StyleRes
    public static final int Widget_AppCompat_CompoundButton_CheckBox = 3911;

    @StyleRes
    public static final int Widget_AppCompat_CompoundButton_RadioButton = 3912;

    @StyleRes
    public static final int Widget_AppCompat_CompoundButton_Switch = 3913;

    @StyleRes
    public static final int Widget_AppCompat_DrawerArrowToggle = 3914;

    @StyleRes
    public static final int Widget_AppCompat_DropDownItem_Spinner = 3915;

    @StyleRes
    public static final int Widget_AppCompat_EditText = 3916;

    @StyleRes
    public static final int Widget_AppCompat_ImageButton = 3917;

    /**
     * The Light_ widget entries take 3918 to 3939. Each _Inverse form follows its base, such as
     * Light_ActionBar_Solid at 3919 and its Inverse at 3920.
     */
    @StyleRes
    public static final int Widget_AppCompat_Light_ActionBar = 3918;

    @StyleRes
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 3919;

    @StyleRes
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 3920;

    @StyleRes
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 3921;

    @StyleRes
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 3922;

    @StyleRes
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 3923;

    @StyleRes
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 3924;

    @StyleRes
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 3925;

    @StyleRes
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 3926;

    @StyleRes
    public static final int Widget_AppCompat_Light_ActionButton = 3927;

    @StyleRes
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 3928;

    @StyleRes
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 3929;

    @StyleRes
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 3930;

    @StyleRes
    public static final int Widget_AppCompat_Light_ActivityChooserView = 3931;

    @StyleRes
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 3932;

    @StyleRes
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 3933;

    @StyleRes
    public static final int Widget_AppCompat_Light_ListPopupWindow = 3934;

    @StyleRes
    public static final int Widget_AppCompat_Light_ListView_DropDown = 3935;

    @StyleRes
    public static final int Widget_AppCompat_Light_PopupMenu = 3936;

    @StyleRes
    public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 3937;

    @StyleRes
    public static final int Widget_AppCompat_Light_SearchView = 3938;

    @StyleRes
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 3939;

    /**
     * ListMenuView (3940) follows the Light_ run because Lig sorts before Lis. ListPopupWindow and
     * the ListView entries follow at 3941 to 3944.
     */
    @StyleRes
    public static final int Widget_AppCompat_ListMenuView = 3940;

    @StyleRes
    public static final int Widget_AppCompat_ListPopupWindow = 3941;

    @StyleRes
    public static final int Widget_AppCompat_ListView = 3942;

    @StyleRes
    public static final int Widget_AppCompat_ListView_DropDown = 3943;

    @StyleRes
    public static final int Widget_AppCompat_ListView_Menu = 3944;

    @StyleRes
    public static final int Widget_AppCompat_PopupMenu = 3945;

    @StyleRes
    public static final int Widget_AppCompat_PopupMenu_Overflow = 3946;

    @StyleRes
    public static final int Widget_AppCompat_PopupWindow = 3947;

    /**
     * ProgressBar (3948) precedes ProgressBar_Horizontal (3949). RatingBar and its Indicator and
     * Small forms follow at 3950 to 3952.
     */
    @StyleRes
    public static final int Widget_AppCompat_ProgressBar = 3948;

    @StyleRes
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 3949;

    @StyleRes
    public static final int Widget_AppCompat_RatingBar = 3950;

    @StyleRes
    public static final int Widget_AppCompat_RatingBar_Indicator = 3951;

    @StyleRes
    public static final int Widget_AppCompat_RatingBar_Small = 3952;

    @StyleRes
    public static final int Widget_AppCompat_SearchView = 3953;

    @StyleRes
    public static final int Widget_AppCompat_SearchView_ActionBar = 3954;

    @StyleRes
    public static final int Widget_AppCompat_SeekBar = 3955;

    @StyleRes
    public static final int Widget_AppCompat_SeekBar_Discrete = 3956;

    /**
     * Spinner (3957), Spinner_DropDown (3958), its ActionBar form (3959) and Spinner_Underlined
     * (3960) follow the usual prefix-first order.
     */
    @StyleRes
    public static final int Widget_AppCompat_Spinner = 3957;

    @StyleRes
    public static final int Widget_AppCompat_Spinner_DropDown = 3958;

    @StyleRes
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 3959;

    @StyleRes
    public static final int Widget_AppCompat_Spinner_Underlined = 3960;

    @StyleRes
    public static final int Widget_AppCompat_TextView = 3961;

    @StyleRes
    public static final int Widget_AppCompat_TextView_SpinnerItem = 3962;

    @StyleRes
    public static final int Widget_AppCompat_Toolbar = 3963;

    @StyleRes
    public static final int Widget_AppCompat_Toolbar_Button_Navigation = 3964;

    /**
     * Widget_Compat entries (3965, 3966) follow every Widget_AppCompat entry because A sorts
     * before C.
     */
    @StyleRes
    public static final int Widget_Compat_NotificationActionContainer = 3965;

    @StyleRes
    public static final int Widget_Compat_NotificationActionText = 3966;

    /**
     * The Widget_Design entries take 3967 to 3976, from AppBarLayout to TextInputLayout.
     */
    @StyleRes
    public static final int Widget_Design_AppBarLayout = 3967;

    @StyleRes
    public static final int Widget_Design_BottomNavigationView = 3968;

    @StyleRes
    public static final int Widget_Design_BottomSheet_Modal = 3969;

    @StyleRes
    public static final int Widget_Design_CollapsingToolbar = 3970;

    @StyleRes
    public static final int Widget_Design_FloatingActionButton = 3971;

    @StyleRes
    public static final int Widget_Design_NavigationView = 3972;

    @StyleRes
    public static final int Widget_Design_ScrimInsetsFrameLayout = 3973;

    @StyleRes
    public static final int Widget_Design_Snackbar = 3974;

    @StyleRes
    public static final int Widget_Design_TabLayout = 3975;

    @StyleRes
    public static final int Widget_Design_TextInputLayout = 3976;

    /**
     * The Widget_MaterialComponents entries start here at 3977 and run to Toolbar_Surface at 4068.
     */
    @StyleRes
    public static final int Widget_MaterialComponents_ActionBar_Primary = 3977;

    @StyleRes
    public static final int Widget_MaterialComponents_ActionBar_PrimarySurface = 3978;

    @StyleRes
    public static final int Widget_MaterialComponents_ActionBar_Solid = 3979;

    @StyleRes
    public static final int Widget_MaterialComponents_ActionBar_Surface = 3980;

    @StyleRes
    public static final int Widget_MaterialComponents_AppBarLayout_Primary = 3981;

    @StyleRes
    public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface = 3982;

    @StyleRes
    public static final int Widget_MaterialComponents_AppBarLayout_Surface = 3983;

    /**
     * The four TextInputLayout-style AutoCompleteTextView variants, FilledBox, its Dense form,
     * OutlinedBox and its Dense form, take 3984 to 3987. Each Dense form follows its base.
     */
    @StyleRes
    public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 3984;

    @StyleRes
    public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 3985;

    @StyleRes
    public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 3986;

    @StyleRes
    public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 3987;

    @StyleRes
    public static final int Widget_MaterialComponents_Badge = 3988;

    @StyleRes
    public static final int Widget_MaterialComponents_BottomAppBar = 3989;

    @StyleRes
    public static final int Widget_MaterialComponents_BottomAppBar_Colored = 3990;

    @StyleRes
    public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 3991;

    @StyleRes
    public static final int Widget_MaterialComponents_BottomNavigationView = 3992;

    @StyleRes
    public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 3993;

    @StyleRes
    public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 3994;

    @StyleRes
    public static final int Widget_MaterialComponents_BottomSheet = 3995;

    @StyleRes
    public static final int Widget_MaterialComponents_BottomSheet_Modal = 3996;

    /**
     * Button (3997) precedes Button_Icon (3998) and the OutlinedButton, TextButton and
     * UnelevatedButton families, which run to 4008.
     */
    @StyleRes
    public static final int Widget_MaterialComponents_Button = 3997;

    @StyleRes
    public static final int Widget_MaterialComponents_Button_Icon = 3998;

    @StyleRes
    public static final int Widget_MaterialComponents_Button_OutlinedButton = 3999;

    @StyleRes
    public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 4000;

    @StyleRes
    public static final int Widget_MaterialComponents_Button_TextButton = 4001;

    /**
     * TextButton_Dialog (4002) is followed by _Flush (4003) and _Icon (4004), and only then by
     * TextButton_Icon (4005). Everything under Dialog_ sorts before I.
     */
    @StyleRes
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 4002;

    @StyleRes
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 4003;

    @StyleRes
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 4004;

    @StyleRes
    public static final int Widget_MaterialComponents_Button_TextButton_Icon = 4005;

    @StyleRes
    public static final int Widget_MaterialComponents_Button_TextButton_Snackbar = 4006;

    @StyleRes
    public static final int Widget_MaterialComponents_Button_UnelevatedButton = 4007;

    @StyleRes
    public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 4008;

    @StyleRes
    public static final int Widget_MaterialComponents_CardView = 4009;

    @StyleRes
    public static final int Widget_MaterialComponents_CheckedTextView = 4010;

    @StyleRes
    public static final int Widget_MaterialComponents_ChipGroup = 4011;

    @StyleRes
    public static final int Widget_MaterialComponents_Chip_Action = 4012;

    @StyleRes
    public static final int Widget_MaterialComponents_Chip_Choice = 4013;

    @StyleRes
    public static final int Widget_MaterialComponents_Chip_Entry = 4014;

    @StyleRes
    public static final int Widget_MaterialComponents_Chip_Filter = 4015;

    @StyleRes
    public static final int Widget_MaterialComponents_CompoundButton_CheckBox = 4016;

    @StyleRes
    public static final int Widget_MaterialComponents_CompoundButton_RadioButton = 4017;

    @StyleRes
    public static final int Widget_MaterialComponents_CompoundButton_Switch = 4018;

    @StyleRes
    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton = 4019;

    @StyleRes
    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 4020;

    @StyleRes
    public static final int Widget_MaterialComponents_FloatingActionButton = 4021;

    /**
     * Widget_MaterialComponents_Light_ActionBar_Solid (4022) sits between FloatingActionButton
     * (4021) and MaterialButtonToggleGroup (4023), because F < L < M.
     */
    @StyleRes
    public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 4022;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 4023;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar = 4024;

    /**
     * MaterialCalendar_Day (4025) precedes DayTextView (4026), which precedes Day_Invalid (4027),
     * because T has a lower code than the underscore.
     */
    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_Day = 4025;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView = 4026;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 4027;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 4028;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today = 4029;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 4030;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 4031;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 4032;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 4033;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 4034;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen = 4035;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 4036;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 4037;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_Item = 4038;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_Year = 4039;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 4040;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today = 4041;

    @StyleRes
    public static final int Widget_MaterialComponents_NavigationView = 4042;

    @StyleRes
    public static final int Widget_MaterialComponents_PopupMenu = 4043;

    @StyleRes
    public static final int Widget_MaterialComponents_PopupMenu_ContextMenu = 4044;

    @StyleRes
    public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow = 4045;

    @StyleRes
    public static final int Widget_MaterialComponents_PopupMenu_Overflow = 4046;

    @StyleRes
    public static final int Widget_MaterialComponents_Snackbar = 4047;

    @StyleRes
    public static final int Widget_MaterialComponents_Snackbar_FullWidth = 4048;

    @StyleRes
    public static final int Widget_MaterialComponents_TabLayout = 4049;

    @StyleRes
    public static final int Widget_MaterialComponents_TabLayout_Colored = 4050;

    @StyleRes
    public static final int Widget_MaterialComponents_TabLayout_PrimarySurface = 4051;

    @StyleRes
    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 4052;

    @StyleRes
    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 4053;

    @StyleRes
    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 4054;

    @StyleRes
    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 4055;

    @StyleRes
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 4056;

    @StyleRes
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 4057;

    /**
     * The TextInputLayout FilledBox entries run FilledBox 4056, Dense 4057,
     * Dense_ExposedDropdownMenu 4058, ExposedDropdownMenu 4059. D sorts before E, so both Dense
     * forms come first. OutlinedBox repeats the pattern at 4060 to 4063.
     */
    @StyleRes
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 4058;

    @StyleRes
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 4059;

    @StyleRes
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 4060;

    @StyleRes
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 4061;

    @StyleRes
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 4062;

    @StyleRes
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 4063;

    @StyleRes
    public static final int Widget_MaterialComponents_TextView = 4064;

    @StyleRes
    public static final int Widget_MaterialComponents_Toolbar = 4065;

    @StyleRes
    public static final int Widget_MaterialComponents_Toolbar_Primary = 4066;

    @StyleRes
    public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 4067;

    @StyleRes
    public static final int Widget_MaterialComponents_Toolbar_Surface = 4068;

    /**
     * Widget_Support_CoordinatorLayout, 4069, is the last capitalised style. Lowercase names
     * follow from 4070.
     */
    @StyleRes
    public static final int Widget_Support_CoordinatorLayout = 4069;

    /**
     * The lowercase style names occupy 4070 to 4083, the top of the style range, because every
     * lowercase letter has a higher code than every capital.
     */
    @StyleRes
    public static final int activity_fade_in_out = 4070;

    @StyleRes
    public static final int bicity_normal_dialog = 4071;

    @StyleRes
    public static final int common_dialog = 4072;

    /**
     * common_line (4073) precedes common_line_E7 (4074) and common_line_F7 (4075). The suffixes
     * are compared as characters.
     */
    @StyleRes
    public static final int common_line = 4073;

    @StyleRes
    public static final int common_line_E7 = 4074;

    @StyleRes
    public static final int common_line_F7 = 4075;

    @StyleRes
    public static final int cus_dialog_style = 4076;

    @StyleRes
    public static final int custom_dialog2 = 4077;

    @StyleRes
    public static final int dialog_progressbar = 4078;

    @StyleRes
    public static final int divide_style = 4079;

    @StyleRes
    public static final int line = 4080;

    @StyleRes
    public static final int main_menu_animstyle = 4081;

    @StyleRes
    public static final int normal_dialog = 4082;

    /**
     * picker_view_scale_anim, 4083, is the highest style value shown.
     */
    @StyleRes
    public static final int picker_view_scale_anim = 4083;
    }
    /**
     * The 39 string values are written in hexadecimal, from 0xcf1 (3313) to 0xd17 (3351).
     * Hexadecimal and decimal literals give the same int, so the mix of notations across R2 has no
     * effect on behaviour. The order is by character code of the whole name.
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
        /**
         * The entries beginning with "in" run input_correct_emails, input_correct_invitee_emails,
         * input_invitee_emails, its _hint, input_topic, install_tips, internal_attendees,
         * invating_members. In character order inp < ins < int < inv, giving 0xcf4 to 0xcfb.
         */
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
         * 0xd00 (3328) directly follows 0xcff (3327) on the previous field. The change of leading
         * digits is only the hexadecimal carry, not a gap.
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
        /**
         * not_add_repeated (0xd06) follows no_meeting_tips (0xd05) because the underscore in "no_"
         * sorts before the t in "not".
         */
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
        /**
         * start (0xd0f) precedes start_time_error (0xd10) and start_time_error_info (0xd11), each
         * name before its extensions.
         */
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
        /**
         * wednesday (0xd16) comes after every prefixed entry because "web" sorts before "wed".
         * wednesday_format, 0xd17 or 3351, is the highest string value, and style continues at
         * 3352.
         */
        @StringRes
        public static final int wednesday = 0xd16;
        @StringRes
        public static final int wednesday_format = 0xd17;
    }
    /**
     * The single plurals value is 0xbb5, or 2997. It is one above the highest layout value, 0xbb4
     * (2996).
     */
    public static final class plurals {
        @PluralsRes
        public static final int mtrl_badge_content_description = 0xbb5;
    }
    /**
     * 177 layout values, from 0xb04 (2820) to 0xbb4 (2996), in character order of the name. 2820
     * is one above the highest integer value, 0xb03 (2819).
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
         * activity_id_test (0xb21) precedes activity_idcard_video (0xb22) because the underscore
         * (0x5F) has a lower code than c (0x63).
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
        /**
         * The design_ layouts take 0xb38 to 0xb46. design_navigation_item (0xb3f) is followed by
         * its _header, _separator and _subheader forms before design_navigation_menu at 0xb43.
         */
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
        /**
         * dialog_app_info1 (0xb48) comes before the two dialog_permisson entries and
         * dialog_vetical_fun_list, by character order of the spelling as written.
         */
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
        /**
         * The mtrl_ layouts run from 0xb65 to 0xb80. The calendar entries start at 0xb6b, and the
         * picker entries follow from 0xb77.
         */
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
        /**
         * mtrl_calendar_day_of_week (0xb6c) precedes mtrl_calendar_days_of_week (0xb6d) because
         * the underscore sorts before s.
         */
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
        /**
         * The notification_ layouts take 0xb81 to 0xb8f. notification_action (0xb81) precedes its
         * _tombstone form (0xb82), and the media and template entries follow.
         */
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
        /**
         * The test_ layouts take 0xb9e to 0xba4. test_toolbar (0xba1) comes before its three
         * longer forms.
         */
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
        /**
         * text_view_with_... entries (0xba5 to 0xba8) precede text_view_without_line_height
         * (0xba9) because the underscore after "with" sorts before o.
         */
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
         * The final ten layout values, 0xbab (2987) to 0xbb4 (2996), share one prefix. They sort
         * after tooltip at 0xbaa because w follows t.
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
     * 22 integer values, from 0xaee (2798) to 0xb03 (2819). The next value, 0xb04, is the first
     * layout value.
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
        /**
         * hide_password_duration (0xaf7) and show_password_duration (0xb02) are far apart because
         * h and s sort apart, not because they are unrelated.
         */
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
        @IntegerRes
        public static final int status_bar_notification_info_maxnum = 0xb03;
    }
    /**
     * 49 id values, from 0x8ee (2286) to 0x91e (2334). 2286 is one above the highest drawable
     * value, widght_actionsheet_cancel_selector at 2285.
     */
    public static final class id {
        /**
         * The four capitalised ids, BOTTOM_END, BOTTOM_START, TOP_END and TOP_START, take 0x8ee to
         * 0x8f1 and precede every lowercase id.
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
        /**
         * These ids are numbered by text, not by the number in the name. _0 is 0x8f3, _1 is 0x8f4,
         * then _10 to _19 take 0x8f5 to 0x8fe, and only then comes _2 at 0x8ff. So
         * accessibility_custom_action_0 + n gives _n only for n of 0 or 1; for n = 2 it gives
         * 0x8f5, which is _10.
         */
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
         * _2 is 0x8ff and is followed by _20 to _29 at 0x900 to 0x909. _3 comes next at 0x90a.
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
        /**
         * _3 (0x90a) is followed by _30 (0x90b) and _31 (0x90c). Then the single digits _4 to _9
         * take 0x90d to 0x912 with no two-digit names between them.
         */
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
        /**
         * action0 (0x913) precedes action_bar (0x914) because the digit 0 (0x30) has a lower code
         * than the underscore.
         */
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
    /**
     * 59 dimen values, written in decimal, from 1160 to 1218, in character order of the name.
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
        /**
         * abc_alert_dialog_button_bar_height (1177) precedes abc_alert_dialog_button_dimen (1178)
         * because b sorts before d.
         */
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
        /**
         * The fixed dialog sizes run height_major 1189, height_minor 1190, width_major 1191,
         * width_minor 1192, with height before width and major before minor. The min_width pair
         * follows at 1195 and 1196.
         */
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
         * disabled_alpha_material_dark (1200) precedes _light (1201) because d sorts before l.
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
        /**
         * The two seekbar track entries close the range at 1217 and 1218, background before
         * progress.
         */
        @DimenRes
        public static final int abc_seekbar_track_background_height_material = 1217;
        @DimenRes
        public static final int abc_seekbar_track_progress_height_material = 1218;
    }
    /**
     * Drawable values run from 2043 to 2285 in character order of the name. The next value, 2286,
     * is the first id.
     */
    public static final class drawable {
        /**
         * These frames are numbered by text order. loading_1 is 2043, loading_10 is 2044,
         * loading_100 is 2045, up to loading_109 at 2054, and then loading_11 at 2055. Code that
         * steps from loading_1 by the frame number lands on the wrong frame; loading_1 + 1 is
         * loading_10. The 112 names from loading_1 to loading_112 take 2043 to 2154.
         */
        @DrawableRes
        public static final int loading_1 = 2043;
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
         * loading_11 (2055) is followed by loading_110, loading_111 and loading_112 at 2056 to
         * 2058, before loading_12 at 2059.
         */
        @DrawableRes
        public static final int loading_11 = 2055;
        @DrawableRes
        public static final int loading_110 = 2056;
        @DrawableRes
        public static final int loading_111 = 2057;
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
         * loading_2 (2067) follows loading_19 (2066). Each one-digit name starts a new run of its
         * two-digit extensions, as with loading_20 at 2068.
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
         * loading_9 (2144) sits just before loading_90 (2145), and loading_99 closes the frames at
         * 2154.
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
        @DrawableRes
        public static final int loading_99 = 2154;
        /**
         * login_out_bg (2155) follows the last frame because loa sorts before log.
         */
        @DrawableRes
        public static final int login_out_bg = 2155;
        /**
         * The mis_ drawables take 2156 to 2167. mis_default_check (2162) precedes
         * mis_default_check_s (2163) as the shorter name.
         */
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
         * The mtrl_ drawables take 2168 to 2176, dialog background first and tabs indicator last.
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
        /**
         * The notification_ drawables take 2179 to 2190. notification_bg (2180) is followed by its
         * low and normal forms, each base before its _pressed form.
         */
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
        /**
         * The plugin_camera_ drawables take 2192 to 2223. Each icon's checked, pressed or disable
         * form follows it directly, for example ic_clip 2198 and ic_clip_checked 2199.
         */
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
         * seclector_dialog_btn_text (2225) precedes select_web_fail (2226) because c sorts before
         * l. select_web_fail precedes selector_grid_camera_bg (2227) because the underscore sorts
         * before o.
         */
        @DrawableRes
        public static final int seclector_dialog_btn_text = 2225;
        @DrawableRes
        public static final int select_web_fail = 2226;
        @DrawableRes
        public static final int selector_grid_camera_bg = 2227;
        @DrawableRes
        public static final int selector_pickerview_btn = 2228;
        /**
         * shadow_bottom, shadow_left and shadow_right take 2229 to 2231. The SwipeBackLayout
         * styleable names with the same suffixes hold 5006 to 5008, a different kind.
         */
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
         * The share_ drawables take 2237 to 2253. Where a name also exists without _new, the _new
         * form comes right after it, as with 2242 and 2243.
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
        /**
         * toast_bg_1 (2257) and toast_bg_2 (2258) precede tool_bar_close (2259), because toa sorts
         * before too. toolbar_add and toolbar_close follow at 2260 and 2261.
         */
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
         * The highest drawable value, 2285. The id range starts at 2286.
         */
        @DrawableRes
        public static final int widght_actionsheet_cancel_selector = 2285;
    }
  /**
   * Indented two spaces rather than four, this class is still a member of R2 like the other kinds.
   * Its 323 values run from 51 to 373 in decimal, the lowest in R2. CustomButtonStyle and
   * SwipeBackLayoutStyle come first because capitals precede lowercase letters.
   */
  public static final class attr {
    @AttrRes
    public static final int CustomButtonStyle = 51;

    @AttrRes
    public static final int SwipeBackLayoutStyle = 52;

    /**
     * actionBarDivider is 53 here and 4225 as AppCompatTheme_actionBarDivider. In the action run
     * this class has actionLayout at 66, which AppCompatTheme lacks, so the gap between the two
     * shifts from 4172 to 4171 after that name.
     */
    @AttrRes
    public static final int actionBarDivider = 53;

    @AttrRes
    public static final int actionBarItemBackground = 54;

    @AttrRes
    public static final int actionBarPopupTheme = 55;

    @AttrRes
    public static final int actionBarSize = 56;

    @AttrRes
    public static final int actionBarSplitStyle = 57;

    @AttrRes
    public static final int actionBarStyle = 58;

    @AttrRes
    public static final int actionBarTabBarStyle = 59;

    @AttrRes
    public static final int actionBarTabStyle = 60;

    @AttrRes
    public static final int actionBarTabTextStyle = 61;

    @AttrRes
    public static final int actionBarTheme = 62;

    @AttrRes
    public static final int actionBarWidgetTheme = 63;

    @AttrRes
    public static final int actionButtonStyle = 64;

    @AttrRes
    public static final int actionDropDownStyle = 65;

    @AttrRes
    public static final int actionLayout = 66;

    @AttrRes
    public static final int actionMenuTextAppearance = 67;

    @AttrRes
    public static final int actionMenuTextColor = 68;

    @AttrRes
    public static final int actionModeBackground = 69;

    @AttrRes
    public static final int actionModeCloseButtonStyle = 70;

    @AttrRes
    public static final int actionModeCloseDrawable = 71;

    @AttrRes
    public static final int actionModeCopyDrawable = 72;

    @AttrRes
    public static final int actionModeCutDrawable = 73;

    @AttrRes
    public static final int actionModeFindDrawable = 74;

    @AttrRes
    public static final int actionModePasteDrawable = 75;

    @AttrRes
    public static final int actionModePopupWindowStyle = 76;

    @AttrRes
    public static final int actionModeSelectAllDrawable = 77;

    @AttrRes
    public static final int actionModeShareDrawable = 78;

    @AttrRes
    public static final int actionModeSplitBackground = 79;

    @AttrRes
    public static final int actionModeStyle = 80;

    @AttrRes
    public static final int actionModeWebSearchDrawable = 81;

    @AttrRes
    public static final int actionOverflowButtonStyle = 82;

    @AttrRes
    public static final int actionOverflowMenuStyle = 83;

    @AttrRes
    public static final int actionProviderClass = 84;

    @AttrRes
    public static final int actionTextColorAlpha = 85;

    @AttrRes
    public static final int actionViewClass = 86;

    @AttrRes
    public static final int activityChooserViewStyle = 87;

    @AttrRes
    public static final int alertDialogButtonGroupStyle = 88;

    @AttrRes
    public static final int alertDialogCenterButtons = 89;

    @AttrRes
    public static final int alertDialogStyle = 90;

    @AttrRes
    public static final int alertDialogTheme = 91;

    @AttrRes
    public static final int allowStacking = 92;

    /**
     * alpha (93) sorts after allowStacking (92), because l sorts before p, and before
     * alphabeticModifiers (94) as the shorter name.
     */
    @AttrRes
    public static final int alpha = 93;

    @AttrRes
    public static final int alphabeticModifiers = 94;

    @AttrRes
    public static final int animAlphaStart = 95;

    @AttrRes
    public static final int animDuration = 96;

    @AttrRes
    public static final int animationMode = 97;

    @AttrRes
    public static final int appBarLayoutStyle = 98;

    @AttrRes
    public static final int arrowHeadLength = 99;

    @AttrRes
    public static final int arrowShaftLength = 100;

    @AttrRes
    public static final int autoCompleteTextViewStyle = 101;

    @AttrRes
    public static final int autoScrollDistanceThreshold = 102;

    @AttrRes
    public static final int autoSizeMaxTextSize = 103;

    @AttrRes
    public static final int autoSizeMinTextSize = 104;

    @AttrRes
    public static final int autoSizePresetSizes = 105;

    @AttrRes
    public static final int autoSizeStepGranularity = 106;

    @AttrRes
    public static final int autoSizeTextType = 107;

    /**
     * background (108) precedes backgroundColor (109) and the insets, overlay, split, stacked and
     * tint entries up to backgroundTintMode at 118.
     */
    @AttrRes
    public static final int background = 108;

    @AttrRes
    public static final int backgroundColor = 109;

    @AttrRes
    public static final int backgroundInsetBottom = 110;

    @AttrRes
    public static final int backgroundInsetEnd = 111;

    @AttrRes
    public static final int backgroundInsetStart = 112;

    @AttrRes
    public static final int backgroundInsetTop = 113;

    @AttrRes
    public static final int backgroundOverlayColorAlpha = 114;

    @AttrRes
    public static final int backgroundSplit = 115;

    @AttrRes
    public static final int backgroundStacked = 116;

    @AttrRes
    public static final int backgroundTint = 117;

    @AttrRes
    public static final int backgroundTintMode = 118;

    @AttrRes
    public static final int badgeGravity = 119;

    @AttrRes
    public static final int badgeStyle = 120;

    @AttrRes
    public static final int badgeTextColor = 121;

    @AttrRes
    public static final int barBackground = 122;

    @AttrRes
    public static final int barLength = 123;

    @AttrRes
    public static final int barPadding = 124;

    @AttrRes
    public static final int barWidth = 125;

    @AttrRes
    public static final int barrierAllowsGoneWidgets = 126;

    @AttrRes
    public static final int barrierDirection = 127;

    /**
     * The behavior_ entries take 128 to 137. behavior_autoHide is shared by name with the two
     * Behavior_Layout styleable entries at 4693 and 4714.
     */
    @AttrRes
    public static final int behavior_autoHide = 128;

    @AttrRes
    public static final int behavior_autoShrink = 129;

    @AttrRes
    public static final int behavior_expandedOffset = 130;

    @AttrRes
    public static final int behavior_fitToContents = 131;

    @AttrRes
    public static final int behavior_halfExpandedRatio = 132;

    @AttrRes
    public static final int behavior_hideable = 133;

    @AttrRes
    public static final int behavior_overlapTop = 134;

    @AttrRes
    public static final int behavior_peekHeight = 135;

    @AttrRes
    public static final int behavior_saveFlags = 136;

    @AttrRes
    public static final int behavior_skipCollapsed = 137;

    @AttrRes
    public static final int borderWidth = 138;

    @AttrRes
    public static final int borderlessButtonStyle = 139;

    @AttrRes
    public static final int bottomAppBarStyle = 140;

    @AttrRes
    public static final int bottomNavigationStyle = 141;

    @AttrRes
    public static final int bottomSheetDialogTheme = 142;

    @AttrRes
    public static final int bottomSheetStyle = 143;

    /**
     * boxBackgroundColor (144) through boxStrokeWidthFocused (153) correspond to TextInputLayout
     * styleable entries at 5070 to 5079.
     */
    @AttrRes
    public static final int boxBackgroundColor = 144;

    @AttrRes
    public static final int boxBackgroundMode = 145;

    @AttrRes
    public static final int boxCollapsedPaddingTop = 146;

    @AttrRes
    public static final int boxCornerRadiusBottomEnd = 147;

    @AttrRes
    public static final int boxCornerRadiusBottomStart = 148;

    @AttrRes
    public static final int boxCornerRadiusTopEnd = 149;

    @AttrRes
    public static final int boxCornerRadiusTopStart = 150;

    @AttrRes
    public static final int boxStrokeColor = 151;

    @AttrRes
    public static final int boxStrokeWidth = 152;

    @AttrRes
    public static final int boxStrokeWidthFocused = 153;

    @AttrRes
    public static final int buttonBarButtonStyle = 154;

    @AttrRes
    public static final int buttonBarNegativeButtonStyle = 155;

    @AttrRes
    public static final int buttonBarNeutralButtonStyle = 156;

    @AttrRes
    public static final int buttonBarPositiveButtonStyle = 157;

    @AttrRes
    public static final int buttonBarStyle = 158;

    @AttrRes
    public static final int buttonCompat = 159;

    @AttrRes
    public static final int buttonGravity = 160;

    @AttrRes
    public static final int buttonIconDimen = 161;

    @AttrRes
    public static final int buttonPanelSideLayout = 162;

    @AttrRes
    public static final int buttonStyle = 163;

    @AttrRes
    public static final int buttonStyleSmall = 164;

    @AttrRes
    public static final int buttonTint = 165;

    @AttrRes
    public static final int buttonTintMode = 166;

    @AttrRes
    public static final int cardBackgroundColor = 167;

    @AttrRes
    public static final int cardCornerRadius = 168;

    @AttrRes
    public static final int cardElevation = 169;

    @AttrRes
    public static final int cardForegroundColor = 170;

    @AttrRes
    public static final int cardMaxElevation = 171;

    @AttrRes
    public static final int cardPreventCornerOverlap = 172;

    @AttrRes
    public static final int cardUseCompatPadding = 173;

    @AttrRes
    public static final int cardViewStyle = 174;

    @AttrRes
    public static final int chainUseRtl = 175;

    @AttrRes
    public static final int checkboxStyle = 176;

    @AttrRes
    public static final int checkedButton = 177;

    @AttrRes
    public static final int checkedChip = 178;

    @AttrRes
    public static final int checkedIcon = 179;

    @AttrRes
    public static final int checkedIconEnabled = 180;

    @AttrRes
    public static final int checkedIconTint = 181;

    @AttrRes
    public static final int checkedIconVisible = 182;

    @AttrRes
    public static final int checkedTextViewStyle = 183;

    @AttrRes
    public static final int chipBackgroundColor = 184;

    @AttrRes
    public static final int chipCornerRadius = 185;

    @AttrRes
    public static final int chipEndPadding = 186;

    @AttrRes
    public static final int chipGroupStyle = 187;

    @AttrRes
    public static final int chipIcon = 188;

    @AttrRes
    public static final int chipIconEnabled = 189;

    @AttrRes
    public static final int chipIconSize = 190;

    @AttrRes
    public static final int chipIconTint = 191;

    @AttrRes
    public static final int chipIconVisible = 192;

    @AttrRes
    public static final int chipMinHeight = 193;

    @AttrRes
    public static final int chipMinTouchTargetSize = 194;

    @AttrRes
    public static final int chipSpacing = 195;

    @AttrRes
    public static final int chipSpacingHorizontal = 196;

    @AttrRes
    public static final int chipSpacingVertical = 197;

    @AttrRes
    public static final int chipStandaloneStyle = 198;

    @AttrRes
    public static final int chipStartPadding = 199;

    @AttrRes
    public static final int chipStrokeColor = 200;

    @AttrRes
    public static final int chipStrokeWidth = 201;

    @AttrRes
    public static final int chipStyle = 202;

    @AttrRes
    public static final int chipSurfaceColor = 203;

    /**
     * The ci_ entries take 204 to 214 and sort before citv_ (215 to 222) because the underscore
     * sorts before t. Each _reverse, _unselected or _selected form follows its base name.
     */
    @AttrRes
    public static final int ci_animator = 204;

    @AttrRes
    public static final int ci_animator_reverse = 205;

    @AttrRes
    public static final int ci_drawable = 206;

    @AttrRes
    public static final int ci_drawable_unselected = 207;

    @AttrRes
    public static final int ci_gravity = 208;

    @AttrRes
    public static final int ci_height = 209;

    @AttrRes
    public static final int ci_height_selected = 210;

    @AttrRes
    public static final int ci_margin = 211;

    @AttrRes
    public static final int ci_orientation = 212;

    @AttrRes
    public static final int ci_width = 213;

    @AttrRes
    public static final int ci_width_selected = 214;

    @AttrRes
    public static final int citv_border_color = 215;

    @AttrRes
    public static final int citv_border_overlay = 216;

    @AttrRes
    public static final int citv_border_width = 217;

    @AttrRes
    public static final int citv_fill_color = 218;

    @AttrRes
    public static final int citv_text_color = 219;

    @AttrRes
    public static final int citv_text_padding = 220;

    @AttrRes
    public static final int citv_text_size = 221;

    @AttrRes
    public static final int citv_text_text = 222;

    @AttrRes
    public static final int closeIcon = 223;

    @AttrRes
    public static final int closeIconEnabled = 224;

    @AttrRes
    public static final int closeIconEndPadding = 225;

    @AttrRes
    public static final int closeIconSize = 226;

    @AttrRes
    public static final int closeIconStartPadding = 227;

    @AttrRes
    public static final int closeIconTint = 228;

    @AttrRes
    public static final int closeIconVisible = 229;

    @AttrRes
    public static final int closeItemLayout = 230;

    @AttrRes
    public static final int collapseContentDescription = 231;

    @AttrRes
    public static final int collapseDrawable = 232;

    @AttrRes
    public static final int collapseIcon = 233;

    @AttrRes
    public static final int collapsedTitleGravity = 234;

    @AttrRes
    public static final int collapsedTitleTextAppearance = 235;

    /**
     * color (236) precedes colorAccent (237) as the shorter name. The color entries run to
     * colorSwitchThumbNormal at 257.
     */
    @AttrRes
    public static final int color = 236;

    @AttrRes
    public static final int colorAccent = 237;

    @AttrRes
    public static final int colorBackgroundFloating = 238;

    @AttrRes
    public static final int colorButtonNormal = 239;

    @AttrRes
    public static final int colorControlActivated = 240;

    @AttrRes
    public static final int colorControlHighlight = 241;

    @AttrRes
    public static final int colorControlNormal = 242;

    @AttrRes
    public static final int colorError = 243;

    @AttrRes
    public static final int colorOnBackground = 244;

    @AttrRes
    public static final int colorOnError = 245;

    @AttrRes
    public static final int colorOnPrimary = 246;

    @AttrRes
    public static final int colorOnPrimarySurface = 247;

    @AttrRes
    public static final int colorOnSecondary = 248;

    @AttrRes
    public static final int colorOnSurface = 249;

    /**
     * colorPrimary (250), colorPrimaryDark (251), colorPrimarySurface (252) and
     * colorPrimaryVariant (253) follow the order D < S < V.
     */
    @AttrRes
    public static final int colorPrimary = 250;

    @AttrRes
    public static final int colorPrimaryDark = 251;

    @AttrRes
    public static final int colorPrimarySurface = 252;

    @AttrRes
    public static final int colorPrimaryVariant = 253;

    @AttrRes
    public static final int colorSecondary = 254;

    @AttrRes
    public static final int colorSecondaryVariant = 255;

    @AttrRes
    public static final int colorSurface = 256;

    @AttrRes
    public static final int colorSwitchThumbNormal = 257;

    @AttrRes
    public static final int commitIcon = 258;

    @AttrRes
    public static final int constraintSet = 259;

    @AttrRes
    public static final int constraint_referenced_ids = 260;

    @AttrRes
    public static final int consumedFraction = 261;

    /**
     * content (262) precedes contentDescription (263) and the contentInset and contentPadding
     * runs. contentPadding (270) comes before its sides, Bottom 271, Left 272, Right 273, Top 274.
     */
    @AttrRes
    public static final int content = 262;

    @AttrRes
    public static final int contentDescription = 263;

    @AttrRes
    public static final int contentInsetEnd = 264;

    @AttrRes
    public static final int contentInsetEndWithActions = 265;

    @AttrRes
    public static final int contentInsetLeft = 266;

    @AttrRes
    public static final int contentInsetRight = 267;

    @AttrRes
    public static final int contentInsetStart = 268;

    @AttrRes
    public static final int contentInsetStartWithNavigation = 269;

    @AttrRes
    public static final int contentPadding = 270;

    @AttrRes
    public static final int contentPaddingBottom = 271;

    @AttrRes
    public static final int contentPaddingLeft = 272;

    @AttrRes
    public static final int contentPaddingRight = 273;

    @AttrRes
    public static final int contentPaddingTop = 274;

    @AttrRes
    public static final int contentScrim = 275;

    @AttrRes
    public static final int controlBackground = 276;

    @AttrRes
    public static final int coordinatorLayoutStyle = 277;

    /**
     * corner (278) precedes cornerFamily (279). cornerRadius (284) sits between the family and
     * size runs, and it has no ShapeAppearance styleable counterpart.
     */
    @AttrRes
    public static final int corner = 278;

    @AttrRes
    public static final int cornerFamily = 279;

    @AttrRes
    public static final int cornerFamilyBottomLeft = 280;

    @AttrRes
    public static final int cornerFamilyBottomRight = 281;

    @AttrRes
    public static final int cornerFamilyTopLeft = 282;

    @AttrRes
    public static final int cornerFamilyTopRight = 283;

    @AttrRes
    public static final int cornerRadius = 284;

    @AttrRes
    public static final int cornerSize = 285;

    @AttrRes
    public static final int cornerSizeBottomLeft = 286;

    @AttrRes
    public static final int cornerSizeBottomRight = 287;

    @AttrRes
    public static final int cornerSizeTopLeft = 288;

    @AttrRes
    public static final int cornerSizeTopRight = 289;

    @AttrRes
    public static final int counterEnabled = 290;

    @AttrRes
    public static final int counterMaxLength = 291;

    @AttrRes
    public static final int counterOverflowTextAppearance = 292;

    @AttrRes
    public static final int counterOverflowTextColor = 293;

    @AttrRes
    public static final int counterTextAppearance = 294;

    @AttrRes
    public static final int counterTextColor = 295;

    /**
     * The crop entries take 296 to 301, and their styleable counterparts are 5172 to 5177.
     */
    @AttrRes
    public static final int cropBorderColor = 296;

    @AttrRes
    public static final int cropBorderWidth = 297;

    @AttrRes
    public static final int cropFocusHeight = 298;

    @AttrRes
    public static final int cropFocusWidth = 299;

    @AttrRes
    public static final int cropMaskColor = 300;

    @AttrRes
    public static final int cropStyle = 301;

    /**
     * The cus_ entries take 302 to 310 in the same order as CusRoundButton's at 4654 to 4662.
     * cus_backgroundColor is 302 against 4654.
     */
    @AttrRes
    public static final int cus_backgroundColor = 302;

    @AttrRes
    public static final int cus_borderColor = 303;

    @AttrRes
    public static final int cus_borderWidth = 304;

    @AttrRes
    public static final int cus_isRadiusAdjustBounds = 305;

    @AttrRes
    public static final int cus_radius = 306;

    @AttrRes
    public static final int cus_radiusBottomLeft = 307;

    @AttrRes
    public static final int cus_radiusBottomRight = 308;

    @AttrRes
    public static final int cus_radiusTopLeft = 309;

    @AttrRes
    public static final int cus_radiusTopRight = 310;

    @AttrRes
    public static final int customNavigationLayout = 311;

    @AttrRes
    public static final int dayInvalidStyle = 312;

    @AttrRes
    public static final int daySelectedStyle = 313;

    @AttrRes
    public static final int dayStyle = 314;

    @AttrRes
    public static final int dayTodayStyle = 315;

    @AttrRes
    public static final int defaultQueryHint = 316;

    @AttrRes
    public static final int dialogCornerRadius = 317;

    @AttrRes
    public static final int dialogPreferredPadding = 318;

    @AttrRes
    public static final int dialogTheme = 319;

    @AttrRes
    public static final int displayOptions = 320;

    @AttrRes
    public static final int divider = 321;

    @AttrRes
    public static final int dividerHorizontal = 322;

    @AttrRes
    public static final int dividerPadding = 323;

    @AttrRes
    public static final int dividerVertical = 324;

    @AttrRes
    public static final int drawableBottomCompat = 325;

    @AttrRes
    public static final int drawableEndCompat = 326;

    @AttrRes
    public static final int drawableLeftCompat = 327;

    @AttrRes
    public static final int drawableRightCompat = 328;

    @AttrRes
    public static final int drawableSize = 329;

    @AttrRes
    public static final int drawableStartCompat = 330;

    @AttrRes
    public static final int drawableTint = 331;

    @AttrRes
    public static final int drawableTintMode = 332;

    @AttrRes
    public static final int drawableTopCompat = 333;

    @AttrRes
    public static final int drawerArrowStyle = 334;

    @AttrRes
    public static final int dropDownListViewStyle = 335;

    @AttrRes
    public static final int dropdownListPreferredItemHeight = 336;

    /**
     * edge_flag (337) and edge_size (338) match SwipeBackLayout_edge_flag and _edge_size at 5004
     * and 5005, a gap of 4667.
     */
    @AttrRes
    public static final int edge_flag = 337;

    @AttrRes
    public static final int edge_size = 338;

    @AttrRes
    public static final int editTextBackground = 339;

    @AttrRes
    public static final int editTextColor = 340;

    @AttrRes
    public static final int editTextStyle = 341;

    /**
     * elevation is 342 here. The styleable classes hold several elevation entries, and none of
     * them shares this value.
     */
    @AttrRes
    public static final int elevation = 342;

    @AttrRes
    public static final int elevationOverlayColor = 343;

    @AttrRes
    public static final int elevationOverlayEnabled = 344;

    @AttrRes
    public static final int emptyVisibility = 345;

    @AttrRes
    public static final int endIconCheckable = 346;

    @AttrRes
    public static final int endIconContentDescription = 347;

    @AttrRes
    public static final int endIconDrawable = 348;

    @AttrRes
    public static final int endIconMode = 349;

    @AttrRes
    public static final int endIconTint = 350;

    @AttrRes
    public static final int endIconTintMode = 351;

    @AttrRes
    public static final int enforceMaterialTheme = 352;

    @AttrRes
    public static final int enforceTextAppearance = 353;

    @AttrRes
    public static final int ensureMinTouchTargetSize = 354;

    @AttrRes
    public static final int errorEnabled = 355;

    @AttrRes
    public static final int errorIconDrawable = 356;

    @AttrRes
    public static final int errorIconTint = 357;

    @AttrRes
    public static final int errorIconTintMode = 358;

    @AttrRes
    public static final int errorTextAppearance = 359;

    @AttrRes
    public static final int errorTextColor = 360;

    @AttrRes
    public static final int expandActivityOverflowButtonDrawable = 361;

    @AttrRes
    public static final int expandDrawable = 362;

    /**
     * expanded (363) precedes the expandedTitle entries at 364 to 370. expandedTitleMargin (365)
     * comes before its four sides.
     */
    @AttrRes
    public static final int expanded = 363;

    @AttrRes
    public static final int expandedTitleGravity = 364;

    @AttrRes
    public static final int expandedTitleMargin = 365;

    @AttrRes
    public static final int expandedTitleMarginBottom = 366;

    @AttrRes
    public static final int expandedTitleMarginEnd = 367;

    @AttrRes
    public static final int expandedTitleMarginStart = 368;

    @AttrRes
    public static final int expandedTitleMarginTop = 369;

    @AttrRes
    public static final int expandedTitleTextAppearance = 370;

    @AttrRes
    public static final int extendMotionSpec = 371;

    @AttrRes
    public static final int extendedFloatingActionButtonStyle = 372;

    /**
     * fabAlignmentMode, 373, is the highest attr value shown.
     */
    @AttrRes
    public static final int fabAlignmentMode = 373;
    }
  /**
   * Six bool values, 866 to 871, indented like attr but still a member of R2.
   */
  public static final class bool {
    @BoolRes
    public static final int abc_action_bar_embed_tabs = 866;

    @BoolRes
    public static final int abc_allow_stacked_button_bar = 867;

    @BoolRes
    public static final int abc_config_actionMenuItemAllCaps = 868;

    @BoolRes
    public static final int abc_config_closeDialogWhenTouchOutside = 869;

    @BoolRes
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 870;

    /**
     * mtrl_btn_textappearance_all_caps (871) sorts after every abc_ entry because m follows a.
     */
    @BoolRes
    public static final int mtrl_btn_textappearance_all_caps = 871;
    }
}
