/*
 * Shows the detail screen for one event: the item id is read from the fragment arguments,
 * EventDetailViewModel loads it, and every non-null state it publishes is drawn into the bound
 * layout. Effects from the view model either open the cumulative map or send analytics. User
 * actions on favourites, shortcuts, related places, the calendar button and media call back into
 * the view model, the app navigation or Android intents. The event view model and the player view
 * model are scoped to the event-detail navigation graph, so they outlive a recreated view. For
 * that reason, whether audio was already set up is tracked in the view model rather than in the
 * fragment.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.event.detail

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.google.android.material.appbar.AppBarLayout
import org.koin.android.ext.android.inject
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel
import pl.norririo.framework.core.extensions.startGoogleMapNavigation
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.audioUtilsLibrary.viewModel.PlayerViewModel
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photoUtilsLibrary.from
import pl.norririo.library.photoUtilsLibrary.load
import pl.norririo.library.photopager.PagerBuilder
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.presentationUtils.text.get
import pl.norririo.library.viewUtilsLibrary.topPadding
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.treespot.analytics.Analytics
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.bydgoszcz.databinding.FragmentEventDetailBinding
import pl.norririo.treespot.bydgoszcz.ui.guide.place.detail.PlaceDetailNavigationAction
import pl.norririo.treespot.bydgoszcz.ui.guide.place.detail.PlaceDetailNavigationActionDialog
import pl.norririo.treespot.bydgoszcz.ui.guide.place.list.PlaceListDiffCallback
import pl.norririo.treespot.commonAudio.AudioFileLoader
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.commonModel.model.event.AppEventDetail
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.commonUi.shortcut.QuickActionsView
import pl.norririo.treespot.commonUi.shortcut.Shortcut
import pl.norririo.treespot.componentCategories.chips.CategoryChipViewHolderManager
import pl.norririo.treespot.componentEvent.detail.EventDetailViewModel
import pl.norririo.treespot.componentEvent.detail.viewData.EventDetailViewEffect
import pl.norririo.treespot.componentEvent.detail.viewData.EventDetailViewState
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesStateListener
import pl.norririo.treespot.componentFavourites.ui.FavouritesSnackbar
import pl.norririo.treespot.componentFavourites.ui.FavouritesWidget
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.filterNoRole
import pl.norririo.treespot.guideUi.place.list.recyclerView.PlaceViewHolderManager
import pl.norririo.treespot.treespotCommon.gallery.GalleryScreen
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription
import pl.norririo.treespot.commonModel.R as CommonModelR
import pl.norririo.library.treespotTranslationsLibrary.R as TreespotTranslationsR
import pl.norririo.library.translationsLibrary.R as TranslationsR

/**
 * All wiring happens in onViewStateRestored, in a fixed order: views and adapters are initialised
 * first, then the item id is read, then observation starts. This order lets the first delivered
 * state find its adapters ready.
 */
class EventDetailFragment : Fragment() {

    /**
     * Inflated without a parent on first access. onCreateView returns its root, and every render
     * method reaches its views through it.
     */
    private val viewBinding by lazyFragment { FragmentEventDetailBinding.inflate(layoutInflater) }
    /**
     * Resolved from the hosting activity, which must provide AppNavigationProvider. The navigation
     * getter below reads it again on every call rather than caching it.
     */
    private val appNavigationProvider by ParentActivityDelegate<AppNavigationProvider>()
    internal val analytics by inject<Analytics>()

    /**
     * Scoped to the R.id.feature_event_detail graph, so state such as wasAudioInitialized survives
     * the view being destroyed and rebuilt while that graph stays on the back stack.
     */
    internal val viewModel: EventDetailViewModel by navGraphViewModel(R.id.feature_event_detail)
    private val playerViewModel: PlayerViewModel by navGraphViewModel(R.id.feature_event_detail)

