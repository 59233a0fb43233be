/*
 * Declares the audioguide service tasks as a TaskFactory that starts with the
 * load-from-trip-category task and is built without adding further tasks.
 */
package pl.norririo.treespot.featureAudioGuide.moduleConfiguration

import pl.norririo.framework.core_treespot_framework.tasks.ServiceTasks
import pl.norririo.framework.core_treespot_framework.tasks.TaskFactory
import pl.norririo.framework.treespot_audioguide_framework.backgroundTasks.AudioguideTaskConstants

object AudioGuideTasks: ServiceTasks {
    override val taskFactory: TaskFactory =
        TaskFactory.Builder.startWith(AudioguideTaskConstants.LOAD_FROM_TRIP_CATEGORY_TASK)
            .build()
}
