/*
 * Renders each collected NavigationViewState through the fragment, with a Locale built from the
 * model's language tag.
 */
package pl.norririo.library.navigationViewLibrary

import java.util.Locale

import kotlinx.coroutines.flow.FlowCollector

import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewState

internal class NavigationFragmentOnViewStateRestoredClosure6x1(
    private val fragment: NavigationFragment
) : FlowCollector<NavigationViewState> {
    override suspend fun emit(state: NavigationViewState) {
        // The tag is read again on every emission, so a changed tag applies from the next state.
        val locale = Locale.forLanguageTag(fragment.model.localeTag)
        fragment.render(state, locale)
    }
}
