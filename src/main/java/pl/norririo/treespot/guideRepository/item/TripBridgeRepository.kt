/*
 * Reads trips from the guide database on the IO dispatcher. getTrips runs a caller-built query
 * through a trip converter that lets the caller's interferer add row values to each trip's
 * customAttributes, then maps each SimpleTrip to a Trip. getDataDescription reads the largest
 * distance and duration over all trips that have an item row.
 */
package pl.norririo.treespot.guideRepository.item

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.guide.converters.SimpleTripConverter
import pl.norririo.framework.guide.entities.SimpleTrip
import pl.norririo.framework.guide.repository.ItemRepository
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.units.distance.kilometers
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.TripDifficulty
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideCommon.trip.TripDataDescription
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.treespotCommon.attributes.interferer.CursorPrimitivesModifier
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

/**
 * Trips read from the guide database (trip distances are kept in kilometres, durations in minutes).
 */
internal class TripBridgeRepository : TripRepository {

    override suspend fun getTrips(sql: RawSql, requestInterferer: (PrimitivesModifier) -> Unit): List<Trip> =
        withContext(DispatcherProvider.IO) {
            // Each call wraps the given interferer in a new converter, so interferers from
            // different calls never mix.
            ItemRepository(TripItemConverter(requestInterferer))
                .simpleGetAndConvertItems(sql)
                .map { it.toTrip() }
        }

    override suspend fun getDataDescription(): TripDataDescription = withContext(DispatcherProvider.IO) {
        // The inner join leaves out trip rows whose item_id has no matching item when the maxima
        // are taken.
        val sql = "SELECT MAX(trip.distance), MAX(trip.duration) FROM trip INNER JOIN item ON item.id = trip.item_id"
        // use closes the cursor whether building the description succeeds or throws.
        TreespotDatabaseManager.currentDatabase.getDatabaseHelper().readableDatabase.rawQuery(sql, null).use { cursor ->
            if (cursor.moveToFirst()) {
                // Distance is read as kilometres and duration as whole minutes, so a maximum of 90
                // becomes a 1 h 30 min duration.
                TripDataDescription(
                    maxDistance = cursor.getDouble(0).kilometers,
                    maxDuration = cursor.getLong(1).toDuration(DurationUnit.MINUTES)
                )
            } else {
                // When the cursor has no first row, both maxima are reported as zero.
                TripDataDescription(0.0.kilometers, 0.toDuration(DurationUnit.MINUTES))
            }
        }
    }

    /**
     * The raw distance becomes kilometres, the difficulty code goes through
     * TripDifficulty.fromInt, and a missing position becomes 0.0, 0.0.
     */
    private fun SimpleTrip.toTrip() = Trip(
        id = ItemId(id),
        position = BaseLatLngAlt(position?.latitude ?: 0.0, position?.longitude ?: 0.0),
        name = name,
        categoryId = categoryId,
        pictureId = photoId,
        distance = distance.kilometers,
        duration = duration,
        reversedDuration = reversed_duration,
        difficulty = TripDifficulty.fromInt(difficulty),
        customAttributes = customAttributes
    )

    private class TripItemConverter(private val requestInterferer: (PrimitivesModifier) -> Unit) : SimpleTripConverter() {
        override fun convert(cursor: android.database.Cursor, entity: SimpleTrip): Int {
            // The base class fills the standard trip fields first, and then the interferer adds
            // its values to the same customAttributes.
            val indexCounter = super.convert(cursor, entity)
            requestInterferer(CursorPrimitivesModifier(cursor, entity.customAttributes))
            // The column counter from the base converter is returned unchanged.
            return indexCounter
        }
    }
}
