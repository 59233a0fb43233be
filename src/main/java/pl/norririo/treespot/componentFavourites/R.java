package pl.norririo.treespot.componentFavourites;

public final class R {
    private R() {
    }
}
