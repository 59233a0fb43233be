/*
 * Contract for types that expose a TaskFactory holding their ordered service tasks.
 */
package pl.norririo.framework.core_treespot_framework.tasks

interface ServiceTasks {
    val taskFactory: TaskFactory
}
