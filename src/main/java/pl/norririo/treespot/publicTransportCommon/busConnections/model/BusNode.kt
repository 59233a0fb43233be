/*
 * Models one leg of a bus connection as a serializable sealed hierarchy: a ride on a bus line
 * between two stops, or a walk between two stops covering a distance. Both kinds carry start and
 * end times as strings and a length in whole seconds, also exposed as a Duration. They differ in
 * how identity is compared.
 */
package pl.norririo.treespot.publicTransportCommon.busConnections.model

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.serialization.Serializable

import pl.norririo.library.units.distance.serializer.DistanceMetersSerializer as DistanceSerializer
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.publicTransportCommon.busLine.model.BusLine
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop

@Serializable
sealed class BusNode: IdentifiableEntity {
    abstract val startTime: String
    abstract val endTime: String
    abstract val durationSeconds: Long

    /**
     * Recomputed on every read from durationSeconds, so 90 yields 1m 30s.
     */
    val duration: Duration
        get() = durationSeconds.toDuration(DurationUnit.SECONDS)

    @Serializable
    class NormalNode(
        override val startTime: String,
        val startTimeFlags: String,
        val startBusStop: BusStop,
        override val endTime: String,
        val endTimeFlags: String,
        val endBusStop: BusStop,
        override val durationSeconds: Long,
        val busLine: BusLine
    ): BusNode() {
        override fun equalsById(other: IdentifiableEntity): Boolean {
            // Two rides on the same line match even with different stops or times; any other node
            // type gives false.
            return (other as? NormalNode)?.busLine?.id == busLine.id
        }
    }

    @Serializable
    class WalkNode(
        override val startTime: String,
        override val endTime: String,
        override val durationSeconds: Long,
        @Serializable(DistanceSerializer::class) val distance: Distance,
        val startBusStop: BusStop,
        val endBusStop: BusStop
    ): BusNode() {
        /**
         * A walk never matches by id, not even itself.
         */
        override fun equalsById(other: IdentifiableEntity): Boolean = false
    }
}
