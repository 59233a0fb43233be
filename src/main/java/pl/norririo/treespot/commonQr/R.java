package pl.norririo.treespot.commonQr;

public final class R {
    private R() {}
}
