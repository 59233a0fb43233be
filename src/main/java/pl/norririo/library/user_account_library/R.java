package pl.norririo.library.user_account_library;

public final class R {
    private R() {
    }
}
