/*
 * Defines the service tasks as enum constants. Each constant carries a string key and a TaskType
 * category. Parcelize lets a constant travel in Android parcels, and toString exposes the key.
 */
package pl.norririo.framework.core_treespot_framework.tasks

import kotlinx.parcelize.Parcelize

import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskType

@Parcelize
enum class TreespotTaskConstants(
    override val key: String,
    override val type: TaskType
) : ServiceTask {
    /**
     * Every key is distinct, so a key maps back to exactly one constant. Types may repeat.
     */
    UPDATE_DATABASE_TASK(
        key = "updateDatabaseTask", type = TaskType.DATABASE
    ),
    DOWNLOAD_PICTURES_TASK(
        key = "downloadPicturesTask", type = TaskType.OFFLINE_PHOTOS
    ),
    /**
     * Audio and panorama downloads share OFFLINE_MULTIMEDIA, so their type alone does not tell
     * them apart.
     */
    DOWNLOAD_AUDIO_TASK(
        key = "downloadAudioTask", type = TaskType.OFFLINE_MULTIMEDIA
    ),
    DOWNLOAD_PANORAMA_TASK(
        key = "downloadPanoramaTask", type = TaskType.OFFLINE_MULTIMEDIA
    ),
    DOWNLOAD_AMISTAD_MAP_TASK(
        key = "downloadAmistadMapTask", type = TaskType.OFFLINE_MAP
    ),
    /**
     * All three router tasks, GPX loading and download, audio extraction and router colors use
     * TaskType.MAP.
     */
    CREATE_NAVIGATION_ROUTER_TASK(
        key = "createNavigationRouterTask", type = TaskType.MAP
    ),

    CREATE_ANY_ROUTER_TASK(
        key = "createAnyRouterTask", type = TaskType.MAP
    ),
    CREATE_BASE_ROUTER_TASK(
        key = "createBaseRouterTask", type = TaskType.MAP
    ),

    CLEAR_IMAGE_CACHE(
        key = "clearImageCache", type = TaskType.MULTIMEDIA
    ),

    LOAD_GPX_FILES(
        key = "loadGpxFiles", type = TaskType.MAP
    ),

    EXTRACT_AUDIO_FILES(
        key = "extractAudioFiles", type = TaskType.MAP
    ),

    LOAD_ROUTER_PARAM_COLORS(
        key = "loadRouterParamColors", type = TaskType.MAP
    ),

    DOWNLOAD_GPX_TASK(key = "downloadGpxTask", type = TaskType.MAP)

    ;

    /**
     * String conversion yields the key, such as "updateDatabaseTask", not the enum name.
     */
    override fun toString(): String = key
}
