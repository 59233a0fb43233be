package pl.norririo.library.findRoutePanelUiLibrary.topPanel.dragAndDrop

import android.view.View

/**
 * Drag and drop through a label's letter icon: a long press drags the label [labelId], another label dropped
 * on the icon is reported by its id.
 */
class DragAndDropIcon(private val icon: View, private val labelId: Int) {

    fun setup(onDropped: (droppedId: Int) -> Unit) {
        icon.setOnLongClickListener {
            icon.startDragAndDrop(null, View.DragShadowBuilder(icon), labelId, 0)
        }
        icon.setOnDragListener(DropTargetListener(labelId, onDropped))
    }
}
