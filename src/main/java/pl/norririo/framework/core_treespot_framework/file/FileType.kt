/*
 * Maps each file category to the directory name its files use; two of these names contain spaces.
 */
package pl.norririo.framework.core_treespot_framework.file

enum class FileType(val directoryName: String) {
    AUDIO("audio"),
    QUEST("quest"),
    PANORAMA("panorama"),
    MAP("Mapy offline"),
    AMISTAD_MAP("Mapy Amistad OSM")
}
