package com.caldanor.playwork.webex;
import androidx.annotation.StyleableRes;

/**
 * Holds int constants grouped by nested class, referenced as R2.styleable.Name. Each field is
 * public static final with a literal initializer, so it is a compile-time constant. Java allows
 * such constants in annotation arguments and switch case labels, where a non-constant field would
 * not compile. They are also inlined into every class that reads them. After changing a value,
 * every dependent class must be recompiled, or it keeps the old number.
 */
public final class R2 {

    /**
     * Every value in this nested class is distinct, and the shown values run from 4552 to 4801.
     * Two names sharing one value would make them indistinguishable in a switch; Java rejects
     * duplicate case labels at compile time. Names follow the pattern Group_attribute, and a name
     * with android_ after the group is a different constant from the same attribute without it.
     */
    public static final class styleable {

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintWidth_min = 4552;

        /**
         * From here to ConstraintSet_layout_goneMarginTop, the values rise by exactly one per
         * field in declaration order (4553, 4554, and so on up to 4644).
         */
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintWidth_percent = 4553;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_editor_absoluteX = 4554;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_editor_absoluteY = 4555;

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

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_optimizationLevel = 4562;

        @StyleableRes
        public static final int ConstraintLayout_placeholder_content = 4563;

        @StyleableRes
        public static final int ConstraintLayout_placeholder_emptyVisibility = 4564;

        /**
         * ConstraintSet starts at 4565, directly after
         * ConstraintLayout_placeholder_emptyVisibility (4564). Its android_ entries come first and
         * run up to 4591, followed by the remaining ConstraintSet entries from 4592 to 4644.
         */
        @StyleableRes
        public static final int ConstraintSet_android_alpha = 4565;

        @StyleableRes
        public static final int ConstraintSet_android_elevation = 4566;

        @StyleableRes
        public static final int ConstraintSet_android_id = 4567;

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

        @StyleableRes
        public static final int ConstraintSet_android_minHeight = 4578;

        @StyleableRes
        public static final int ConstraintSet_android_minWidth = 4579;

        @StyleableRes
        public static final int ConstraintSet_android_orientation = 4580;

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

        @StyleableRes
        public static final int ConstraintSet_barrierAllowsGoneWidgets = 4592;

        @StyleableRes
        public static final int ConstraintSet_barrierDirection = 4593;

        @StyleableRes
        public static final int ConstraintSet_chainUseRtl = 4594;

        @StyleableRes
        public static final int ConstraintSet_constraint_referenced_ids = 4595;

        @StyleableRes
        public static final int ConstraintSet_layout_constrainedHeight = 4596;

        @StyleableRes
        public static final int ConstraintSet_layout_constrainedWidth = 4597;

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

        @StyleableRes
        public static final int ConstraintSet_layout_goneMarginTop = 4644;

        /**
         * These seven CoordinatorLayout_Layout values (4647 to 4653) are declared before
         * CoordinatorLayout_keylines and CoordinatorLayout_statusBarBackground, which hold the
         * lower values 4645 and 4646. Declaration order here follows the names, not the numbers.
         * Code that walks these fields in source order must not assume the values ascend.
         */
        @StyleableRes
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 4647;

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
         * The value 4645 fills the gap left after ConstraintSet_layout_goneMarginTop (4644). With
         * CoordinatorLayout_statusBarBackground (4646), it makes the shown run from 4552 to 4653
         * contiguous with no repeats.
         */
        @StyleableRes
        public static final int CoordinatorLayout_keylines = 4645;

        @StyleableRes
        public static final int CoordinatorLayout_statusBarBackground = 4646;

        /**
         * From CusRoundButton (4654) through ExpandableTextView (4687), values again rise by one
         * per field in declaration order. Reordering declarations would not change any value,
         * since each is fixed by its literal.
         */
        @StyleableRes
        public static final int CusRoundButton_cus_backgroundColor = 4654;

        @StyleableRes
        public static final int CusRoundButton_cus_borderColor = 4655;

        @StyleableRes
        public static final int CusRoundButton_cus_borderWidth = 4656;

        @StyleableRes
        public static final int CusRoundButton_cus_isRadiusAdjustBounds = 4657;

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
         * The two ExtendedFloatingActionButton_Behavior_Layout values (4693, 4694) come before
         * ExtendedFloatingActionButton_elevation (4688) in the file but sit after shrinkMotionSpec
         * (4692) numerically. The seven ExtendedFloatingActionButton constants together cover 4688
         * to 4694.
         */
        @StyleableRes
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide = 4693;

