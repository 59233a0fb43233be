package pl.norririo.treespot.treespotCommon.baseItem

/**
 * An item placed at an address.
 */
interface Placementable : Positionable {
    val address: String
    val postalCode: String
    val cityName: String
}