    /**
     * Assigned in onViewStateRestored before anything reads it. The map and navigate shortcut
     * lambdas in renderActionButtons read it when clicked, and reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var itemId: ItemId

    private val navigation: AppNavigation get() = appNavigationProvider.appNavigation

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    /**
     * Runs each time the view is created, so the observers, widgets and listeners below are
     * registered against the current viewLifecycleOwner every time.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        setupInitialViews()

        // Missing arguments, or arguments without an item id, end in a NullPointerException from
        // the non-null assertion.
        itemId = arguments?.getItemId()!!
        prepareViewModel(itemId)
        prepareFavourites(itemId)
        prepareBottomAppBar()
        setupInsets()
    }

    private fun setupInsets() {
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            // Pushes the title below the status bar in proportion to how far the app bar is collapsed
            viewBinding.eventDetailAppBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val seekPosition = verticalOffset.toDouble() / (appBarLayout.measuredHeight - viewBinding.titleLayout.root.measuredHeight) * -1.0
                    // The padding scales linearly with the collapse fraction. For example, with an
                    // app bar of 600 px, a title of 200 px and a top inset of 80 px, an offset of
                    // -200 gives -200 / 400 * -1 = 0.5 and a padding of 40. Full collapse at -400
                    // gives 1.0 and the full 80.
                    viewBinding.titleLayout.root.topPadding = (insets.systemWindowInsetTop * seekPosition).toInt()
            })
            insets
        }
    }

    private fun prepareBottomAppBar() {
        // The bottom bar's navigation icon opens the app menu through the activity-provided
        // navigation.
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            navigation.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()
    }

    private fun prepareFavourites(itemId: ItemId) {
        // Binds the favourites button to the view model's widget model for this item. It listens
        // only while the view lifecycle is active. An add is logged to analytics and shows a
        // snackbar whose action opens the favourites screen. A removal only shows a snackbar.
        FavouritesWidget(
            view = viewBinding.eventFavouritesButton,
            favouritesWidgetModel = viewModel.favouritesWidgetModel,
            itemId = itemId,
            favouritesStateListener = object : FavouritesStateListener {
                override fun onAdded(itemId: ItemId) {
                    analytics.event.detail.addToFavourites()

                    // view is the fragment's root view at the moment the callback fires.
                    FavouritesSnackbar(requireContext(), view).showAdded {
                        navigation.openFavourites()
                    }
                }

                override fun onRemoved(itemId: ItemId) {
                    FavouritesSnackbar(requireContext(), view).showRemoved()
                }
            },
        ).startListening(viewLifecycleOwner)
    }

    private fun prepareViewModel(itemId: ItemId) {
        // The load is requested before observing. States that arrive as null are skipped, and
        // effects are routed to resolveEffect. Both observers end with the view lifecycle.
        viewModel.loadEvent(itemId)
        viewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        viewModel.effectData.observeEvent(viewLifecycleOwner, ::resolveEffect)
    }

    /**
     * Turns view-model effects into UI work: a map effect opens the cumulative map with its policy
     * and navigation flag, and an analytics effect logs the screen opening with the event's raw id
     * and name.
     */
    internal fun resolveEffect(effect: EventDetailViewEffect) {
        when (effect) {
            is EventDetailViewEffect.OpenCumulativeMap -> openCumulativeMap(effect.policy, effect.openNavigation)
            is EventDetailViewEffect.SendAnalytics -> analytics.event.detail.openScreen(effect.id.rawValue, effect.name)
        }
    }

    private fun openCumulativeMap(policy: CumulativeMapPolicy, openNavigation: Boolean) {
        navigation.openMap(policy, openNavigation)
    }

