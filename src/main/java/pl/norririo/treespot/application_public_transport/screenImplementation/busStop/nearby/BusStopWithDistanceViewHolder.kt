/*
 * Renders one row of a nearby-bus-stop list: the stop's name, its distance through a LocationView,
 * and a grid of small square text cards, one per bus direction. The child views are looked up once
 * per holder and reused on every bind. Each bind clears and rebuilds the card grid, and hides the
 * grid when the stop has no directions.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busStop.nearby

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import com.google.android.material.R.attr
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.loadColorAttr
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.treespot.application_public_transport.screenImplementation.busStop.withDistance.BusStopWithDistance
import pl.norririo.treespot.commonUi.LocationView
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.commonModel.R as commonModelR

class BusStopWithDistanceViewHolder(itemView: View) :
    BaseViewHolder<BusStopWithDistance>(itemView) {

    /**
     * Found once when the holder is created; bind only changes their content.
     */
    private val busStopName: TextView = itemView.findViewById(R.id.bus_stop_name)
    private val itemLocationInfo: LocationView = itemView.findViewById(R.id.item_location_info)
    private val busLinesContainer: GridLayout = itemView.findViewById(R.id.bus_lines_container)

    override fun bind(position: Int, entity: BusStopWithDistance) {
        busStopName.text = entity.name
        itemLocationInfo.setDistance(entity.distance)
        loadBusLines(entity.busDirections)
    }

    private fun loadBusLines(busLines: Set<String>) {
        val busLinesContainer = busLinesContainer ?: return
        // Holders are recycled, so without clearing first, cards from the previously bound stop
        // would stay and the new ones would be appended after them.
        busLinesContainer.removeAllViews()
        if (busLines.isNotEmpty()) {
            // The holder may be recycled from a row whose container was hidden
            this.busLinesContainer.setVisibilityBoolean(true)
            for (busLine in busLines) {
                val cardView = createCardViewWithTextView(itemView.context, busLine)
                this.busLinesContainer.addView(cardView)
            }
        } else {
            // An empty set hides the grid rather than leaving a blank gap in the row.
            this.busLinesContainer.hideView()
        }
    }

    private fun createCardViewWithTextView(context: Context, text: String): TextView {
        val textView = TextView(context)
        val cardSize =
            context.resources.getDimensionPixelSize(commonModelR.dimen.bus_detail_card_size)
        textView.layoutParams = ViewGroup.LayoutParams(cardSize, cardSize)
        textView.background =
            context.resources.getDrawable(R.drawable.round_corners_stroke)

        // These square params, with the same margin on all four sides, are the ones the card
        // keeps.
        val params = ViewGroup.MarginLayoutParams(cardSize, cardSize).apply {
            val margin =
                context.resources.getDimensionPixelSize(commonModelR.dimen.bus_detail_card_margin)
            setMargins(margin, margin, margin, margin)
        }
        textView.layoutParams = params
        textView.text = text
        textView.setTextColor(context.loadColorAttr(attr.colorOnSurface))
        // getDimension already returns pixels, so the pixel unit stops the size from being scaled
        // twice.
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(commonModelR.dimen.bus_detail_card_text)
        )
        textView.gravity = Gravity.CENTER
        return textView
    }
}
