/*
 * Binds bus connections to a paged list, using BusConnectionDiff to decide how list updates map
 * onto existing rows.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.foundConnections.list

import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.publicTransportCommon.busConnections.model.BusConnection
import pl.norririo.treespot.publicTransportRepository.DifferentialPagedAdapter

/**
 * Row creation and binding come from the passed manager; this class only fixes the diff callback.
 */
class BusConnectionAdapter(
    viewHolderManager: ViewHolderManager<BusConnection>,
) : DifferentialPagedAdapter<BusConnection>(
    viewHolderManager,
    BusConnectionDiff()
)
