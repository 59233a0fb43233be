package pl.norririo.library.coroutinePermission;

public final class R {
    private R() {
    }

    public static final class style {
        public static int Permissions_TransparentTheme = 2132083050;

        private style() {
        }
    }
}
