package pl.norririo.treespot.framework_public_transport;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int bus_stop_marker = 2131230883;
        public static int bus_stop_marker_unselected = 2131230884;
        public static int distance_arrow = 2131230931;
        public static int first_bus_marker = 2131230953;
        public static int first_bus_stop = 2131230954;
        public static int intro_lines_ic = 2131231187;
        public static int intro_stops_ic = 2131231193;
        public static int intro_ticket_ic = 2131231194;
        public static int last_bus_marker = 2131231196;
        public static int last_bus_stop = 2131231197;
        public static int marker_end = 2131231244;
        public static int marker_start = 2131231251;
        public static int node_ic = 2131231325;
        public static int pt_circle = 2131231347;
        public static int pt_circle_empty = 2131231348;
        public static int pt_dots = 2131231349;
        public static int pt_swap = 2131231350;
        public static int round_corners_stroke = 2131231371;

        private drawable() {
        }
    }

    public static final class id {
        public static int actionToBusStopDetail = 2131361865;
        public static int action_busDirectionDialog_to_busLineDetailFragment = 2131361880;
        public static int action_busLineDetailFragment_to_publicTransportMapFragment = 2131361881;
        public static int action_busLineDetailFragment_to_timetableFragment = 2131361882;
        public static int action_busLineListFragment_to_busDirectionDialog = 2131361883;
        public static int action_busStopDetailFragment_to_publicTransportIntroFragment = 2131361884;
        public static int action_busStopDetailFragment_to_publicTransportMapFragment = 2131361885;
        public static int action_busStopDetailFragment_to_timetableFragment = 2131361886;
        public static int action_busStopListFragment_to_busStopDetailFragment = 2131361887;
        public static int action_busStopListFragment_to_publicTransportMapFragment = 2131361888;
        public static int action_connectionDetailFragment_to_busStopDetailFragment = 2131361890;
        public static int action_foundConnectionsFragment_to_busStopDetailFragment = 2131361901;
        public static int action_foundConnectionsFragment_to_connectionDetailFragment = 2131361902;
        public static int action_publicTransportIntroFragment_to_busLineListFragment = 2131361921;
        public static int action_publicTransportIntroFragment_to_busStopListFragment = 2131361922;
        public static int action_publicTransportIntroFragment_to_firstBusStopListFragment = 2131361923;
        public static int action_publicTransportIntroFragment_to_foundConnectionsFragment = 2131361924;
        public static int action_publicTransportIntroFragment_to_lastBusStopListFragment = 2131361925;
        public static int action_publicTransportIntroFragment_to_webViewFragment = 2131361926;
        public static int action_publicTransportMapFragment_to_busStopDetailFragment = 2131361927;
        public static int action_timetableFragment_to_busStopDetailFragment = 2131361945;
        public static int action_timetableFragment_to_publicTransportMapFragment = 2131361946;
        public static int arrive_hour = 2131361995;
        public static int arrive_time = 2131361996;
        public static int bottom_app_bar = 2131362055;
        public static int bottom_dot = 2131362059;
        public static int bottom_line = 2131362060;
        public static int bra_text = 2131362074;
        public static int busDirectionDialog = 2131362078;
        public static int busLineDetailFragment = 2131362079;
        public static int busLineListFragment = 2131362080;
        public static int busStopDetailFragment = 2131362081;
        public static int busStopListFragment = 2131362082;
        public static int bus_background = 2131362083;
        public static int bus_connection_list = 2131362084;
        public static int bus_direction_info = 2131362085;
        public static int bus_direction_list = 2131362086;
        public static int bus_direction_progress = 2131362087;
        public static int bus_line_detail_app_bar_layout = 2131362088;
        public static int bus_line_detail_coordinator = 2131362089;
        public static int bus_line_detail_info_text = 2131362090;
        public static int bus_line_detail_map_button = 2131362091;
        public static int bus_line_detail_progress = 2131362092;
        public static int bus_line_detail_root_view = 2131362093;
        public static int bus_line_info_text = 2131362094;
        public static int bus_line_layout = 2131362095;
        public static int bus_line_list = 2131362096;
        public static int bus_line_name = 2131362097;
        public static int bus_line_progress = 2131362098;
        public static int bus_line_title = 2131362099;
        public static int bus_lines_container = 2131362100;
        public static int bus_node_list = 2131362101;
        public static int bus_stop_detail_coordinator = 2131362102;
        public static int bus_stop_detail_location_info = 2131362103;
        public static int bus_stop_detail_map_button = 2131362104;
        public static int bus_stop_detail_name = 2131362105;
        public static int bus_stop_detail_progress = 2131362106;
        public static int bus_stop_detail_root_view = 2131362107;
        public static int bus_stop_info_text = 2131362108;
        public static int bus_stop_list = 2131362109;
        public static int bus_stop_list_map_button = 2131362110;
        public static int bus_stop_name = 2131362111;
        public static int bus_stop_progress = 2131362112;
        public static int connectionDetailFragment = 2131362195;
        public static int connection_detail_app_bar_layout = 2131362196;
        public static int connection_detail_coordinator = 2131362197;
        public static int connection_detail_progress = 2131362198;
        public static int connection_detail_root_view = 2131362199;
        public static int coordinator_layout = 2131362214;
        public static int datepicker = 2131362239;
        public static int departure_time = 2131362248;
        public static int departure_title = 2131362249;
        public static int dots = 2131362290;
        public static int feature_bus_direction_dialog = 2131362400;
        public static int feature_bus_line = 2131362401;
        public static int feature_bus_line_detail = 2131362402;
        public static int feature_bus_stop = 2131362403;
        public static int feature_bus_stop_detail = 2131362404;
        public static int feature_connection_detail = 2131362406;
        public static int feature_found_connections = 2131362410;
        public static int feature_timetable = 2131362436;
        public static int find_connection = 2131362448;
        public static int firstBusStopListFragment = 2131362459;
        public static int first_stop_name = 2131362461;
        public static int foundConnectionsFragment = 2131362478;
        public static int found_connections_app_bar_layout = 2131362479;
        public static int found_connections_coordinator = 2131362480;
        public static int found_connections_progress = 2131362481;
        public static int found_connections_root_view = 2131362482;
        public static int fragment_container = 2131362483;
        public static int graph_public_transport = 2131362518;
        public static int hour = 2131362573;
        public static int ic_arrow = 2131362575;
        public static int ic_arrow_first_stop = 2131362576;
        public static int ic_arrow_last_stop = 2131362577;
        public static int ic_stops = 2131362578;
        public static int info_text = 2131362602;
        public static int information_text = 2131362606;
        public static int item_address = 2131362616;
        public static int item_category_image = 2131362619;
        public static int item_image = 2131362628;
        public static int item_location_info = 2131362629;
        public static int item_name = 2131362630;
        public static int lastBusStopListFragment = 2131362659;
        public static int last_stop_name = 2131362660;
        public static int layout_stops = 2131362663;
        public static int lines_text = 2131362699;
        public static int list = 2131362701;
        public static int location_button = 2131362713;
        public static int map_container = 2131362735;
        public static int map_container_button = 2131362736;
        public static int map_view = 2131362754;
        public static int marker = 2131362755;
        public static int menu_container = 2131362808;
        public static int middle_dot = 2131362830;
        public static int minuteList = 2131362832;
        public static int name_container = 2131362878;
        public static int navigate = 2131362884;
        public static int navigate_bus_stop = 2131362886;
        public static int nearby_places = 2131362909;
        public static int nearby_places_label = 2131362910;
        public static int node_icon = 2131362932;
        public static int nodes = 2131362933;
        public static int now = 2131362943;
        public static int ok = 2131362957;
        public static int picker_layout = 2131363036;
        public static int progressView = 2131363079;
        public static int publicTransportIntroFragment = 2131363088;
        public static int publicTransportMapFragment = 2131363089;
        public static int public_transport_panel_host_fragment = 2131363090;
        public static int public_transport_root = 2131363091;
        public static int revert = 2131363176;
        public static int row_photo_container = 2131363214;
        public static int scroll_view = 2131363245;
        public static int search_day = 2131363251;
        public static int search_hour = 2131363258;
        public static int set_end_point = 2131363278;
        public static int set_start_point = 2131363279;
        public static int sort_by_text = 2131363330;
        public static int status_bar_background = 2131363365;
        public static int stop_info = 2131363368;
        public static int stop_layout = 2131363369;
        public static int stops_layout = 2131363371;
        public static int stops_text = 2131363372;
        public static int tab_text_view = 2131363388;
        public static int taxi_text = 2131363409;
        public static int time_unit = 2131363437;
        public static int timedate = 2131363438;
        public static int timepicker = 2131363439;
        public static int timetableFragment = 2131363440;
        public static int timetable_app_bar_layout = 2131363441;
        public static int timetable_bus_background = 2131363442;
        public static int timetable_bus_line_name = 2131363443;
        public static int timetable_bus_stop_info = 2131363444;
        public static int timetable_bus_stop_name = 2131363445;
        public static int timetable_coordinator = 2131363446;
        public static int timetable_hours_list = 2131363447;
        public static int timetable_info_text = 2131363448;
        public static int timetable_layout_stops = 2131363449;
        public static int timetable_map_button = 2131363450;
        public static int timetable_progress = 2131363451;
        public static int timetable_tab_layout = 2131363452;
        public static int timetable_toolbar_collapsing = 2131363453;
        public static int title_text = 2131363459;
        public static int to_departure = 2131363460;
        public static int toolbar_collapsing = 2131363467;
        public static int top_dot = 2131363474;
        public static int top_line = 2131363476;
        public static int total_time = 2131363479;
        public static int wait_time = 2131363575;
        public static int webViewFragment = 2131363577;
        public static int web_view = 2131363578;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_public_transport = 2131558439;
        public static int base_fragment_container = 2131558453;
        public static int bus_stop_info_window = 2131558456;
        public static int dialog_bus_direction = 2131558485;
        public static int dialog_timepicker = 2131558500;
        public static int fragment_bus_direction_list = 2131558513;
        public static int fragment_bus_line_detail = 2131558514;
        public static int fragment_bus_line_list = 2131558515;
        public static int fragment_bus_stop_detail = 2131558516;
        public static int fragment_bus_stop_detail_map = 2131558517;
        public static int fragment_bus_stop_list = 2131558518;
        public static int fragment_connection_detail = 2131558521;
        public static int fragment_find_connection = 2131558529;
        public static int fragment_found_connections = 2131558531;
        public static int fragment_pt_intro = 2131558563;
        public static int fragment_public_transport_map = 2131558564;
        public static int fragment_timetable = 2131558587;
        public static int fragment_web_view = 2131558597;
        public static int layout_find_connection = 2131558613;
        public static int layout_stop_info = 2131558627;
        public static int layout_stop_info_small = 2131558628;
        public static int row_bus_connection = 2131558756;
        public static int row_bus_direction = 2131558757;
        public static int row_bus_direction_group = 2131558758;
        public static int row_bus_line = 2131558759;
        public static int row_bus_line_header = 2131558760;
        public static int row_bus_node = 2131558761;
        public static int row_bus_stop = 2131558762;
        public static int row_bus_stop_in_detail = 2131558763;
        public static int row_bus_stop_with_distance = 2131558764;
        public static int row_nearby_place = 2131558783;
        public static int row_node = 2131558785;
        public static int row_tab = 2131558799;
        public static int row_timetable = 2131558806;

        private layout() {
        }
    }

    public static final class navigation {
        public static int graph_public_transport = 2131820576;

        private navigation() {
        }
    }

    public static final class style {
        public static int PickerText = 2132083051;
        public static int TransportText = 2132083508;

        private style() {
        }
    }
}
