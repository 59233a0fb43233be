/*
 * An immutable route model that holds geometry, POIs, media, actions and navigation data. Changes
 * return copies, as withSwitched does. The sealed Id tells apart three kinds of route identity,
 * and each prints as its string value.
 */
package pl.norririo.componentMainMap.features.mapRoute

import kotlin.time.Duration
import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteAction
import pl.norririo.library.navigationEngine.model.NavigationInstruction
import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.commonModel.action.Action
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription
import routing.core.type.RouteType

data class MapRoute(
    val id: Id,
    val name: String,
    val photos: List<PhotoWithDescription>,
    val multimedia: List<ItemMultimedia>,
    val duration: Duration,
    val length: Distance,
    val points: List<MapPoint>,
    val pois: List<MapPoi>,
    val stages: List<AppTrip>,
    val actions: List<Action>,
    val description: String,
    val navigationInstructions: List<NavigationInstruction>,
    val routeType: RouteType,
    val inCategories: List<Category.Child>,
    val parameters: List<ParameterValue>,
) {
    /**
     * Replaces the first action equal to currentAction, or appends newAction when indexOf gives
     * -1. For example, with [A, B], switching B to C gives [A, C], while switching D to C gives
     * [A, B, C]. The receiver's own list is left unchanged.
     */
    fun withSwitched(currentAction: MapRouteAction, newAction: MapRouteAction): MapRoute {
        val newActions = actions.toMutableList()
        val index = actions.indexOf(currentAction)
        if (index != -1) {
            newActions[index] = newAction
        } else {
            newActions.add(newAction)
        }
        return copy(actions = newActions)
    }

    /**
     * A route counts as a loop only when the first and last points match exactly, with no
     * tolerance. A single-point route matches. With no points, both sides are null == null, so the
     * result is also true.
     */
    fun isLoop(): Boolean {
        val last = points.lastOrNull()
        val first = points.firstOrNull()
        val theSameLatitude = first?.latitude == last?.latitude
        val theSameLongitude = first?.longitude == last?.longitude
        return theSameLatitude && theSameLongitude
    }

    /**
     * Keeps only Sound items whose title is non-empty, in their original order.
     */
    fun getTitledAudio() =
        multimedia.filterIsInstance<ItemMultimedia.Sound>()
            .filter { it.title.isNotEmpty() }

    sealed class Id {
        abstract val stringValue: String

        /**
         * Returns stringValue, so an Id reads as its raw identifier in string templates and logs.
         */
        override fun toString(): String {
            return stringValue
        }

        /**
         * Uses the item id's raw value converted to text, while Designated and Saved return their
         * uuid string as given.
         */
        class Treespot(val itemId: ItemId) : Id() {
            override val stringValue: String
                get() = itemId.rawValue.toString()
        }

        class Designated(val uuid: String) : Id() {
            override val stringValue: String
                get() = uuid
        }

        class Saved(val uuid: String) : Id() {
            override val stringValue: String
                get() = uuid
        }
    }
}
