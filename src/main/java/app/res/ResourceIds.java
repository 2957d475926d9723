/*
 * Holds int resource IDs as public static final fields, grouped into nested classes for
 * animations, layouts, views, drawables and strings. Callers read a field and pass its number
 * wherever an ID is expected; the class has no methods and no mutable state. Most fields are
 * initialized inline and so are compile-time constants copied into each caller's bytecode, while a
 * few per group are blank finals filled by a static block and read from the class at run time.
 * Within each group the values rise in declaration order, and the groups sit in separate numeric
 * ranges, so no ID repeats.
 */
package app.res;

/**
 * Constants pointing to resource IDs
 */
@SuppressWarnings("unused")
public final class ResourceIds {

    /**
     * Animation IDs; the first six are constant expressions, and the last four are read from this
     * class each time they are used.
     */
    public static final class AnimIds {

        /**
         * A caller compiled against this field embeds 2130771968 itself, so changing the value
         * here has no effect on that caller until it is recompiled.
         */
        public static final int abc_fade_in = 2130771968;
        public static final int abc_fade_out = 2130771969;
        public static final int abc_slide_in_bottom = 2130771974;
        public static final int abc_slide_in_top = 2130771975;
        public static final int abc_slide_out_bottom = 2130771976;
        public static final int abc_slide_out_top = 2130771977;
        /**
         * Declared without an initializer, so this blank final must be assigned exactly once in
         * the static block below; the compiler rejects the class if any of the four is left
         * unassigned or assigned twice.
         */
        public static final int fade_in;
        public static final int fade_in_from_top;
        public static final int fade_out;
        public static final int fade_out_from_top;

        // Assigned at class initialization, so these are not inlined as compile-time constants
        static {
            // Because these are not constant variables, they cannot serve as switch case labels;
            // for example case AnimIds.fade_in fails to compile while case AnimIds.abc_fade_in is
            // accepted.
            fade_in = 2130771985;
            fade_in_from_top = 2130771986;
            fade_out = 2130771987;
            fade_out_from_top = 2130771988;
        }
    }

    /**
     * Layout IDs; only app_rate is a blank final, and all the others are inlined constants.
     */
    public static final class LayoutIds {

        /**
         * Inlined like the other initialized fields in this group; its value, 2131492864, is the
         * lowest layout ID.
         */
        public static final int abc_action_bar_title_item = 2131492864;
        public static final int abc_action_bar_up_container = 2131492865;
        public static final int abc_action_menu_item_layout = 2131492866;
        public static final int abc_action_menu_layout = 2131492867;
        public static final int abc_action_mode_bar = 2131492868;
        public static final int abc_action_mode_close_item_material = 2131492869;
        public static final int abc_activity_chooser_view = 2131492870;
        public static final int abc_activity_chooser_view_list_item = 2131492871;
        public static final int abc_expanded_menu_layout = 2131492877;
        public static final int abc_list_menu_item_checkbox = 2131492878;
        public static final int abc_list_menu_item_icon = 2131492879;
        public static final int abc_list_menu_item_layout = 2131492880;
        public static final int abc_list_menu_item_radio = 2131492881;
        public static final int abc_popup_menu_item_layout = 2131492883;
        public static final int abc_screen_content_include = 2131492884;
        public static final int abc_screen_simple = 2131492885;
        public static final int abc_screen_simple_overlay_action_mode = 2131492886;
        public static final int abc_screen_toolbar = 2131492887;
        public static final int abc_search_dropdown_item_icons_2line = 2131492888;
        public static final int abc_search_view = 2131492889;
        /**
         * Set by the static block below; reading it from outside first initializes LayoutIds,
         * which runs that block, so such a caller sees 2131492907 rather than the int default of
         * zero.
         */
        public static final int app_rate;
        public static final int support_simple_spinner_dropdown_item = 2131492972;

