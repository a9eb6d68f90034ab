/*
 * Holds 513 int constants, one per name, that give each view name a fixed numeric id; nothing here
 * runs or keeps state, so every rule lies in the numbers themselves. Values start at 2131361792 on
 * ALT and rise by exactly one per field to 2131362304 on yearlyButton, so every id is distinct and
 * the gap between two ids equals the distance between their fields. Fields are ordered as
 * String.compareTo orders their names, which puts uppercase names first and places the underscore
 * between uppercase and lowercase letters. Each field is a static final int set from a literal, so
 * Java copies the value into every caller at compile time and lets it serve as a switch case
 * label.
 */
package app;

/**
 * Resource id constants for views.
 */
public final class ViewIds {

	/**
	 * First and lowest id in the run; any other value here equals 2131361792 plus the count of
	 * fields before it, e.g. SYM, five fields below, is 2131361792 + 5 = 2131361797.
	 */
	public static final int ALT = 2131361792;
	/**
	 * Because callers receive this literal at compile time, changing it here alters only code
	 * compiled afterwards; any class built earlier keeps using 2131361793 until it is recompiled.
	 */
	public static final int CTRL = 2131361793;
	public static final int FUNCTION = 2131361794;
	/**
	 * The six all-uppercase names run ALT, CTRL, FUNCTION, META, SHIFT, SYM in plain letter order,
	 * taking 2131361792 to 2131361797.
	 */
	public static final int META = 2131361795;
	public static final int SHIFT = 2131361796;
	/**
	 * Last uppercase name; lowercase names follow because every uppercase letter has a lower char
	 * code, so accessibility_action_clickable_span takes the next value, 2131361798.
	 */
	public static final int SYM = 2131361797;
	public static final int accessibility_action_clickable_span = 2131361798;
	/**
	 * The 32 ids with suffixes 0 to 31 fill 2131361799 to 2131361830 in a block, but not in suffix
	 * order, because names are compared one character at a time rather than as numbers.
	 */
	public static final int accessibility_custom_action_0 = 2131361799;
	public static final int accessibility_custom_action_1 = 2131361800;
	/**
	 * Suffix 10 follows suffix 1, since after the shared "1" a "0" is compared with the end of the
	 * shorter name; it gets 2131361801, two above suffix 0, not ten above it.
	 */
	public static final int accessibility_custom_action_10 = 2131361801;
	public static final int accessibility_custom_action_11 = 2131361802;
	public static final int accessibility_custom_action_12 = 2131361803;
	public static final int accessibility_custom_action_13 = 2131361804;
	public static final int accessibility_custom_action_14 = 2131361805;
	public static final int accessibility_custom_action_15 = 2131361806;
	public static final int accessibility_custom_action_16 = 2131361807;
	public static final int accessibility_custom_action_17 = 2131361808;
	public static final int accessibility_custom_action_18 = 2131361809;
	public static final int accessibility_custom_action_19 = 2131361810;
	/**
	 * Suffix 2 comes after the ten names with suffixes 1 and 10 to 19, so its value is 2131361799
	 * + 12 = 2131361811; code that wants suffix n must use the named field rather than add n to
	 * the suffix 0 id.
	 */
	public static final int accessibility_custom_action_2 = 2131361811;
	public static final int accessibility_custom_action_20 = 2131361812;
	public static final int accessibility_custom_action_21 = 2131361813;
	public static final int accessibility_custom_action_22 = 2131361814;
	public static final int accessibility_custom_action_23 = 2131361815;
	public static final int accessibility_custom_action_24 = 2131361816;
	public static final int accessibility_custom_action_25 = 2131361817;
	public static final int accessibility_custom_action_26 = 2131361818;
	public static final int accessibility_custom_action_27 = 2131361819;
	public static final int accessibility_custom_action_28 = 2131361820;
	public static final int accessibility_custom_action_29 = 2131361821;
	/**
	 * Suffix 3 follows suffixes 2 and 20 to 29, eleven names, so its value is 2131361811 + 11 =
	 * 2131361822.
	 */
	public static final int accessibility_custom_action_3 = 2131361822;
	public static final int accessibility_custom_action_30 = 2131361823;
	public static final int accessibility_custom_action_31 = 2131361824;
	/**
	 * After 31, the last two-digit suffix, the single-digit suffixes 4 to 9 take 2131361825 to
	 * 2131361830 in numeric order, since no longer names start with those digits.
	 */
	public static final int accessibility_custom_action_4 = 2131361825;
	public static final int accessibility_custom_action_5 = 2131361826;
	public static final int accessibility_custom_action_6 = 2131361827;
	public static final int accessibility_custom_action_7 = 2131361828;
	public static final int accessibility_custom_action_8 = 2131361829;
	public static final int accessibility_custom_action_9 = 2131361830;
	/**
	 * Sorts ahead of action_bar because the digit 0 (char code 48) is below the underscore (code
	 * 95), so it takes 2131361831 and action_bar 2131361832.
	 */
	public static final int action0 = 2131361831;
	public static final int action_bar = 2131361832;
	/**
	 * A name that extends another by more characters sorts right after the shorter one, so
	 * action_bar is 2131361832 and this longer name 2131361833, followed by the other action_bar_
	 * names.
	 */
	public static final int action_bar_activity_content = 2131361833;
	public static final int action_bar_container = 2131361834;
	public static final int action_bar_root = 2131361835;
	public static final int action_bar_spinner = 2131361836;
	public static final int action_bar_subtitle = 2131361837;
	public static final int action_bar_title = 2131361838;
	public static final int action_container = 2131361839;
	public static final int action_context_bar = 2131361840;
	public static final int action_divider = 2131361841;
	public static final int action_image = 2131361842;
	public static final int action_menu_divider = 2131361843;
	public static final int action_menu_presenter = 2131361844;
	public static final int action_mode_bar = 2131361845;
	public static final int action_mode_bar_stub = 2131361846;
	public static final int action_mode_close_button = 2131361847;
	public static final int action_text = 2131361848;
	/**
	 * Comes after every action_ name because the underscore (95) is below 's' (115); its value
	 * 2131361849 is one above action_text.
	 */
	public static final int actions = 2131361849;
	public static final int activity_chooser_view_content = 2131361850;
	public static final int ad_container = 2131361851;
	public static final int ad_image_view = 2131361852;
	public static final int ad_in_progress_label = 2131361853;
	public static final int ad_label = 2131361854;
	public static final int add = 2131361855;
	public static final int adjust_height = 2131361856;
	public static final int adjust_width = 2131361857;
	public static final int alertTitle = 2131361858;
	public static final int all = 2131361859;
	public static final int always = 2131361860;
	public static final int android_pay = 2131361861;
	public static final int android_pay_dark = 2131361862;
	public static final int android_pay_light = 2131361863;
	public static final int android_pay_light_with_border = 2131361864;
	public static final int anyTimeImageView = 2131361865;
	public static final int async = 2131361866;
	public static final int audio_list_view = 2131361867;
	public static final int auto = 2131361868;
	public static final int automatic = 2131361869;
	/**
	 * backgroundView precedes background_image_view because 'V' (86) is below '_' (95), so they
	 * get 2131361870 and 2131361871 in that order.
	 */
	public static final int backgroundView = 2131361870;
	public static final int background_image_view = 2131361871;
	public static final int background_place_holder_image_view = 2131361872;
	public static final int barrier = 2131361873;
	public static final int beginning = 2131361874;
	public static final int blocking = 2131361875;
	public static final int blurred_background_image_view = 2131361876;
	public static final int book_now = 2131361877;
	public static final int bottom = 2131361878;
	public static final int bottomNavigationView = 2131361879;
	public static final int box_count = 2131361880;
	public static final int browser_actions_header_text = 2131361881;
	public static final int browser_actions_menu_item_icon = 2131361882;
	public static final int browser_actions_menu_item_text = 2131361883;
	public static final int browser_actions_menu_items = 2131361884;
	public static final int browser_actions_menu_view = 2131361885;
	/**
	 * button is a prefix of the next five names, so it comes first at 2131361886; buttonPanel then
	 * precedes button_0 because 'P' (80) is below '_' (95).
	 */
	public static final int button = 2131361886;
	public static final int buttonPanel = 2131361887;
	/**
	 * The four digit-suffixed buttons take 2131361888 to 2131361891; with single digits only, name
	 * order and numeric order agree here, so button_3 minus button_0 is 3.
	 */
	public static final int button_0 = 2131361888;
	public static final int button_1 = 2131361889;
	public static final int button_2 = 2131361890;
	public static final int button_3 = 2131361891;
	public static final int button_play_pause_toggle = 2131361892;
	public static final int buyButton = 2131361893;
	public static final int buy_now = 2131361894;
	public static final int buy_with = 2131361895;
	public static final int buy_with_google = 2131361896;
	public static final int calmVideoView = 2131361897;
	public static final int cancelAnytimeView = 2131361898;
	public static final int cancel_action = 2131361899;
	public static final int cancel_button = 2131361900;
	public static final int cardView = 2131361901;
	public static final int carouselRecyclerView = 2131361902;
	public static final int cast_button_type_closed_caption = 2131361903;
	public static final int cast_button_type_custom = 2131361904;
	public static final int cast_button_type_empty = 2131361905;
	public static final int cast_button_type_forward_30_seconds = 2131361906;
	public static final int cast_button_type_mute_toggle = 2131361907;
	public static final int cast_button_type_play_pause_toggle = 2131361908;
	public static final int cast_button_type_rewind_30_seconds = 2131361909;
	public static final int cast_button_type_skip_next = 2131361910;
	public static final int cast_button_type_skip_previous = 2131361911;
	public static final int cast_featurehighlight_help_text_body_view = 2131361912;
	public static final int cast_featurehighlight_help_text_header_view = 2131361913;
	public static final int cast_featurehighlight_view = 2131361914;
	public static final int cast_notification_id = 2131361915;
	public static final int categories_view = 2131361916;
	public static final int category_view = 2131361917;
	/**
	 * center, center_horizontal and center_vertical are adjacent, 2131361918 to 2131361920,
	 * because the bare name is the shared prefix and 'h' sorts before 'v'.
	 */
	public static final int center = 2131361918;
	public static final int center_horizontal = 2131361919;
	public static final int center_vertical = 2131361920;
	public static final int chains = 2131361921;
	/**
	 * checkbox (2131361922) sorts before checked (2131361923) because at the sixth character 'b'
	 * is below 'e'; the two are separate ids despite their similar names.
	 */
	public static final int checkbox = 2131361922;
	public static final int checked = 2131361923;
	public static final int chronometer = 2131361924;
	public static final int classic = 2131361925;
	public static final int clip_horizontal = 2131361926;
	public static final int clip_vertical = 2131361927;
	public static final int closing = 2131361928;
	public static final int collapseActionView = 2131361929;
	public static final int com_facebook_body_frame = 2131361930;
	public static final int com_facebook_button_xout = 2131361931;
	public static final int com_facebook_device_auth_instructions = 2131361932;
	public static final int com_facebook_fragment_container = 2131361933;
	public static final int com_facebook_login_fragment_progress_bar = 2131361934;
	public static final int com_facebook_smart_instructions_0 = 2131361935;
	public static final int com_facebook_smart_instructions_or = 2131361936;
	public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131361937;
	public static final int com_facebook_tooltip_bubble_view_text_body = 2131361938;
	public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131361939;
	public static final int confirmation_code = 2131361940;
	public static final int contact = 2131361941;
	public static final int contactUsTextView = 2131361942;
	/**
	 * container at 2131361943 is followed by container_all and container_current, each one higher;
	 * its value is reached as 2131361792 + 151, its position from ALT.
	 */
	public static final int container = 2131361943;
	public static final int container_all = 2131361944;
	public static final int container_current = 2131361945;
	public static final int content = 2131361946;
	public static final int contentPanel = 2131361947;
	public static final int content_view = 2131361948;
	public static final int controllers = 2131361949;
	public static final int coordinator = 2131361950;
	public static final int crash_reporting_present = 2131361951;
	public static final int cropInside = 2131361952;
	public static final int cropOutside = 2131361953;
	public static final int custom = 2131361954;
	public static final int customPanel = 2131361955;
	public static final int dark = 2131361956;
	public static final int date = 2131361957;
	public static final int decor_content_parent = 2131361958;
	public static final int default_activity_button = 2131361959;
	public static final int demote_common_words = 2131361960;
	public static final int demote_rfc822_hostnames = 2131361961;
	public static final int design_bottom_sheet = 2131361962;
	public static final int design_menu_item_action_area = 2131361963;
	public static final int design_menu_item_action_area_stub = 2131361964;
	public static final int design_menu_item_text = 2131361965;
	public static final int design_navigation_view = 2131361966;
	public static final int dialog_button = 2131361967;
	public static final int dimensions = 2131361968;
	public static final int direct = 2131361969;
	public static final int disableHome = 2131361970;
	public static final int discountLabelView = 2131361971;
	public static final int display_always = 2131361972;
	public static final int donate_with = 2131361973;
	public static final int donate_with_google = 2131361974;
	public static final int driftAsleepImageView = 2131361975;
	public static final int dummy_arc = 2131361976;
	public static final int durationHelp = 2131361977;
	public static final int durationHelpButton = 2131361978;
	public static final int durationSeekBar = 2131361979;
	public static final int durationSummary = 2131361980;
	public static final int edit_query = 2131361981;
	public static final int email = 2131361982;
	/**
	 * end, end_padder and end_text take 2131361983 to 2131361985 and all come before enterAlways,
	 * since at the third character 'd' is below 't'.
	 */
	public static final int end = 2131361983;
	public static final int end_padder = 2131361984;
	public static final int end_text = 2131361985;
	public static final int enterAlways = 2131361986;
	public static final int enterAlwaysCollapsed = 2131361987;
	public static final int errorImageView = 2131361988;
	public static final int exitUntilCollapsed = 2131361989;
	public static final int expand_activities_button = 2131361990;
	public static final int expanded_controller_layout = 2131361991;
	public static final int expanded_menu = 2131361992;
	public static final int fadeButton = 2131361993;
	public static final int fadeTextView = 2131361994;
	public static final int faqTextView = 2131361995;
	public static final int favorites_view = 2131361996;
	public static final int favouriteCheckBox = 2131361997;
	public static final int favourites = 2131361998;
	public static final int featuredCarouselView = 2131361999;
	/**
	 * First id at or above 2131362000, reached as 2131361792 + 208; fill, fill_horizontal and
	 * fill_vertical follow the same prefix-first order as the center names.
	 */
	public static final int fill = 2131362000;
	public static final int fill_horizontal = 2131362001;
	public static final int fill_vertical = 2131362002;
	public static final int filled = 2131362003;
	public static final int fixed = 2131362004;
	public static final int forever = 2131362005;
	public static final int freeTrialTitleView = 2131362006;
	public static final int getTrialButton = 2131362007;
	public static final int getTrialFooterView = 2131362008;
	public static final int ghost_view = 2131362009;
	public static final int gone = 2131362010;
	public static final int googleMaterial2 = 2131362011;
	public static final int google_wallet_classic = 2131362012;
	public static final int google_wallet_grayscale = 2131362013;
	public static final int google_wallet_monochrome = 2131362014;
	public static final int grayscale = 2131362015;
	public static final int group_divider = 2131362016;
	public static final int groups = 2131362017;
	public static final int headerImageView = 2131362018;
	public static final int headlineView = 2131362019;
	public static final int helpVideoView = 2131362020;
	public static final int holo_dark = 2131362021;
	public static final int holo_light = 2131362022;
	/**
	 * home (2131362023) is a prefix of homeAsUp (2131362024), so they sit side by side; a lookup
	 * keyed on the prefix alone would match both.
	 */
	public static final int home = 2131362023;
	public static final int homeAsUp = 2131362024;
	public static final int html = 2131362025;
	public static final int hybrid = 2131362026;
	/**
	 * icon heads a block of five names through icon_view at 2131362031; icon_group, icon_only,
	 * icon_uri and icon_view follow in letter order after the underscore.
	 */
	public static final int icon = 2131362027;
	public static final int icon_group = 2131362028;
	public static final int icon_only = 2131362029;
	public static final int icon_uri = 2131362030;
	public static final int icon_view = 2131362031;
	public static final int ifRoom = 2131362032;
	public static final int image = 2131362033;
	public static final int imageView = 2131362034;
	public static final int index_entity_types = 2131362035;
	public static final int info = 2131362036;
	public static final int inline = 2131362037;
	public static final int instant_message = 2131362038;
	public static final int intent_action = 2131362039;
	public static final int intent_activity = 2131362040;
	public static final int intent_data = 2131362041;
	public static final int intent_data_id = 2131362042;
	public static final int intent_extra_data = 2131362043;
	public static final int invisible = 2131362044;
	public static final int italic = 2131362045;
	public static final int item_touch_helper_previous_elevation = 2131362046;
	public static final int labelView = 2131362047;
	public static final int labeled = 2131362048;
	public static final int large = 2131362049;
	public static final int largeLabel = 2131362050;
	public static final int large_icon_uri = 2131362051;
	public static final int left = 2131362052;
	public static final int light = 2131362053;
	/**
	 * line1 and line3 differ by one, 2131362054 and 2131362055, which shows that the difference
	 * between two ids comes from their positions, not from any digits in their names.
	 */
	public static final int line1 = 2131362054;
	public static final int line3 = 2131362055;
	public static final int listMode = 2131362056;
	public static final int list_item = 2131362057;
	public static final int live_stream_indicator = 2131362058;
	public static final int live_stream_seek_bar = 2131362059;
	public static final int loading_indicator = 2131362060;
	public static final int lockView = 2131362061;
	public static final int logo_only = 2131362062;
	public static final int masked = 2131362063;
	public static final int match_global_nicknames = 2131362064;
	public static final int match_parent = 2131362065;
	public static final int material = 2131362066;
	public static final int media_actions = 2131362067;
	public static final int message = 2131362068;
	public static final int messenger_send_button = 2131362069;
	public static final int middle = 2131362070;
	public static final int mini = 2131362071;
	public static final int miracleAppVideoView = 2131362072;
	public static final int monochrome = 2131362073;
	public static final int monthlyButton = 2131362074;
	public static final int more = 2131362075;
	/**
	 * Every name with this prefix sits in one block because of the sort, from 2131362076 here to
	 * mr_volume_slider at 2131362121, 46 consecutive ids.
	 */
	public static final int mr_art = 2131362076;
	public static final int mr_cast_checkbox = 2131362077;
	public static final int mr_cast_close_button = 2131362078;
	public static final int mr_cast_group_icon = 2131362079;
	public static final int mr_cast_group_name = 2131362080;
	public static final int mr_cast_list = 2131362081;
	public static final int mr_cast_meta = 2131362082;
	public static final int mr_cast_meta_art = 2131362083;
	public static final int mr_cast_meta_subtitle = 2131362084;
	public static final int mr_cast_meta_title = 2131362085;
	public static final int mr_cast_route_icon = 2131362086;
	public static final int mr_cast_route_name = 2131362087;
	public static final int mr_cast_stop_button = 2131362088;
	public static final int mr_cast_volume_layout = 2131362089;
	public static final int mr_cast_volume_slider = 2131362090;
	public static final int mr_chooser_list = 2131362091;
	public static final int mr_chooser_route_desc = 2131362092;
	public static final int mr_chooser_route_icon = 2131362093;
	public static final int mr_chooser_route_name = 2131362094;
	public static final int mr_chooser_title = 2131362095;
	public static final int mr_close = 2131362096;
	public static final int mr_control_divider = 2131362097;
	public static final int mr_control_playback_ctrl = 2131362098;
	public static final int mr_control_subtitle = 2131362099;
	public static final int mr_control_title = 2131362100;
	public static final int mr_control_title_container = 2131362101;
	public static final int mr_custom_control = 2131362102;
	public static final int mr_default_control = 2131362103;
	public static final int mr_dialog_area = 2131362104;
	public static final int mr_dialog_header_name = 2131362105;
	public static final int mr_expandable_area = 2131362106;
	public static final int mr_group_expand_collapse = 2131362107;
	public static final int mr_group_volume_route_name = 2131362108;
	public static final int mr_group_volume_slider = 2131362109;
	public static final int mr_media_main_control = 2131362110;
	public static final int mr_name = 2131362111;
	public static final int mr_picker_close_button = 2131362112;
	public static final int mr_picker_list = 2131362113;
	public static final int mr_picker_route_icon = 2131362114;
	public static final int mr_picker_route_name = 2131362115;
	public static final int mr_playback_control = 2131362116;
	public static final int mr_title_bar = 2131362117;
	public static final int mr_volume_control = 2131362118;
	public static final int mr_volume_group_list = 2131362119;
	public static final int mr_volume_item_icon = 2131362120;
	public static final int mr_volume_slider = 2131362121;
	public static final int mtrl_child_content_container = 2131362122;
	public static final int mtrl_internal_children_alpha_tag = 2131362123;
	public static final int multiply = 2131362124;
	public static final int navigation_header_container = 2131362125;
	/**
	 * never (2131362126) and never_display (2131362127) are adjacent as prefix and extension; none
	 * follows at 2131362128 because 'e' is below 'o' at the second character.
	 */
	public static final int never = 2131362126;
	public static final int never_display = 2131362127;
	public static final int none = 2131362128;
	public static final int normal = 2131362129;
	public static final int notification_background = 2131362130;
	public static final int notification_main_column = 2131362131;
	public static final int notification_main_column_container = 2131362132;
	/**
	 * off is 2131362133, but on comes only at 2131362136, after both omnibox_ names, because
	 * comparison stops at the second character, where 'm' (109) is below 'n' (110).
	 */
	public static final int off = 2131362133;
	public static final int omnibox_title_section = 2131362134;
	public static final int omnibox_url_section = 2131362135;
	public static final int on = 2131362136;
	public static final int open_graph = 2131362137;
	public static final int outline = 2131362138;
	public static final int overlay_view = 2131362139;
	public static final int packed = 2131362140;
	public static final int page = 2131362141;
	public static final int parallax = 2131362142;
	public static final int parent = 2131362143;
	public static final int parentPanel = 2131362144;
	public static final int parent_matrix = 2131362145;
	public static final int percent = 2131362146;
	public static final int pin = 2131362147;
	public static final int place_autocomplete_clear_button = 2131362148;
	public static final int place_autocomplete_powered_by_google = 2131362149;
	public static final int place_autocomplete_prediction_primary_text = 2131362150;
	public static final int place_autocomplete_prediction_secondary_text = 2131362151;
	public static final int place_autocomplete_progress = 2131362152;
	public static final int place_autocomplete_search_button = 2131362153;
	public static final int place_autocomplete_search_input = 2131362154;
	public static final int place_autocomplete_separator = 2131362155;
	public static final int plain = 2131362156;
	public static final int playButton = 2131362157;
	public static final int player = 2131362158;
	public static final int production = 2131362159;
	/**
	 * progressBar (2131362160) and progress_bar (2131362161) are distinct ids, so the spelling
	 * chosen at a call site decides which view is meant; they cannot stand in for each other.
	 */
	public static final int progressBar = 2131362160;
	public static final int progress_bar = 2131362161;
	public static final int progress_circular = 2131362162;
	public static final int progress_horizontal = 2131362163;
	public static final int quoteImageView = 2131362164;
	public static final int quoteTextView = 2131362165;
	public static final int radio = 2131362166;
	public static final int recyclerView = 2131362167;
	public static final int rfc822 = 2131362168;
	public static final int right = 2131362169;
	public static final int right_icon = 2131362170;
	public static final int right_side = 2131362171;
	public static final int safeToUseImageView = 2131362172;
	public static final int sandbox = 2131362173;
	public static final int satellite = 2131362174;
	public static final int save_image_matrix = 2131362175;
	public static final int save_non_transition_alpha = 2131362176;
	public static final int save_scale_type = 2131362177;
	public static final int scheduleButton = 2131362178;
	public static final int scheduleTextView = 2131362179;
	/**
	 * scroll at 2131362181 leads its group; scrollView and scrollViewContent (2131362184,
	 * 2131362185) come before scrollable (2131362186) because 'V' (86) is below 'a' (97).
	 */
	public static final int screen = 2131362180;
	public static final int scroll = 2131362181;
	public static final int scrollIndicatorDown = 2131362182;
	public static final int scrollIndicatorUp = 2131362183;
	public static final int scrollView = 2131362184;
	public static final int scrollViewContent = 2131362185;
	public static final int scrollable = 2131362186;
	public static final int search_badge = 2131362187;
	public static final int search_bar = 2131362188;
	public static final int search_button = 2131362189;
	public static final int search_close_btn = 2131362190;
	public static final int search_edit_frame = 2131362191;
	public static final int search_go_btn = 2131362192;
	public static final int search_mag_icon = 2131362193;
	public static final int search_plate = 2131362194;
	public static final int search_src_text = 2131362195;
	public static final int search_voice_btn = 2131362196;
	public static final int seek_bar = 2131362197;
	public static final int seek_bar_controls = 2131362198;
	public static final int select_dialog_listview = 2131362199;
	public static final int selected = 2131362200;
	public static final int selectionDetails = 2131362201;
	public static final int shortcut = 2131362202;
	public static final int showCustom = 2131362203;
	public static final int showHome = 2131362204;
	public static final int showTitle = 2131362205;
	public static final int slide = 2131362206;
	public static final int small = 2131362207;
	public static final int smallLabel = 2131362208;
	public static final int snackbar_action = 2131362209;
	public static final int snackbar_text = 2131362210;
	public static final int snap = 2131362211;
	public static final int snapMargins = 2131362212;
	public static final int soundGallery = 2131362213;
	public static final int soundImageView = 2131362214;
	public static final int soundTitleView = 2131362215;
	public static final int sound_view = 2131362216;
	public static final int sounds = 2131362217;
	public static final int sounds_view = 2131362218;
	public static final int spacer = 2131362219;
	public static final int split_action_bar = 2131362220;
	public static final int spread = 2131362221;
	public static final int spread_inside = 2131362222;
	public static final int src_atop = 2131362223;
	public static final int src_in = 2131362224;
	public static final int src_over = 2131362225;
	public static final int standard = 2131362226;
	/**
	 * start (2131362227), startTrialLayout (2131362228) and start_text (2131362229) show both
	 * rules together: prefix first, then 'T' (84) before '_' (95).
	 */
	public static final int start = 2131362227;
	public static final int startTrialLayout = 2131362228;
	public static final int start_text = 2131362229;
	public static final int status_bar_latest_event_content = 2131362230;
	public static final int status_text = 2131362231;
	public static final int stopButton = 2131362232;
	public static final int stretch = 2131362233;
	public static final int strict_sandbox = 2131362234;
	public static final int submenuarrow = 2131362235;
	public static final int submit_area = 2131362236;
	public static final int subtitle_view = 2131362237;
	public static final int summaryView = 2131362238;
	public static final int surfaceViewShim = 2131362239;
	public static final int tabMode = 2131362240;
	public static final int tab_host = 2131362241;
	/**
	 * The eight tag_ ids form one block from 2131362242 to 2131362249, so their values are
	 * adjacent but share no other pattern a caller could compute from.
	 */
	public static final int tag_accessibility_actions = 2131362242;
	public static final int tag_accessibility_clickable_spans = 2131362243;
	public static final int tag_accessibility_heading = 2131362244;
	public static final int tag_accessibility_pane_title = 2131362245;
	public static final int tag_screen_reader_focusable = 2131362246;
	public static final int tag_transition_group = 2131362247;
	public static final int tag_unhandled_key_event_manager = 2131362248;
	public static final int tag_unhandled_key_listeners = 2131362249;
	public static final int tellFriendTextView = 2131362250;
	public static final int terrain = 2131362251;
	public static final int test = 2131362252;
	/**
	 * text is 2131362253 and text1, text2 follow at 2131362254 and 2131362255 because digits sort
	 * before letters and the underscore.
	 */
	public static final int text = 2131362253;
	public static final int text1 = 2131362254;
	public static final int text2 = 2131362255;
	public static final int textSpacerNoButtons = 2131362256;
	public static final int textSpacerNoTitle = 2131362257;
	public static final int textStart = 2131362258;
	public static final int textTitle = 2131362259;
	/**
	 * text_input_password_toggle (2131362260) comes before textinput_counter (2131362262) because
	 * '_' (95) is below 'i' (105), even though the names read alike.
	 */
	public static final int text_input_password_toggle = 2131362260;
	public static final int text_list_view = 2131362261;
	public static final int textinput_counter = 2131362262;
	public static final int textinput_error = 2131362263;
	public static final int textinput_helper_text = 2131362264;
	public static final int thing_proto = 2131362265;
	public static final int time = 2131362266;
	public static final int timeRemainingView = 2131362267;
	/**
	 * title (2131362268) begins a run where titleView (2131362270) and title_view (2131362272) are
	 * separate ids, with title_template between them since 't' sorts before 'v'.
	 */
	public static final int title = 2131362268;
	public static final int titleDividerNoCustom = 2131362269;
	public static final int titleView = 2131362270;
	public static final int title_template = 2131362271;
	public static final int title_view = 2131362272;
	/**
	 * toolBar and toolbar differ only in the case of one letter; 'B' (66) is below 'b' (98), so
	 * toolBar is 2131362273 and toolbar 2131362274, and a case-insensitive lookup would merge two
	 * distinct ids.
	 */
	public static final int toolBar = 2131362273;
	public static final int toolbar = 2131362274;
	public static final int top = 2131362275;
	public static final int topPanel = 2131362276;
	public static final int touchInterceptor = 2131362277;
	public static final int touch_outside = 2131362278;
	public static final int transition_current_scene = 2131362279;
	public static final int transition_layout_save = 2131362280;
	public static final int transition_position = 2131362281;
	public static final int transition_scene_layoutid_cache = 2131362282;
	public static final int transition_transform = 2131362283;
	/**
	 * unchecked at 2131362284 is distinct from checked at 2131361923; the 361 ids between them
	 * follow from their positions, 2131362284 minus 2131361923.
	 */
	public static final int unchecked = 2131362284;
	public static final int uniform = 2131362285;
	public static final int unknown = 2131362286;
	public static final int unlabeled = 2131362287;
	public static final int up = 2131362288;
	public static final int url = 2131362289;
	public static final int useLogo = 2131362290;
	public static final int versionNameTextView = 2131362291;
	public static final int videoView = 2131362292;
	public static final int viewPager = 2131362293;
	public static final int view_offset_helper = 2131362294;
	/**
	 * visible (2131362295) and invisible (2131362044) lie far apart, as the sort sets them by
	 * first letter; any pairing between them has to be written out, since neither value can be
	 * computed from the other.
	 */
	public static final int visible = 2131362295;
	/**
	 * The four volume names fill 2131362296 to 2131362299; volumeZeroImageView precedes
	 * volume_item_container because 'Z' (90) is below '_' (95).
	 */
	public static final int volumeFullImageView = 2131362296;
	public static final int volumeSeekBar = 2131362297;
	public static final int volumeZeroImageView = 2131362298;
	public static final int volume_item_container = 2131362299;
	public static final int wide = 2131362300;
	public static final int withText = 2131362301;
	/**
	 * wrap (2131362302) and wrap_content (2131362303) follow the prefix-first rule; both are
	 * compile-time constants, so either can serve as a case label in a switch over these ids.
	 */
	public static final int wrap = 2131362302;
	public static final int wrap_content = 2131362303;
	/**
	 * Last and highest id, 2131361792 + 512 = 2131362304; with 513 fields from ALT, the values
	 * leave 2147483647 − 2131362304 = 16121343 before the int limit.
	 */
	public static final int yearlyButton = 2131362304;
}
