/*
 * Declares three audio type constants: URL, RESOURCE and FILE.
 */
package pl.norririo.library.audioManagerLibrary.model

enum class AudioType {
    URL, RESOURCE, FILE
}
