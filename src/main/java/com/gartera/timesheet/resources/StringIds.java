/*
 * Assigns a fixed int to each named string entry as compile-time constants. The 44 names fill
 * every value from 2131361792 to 2131361835 exactly once. Declaration order does not follow value
 * order, though, so the lowest or highest value cannot be found by looking at the first or last
 * declaration.
 */
package com.gartera.timesheet.resources;

public final class StringIds
{
    /**
     * These abs__ entries, and the names after them up to item_save, climb by one from 2131361798
     * to 2131361825.
     */
    public static final int abs__action_bar_home_description = 2131361798;
    public static final int abs__action_bar_up_description = 2131361799;
    public static final int abs__action_menu_overflow_description = 2131361800;
    public static final int abs__action_mode_done = 2131361801;
    public static final int abs__activity_chooser_view_see_all = 2131361802;
    public static final int abs__activitychooserview_choose_application = 2131361803;
    public static final int abs__shareactionprovider_share_with = 2131361804;
    public static final int abs__shareactionprovider_share_with_application = 2131361805;
    public static final int abs__searchview_description_search = 2131361806;
    public static final int abs__searchview_description_query = 2131361807;
    public static final int abs__searchview_description_clear = 2131361808;
    public static final int abs__searchview_description_submit = 2131361809;
    public static final int abs__searchview_description_voice = 2131361810;
    public static final int abs__activity_chooser_view_dialog_title_default = 2131361811;
    public static final int abs__share_action_provider_share_with = 2131361812;
    public static final int accessibility_actions = 2131361813;
    public static final int dialog_ok = 2131361814;
    public static final int dialog_cancel = 2131361815;
    public static final int dialog_discard_changes = 2131361816;
    public static final int dialog_failure = 2131361817;
    public static final int dialog_save_as = 2131361818;
    public static final int dialog_sending = 2131361819;
    public static final int filename_untitled = 2131361820;
    public static final int item_delete = 2131361821;
    public static final int item_discard = 2131361822;
    public static final int item_new = 2131361823;
    public static final int item_refresh = 2131361824;
    public static final int item_save = 2131361825;
    /**
     * Skips to 2131361827, because 2131361826 belongs to label_filename, declared further down;
     * names next to each other in the source are not always one apart.
     */
    public static final int label_no_application = 2131361827;
    /**
     * The six kpp_ names share the lowest values, 2131361792 to 2131361797, but out of order:
     * kpp_pattern is the smallest and kpp_backspace the largest.
     */
    public static final int kpp_backspace = 2131361797;
    public static final int kpp_hour_label = 2131361794;
    public static final int kpp_minute_label = 2131361795;
    public static final int kpp_pattern = 2131361792;
    public static final int kpp_second_label = 2131361796;
    public static final int kpp_time_divider = 2131361793;
	public static final int label_filename = 2131361826;
    /**
     * Of the three notify_ names, the ongoing one, declared last, has the lowest value:
     * 2131361828, ahead of done at 2131361829 and fail at 2131361830.
     */
    public static final int notify_upload_sendto_done = 2131361829;
    public static final int notify_upload_sendto_fail = 2131361830;
    public static final int notify_upload_sendto_ongoing = 2131361828;
    /**
     * The perm_ values count down as the declarations go on, from 2131361834 to 2131361831.
     * toast_no_stream then takes the top value, 2131361835.
     */
    public static final int perm_extension_description = 2131361834;
    public static final int perm_extension_label = 2131361833;
    public static final int perm_provider_access_description = 2131361832;
    public static final int perm_provider_access_label = 2131361831;
    public static final int toast_no_stream = 2131361835;
}
