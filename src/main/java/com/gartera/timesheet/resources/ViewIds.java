/*
 * Assigns a fixed int to each named view entry as compile-time constants. The names are listed
 * with the abs__ group first and the rest by name, not by value. All 93 values are distinct and
 * lie between 2131099648 and 2131099745.
 */
package com.gartera.timesheet.resources;

public final class ViewIds
{
    /**
     * Declared before abs__action_bar_container yet one higher (2131099701 against 2131099700), an
     * early sign that position in this class says nothing about size.
     */
    public static final int abs__action_bar = 2131099701;
    public static final int abs__action_bar_container = 2131099700;
    public static final int abs__action_bar_subtitle = 2131099686;
    public static final int abs__action_bar_title = 2131099685;
    public static final int abs__action_context_bar = 2131099702;
    public static final int abs__action_menu_divider = 2131099677;
    public static final int abs__action_menu_presenter = 2131099678;
    public static final int abs__action_mode_bar = 2131099706;
    public static final int abs__action_mode_bar_stub = 2131099705;
    public static final int abs__action_mode_close_button = 2131099689;
    public static final int abs__activity_chooser_view_content = 2131099690;
    public static final int abs__checkbox = 2131099697;
    public static final int abs__content = 2131099703;
    public static final int abs__default_activity_button = 2131099693;
    public static final int abs__expand_activities_button = 2131099691;
    public static final int abs__home = 2131099675;
    public static final int abs__icon = 2131099695;
    public static final int abs__image = 2131099692;
    public static final int abs__imageButton = 2131099687;
    public static final int abs__list_item = 2131099694;
    public static final int abs__progress_circular = 2131099679;
    public static final int abs__progress_horizontal = 2131099680;
    public static final int abs__radio = 2131099698;
    /**
     * The abs__search_ names, together with abs__submit_area, fill 2131099708 through 2131099718
     * with no gaps; edit_query sits just below them at 2131099707.
     */
    public static final int abs__search_badge = 2131099709;
    public static final int abs__search_bar = 2131099708;
    public static final int abs__search_button = 2131099710;
    public static final int abs__search_close_btn = 2131099715;
    public static final int abs__search_edit_frame = 2131099711;
    public static final int abs__search_go_btn = 2131099717;
    public static final int abs__search_mag_icon = 2131099712;
    public static final int abs__search_plate = 2131099713;
    public static final int abs__search_src_text = 2131099714;
    /**
     * Top of the lower run: no constant here takes 2131099719 through 2131099723, and the next
     * value used is day_pattern at 2131099724.
     */
    public static final int abs__search_voice_btn = 2131099718;
    public static final int abs__shortcut = 2131099699;
    public static final int abs__split_action_bar = 2131099704;
    public static final int abs__submit_area = 2131099716;
    public static final int abs__textButton = 2131099688;
    public static final int abs__title = 2131099696;
    public static final int abs__up = 2131099676;
    public static final int am = 2131099661;
    /**
     * Smallest value. By value, ascent, baseline, descent, visual_top, visual_bottom and
     * visual_width hold 2131099648 to 2131099653, in that order.
     */
    public static final int ascent = 2131099648;
    public static final int backspace = 2131099729;
    public static final int baseline = 2131099649;
    public static final int contextButton = 2131099684;
    /**
     * In value order, year, year_full, month, day, day_accept, minutes_full and time hold
     * 2131099654 through 2131099660.
     */
    public static final int day = 2131099657;
    public static final int day_accept = 2131099658;
    /**
     * From day_pattern at 2131099724, the values run unbroken to discard at 2131099745. They are
     * shared among the pattern, value and label names and keypad, display, backspace, divider,
     * save and discard.
     */
    public static final int day_pattern = 2131099724;
    public static final int day_value = 2131099725;
    public static final int descent = 2131099650;
    public static final int disableHome = 2131099674;
    /**
     * Largest value in the class, 2131099745, still below the smallest StringIds value,
     * 2131361792, so view and string values never coincide.
     */
    public static final int discard = 2131099745;
    public static final int display = 2131099728;
    public static final int divider = 2131099743;
    public static final int double_zero = 2131099663;
    public static final int edit_query = 2131099707;
    /**
     * normal, listMode, tabMode, useLogo, showHome, homeAsUp, showTitle, showCustom and
     * disableHome take the consecutive values 2131099666 to 2131099674.
     */
    public static final int homeAsUp = 2131099671;
    public static final int hour_label = 2131099733;
    public static final int hour_pattern = 2131099739;
    public static final int hour_value = 2131099732;
    public static final int indicator = 2131099682;
    public static final int keypad = 2131099738;
    public static final int label_pattern = 2131099741;
    public static final int label_value = 2131099742;
    public static final int listMode = 2131099667;
    public static final int minute_label = 2131099735;
    public static final int minute_pattern = 2131099740;
    public static final int minute_value = 2131099734;
    public static final int minutes_full = 2131099659;
    public static final int month = 2131099656;
    public static final int month_pattern = 2131099726;
    public static final int month_value = 2131099727;
    public static final int normal = 2131099666;
    public static final int pager = 2131099681;
    public static final int picker = 2131099664;
    public static final int pm = 2131099662;
    public static final int save = 2131099744;
    public static final int second_label = 2131099737;
    public static final int second_value = 2131099736;
    public static final int showCustom = 2131099673;
    public static final int showHome = 2131099670;
    public static final int showTitle = 2131099672;
    public static final int tabMode = 2131099668;
    public static final int time = 2131099660;
    public static final int useLogo = 2131099669;
    public static final int visual_bottom = 2131099652;
    public static final int visual_top = 2131099651;
    public static final int visual_width = 2131099653;
    public static final int web = 2131099683;
    public static final int wrap_content = 2131099665;
    public static final int year = 2131099654;
    public static final int year_full = 2131099655;
    public static final int year_pattern = 2131099730;
    public static final int year_value = 2131099731;
}
