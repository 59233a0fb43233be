/*
 * Maps segment ids to lists of SegmentStyle for drawing a route, with one subclass for each
 * styling strategy. Each subclass also supplies a defaultStyle. Every subclass except
 * PredefinedStylist writes into the shared map and returns that same map. Results therefore build
 * up across calls on one instance: ids from earlier calls stay until a later call overwrites them.
 * PredefinedStylist ignores the segments and derives a fresh map from its own table instead.
 */
package pl.norririo.framework.core_treespot_framework.router.style

import android.graphics.Color
import pl.norririo.library.viewUtilsLibrary.color.ColorValue
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.LineType
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle

sealed class RouterStylist {

    /**
     * Shared by all calls on one instance and returned directly, so callers hold a live view that
     * later calls change.
     */
    val map: MutableMap<Int, List<SegmentStyle>> = HashMap()

    abstract val defaultStyle: SegmentStyle

    /**
     * Returns segment id to styles; one id may carry several styles.
     */
    abstract fun generateSegmentStyles(segments: List<MapSegment>): Map<Int, List<SegmentStyle>>

    /**
     * Gives every segment the same single style in selectedColor at width, 4 by default, with
     * normal lines.
     */
    data class OneColorStyling(
        private val selectedColor: Int,
        private val width: Float = 4f
    ) : RouterStylist() {
        override val defaultStyle = SegmentStyle(
            ColorValue.fromColor(intColor = selectedColor, parseFromHex = false),
            width,
            LineType.NORMAL
        )

        override fun generateSegmentStyles(segments: List<MapSegment>): Map<Int, List<SegmentStyle>> {
            segments.forEach { segment ->
                val style = SegmentStyle(
                    color = ColorValue.fromColor(intColor = selectedColor, parseFromHex = false),
                    width = width,
                    lineType = LineType.NORMAL
                )
                map[segment.id] = listOf(style)
            }
            return map
        }
    }

    class BasicStyling(val lineStyle: LineType = LineType.NORMAL) : RouterStylist() {
        override val defaultStyle = SegmentStyle(ColorValue.fromColor(Color.BLACK, true), 0f, lineStyle)

        override fun generateSegmentStyles(segments: List<MapSegment>): Map<Int, List<SegmentStyle>> {
            segments.forEach { segment ->
                val color = (segment as? RouteSegment)?.color ?: Color.BLACK
                val style = SegmentStyle(ColorValue.fromColor(color, true), 0f, lineStyle)
                map[segment.id] = listOf(style)
            }

            return map
        }
    }

    class DefinedStyling(
        private val traceStyle: SegmentStyle,
        private val width: Float = 4f
    ) : RouterStylist() {
        override val defaultStyle: SegmentStyle = traceStyle

        override fun generateSegmentStyles(segments: List<MapSegment>): Map<Int, List<SegmentStyle>> {
            segments.forEach { segment ->
                map[segment.id] = listOf(traceStyle)

            }

            return map
        }
    }

    /**
     * paramMap lists, for each segment id, the int colors that become separate styles for that
     * segment.
     */
    data class ParamStyling(
        private val paramMap: Map<Int, IntArray>,
        val width: Float = 2f,
        private val disableSameColorsInSegment: Boolean = false,
        val showIfNoParam: Boolean = true,
        val lineStyle: LineType = LineType.NORMAL
    ) : RouterStylist() {
        override val defaultStyle: SegmentStyle
            get() = SegmentStyle(ColorValue.fromColor(Color.BLACK, true), 0f, lineStyle)

        override fun generateSegmentStyles(segments: List<MapSegment>): Map<Int, List<SegmentStyle>> {
            segments.forEach { segment ->
                paramMap[segment.id]?.let { colors ->
                    val styles: MutableCollection<SegmentStyle> =
                        if (disableSameColorsInSegment) HashSet() else ArrayList()
                    colors.forEach { color ->
                        styles.add(
                            SegmentStyle(
                                ColorValue.fromColor(
                                    color, true
                ), width, lineStyle))
                    }
                    map[segment.id] = styles.toList()
                } ?: run {
                    if (showIfNoParam) {
                        val color: ColorValue = ColorValue.fromColor(Color.argb(120, 255, 255, 255), false)
                        val style = SegmentStyle(color, 0f, lineStyle)
                        map[segment.id] = listOf(style)
                    }
                }

            }

            return map
        }
    }

    /**
     * Gives each segment two random colors, so the output differs on every call.
     */
    class TestStyling(val lineStyle: LineType = LineType.NORMAL) : RouterStylist() {
        override val defaultStyle = SegmentStyle(ColorValue.fromColor(Color.BLACK, true), 0f, lineStyle)

        override fun generateSegmentStyles(segments: List<MapSegment>): Map<Int, List<SegmentStyle>> {
            segments.forEach { segment ->
                val red = Math.random()
                // Math.random lies in [0, 1), so scaling by 256 and truncating yields a channel
                // from 0 to 255.
                val green = (Math.random() * 256).toInt()
                val blue = (Math.random() * 256).toInt()
                val style = SegmentStyle(
                    ColorValue.fromColor(
                        Color.rgb(
                            (red * 256).toInt(),
                            green,
                            blue
                    ), false), 0f, lineStyle)
                // The second style reuses green for both the red and green channels.
                val style1 = SegmentStyle(ColorValue.fromColor(Color.rgb(green, green, blue), false), 0f, lineStyle)
                map[segment.id] = listOf(style, style1)
            }

            return map
        }
    }

    /**
     * Ignores both segments and the shared map; each call rebuilds a new map from styleMap.
     */
    data class PredefinedStylist(private val styleMap: Map<Int, List<SegmentStyle>>, override val defaultStyle: SegmentStyle) : RouterStylist() {
        override fun generateSegmentStyles(segments: List<MapSegment>): Map<Int, List<SegmentStyle>> {
            val newMap = mutableMapOf<Int, List<SegmentStyle>>()
            styleMap.forEach { (key, value) ->
                val added = mutableSetOf<SegmentStyle>()
                val distinctList = mutableListOf<SegmentStyle>()

                // The set tracks styles already seen while the list keeps first-seen order, so [a,
                // b, a] becomes [a, b].
                for (item in value) {
                    if (added.add(item)) {
                        distinctList.add(item)
                    }
                }
                newMap[key] = distinctList
            }

            return newMap
        }
    }
}
