/*
 * Defines a RecyclerView-based list view of BusStop items that can be inflated from XML through
 * its context-and-attributes constructor.
 */
package pl.norririo.treespot.publicTransportCommon.busStop

import android.content.Context
import android.util.AttributeSet

import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop

class BusStopList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<BusStop>(context, attrs)
