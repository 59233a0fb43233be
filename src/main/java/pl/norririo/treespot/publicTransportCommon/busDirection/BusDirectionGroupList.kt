/*
 * A view that fixes the generic BaseRecyclerView to BusDirectionGroup items; Android uses its
 * (Context, AttributeSet?) constructor when inflating it from XML.
 */
package pl.norririo.treespot.publicTransportCommon.busDirection

import android.content.Context
import android.util.AttributeSet

import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirectionGroup

class BusDirectionGroupList(context: Context, attrs: AttributeSet?) :
    BaseRecyclerView<BusDirectionGroup>(context, attrs)
