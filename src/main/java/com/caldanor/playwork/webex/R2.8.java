package com.caldanor.playwork.webex;

import androidx.annotation.AttrRes;
import androidx.annotation.BoolRes;

/**
 * Every member is a static final int set from a literal, so it is a compile-time constant that
 * javac copies into each class that reads it. A changed value reaches other code only after that
 * code is recompiled. Because they are constants, these fields can be used as switch case labels
 * and annotation arguments, which plain static fields cannot.
 */
public final class R2 {

  /**
   * The values rise by exactly one from 51 to 373, following the order of the names by character
   * code. That is why CustomButtonStyle and SwipeBackLayoutStyle, which start with capitals, come
   * before every lowercase name. No two fields in this class share a value. Keep it that way: two
   * equal values used as case labels in one switch will not compile, and anywhere else the two
   * names could no longer be told apart.
   */
  public static final class attr {
    @AttrRes
    public static final int CustomButtonStyle = 51;

    @AttrRes
    public static final int SwipeBackLayoutStyle = 52;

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
     * Short names like alpha, color, content and background are safe here because each one is
     * scoped by its nested class. R2.attr.color cannot collide with a field of the same name in
     * R2.bool or any other nested class.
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
     * The ci_ entries, 204 to 214, and the citv_ entries, 215 to 222, each form an unbroken block.
     * This follows from the sort by name, not from any grouping in the code. A new name that sorts
     * between two of them would take a value inside the block.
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
     * The cus_ names sort after cropStyle and before customNavigationLayout because the
     * underscore's character code is lower than the letter t. That places them at 302 to 310.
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
     * fabAlignmentMode, at 373, is the highest value in attr. Any attribute added after it in name
     * order continues from 374.
     */
    @AttrRes
    public static final int fabAlignmentMode = 373;
  }

  /**
   * The bool values run from 866 to 871, well above the attr range that ends at 373. No value here
   * is shared with any field in attr. Code that stores a mix of both kinds in one collection or
   * switch can rely on that, as long as new values stay outside the other class's range.
   */
  public static final class bool {
    /**
     * The BoolRes annotation does for these fields what AttrRes does in attr: it only feeds lint
     * and has no effect on the running app.
     */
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
     * This entry sorts after the five abc_ names because m follows a, which is why it takes the
     * last value, 871.
     */
    @BoolRes
    public static final int mtrl_btn_textappearance_all_caps = 871;
  }
}
