/*
 * Gives an item a length, measured as a Distance.
 */
package pl.norririo.treespot.treespotCommon.baseItem

import pl.norririo.library.units.distance.Distance

interface Distancable {
    val distance: Distance
}
