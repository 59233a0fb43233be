/*
 * Immutable tag pairing an integer id with a title, with equality over both.
 */
package pl.norririo.treespot.guideCommon.segment.tag

data class RouteSegmentTag(
    val id: Int,
    val title: String
)
