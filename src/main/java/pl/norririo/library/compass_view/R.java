package pl.norririo.library.compass_view;

public final class R {
    private R() {
    }
}
