/*
 * Shows the welcome screen's global search over the map and sends the chosen search results to two
 * view models shared with the host activity. Once view state is restored, it starts three
 * collectors tied to the view lifecycle: padding updates for its key, view events from the welcome
 * model, and query text from the search widget. onStart asks for extra top padding equal to the
 * search bar's height under the "welcome" key, and onStop releases that key, so the space is held
 * only while the fragment is started.
 */
package pl.norririo.componentMainMap.features.welcome

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.ExternalPaddings
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.MainMapPaddingsHolder
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.PaddingKey
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.PaddingsRepository
import pl.norririo.componentMainMap.databinding.FragmentMainMapWelcomeBinding
import pl.norririo.componentMainMap.features.findRoute.osmSearchSource.OsmSearchResult
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.componentMainMap.features.map.loadSource.MapRouteLoadSource
import pl.norririo.componentMainMap.features.mapRoute.loader.TreespotTripMapRouteLoader
import pl.norririo.componentMainMap.features.welcome.globalSearch.WelcomeScreenGlobalSearch
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.globalSearchUiLibrary.DefaultQueryView
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.dipF
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.treespot.guideCommon.search.result.SearchResultPlace
import pl.norririo.treespot.guideCommon.search.result.SearchResultTrip

internal class MainMapWelcomeFragment : Fragment(R.layout.fragment_main_map_welcome) {

    /**
     * Binds the already inflated layout on first access, so it must only be read while the view
     * exists.
     */
    internal val binding by lazyFragment { FragmentMainMapWelcomeBinding.bind(requireView()) }

    private val paddingHolder: MainMapPaddingsHolder by ParentActivityDelegate()

    /**
     * Koin's sharedViewModel scopes both models to the activity, so the stored selection outlives
     * this fragment's view.
     */
    internal val model: MainMapWelcomeViewModel by sharedViewModel()
    internal val mapViewModel: MainMapAndroidViewModel by sharedViewModel()

    private val paddings: PaddingsRepository
        get() = paddingHolder.paddings

    /**
     * Each read builds a new key with the same value, so request and release match by key
     * equality, not identity.
     */
    private val paddingKey: PaddingKey
        get() = PaddingKey("welcome")

    /**
     * Everything launched here uses the view lifecycle scope and is cancelled with the view.
     * flowWithLifecycle collects only while the view is at least STARTED.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            paddings.observeFor(paddingKey)
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(PaddingsCollector(this@MainMapWelcomeFragment))
        }
        binding.globalSearch.let(::setupSearch)
        setupViewModel()
    }

    override fun onStart() {
        super.onStart()
        // The search bar height is known only after it has been laid out.
        val globalSearch = binding.globalSearch
        globalSearch.post {
            paddings.requestAdditional(
                paddings = ExternalPaddings(top = globalSearch.height),
                key = paddingKey,
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Releases the padding requested in onStart, so a stopped welcome screen no longer
        // reserves space at the top.
        paddings.release(paddingKey)
    }

    private fun setupViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            model.viewEvent
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(ViewEventCollector(this@MainMapWelcomeFragment))
        }
    }

    private fun setupSearch(globalSearch: WelcomeScreenGlobalSearch) {
        globalSearch.findViewById<ImageView>(R.id.menu_view).apply {
            onClick {
                requireActivity().onBackPressed()
            }
        }
        // Puts a stored place or OSM result back into the widget when the view is rebuilt.
        model.selectedResult?.let(globalSearch::selectResult)
        // Restyles the query card with no stroke, 4 dp corners and 10 dp elevation, converted to
        // pixels.
        globalSearch.findViewById<DefaultQueryView>(R.id.global_search_query).apply {
            strokeWidth = dip(0)
            radius = dipF(4)
            cardElevation = dipF(10)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            globalSearch.getQueryFlow()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(SearchQueryCollector(this@MainMapWelcomeFragment, globalSearch))
        }
        // Trips load a route and are not stored as selectedResult. Places and OSM results are
        // stored before they are handled. Any other result type matches no branch and is ignored.
        globalSearch.setOnResultSelected { searchResult ->
            when (searchResult) {
                is SearchResultTrip -> {
                    mapViewModel.loadMapRoute(
                        TreespotTripMapRouteLoader(searchResult.id),
                        MapRouteLoadSource.SEARCH_RESULT_SELECTED,
                    )
                }
                is SearchResultPlace -> {
                    model.selectedResult = searchResult
                    model.handleSelectedPlace(searchResult)
                }
                is OsmSearchResult -> {
                    model.selectedResult = searchResult
                    model.handleSelectedOsmPoi(searchResult)
                }
            }
        }
        // Clears the stored selection and the map's POI selection together, so the two stay in
        // step.
        globalSearch.setOnResultOrQueryRemoved {
            model.selectedResult = null
            mapViewModel.searchPois.selectedResultRemoved()
        }
    }
}
