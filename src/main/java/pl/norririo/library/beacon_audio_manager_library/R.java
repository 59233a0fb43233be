package pl.norririo.library.beacon_audio_manager_library;

public final class R {
    private R() {
    }

    public static final class color {
        public static int colorAccent = 0x7f060073;
        public static int colorPrimary = 0x7f060074;
        public static int colorPrimaryDark = 0x7f060075;
        public static int gray = 0x7f0600b4;
        public static int white = 0x7f060380;
        public static int white_50 = 0x7f060386;

        private color() {
        }
    }

    public static final class drawable {
        public static int circle = 0x7f0800aa;
        public static int find_icon = 0x7f0800db;
        public static int ic_action_close = 0x7f080107;
        public static int ic_close = 0x7f08012a;
        public static int location_arrow = 0x7f0801e0;
        public static int map_layer_icon = 0x7f0801f0;
        public static int map_location_icon = 0x7f0801f1;
        public static int photo_marker = 0x7f080270;
        public static int rounded_background_20 = 0x7f080290;
        public static int touch_icon = 0x7f0802ac;
        public static int walk_icon = 0x7f0802b8;

        private drawable() {
        }
    }

    public static final class id {
        public static int alpha_bar = 0x7f0a00b3;
        public static int alpha_bg = 0x7f0a00b4;
        public static int back_arrow = 0x7f0a00f6;
        public static int card_view = 0x7f0a014c;
        public static int close_ic = 0x7f0a0183;
        public static int compass_view = 0x7f0a018e;
        public static int distance_text = 0x7f0a01ed;
        public static int fragment_container = 0x7f0a02b3;
        public static int hint_image = 0x7f0a02ee;
        public static int hint_layout = 0x7f0a02ef;
        public static int info_text = 0x7f0a032a;
        public static int info_view = 0x7f0a032d;
        public static int location_button = 0x7f0a0399;
        public static int map_layer_button = 0x7f0a03b7;
        public static int map_view = 0x7f0a03c2;
        public static int mask_view = 0x7f0a03c7;
        public static int place_name = 0x7f0a04ed;
        public static int root_view = 0x7f0a0580;
        public static int show_photo = 0x7f0a05e1;
        public static int test_image = 0x7f0a0653;
        public static int touch_icon = 0x7f0a0698;
        public static int touch_view = 0x7f0a069a;
        public static int ux_fragment = 0x7f0a06e5;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_ar = 0x7f0d001f;
        public static int activity_scrollable_photo = 0x7f0d0028;
        public static int activity_simple_photo = 0x7f0d0029;
        public static int base_map_layout = 0x7f0d0036;
        public static int fragment_old_photo_map = 0x7f0d009c;
        public static int hint_view = 0x7f0d00c7;
        public static int old_photo_info_window_row = 0x7f0d014a;
        public static int photo_layout = 0x7f0d014e;

        private layout() {
        }
    }
}
