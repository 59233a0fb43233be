/*
 * Creates the row holders for a list of BusDirectionGroup items, inflating row_bus_direction_group
 * for each row and passing this manager's direction click callback on to the holder.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busDirectionGroup

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirection
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirectionGroup

class BusDirectionGroupViewHolderManager(
    val onBusDirectionClick: (BusDirection) -> Unit
) : ViewHolderManager<BusDirectionGroup>() {

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<BusDirectionGroup> {
        // Passing false to inflate applies the parent's layout params without attaching the row,
        // because the list adds it itself.
        return BusDirectionGroupViewHolder(
            containerView = inflater.inflate(
                R.layout.row_bus_direction_group,
                parent,
                false
            ),
            onBusDirectionClick = { onBusDirectionClick(it) }
        )
    }

    /**
     * Every item reports type 0, so all rows use one holder type.
     */
    override fun getType(item: BusDirectionGroup, position: Int): Int = 0

}
