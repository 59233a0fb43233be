package pl.norririo.library.coroutineLocation;

public final class R {
    private R() {
    }

    public static final class string {
        public static int app_name = 2132017222;

        private string() {
        }
    }

    public static final class style {
        public static int Permissions_TransparentTheme = 2132083050;

        private style() {
        }
    }
}
