package pl.norririo.library.photo_utils_library;

public final class R {
    private R() {}
}
