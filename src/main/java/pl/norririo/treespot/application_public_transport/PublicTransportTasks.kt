/*
 * Fixes the order of the public transport service tasks: the database update comes first, then bus
 * router creation.
 */
package pl.norririo.treespot.application_public_transport

import pl.norririo.framework.core_treespot_framework.tasks.ServiceTasks
import pl.norririo.framework.core_treespot_framework.tasks.TaskFactory
import pl.norririo.framework.treespot_public_transport_framework.taskFactory.PublicTransportTaskConstants

object PublicTransportTasks : ServiceTasks {

    /**
     * startWith sets the first task and thenRun appends the next one, so swapping the calls
     * reverses the order.
     */
    override val taskFactory: TaskFactory = TaskFactory.Builder
        .startWith(PublicTransportTaskConstants.UPDATE_PUBLIC_TRANSPORT_DATABASE_TASK)
        .thenRun(PublicTransportTaskConstants.CREATE_BUS_ROUTER_TASK)
        .build()

}
