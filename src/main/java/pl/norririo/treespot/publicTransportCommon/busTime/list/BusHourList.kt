/*
 * A RecyclerView list of BusHour entries, built on BaseRecyclerView, with the two-argument
 * constructor used when the view is inflated from XML.
 */
package pl.norririo.treespot.publicTransportCommon.busTime.list

import android.content.Context
import android.util.AttributeSet

import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.treespot.publicTransportCommon.busTime.model.BusHour

class BusHourList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<BusHour>(context, attrs)
