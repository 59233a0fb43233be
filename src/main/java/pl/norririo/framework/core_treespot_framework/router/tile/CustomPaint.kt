package pl.norririo.framework.core_treespot_framework.router.tile

import android.graphics.Paint
import pl.norririo.treespot.coretreespotbridge.router.segment.LineType

/**
 * Paints drawing route lines of a given type on map tiles.
 */
interface CustomPaint {

    /** @return paints to draw the line with, in order */
    fun getPaints(type: LineType, color: Int, zoom: Int, lineWidth: Float): List<Paint>
}
