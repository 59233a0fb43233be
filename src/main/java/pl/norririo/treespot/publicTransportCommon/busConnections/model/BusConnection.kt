/*
 * Holds a bus connection as start and end epoch milliseconds plus its nodes, serializable with
 * kotlinx.serialization; dates, duration and minutes to departure are recomputed on every read.
 */
package pl.norririo.treespot.publicTransportCommon.busConnections.model

import java.util.Date
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable
import pl.norririo.library.baseEntity.IdentifiableEntity

@Serializable
data class BusConnection(
    private val dateStartMilliseconds: Long,
    private val dateEndMilliseconds: Long,
    val nodes: List<BusNode>
) : IdentifiableEntity {
    val dateStart: Date
        get() = Date(dateStartMilliseconds)
    val dateEnd: Date
        get() = Date(dateEndMilliseconds)
    val duration
        get() = dateEnd.time.toDuration(DurationUnit.MILLISECONDS) - dateStart.time.toDuration(DurationUnit.MILLISECONDS)
    /**
     * Truncates toward zero: a start 90 seconds ahead gives 1, and a past start gives zero or a
     * negative value.
     */
    val minutesToDeparture
        get() = ((dateStart.time - Date().time) / 60_000.0).toInt()

    /**
     * Ignores nodes, so equal start and end times mean the same entity.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean {
        return if (other is BusConnection) {
            other.dateStart.time == dateStart.time &&
                    other.dateEnd.time == dateEnd.time
        } else {
            false
        }
    }
}
