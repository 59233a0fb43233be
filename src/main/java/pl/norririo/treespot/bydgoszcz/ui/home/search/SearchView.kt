/*
 * A full-screen search overlay: render sends each query from the inner search component to the
 * view model, shows the results, and opens the matching screen when a result is picked. It also
 * sets the search bar's top margin from the window insets and loads a blurred background image.
 * show and hide fade the overlay in and out; hide also clears the search and closes the keyboard.
 * render is meant to run once, before show, with a fragment whose view lifecycle is active.
 */
package pl.norririo.treespot.bydgoszcz.ui.home.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.card.MaterialCardView
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.fadeIn
import pl.norririo.library.viewUtilsLibrary.fadeOut
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.bydgoszcz.databinding.SearchViewBinding
import pl.norririo.treespot.bydgoszcz.ui.home.HomeViewModel
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.screenSearch.SearchResultScreen
import pl.norririo.treespot.guideCommon.search.result.SearchResultArticle
import pl.norririo.treespot.guideCommon.search.result.SearchResultPlace
import pl.norririo.treespot.guideCommon.search.result.SearchResultTrip

class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val viewBinding = SearchViewBinding.inflate(layoutInflater, this, true)

    private var isOpen = false

    fun render(
        fragment: Fragment,
        viewModel: HomeViewModel,
        navigation: AppNavigation
    ) {
        setupSearch(fragment, viewModel, navigation)
        handleGoBackArrowClick()

        // Top margin is the system window top inset plus dip(24), so the search bar sits below the
        // status bar; the insets are returned unchanged.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.customHomeSearch.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.systemWindowInsetTop + dip(24)
            }
            insets
        }

        // Glide.with(this) ties the load to this view; BlurTransformation(25, 3) blurs the intro
        // background with radius 25 after downsampling by 3.
        Glide.with(this)
            .load(pl.norririo.treespot.commonModel.R.drawable.intro_bg)
            .apply(
                RequestOptions.bitmapTransform(
                    BlurTransformation(25, 3)
                )
            )
            .into(viewBinding.blurredBackgroundImageView)
    }

    /**
     * Starts the inner search component by calling startQueeingWith with both arguments null.
     */
    fun show() {
        isOpen = true
        fadeIn()
        viewBinding.customHomeSearch.startQueeingWith(null, null)
    }

    /**
     * Clearing the inner view here means the next show starts from an empty search.
     */
    fun hide() {
        isOpen = false
        fadeOut()
        viewBinding.customHomeSearch.clearView()
        hideKeyboard()
    }

    private fun hideKeyboard() {
        viewBinding.customHomeSearch.queryView.hideKeyboard()
    }

    /**
     * The back arrow on the label card and the one on the query card both close the overlay
     * through hide.
     */
    private fun handleGoBackArrowClick() {
        viewBinding.customHomeSearch
            .findViewById<MaterialCardView>(R.id.home_search_query_label)
            .findViewById<View>(R.id.home_search_label_go_back_arrow)
            .onClick {
                hide()
            }
        viewBinding.customHomeSearch
            .findViewById<MaterialCardView>(R.id.home_search_query)
            .findViewById<View>(R.id.home_search_query_go_back_arrow)
            .onClick {
                hide()
            }
    }

    private fun setupSearch(
        fragment: Fragment,
        viewModel: HomeViewModel,
        navigation: AppNavigation
    ) {
        // Collection runs in the fragment's view lifecycle scope, so it stops when that view is
        // destroyed; queries are handled one at a time, each result going straight to
        // submitResults.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            viewBinding.customHomeSearch.getQueryFlow().collect { query ->
                viewModel.getResult(query)
                    .also { viewBinding.customHomeSearch.submitResults(it) }
            }
        }

        viewBinding.customHomeSearch.setOnResultSelected { result ->
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                // If the fragment view is destroyed during this 200 ms wait, the coroutine is
                // cancelled and no navigation happens.
                delay(200)
                viewBinding.customHomeSearch.clearView()

                // Places and trips navigate by id, articles by id.rawValue, and each screen result
                // opens its section; any other result type does nothing, though the view is still
                // cleared.
                when (result) {
                    is SearchResultPlace -> navigation.openPlaceDetail(result.id)
                    is SearchResultTrip -> navigation.openTripDetail(result.id)
                    is SearchResultScreen -> when (result) {
                        is SearchResultScreen.Settings -> navigation.openSettings()
                        is SearchResultScreen.Articles -> navigation.openArticles()
                        is SearchResultScreen.Quests -> navigation.openQuests()
                        is SearchResultScreen.Places -> navigation.openPlaces()
                        is SearchResultScreen.Trips -> navigation.openTrips()
                        is SearchResultScreen.Favourite -> navigation.openFavourites()
                    }
                    is SearchResultArticle -> navigation.openArticleDetail(result.id.rawValue)
                }
            }
        }
    }
}
