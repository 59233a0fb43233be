/*
 * Enumerates six row kinds; each index equals its declaration position, zero to five.
 */
package pl.norririo.treespot.featureAudioGuide.list.viewData

enum class ViewType(val index: Int) {
    CurrentHeader(0),
    Current(1),
    OtherHeader(2),
    Other(3),
    VisitedHeader(4),
    Visited(5)
}
