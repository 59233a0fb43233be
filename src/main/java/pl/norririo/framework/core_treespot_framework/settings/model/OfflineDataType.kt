/*
 * Kinds of offline content; each constant's name keys its synchronization flag.
 */
package pl.norririo.framework.core_treespot_framework.settings.model

enum class OfflineDataType {
    PHOTOS,
    QUEST_MULTIMEDIA,
    AUDIO_GUIDE_MULTIMEDIA,
    PANORAMAS,
    MAP,
}
