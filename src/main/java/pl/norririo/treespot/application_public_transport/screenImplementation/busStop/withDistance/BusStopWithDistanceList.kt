/*
 * Ties the library's recycler list to BusStopWithDistance items, so a layout can declare it with a
 * context and attributes.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busStop.withDistance

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.BaseRecyclerView

class BusStopWithDistanceList(context: Context, attrs: AttributeSet) :
    BaseRecyclerView<BusStopWithDistance>(context, attrs)
