package pl.norririo.library.file_manager_library;

public final class R {
    private R() {
    }

    public static final class string {
        public static int msg_require_storage = 2132017728;

        private string() {
        }
    }
}
