/*
 * Flow that collects upstream through a NotNullResultCollector wrapping the downstream collector.
 */
package pl.norririo.library.navigationViewLibrary

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Results flow without nulls (inlined mapNotNull { it }).
internal class AndroidNavigationViewModelInvokeSuspendInlinedMapNotNullClosure1x1(
    private val upstream: Flow<AndroidNavigationViewResult?>
) : Flow<AndroidNavigationViewResult> {

    /**
     * The cast lets the non-null collector be typed as accepting nullable results, as the
     * wrapper's parameter requires.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<AndroidNavigationViewResult>) {
        upstream.collect(
            NotNullResultCollector<AndroidNavigationViewResult>(collector as FlowCollector<AndroidNavigationViewResult?>)
        )
    }
}
