/*
 * Fragment listing articles in a recycler view, driven by a view model shared across the articles
 * navigation graph. onViewCreated sets up the list and its row navigation. onViewStateRestored
 * starts collecting the view state, picks a load from the arguments, and prepares the bottom bar
 * and the insets. Queries typed in the bottom bar's search go to the same view model, and every
 * new view state replaces the list's contents.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.article.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import pl.norririo.framework.guide.extensions.categoryId
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.getTitle
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.library.viewUtilsLibrary.topPadding
import pl.norririo.treespot.analytics.Analytics
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.bydgoszcz.databinding.FragmentArticleListBinding
import pl.norririo.treespot.commonModel.SearchViewFacade
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideModel.article.list.ArticleListViewModel
import pl.norririo.treespot.guideUi.article.list.ArticleViewHolderManager

/**
 * Articles of the guide: all of them, or those of the category the screen was opened with; a row opens the
 * article's detail.
 */
class ArticleListFragment : Fragment() {

    /**
     * The binding is inflated lazily from the fragment's own layoutInflater, not from the
     * container.
     */
    private val viewBinding by lazyFragment { FragmentArticleListBinding.inflate(layoutInflater) }

    private val appNavigationProvider by ParentActivityDelegate<AppNavigationProvider>()
    /**
     * Read on each use, so it always goes through the hosting activity's current navigation.
     */
    private val navigation get() = appNavigationProvider.appNavigation
    private val analytics by inject<Analytics>()

    // Shared with the other screens of the articles navigation graph
    private val viewModel: ArticleListViewModel by createViewModelLazy(
        ArticleListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_articles).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )

    /**
     * The base result is discarded; the binding root is the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The recycler view is prepared before any state is submitted to it in
        // onViewStateRestored.
        with(viewBinding.articleListRecyclerView) {
            initialize(
                viewHolderManager = ArticleViewHolderManager(),
                layoutManager = LinearLayoutManager(requireContext()),
            )
            // A row opens the article detail feature, with the row's id put into the destination's
            // arguments.
            onRowClickedListener {
                findNavController().navigate(
                    R.id.action_navArticleListFragment_to_navArticleDetailFeature,
                    Bundle().putItemId(it.id)
                )
            }
        }
    }

    /**
     * This runs each time the view is recreated, for example on return from the back stack. The
     * screen event, the collection and the load are therefore repeated for each new view.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        analytics.article.list.openScreen()
        // A non-empty title from the arguments replaces the layout's title; otherwise the layout's
        // title stays.
        arguments?.getTitle()?.takeIf { it.isNotEmpty() }?.let { viewBinding.appBarTitle.text = it }
        // Collection is bound to the view's lifecycle, so it ends with the view and no two
        // collectors feed one binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState.collect { viewState ->
                viewBinding.articleListRecyclerView.submitList(viewState.articles.toMutableList())
                // The empty message shows only after a successful load with no articles. While
                // loading or after a failure it stays hidden.
                viewBinding.articlesEmptyList.setVisibilityBoolean(viewState.showSuccess && viewState.articles.isEmpty())
            }
        }
        // A missing, zero or negative category id means no filter.
        val categoryId = arguments?.categoryId
        if (categoryId != null && categoryId > 0) {
            // executeOnce under the key "articlesLoading" runs the filtered load once per shared
            // view model, even when the view is recreated. The full load below has no such guard.
            viewModel.executeOnce("articlesLoading") {
                // For category id 7 the modifiers are CategoryIds([7]) followed by the view
                // model's default modifiers.
                viewModel.loadWithModifiers(listOf(ItemModifier.CategoryIds(listOf(categoryId))) + viewModel.defaultModifiers)
            }
        } else {
            viewModel.loadAll()
        }
        // The bottom bar and the insets are also set up again for each new view.
        prepareBottomAppBar()
        setupInsets()
    }

    private fun prepareBottomAppBar() {
        val searchItem = viewBinding.bottomAppBar.menu.findItem(pl.norririo.treespot.commonModel.R.id.app_bar_search)
        // Each query from the search view is passed to the view model, which filters the same
        // state the list collects.
        SearchViewFacade(searchItem.actionView as SearchView) { query -> viewModel.onQuery(query) }
            .prepareSearchViewColor()
        // The navigation icon opens the application menu through the host activity.
        viewBinding.bottomAppBar.setNavigationOnClickListener { navigation.openMenu() }
        viewBinding.bottomAppBar.prepareColor()
    }

    private fun setupInsets() {
        // The status bar background takes the top inset as its height, and the collapsing toolbar
        // is padded by it. The insets are returned unconsumed, so child views receive them too.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.layoutParams.height = insets.systemWindowInsetTop
            viewBinding.toolbarCollapsing.topPadding = insets.systemWindowInsetTop
            insets
        }
    }
}
