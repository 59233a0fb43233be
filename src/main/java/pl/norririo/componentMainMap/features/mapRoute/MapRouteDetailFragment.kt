/*
 * Shows the detail panel for one map route and keeps it in step with the shared map view model.
 * Work starts in onViewStateRestored, which collects the route state and view-event flows on the
 * view lifecycle scope and wires the list, chip and picker listeners. render fills the panel from
 * a MapRoute. Its cheap parts run on every call, and the rest runs only when the route id differs
 * from lastId. A two-button picker switches the lower area between the elevation chart and the POI
 * list. Audio setup is tracked on the shared view model, so the player is loaded once and
 * reattached after that.
 */
package pl.norririo.componentMainMap.features.mapRoute

import android.os.Bundle
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.databinding.FragmentMapRouteBinding
import pl.norririo.componentMainMap.features.map.MainMapActions
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.audioUtilsLibrary.viewModel.PlayerViewModel
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.library.units.speed.kilometersPerHour
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.loadColorAttr
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setTextColorAttrResource
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.analytics.Analytics
import pl.norririo.treespot.commonAudio.AudioFileLoader
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.commonUi.action.ChipActionView
import pl.norririo.treespot.componentCategories.chips.CategoryChipViewHolderManager
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.savedTripsRepository.model.RouteAttributesCalculator
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription
import pl.norririo.library.photopager.PagerBuilder
import com.google.android.material.R as materialR

class MapRouteDetailFragment : Fragment(R.layout.fragment_map_route) {

    /**
     * Bound lazily from requireView(), so it must not be read before the view exists.
     */
    internal val viewBinding by lazyFragment { FragmentMapRouteBinding.bind(requireView()) }

    /**
     * Obtained with Koin's sharedViewModel, so this instance is scoped to the host activity rather
     * than to this fragment.
     */
    internal val viewModel: MainMapAndroidViewModel by sharedViewModel()
    private val playerViewModel: PlayerViewModel by sharedViewModel()
    private val actions: MainMapActions by ParentActivityDelegate()

    internal val analytics: Analytics by inject()

    /**
     * A getter rather than a stored value, so each launch uses the current view's lifecycle scope,
     * and its coroutines end when that view is destroyed.
     */
    private val scope: LifecycleCoroutineScope
        get() = viewLifecycleOwner.lifecycleScope

