package pl.norririo.treespot.coretreespotbridge.gpx

import java.io.File
import java.util.Date
import pl.norririo.framework.core.assets.Assets
import pl.norririo.framework.core.init.Core
import pl.norririo.treespot.coretreespotbridge.file.DateFileManager
import pl.norririo.treespot.coretreespotbridge.file.FileExtension

/**
 * GPX files of items kept in the application's directory [gpxDirectory],
 * named after the item and the date of its modification.
 */
class GpxFileManager(gpxDirectory: String) : DateFileManager() {

    val gpxDirectory: File = File(Assets.getDirPath(Core.appContext, gpxDirectory))

    fun getGpxFiles(directory: File): List<File> =
        directory.listFiles()?.filter { it.name.endsWith(FileExtension.GPX.ext) }.orEmpty()

    fun getGpxFile(tripId: Int, gpxFiles: List<File>): File? = getFile(tripId, gpxFiles, FileExtension.GPX)

    fun isGpxUpToDate(date: Date?, gpxFiles: List<File>, tripId: Int): Boolean =
        isFileUpToDate(date, gpxFiles, tripId, FileExtension.GPX)

    fun createFileName(tripId: Int, date: Date?): String = createFileName(tripId, FileExtension.GPX, date)

    /** @return older GPX files of the item, which a newer one replaced */
    fun findFilesToRemove(gpxFiles: List<File>, itemId: Int): List<File> =
        findFilesToRemove(gpxFiles, itemId, FileExtension.GPX)
}
