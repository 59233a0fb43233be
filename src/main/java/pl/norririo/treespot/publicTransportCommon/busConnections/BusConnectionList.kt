/*
 * Declares a list view for BusConnection items on top of BaseRecyclerView, with the constructor
 * Android layout inflation calls.
 */
package pl.norririo.treespot.publicTransportCommon.busConnections

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.treespot.publicTransportCommon.busConnections.model.BusConnection

class BusConnectionList(
    context: Context,
    attrs: AttributeSet?
) : BaseRecyclerView<BusConnection>(context, attrs)