    /**
     * Id of the route whose full content was last drawn. Null means nothing is drawn yet, so the
     * first render always runs the full path.
     */
    private var lastId: MapRoute.Id? = null

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        observeViewModel()
        setupViews()
        // Any check change in the picker re-renders the container with a short transition,
        // including checks made in code by renderDataContainerButtons.
        viewBinding.dataContainerPicker.addOnButtonCheckedListener { _, _, _ ->
            invalidateDataContainer()
        }
        // Sizes the top background to the status-bar inset and returns the insets unchanged so
        // other views still receive them.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.topBg.layoutParams.height = insets.systemWindowInsetTop
            insets
        }
    }

    private fun setupViews() {
        // A tap on the POI that is already selected requests its detail. A tap on any other POI
        // only selects it, so opening a detail takes two taps.
        viewBinding.poiList.initialize {
            if (viewModel.mapRoute.getSelectedPoiIdentifier() == it.identifier) {
                viewModel.requestPoiDetail(it.identifier)
            } else {
                viewModel.mapRoute.mapRoutePoiSelected(it)
            }
        }
        // flowWithLifecycle collects events only while the view lifecycle is at least STARTED and
        // restarts collection when it comes back.
        scope.launch {
            viewModel.mapRoute.viewEvent
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(MapRouteDetailFragmentSetupViewsClosure2x1(this@MapRouteDetailFragment))
        }
        viewBinding.categoriesList.initialize(
            CategoryChipViewHolderManager(),
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        )
        viewBinding.routeDescription.onReadMoreClicked =
            MapRouteDetailFragmentSetupViewsClosure3(viewBinding.routeDescription, viewBinding.scrollLayout)
    }

    private fun invalidateDataContainer() {
        // Begins an 80 ms AutoTransition on the root before the visibility swap, so the chart and
        // list change with an animation.
        TransitionManager.beginDelayedTransition(
            viewBinding.root as ViewGroup,
            AutoTransition().apply { duration = 80 }
        )

        renderDataContainer()
    }

    private fun observeViewModel() {
        scope.launch {
            viewModel.mapRoute.stateFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(MapRouteDetailFragmentObserveViewModelClosure1x1(this@MapRouteDetailFragment))
        }
    }

    internal fun scrollToTop() {
        viewBinding.scrollLayout.scrollTo(0, 0)
    }

    /**
     * Action chips, name and description are redrawn on every call, even when only those fields
     * changed for the same route.
     */
    internal fun render(dto: MapRoute) {
        renderActions(dto)
        viewBinding.routeName.text = dto.name
        viewBinding.routeDescription.render(HtmlDescription(dto.description), dto.parameters, null, null)

        // The rest only needs rendering when a different route is shown
        if (dto.id == lastId) return
        lastId = dto.id

        renderDataContainerButtons(dto)
        renderDataContainer()

        // Estimates route attributes at an assumed 8 km/h. Only the ascent and descent from the
        // result are used. Length and duration come straight from the dto.
        val calculatedDto = RouteAttributesCalculator().calculate(
            dto.points,
            8.0.kilometersPerHour
        )
        viewBinding.elevationChartView.draw(dto.points)
        renderPhotos(dto.photos)
        renderSounds(dto.getTitledAudio())

        viewBinding.ascentValue.text = calculatedDto.ascend.toStringKmMetres()
        viewBinding.descentValue.text = calculatedDto.descend.toStringKmMetres()
        viewBinding.lengthValue.text = dto.length.toStringKmMetres()
        viewBinding.durationValue.text = dto.duration.toStringMinute()

        viewBinding.poiList.updateList(dto.pois)

        // The categories label and list are shown or hidden together, so an empty category list
        // leaves no bare label.
        if (dto.inCategories.isNotEmpty()) {
            viewBinding.categoriesLabel.showView()
            viewBinding.categoriesList.showView()
            viewBinding.categoriesList.submitList(dto.inCategories.toMutableList())
        } else {
            viewBinding.categoriesLabel.hideView()
            viewBinding.categoriesList.hideView()
        }

        viewBinding.openAudioguideButton.apply {
            // The audioguide button appears only when one of the route's category ids equals the
            // configured audioguide trip category id.
            if (dto.inCategories.map { it.id }.contains(ApplicationSettings.audioguideTripCategoryId)) {
                showView()
                onClick(MapRouteDetailFragmentRenderClosure1x2(dto, this@MapRouteDetailFragment))
            } else {
                hideView()
            }
        }
    }

    /**
     * Only the first sound is played.
     */
    private fun renderSounds(sound: List<ItemMultimedia.Sound>) {
        if (sound.isNotEmpty()) {
            viewBinding.audioLayout.showView()
            val audio = AudioFileLoader.loadAudio(sound.first().url)
            // The flag lives on the shared view model, so it survives view recreation. After the
            // first load, later renders attach the player's existing controller instead of loading
            // again. If that controller is null, the layout is shown but not attached.
            if (!viewModel.wasAudioInitialized) {
                val audioController = playerViewModel.load(audio)
                viewBinding.audioLayout.initialize(viewLifecycleOwner, audioController)
                viewModel.wasAudioInitialized = true
            } else {
                playerViewModel.audioController?.let {
                    viewBinding.audioLayout.initialize(viewLifecycleOwner, it)
                }
            }
        } else {
            viewBinding.audioLayout.hideView()
        }
    }

    /**
     * Defaults to the POI tab when the route has POIs and to the chart otherwise. The POI button
     * is disabled when there are none, so an empty list cannot be selected.
     */
    private fun renderDataContainerButtons(dto: MapRoute) {
        if (dto.pois.isNotEmpty()) {
            viewBinding.dataContainerPicker.check(R.id.poi_button)
        } else {
            viewBinding.dataContainerPicker.check(R.id.chart_button)
        }
        viewBinding.poiButton.isEnabled = dto.pois.isNotEmpty()
    }

    /**
     * The checked button gets inverted colours (background-coloured text on the on-background
     * colour) and the other gets the normal pair. If no button is checked, neither branch runs and
     * nothing changes.
     */
    private fun renderDataContainer() {
        when (viewBinding.dataContainerPicker.checkedButtonId) {
            R.id.chart_button -> {
                viewBinding.chartButton.apply {
                    setTextColorAttrResource(materialR.attr.backgroundColor)
                    setBackgroundColor(loadColorAttr(materialR.attr.colorOnBackground))
                }

                viewBinding.poiButton.apply {
                    setTextColorAttrResource(materialR.attr.colorOnBackground)
                    setBackgroundColor(loadColorAttr(materialR.attr.backgroundColor))
                }

                viewBinding.elevationChartView.setVisibilityBoolean(true)
                viewBinding.poiList.setVisibilityBoolean(false)
            }

            R.id.poi_button -> {
                viewBinding.poiButton.apply {
                    setTextColorAttrResource(materialR.attr.backgroundColor)
                    setBackgroundColor(loadColorAttr(materialR.attr.colorOnBackground))
                }

                viewBinding.chartButton.apply {
                    setTextColorAttrResource(materialR.attr.colorOnBackground)
                    setBackgroundColor(loadColorAttr(materialR.attr.backgroundColor))
                }

                viewBinding.elevationChartView.setVisibilityBoolean(false)
                viewBinding.poiList.setVisibilityBoolean(true)
            }
        }
    }

    private fun renderActions(dto: MapRoute) {
        // Old chips are removed first, so repeated renders do not pile up duplicates. Each chip
        // reports its action together with the dto it was built from.
        viewBinding.actionContainer.removeAllViews()
        dto.actions.map { ChipActionView(requireContext(), it) }.forEach {
            viewBinding.actionContainer.addView(it)
            it.onActionClick = { action -> viewModel.mapRouteActionSelected(action, dto) }
        }
    }

    /**
     * A new pager that scrolls itself every 5000 ms is built on each call. Click handling is set
     * before the empty check, so it is configured even when no photos are shown.
     */
    private fun renderPhotos(photos: List<PhotoWithDescription>) {
        val pager = PagerBuilder()
            .setScrollable(true, 5000L)
            .build()
        pager.onItemClick = MapRouteDetailFragmentRenderPhotosClosure(photos, this)

        if (photos.isNotEmpty()) {
            viewBinding.photo.showView()
            pager.load(photos.map { it.photo })
            // Replacing the contents of photo_container drops the pager from any earlier route.
            // commitAllowingStateLoss lets the commit go through even after the fragment's state
            // has been saved.
            childFragmentManager.beginTransaction()
                .replace(R.id.photo_container, pager)
                .commitAllowingStateLoss()
        } else if (photos.isEmpty()) {
            viewBinding.photo.hideView()
        }
    }
}
