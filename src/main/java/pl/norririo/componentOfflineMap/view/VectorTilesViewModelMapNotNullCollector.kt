package pl.norririo.componentOfflineMap.view

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.componentOfflineMap.view.viewData.VectorTilesViewResult

internal class VectorTilesViewModelMapNotNullCollector<T>(
    private val collector: FlowCollector<VectorTilesViewResult>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Null results are dropped; anything else must be a view result
        val result = value as VectorTilesViewResult?
        if (result != null) {
            collector.emit(result)
        }
    }
}
