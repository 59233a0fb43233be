package pl.norririo.library.panorama_view;

public final class R {
    private R() {}

    public static final class attr {
        public static int image_resource = 2130969227;
        public static int object_resource = 2130969726;

        private attr() {}
    }

    public static final class drawable {
        public static int arrow = 2131230844;
        public static int circle = 2131230890;
        public static int panorama_view_rounded_rectangle = 2131231343;

        private drawable() {}
    }

    public static final class id {
        public static int line = 2131362691;
        public static int name = 2131362876;

        private id() {}
    }

    public static final class layout {
        public static int arrow = 2131558447;
        public static int panorama_view_cloud = 2131558731;

        private layout() {}
    }

    public static final class raw {
        public static int program2dfragmentshader = 2131951649;
        public static int program2dvertexshader = 2131951650;
        public static int sphere = 2131951663;
        public static int walls_fragmentshader = 2131951664;
        public static int walls_vertexshader = 2131951665;

        private raw() {}
    }

    public static final class string {
        public static int downloading_error_occurred = 2132017404;

        private string() {}
    }

    public static final class styleable {
        public static int PanoramaView_image_resource = 0;
        public static int PanoramaView_object_resource = 1;
        public static int[] PanoramaView = new int[]{
                2130969227, 2130969726
        };

        private styleable() {}
    }
}
