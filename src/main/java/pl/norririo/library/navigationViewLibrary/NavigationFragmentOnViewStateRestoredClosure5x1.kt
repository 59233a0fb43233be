/*
 * Collects AndroidNavigationEvent values and hands each one, in emission order, to the fragment's
 * resolveAndroidEvent.
 */
package pl.norririo.library.navigationViewLibrary

import kotlinx.coroutines.flow.FlowCollector

internal class NavigationFragmentOnViewStateRestoredClosure5x1(
    private val fragment: NavigationFragment
) : FlowCollector<AndroidNavigationEvent> {

    override suspend fun emit(event: AndroidNavigationEvent) {
        fragment.resolveAndroidEvent(event)
    }
}
