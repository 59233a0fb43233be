package pl.norririo.treespot.guideCommon;

/**
 * Helper class that contains constants representing resource identifiers that are generated when
 * building the app.
 */
public final class R {
  private R() {}
}
