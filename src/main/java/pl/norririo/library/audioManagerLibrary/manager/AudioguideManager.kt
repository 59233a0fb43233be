/*
 * AudioguideManager groups the operations for audio trips, the places visited on a trip and a
 * trip's current place, backed by three repositories. The inner Database class holds trip writes
 * and history removal. GeneralManager exposes repository flows and navigation steps keyed by trip
 * id. ActiveTripManager fixes one trip id and forwards most calls to a new GeneralManager. Every
 * suspend operation here runs on DispatcherProvider.IO. prepareAudioList turns input places into
 * AudioPlace rows, and resetCurrentPlace points a trip at its lowest-position place.
 */
package pl.norririo.library.audioManagerLibrary.manager

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.audioManagerLibrary.database.audioTrip.AudioTripRepository
import pl.norririo.library.audioManagerLibrary.database.currentPlace.CurrentPlacesRepository
import pl.norririo.library.audioManagerLibrary.database.visitedPlaces.VisitedPlacesRepository
import pl.norririo.library.audioManagerLibrary.model.AudioPlace
import pl.norririo.library.audioManagerLibrary.model.AudioTripWithPlaces
import pl.norririo.library.audioManagerLibrary.model.AudioType
import pl.norririo.library.audioManagerLibrary.model.AudioguidePlace
import pl.norririo.library.audioManagerLibrary.model.CurrentPlace
import pl.norririo.library.audioManagerLibrary.service.AudioGuidePreferences

/**
 * The repositories are public vals, so the inner classes and the block objects built below reach
 * them through the outer instance.
 */
