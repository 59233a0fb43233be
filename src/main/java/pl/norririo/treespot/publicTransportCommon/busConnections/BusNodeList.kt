/*
 * Specializes BaseRecyclerView to BusNode items; the two-argument constructor lets layout XML
 * inflate it, with attrs possibly null.
 */
package pl.norririo.treespot.publicTransportCommon.busConnections

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.treespot.publicTransportCommon.busConnections.model.BusNode

class BusNodeList(
    context: Context,
    attrs: AttributeSet?
) : BaseRecyclerView<BusNode>(context, attrs)
