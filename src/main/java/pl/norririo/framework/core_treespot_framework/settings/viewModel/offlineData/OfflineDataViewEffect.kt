/*
 * One-off effects for the offline data screen: a synchronization request with task and number
 * pairs, a no-internet error, and a map-creator signal.
 */
package pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData

import pl.norririo.framework.core.taskSystem.ServiceTask

sealed class OfflineDataViewEffect {
    class Synchronize(val tasks: List<Pair<ServiceTask, Int>>) : OfflineDataViewEffect()
    object NoInternetError: OfflineDataViewEffect()
    object MapCreator: OfflineDataViewEffect()
}
