/*
 * Shows one article. The item id from the fragment arguments is passed to the article view model,
 * and each non-null view state is rendered into the binding as a loading indicator, an error, or
 * the full content. The content is the title, the description, an optional date, a photo pager
 * that opens a gallery, and an audio player for the first sound. Both view models live in the view
 * model store of the feature_article_detail navigation graph, so they outlive a recreated view.
 * The wasAudioInitialized flag on the article view model decides whether audio is loaded or only
 * rebound.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.article.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.AppBarLayout
import java.text.SimpleDateFormat
import org.koin.android.ext.android.inject
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.androidUtilsLibrary.toDefaultString
import pl.norririo.library.audioUtilsLibrary.viewModel.PlayerViewModel
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photopager.PagerBuilder
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.topPadding
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.analytics.Analytics
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.bydgoszcz.databinding.FragmentArticleDetailBinding
import pl.norririo.treespot.commonAudio.AudioFileLoader
import pl.norririo.treespot.commonModel.R as co_R
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.commonModel.model.article.AppArticleDetail
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.filterNoRole
import pl.norririo.treespot.guideModel.article.detail.ArticleDetailViewEffect
import pl.norririo.treespot.guideModel.article.detail.ArticleDetailViewModel
import pl.norririo.treespot.guideModel.article.detail.ArticleDetailViewState
import pl.norririo.treespot.treespotCommon.gallery.GalleryScreen
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

class ArticleDetailFragment : Fragment() {
    /**
     * The binding is inflated lazily from the fragment's own layoutInflater without a parent
     * container, and onCreateView returns its root.
     */
    private val viewBinding: FragmentArticleDetailBinding by lazyFragment {
        FragmentArticleDetailBinding.inflate(
            layoutInflater,
        )
    }

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()
    private val appNavigation get() = appNavigationProvider.appNavigation

    /**
     * Scoping to the feature_article_detail graph's store keeps this instance while that graph
     * stays on the back stack. findNavController only works once the fragment sits in a NavHost.
     */
    private val viewModel: ArticleDetailViewModel by createViewModelLazy(
        ArticleDetailViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_article_detail).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) },
    )

    /**
     * The player uses the same graph store, so its audioController is still there when the view is
     * rebuilt, which renderSounds relies on.
     */
    private val playerViewModel: PlayerViewModel by createViewModelLazy(
        PlayerViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_article_detail).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) },
    )

    private val analytics by inject<Analytics>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val itemId = arguments?.getItemId()
        // A missing item id throws a NullPointerException here; otherwise itemId is smart-cast to
        // non-null for the calls below.
        itemId!!
        // onViewStateRestored runs after each view creation, so loadArticle is called again and
        // observers are attached to the new viewLifecycleOwner every time.
        setupViewModel(itemId)
        setupInsets()
        prepareBottomAppBar()
    }

    private fun setupInsets() {
        // The offset listener captures the insets from this dispatch and uses their top inset when
        // the app bar scrolls.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.articleDetailAppBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, offset ->
                // Push the title below the status bar in proportion to how far the app bar has collapsed
                val offsetAlpha = -offset / (appBar.measuredHeight - viewBinding.name.measuredHeight).toDouble()
                // With an app bar height of 300, a name height of 100 and an offset of -100,
                // offsetAlpha is 0.5; a top inset of 80 then gives 40 px of padding. At offset
                // -200 the padding is the full 80.
                viewBinding.name.topPadding = (insets.systemWindowInsetTop * offsetAlpha).toInt()
            })
            // The insets are returned as they are, so child views still receive them.
            insets
        }
    }

    private fun prepareBottomAppBar() {
        viewBinding.bottomAppBar.setNavigationOnClickListener { appNavigation.openMenu() }
        viewBinding.bottomAppBar.prepareColor()
    }

    private fun setupViewModel(itemId: ItemId) {
        viewModel.loadArticle(itemId)
        viewModel.stateData.observeSkipNull(viewLifecycleOwner) { renderViewState(it) }
        viewModel.effectData.observeEvent(viewLifecycleOwner) { resolveEffect(it) }
    }


    private fun resolveEffect(effect: ArticleDetailViewEffect) {
        when (effect) {
            is ArticleDetailViewEffect.SendAnalytics -> {
                analytics.article.detail.openScreen(effect.id.rawValue, effect.name);
            }
        }
    }

    private fun renderViewState(viewState: ArticleDetailViewState) {
        val articleDetail = viewState.articleDetail
        with(viewState) {
            // Success is rendered only when the detail is non-null. Error takes precedence over
            // loading. With no matching flag, nothing changes.
            when {
                showSuccess && articleDetail != null -> renderSuccess(articleDetail)
                showError -> renderError()
                showLoading -> renderLoading()
            }
        }
    }

    private fun renderLoading() {
        viewBinding.progress.showView()
    }

    private fun renderError() {
        // On error only the progress indicator is hidden; any content shown earlier stays in
        // place.
        viewBinding.progress.hideView()
    }

    private fun renderSuccess(articleDetail: AppArticleDetail) {
        viewBinding.progress.hideView()
        viewBinding.name.text = articleDetail.name
        articleDetail.description.loadToTextView(viewBinding.description)
        // The date is shown only when both a date exists and the article's showDate flag is true.
        if (articleDetail.dateAdd == null || !articleDetail.article.showDate) {
            viewBinding.date.hideView()
        } else {
            viewBinding.date.showView()
            // Without an explicit locale, the abbreviated month name follows the device's default
            // locale.
            val sdf = SimpleDateFormat("dd MMM yyyy")
            viewBinding.date.text = articleDetail.dateAdd?.toDefaultString(sdf)
        }
        renderMultimedia(articleDetail.multimedia)
        renderSounds(articleDetail.titledAudio)
    }

    private fun renderMultimedia(multimedia: List<ItemMultimedia>) {
        // Only entries that pass filterNoRole and are ScaledPhoto.Image are kept, then converted
        // at ApplicationSettings.photoSize.
        val images = multimedia.filterNoRole().filterIsInstance<ItemMultimedia.ScaledPhoto.Image>()
        renderImages(images.map { it.getWithDescription(ApplicationSettings.photoSize) })
    }

    private fun renderImages(images: List<PhotoWithDescription>) {
        val pagerContainer = viewBinding.articlePhotoPagerContainer
        // A new pager is built on each success render, and replace swaps out any earlier pager in
        // the container.
        val pager = PagerBuilder()
            .setPlaceholder(co_R.drawable.no_photo)
            .setScrollable(true, 5000)
            .build()
        pager.load(images.map { it.photo })
        childFragmentManager.beginTransaction().replace(pagerContainer.id, pager).commit()
        // Any click opens the gallery with the whole image list, whichever photo was tapped.
        pager.onItemClick = { startGallery(images) }
    }

    private fun renderSounds(sound: List<ItemMultimedia.Sound>) {
        if (sound.isNotEmpty()) {
            viewBinding.audioLayout.showView()
            // When several sounds are present, only the first one's url is loaded.
            val audio = AudioFileLoader.loadAudio(sound.first().url)
            // The flag is stored on the graph-scoped view model. On the first render the audio is
            // loaded into the player; later renders only rebind the new layout to the existing
            // controller, or bind nothing if it is null.
            if (!viewModel.wasAudioInitialized) {
                val audioController = playerViewModel.load(audio)
                viewBinding.audioLayout.initialize(this.viewLifecycleOwner, audioController)
                viewModel.wasAudioInitialized = true
            } else {
                playerViewModel.audioController?.let {
                    viewBinding.audioLayout.initialize(this.viewLifecycleOwner, it)
                }
            }
        } else {
            viewBinding.audioLayout.hideView()
        }
    }

    private fun startGallery(images: List<PhotoWithDescription>) {
        // The analytics event is sent before the gallery is shown.
        analytics.article.detail.openPhotoGallery()
        GalleryScreen(images).show(requireContext())
    }
}
