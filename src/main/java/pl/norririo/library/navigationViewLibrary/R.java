package pl.norririo.library.navigationViewLibrary;

public final class R {
  private R() {
  }

  public static final class color {
    public static int info_display_background = 2131099837;
    public static int main_track = 2131100274;
    public static int secondary_text = 2131100525;
    public static int track_color = 2131100540;
    public static int track_gray = 2131100541;

    private color() {
    }
  }

  public static final class dimen {
    public static int button_height = 2131165274;
    public static int button_margin = 2131165275;
    public static int button_radius = 2131165276;
    public static int padding_end = 2131166059;
    public static int padding_start = 2131166060;
    public static int text_size = 2131166071;

    private dimen() {
    }
  }

  public static final class drawable {
    public static int arrow_marker = 2131230845;
    public static int arrow_right_alt = 2131230847;
    public static int background_rounded_bottom = 2131230866;
    public static int background_rounded_top = 2131230867;
    public static int button_background = 2131230885;
    public static int circle = 2131230890;
    public static int circle_button_background = 2131230891;
    public static int click_arrow = 2131230895;
    public static int copy_trace = 2131230918;
    public static int default_dot = 2131230922;
    public static int divider = 2131230932;
    public static int flag_end = 2131230958;
    public static int flag_start = 2131230966;
    public static int frame_for_instructions = 2131230968;
    public static int hand_icon = 2131230975;
    public static int ic_action_close = 2131230983;
    public static int ic_arrow_distance = 2131230988;
    public static int ic_arrow_left = 2131230992;
    public static int ic_arrow_right = 2131230993;
    public static int ic_change_direction = 2131231013;
    public static int ic_close = 2131231018;
    public static int ic_close_stroke_3 = 2131231019;
    public static int ic_command_category_crossroads = 2131231023;
    public static int ic_command_category_finish = 2131231024;
    public static int ic_command_category_place = 2131231025;
    public static int ic_current_speed = 2131231026;
    public static int ic_directions_bike = 2131231030;
    public static int ic_directions_car = 2131231031;
    public static int ic_directions_walk = 2131231032;
    public static int ic_duration = 2131231036;
    public static int ic_elevation_down = 2131231039;
    public static int ic_elevation_up = 2131231040;
    public static int ic_finished_notification = 2131231048;
    public static int ic_focus = 2131231050;
    public static int ic_hide = 2131231056;
    public static int ic_keep_left = 2131231067;
    public static int ic_keep_left_notification = 2131231068;
    public static int ic_keep_right = 2131231069;
    public static int ic_keep_right_notification = 2131231070;
    public static int ic_location_disabled = 2131231078;
    public static int ic_map_center = 2131231084;
    public static int ic_map_distance = 2131231085;
    public static int ic_navi_direction = 2131231098;
    public static int ic_navi_direction_notification = 2131231099;
    public static int ic_navi_gps_warning = 2131231100;
    public static int ic_navi_stop = 2131231101;
    public static int ic_navi_stop_notification = 2131231102;
    public static int ic_navi_warning = 2131231103;
    public static int ic_navigation_direction = 2131231106;
    public static int ic_recenter_camera = 2131231125;
    public static int ic_round_about = 2131231129;
    public static int ic_round_about_notification = 2131231130;
    public static int ic_show = 2131231139;
    public static int ic_sound_off = 2131231141;
    public static int ic_sound_on = 2131231142;
    public static int ic_turn_left = 2131231156;
    public static int ic_turn_left_notification = 2131231157;
    public static int ic_turn_right = 2131231158;
    public static int ic_turn_right_notification = 2131231159;
    public static int ic_turn_sharp_left = 2131231160;
    public static int ic_turn_sharp_left_notification = 2131231161;
    public static int ic_turn_sharp_right = 2131231162;
    public static int ic_turn_sharp_right_notification = 2131231163;
    public static int ic_turn_slight_left = 2131231164;
    public static int ic_turn_slight_left_notification = 2131231165;
    public static int ic_turn_slight_right = 2131231166;
    public static int ic_turn_slight_right_notification = 2131231167;
    public static int ic_volume_off = 2131231171;
    public static int ic_volume_on = 2131231172;
    public static int ic_warning = 2131231173;
    public static int ic_warning_notification = 2131231174;
    public static int ic_zoom_out = 2131231178;
    public static int marker_attraction_position = 2131231242;
    public static int marker_finish = 2131231245;
    public static int marker_keep_left = 2131231246;
    public static int marker_keep_right = 2131231247;
    public static int marker_navi_stop = 2131231248;
    public static int marker_route_direction = 2131231250;
    public static int marker_start = 2131231251;
    public static int marker_stop = 2131231252;
    public static int marker_turn_left = 2131231253;
    public static int marker_turn_right = 2131231254;
    public static int marker_turn_sharp_left = 2131231255;
    public static int marker_turn_sharp_right = 2131231256;
    public static int marker_turn_slight_left = 2131231257;
    public static int marker_turn_slight_right = 2131231258;
    public static int marker_user_position = 2131231259;
    public static int navigation_icon = 2131231323;
    public static int rounded_progress_bar = 2131231378;
    public static int selected_dot = 2131231387;
    public static int tab_selector = 2131231397;
    public static int test_marker = 2131231399;
    public static int test_marker_selected = 2131231400;
    public static int turn_left_light_marker = 2131231407;
    public static int turn_left_marker = 2131231408;
    public static int turn_left_sharp_marker = 2131231409;
    public static int turn_right_light_marker = 2131231410;
    public static int turn_right_marker = 2131231411;
    public static int turn_right_sharp_marker = 2131231412;
    public static int white_to_primary_gradient = 2131231417;

    private drawable() {
    }
  }