        static {
            // The value lies between abc_search_view (2131492889) and
            // support_simple_spinner_dropdown_item (2131492972), keeping this group's ascending
            // order.
            app_rate = 2131492907;
        }
    }

    /**
     * View IDs; the three dar_ fields are blank finals, and the rest are constant expressions.
     */
    public static final class ViewIds {

        /**
         * Values rise with gaps, so subtracting this first ID does not give a field's position:
         * action_menu_divider is 2131296281 - 2131296268 = 13 above it, yet it is only the ninth
         * field.
         */
        public static final int action_bar = 2131296268;
        public static final int action_bar_activity_content = 2131296269;
        public static final int action_bar_container = 2131296270;
        public static final int action_bar_root = 2131296271;
        public static final int action_bar_spinner = 2131296272;
        public static final int action_bar_subtitle = 2131296273;
        public static final int action_bar_title = 2131296274;
        public static final int action_context_bar = 2131296276;
        public static final int action_menu_divider = 2131296281;
        public static final int action_menu_presenter = 2131296282;
        public static final int action_mode_bar = 2131296283;
        public static final int action_mode_bar_stub = 2131296284;
        public static final int action_mode_close_button = 2131296285;
        public static final int activity_chooser_view_content = 2131296303;
        public static final int always = 2131296309;
        public static final int beginning = 2131296313;
        public static final int checkbox = 2131296330;
        public static final int collapseActionView = 2131296336;
        /**
         * A blank final like the other dar_ fields; each gets its value in the static block, never
         * at its declaration.
         */
        public static final int dar_close;
        public static final int dar_container;
        public static final int dar_rate_element;
        public static final int decor_content_parent = 2131296364;
        public static final int default_activity_button = 2131296365;
        public static final int disableHome = 2131296372;
        public static final int edit_query = 2131296377;
        public static final int end = 2131296381;
        public static final int expand_activities_button = 2131296399;
        public static final int expanded_menu = 2131296400;
        public static final int home = 2131296440;
        public static final int homeAsUp = 2131296441;
        public static final int icon = 2131296443;
        public static final int ifRoom = 2131296447;
        public static final int image = 2131296448;
        public static final int listMode = 2131296498;
        public static final int list_item = 2131296503;
        public static final int middle = 2131296539;
        public static final int never = 2131296546;
        public static final int none = 2131296548;
        public static final int normal = 2131296549;
        public static final int progress_circular = 2131296573;
        public static final int progress_horizontal = 2131296574;
        public static final int radio = 2131296576;
        public static final int search_badge = 2131296596;
        public static final int search_bar = 2131296597;
        public static final int search_button = 2131296598;
        public static final int search_close_btn = 2131296599;
        public static final int search_edit_frame = 2131296600;
        public static final int search_go_btn = 2131296601;
        public static final int search_mag_icon = 2131296602;
        public static final int search_plate = 2131296604;
        public static final int search_src_text = 2131296605;
        public static final int search_voice_btn = 2131296609;
        public static final int shortcut = 2131296653;
        public static final int showCustom = 2131296654;
        public static final int showHome = 2131296655;
        public static final int showTitle = 2131296658;
        public static final int split_action_bar = 2131296675;
        public static final int submit_area = 2131296698;
        public static final int tabMode = 2131296701;
        public static final int title = 2131296747;
        public static final int up = 2131296786;
        public static final int useLogo = 2131296787;
        public static final int withText = 2131296858;
        public static final int wrap_content = 2131296859;

        static {
            // These three consecutive values, 2131296360 to 2131296362, fall between
            // collapseActionView (2131296336) and decor_content_parent (2131296364), matching
            // where the fields are declared.
            dar_close = 2131296360;
            dar_container = 2131296361;
            dar_rate_element = 2131296362;
        }
    }

    /**
     * Drawable IDs; the last three fields are set in the static block, and the earlier ones are
     * inlined.
     */
    public static final class DrawableIds {

