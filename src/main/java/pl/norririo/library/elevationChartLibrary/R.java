package pl.norririo.library.elevationChartLibrary;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int axisTextColor = 2130968657;
        public static int chartColor = 2130968787;

        private attr() {
        }
    }

    public static final class color {
        public static int elevation_gray = 2131099822;
        public static int user_elevation_line = 2131100543;

        private color() {
        }
    }

    public static final class drawable {
        public static int user_marker = 2131231413;

        private drawable() {
        }
    }

    public static final class id {
        public static int chart_user_line = 2131362153;
        public static int chart_user_marker = 2131362154;
        public static int chart_view = 2131362155;
        public static int content_start_guideline = 2131362206;
        public static int content_user_pin_guideline = 2131362207;
        public static int height_chart = 2131362533;
        public static int user_altitude = 2131363542;
        public static int user_pin = 2131363550;
        public static int x_axis = 2131363595;
        public static int y_axis = 2131363598;

        private id() {
        }
    }

    public static final class layout {
        public static int layout_chart_view = 2131558609;
        public static int layout_user_marker = 2131558631;

        private layout() {
        }
    }

    public static final class string {
        public static int altitude_m_asl = 2132017214;
        public static int msg_distance_with_unit = 2132017648;

        private string() {
        }
    }

    public static final class styleable {
        public static int ElevationChartView_axisTextColor = 0;
        public static int ElevationChartView_chartColor = 1;
        public static int[] ElevationChartView = {2130968657, 2130968787};

        private styleable() {
        }
    }
}
