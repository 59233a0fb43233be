/*
 * Names cached files after an item id, optionally with a millisecond timestamp, and uses those
 * names to decide whether a file is current and which older copies to delete. createFileName
 * builds either "id+ext" or "id_time+ext". The lookups accept both forms, and extractDate reverses
 * the timestamped one.
 */
package pl.norririo.treespot.coretreespotbridge.file

import java.io.File
import java.util.Date

abstract class DateFileManager {

    fun createFileName(itemId: Int, fileExtension: FileExtension, date: Date?): String {
        return if (date == null) {
            "$itemId$fileExtension"
        } else {
            "${itemId}_${date.time}$fileExtension"
        }
    }

    fun getFileDate(files: Collection<File>, itemId: Int, fileExtension: FileExtension): Date? {
        // Only timestamped names qualify, so a bare "id+ext" file gives null.
        val fileName =
            files.map { it.name }.firstOrNull { it.startsWith("${itemId}_") } ?: return null
        return extractDate(fileName, itemId, fileExtension)
    }

    fun isFileUpToDate(
        itemModificationDate: Date?,
        files: Collection<File>,
        itemId: Int,
        fileExtension: FileExtension
    ): Boolean {
        val tripInFiles = getFile(itemId, files, fileExtension) != null

        //No modification date: presence of the file is enough
        if (itemModificationDate == null) {
            return tripInFiles
        }

        //Date null
        val fileDate = getFileDate(files, itemId, fileExtension) ?: return false

        //File date must match the item modification date
        return itemModificationDate.time == fileDate.time
    }

    fun getFile(tripId: Int, files: Collection<File>, fileExtension: FileExtension): File? {
        return files.firstOrNull {
            it.name == "$tripId$fileExtension" || it.name.startsWith("${tripId}_")
        }
    }

    fun findFilesToRemove(
        files: List<File>,
        itemId: Int,
        fileExtension: FileExtension
    ): List<File> {
        // With fewer than two files in the list, nothing is removed.
        if (files.size < 2) return emptyList()
        // Sorted by embedded time, with the newest kept; for example, 5_100 and 5_200 give only
        // 5_100.
        return files.filter {
            it.name == "$itemId$fileExtension" || it.name.startsWith("${itemId}_")
        }.map { it to extractDate(it.name, itemId, fileExtension) }.sortedBy { it.second }
            .map { it.first }.dropLast(1)
    }

    @Suppress("UnnecessaryVariable")
    private fun extractDate(fileName: String, itemId: Int, fileExtension: FileExtension): Date {
        // Strips the "id_" prefix and all occurrences of the extension text, then parses the rest
        // as epoch milliseconds. toLong throws NumberFormatException if anything else remains.
        val timeModified = fileName
            .replaceFirst("${itemId}_", "")
            .replace(fileExtension.toString(), "")
            .toLong()
        return Date(timeModified)
    }
}
