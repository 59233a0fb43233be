/*
 * Shows one bus connection: its route nodes go straight from the fragment arguments into a list,
 * while the first and last stops are loaded through a view model shared across the
 * connection-detail navigation graph. When the view state is restored, the list is wired up, the
 * view state is observed, loading starts, and insets and the bottom bar are set. Each rendered
 * state toggles the progress indicator, and a successful state fills in both end stops. Tapping a
 * stop in the list or at either end navigates to the bus stop detail screen with that stop's id in
 * a bundle.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.find_connection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.viewUtilsLibrary.compoundClick
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.topPadding
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.application_public_transport.PublicTransportActions
import pl.norririo.treespot.application_public_transport.screenImplementation.find_connection.viewData.ConnectionDetailViewState
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.framework_public_transport.databinding.FragmentConnectionDetailBinding
import pl.norririo.treespot.publicTransportCommon.busConnections.model.getBusConnection
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.treespot.publicTransportCommon.busStop.model.getFirstBusStopId
import pl.norririo.treespot.publicTransportCommon.busStop.model.getLastBusStopId
import pl.norririo.treespot.publicTransportCommon.busStop.model.putBusStopId

class ConnectionDetailFragment : Fragment() {

	/**
	 * Inflated from the fragment's own layoutInflater without a parent, and its root is what
	 * onCreateView returns.
	 */
	private val viewBinding by lazyFragment { FragmentConnectionDetailBinding.inflate(layoutInflater) }

	// Scoped to the connection detail navigation graph
	private val viewModel by createViewModelLazy(ConnectionDetailViewModel::class,
												 { findNavController().getViewModelStoreOwner(R.id.feature_connection_detail).viewModelStore },
												 factoryProducer = { KoinViewModelFactory(null, null) }
	)

	/**
	 * Resolved as PublicTransportActions from the host activity, and used here only by the bottom
	 * bar's navigation button.
	 */
	private val actions by ParentActivityDelegate<PublicTransportActions>()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		super.onCreateView(inflater, container, savedInstanceState)
		return viewBinding.root
	}

	/**
	 * All setup happens here, after the view exists, so viewLifecycleOwner is ready for observing
	 * and the bindings can be touched.
	 */
	override fun onViewStateRestored(savedInstanceState: Bundle?) {
		super.onViewStateRestored(savedInstanceState)
		viewBinding.busNodeList.initialize(viewHolderManager = BusNodeViewHolderManager(onBusStopArrowClick = {
			busStopId: BusStopId ->
			openBusStopDetail(busStopId)
		}), layoutManager = LinearLayoutManager(context))

		viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner, ::renderView)

		// With no arguments both ids are null and the node list is empty, yet load is still called
		// with the null ids.
		val startBusStopId = arguments?.getFirstBusStopId()
		val endBusStopId = arguments?.getLastBusStopId()
		val busNodes = arguments?.getBusConnection()?.nodes.orEmpty()
		// The nodes are shown at once from the arguments and do not wait for the view model, so
		// the list appears even while the end stops are loading.
		viewBinding.busNodeList.submitList(busNodes.toMutableList())
		viewModel.load(startBusStopId, endBusStopId)
		viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
			viewBinding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
				topMargin =  insets.systemWindowInsetTop
			}

			insets
		}
		// Sizes the status bar background and pads the coordinator by the top inset, so a 24px
		// inset gives a 24px background and a 24px offset for the content.
		setupInsets()
		prepareBottomAppBar()
	}

	private fun setupInsets() {
		viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
			viewBinding.statusBarBackground.layoutParams?.height = insets.systemWindowInsetTop
			viewBinding.statusBarBackground.topPadding = insets.systemWindowInsetTop
			viewBinding.connectionDetailCoordinator.topPadding = insets.systemWindowInsetTop
			insets
		}
	}

	private fun prepareBottomAppBar() {
		viewBinding.bottomAppBar.setNavigationOnClickListener {
			actions.openMenu()
		}
		viewBinding.bottomAppBar.prepareColor()
	}

	/**
	 * Branch order decides ties: with showLoading and showSuccess both true only the progress is
	 * shown. Error needs a non-null failure and success needs both stops; a state matching no
	 * branch leaves the screen unchanged.
	 */
	private fun renderView(viewState: ConnectionDetailViewState) = with(viewState) {
		when {
			showLoading -> showLoading()
			showError && requestFailure != null -> showError(requestFailure.error)
			showSuccess && firstBusStop != null && lastBusStop != null -> showSuccess(firstBusStop, lastBusStop)
		}
	}

	private fun showLoading() = with(viewBinding) {
		connectionDetailProgress.showView()
	}

	private fun showError(requestFailure: Throwable) = with(viewBinding) {
		connectionDetailProgress.hideView()
	}

	private fun showSuccess(firstBusStop: BusStop, lastBusStop: BusStop) {
		viewBinding.connectionDetailProgress.hideView()

		viewBinding.stopsLayout.firstStopName.text = firstBusStop.name
		// The name and its arrow get the same click, so either opens the first stop's detail.
		compoundClick(viewBinding.stopsLayout.firstStopName, viewBinding.stopsLayout.icArrowFirstStop) {
			openBusStopDetail(firstBusStop.id)
		}
		viewBinding.stopsLayout.lastStopName.text = lastBusStop.name
		compoundClick(viewBinding.stopsLayout.lastStopName, viewBinding.stopsLayout.icArrowLastStop) {
			openBusStopDetail(lastBusStop.id)
		}
	}

	/**
	 * The stop id goes into the bundle through putBusStopId, and the navigation action's
	 * destination reads it from there.
	 */
	private fun openBusStopDetail(busStopId: BusStopId) {
		val bundle = Bundle()
		bundle.putBusStopId(busStopId)
		findNavController().navigate(
				R.id.action_connectionDetailFragment_to_busStopDetailFragment,
				bundle
		)
	}
}
