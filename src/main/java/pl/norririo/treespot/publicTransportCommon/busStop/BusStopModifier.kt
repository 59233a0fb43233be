/*
 * Models parcelable steps that filter or reorder a list of bus stops, each returning a new list
 * from handle. The name filter returns the list unchanged when its query is empty, and sorts order
 * stops by name or by distance from a location. Sorts carry weight 2 and type 2, while the name
 * filter keeps weight 1 and type 1.
 */
package pl.norririo.treespot.publicTransportCommon.busStop

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop
import pl.norririo.treespot.treespotCommon.filter.NameQueryFilter

sealed class BusStopModifier(val weight: Int = 1, val type: Int) : Parcelable {

    @Parcelize
    data class Name(val name: String) : BusStopModifier(type = 1) {

        override fun handle(list: List<BusStop>) = if (name.isNotEmpty()) {
            NameQueryFilter(name).filter(list)
        } else {
            list
        }
    }

    sealed class Sort : BusStopModifier(2, 2) {

        @Parcelize
        data class Name(val asc: Boolean) : Sort() {

            override fun handle(list: List<BusStop>) = if (asc) {
                list.sortedBy { it.name }
            } else {
                list.sortedByDescending { it.name }
            }
        }

        @Parcelize
        data class UserLocation(val latLngAlt: @RawValue LatLngAlt) : Sort() {

            /**
             * A stop with a null position yields a null key, and sortedBy places null keys before
             * every distance.
             */
            override fun handle(list: List<BusStop>) = list.sortedBy { busStop ->
                busStop.position?.distanceToPoint(latLngAlt)
            }
        }
    }

    abstract fun handle(list: List<BusStop>): List<BusStop>
}
