/*
 * Enumerates three point-of-interest kinds: places, events and additional items.
 */
package pl.norririo.componentMainMap.features.map.pois.guidePois

enum class PoiType {
    Place,
    Event,
    Additional,
}
