/*
 * Assigns a fixed int to each named drawable entry, so other code can refer to an entry by name
 * rather than by a bare number. The class has no methods, no mutable state and no required call
 * order. Every member is a static final int set from a literal, so Java treats it as a
 * compile-time constant and copies the number into each class that reads it. A changed value
 * therefore reaches a reader only after that reader is recompiled as well. Values rise strictly in
 * declaration order, from 2130837504 to 2130837659, so no two names here share a value.
 */
package com.gartera.timesheet.resources;

/**
 * Final and static-only, so entries are read through the class name; for example,
 * DrawableIds.ic_launcher gives 2130837640, and no subclass can add or hide a name. Because the
 * values are distinct compile-time constants, any of them can appear together as case labels in
 * one switch without a duplicate-label error.
 */
public final class DrawableIds
{
	/**
	 * Lowest value in the class. Each abs__ entry below is exactly one more than the entry above
	 * it, so abs__ab_bottom_solid_light_holo, two places down, is 2130837506.
	 */
	public static final int abs__ab_bottom_solid_dark_holo = 2130837504;
	public static final int abs__ab_bottom_solid_inverse_holo = 2130837505;
	public static final int abs__ab_bottom_solid_light_holo = 2130837506;
	public static final int abs__ab_bottom_transparent_dark_holo = 2130837507;
	public static final int abs__ab_bottom_transparent_light_holo = 2130837508;
	public static final int abs__ab_share_pack_holo_dark = 2130837509;
	public static final int abs__ab_share_pack_holo_light = 2130837510;
	public static final int abs__ab_solid_dark_holo = 2130837511;
	public static final int abs__ab_solid_light_holo = 2130837512;
	public static final int abs__ab_solid_shadow_holo = 2130837513;
	public static final int abs__ab_stacked_solid_dark_holo = 2130837514;
	public static final int abs__ab_stacked_solid_light_holo = 2130837515;
	public static final int abs__ab_stacked_transparent_dark_holo = 2130837516;
	public static final int abs__ab_stacked_transparent_light_holo = 2130837517;
	public static final int abs__ab_transparent_dark_holo = 2130837518;
	public static final int abs__ab_transparent_light_holo = 2130837519;
	public static final int abs__activated_background_holo_dark = 2130837520;
	public static final int abs__activated_background_holo_light = 2130837521;
	public static final int abs__btn_cab_done_default_holo_dark = 2130837522;
	public static final int abs__btn_cab_done_default_holo_light = 2130837523;
	public static final int abs__btn_cab_done_focused_holo_dark = 2130837524;
	public static final int abs__btn_cab_done_focused_holo_light = 2130837525;
	public static final int abs__btn_cab_done_holo_dark = 2130837526;
	public static final int abs__btn_cab_done_holo_light = 2130837527;
	public static final int abs__btn_cab_done_pressed_holo_dark = 2130837528;
	public static final int abs__btn_cab_done_pressed_holo_light = 2130837529;
	public static final int abs__cab_background_bottom_holo_dark = 2130837530;
	public static final int abs__cab_background_bottom_holo_light = 2130837531;
	public static final int abs__cab_background_top_holo_dark = 2130837532;
	public static final int abs__cab_background_top_holo_light = 2130837533;
	public static final int abs__ic_ab_back_holo_dark = 2130837534;
	public static final int abs__ic_ab_back_holo_light = 2130837535;
	public static final int abs__ic_cab_done_holo_dark = 2130837536;
	public static final int abs__ic_cab_done_holo_light = 2130837537;
	public static final int abs__ic_clear = 2130837538;
	public static final int abs__ic_clear_disabled = 2130837539;
	public static final int abs__ic_clear_holo_light = 2130837540;
	public static final int abs__ic_clear_normal = 2130837541;
	public static final int abs__ic_clear_search_api_disabled_holo_light = 2130837542;
	public static final int abs__ic_clear_search_api_holo_light = 2130837543;
	public static final int abs__ic_commit_search_api_holo_dark = 2130837544;
	public static final int abs__ic_commit_search_api_holo_light = 2130837545;
	public static final int abs__ic_go = 2130837546;
	public static final int abs__ic_go_search_api_holo_light = 2130837547;
	public static final int abs__ic_menu_moreoverflow_holo_dark = 2130837548;
	public static final int abs__ic_menu_moreoverflow_holo_light = 2130837549;
	public static final int abs__ic_menu_moreoverflow_normal_holo_dark = 2130837550;
	public static final int abs__ic_menu_moreoverflow_normal_holo_light = 2130837551;
	public static final int abs__ic_menu_share_holo_dark = 2130837552;
	public static final int abs__ic_menu_share_holo_light = 2130837553;
	public static final int abs__ic_search = 2130837554;
	public static final int abs__ic_search_api_holo_light = 2130837555;
	public static final int abs__ic_voice_search = 2130837556;
	public static final int abs__ic_voice_search_api_holo_light = 2130837557;
	public static final int abs__item_background_holo_dark = 2130837558;
	public static final int abs__item_background_holo_light = 2130837559;
	public static final int abs__list_activated_holo = 2130837560;
	public static final int abs__list_divider_holo_dark = 2130837561;
	public static final int abs__list_divider_holo_light = 2130837562;
	public static final int abs__list_focused_holo = 2130837563;
	public static final int abs__list_longpressed_holo = 2130837564;
	public static final int abs__list_pressed_holo_dark = 2130837565;
	public static final int abs__list_pressed_holo_light = 2130837566;
	public static final int abs__list_selector_background_transition_holo_dark = 2130837567;
	public static final int abs__list_selector_background_transition_holo_light = 2130837568;
	public static final int abs__list_selector_disabled_holo_dark = 2130837569;
	public static final int abs__list_selector_disabled_holo_light = 2130837570;
	public static final int abs__list_selector_holo_dark = 2130837571;
	public static final int abs__list_selector_holo_light = 2130837572;
	public static final int abs__menu_dropdown_panel_holo_dark = 2130837573;
	public static final int abs__menu_dropdown_panel_holo_light = 2130837574;
	public static final int abs__progress_bg_holo_dark = 2130837575;
	public static final int abs__progress_bg_holo_light = 2130837576;
	public static final int abs__progress_horizontal_holo_dark = 2130837577;
	public static final int abs__progress_horizontal_holo_light = 2130837578;
	public static final int abs__progress_medium_holo = 2130837579;
	public static final int abs__progress_primary_holo_dark = 2130837580;
	public static final int abs__progress_primary_holo_light = 2130837581;
	public static final int abs__progress_secondary_holo_dark = 2130837582;
	public static final int abs__progress_secondary_holo_light = 2130837583;
	public static final int abs__search_dropdown_dark = 2130837584;
	public static final int abs__search_dropdown_light = 2130837585;
	public static final int abs__spinner_48_inner_holo = 2130837586;
	public static final int abs__spinner_48_outer_holo = 2130837587;
	public static final int abs__spinner_ab_default_holo_dark = 2130837588;
	public static final int abs__spinner_ab_default_holo_light = 2130837589;
	public static final int abs__spinner_ab_disabled_holo_dark = 2130837590;
	public static final int abs__spinner_ab_disabled_holo_light = 2130837591;
	public static final int abs__spinner_ab_focused_holo_dark = 2130837592;
	public static final int abs__spinner_ab_focused_holo_light = 2130837593;
	public static final int abs__spinner_ab_holo_dark = 2130837594;
	public static final int abs__spinner_ab_holo_light = 2130837595;
	public static final int abs__spinner_ab_pressed_holo_dark = 2130837596;
	public static final int abs__spinner_ab_pressed_holo_light = 2130837597;
	public static final int abs__tab_indicator_ab_holo = 2130837598;
	public static final int abs__tab_selected_focused_holo = 2130837599;
	public static final int abs__tab_selected_holo = 2130837600;
	public static final int abs__tab_selected_pressed_holo = 2130837601;
	public static final int abs__tab_unselected_pressed_holo = 2130837602;
	public static final int abs__textfield_search_default_holo_dark = 2130837603;
	public static final int abs__textfield_search_default_holo_light = 2130837604;
	public static final int abs__textfield_search_right_default_holo_dark = 2130837605;
	public static final int abs__textfield_search_right_default_holo_light = 2130837606;
	public static final int abs__textfield_search_right_selected_holo_dark = 2130837607;
	public static final int abs__textfield_search_right_selected_holo_light = 2130837608;
	public static final int abs__textfield_search_selected_holo_dark = 2130837609;
	public static final int abs__textfield_search_selected_holo_light = 2130837610;
	public static final int abs__textfield_searchview_holo_dark = 2130837611;
	public static final int abs__textfield_searchview_holo_light = 2130837612;
	public static final int abs__textfield_searchview_right_holo_dark = 2130837613;
	public static final int abs__textfield_searchview_right_holo_light = 2130837614;
	/**
	 * Closes the abs__ run, which spans 2130837504 through 2130837615: 112 consecutive values for
	 * 112 names.
	 */
	public static final int abs__toast_frame = 2130837615;
	/**
	 * The unprefixed names carry on the same numbering from 2130837616 instead of starting over,
	 * so the abs__ prefix has no numbering of its own.
	 */
	public static final int checked_background_holo_light = 2130837616;
	public static final int divider_horizontal_dark = 2130837617;
	public static final int divider_vertical_dark = 2130837618;
	public static final int heading_divider = 2130837619;
	public static final int highlight_disabled = 2130837620;
	public static final int highlight_pressed = 2130837621;
	public static final int highlight_selected = 2130837622;
	public static final int ic_alerts_and_states_error = 2130837623;
	public static final int ic_alerts_and_states_warning = 2130837624;
	public static final int ic_collections_cloud = 2130837625;
	/**
	 * The one-step pattern breaks here: 2130837625 is followed by 2130837627, and no constant
	 * holds 2130837626. An id must therefore be read from its own constant, never computed by
	 * adding a position to a neighbour's value.
	 */
	public static final int ic_collections_collection = 2130837627;
	public static final int ic_context_menu = 2130837628;
	/**
	 * Another jump, from 2130837628 to 2130837631; no name here has 2130837629 or 2130837630.
	 */
	public static final int ic_dialog_menu_generic = 2130837631;
	/**
	 * Jumps from 2130837631 to 2130837633, after which the values again climb by one to the end of
	 * the class.
	 */
	public static final int ic_file_map = 2130837633;
	public static final int ic_file_pdf = 2130837634;
	public static final int ic_file_picture = 2130837635;
	public static final int ic_file_text = 2130837636;
	public static final int ic_file_unknown = 2130837637;
	public static final int ic_file_xls = 2130837638;
	public static final int ic_file_xml = 2130837639;
	public static final int ic_launcher = 2130837640;
	public static final int ic_navigation_accept = 2130837641;
	public static final int ic_navigation_cancel = 2130837642;
	public static final int ic_navigation_expand = 2130837643;
	public static final int ic_navigation_refresh = 2130837644;
	/**
	 * The kpp_ entries hold the unbroken run 2130837645 through 2130837655, each one above the
	 * previous.
	 */
	public static final int kpp_list_focused_holo = 2130837645;
	public static final int kpp_list_longpressed_holo_dark = 2130837646;
	public static final int kpp_list_longpressed_holo_light = 2130837647;
	public static final int kpp_list_pressed_holo_dark = 2130837648;
	public static final int kpp_list_pressed_holo_light = 2130837649;
	public static final int kpp_list_selector_background_transition_holo_dark = 2130837650;
	public static final int kpp_list_selector_background_transition_holo_light = 2130837651;
	public static final int kpp_list_selector_disabled_holo_dark = 2130837652;
	public static final int kpp_list_selector_disabled_holo_light = 2130837653;
	public static final int kpp_list_selector_holo_dark = 2130837654;
	public static final int kpp_list_selector_holo_light = 2130837655;
	/**
	 * label_divider and the three menu_ names take the last four values, 2130837656 to 2130837659.
	 */
	public static final int label_divider = 2130837656;
	public static final int menu_background = 2130837657;
	public static final int menu_background_fill_parent_width = 2130837658;
	/**
	 * The highest value here, 2130837659, is below Integer.MAX_VALUE (2147483647), so every
	 * drawable value is a positive int. It is also below 2130903040, 2131099648, 2131361792 and
	 * 2131558400, the smallest values in LayoutIds, ViewIds, StringIds and XmlIds, so no drawable
	 * value can equal a value from those classes.
	 */
	public static final int menu_selector = 2130837659;
}
