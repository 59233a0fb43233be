/*
 * Builds audioguide trips for every trip in one category. The trips in the category are loaded
 * first. For each trip, its places are queried in route order, and each place with a titled sound
 * becomes a numbered audio stop that points to a media URL. The stops are then written through the
 * audioguide manager under the trip's id and name. Trips are handled one after another, and the
 * repositories and manager are injected lazily through Koin.
 */
package pl.norririo.framework.treespot_audioguide_framework.backgroundTasks

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.audioManagerLibrary.manager.AudioguideManager
import pl.norririo.library.audioManagerLibrary.model.AudioType
import pl.norririo.library.audioManagerLibrary.model.AudioguidePlace
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

class LoadAudioFromTripCategoryTask(private val categoryId: Int) :
    BackgroundTask(AudioguideTaskConstants.LOAD_FROM_TRIP_CATEGORY_TASK, true, false, false, false), KoinComponent {
    private val tripRepository: TripRepository by inject()
    private val placesRepository: PlaceRepository by inject()
    private val itemMultimediaRepository: ItemMultimediaRepository by inject()
    private val audioGuideManager: AudioguideManager by inject()

    /**
     * Each trip's audio places are stored before the next trip is processed.
     */
    override suspend fun doExecute(receiver: (TaskState) -> Unit, errorReceiver: (TaskServiceState.ERROR) -> Unit) {
        coroutineScope {
            loadTrips().forEach { trip ->
                val filtersSqlBuilder = createSql(trip.id)
                val audioPlaces = createAudioPlaces(filtersSqlBuilder)
                updateOrCreateAudioTrip(trip.id, trip.name, audioPlaces)
            }
        }
    }

    /**
     * Keeps trips where any of their category ids equals categoryId, and selects their names for
     * the audio trip title.
     */
    private suspend fun loadTrips(): List<Trip> = tripRepository.getTrips(
        ItemSqlBuilder()
            .withName()
            .filterByAnyCategoryId { FilterOption.EQ(it, categoryId) }
            .buildSql()
    )

    private fun updateOrCreateAudioTrip(tripId: ItemId, tripName: String, audioPlaces: List<AudioguidePlace>) {
        // runBlocking holds the current thread until the manager's database update finishes, so
        // this function returns only after the trip is stored.
        runBlocking { audioGuideManager.Database().updateAudioTrip(tripId.rawValue, tripName, audioPlaces) }
    }

    private suspend fun createAudioPlaces(sql: ItemSqlBuilder): List<AudioguidePlace> {
        // The index counts every returned place, including dropped ones, so order numbers can
        // skip: if place 2 of 3 has no titled sound, the kept stops get numbers 1 and 3.
        return placesRepository.getPlaces(sql.buildSql()).mapIndexedNotNull { index, place ->
            // First sound with a non-empty title becomes the place's audio track
            itemMultimediaRepository.get(place.id).firstOrNull {
                it is ItemMultimedia.Sound && it.title.isNotEmpty()
            }?.id?.rawValue?.let {
                AudioguidePlace(
                    AudioType.URL,
                    "${TreespotApplication.baseUrl}media/get/${it}",
                    place.name,
                    place.id.rawValue,
                    index + 1,
                    place.position.latitude,
                    place.position.longitude,
                    "",
                    AudioGuideBackgroundTaskConstants.placeLocationRadius
                )
            }
        }
    }


    /**
     * Selects the trip's places ordered by ascending distance from the trip beginning, with a
     * descending weight sort added after it.
     */
    private fun createSql(tripId: ItemId) = ItemSqlBuilder()
        .withSimple()
        .filterByTripId { FilterOption.EQ(it, tripId.rawValue) }
        .sortByDistanceFromTripBeginning { SortOption.ASC(it) }
        .withSimple()
        .sortByWeight { SortOption.DESC(it) }

}
