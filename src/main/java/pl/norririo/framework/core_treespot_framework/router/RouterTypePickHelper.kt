/*
 * Maps the configured router type to the service task that creates a matching router.
 */
package pl.norririo.framework.core_treespot_framework.router

import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_database.configuration.RouterType
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants

/**
 * Picks the router creation task for the router type of the application's settings.
 */
object RouterTypePickHelper {

    /**
     * A getter, not a stored value, so the settings are read again on each access and a changed
     * router type picks a different task.
     */
    val CREATE_ROUTER_TASK: ServiceTask
        get() = when (TreespotApplication.settings.routerSettings.routerType) {
            RouterType.NAVIGATION -> TreespotTaskConstants.CREATE_NAVIGATION_ROUTER_TASK
            RouterType.GPX -> TreespotTaskConstants.CREATE_BASE_ROUTER_TASK
            RouterType.NONE -> TreespotTaskConstants.CREATE_ANY_ROUTER_TASK
        }
}
