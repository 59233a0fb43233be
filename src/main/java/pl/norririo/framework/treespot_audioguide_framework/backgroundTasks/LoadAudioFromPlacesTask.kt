/*
 * Builds an audio trip from stored places. Places are read in the order the builder's weight sort
 * gives, each is paired with its sound multimedia, and places with at least one titled sound
 * become numbered audioguide places. The list is saved as trip 1, and trip 1 is then made the
 * active trip.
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
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.treespotTranslationsLibrary.R
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository

class LoadAudioFromPlacesTask() :
    BackgroundTask(
        AudioguideTaskConstants.LOAD_FROM_PLACES_TASK,
        true,
        false,
        false,
        false
    ),
    KoinComponent {

    private val audioGuideManager: AudioguideManager by inject()
    private val placeRepository: PlaceRepository by inject()
    private val multimediaRepository: ItemMultimediaRepository by inject()

    override suspend fun doExecute(receiver: (TaskState) -> Unit, errorReceiver: (TaskServiceState.ERROR) -> Unit) {
        val sql = ItemSqlBuilder().withSimple()
            .sortByWeight { SortOption.DESC(it) }
            .buildSql()
        // Runs one multimedia lookup per place and keeps only Sound entries.
        val places = placeRepository.getPlaces(sql).map { place ->
            place to multimediaRepository.get(place.id).filterIsInstance<ItemMultimedia.Sound>()
        }
        // Places are filtered before indexing, so positions stay consecutive. For example, with
        // places A, B and C where B has no titled sound, A gets position 1 and C gets position 2.
        val audioguidePlaces = places.filter { it.second.any { sound -> sound.title.isNotEmpty() } }.mapIndexed { index, pair ->
            val baseUrl = TreespotApplication.baseUrl
            // This first() cannot throw, because the filter above kept only places with a titled
            // sound; it takes the first one in list order.
            val sound = pair.second.first { it.title.isNotEmpty() }
            AudioguidePlace(
                type = AudioType.URL,
                file = "${baseUrl}media/get/${sound.id.rawValue}",
                name = pair.first.name,
                itemId = pair.first.id.rawValue,
                position = index + 1,
                latitude = pair.first.position.latitude,
                longitude = pair.first.position.longitude,
                beaconId = "",
                locationRadius = AudioGuideBackgroundTaskConstants.placeLocationRadius
            )
        }
        // The trip id is fixed at 1, so each run writes its current place list under that same id.
        audioGuideManager.Database().updateAudioTrip(
            tripId = 1,
            name = TreespotApplication.getString(R.string.audio_guide),
            audioGuidePlaceList = audioguidePlaces
        )
        // This runs only after the trip update returns, so the active id points at the rewritten
        // trip.
        AudioGuidePreferences.activeTripId = 1
    }
}
