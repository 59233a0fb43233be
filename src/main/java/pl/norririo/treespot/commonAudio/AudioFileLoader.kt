/*
 * Resolves an audio URI to a local MP3 in the audio file provider when that file exists; otherwise
 * it returns the URI for streaming.
 */
package pl.norririo.treespot.commonAudio

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.library.audioUtilsLibrary.Audio

internal object AudioFileLoader {
    fun loadAudio(uri: String): Audio {
        val audioFile = TreespotApplication.fileSettings.getFileProvider(FileType.AUDIO)
        // Only the last path segment is kept, so "a/b/track" becomes "track.mp3", and "a/b/"
        // becomes ".mp3".
        val fileName = uri.split("/").last() + ".mp3"
        return if (audioFile.exists(name = fileName)) {
            Audio.File(filePath = "${audioFile.path}/${fileName}")
        } else {
            Audio.Url(url = uri)
        }
    }
}
