/*
 * Immutable record pairing a titled, colored value and optional style with its parent
 * RouteSegmentTag.
 */
package pl.norririo.treespot.guideCommon.segment.tag

import pl.norririo.library.viewUtilsLibrary.color.IntegerColor

data class RouteSegmentTagValue(
    val id: Int,
    val title: String,
    val color: IntegerColor,
    val style: String?,
    val routeSegmentTag: RouteSegmentTag
)
