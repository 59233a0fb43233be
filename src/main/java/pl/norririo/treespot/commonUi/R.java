package pl.norririo.treespot.commonUi;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int titleText = 2130970089;

    }

    public static final class id {
        private id() {}

        public static int app_bar_title = 2131361984;

        public static int app_logo = 2131361987;

        public static int appbar = 2131361992;

        public static int chip = 2131362159;

        public static int chip_icon = 2131362161;

        public static int description = 2131362253;

        public static int divider = 2131362286;

        public static int image = 2131362587;

        public static int intro_drawable = 2131362608;

        public static int intro_text = 2131362611;

        public static int item_distance_arrow = 2131362624;

        public static int item_distance_text = 2131362625;

        public static int item_image = 2131362628;

        public static int item_name = 2131362630;

        public static int list_filter_category_icon = 2131362703;

        public static int list_filter_category_title = 2131362704;

        public static int list_filter_open_button = 2131362705;

        public static int list_filter_view = 2131362706;

        public static int location_root_layout = 2131362717;

        public static int menu_articles = 2131362804;

        public static int menu_audio_guide = 2131362805;

        public static int menu_categories = 2131362807;

        public static int menu_events = 2131362809;

        public static int menu_favourites = 2131362810;

        public static int menu_home = 2131362811;

        public static int menu_map = 2131362812;

        public static int menu_offers = 2131362813;

        public static int menu_places = 2131362814;

        public static int menu_public_transport = 2131362815;

        public static int menu_qr_code = 2131362816;

        public static int menu_quests = 2131362817;

        public static int menu_report_problem = 2131362818;

        public static int menu_saved_routes = 2131362820;

        public static int menu_settings = 2131362822;

        public static int menu_trips = 2131362823;

        public static int menu_user_profile = 2131362824;

        public static int menu_waste_collection = 2131362826;

        public static int menu_weather = 2131362827;

        public static int points = 2131363061;

        public static int points_value = 2131363065;

        public static int quick_action_image = 2131363132;

        public static int scroll_view = 2131363245;

        public static int separator = 2131363277;

        public static int shortcut_arrow = 2131363287;

        public static int shortcut_bg = 2131363288;

        public static int shortcut_icon = 2131363289;

        public static int shortcut_name = 2131363292;

        public static int status_bar_background = 2131363365;

        public static int title = 2131363455;

        public static int toolbar_collapsing = 2131363467;

        public static int trip_duration = 2131363501;

        public static int trip_length = 2131363505;

    }

    public static final class layout {
        private layout() {}

        public static int action_view = 2131558429;

        public static int chip_action_view = 2131558458;

        public static int collapsing_filter_view = 2131558461;

        public static int drawer_button = 2131558501;

        public static int layout_drawer = 2131558610;

        public static int menu_button = 2131558682;

        public static int row_location_info = 2131558778;

        public static int row_trip_info = 2131558808;

        public static int simple_info_window_row = 2131558824;

        public static int view_filter_list = 2131558836;

        public static int view_grid_shortcut = 2131558837;

        public static int view_list_shortcut = 2131558838;

        public static int view_points = 2131558842;

        public static int view_quick_actions = 2131558846;

    }

    public static final class styleable {
        private styleable() {}

        public static int[] CollapsingFilterView = {2130970089};

        public static int CollapsingFilterView_titleText;

    }
}
