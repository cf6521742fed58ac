/*
 * Maps drawable resource names to the int IDs that Android's resource system uses to find each
 * drawable, so code can pass a constant such as R$drawable.white to any API that takes a drawable
 * ID. Every field is a static final int with a literal value, which makes it a compile-time
 * constant that Java copies into each class that reads it. A caller compiled against one set of
 * values keeps those values even if this table is later rebuilt with different ones. The class
 * holds no state and runs no logic; it is only read by name.
 */
package com.yl.adsdk;

/**
 * Final and made only of static fields, so it is never subclassed or instantiated. Every ID starts
 * with 0x7f08: per Android's ID layout, the top byte 0x7f is the package and the next byte is the
 * resource type. Only the low 16 bits, the entry index, differ between fields.
 */
public final class R$drawable {
    /**
     * Entry indices rise with the names in alphabetical order, starting at 0x013d here. The
     * resource build assigns them, so a value edited by hand no longer matches the packaged
     * resource table and will resolve to some other drawable or to none.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08013d;
    public static final int abc_action_bar_item_background_material = 0x7f08013e;
    public static final int abc_btn_borderless_material = 0x7f08013f;
    public static final int abc_btn_check_material = 0x7f080140;
    public static final int abc_btn_check_material_anim = 0x7f080141;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080142;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080143;
    public static final int abc_btn_colored_material = 0x7f080144;
    public static final int abc_btn_default_mtrl_shape = 0x7f080145;
    public static final int abc_btn_radio_material = 0x7f080146;
    public static final int abc_btn_radio_material_anim = 0x7f080147;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080148;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080149;
    /**
     * The two switch names end in _00001 and _00012 and get the consecutive IDs 0x7f08014a and
     * 0x7f08014b. The suffix numbers play no part in the ID value.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08014a;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08014b;
    public static final int abc_cab_background_internal_bg = 0x7f08014c;
    public static final int abc_cab_background_top_material = 0x7f08014d;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f08014e;
    public static final int abc_control_background_material = 0x7f08014f;
    public static final int abc_dialog_material_background = 0x7f080150;
    public static final int abc_edit_text_material = 0x7f080151;
    public static final int abc_ic_ab_back_material = 0x7f080152;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080153;
    public static final int abc_ic_clear_material = 0x7f080154;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080155;
    public static final int abc_ic_go_search_api_material = 0x7f080156;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080157;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080158;
    public static final int abc_ic_menu_overflow_material = 0x7f080159;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08015a;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08015b;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08015c;
    public static final int abc_ic_search_api_material = 0x7f08015d;
    public static final int abc_ic_voice_search_api_material = 0x7f08015e;
    public static final int abc_item_background_holo_dark = 0x7f08015f;
    public static final int abc_item_background_holo_light = 0x7f080160;
    public static final int abc_list_divider_material = 0x7f080161;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080162;
    public static final int abc_list_focused_holo = 0x7f080163;
    public static final int abc_list_longpressed_holo = 0x7f080164;
    public static final int abc_list_pressed_holo_dark = 0x7f080165;
    public static final int abc_list_pressed_holo_light = 0x7f080166;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080167;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080168;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080169;
    public static final int abc_list_selector_disabled_holo_light = 0x7f08016a;
    public static final int abc_list_selector_holo_dark = 0x7f08016b;
    public static final int abc_list_selector_holo_light = 0x7f08016c;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08016d;
    public static final int abc_popup_background_mtrl_mult = 0x7f08016e;
    public static final int abc_ratingbar_indicator_material = 0x7f08016f;
    public static final int abc_ratingbar_material = 0x7f080170;
    public static final int abc_ratingbar_small_material = 0x7f080171;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080172;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080173;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080174;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080175;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080176;
    public static final int abc_seekbar_thumb_material = 0x7f080177;
    public static final int abc_seekbar_tick_mark_material = 0x7f080178;
    public static final int abc_seekbar_track_material = 0x7f080179;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f08017a;
    public static final int abc_spinner_textfield_background_material = 0x7f08017b;
    /**
     * The index jumps from 0x017b to 0x017e. The numbering has gaps, so adding an offset to one ID
     * does not give the next name, and the number of fields is not the width of the index range.
     */
    public static final int abc_switch_thumb_material = 0x7f08017e;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08017f;
    public static final int abc_tab_indicator_material = 0x7f080180;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080181;
    public static final int abc_text_cursor_material = 0x7f080182;
    /**
     * Another gap, from 0x0182 to 0x0186. Look up neighbouring drawables by name, never by
     * computing on an ID.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080186;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080187;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080188;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080189;
    public static final int abc_textfield_search_material = 0x7f08018a;
    public static final int abc_vector_test = 0x7f08018b;
    public static final int avd_hide_password = 0x7f080193;
    public static final int avd_show_password = 0x7f080194;
    /**
     * The index jumps from 0x0194 to 0x0218 here. Even names that sort next to each other can be
     * far apart in value.
     */
    public static final int bg_slide_textview = 0x7f080218;
    /**
     * The plain color names from here on are drawable resource IDs, not ARGB color values. The int
     * itself holds no color; it has to be resolved through the app's resources to get a drawable.
     */
    public static final int black = 0x7f08021a;
    public static final int blue = 0x7f08021b;
    public static final int btn_checkbox_checked_mtrl = 0x7f080228;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080229;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f08022a;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08022b;
    public static final int btn_radio_off_mtrl = 0x7f08022c;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08022d;
    public static final int btn_radio_on_mtrl = 0x7f08022e;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08022f;
    public static final int cyan = 0x7f080236;
    /**
     * darkgray and dkgray are separate entries, 0x7f08023a and 0x7f080243, not two names for one
     * ID. Switching a reference from one to the other selects a different resource.
     */
    public static final int darkgray = 0x7f08023a;
    public static final int design_fab_background = 0x7f08023b;
    public static final int design_ic_visibility = 0x7f08023c;
    public static final int design_ic_visibility_off = 0x7f08023d;
    public static final int design_password_eye = 0x7f08023e;
    public static final int design_snackbar_background = 0x7f08023f;
    public static final int dkgray = 0x7f080243;
    /**
     * gray (0x7f080257) is a different entry again from darkgray, dkgray and ltgray, so each of
     * the four names refers to its own resource.
     */
    public static final int gray = 0x7f080257;
    public static final int green = 0x7f080258;
    public static final int ic_clock_black_24dp = 0x7f080261;
    public static final int ic_keyboard_black_24dp = 0x7f080264;
    public static final int ic_launcher = 0x7f080265;
    public static final int ic_mtrl_checked_circle = 0x7f080281;
    public static final int ic_mtrl_chip_checked_black = 0x7f080282;
    public static final int ic_mtrl_chip_checked_circle = 0x7f080283;
    public static final int ic_mtrl_chip_close_circle = 0x7f080284;
    /**
     * Like every field here, ic_reward_tip and the reward_video_tips_* entries are bare IDs.
     * Whether a lookup succeeds depends on the packaged resources carrying an entry with the same
     * value, not on anything in this class.
     */
    public static final int ic_reward_tip = 0x7f080289;
    public static final int ic_stat_name = 0x7f08028d;
    public static final int icon_transl = 0x7f080292;
    public static final int lightgreen = 0x7f08038d;
    public static final int ltgray = 0x7f080394;
    public static final int magenta = 0x7f08039d;
    public static final int material_cursor_drawable = 0x7f08039e;
    public static final int material_ic_calendar_black_24dp = 0x7f08039f;
    public static final int material_ic_clear_black_24dp = 0x7f0803a0;
    public static final int material_ic_edit_black_24dp = 0x7f0803a1;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0803a2;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0803a3;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0803a4;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0803a5;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0803a6;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0803a7;
    public static final int mtrl_dialog_background = 0x7f0803a8;
    public static final int mtrl_dropdown_arrow = 0x7f0803a9;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0803aa;
    public static final int mtrl_ic_arrow_drop_up = 0x7f0803ab;
    public static final int mtrl_ic_cancel = 0x7f0803ac;
    public static final int mtrl_ic_error = 0x7f0803ad;
    public static final int mtrl_popupmenu_background = 0x7f0803af;
    public static final int mtrl_tabs_default_indicator = 0x7f0803b1;
    public static final int navigation_empty_icon = 0x7f0803b8;
    /**
     * The notification_* entries run from 0x03b9 to 0x03c5. The index skips 0x03c0, again showing
     * that consecutive names need not have consecutive IDs.
     */
    public static final int notification_action_background = 0x7f0803b9;
    public static final int notification_bg = 0x7f0803ba;
    public static final int notification_bg_low = 0x7f0803bb;
    public static final int notification_bg_low_normal = 0x7f0803bc;
    public static final int notification_bg_low_pressed = 0x7f0803bd;
    public static final int notification_bg_normal = 0x7f0803be;
    public static final int notification_bg_normal_pressed = 0x7f0803bf;
    public static final int notification_icon_background = 0x7f0803c1;
    public static final int notification_template_icon_bg = 0x7f0803c2;
    public static final int notification_template_icon_low_bg = 0x7f0803c3;
    public static final int notification_tile_bg = 0x7f0803c4;
    public static final int notify_panel_notification_icon_bg = 0x7f0803c5;
    /**
     * red comes right after the notification group in name order, but its index jumps from 0x03c5
     * to 0x03cf.
     */
    public static final int red = 0x7f0803cf;
    public static final int reward_video_tips_bg = 0x7f0803d3;
    public static final int reward_video_tips_ret_bg = 0x7f0803d4;
    public static final int test_custom_background = 0x7f0803ee;
    public static final int tooltip_frame_dark = 0x7f0803f1;
    public static final int tooltip_frame_light = 0x7f0803f2;
    /**
     * transparent is a named drawable entry like the other color names, with its own ID. It is not
     * a zero or null value that callers could use to mean "no drawable".
     */
    public static final int transparent = 0x7f0803f3;
    public static final int white = 0x7f08040f;
    /**
     * yello and yellow are distinct entries, 0x7f08054a and 0x7f08054b. Code that names one of
     * them gets only that resource, and renaming a reference between them changes which drawable
     * is loaded.
     */
    public static final int yello = 0x7f08054a;
    /**
     * Last field. The table ends at entry index 0x054b, well within the 16-bit entry field. New
     * drawables get their IDs only when the resource build regenerates this class, not when a
     * field is appended by hand.
     */
    public static final int yellow = 0x7f08054b;
}
