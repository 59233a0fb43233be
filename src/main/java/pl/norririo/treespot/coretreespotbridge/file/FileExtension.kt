/*
 * Holds dot-prefixed extensions; toString returns one, ready to append to a file name.
 */
package pl.norririo.treespot.coretreespotbridge.file

enum class FileExtension(val ext: String) {
    GPX(".gpx"),
    PNG(".png"),
    JPG(".jpg"),
    MP3(".mp3");

    override fun toString() = ext
}
