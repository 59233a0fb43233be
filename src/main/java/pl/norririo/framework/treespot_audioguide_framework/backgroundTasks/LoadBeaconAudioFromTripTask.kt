/*
 * Builds an audio guide for one trip from stored place data and saves it for playback. Places of
 * the trip are read with a single SQL query, and each place's sound files and parameters are then
 * fetched one place at a time. Places with no titled sound are dropped. The rest become numbered
 * AudioguidePlace entries that carry a media URL and a beacon id. The list is saved as the trip's
 * audio trip, and only after that is the trip marked active in preferences.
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
import pl.norririo.library.treespotTranslationsLibrary.R as LR
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository

/**
 * tripId selects the places and names the saved audio trip; beaconParamId is the id of the place
 * parameter whose string value is read as the beacon id.
 */
class LoadBeaconAudioFromTripTask(private val tripId: Int, private val beaconParamId: Int): BackgroundTask(
    serviceTask = AudioguideTaskConstants.LOAD_WITH_BEACON_FROM_TRIP_TASK,
    breakExecutionIfFails = true,
), KoinComponent {

    /**
     * Koin's inject() resolves these lazily, so each dependency is looked up on first use inside
     * doExecute.
     */
    private val audioGuideManager: AudioguideManager by inject()
    private val placeRepository: PlaceRepository by inject()
    private val multimediaRepository: ItemMultimediaRepository by inject()
    private val parameterRepository: ParameterRepository by inject()

    override suspend fun doExecute(
        receiver: (TaskState) -> Unit,
        errorReceiver: (TaskServiceState.ERROR) -> Unit
    ) {

        // The query requests the trip's places ascending by distance from the trip start and
        // descending by weight; the list order it returns sets the playback positions below.
        val sql = ItemSqlBuilder()
            .withSimple()
            .filterByTripId { FilterOption.EQ(it, tripId) }
            .sortByDistanceFromTripBeginning { SortOption.ASC(it) }
            .withAllForItem()
            .sortByWeight { SortOption.DESC(it) }
            .buildSql()

        // Only places that have at least one titled sound file are kept
        val split = placeRepository.getPlaces(sql).map { place ->
            val multimedia = multimediaRepository.get(place.id)
            // This makes one multimedia lookup per place.
            place to multimedia.filterIsInstance<ItemMultimedia.Sound>()
        }.filter { it.second.any { sound -> sound.title.isNotEmpty() } }

        // Indexes count only the places left after filtering, so positions run 1..n with no gaps;
        // for example, if the second of three places has no titled sound, the others get positions
        // 1 and 2.
        val places = split.mapIndexed { index, (place, soundFiles) ->
            val parameters = parameterRepository.getValuesForItem(place.id)
            // The beacon id is an empty string when the place lacks that parameter or its value is
            // not a StringValue.
            val beaconLocalization =
                (parameters.firstOrNull { it.parameter.id == beaconParamId } as? ParameterValue.StringValue)?.text ?: ""
            AudioguidePlace(
                type = AudioType.URL,
                file = TreespotApplication.baseUrl + "media/get/${soundFiles.first { it.title.isNotEmpty() }.id.rawValue}",
                name = place.name,
                itemId = place.id.rawValue,
                position = index + 1,
                latitude = place.position.latitude,
                longitude = place.position.longitude,
                beaconId = beaconLocalization,
                locationRadius = AudioGuideBackgroundTaskConstants.getBeaconLocationRadius(beaconLocalization)
            )
        }

        audioGuideManager.Database().updateAudioTrip(
            tripId = tripId,
            name = TreespotApplication.getString(LR.string.audio_guide),
            audioGuidePlaceList = places
        )
        // This runs only after updateAudioTrip returns, so if the save throws, the active trip id
        // keeps its old value.
        AudioGuidePreferences.activeTripId = tripId
    }
}
