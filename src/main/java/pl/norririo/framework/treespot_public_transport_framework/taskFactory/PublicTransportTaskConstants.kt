/*
 * Defines two service tasks, each pairing a string key with a TaskType, and @Parcelize lets either
 * constant be passed inside an Android Parcel.
 */
package pl.norririo.framework.treespot_public_transport_framework.taskFactory

import kotlinx.parcelize.Parcelize

import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskType

@Parcelize
enum class PublicTransportTaskConstants(override val key: String, override val type: TaskType) :
        ServiceTask {

    UPDATE_PUBLIC_TRANSPORT_DATABASE_TASK("updatePublicTransportDatabaseTask", TaskType.DATABASE),
    CREATE_BUS_ROUTER_TASK("createBusRouterTask", TaskType.LOADING_DATA);
}
