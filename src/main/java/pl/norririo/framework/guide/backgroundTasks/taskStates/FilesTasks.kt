/*
 * Holds a shared task state for an audio file download, labelled with a translated string and
 * marked unfinished.
 */
package pl.norririo.framework.guide.backgroundTasks.taskStates

import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.treespotTranslationsLibrary.R

val downloadingAudioTask = TaskState(TreespotApplication.getString(R.string.downloads_the_audio_file), finished = false)