        @StyleableRes
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink = 4694;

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

        @StyleableRes
        public static final int FlipLayout_flipTextBackground = 4695;

        @StyleableRes
        public static final int FlipLayout_flipTextColor = 4696;

        @StyleableRes
        public static final int FlipLayout_flipTextSize = 4697;

        /**
         * FloatingActionButton_Behavior_Layout_behavior_autoHide is 4714, one past
         * useCompatPadding (4713), although it is declared first in its group. The
         * FloatingActionButton constants cover 4698 to 4714 without gaps.
         */
        @StyleableRes
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 4714;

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

        @StyleableRes
        public static final int FloatingActionButton_shapeAppearance = 4710;

        @StyleableRes
        public static final int FloatingActionButton_shapeAppearanceOverlay = 4711;

        @StyleableRes
        public static final int FloatingActionButton_showMotionSpec = 4712;

        @StyleableRes
        public static final int FloatingActionButton_useCompatPadding = 4713;

        /**
         * FlowLayout takes 4715 and 4716, directly after the last FloatingActionButton value
         * (4714).
         */
        @StyleableRes
        public static final int FlowLayout_itemSpacing = 4715;

        @StyleableRes
        public static final int FlowLayout_lineSpacing = 4716;

        /**
         * The FontFamilyFont values (4723 to 4732) are declared before the FontFamily values (4717
         * to 4722), so the lower numbers come later in the file. FontFamilyFont_android_font and
         * FontFamilyFont_font are separate constants with separate values (4723 and 4728). The
         * same split applies to fontStyle, fontVariationSettings, fontWeight and ttcIndex. A
         * lookup must use the constant whose name matches the attribute being read.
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
         * FontFamily occupies 4717 to 4722. Together with FontFamilyFont, the two groups fill 4717
         * to 4732 exactly once each.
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
         * From ForegroundLinearLayout (4733) through MaterialButton_android_checkable (4780),
         * values rise by one per field in declaration order. GradientColor covers 4736 to 4747,
         * and GradientColorItem continues at 4748.
         */
        @StyleableRes
        public static final int ForegroundLinearLayout_android_foreground = 4733;

        @StyleableRes
        public static final int ForegroundLinearLayout_android_foregroundGravity = 4734;

        @StyleableRes
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 4735;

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

        @StyleableRes
        public static final int GradientColorItem_android_color = 4748;

        @StyleableRes
        public static final int GradientColorItem_android_offset = 4749;

        @StyleableRes
        public static final int HomeTitleLinearLayout_title_name = 4750;

        @StyleableRes
        public static final int IMGColorRadio_image_color = 4751;

        @StyleableRes
        public static final int IMGColorRadio_image_stroke_color = 4752;

        @StyleableRes
        public static final int IndexBar_indexBarPressBackground = 4753;

        @StyleableRes
        public static final int IndexBar_indexBarTextSize = 4754;

        @StyleableRes
        public static final int LinearConstraintLayout_android_orientation = 4755;

        @StyleableRes
        public static final int LinearLayoutCompat_android_baselineAligned = 4756;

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

        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 4765;

        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_height = 4766;

        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 4767;

        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_width = 4768;

        @StyleableRes
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 4769;

        @StyleableRes
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 4770;

        @StyleableRes
        public static final int MaterialAlertDialog_backgroundInsetBottom = 4771;

        @StyleableRes
        public static final int MaterialAlertDialog_backgroundInsetEnd = 4772;

        @StyleableRes
        public static final int MaterialAlertDialog_backgroundInsetStart = 4773;

        @StyleableRes
        public static final int MaterialAlertDialog_backgroundInsetTop = 4774;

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
         * MaterialButton_android_checkable is 4780, and the next constant in this class is 4800.
         * No field here takes a value from 4781 to 4799. A new constant placed in that range must
         * not repeat a value already assigned elsewhere under the same names.
         */
        @StyleableRes
        public static final int MaterialButton_android_checkable = 4780;

        /**
         * The MaterialButtonToggleGroup values continue at 4800 and 4801 after the gap that
         * follows 4780.
         */
        @StyleableRes
        public static final int MaterialButtonToggleGroup_checkedButton = 4800;

        @StyleableRes
        public static final int MaterialButtonToggleGroup_singleSelection = 4801;
    }
}
