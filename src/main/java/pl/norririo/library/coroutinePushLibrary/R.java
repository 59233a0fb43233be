package pl.norririo.library.coroutinePushLibrary;

public final class R {
    private R() {
    }

    public static final class string {
        public static int second_value = 2132017993;

        private string() {
        }
    }
}
