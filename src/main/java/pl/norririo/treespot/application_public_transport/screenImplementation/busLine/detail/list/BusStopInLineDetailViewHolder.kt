/*
 * Binds one bus stop row: its name, its distance from the last cached device location, and a route
 * marker whose look depends on where the row sits in its adapter. The first row hides the line
 * above the marker, the last row hides the line below, and every other row shows both lines with a
 * smaller marker. The three cases are decided from the holder's adapter position at bind time.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busLine.detail.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.library.androidUtilsLibrary.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.commonUi.LocationView
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop

class BusStopInLineDetailViewHolder(itemView: View) : BaseViewHolder<BusStop>(itemView) {

    private val busStopName: TextView = itemView.findViewById(R.id.bus_stop_name)
    private val itemLocationInfo: LocationView = itemView.findViewById(R.id.item_location_info)
    /**
     * These views are nullable and every use goes through ?., so a row layout without them still
     * binds its name and distance.
     */
    private val topLine: View? = itemView.findViewById(R.id.top_line)
    private val bottomLine: View? = itemView.findViewById(R.id.bottom_line)
    private val marker: ImageView? = itemView.findViewById(R.id.marker)


    override fun bind(position: Int, entity: BusStop) {

        busStopName.text = entity.name
        // Distance is null unless the cached location is a Success and each step of the chain
        // yields a value; setDistance then receives null.
        val distance =
            (getLastCachedLocation() as? LocationState.Success)?.location?.toLatLngAlt()?.distanceToPoint(entity.position)

        itemLocationInfo.setDistance(distance)

        // First is checked before last, so a list with one stop (position 0, count 1) shows the
        // first-stop look.
        when {
            isFirst() -> {
                topLine?.visibility = View.GONE
                marker?.visibility = View.VISIBLE
                bottomLine?.visibility = View.VISIBLE
                marker?.setImageResource(R.drawable.first_bus_stop)
                // Scale is set in every branch because holders are recycled; a middle row shrunk
                // to 0.6 would otherwise keep that size when rebound as the first or last row.
                marker?.scaleX = 1F
                marker?.scaleY = 1F
            }
            isLast() -> {
                topLine?.visibility = View.VISIBLE
                marker?.visibility = View.VISIBLE
                bottomLine?.visibility = View.GONE
                marker?.setImageResource(R.drawable.last_bus_stop)
                marker?.scaleX = 1F
                marker?.scaleY = 1F
            }
            else -> {
                topLine?.visibility = View.VISIBLE
                marker?.visibility = View.VISIBLE
                bottomLine?.visibility = View.VISIBLE
                marker?.setImageResource(R.drawable.marker_end)
                marker?.scaleX = 0.6F
                marker?.scaleY = 0.6F
            }
        }
    }

    private fun isFirst(): Boolean = bindingAdapterPosition == 0

    /**
     * With 5 items the last row is position 4; with no adapter the count counts as 0, so the
     * comparison is against -1.
     */
    private fun isLast(): Boolean = bindingAdapterPosition == (bindingAdapter?.itemCount ?: 0) - 1
}
