/*
 * Builds a drag shadow as large as the whole label, with its touch point set over the centre of
 * the label's drag handle.
 */
package pl.norririo.library.findRoutePanelUiLibrary.queryLabel

import android.graphics.Point
import android.view.View

class FindRouteLabelDragShadow(val labelView: FindRouteQueryLabel): View.DragShadowBuilder(labelView) {

    override fun onProvideShadowMetrics(size: Point, touch: Point) {
        val x = labelView.getDragHandle().x
        // Touch point is horizontally centered on the drag handle
        val extendedX = x + labelView.getDragHandle().width / 2.0
        println(x)
        val rectangleHeight = view.height
        size.set(view.width, rectangleHeight)
        // A handle at x 10 with width 24 gives a touch x of 22, at half the shadow height.
        touch.set(extendedX.toInt(), size.y / 2)
    }
}
