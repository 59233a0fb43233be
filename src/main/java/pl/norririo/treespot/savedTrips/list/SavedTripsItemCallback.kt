package pl.norririo.treespot.savedTrips.list

import pl.norririo.library.lists.recyclerView.system.DefaultItemCallback
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation

/**
 * Saved routes are the same route when they have the same identity; their rows change with their name,
 * description, length or duration.
 */
internal class SavedTripsItemCallback : DefaultItemCallback<RouteInformation>() {

    override fun areContentsTheSame(first: RouteInformation, second: RouteInformation): Boolean =
        first.identifier.name == second.identifier.name &&
            first.description == second.description &&
            first.attributes.distance == second.attributes.distance &&
            first.attributes.duration == second.attributes.duration

    private val RouteIdentity.name: String
        get() = when (this) {
            is RouteIdentity.Id -> name
            is RouteIdentity.UUID -> name
        }
}
