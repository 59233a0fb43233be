/*
 * Orders AppPlace values by their distance from a fixed user position, nearest first.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.mainMap

import kotlin.comparisons.compareValues
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.commonModel.model.place.AppPlace

class MainMapFeatureActivityStartFindingRouteInlinedSortedByClosure(private val lastUserPosition: LatLngAlt) : Comparator<AppPlace>{
    /**
     * If one place is 50 from lastUserPosition and the other is 200, the result is negative, so
     * the nearer place sorts first.
     */
    override fun compare(place: AppPlace, otherPlace: AppPlace): Int = compareValues(lastUserPosition.distanceToPoint(place.position), lastUserPosition.distanceToPoint(otherPlace.position))
}