    private fun setupInitialViews() {
        // Each related-place row reports a pair. When its second value is true, the place in the
        // first value is added to favourites; when false, it is removed.
        viewBinding.eventRelatedPlaces.initialize(
            viewHolderManager = PlaceViewHolderManager {
                if (it.second) {
                    viewModel.addItemToFavourites(it.first)
                } else {
                    viewModel.removeItemFromFavourites(it.first)
                }
            },
            layoutManager = LinearLayoutManager(requireContext()),
            diffCallback = PlaceListDiffCallback(),
            snapHelper = GravitySnapHelper(Gravity.START)
        )
        // Tapping a related place opens place detail, passing that place's id in the argument
        // bundle under the same item-id helper this fragment reads from.
        viewBinding.eventRelatedPlaces.onRowClickedListener(listener = {
            val args = Bundle().apply {
                putItemId(it.id)
            }

            findNavController().navigate(R.id.action_eventDetailFragment_to_placeDetailFeature, args)
        })

        // Category chips scroll horizontally and need no diff callback or snap helper.
        viewBinding.categoriesList.initialize(
            viewHolderManager = CategoryChipViewHolderManager(),
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        )

        // Clicking "read more" scrolls the page so that the description's top edge reaches the top
        // of the scroll view.
        val eventDescription = viewBinding.eventDescription
        val eventDetailScroll = viewBinding.eventDetailScroll
        eventDescription.onReadMoreClicked = {
            eventDetailScroll.smoothScrollTo(0, eventDescription.top)
        }
    }

    /**
     * Hands the destination to the Google Maps navigation helper. It is used by the navigate
     * shortcut when the dialog's choice is not ToStart.
     */
    internal fun navigateByGoogleMaps(destination: LatLngAlt) {
        requireContext().startGoogleMapNavigation(destination)
    }

    /**
     * Only the first matching branch runs. Success needs both the flag and a loaded eventDetail;
     * otherwise error, then loading, are checked. A state with none of these flags changes
     * nothing.
     */
    internal fun renderViewState(viewState: EventDetailViewState) {
        val item = viewState.eventDetail

        when {
            viewState.showSuccess && item != null -> renderSuccess(viewState, item, viewState.relatedPlaces)
            viewState.showError -> renderError()
            viewState.showLoading -> renderLoading()
        }
    }

    /**
     * The list and its label are shown together only when at least one related place exists. The
     * list is submitted even when empty, which clears the old rows.
     */
    private fun renderRelated(relatedPlaces: List<AppPlace>) {
        val hasRelated = relatedPlaces.isNotEmpty()

        viewBinding.eventRelatedPlaces.setVisibilityBoolean(hasRelated)
        viewBinding.eventRelatedPlacesLabel.setVisibilityBoolean(hasRelated)
        viewBinding.eventRelatedPlaces.submitList(relatedPlaces.toMutableList())
    }

    /**
     * Only the progress indicator is touched here; content already on screen stays as it is.
     */
    private fun renderLoading() {
        viewBinding.eventDetailProgress.showView()
    }

    /**
     * Error handling only hides the progress indicator and shows no message of its own.
     */
    private fun renderError() {
        viewBinding.eventDetailProgress.hideView()
    }

    private fun renderSuccess(
        viewState: EventDetailViewState,
        item: AppEventDetail,
        relatedPlaces: List<AppPlace>,
    ) {
        viewBinding.eventDetailProgress.hideView()

        viewBinding.titleLayout.name.text = item.event.name

        // One-day events and events without an end get a single date line, built from the event's
        // own time string and resolved with the context. Every other event shows separate start
        // and end lines.
        if (item.isOneDayEvent || item.isEventWithoutEnd) {
            viewBinding.titleLayout.itemDate.showView()
            viewBinding.titleLayout.itemDate2.hideView()
            viewBinding.titleLayout.itemDate.text = item.event.event.createTimeString().get(requireContext())
        } else {
            viewBinding.titleLayout.itemDate.showView()
            viewBinding.titleLayout.itemDate2.showView()
            viewBinding.titleLayout.itemDate.text = item.createStartTimeString()
            viewBinding.titleLayout.itemDate2.text = item.createEndTimeString()
        }

        // Events render only a description here, with no parameters, opening schedule or social
        // links.
        viewBinding.eventDescription.render(
            description = item.description,
            parameters = listOf(),
            openSchedule = null,
            socials = null,
        )

        // The category label and chip list are shown or hidden as a pair, depending on whether the
        // event has categories.
        if (item.inCategories.isNotEmpty()) {
            viewBinding.categoriesLabel.showView()
            viewBinding.categoriesList.showView()
            viewBinding.categoriesList.submitList(item.inCategories.toMutableList())
        } else {
            viewBinding.categoriesLabel.hideView()
            viewBinding.categoriesList.hideView()
        }

        renderRelated(relatedPlaces)

        // The category icon is requested at the default category icon size, and no_photo stands in
        // while it loads or if it fails.
        item.event.event.getCategoryPhoto(ApplicationSettings.defaultCategoryIconSize)
            .load(requireContext())
            .addPlaceholder(CommonModelR.drawable.no_photo)
            .loadInto(viewBinding.titleLayout.categoryImage)

        // Multimedia is rebuilt only when the state asks for it. Otherwise the existing photo
        // pager, YouTube thumbnail and audio player are left as they were.
        if (viewState.reloadMultimedia) {
            renderMultimedia(item.multimedia, item.titledAudio)
        }

        // The click listener is set again on each success render, so it always acts on the latest
        // item.
        viewBinding.addToCalendar.onClick {
            analytics.event.detail.openCalendar()
            item.event.event.putToCalendar(requireContext())
        }

        renderActionButtons(item)
    }

