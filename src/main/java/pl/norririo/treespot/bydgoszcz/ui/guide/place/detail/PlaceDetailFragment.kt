/*
 * Shows the detail screen for one place, whose id is read from the fragment arguments each time
 * the view state is restored. That id goes to the view model, which is asked to load the place;
 * the fragment then observes the view model's state and effect streams. renderViewState chooses
 * between success, error and loading. On success it fills in the title, address, description,
 * action shortcuts, category chips and four related lists. Photos, audio and video are rebuilt
 * only when the state sets reloadMultimedia. The view model also keeps wasAudioInitialized, so a
 * recreated view reuses the audio controller instead of loading the audio again.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.place.detail

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import pl.norririo.framework.core.extensions.startGoogleMapNavigation
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.audioUtilsLibrary.viewModel.PlayerViewModel
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photoUtilsLibrary.from
import pl.norririo.library.photoUtilsLibrary.load
import pl.norririo.library.photopager.PagerBuilder
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.longToast
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.topPadding
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.analytics.Analytics
import pl.norririo.treespot.application_public_transport.screenImplementation.busStop.nearby.BusStopWithDistanceViewHolderManager
import pl.norririo.treespot.application_public_transport.screenImplementation.busStop.withDistance.BusStopWithDistance
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.bydgoszcz.databinding.FragmentPlaceDetailBinding
import pl.norririo.treespot.bydgoszcz.ui.guide.event.list.EventListDiffCallback
import pl.norririo.treespot.bydgoszcz.ui.guide.place.list.PlaceListDiffCallback
import pl.norririo.treespot.bydgoszcz.ui.guide.publicTransport.PublicTransportActivity
import pl.norririo.treespot.bydgoszcz.ui.guide.trip.list.TripListDiffCallback
import pl.norririo.treespot.commonAudio.AudioFileLoader
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.place.AppPlaceDetail
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.commonUi.shortcut.QuickActionsView
import pl.norririo.treespot.commonUi.shortcut.Shortcut
import pl.norririo.treespot.componentCategories.chips.CategoryChipViewHolderManager
import pl.norririo.treespot.componentEvent.recommended.ThumbnailEventViewHolderManager
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesStateListener
import pl.norririo.treespot.componentFavourites.ui.FavouritesSnackbar
import pl.norririo.treespot.componentFavourites.ui.FavouritesWidget
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.filterNoRole
import pl.norririo.treespot.guideModel.place.detail.PlaceDetailViewEffect
import pl.norririo.treespot.guideModel.place.detail.PlaceDetailViewModel
import pl.norririo.treespot.guideModel.place.detail.PlaceDetailViewState
import pl.norririo.treespot.guideUi.place.recommended.ThumbnailPlaceViewHolderManager
import pl.norririo.treespot.guideUi.trip.recommended.ThumbnailTripViewHolderManager
import pl.norririo.treespot.publicTransportCommon.busStop.model.putBusStopId
import pl.norririo.treespot.treespotCommon.gallery.GalleryScreen
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription
import java.util.Date
import pl.norririo.library.info_pager_library.R as InfoPagerR
import pl.norririo.library.translationsLibrary.R as TranslationsR
import pl.norririo.library.treespotTranslationsLibrary.R as TreespotTranslationsR
import pl.norririo.treespot.commonModel.R as CommonModelR

internal class PlaceDetailFragment : Fragment() {

    /**
     * Resolved through ParentActivityDelegate and read only through the navigation getter, so each
     * navigation call asks the provider again.
     */
    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()

    /**
     * Inflated once, on first access, from the fragment's layoutInflater; onCreateView returns its
     * root and every later access reuses the same binding.
     */
    internal val viewBinding by lazyFragment { FragmentPlaceDetailBinding.inflate(layoutInflater) }
    /**
     * Created with the feature_place_detail id passed to its closure; it keeps the favourites
     * widget model and the wasAudioInitialized flag that renderSounds reads and sets.
     */
    internal val viewModel: PlaceDetailViewModel by createViewModelLazy(
            PlaceDetailViewModel::class,
            PlaceDetailFragmentSpecialInlinedNavGraphViewModelDefaultClosure(this, R.id.feature_place_detail),
            factoryProducer = PlaceDetailFragmentSpecialInlinedNavGraphViewModelDefaultClosure2(null, null)
    )
    /**
     * Created the same way as viewModel; renderSounds either loads audio into it or reuses its
     * audioController.
     */
    private val playerViewModel: PlayerViewModel by createViewModelLazy(
            PlayerViewModel::class,
            PlaceDetailFragmentSpecialInlinedNavGraphViewModelDefaultClosure3(this, R.id.feature_place_detail),
            factoryProducer = PlaceDetailFragmentSpecialInlinedNavGraphViewModelDefaultClosure4(null, null)
    )

    /**
     * Resolved on first use, with synchronized lazy initialisation, so the first analytics call
     * pays the lookup cost.
     */
    internal val analytics: Analytics by lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            PlaceDetailFragmentSpecialInlinedInjectDefaultClosure(this, null, null)
    )

    /**
     * A getter rather than a stored field, so the provider's current appNavigation is read on
     * every call.
     */
    private val navigation: AppNavigation get() = appNavigationProvider.appNavigation
    /**
     * Assigned in onViewStateRestored; the map shortcut reads it, and reading it before assignment
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var itemId: ItemId

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Returns the lazily inflated binding root and ignores the view that super would have
        // returned.
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The lists are initialised here, before setupViewModel starts observing, so state
        // arriving later always finds configured adapters and layout managers.
        setupInitialViews()
        // Throws NullPointerException when there are no arguments or they yield no id; the screen
        // cannot work without one.
        itemId = arguments?.getItemId()!!
        setupViewModel(itemId)
        prepareFavourites(itemId)
        prepareBottomAppBar()
        setupInsets()
    }

    private fun setupInsets() {
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.placeDetailAppBarLayout.addOnOffsetChangedListener { appBarLayout, offset ->
                val offsetAlpha = offset.toDouble() / (appBarLayout.measuredHeight - viewBinding.titleLayout.root.measuredHeight) * -1
                // offset is 0 when the app bar is fully expanded and grows more negative as it
                // collapses, so offsetAlpha runs from 0 towards 1. For example, with an app bar of
                // 600, a title of 200 and an offset of -200, offsetAlpha is 200/400 = 0.5; with a
                // top inset of 80 the title gets 40 of top padding. At an offset of -400 the
                // padding reaches the full 80.
                viewBinding.titleLayout.root.topPadding = (insets.systemWindowInsetTop * offsetAlpha).toInt()
            }
            // The insets are returned as received, so they are not consumed here and stay
            // available to other handlers.
            return@setOnApplyWindowInsetsListener insets
        }
    }

    private fun prepareBottomAppBar() {
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            // Tapping the bottom bar's navigation icon opens the app menu through the current
            // navigation.
            navigation.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()
    }

    private fun setupViewModel(itemId: ItemId) {
        // The load is requested before the observers are attached. Null states are skipped by
        // observeSkipNull, and effects arrive through observeEvent; both observers are tied to the
        // view lifecycle.
        viewModel.loadPlace(itemId)
        viewModel.stateData.observeSkipNull(viewLifecycleOwner, PlaceDetailFragmentSetupViewModelClosure(this))
        viewModel.effectData.observeEvent(viewLifecycleOwner, PlaceDetailFragmentSetupViewModelClosure2(this))
    }

    internal fun resolveEffect(effect: PlaceDetailViewEffect) {
        // Used as a statement, so it maps each one-shot effect to a side effect: map navigation, a
        // toast for each rating outcome, or a screen-open analytics call with the raw id and name.
        when (effect) {
            is PlaceDetailViewEffect.OpenCumulativeMap -> openCumulativeMap(effect.policy, effect.openNavigation)
            PlaceDetailViewEffect.ItemWasRated -> longToast(TreespotTranslationsR.string.msg_item_was_rated)
            PlaceDetailViewEffect.ItemSendSuccessfully -> longToast(TreespotTranslationsR.string.msg_item_rated_successfully)
            PlaceDetailViewEffect.SendingError -> longToast(TranslationsR.string.error_occurred)
            is PlaceDetailViewEffect.SendAnalytics -> {
                analytics.place.detail.openScreen(effect.id.rawValue, effect.name)
            }
        }
    }

    private fun openCumulativeMap(policy: CumulativeMapPolicy, openNavigation: Boolean) {
        // The map-open analytics event is logged before navigating, whether or not navigation was
        // requested.
        analytics.place.detail.openMap()
        navigation.openMap(policy, openNavigation)
    }

    internal fun navigateByGoogleMaps(destination: LatLngAlt) {
        // requireContext throws IllegalStateException if the fragment is not attached.
        requireContext().startGoogleMapNavigation(destination)
    }

    private fun prepareFavourites(itemId: ItemId) {
        val listener = object : FavouritesStateListener {
            override fun onAdded(itemId: ItemId) {
                // Only adding is reported to analytics; onRemoved just shows the snackbar.
                analytics.place.detail.addToFavourites()
                // view is passed as it is and may be null if the view has already been destroyed.
                FavouritesSnackbar(requireContext(), view).showAdded(startPlanner = PlaceDetailFragmentPrepareFavouritesListenerOnAddedClosure1x1(this@PlaceDetailFragment))
            }

            override fun onRemoved(itemId: ItemId) {
                FavouritesSnackbar(requireContext(), view).showRemoved()
            }

        }
        // The widget binds the favourites button to the view model's widget model for this item,
        // and it listens only while the view lifecycle is active.
        FavouritesWidget(viewBinding.placeFavouritesButton, viewModel.favouritesWidgetModel, itemId, listener).startListening(viewLifecycleOwner)
    }

    private fun setupInitialViews() {

        // Each thumbnail manager hands over an (itemId, isFavourite) pair: true adds that item to
        // favourites and false removes it. The same rule is repeated for trips, places and events.
        val tripFavouritesListener = ThumbnailTripViewHolderManager { (itemId, isFavourite) ->
            if (isFavourite) viewModel.addItemToFavourites(itemId)
            else viewModel.removeItemFromFavourites(itemId)
        }

        // Category chips scroll horizontally without a snap helper or diff callback.
        viewBinding.categoriesList.initialize(CategoryChipViewHolderManager(), LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false))
        // The thumbnail lists scroll horizontally, snap to the start edge, and get a diff callback
        // for their item type.
        viewBinding.relatedRoutes.initialize(
                tripFavouritesListener,
                LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false),
                GravitySnapHelper(Gravity.START),
                TripListDiffCallback()
        )


        val placeFavouritesListener = ThumbnailPlaceViewHolderManager { (itemId, isFavourite) ->
            if (isFavourite) viewModel.addItemToFavourites(itemId)
            else viewModel.removeItemFromFavourites(itemId)
        }
        viewBinding.placesFromCategory.initialize(
                placeFavouritesListener,
                LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false),
                GravitySnapHelper(Gravity.START),
                PlaceListDiffCallback()
        )


        val eventFavouritesListener = ThumbnailEventViewHolderManager { (itemId, isFavourite) ->
            if (isFavourite) viewModel.addItemToFavourites(itemId)
            else viewModel.removeItemFromFavourites(itemId)
        }
        viewBinding.eventsInPlace.initialize(
                eventFavouritesListener,
                LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false),
                GravitySnapHelper(Gravity.START),
                EventListDiffCallback()
        )

        // Bus stops are laid out vertically with a start-gravity snap helper and no diff callback.
        viewBinding.nearestBusStops.initialize(
                BusStopWithDistanceViewHolderManager(),
                LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false),
                GravitySnapHelper(Gravity.START)
        )

        val placeDescription = viewBinding.placeDescription
        // The read-more callback is built from both the description view and this fragment.
        placeDescription.onReadMoreClicked = PlaceDetailFragmentSetupInitialViewsClosure(placeDescription, this)
    }

    internal fun renderViewState(viewState: PlaceDetailViewState) {
        val placeDetail = viewState.placeDetail
        // The order matters. Success needs both the flag and a non-null placeDetail. If
        // showSuccess is true but placeDetail is null, control falls through to error and then
        // loading. If no branch matches, the views are left as they were.
        when {
            viewState.showSuccess && placeDetail != null -> renderSuccess(
                    viewState,
                    placeDetail,
                    viewState.eventsInPlace,
                    viewState.relatedTrips,
                    viewState.placesFromCategory,
                    viewState.nearestStops
            )
            viewState.showError -> renderError()
            viewState.showLoading -> renderLoading()
        }
    }

    private fun renderLoading() {
        viewBinding.progress.showView()
    }

    private fun renderError() {
        // An error only hides the progress indicator; no message or retry view is shown.
        viewBinding.progress.hideView()
    }

    private fun renderSuccess(
            viewState: PlaceDetailViewState,
            placeDetail: AppPlaceDetail,
            eventsInPlace: List<AppEvent>,
            relatedTrips: List<AppTrip>,
            placesFromCategory: List<AppPlace>,
            nearestStops: List<BusStopWithDistance>
    ) {

        // Each successful render rewrites every section from the state, so repeated states
        // overwrite earlier content.
        viewBinding.progress.hideView()
        viewBinding.titleLayout.name.setText(placeDetail.place.name)

        viewBinding.titleLayout.itemAddress.apply {
            val addressBuilder = StringBuilder()
            if (placeDetail.address.isNotBlank()) addressBuilder.append(placeDetail.address)
            if (placeDetail.cityName.isNotBlank()) addressBuilder.append(", " + placeDetail.cityName)
            // Parts are joined with a comma and a leading comma is then stripped. For example,
            // address "A" with city "B" gives "A, B"; a blank address with city "B" gives ", B",
            // which becomes "B"; if both are blank the result is empty and the view is hidden.
            val address = addressBuilder.toString().removePrefix(", ")
            setVisibilityBoolean(address.isNotBlank())
            text = address
        }

        // Opening hours are taken for the moment of rendering, so they are only as current as the
        // latest state emission.
        viewBinding.placeDescription.render(placeDetail.description, placeDetail.params, placeDetail.openSchedules.getFor(Date()), placeDetail.socials)

        renderRelated(eventsInPlace, relatedTrips, placesFromCategory, nearestStops)

        // The category icon is loaded at the default category icon size, with no_photo shown as
        // the placeholder.
        val scaledPhoto = placeDetail.place.place.getCategoryPhoto(ApplicationSettings.defaultCategoryIconSize)
        scaledPhoto.load(requireContext())
                .addPlaceholder(CommonModelR.drawable.no_photo)
                .loadInto(viewBinding.titleLayout.categoryImage)

        // Without this guard every state emission would replace the photo pager and reinitialise
        // the audio and video views.
        if (viewState.reloadMultimedia) renderMultimedia(placeDetail.multimedia, placeDetail.titledAudio)

        // The shortcut row is rebuilt from scratch on every successful render.
        renderActionButtons(placeDetail)

        viewBinding.titleLayout.locationInfo.setDistance(viewState.distanceFromUser)
        viewBinding.titleLayout.locationInfo.setColorToOnPrimary()

        //categories
        if (placeDetail.inCategories.isNotEmpty()) {
            viewBinding.categoriesLabel.showView()
            viewBinding.categoriesList.showView()
            // A new mutable copy is submitted on every render instead of the state's own list.
            viewBinding.categoriesList.submitList(placeDetail.inCategories.toMutableList())
        } else {
            viewBinding.categoriesLabel.hideView()
            viewBinding.categoriesList.hideView()
        }
    }

    private fun renderRelated(
            eventsInPlace: List<AppEvent>,
            relatedTrips: List<AppTrip>,
            placesFromCategory: List<AppPlace>,
            nearestStops: List<BusStopWithDistance>
    ) {
        //related routes
        viewBinding.relatedRoutes.let { view ->
            view.setVisibilityBoolean(relatedTrips.isNotEmpty())
            view.submitList(relatedTrips.toMutableList())
            view.onRowClickedListener { navigation.openTripDetail(it.id) }
        }

        //events
        viewBinding.eventsInPlace.let { view ->
            view.setVisibilityBoolean(eventsInPlace.isNotEmpty())
            view.submitList(eventsInPlace.toMutableList())
            view.onRowClickedListener { navigation.openEventDetail(it.id) }
        }

        //places from category
        viewBinding.placesFromCategory.let { view ->
            view.setVisibilityBoolean(placesFromCategory.isNotEmpty())
            view.submitList(placesFromCategory.toMutableList())
            view.onRowClickedListener { navigation.openPlaceDetail(it.id) }
        }

        //nearest bus stops
        viewBinding.nearestBusStops.let { view ->
            view.setVisibilityBoolean(nearestStops.isNotEmpty())
            view.submitList(nearestStops.toMutableList())
            view.onRowClickedListener {
                val bundle = Bundle().apply {
                    putBusStopId(it.busStop.id)
                }
                // The tapped stop's id is put into the extras, and PublicTransportActivity is
                // started from the hosting activity.
                requireActivity().startActivity(Intent(requireActivity(), PublicTransportActivity::class.java).putExtras(bundle))
            }
        }

        // The labels follow the same emptiness rule as their lists, so each label is hidden
        // together with its list.
        viewBinding.relatedRoutesLabel.setVisibilityBoolean(relatedTrips.isNotEmpty())
        viewBinding.eventsInPlaceLabel.setVisibilityBoolean(eventsInPlace.isNotEmpty())
        viewBinding.placesFromCategoryLabel.setVisibilityBoolean(placesFromCategory.isNotEmpty())
        viewBinding.nearestBusStopsLabel.setVisibilityBoolean(nearestStops.isNotEmpty())
    }

    private fun renderActionButtons(placeDetail: AppPlaceDetail) {
        // Clearing first stops repeated renders from adding duplicate buttons.
        viewBinding.infoLayout.removeAllViews()
        // Shortcuts are added in a fixed order: map, navigate, call, mail, web, video. Each
        // appears only when its condition holds.
        val shortcuts = mutableListOf<Shortcut>()
        if (placeDetail.place.hasPosition) {
            // The map and navigate shortcuts both require a position. The map shortcut passes the
            // itemId field and false for openNavigation.
            shortcuts += Shortcut(
                    icon = Photo.Resource.from(CommonModelR.drawable.ic_map),
                    contentDescription = getString(TreespotTranslationsR.string.map),
                    onClick = { viewModel.navigateToCumulativeMap(itemId, false) }
            )
            shortcuts += Shortcut(
                    icon = Photo.Resource.from(CommonModelR.drawable.ic_navigate),
                    contentDescription = getString(TreespotTranslationsR.string.navigate_to_place),
                    onClick = { PlaceDetailNavigationActionDialog().show(requireContext(), PlaceDetailFragmentRenderActionButtonsClosure2x1(this@PlaceDetailFragment, placeDetail)) }
            )
        }
        if (placeDetail.numbers.isNotEmpty()) {
            // The dialer is opened through the child fragment manager, which openDialer receives.
            shortcuts += Shortcut(
                    icon = Photo.Resource.from(CommonModelR.drawable.ic_call),
                    contentDescription = getString(InfoPagerR.string.call),
                    onClick = {
                        analytics.place.detail.openPhone()
                        placeDetail.numbers.openDialer(requireContext(), childFragmentManager)
                    }
            )
        }
        if (placeDetail.email.isValid()) {
            shortcuts += Shortcut(
                    icon = Photo.Resource.from(CommonModelR.drawable.ic_mail),
                    contentDescription = getString(TranslationsR.string.send),
                    onClick = {
                        analytics.place.detail.openEmail()
                        placeDetail.email.writeTo(requireContext())
                    }
            )
        }
        if (placeDetail.www.isValid()) {
            shortcuts += Shortcut(
                    icon = Photo.Resource.from(CommonModelR.drawable.ic_www),
                    contentDescription = getString(TreespotTranslationsR.string.visit_the_website),
                    onClick = {
                        analytics.place.detail.openWww()
                        placeDetail.www.openInBrowser(requireContext())
                    }
            )
        }
        if (placeDetail.hasVideo) {
            shortcuts += Shortcut(
                    icon = Photo.Resource.from(CommonModelR.drawable.ic_video),
                    contentDescription = getString(TreespotTranslationsR.string.this_object_has_video),
                    onClick = PlaceDetailFragmentRenderActionButtonsClosure6(placeDetail, this)
            )
        }

        // Each shortcut is wrapped in its own QuickActionsView and appended to infoLayout in list
        // order.
        shortcuts
                .map { QuickActionsView(requireContext(), it) }
                .forEach { viewBinding.infoLayout.addView(it) }
    }

    private fun renderMultimedia(multimedia: List<ItemMultimedia>, sounds: List<ItemMultimedia.Sound>) {
        // Both queries filter through filterNoRole first. Images become photos with descriptions
        // at the configured photo size, and only the first YouTube entry is kept; audio comes in
        // separately from titledAudio.
        val photos = multimedia
                .filterNoRole()
                .filterIsInstance<ItemMultimedia.ScaledPhoto.Image>()
                .map { it.getWithDescription(ApplicationSettings.photoSize) }
        val youtube = multimedia
                .filterNoRole()
                .filterIsInstance<ItemMultimedia.ScaledPhoto.Youtube>()
                .firstOrNull()

        renderImages(photos)
        renderSounds(sounds)
        renderYoutube(youtube)
    }

    private fun renderYoutube(multimedia: ItemMultimedia.ScaledPhoto.Youtube?) {
        // When there is no YouTube entry nothing is done, and the layout keeps whatever visibility
        // it already had.
        multimedia?.let { youtube ->
            viewBinding.youtubeLayout.root.showView()
            // The thumbnail URL is built from the entry's raw id through UrlProvider.
            val thumbUrl = UrlProvider.getMultimediaUrl(youtube.id.rawValue)
            Photo.Url(thumbUrl)
                    .load(viewBinding.youtubeLayout.itemYoutubeThumb)
                    .loadInto(viewBinding.youtubeLayout.itemYoutubeThumb)
            viewBinding.youtubeLayout.itemYoutubeThumb.onClick(PlaceDetailFragmentRenderYoutubeClosure(youtube, this))
        }
    }

    private fun renderSounds(sound: List<ItemMultimedia.Sound>) {
        // Only the first sound is played. The first time, it is loaded into the player view model
        // and the flag is set. Later renders reuse the existing audioController instead of loading
        // again; if that controller is null, the layout is shown but left uninitialised.
        if (sound.isNotEmpty()) {
            viewBinding.audioLayout.showView()
            val audio = AudioFileLoader.loadAudio(sound.first().url)
            if (viewModel.wasAudioInitialized.not()) {
                viewBinding.audioLayout.initialize(viewLifecycleOwner, playerViewModel.load(audio))
                viewModel.wasAudioInitialized = true
            } else playerViewModel.audioController?.let { viewBinding.audioLayout.initialize(viewLifecycleOwner, it) }
        } else viewBinding.audioLayout.hideView()
    }

    private fun renderImages(images: List<PhotoWithDescription>) {
        // A new pager is built on each call, with no_photo as its placeholder, scrolling enabled
        // with the value 5000, and parallax turned off.
        val pager = PagerBuilder()
                .setPlaceholder(CommonModelR.drawable.no_photo)
                .setScrollable(true, 5000)
                .setParallaxDisabled(true)
                .setContentDescription(TranslationsR.string.photographs)
                .build()

        pager.load(images.map { it.photo })
        // replace swaps out any pager already in the container, so repeated renders do not stack
        // fragments. The commit is asynchronous.
        childFragmentManager.beginTransaction()
                .replace(R.id.place_photo_pager_container, pager)
                .commit()

        // A tap on any photo opens the gallery with the full list, descriptions included, rather
        // than only the tapped photo.
        pager.onItemClick = {
            startGallery(images)
        }
    }

    private fun startGallery(images: List<PhotoWithDescription>) {
        // The gallery-open analytics event is logged before the gallery is shown.
        analytics.place.detail.openPhotoGallery()
        GalleryScreen(images).show(requireContext())
    }
}
