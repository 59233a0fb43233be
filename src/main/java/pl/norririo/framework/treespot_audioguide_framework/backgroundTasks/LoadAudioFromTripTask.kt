/*
 * Builds an audioguide trip from the places of one trip and stores it as the active trip. Places
 * are read through a SQL builder and each is paired with its sound multimedia. Places with a
 * titled sound become numbered audio places that point at a media URL. The list is written through
 * the audioguide manager's database, and only then is the trip id recorded in preferences.
 */
package pl.norririo.framework.treespot_audioguide_framework.backgroundTasks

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
import pl.norririo.library.audioManagerLibrary.service.AudioGuidePreferences
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.treespotTranslationsLibrary.R
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository

class LoadAudioFromTripTask(
    private val tripId: Int,
) : BackgroundTask(
    serviceTask = AudioguideTaskConstants.LOAD_FROM_TRIP_TASK,
    breakExecutionIfFails = true
), KoinComponent {

    /**
     * Injected lazily through Koin, so each dependency is resolved on first use inside doExecute
     * and must be registered by then.
     */
    private val audioGuideManager: AudioguideManager by inject()
    private val placeRepository: PlaceRepository by inject()
    private val multimediaRepository: ItemMultimediaRepository by inject()

    override suspend fun doExecute(
        receiver: (TaskState) -> Unit,
        errorReceiver: (error: TaskServiceState.ERROR) -> Unit
    ) {
        // The sort clauses set the order of the returned places, and that order later becomes each
        // place's position.
        val sql = ItemSqlBuilder()
            .withSimple()
            .filterByTripId { FilterOption.EQ(it, tripId) }
            .sortByDistanceFromTripBeginning { SortOption.ASC(it) }
            .withAllForItem()
            .sortByWeight { SortOption.DESC(it) }
            .buildSql()
        // Each place needs its own multimedia lookup, and only the first titled sound supplies the
        // file URL. Positions are counted after filtering, so they run from 1 with no gaps: if the
        // second of three places has no titled sound, the other two get positions 1 and 2.
        val waypoints = placeRepository.getPlaces(sql)
            .map { place ->
                place to multimediaRepository.get(place.id)
                    .filterIsInstance<ItemMultimedia.Sound>()
            }
            // keep only places that have at least one titled sound
            .filter { (_, sounds) ->
                sounds.any { sound -> sound.title.isNotEmpty() }
            }
            .mapIndexed { index, (place, sounds) ->
                AudioguidePlace(
                    type = AudioType.URL,
                    file = TreespotApplication.baseUrl + "media/get/" + sounds.first { sound -> sound.title.isNotEmpty() }.id.rawValue,
                    name = place.name,
                    itemId = place.id.rawValue,
                    latitude = place.position.latitude,
                    longitude = place.position.longitude,
                    position = index + 1,
                    beaconId = "",
                    locationRadius = AudioGuideBackgroundTaskConstants.placeLocationRadius
                )
            }
        // The trip name comes from a translated string resource, and an empty place list is still
        // passed on.
        audioGuideManager.Database().updateAudioTrip(
            tripId = tripId,
            name = TreespotApplication.getString(R.string.audio_guide),
            audioGuidePlaceList = waypoints
        )
        // Set only after the update returns, so if it throws, the stored active trip id stays
        // unchanged.
        AudioGuidePreferences.activeTripId = tripId
    }
}
