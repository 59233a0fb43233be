package pl.norririo.library.photo_gallery_library;

public final class R {
    private R() {}

    public static final class id {
        public static int author = 2131362033;
        public static int image_view = 2131362592;
        public static int progress = 2131363078;
        public static int title = 2131363455;
        public static int view_pager = 2131363566;

        private id() {}
    }

    public static final class layout {
        public static int photo_gallery_image_layout = 2131558732;
        public static int photo_gallery_layout = 2131558733;

        private layout() {}
    }
}
