package pl.norririo.library.findRoutePanelUiLibrary.topPanel.dragAndDrop

import android.view.DragEvent
import android.view.View

/**
 * Accepts a dragged label (its id is the drag's local state) dropped on the view of the label [targetId].
 */
internal class DropTargetListener(
    private val targetId: Int,
    private val onDropped: (droppedId: Int) -> Unit
) : View.OnDragListener {

    override fun onDrag(view: View, event: DragEvent): Boolean {
        val droppedId = event.localState as? Int ?: return false
        if (event.action == DragEvent.ACTION_DROP && droppedId != targetId) {
            onDropped(droppedId)
        }
        return true
    }
}
