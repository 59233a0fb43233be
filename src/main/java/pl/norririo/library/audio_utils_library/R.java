package pl.norririo.library.audio_utils_library;

public final class R {
    private R() {
    }
}
