/*
 * Draws styled segments as map polylines, replacing the previous set whenever a new list arrives
 * and removing them all when given null. The last polylines and the list they came from are kept
 * so that an unchanged list is skipped and old lines are removed before new ones are added.
 */
package pl.norririo.treespot.commonMap.segmentDrawer.shared

import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.mapEngine.polyline.Polyline
import pl.norririo.mapEngine.polyline.PolylineOptions
import pl.norririo.treespot.guideCommon.segment.StyledSegment

class PolylineStyledSegmentDrawer(mapView: AndroidMapView) :
    StyledSegmentDrawer<AndroidMapView>(mapView) {

    private var lastSegments: List<StyledSegment> = emptyList()
    private var lastPolylines: List<Polyline> = emptyList()

    override fun draw(segments: List<StyledSegment>?) {
        if (segments == null) {
            clear()
            return
        }

        // lastSegments holds the filtered list, so this only skips redrawing when the incoming
        // list had no style-less segments.
        if (segments == lastSegments) return

        val notEmptySegments = segments.filter { it.styles.isNotEmpty() }

        mapView.postOnMap { engine ->
            lastPolylines.forEach(engine::removePolyline)
            lastPolylines = notEmptySegments
                .map { segment ->
                    PolylineOptions().apply {
                        addPoints(segment.points)
                        // Only the first style is used, and the line is drawn 3 wider than that
                        // style: a style width of 5f gives an 8f line.
                        width = segment.styles.first().width + 3f
                        color = segment.styles.first().color.firstColor
                    }
                }
                .map(engine::addPolyline)

            lastSegments = notEmptySegments
        }
    }

    private fun clear() {
        lastPolylines.forEach(Polyline::remove)
        lastPolylines = emptyList()
        lastSegments = emptyList()
    }
}
