/*
 * Shared photo list: putToCache appends a batch, and getFromCache returns a copy of all stored
 * photos and then clears the list, so each batch is read once.
 */
package pl.norririo.library.photopager.model

import pl.norririo.library.presentationUtils.photo.Photo

object SaveCache {

    private val files = mutableListOf<Photo>()

    fun putToCache(files: List<Photo>) { this.files.addAll(files) }

    fun getFromCache(): List<Photo> {
        val files = mutableListOf<Photo>().apply { addAll(SaveCache.files) }
        this.files.clear()
        return files
    }
}
