/*
 * Marks items with a coordinate; a latitude or longitude of exactly 0.0 counts as no position.
 */
package pl.norririo.treespot.treespotCommon.baseItem

import pl.norririo.library.latLngAlt.LatLngAlt

interface Positionable {
    val hasPosition: Boolean
        get() = position.latitude != 0.0 && position.longitude != 0.0
    val position: LatLngAlt
}
