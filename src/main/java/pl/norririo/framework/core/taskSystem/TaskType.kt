/*
 * Fixed set of task categories, one constant per kind of task.
 */
package pl.norririo.framework.core.taskSystem

enum class TaskType {
    GENERAL,
    DATABASE,
    OFFLINE_PHOTOS,
    OFFLINE_MULTIMEDIA,
    OFFLINE_MAP,
    MULTIMEDIA,
    MAP,
    SEND,
    LOADING_DATA
}
