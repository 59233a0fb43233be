package pl.norririo.library.view_utils_library;

public final class R {
    private R() {
    }
}
