/*
 * Groups the departure hours of one named day under an integer id.
 */
package pl.norririo.treespot.publicTransportCommon.busTime.model

data class BusTime(
    val id: Int,
    val dayName: String,
    val hours: List<BusHour>,
)
