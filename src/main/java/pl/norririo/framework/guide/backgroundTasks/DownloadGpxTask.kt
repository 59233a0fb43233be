/*
 * Downloads a GPX file for each trip item, removes older GPX files for that trip, and then starts
 * the router. Trips are queried with their modification date, which is passed to GpxDownloader
 * together with the trip id and URL. The existing GPX files are listed once before the loop and
 * handed to findFilesToRemove for each trip. Progress goes to the receiver as copies of gpxTask,
 * throttled in the same way as the audio task.
 */
package pl.norririo.framework.guide.backgroundTasks

import io.ktor.client.HttpClient

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_database.controlledDatabase.ControlledDatabase
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.tasks.AfterUpdateBackgroundTask
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants
import pl.norririo.framework.guide.backgroundTasks.taskStates.gpxTask
import pl.norririo.framework.guide.converters.SimpleItemConverter
import pl.norririo.framework.guide.entities.abstractEntities.extensionValues.dateModify
import pl.norririo.framework.guide.repository.ItemRepository
import pl.norririo.framework.guide.router.RouterInitializationService
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.coretreespotbridge.gpx.GpxDirectories
import pl.norririo.treespot.coretreespotbridge.gpx.GpxDownloader
import pl.norririo.treespot.coretreespotbridge.gpx.GpxFileManager
import pl.norririo.treespot.coretreespotbridge.gpx.GpxLogger

/**
 * The database manager goes to the AfterUpdateBackgroundTask base, and KoinComponent supplies the
 * inject used for httpClient.
 */
class DownloadGpxTask(databaseManager: AbstractDatabaseManager, val database: ControlledDatabase) : AfterUpdateBackgroundTask(
    serviceTask = TreespotTaskConstants.DOWNLOAD_GPX_TASK,
    databaseManager = databaseManager,
    canBeCancelled = true
), KoinComponent {

    override suspend fun doExecute(
        receiver: (TaskState) -> Unit,
        errorReceiver: (TaskServiceState.ERROR) -> Unit
    ) {
        var previousPercentage = -1

        // Selects only TRIP items and includes the modification date that item.dateModify reads
        // below.
        val sql = ItemSqlBuilder()
            .filterByType { FilterOption.EQ(it, ItemType.TRIP) }
            .withDateModify()
            .buildSql()
        val itemRepository = ItemRepository(SimpleItemConverter())
        val items = itemRepository.simpleGetAndConvertItems(sql)

        val gpxFileManager = GpxFileManager("gpx")

        // The directory is listed once before the loop, so files written by this run's downloads
        // are not in this list when removals are chosen.
        val gpxFiles = gpxFileManager.getGpxFiles(gpxFileManager.gpxDirectory)

        items.forEachIndexed { index, item ->
            val percentage: Int = TaskState.calcProgress(index, items.size)

            // A new downloader is created for each trip, and all of them share the one injected
            // httpClient and the gpx directory name.
            GpxDownloader(
                httpClient,
                "gpx"
            ).download(
                GpxDirectories.getTripsGpxUrl(TreespotApplication.baseUrl, item.id),
                tripId = item.id,
                modificationDate = item.dateModify
            )

            // Candidates come from the snapshot taken before the loop and are picked per trip id
            // by the file manager.
            gpxFileManager.findFilesToRemove(
                gpxFiles = gpxFiles,
                itemId = item.id
            ).forEach { file ->
                GpxLogger.logRemovingFile(file)
                file.delete()
            }

            // -1 forces a report for the first trip; later reports are sent only once progress has
            // grown by at least 4.
            if ((percentage - previousPercentage >= 4) || previousPercentage == -1) {
                receiver(gpxTask.copy(progress = percentage))
                previousPercentage = percentage
            }
        }
        // Reached only after every trip is processed; if a step above throws, this call does not
        // run.
        RouterInitializationService.defaultStart()
    }

    /**
     * Resolved lazily from Koin on first access inside the loop, so declaring it after doExecute
     * does not affect initialization order.
     */
    private val httpClient: HttpClient by inject()

}
