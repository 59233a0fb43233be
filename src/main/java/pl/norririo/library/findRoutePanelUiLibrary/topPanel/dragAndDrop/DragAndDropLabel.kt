package pl.norririo.library.findRoutePanelUiLibrary.topPanel.dragAndDrop

import android.annotation.SuppressLint
import android.view.MotionEvent
import pl.norririo.library.findRoutePanelUiLibrary.queryLabel.FindRouteLabelDragShadow
import pl.norririo.library.findRoutePanelUiLibrary.queryLabel.FindRouteQueryLabel

/**
 * Drag and drop of a whole label: touching its drag handle drags the label, another label dropped on it
 * is reported by its id.
 */
class DragAndDropLabel(private val label: FindRouteQueryLabel) {

    @SuppressLint("ClickableViewAccessibility")
    fun setup(onDropped: (droppedId: Int) -> Unit) {
        label.getDragHandle().setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                label.startDragAndDrop(null, FindRouteLabelDragShadow(label), label.id, 0)
            } else {
                false
            }
        }
        label.setOnDragListener(DropTargetListener(label.id, onDropped))
    }
}