        /**
         * Kept as a compile-time constant; callers that switch on drawable IDs can use this and
         * the other inlined fields as case labels, but not the three fields set in the static
         * block.
         */
        public static final int abc_btn_check_material = 2131230729;
        public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
        public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
        public static final int abc_btn_radio_material = 2131230734;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
        public static final int abc_cab_background_internal_bg = 2131230739;
        public static final int abc_cab_background_top_material = 2131230740;
        public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
        public static final int abc_edit_text_material = 2131230744;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
        public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
        public static final int abc_item_background_holo_dark = 2131230764;
        public static final int abc_item_background_holo_light = 2131230765;
        public static final int abc_list_divider_mtrl_alpha = 2131230767;
        public static final int abc_list_focused_holo = 2131230768;
        public static final int abc_list_longpressed_holo = 2131230769;
        public static final int abc_list_pressed_holo_dark = 2131230770;
        public static final int abc_list_pressed_holo_light = 2131230771;
        public static final int abc_list_selector_background_transition_holo_dark = 2131230772;
        public static final int abc_list_selector_background_transition_holo_light = 2131230773;
        public static final int abc_list_selector_disabled_holo_dark = 2131230774;
        public static final int abc_list_selector_disabled_holo_light = 2131230775;
        public static final int abc_list_selector_holo_dark = 2131230776;
        public static final int abc_list_selector_holo_light = 2131230777;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;
        public static final int abc_popup_background_mtrl_mult = 2131230779;
        public static final int abc_spinner_mtrl_am_alpha = 2131230791;
        public static final int abc_switch_thumb_material = 2131230793;
        public static final int abc_switch_track_mtrl_alpha = 2131230794;
        public static final int abc_tab_indicator_material = 2131230795;
        public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
        public static final int abc_textfield_activated_mtrl_alpha = 2131230804;
        public static final int abc_textfield_default_mtrl_alpha = 2131230805;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;
        public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;
        public static final int abc_textfield_search_material = 2131230808;
        /**
         * Not a constant expression, so code matching an ID against it must use an if test rather
         * than a switch case.
         */
        public static final int ic_action_remove;
        public static final int selectable_button_dark;
        public static final int selectable_button_light;

        static {
            // selectable_button_dark and selectable_button_light take adjacent values, 2131230976
            // and 2131230977.
            ic_action_remove = 2131230847;
            selectable_button_dark = 2131230976;
            selectable_button_light = 2131230977;
        }
    }

    /**
     * String IDs; dra_rate_app alone is set at class initialization.
     */
    public static final class StringIds {

        /**
         * This is the lowest string ID, 2131755008; the inline constants end at 2131755046, and
         * the static block adds 2131755093.
         */
        public static final int abc_action_bar_home_description = 2131755008;
        public static final int abc_action_bar_up_description = 2131755009;
        public static final int abc_action_menu_overflow_description = 2131755010;
        public static final int abc_action_mode_done = 2131755011;
        public static final int abc_activity_chooser_view_see_all = 2131755012;
        public static final int abc_activitychooserview_choose_application = 2131755013;
        public static final int abc_searchview_description_clear = 2131755039;
        public static final int abc_searchview_description_query = 2131755040;
        public static final int abc_searchview_description_search = 2131755041;
        public static final int abc_searchview_description_submit = 2131755042;
        public static final int abc_searchview_description_voice = 2131755043;
        public static final int abc_shareactionprovider_share_with = 2131755044;
        public static final int abc_shareactionprovider_share_with_application = 2131755045;
        public static final int abc_toolbar_collapse_description = 2131755046;
        public static final int dra_rate_app;

        static {
            // 2131755093 is the largest ID in the class and stays below Integer.MAX_VALUE,
            // 2147483647, so each literal here fits an int without overflow; a literal past that
            // bound would not compile as an int.
            dra_rate_app = 2131755093;
        }
    }

}
