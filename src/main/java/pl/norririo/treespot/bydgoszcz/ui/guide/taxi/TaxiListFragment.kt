/*
 * Shows a searchable list of taxi places and opens the phone dialer when a tapped row has a phone
 * number. onViewCreated sets up the recycler, and onViewStateRestored subscribes to the view
 * model's state, starts loading, connects search input to the view model and applies window
 * insets. Each emitted state replaces the list contents and shows or hides the empty-list view.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.taxi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.state.observeStateSkipNull
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.topPadding
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.bydgoszcz.databinding.FragmentTaxiListBinding
import pl.norririo.treespot.commonModel.SearchViewFacade
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.guideCommon.item.getPhone
import pl.norririo.treespot.guideModel.taxi.TaxiListViewModel
import pl.norririo.treespot.guideModel.taxi.TaxiListViewState
import pl.norririo.treespot.treespotCommon.baseItem.PhoneNumbers

class TaxiListFragment : Fragment() {

    /**
     * Inflated from the fragment's own layoutInflater with no parent; onCreateView hands back this
     * root, so the binding and the displayed view are the same object.
     */
    private val viewBinding: FragmentTaxiListBinding by lazyFragment { FragmentTaxiListBinding.inflate(layoutInflater) }

    // View model shared within the taxi navigation graph
    private val viewModel: TaxiListViewModel by createViewModelLazy(
        TaxiListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_taxi).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )

    private val appNavigationProvider by ParentActivityDelegate<AppNavigationProvider>()
    /**
     * Read through the provider on every access instead of being cached.
     */
    private val appNavigation: AppNavigation get() = appNavigationProvider.appNavigation

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewBinding) {
            taxiListRecyclerView.initialize(
                viewHolderManager = TaxiViewHolderManager(),
                layoutManager = LinearLayoutManager(requireContext()),
            )

            taxiListRecyclerView.onRowClickedListener {
                // Null attributes or a null result from getPhone leave phoneNumber null, and the
                // tap then does nothing.
                val phoneNumber = it.place.run {
                    attributes?.run { getPhone(this) }
                }
                // Empty numbers are skipped too, so the dialer opens only for a non-empty number.
                if (phoneNumber != null && phoneNumber.isNotEmpty()) {
                    PhoneNumbers(listOf(phoneNumber)).openDialer(
                        context = requireContext(),
                        fragmentManager = childFragmentManager
                    )
                }
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        with(viewModel) {
            // Bound to viewLifecycleOwner, so each recreated view gets its own observer, and null
            // states never reach renderViewState.
            stateData.observeStateSkipNull(viewLifecycleOwner) { viewState ->
                renderViewState(viewState)
            }
            // Called after subscribing and again whenever the view is restored, so the list
            // reloads on each view recreation.
            loadAll()
        }
        prepareBottomAppBar()
        setupInsets()
    }

    private fun setupInsets() {
        // The listener returns the insets unconsumed, so child views still receive them. With a
        // top inset of 63 px, the status bar background becomes 63 px tall with 63 px top padding,
        // and the toolbar gets the same padding.
        viewBinding.root.setOnApplyWindowInsetsListener { view, insets ->
            viewBinding.statusBarBackground.run {
                this.layoutParams.height = insets.systemWindowInsetTop
                topPadding = insets.systemWindowInsetTop
            }
            viewBinding.toolbarCollapsing.topPadding = insets.systemWindowInsetTop

            insets
        }
    }

    private fun prepareBottomAppBar() {

        viewBinding.bottomAppBar.run {
            (menu.findItem(pl.norririo.treespot.commonModel.R.id.app_bar_search).actionView as SearchView)
                .apply {
                    // Each text change goes to onQuery, and the results come back through
                    // stateData into renderViewState.
                    SearchViewFacade(this) { newText ->
                        viewModel.onQuery(newText)
                    }.prepareSearchViewColor()

                }
            setNavigationOnClickListener { appNavigation.openMenu() }
            this.prepareColor()
        }
    }

    private fun renderViewState(viewState: TaxiListViewState) {
        // Each render hands the recycler a fresh copy of the state's items.
        val taxiItems = viewState.taxiItems.toMutableList()
        with(viewBinding) {
            taxiListRecyclerView.submitList(taxiItems)
            // An empty result, such as a query that matches nothing, shows the empty-list view in
            // place of rows.
            if (taxiItems.isEmpty()) {
                taxiEmptyList.showView()
            } else {
                taxiEmptyList.hideView()
            }
        }
    }
}
