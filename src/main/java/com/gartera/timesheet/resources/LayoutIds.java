/*
 * Assigns a fixed int to each named layout entry as compile-time constants that readers copy in
 * when they are compiled; there are no methods or state. Values run from 2130903040 to 2130903078
 * and rise in declaration order, so every name has its own value.
 */
package com.gartera.timesheet.resources;

public final class LayoutIds
{
	/**
	 * Start of the abs__ run, which climbs by one to 2130903060 at abs__simple_dropdown_hint: 21
	 * values for 21 names.
	 */
	public static final int abs__action_bar_home = 2130903040;
    public static final int abs__action_bar_tab = 2130903041;
    public static final int abs__action_bar_tab_bar_view = 2130903042;
    public static final int abs__action_bar_title_item = 2130903043;
    public static final int abs__action_menu_item_layout = 2130903044;
    public static final int abs__action_menu_layout = 2130903045;
    public static final int abs__action_mode_bar = 2130903046;
    public static final int abs__action_mode_close_item = 2130903047;
    public static final int abs__activity_chooser_view = 2130903048;
    public static final int abs__activity_chooser_view_list_item = 2130903049;
    public static final int abs__list_menu_item_checkbox = 2130903050;
    public static final int abs__list_menu_item_icon = 2130903051;
    public static final int abs__list_menu_item_radio = 2130903052;
    public static final int abs__popup_menu_item_layout = 2130903053;
    public static final int abs__screen_action_bar = 2130903054;
    public static final int abs__screen_action_bar_overlay = 2130903055;
    public static final int abs__screen_simple = 2130903056;
    public static final int abs__screen_simple_overlay_action_mode = 2130903057;
    public static final int abs__search_dropdown_item_icons_2line = 2130903058;
    public static final int abs__search_view = 2130903059;
    public static final int abs__simple_dropdown_hint = 2130903060;
    /**
     * Numbering jumps from 2130903060 to 2130903063 here. No name in this class holds 2130903061
     * or 2130903062, so a value cannot be worked out by counting entries from the first.
     */
    public static final int intent_chooser_activity = 2130903063;
    public static final int kpp_date_day = 2130903064;
    public static final int kpp_date_month = 2130903065;
    public static final int kpp_date_picker = 2130903066;
    public static final int kpp_date_year = 2130903067;
    public static final int kpp_duration_picker = 2130903068;
    public static final int kpp_keypad = 2130903069;
    public static final int kpp_keypad_row = 2130903070;
    public static final int kpp_time_picker = 2130903071;
    public static final int refresh_action = 2130903072;
    public static final int resolve_list_item = 2130903073;
    public static final int save_as_dialog = 2130903074;
    public static final int sherlock_spinner_dropdown_item = 2130903075;
    public static final int sherlock_spinner_item = 2130903076;
    public static final int standard_list_item = 2130903077;
    /**
     * Largest value, 2130903078. It sits below the smallest ViewIds value, 2131099648, and above
     * the largest DrawableIds value, 2130837659, so layout values overlap neither.
     */
    public static final int subtitle_spinner_item = 2130903078;
}
