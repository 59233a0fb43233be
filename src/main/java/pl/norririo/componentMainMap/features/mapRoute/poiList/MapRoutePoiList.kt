/*
 * Shows route POIs as a horizontal list that snaps one row into place, with at most one row marked
 * selected by this class. updateList replaces all rows, each unselected. setSelected clears the
 * row recorded in lastSelected, marks the matching row, redraws both and scrolls to it.
 */
package pl.norririo.componentMainMap.features.mapRoute.poiList

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.library.lists.recyclerView.BaseRecyclerView

class MapRoutePoiList(context: Context, attrs: AttributeSet?) :
    BaseRecyclerView<MapRoutePoiRow>(context, attrs) {

    /**
     * Adapter index of the row this class last marked selected, or NO_POSITION until setSelected
     * first finds a match.
     */
    private var lastSelected = RecyclerView.NO_POSITION

    fun initialize(
        layoutManager: LinearLayoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        ), listener: (MapPoi) -> Unit
    ) {
        initialize(PoiViewHolderManager(), layoutManager, null)
        // Snaps each fling so one row settles in the centre, like pages.
        PagerSnapHelper().attachToRecyclerView(this)
        onRowClickedListener { listener.invoke(it.poi) }
    }

    fun updateList(pois: List<MapPoi>) {
        submitList(pois.map { MapRoutePoiRow(it, false) }.toMutableList())
    }

    fun setSelected(poi: MapPoi) {
        try {
            // Matches on identifier rather than equality, so a different MapPoi instance for the
            // same place still finds its row; an unknown POI yields -1, which leaves everything
            // unchanged.
            val position = itemAdapter.items.indexOfFirst { it.poi.identifier == poi.identifier }

            if (position != RecyclerView.NO_POSITION) {
                if (lastSelected != RecyclerView.NO_POSITION) {
                    itemAdapter.items[lastSelected].isSelected = false
                    itemAdapter.notifyItemChanged(lastSelected)
                }
                itemAdapter.items[position].isSelected = true
                itemAdapter.notifyItemChanged(position)
                lastSelected = position
                smoothScrollToPosition(position)
            }
        } catch (ignore: IndexOutOfBoundsException) {
        }
    }
}
