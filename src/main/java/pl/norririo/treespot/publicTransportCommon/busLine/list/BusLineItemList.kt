/*
 * A recycler view of bus line list items; all of its behaviour comes from BaseRecyclerView.
 */
package pl.norririo.treespot.publicTransportCommon.busLine.list

import android.content.Context
import android.util.AttributeSet

import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.treespot.publicTransportCommon.busLine.model.BusLineListItem

class BusLineItemList(context: Context, attrs: AttributeSet?) :
    BaseRecyclerView<BusLineListItem>(context, attrs)
