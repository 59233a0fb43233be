/*
 * Adapter from a one-argument callback to the fragment's model: when invoked, it reports a click
 * on the attraction captured at construction.
 */
package pl.norririo.library.navigationViewLibrary

import pl.norririo.library.navigationEngine.pointOnRoute.attraction.AttractionOnRoute

// A click on an arrived-at attraction's popup.
internal class NavigationFragmentResolveEventClosure2x1x1(
    private val fragment: NavigationFragment,
    private val attraction: AttractionOnRoute
) : (AttractionOnRoute) -> Unit {

    override fun invoke(attractionOnRoute: AttractionOnRoute) {
        fragment.model.onAttractionClick(attraction)
    }
}
