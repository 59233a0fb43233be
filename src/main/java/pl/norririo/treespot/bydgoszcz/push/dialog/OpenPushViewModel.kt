package pl.norririo.treespot.bydgoszcz.push.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.type.GuideItemType
import pl.norririo.treespot.guideCommon.type.GuideTypeRepository

/**
 * Finds the type of the item an opened push points to. A new item may come with the synchronization that is
 * running: the type is looked up whenever the synchronization service is not working, until it is known.
 */
class OpenPushViewModel(
    private val taskEmitter: TaskEmitter,
    private val guideTypeRepository: GuideTypeRepository
) : BaseCoroutineViewModel() {

    private val mutableTypeData = MutableLiveData<GuideItemType>()
    val typeData: LiveData<GuideItemType> = mutableTypeData

    private var loadJob: Job? = null

    fun load(itemId: ItemId) {
        if (loadJob != null) return
        loadJob = launch {
            taskEmitter.observeService { state ->
                if (state !is TaskServiceState.WORKING) launch { findType(itemId) }
            }
        }
    }

    private suspend fun findType(itemId: ItemId) {
        val type = withContext(DispatcherProvider.IO) { guideTypeRepository.getType(itemId) }
        if (type != GuideItemType.unknown && mutableTypeData.value == null) {
            mutableTypeData.value = type
            loadJob?.cancel()
        }
    }
}