class AudioguideManager(
    val audioTripRepository: AudioTripRepository,
    val visitedPlacesRepository: VisitedPlacesRepository,
    val currentPlacesRepository: CurrentPlacesRepository,
) {

    /**
     * Each write switches to the IO dispatcher and runs a block object that receives the outer
     * manager, which gives it access to the repositories.
     */
    inner class Database {

        suspend fun removeAudioTrip(tripId: Int): Boolean = withContext(
            DispatcherProvider.IO,
            AudioguideManagerDatabaseRemoveAudioTripClosure2(this@AudioguideManager, tripId)
        )

        suspend fun removeAudioTripHistory(tripId: Int): Unit = withContext(
            DispatcherProvider.IO,
            AudioguideManagerDatabaseRemoveAudioTripHistoryClosure2(this@AudioguideManager, tripId)
        )

        suspend fun addVisitedPlace(tripId: Int, itemId: Int): Int = withContext(
            DispatcherProvider.IO,
            AudioguideManagerDatabaseAddVisitedPlaceClosure2(this@AudioguideManager, tripId, itemId)
        )

        /**
         * Unlike the removal and visited-place operations, this block also receives the Database
         * instance itself along with the trip id, name and place list.
         */
        suspend fun addAudioTrip(tripId: Int, name: String, audioGuidePlaceList: List<AudioguidePlace>): Unit =
            withContext(
                DispatcherProvider.IO,
                AudioguideManagerDatabaseAddAudioTripClosure2(
                    this@Database, tripId, name, audioGuidePlaceList, this@AudioguideManager
                )
            )

        /**
         * The Boolean result is whatever the block object returns; the same arguments as
         * addAudioTrip are passed, in a different order.
         */
        suspend fun updateAudioTrip(tripId: Int, name: String, audioGuidePlaceList: List<AudioguidePlace>): Boolean =
            withContext(
                DispatcherProvider.IO,
                AudioguideManagerDatabaseUpdateAudioTripClosure2(
                    this@Database, tripId, name, this@AudioguideManager, audioGuidePlaceList
                )
            )
    }

    inner class GeneralManager {

        /**
         * Flows come straight from the repositories with no dispatcher switch, so the collector's
         * context decides where collection runs.
         */
        fun observeAudioTrips(): Flow<List<AudioTripWithPlaces>> = audioTripRepository.observeAudioTrips()

        fun observeAudioTrip(id: Int): Flow<AudioTripWithPlaces?> = audioTripRepository.observeAudioTrip(id)

        fun observeVisitedPlaces(tripId: Int) = visitedPlacesRepository.observeVisitedPlaces(tripId)

        /**
         * The current place is read through audioTripRepository, while resetCurrentPlace writes it
         * through currentPlacesRepository.
         */
        fun observeCurrentPlace(tripId: Int) = audioTripRepository.observeCurrentAudioPlace(tripId)

        suspend fun setCurrentPlace(tripId: Int, itemId: Int, previousVisited: Boolean): Unit =
            withContext(
                DispatcherProvider.IO,
                AudioguideManagerGeneralManagerSetCurrentPlaceClosure2(
                    tripId, itemId, this@AudioguideManager, previousVisited
                )
            )

        suspend fun addCurrentPlaceToVisited(tripId: Int): Unit = withContext(
            DispatcherProvider.IO,
            AudioguideManagerGeneralManagerAddCurrentPlaceToVisitedClosure2(this@AudioguideManager, tripId)
        )

        /**
         * previousVisited defaults to true, and the block object receives this GeneralManager
         * along with the trip and item ids.
         */
        suspend fun moveToTheNext(tripId: Int, itemId: Int, previousVisited: Boolean = true): Unit =
            withContext(
                DispatcherProvider.IO,
                AudioguideManagerGeneralManagerMoveToTheNextClosure2(
                    this@AudioguideManager, tripId, this@GeneralManager, previousVisited, itemId
                )
            )

        suspend fun moveToTheNextTripPosition(tripId: Int, previousVisited: Boolean = true): Unit =
            withContext(
                DispatcherProvider.IO,
                AudioguideManagerGeneralManagerMoveToTheNextTripPositionClosure2(
                    this@AudioguideManager, tripId, this@GeneralManager, previousVisited
                )
            )

    }

    /**
     * Holds only tripId; GeneralManager has no state of its own, so creating a new one per call
     * gives the same results as reusing one.
     */
    inner class ActiveTripManager(val tripId: Int) {

        fun observeAudioTrip() = GeneralManager().observeAudioTrip(tripId)

        fun observeVisitedPlaces() = GeneralManager().observeVisitedPlaces(tripId)

        fun observeCurrentPlace() = GeneralManager().observeCurrentPlace(tripId)

        /**
         * These two flows come from AudioGuidePreferences LiveData through asFlow and are not
         * filtered by tripId.
         */
        fun observeNewAudioPlace() = AudioGuidePreferences.newAudioPlace.asFlow()

        fun observeNewAudioPlaceEvent() = AudioGuidePreferences.newAudioPlaceEvent.asFlow()

        suspend fun setCurrentPlace(itemId: Int, previousVisited: Boolean): Unit = withContext(
            DispatcherProvider.IO,
            AudioguideManagerActiveTripManagerSetCurrentPlaceClosure2(
                this@AudioguideManager, this@ActiveTripManager, itemId, previousVisited
            )
        )

        /**
         * GeneralManager.moveToTheNext switches to the same IO dispatcher again, so the outer
         * withContext only adds nesting.
         */
        suspend fun moveToTheNext(itemId: Int, previousVisited: Boolean = true) = withContext(DispatcherProvider.IO) {
            GeneralManager().moveToTheNext(tripId, itemId, previousVisited)
        }

        suspend fun moveToTheNextTripPosition(previousVisited: Boolean = true): Unit = withContext(
            DispatcherProvider.IO,
            AudioguideManagerActiveTripManagerMoveToTheNextTripPositionClosure2(
                this@AudioguideManager, this@ActiveTripManager, previousVisited
            )
        )

        suspend fun addCurrentPlaceToVisited() = withContext(DispatcherProvider.IO) {
            GeneralManager().addCurrentPlaceToVisited(tripId)
        }

    }


    /**
     * The output has one AudioPlace per input place, in input order, and each one is stamped with
     * the given tripId.
     */
    internal fun prepareAudioList(tripId: Int, audioGuidePlaceList: List<AudioguidePlace>) =
        audioGuidePlaceList.map {
            val audioPlace = AudioPlace(
                it.name,
                it.latitude,
                it.longitude,
                it.locationRadius,
                beaconId = it.beaconId,
                itemId = it.itemId,
                position = it.position,
                tripId = tripId
            )
            // The type decides where file goes: URL and FILE put it into uri as a String, RESOURCE
            // puts it into resourceId as an Int, and any other type leaves both unset. A file
            // value of the wrong type makes the cast throw ClassCastException.
            when (it.type) {
                AudioType.URL -> audioPlace.uri = it.file as String
                AudioType.RESOURCE -> audioPlace.resourceId = it.file as Int
                AudioType.FILE -> audioPlace.uri = it.file as String
                else -> {}
            }
            audioPlace
        }


    /**
     * The places are sorted by position, so positions 3, 1, 2 make the position-1 item current.
     * The trip's stored current places are cleared before the new one is inserted. If the trip has
     * no places, nothing is removed and any existing current place stays.
     */
    internal suspend fun resetCurrentPlace(tripId: Int) = withContext(DispatcherProvider.IO) {
        val audioPlaces = audioTripRepository.getAudioPlaces(tripId).sortedBy { it.position }
        if (audioPlaces.isNotEmpty()) {
            currentPlacesRepository.removeCurrentPlaces(tripId)
            currentPlacesRepository.setCurrentPlace(CurrentPlace(tripId, audioPlaces.first().itemId))
        }
    }


}
