package pl.norririo.library.findRoutePanelUiLibrary;

public final class R {
    private R() {
    }

    public static final class color {
        public static int colorAccent = 2131099763;
        public static int colorPrimary = 2131099764;
        public static int colorPrimaryDark = 2131099765;

        private color() {
        }
    }

    public static final class drawable {
        public static int bike_city = 2131230870;
        public static int bike_road = 2131230872;
        public static int bike_terrain = 2131230873;
        public static int bike_tourist = 2131230874;
        public static int find_route_ic_add = 2131230940;
        public static int find_route_ic_delete = 2131230941;
        public static int find_route_ic_more = 2131230942;
        public static int find_route_ic_my_location = 2131230943;
        public static int find_route_ic_search_for_route = 2131230944;
        public static int find_route_ic_select_on_map = 2131230945;
        public static int find_route_ic_start_end = 2131230946;
        public static int find_route_ic_swap = 2131230947;
        public static int find_route_ic_user_position = 2131230948;
        public static int find_route_letter_circle = 2131230949;
        public static int find_route_marker_bg = 2131230950;
        public static int find_route_side_menu = 2131230951;
        public static int ic_directions_walk = 2131231032;
        public static int ic_drag = 2131231034;

        private drawable() {
        }
    }

    public static final class id {
        public static int bike_city = 2131362048;
        public static int bike_road = 2131362049;
        public static int bike_terrain = 2131362050;
        public static int bike_tourist = 2131362051;
        public static int find_route_add_point = 2131362449;
        public static int find_route_end_label = 2131362451;
        public static int find_route_panel_root = 2131362452;
        public static int find_route_start_label = 2131362453;
        public static int find_route_top_panel_background = 2131362454;
        public static int global_search = 2131362507;
        public static int guideline = 2131362524;
        public static int label_card_view = 2131362640;
        public static int label_delete = 2131362641;
        public static int label_drag_view = 2131362642;
        public static int label_letter = 2131362643;
        public static int label_photo_view = 2131362644;
        public static int label_text_view = 2131362645;
        public static int labels_flow_layout = 2131362647;
        public static int menu_button = 2131362806;
        public static int result_divider = 2131363171;
        public static int result_panel_container = 2131363172;
        public static int row_navigation_search_distance_arrow = 2131363212;
        public static int row_navigation_search_distance_value = 2131363213;
        public static int row_search_result_icon = 2131363217;
        public static int row_search_result_name = 2131363218;
        public static int row_search_result_subtitle = 2131363219;
        public static int search_flow = 2131363256;
        public static int search_scroll = 2131363262;
        public static int stateProgress = 2131363359;
        public static int state_button = 2131363360;
        public static int state_text = 2131363361;
        public static int top_guide_line = 2131363475;
        public static int types_layout = 2131363528;
        public static int walk_type = 2131363576;

        private id() {
        }
    }

    public static final class layout {
        public static int find_route_panel_status_view = 2131558504;
        public static int fragment_find_route_panel = 2131558530;
        public static int removable_find_route_label = 2131558749;
        public static int row_navigation_search_result = 2131558782;

        private layout() {
        }
    }

    public static final class style {
        public static int AppTheme = 2132082700;

        private style() {
        }
    }
}