  public static final class font {
    public static int font_bold = 2131296256;
    public static int font_light = 2131296257;
    public static int font_medium = 2131296258;
    public static int font_regular = 2131296259;
    public static int font_semi_bold = 2131296260;

    private font() {
    }
  }

  public static final class id {
    public static int arrow_right = 2131361999;
    public static int attraction_View = 2131362014;
    public static int attraction_icon = 2131362015;
    public static int attraction_image = 2131362016;
    public static int attraction_image_container = 2131362017;
    public static int attraction_info_distance = 2131362018;
    public static int attraction_pager = 2131362019;
    public static int attraction_pager_item = 2131362020;
    public static int attraction_popup = 2131362021;
    public static int attraction_popup_image = 2131362022;
    public static int attraction_progress_bar = 2131362023;
    public static int attractions_button = 2131362024;
    public static int attributes_layout = 2131362025;
    public static int background = 2131362040;
    public static int barrier = 2131362041;
    public static int bottom_margin = 2131362061;
    public static int bottom_panel_root = 2131362063;
    public static int bottom_status_bar = 2131362065;
    public static int btn_close = 2131362075;
    public static int btn_reverse = 2131362076;
    public static int btn_route = 2131362077;
    public static int center_camera = 2131362146;
    public static int closest_point = 2131362181;
    public static int constraint_root = 2131362201;
    public static int diagram_button = 2131362263;
    public static int distance_text = 2131362285;
    public static int duration_text = 2131362312;
    public static int elevation_chart_view = 2131362326;
    public static int elevation_down_text = 2131362327;
    public static int elevation_up_text = 2131362328;
    public static int empty_list_text = 2131362337;
    public static int hand_icon = 2131362528;
    public static int header_text = 2131362530;
    public static int info_arrive_time = 2131362598;
    public static int info_distance = 2131362599;
    public static int info_text = 2131362602;
    public static int info_text_separator = 2131362603;
    public static int info_time = 2131362604;
    public static int item_attraction_popup_text = 2131362617;
    public static int item_attraction_text = 2131362618;
    public static int letter_circle = 2131362680;
    public static int letter_info = 2131362681;
    public static int location_button = 2131362713;
    public static int map_view = 2131362754;
    public static int marker_a = 2131362756;
    public static int marker_b = 2131362757;
    public static int navigate_with = 2131362892;
    public static int navigation_finished_image_current = 2131362900;
    public static int navigation_finished_info = 2131362901;
    public static int navigation_finished_text = 2131362902;
    public static int navigation_top_panel = 2131362908;
    public static int next_attraction = 2131362918;
    public static int no = 2131362922;
    public static int no_location_image_current = 2131362927;
    public static int no_location_info = 2131362928;
    public static int no_location_text = 2131362929;
    public static int no_permission_info = 2131362930;
    public static int out_of_route_image_current = 2131362994;
    public static int out_of_route_info = 2131362995;
    public static int out_of_route_info_distance = 2131362996;
    public static int out_of_route_item_image_ahead = 2131362997;
    public static int out_of_route_item_text_ahead = 2131362998;
    public static int out_of_route_text = 2131362999;
    public static int popup_close_button = 2131363070;
    public static int prev_attraction = 2131363074;
    public static int progress = 2131363078;
    public static int reverse_trip = 2131363175;
    public static int see_more = 2131363267;
    public static int separator = 2131363277;
    public static int start_navigation = 2131363355;
    public static int start_with_app = 2131363356;
    public static int start_with_maps = 2131363357;
    public static int stats = 2131363364;
    public static int title_text = 2131363459;
    public static int top_panel_background = 2131363477;
    public static int turn_back_info = 2131363520;
    public static int turns_button = 2131363521;
    public static int turns_image_ahead = 2131363522;
    public static int turns_image_current = 2131363523;
    public static int turns_info = 2131363524;
    public static int turns_info_distance = 2131363525;
    public static int turns_item_text = 2131363526;
    public static int turns_text_ahead = 2131363527;
    public static int yes = 2131363599;

    private id() {
    }
  }

  public static final class layout {
    public static int dialog_exit_navigation = 2131558488;
    public static int dialog_reverse_route = 2131558497;
    public static int fragment_navigation_direction = 2131558553;
    public static int fragment_navigation_route = 2131558554;
    public static int fragment_navigation_route_too_far = 2131558555;
    public static int layout_navigation_attraction_view = 2131558615;
    public static int layout_navigation_bottom_status_bar = 2131558616;
    public static int layout_navigation_finished = 2131558617;
    public static int layout_navigation_no_location = 2131558618;
    public static int layout_navigation_no_permission = 2131558619;
    public static int layout_navigation_out_of_route = 2131558620;
    public static int layout_navigation_top_panel = 2131558621;
    public static int layout_navigation_turns_info = 2131558622;
    public static int row_navigation_attraction = 2131558781;

    private layout() {
    }
  }

  public static final class raw {
    public static int arrived_at_attraction_sound = 2131951639;
    public static int attraction_close_sound = 2131951640;
    public static int on_route_sound = 2131951648;

    private raw() {
    }
  }

  public static final class string {
    public static int choosen_point = 2132017305;
    public static int msg_do_you_want_to_reverse_route = 2132017650;
    public static int msg_far_from_route_info = 2132017654;
    public static int msg_move_points_to_select_route_for_navigation = 2132017681;
    public static int navigate_to_point = 2132017829;
    public static int point_closest_to_you = 2132017919;
    public static int you_are_far_from_route = 2132018172;

    private string() {
    }
  }

  public static final class style {
    public static int LibTheme = 2132083012;
    public static int MapButton = 2132083024;
    public static int PanelButtonStyle = 2132083049;

    private style() {
    }
  }
}
