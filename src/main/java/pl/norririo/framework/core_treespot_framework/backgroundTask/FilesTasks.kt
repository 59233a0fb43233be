/*
 * Holds one shared image-download task state, labelled with a translated string and built with 0
 * and false when this top-level value is first accessed.
 */
package pl.norririo.framework.core_treespot_framework.backgroundTask

import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.translationsLibrary.R

val downloadingPhotoTask = TaskState(TreespotApplication.getString(R.string.download_images), 0, false)
