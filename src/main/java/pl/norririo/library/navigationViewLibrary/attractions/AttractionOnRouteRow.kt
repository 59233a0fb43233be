package pl.norririo.library.navigationViewLibrary.attractions

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.navigationEngine.pointOnRoute.attraction.AttractionOnRoute
import pl.norririo.library.units.distance.Distance

/**
 * One page of the attractions pager in the navigation's top panel.
 *
 * @param distanceToUser straight distance from the user's last location, null when it is not known
 * @param isNext whether this is the next attraction on the route
 */
data class AttractionOnRouteRow(
    val attractionOnRoute: AttractionOnRoute,
    val distanceToUser: Distance?,
    val isNext: Boolean
) : IdentifiableEntity {

    override fun equalsById(other: IdentifiableEntity): Boolean =
        other is AttractionOnRouteRow && other.attractionOnRoute.attraction == attractionOnRoute.attraction
}