    private fun renderActionButtons(item: AppEventDetail) {
        // Old shortcut views are cleared first so that repeated success renders do not stack
        // duplicate buttons.
        viewBinding.infoLayout.removeAllViews()

        val list = mutableListOf<Shortcut>().apply {
            // The map and navigate shortcuts appear only for events with a position. Shortcuts are
            // added in a fixed order: map, navigate, call, mail, website.
            if (item.hasPosition) {
                add(
                    Shortcut(
                        icon = Photo.Resource.from(CommonModelR.drawable.ic_map),
                        contentDescription = getString(TreespotTranslationsR.string.map),
                        onClick = {
                            viewModel.navigateToCumulativeMap(itemId, false)
                        }
                    )
                )
                add(
                    Shortcut(
                        icon = Photo.Resource.from(CommonModelR.drawable.ic_navigate),
                        contentDescription = getString(TreespotTranslationsR.string.navigate_to_place),
                        onClick = {
                            PlaceDetailNavigationActionDialog().show(requireContext()) { option ->
                                if (option == PlaceDetailNavigationAction.ToStart) {
                                    // The ToStart option opens the cumulative map with navigation
                                    // started. Any other option hands the event's position to
                                    // Google Maps.
                                    viewModel.navigateToCumulativeMap(itemId, true)
                                } else {
                                    navigateByGoogleMaps(item.event.event.position)
                                }
                            }
                        }
                    )
                )
            }

            // The call shortcut appears only when the event has at least one phone number, and the
            // dialer is opened with the child fragment manager.
            if (item.numbers.isNotEmpty()) {
                add(
                    Shortcut(
                        icon = Photo.Resource.from(CommonModelR.drawable.ic_call),
                        contentDescription = getString(TranslationsR.string.call),
                        onClick = {
                            analytics.event.detail.openPhone()
                            item.numbers.openDialer(requireContext(), childFragmentManager)
                        }
                    )
                )
            }

            // The mail shortcut is added only when the event's email passes its own validity
            // check.
            if (item.email.isValid()) {
                add(
                    Shortcut(
                        icon = Photo.Resource.from(CommonModelR.drawable.ic_mail),
                        contentDescription = getString(TranslationsR.string.send),
                        onClick = {
                            analytics.event.detail.openEmail()
                            item.email.writeTo(requireContext())
                        }
                    )
                )
            }

            // The website shortcut follows the same validity rule for the event's www address.
            if (item.www.isValid()) {
                add(
                    Shortcut(
                        icon = Photo.Resource.from(CommonModelR.drawable.ic_www),
                        contentDescription = getString(TreespotTranslationsR.string.visit_the_website),
                        onClick = {
                            analytics.event.detail.openWww()
                            item.www.openInBrowser(requireContext())
                        }
                    )
                )
            }
        }

        // Each shortcut becomes a QuickActionsView, added to the info layout in list order.
        list
            .map { QuickActionsView(requireContext(), it) }
            .forEach { viewBinding.infoLayout.addView(it) }
    }

