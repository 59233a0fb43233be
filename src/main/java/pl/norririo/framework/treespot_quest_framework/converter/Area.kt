/*
 * A mutable area described by a type code, centre coordinates and radius.
 */
package pl.norririo.framework.treespot_quest_framework.converter

data class Area(
    var type: Int,
    var lat: Double,
    var lon: Double,
    var radius: Int
)
