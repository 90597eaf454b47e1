package com.caldanor.playwork.webex;
import androidx.annotation.StyleRes;

/**
 * Every field in this class is a static final int with a constant initializer, so it is a
 * compile-time constant. Java inlines such a value into each class that reads it. If a number here
 * changes, every class that uses it must be recompiled, or it keeps the old number.
 */
public final class R2 {

  /**
   * The lowercase nested class name lets callers write R2.style.Name, in the same shape as the
   * Android R class. Only style ids live here.
   */
  public final static class style {
    @StyleRes
    public static final int Theme_MaterialComponents_Dialog_FixedSize = 3865;

    @StyleRes
    public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge = 3866;

    @StyleRes
    public static final int Theme_MaterialComponents_Dialog_MinWidth = 3867;

    @StyleRes
    public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge = 3868;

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

    @StyleRes
    public static final int Theme_MaterialComponents_Light_LargeTouch = 3884;

    @StyleRes
    public static final int Theme_MaterialComponents_Light_NoActionBar = 3885;

    @StyleRes
    public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 3886;

    @StyleRes
    public static final int Theme_MaterialComponents_NoActionBar = 3887;

    @StyleRes
    public static final int Theme_MaterialComponents_NoActionBar_Bridge = 3888;

    /**
     * This is where the Theme_MaterialComponents run ends and other Theme and Translucent names
     * begin. The break comes purely from sorting. The numbers continue in sequence with no
     * reserved range between groups.
     */
    @StyleRes
    public static final int Theme_Transparent_Permission = 3889;

    @StyleRes
    public static final int TranslucentTheme = 3890;

    @StyleRes
    public static final int TransparentStyle = 3891;

    /**
     * Widget_AppCompat names start at 3892 and run to 3964. Within them, the Light variants sit
     * together only because "Light" sorts after the names before it, not because of any grouping
     * rule.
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
     * Entries follow plain character-code order of the names, not word order. Here "ButtonBar"
     * (3904) comes before "Button_Borderless" (3906) because 'B' sorts before '_'. The order and
     * the numbering stay in step. A name inserted at its sorted place would shift every later
     * value by one, and any class holding an inlined old value would then point at a different
     * style.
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
     * Widget_Compat, Widget_Design and Widget_MaterialComponents follow Widget_AppCompat in sorted
     * order: "AppCompat" < "Compat" < "Design" < "MaterialComponents".
     */
    @StyleRes
    public static final int Widget_Compat_NotificationActionContainer = 3965;

    @StyleRes
    public static final int Widget_Compat_NotificationActionText = 3966;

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
     * Widget_MaterialComponents_Light_ActionBar_Solid sits among the MaterialComponents widgets
     * rather than with the Light themes. That is because the sort is over the whole name, and
     * "Widget_" decides the position first.
     */
    @StyleRes
    public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 4022;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 4023;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar = 4024;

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
     * The ExposedDropdownMenu variants sort after their base box name. The Dense form,
     * "FilledBox_Dense_ExposedDropdownMenu" (4058), sorts before "FilledBox_ExposedDropdownMenu"
     * (4059), because "Dense" sorts before "ExposedDropdownMenu".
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
     * This is the last name starting with an uppercase letter. All later names start lowercase and
     * sort after every uppercase one under character-code order.
     */
    @StyleRes
    public static final int Widget_Support_CoordinatorLayout = 4069;

    /**
     * From here on, names are all lowercase with underscores. They still follow the same ordering
     * and the same run of numbers, starting at 4070, so they are not a separate block with their
     * own base.
     */
    @StyleRes
    public static final int activity_fade_in_out = 4070;

    @StyleRes
    public static final int bicity_normal_dialog = 4071;

    @StyleRes
    public static final int common_dialog = 4072;

    @StyleRes
    public static final int common_line = 4073;

    /**
     * The suffixes E7 and F7 are kept exactly as written in the field names. Uppercase letters
     * after "common_line_" sort these two after common_line (4073), so they take 4074 and 4075.
     */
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
     * This is the last and highest value, 4083. A field added after it in sorted order would take
     * 4084. A field whose name sorts anywhere earlier would push this one and all fields between
     * them up by one.
     */
    @StyleRes
    public static final int picker_view_scale_anim = 4083;
  }
}
