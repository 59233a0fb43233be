package pl.norririo.library.fileDownloaderLibrary;

public final class R {
    private R() {
    }
}
