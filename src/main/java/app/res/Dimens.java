/*
 * Gives each name in this group a fixed int whose upper 16 bits are 0x7f07, and no two fields
 * share a value. Most fields carry their value in the declaration and are compile-time constants.
 * The twelve declared without one are blank finals, assigned once in the static block at the end
 * and read from this class at run time. There are no methods and no mutable state, so the only
 * ordering involved is that the static block runs when the class is initialized.
 */
package app.res;

/**
 * Final, and every member is static, so entries are read through the class name, and no subclass
 * can add entries or hide these ones with fields of the same name.
 */
public final class Dimens {
  /**
   * An initialized static final int like this is a constant expression, so classes that read it
   * are compiled with 0x7f0702f8 itself rather than a field access, and a change here reaches them
   * only when they are recompiled. The values from here through
   * abc_text_size_title_material_toolbar, together with eight block-assigned fields, form one
   * unbroken run from 0x7f0702f8 to 0x7f070345.
   */
  public static final int abc_action_bar_content_inset_material=0x7f0702f8;
  public static final int abc_action_bar_content_inset_with_nav=0x7f0702f9;
  public static final int abc_action_bar_default_height_material=0x7f0702fa;
  public static final int abc_action_bar_default_padding_end_material=0x7f0702fb;
  public static final int abc_action_bar_default_padding_start_material=0x7f0702fc;
  public static final int abc_action_bar_elevation_material=0x7f0702fd;
  public static final int abc_action_bar_icon_vertical_padding_material=0x7f0702fe;
  public static final int abc_action_bar_overflow_padding_end_material=0x7f0702ff;
  public static final int abc_action_bar_overflow_padding_start_material=0x7f070300;
  /**
   * The step from 0x7f070300 to 0x7f070303 is filled by the two abc_action_bar_stacked fields,
   * which get 0x7f070301 and 0x7f070302 in the static block.
   */
  public static final int abc_action_bar_subtitle_bottom_margin_material=0x7f070303;
  public static final int abc_action_bar_subtitle_top_margin_material=0x7f070304;
  public static final int abc_action_button_min_height_material=0x7f070305;
  public static final int abc_action_button_min_width_material=0x7f070306;
  public static final int abc_action_button_min_width_overflow_material=0x7f070307;
  public static final int abc_alert_dialog_button_bar_height=0x7f070308;
  public static final int abc_alert_dialog_button_dimen=0x7f070309;
  public static final int abc_button_inset_horizontal_material=0x7f07030a;
  public static final int abc_button_inset_vertical_material=0x7f07030b;
  public static final int abc_button_padding_horizontal_material=0x7f07030c;
  public static final int abc_button_padding_vertical_material=0x7f07030d;
  /**
   * 0x7f07030e and 0x7f07030f, skipped between the line above and this one, go to
   * abc_cascading_menus_min_smallest_width and abc_config_prefDialogWidth.
   */
  public static final int abc_control_corner_material=0x7f070310;
  public static final int abc_control_inset_material=0x7f070311;
  public static final int abc_control_padding_material=0x7f070312;
  public static final int abc_dialog_corner_radius_material=0x7f070313;
  public static final int abc_dialog_fixed_height_major=0x7f070314;
  public static final int abc_dialog_fixed_height_minor=0x7f070315;
  public static final int abc_dialog_fixed_width_major=0x7f070316;
  public static final int abc_dialog_fixed_width_minor=0x7f070317;
  public static final int abc_dialog_list_padding_bottom_no_buttons=0x7f070318;
  public static final int abc_dialog_list_padding_top_no_title=0x7f070319;
  public static final int abc_dialog_min_width_major=0x7f07031a;
  public static final int abc_dialog_min_width_minor=0x7f07031b;
  public static final int abc_dialog_padding_material=0x7f07031c;
  public static final int abc_dialog_padding_top_material=0x7f07031d;
  public static final int abc_dialog_title_divider_material=0x7f07031e;
  public static final int abc_disabled_alpha_material_dark=0x7f07031f;
  public static final int abc_disabled_alpha_material_light=0x7f070320;
  /**
   * Likewise 0x7f070321 and 0x7f070322 belong to the two block-assigned abc_dropdownitem fields.
   */
  public static final int abc_dropdownitem_text_padding_right=0x7f070323;
  public static final int abc_edit_text_inset_bottom_material=0x7f070324;
  public static final int abc_edit_text_inset_horizontal_material=0x7f070325;
  public static final int abc_edit_text_inset_top_material=0x7f070326;
  public static final int abc_floating_window_z=0x7f070327;
  public static final int abc_list_item_height_large_material=0x7f070328;
  public static final int abc_list_item_height_material=0x7f070329;
  public static final int abc_list_item_height_small_material=0x7f07032a;
  public static final int abc_list_item_padding_horizontal_material=0x7f07032b;
  public static final int abc_panel_menu_list_width=0x7f07032c;
  public static final int abc_progress_bar_height_material=0x7f07032d;
  /**
   * 0x7f07032e and 0x7f07032f, the values just before this one, belong to the two abc_search_view
   * fields.
   */
  public static final int abc_seekbar_track_background_height_material=0x7f070330;
  public static final int abc_seekbar_track_progress_height_material=0x7f070331;
  public static final int abc_select_dialog_padding_start_material=0x7f070332;
  public static final int abc_switch_padding=0x7f070333;
  public static final int abc_text_size_body_1_material=0x7f070334;
  public static final int abc_text_size_body_2_material=0x7f070335;
  public static final int abc_text_size_button_material=0x7f070336;
  public static final int abc_text_size_caption_material=0x7f070337;
  public static final int abc_text_size_display_1_material=0x7f070338;
  public static final int abc_text_size_display_2_material=0x7f070339;
  public static final int abc_text_size_display_3_material=0x7f07033a;
  public static final int abc_text_size_display_4_material=0x7f07033b;
  public static final int abc_text_size_headline_material=0x7f07033c;
  public static final int abc_text_size_large_material=0x7f07033d;
  public static final int abc_text_size_medium_material=0x7f07033e;
  public static final int abc_text_size_menu_header_material=0x7f07033f;
  public static final int abc_text_size_menu_material=0x7f070340;
  public static final int abc_text_size_small_material=0x7f070341;
  public static final int abc_text_size_subhead_material=0x7f070342;
  public static final int abc_text_size_subtitle_material_toolbar=0x7f070343;
  public static final int abc_text_size_title_material=0x7f070344;
  public static final int abc_text_size_title_material_toolbar=0x7f070345;
  /**
   * The values jump here from 0x7f070345 to 0x7f07037a, and again before 0x7f0703ad, 0x7f0703b5,
   * 0x7f07040b and 0x7f070448. No field in this class holds a value inside those gaps, while each
   * group between them is contiguous.
   */
  public static final int compat_button_inset_horizontal_material=0x7f07037a;
  public static final int compat_button_inset_vertical_material=0x7f07037b;
  public static final int compat_button_padding_horizontal_material=0x7f07037c;
  public static final int compat_button_padding_vertical_material=0x7f07037d;
  public static final int compat_control_corner_material=0x7f07037e;
  public static final int compat_notification_large_icon_max_height=0x7f07037f;
  public static final int compat_notification_large_icon_max_width=0x7f070380;
  public static final int disabled_alpha_material_dark=0x7f0703ad;
  public static final int disabled_alpha_material_light=0x7f0703ae;
  public static final int highlight_alpha_material_colored=0x7f0703b5;
  public static final int highlight_alpha_material_dark=0x7f0703b6;
  public static final int highlight_alpha_material_light=0x7f0703b7;
  public static final int hint_alpha_material_dark=0x7f0703b8;
  public static final int hint_alpha_material_light=0x7f0703b9;
  public static final int hint_pressed_alpha_material_dark=0x7f0703ba;
  public static final int hint_pressed_alpha_material_light=0x7f0703bb;
  public static final int notification_action_icon_size=0x7f07040b;
  public static final int notification_action_text_size=0x7f07040c;
  public static final int notification_big_circle_margin=0x7f07040d;
  public static final int notification_content_margin_start=0x7f07040e;
  public static final int notification_large_icon_height=0x7f07040f;
  public static final int notification_large_icon_width=0x7f070410;
  public static final int notification_main_column_padding_top=0x7f070411;
  public static final int notification_media_narrow_margin=0x7f070412;
  public static final int notification_right_icon_size=0x7f070413;
  public static final int notification_right_side_padding_top=0x7f070414;
  public static final int notification_small_icon_background_padding=0x7f070415;
  public static final int notification_small_icon_size_as_large=0x7f070416;
  public static final int notification_subtext_size=0x7f070417;
  public static final int notification_top_pad=0x7f070418;
  public static final int notification_top_pad_large_text=0x7f070419;
  public static final int tooltip_corner_radius=0x7f070448;
  public static final int tooltip_horizontal_padding=0x7f070449;
  public static final int tooltip_margin=0x7f07044a;
  /**
   * A blank final: Java's definite-assignment rule makes the static block assign it exactly once,
   * and a missing or second assignment is a compile error. It is not a constant expression, so
   * other classes read it at run time, which first initializes this class. It also cannot be used
   * as a switch case label or annotation element value.
   */
  public static final int tooltip_precise_anchor_threshold;
  /**
   * Declared after the threshold field but assigned the lower value 0x7f07044b, so in this tooltip
   * group declaration order does not follow numeric order; the two y_offset fields below are
   * swapped the same way.
   */
  public static final int tooltip_precise_anchor_extra_offset;
  public static final int tooltip_vertical_padding=0x7f07044d;
  public static final int tooltip_y_offset_touch;
  public static final int tooltip_y_offset_non_touch;
  /**
   * These eight blank finals hold the values missing from the opening run: 0x7f070301, 0x7f070302,
   * 0x7f07030e, 0x7f07030f, 0x7f070321, 0x7f070322, 0x7f07032e and 0x7f07032f.
   */
  public static final int abc_action_bar_stacked_max_height;
  public static final int abc_action_bar_stacked_tab_max_width;
  public static final int abc_cascading_menus_min_smallest_width;
  public static final int abc_config_prefDialogWidth;
  public static final int abc_dropdownitem_icon_width;
  public static final int abc_dropdownitem_text_padding_left;
  public static final int abc_search_view_preferred_height;
  public static final int abc_search_view_preferred_width;

  static {
    // Runs once during class initialization, before any of these twelve fields can be observed
    // through a normal read. Assignments are listed by ascending value rather than declaration
    // order, which is why the tooltip fields appear here in a different sequence than above.
    abc_action_bar_stacked_max_height=0x7f070301;
    abc_action_bar_stacked_tab_max_width=0x7f070302;
    abc_cascading_menus_min_smallest_width=0x7f07030e;
    abc_config_prefDialogWidth=0x7f07030f;
    abc_dropdownitem_icon_width=0x7f070321;
    abc_dropdownitem_text_padding_left=0x7f070322;
    abc_search_view_preferred_height=0x7f07032e;
    abc_search_view_preferred_width=0x7f07032f;
    tooltip_precise_anchor_extra_offset=0x7f07044b;
    tooltip_precise_anchor_threshold=0x7f07044c;
    tooltip_y_offset_non_touch=0x7f07044e;
    tooltip_y_offset_touch=0x7f07044f;
  }
}
