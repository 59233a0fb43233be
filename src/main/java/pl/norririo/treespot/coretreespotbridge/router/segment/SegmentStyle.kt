/*
 * Holds a line's color, width, line type and minimum zoom, with defaults.
 */
package pl.norririo.treespot.coretreespotbridge.router.segment

import pl.norririo.library.viewUtilsLibrary.color.ColorValue

data class SegmentStyle(var color: ColorValue, var width: Float = 2.0f, var lineType: LineType, var minZoom: Double = 0.0) {

}