    private fun renderMultimedia(multimedia: List<ItemMultimedia>, sounds: List<ItemMultimedia.Sound>) {
        // The pager shows only photos without a role, each scaled to the application photo size
        // and carrying its description.
        val forImages = multimedia
            .filterNoRole()
            .filterIsInstance<ItemMultimedia.ScaledPhoto.Image>()
            .map { it.getWithDescription(ApplicationSettings.photoSize) }

        // Only the first role-free YouTube item is used; any others are ignored.
        val forVideo = multimedia
            .filterNoRole()
            .filterIsInstance<ItemMultimedia.ScaledPhoto.Youtube>()
            .firstOrNull()

        renderImages(forImages)
        renderYoutube(forVideo)
        // Sounds come from the event's titled audio list, not from the multimedia list filtered
        // above.
        renderSounds(sounds)
    }

    private fun renderImages(images: List<PhotoWithDescription>) {
        val photos = images.map { it.photo }

        // Pages show the no_photo placeholder and scroll on their own, using the interval value
        // 5000.
        val photoPager = PagerBuilder()
            .setPlaceholder(pl.norririo.treespot.commonModel.R.drawable.no_photo)
            .setScrollable(true, 5000)
            .build()
        photoPager.load(photos)
        // Replacing the container's fragment swaps in the new pager instead of stacking a second
        // one on each multimedia reload.
        childFragmentManager
            .beginTransaction()
            .replace(viewBinding.eventPhotoPagerContainer.id, photoPager)
            .commit()

        // Tapping any page opens the gallery with the full image list, including descriptions.
        photoPager.onItemClick = {
            startGallery(images)
        }
    }

    private fun renderYoutube(multimedia: ItemMultimedia.ScaledPhoto.Youtube?) {
        // The YouTube block is shown and filled only when a video exists.
        if (multimedia != null) {
            viewBinding.youtubeLayout.root.showView()
            // The thumbnail URL is built from the video's raw multimedia id.
            Photo.Url(
                UrlProvider.getMultimediaUrl(multimedia.id.rawValue)
            )
                .load(viewBinding.youtubeLayout.itemYoutubeThumb)
                .loadInto(viewBinding.youtubeLayout.itemYoutubeThumb)

            // Click handling is delegated to EventDetailFragmentRenderYoutubeClosure, which
            // receives the video item and this fragment.
            viewBinding.youtubeLayout.itemYoutubeThumb.onClick(EventDetailFragmentRenderYoutubeClosure(multimedia, this))
        }
    }

    /**
     * Only the first sound is played. An empty list hides the audio layout.
     */
    private fun renderSounds(sound: List<ItemMultimedia.Sound>) {
        when {
            sound.isNotEmpty() -> {
                viewBinding.audioLayout.showView()

                val audio = AudioFileLoader.loadAudio(sound.first().url)
                // The first time, the audio is loaded into the graph-scoped player and its
                // controller is bound to the layout. After the view is recreated, the existing
                // controller is bound again, so playback is not reloaded. If no controller exists
                // at that point, the layout is left unbound.
                if (viewModel.wasAudioInitialized.not()) {
                    val audioController = playerViewModel.load(audio)
                    viewBinding.audioLayout.initialize(viewLifecycleOwner, audioController)
                    viewModel.wasAudioInitialized = true
                } else {
                    playerViewModel.audioController?.let {
                        viewBinding.audioLayout.initialize(viewLifecycleOwner, it)
                    }
                }
            }
            else -> {
                viewBinding.audioLayout.hideView()
            }
        }
    }

    private fun startGallery(images: List<PhotoWithDescription>) {
        // The gallery receives every role-free image with its description, in the same order as
        // the pager.
        GalleryScreen(images).show(requireContext())
    }
}
