/*
 * Shows the navigation top panel: a row of three mode buttons (turns, attractions, elevation
 * graph) and the content of the chosen mode, plus status screens for no location, no permission,
 * off route and a finished route. The host calls initView once with a coroutine scope and
 * callbacks. It then calls one render method for each navigation update. renderNavigating stores
 * the latest state and panel mode, and the pager callback and setPanelState read that stored state
 * later. When the user swipes the attraction pager away from the next attraction, automatic paging
 * and list updates pause for ten seconds.
 */
package pl.norririo.library.navigationViewLibrary.navigationViews

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.button.MaterialButton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import pl.norririo.library.androidUtilsLibrary.isLandscape
import pl.norririo.library.androidUtilsLibrary.location.toLatLng
import pl.norririo.library.androidUtilsLibrary.lowercaseFirstLetter
import pl.norririo.library.androidUtilsLibrary.updateLayoutParams
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.lists.recyclerView.system.DifferentialListAdapter
import pl.norririo.library.navigationEngine.NavigationState
import pl.norririo.library.navigationEngine.model.NavigationInstruction
import pl.norririo.library.navigationEngine.pointOnRoute.attraction.AttractionOnRoute
import pl.norririo.library.navigationViewLibrary.NavigationPanelState
import pl.norririo.library.navigationViewLibrary.R
import pl.norririo.library.navigationViewLibrary.attractions.AttractionDiffCallback
import pl.norririo.library.navigationViewLibrary.attractions.AttractionOnRouteRow
import pl.norririo.library.navigationViewLibrary.attractions.AttractionViewHolderManager
import pl.norririo.library.navigationViewLibrary.databinding.LayoutNavigationTopPanelBinding
import pl.norririo.library.navigationViewLibrary.extensions.iconResource
import pl.norririo.library.presentationUtils.text.get
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.loadColorAttr
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setTextColorAttrResource
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.library.viewUtilsLibrary.showView

/**
 * Inflated from XML, since the constructor takes a non-null AttributeSet; the layout is built in
 * init, but the buttons and the pager callback do nothing useful until initView is called.
 */
class TopPanelView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    private val viewBinding: LayoutNavigationTopPanelBinding
    val mainView: View get() = viewBinding.constraintRoot
    /**
     * Last mode passed to renderNavigating or setPanelState; it stays null until one of them runs,
     * and the page callback does nothing while it is null.
     */
    private var panelState: NavigationPanelState? = null
    /**
     * Set only by initView; waitForUserAction reads it, so it fails if a page change reaches it
     * before initView.
     */
    private lateinit var lifecycleScope: CoroutineScope
    /**
     * Builds a new list on each access, in button order turns, attractions, diagram; used to show,
     * hide or deselect all three at once.
     */
    private val panelButtonsList
        get() = listOf(
            viewBinding.turnsButton,
            viewBinding.attractionsButton,
            viewBinding.diagramButton
        )
    private val attractionTopPanelAdapter =
        DifferentialListAdapter<AttractionOnRouteRow>(AttractionViewHolderManager(), AttractionDiffCallback())
    /**
     * Listeners only accumulate here, so adding the same lambda twice makes it run twice per
     * click.
     */
    private val onInstructionClickLambdas = mutableListOf<(LatLngAlt) -> Unit>()
    private val onNextInstructionClickLambdas = mutableListOf<(LatLngAlt) -> Unit>()
    /**
     * At most one pause timer is live, because waitForUserAction cancels the previous job before
     * it starts a new one.
     */
    private var waitJob: Job? = null
    /**
     * Index of the attraction the route reaches next, copied from the last renderNavigating; the
     * page callback compares the shown page against it.
     */
    private var nextAttractionIndex: Int = 0
    /**
     * True during the pause after a user swipe; while true, renderNavigating neither moves the
     * pager nor submits a new list.
     */
    private var scrollingBlocked: Boolean = false
    private var currentNavigationState: NavigationState.Navigating? = null
    /**
     * Read by setPanelState to show the finished screen in place of the turns info;
     * renderNavigating resets it and renderNavigationFinished sets it.
     */
    private var isNavigationFinished = false

    init {
        // attachToRoot is true, so the inflated layout becomes a child of this view.
        viewBinding = LayoutNavigationTopPanelBinding.inflate(context.layoutInflater, this, true)
        viewBinding.attractionPager.adapter = attractionTopPanelAdapter
    }

    fun initView(
        lifecycleScope: CoroutineScope,
        changePanelState: (NavigationPanelState) -> Unit,
        onAttractionClick: (AttractionOnRoute) -> Unit
    ) {
        this.lifecycleScope = lifecycleScope
        // The buttons only report the requested mode; the host decides whether to switch and is
        // expected to call setPanelState.
        viewBinding.turnsButton.onClick { changePanelState(NavigationPanelState.TURNS) }
        viewBinding.attractionsButton.onClick { changePanelState(NavigationPanelState.ATTRACTIONS) }
        viewBinding.diagramButton.onClick { changePanelState(NavigationPanelState.GRAPH) }
        if (context.isLandscape)
            viewBinding.elevationChartView.hideAxes()
        else
            viewBinding.elevationChartView.showAxes()
        // Also fires on programmatic setCurrentItem, but those calls target nextAttractionIndex,
        // so they pass the check below and start no pause.
        viewBinding.attractionPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (currentNavigationState != null && panelState != null) {
                    preparePagerButtons(
                        position,
                        panelState!!,
                        currentNavigationState!!.attractionsOnRoute.allAttractions.size
                    )
                    // A page other than the next attraction counts as user browsing, for example
                    // the next index is 2 and the user swipes to 3, so automatic paging pauses.
                    if (position != nextAttractionIndex) {
                        waitForUserAction()
                    }
                }
            }
        })
        attractionTopPanelAdapter.setOnViewClicked { _, _, row -> onAttractionClick(row.attractionOnRoute) }
        // Portrait uses 0.1627 of the parent height; landscape uses 0.2, because the panel has
        // less vertical room there.
        viewBinding.constraintRoot.updateLayoutParams<ConstraintLayout.LayoutParams> {
            matchConstraintPercentHeight =
                if (context.isLandscape)
                    0.2f
                else
                    0.1627f
        }
    }

    fun addInstructionClickListener(onInstructionClick: (LatLngAlt) -> Unit) {
        onInstructionClickLambdas.add(onInstructionClick)
    }

    fun addNextInstructionClickListener(onNextInstructionClick: (LatLngAlt) -> Unit) {
        onNextInstructionClickLambdas.add(onNextInstructionClick)
    }

    /**
     * Forwards the position, which may be null, straight to the elevation chart.
     */
    fun onNewLocation(position: LatLngAlt?) {
        viewBinding.elevationChartView.renderUserPosition(position)
    }

    /**
     * Each call restarts the full ten-second window, so repeated swipes keep automatic paging
     * paused until ten seconds after the last one.
     */
    private fun waitForUserAction() {
        waitJob?.cancel()
        waitJob = lifecycleScope.launch {
            scrollingBlocked = true
            // A job cancelled during this delay skips the reset below, so only a job that runs for
            // the whole 10000 ms clears the flag.
            delay(10000)
            scrollingBlocked = false
        }
    }

    /**
     * Arrows appear only in ATTRACTIONS mode with two or more items, for example with three items
     * page 0 shows only next, page 1 shows both and page 2 shows only prev.
     */
    private fun preparePagerButtons(
        position: Int,
        currentPanelState: NavigationPanelState,
        attractionSize: Int
    ) {
        if (currentPanelState == NavigationPanelState.ATTRACTIONS) {
            if (attractionSize > 1) {
                viewBinding.prevAttraction.setVisibilityBoolean(position > 0)
                viewBinding.nextAttraction.setVisibilityBoolean(position < attractionSize - 1)
            } else {
                viewBinding.prevAttraction.hideView()
                viewBinding.nextAttraction.hideView()
            }
        } else {
            viewBinding.prevAttraction.hideView()
            viewBinding.nextAttraction.hideView()
        }
        // Listeners are rebound on every call and read currentItem when clicked, so each tap moves
        // one page from wherever the pager is at that moment.
        viewBinding.prevAttraction.onClick {
            val currentItem = viewBinding.attractionPager.currentItem
            viewBinding.attractionPager.setCurrentItem(currentItem - 1)
        }
        viewBinding.nextAttraction.onClick {
            val currentItem = viewBinding.attractionPager.currentItem
            viewBinding.attractionPager.setCurrentItem(currentItem + 1)
        }
    }

    /**
     * Fills the turns section with the closest instruction and, when there is one, the instruction
     * after it; the click listeners capture these instructions and are rebound on every render.
     */
    private fun renderNavigationInfo(navigationState: NavigationState.Navigating) {
        val instructions = navigationState.instructionsOnRoute
        val currentInstruction = instructions.closestInstruction
        val nextInstruction = instructions.nextInstructionAfterClosest
        if (currentInstruction != null) {
            viewBinding.turnsInfo.turnsImageCurrent.showView()
            viewBinding.turnsInfo.turnsInfoDistance.showView()
            viewBinding.turnsInfo.turnsItemText.showView()
            val instruction = currentInstruction.instruction
            // A Finish instruction reads as distance plus the to-destination string with its first
            // letter lowered, for example "1.2 km to destination"; every other type uses its own
            // text.
            val instructionText = when (instruction) {
                is NavigationInstruction.Finish -> {
                    "${currentInstruction.distanceTo.toStringKmMetres()} ${context.getString(pl.norririo.library.translationsLibrary.R.string.to_destination).lowercaseFirstLetter()}"
                }

                else -> {
                    instruction.text.get(context)
                }
            }
            viewBinding.turnsInfo.turnsItemText.text = instructionText
            viewBinding.turnsInfo.turnsInfoDistance.text = currentInstruction.distanceTo.toStringKmMetres()

            // Types not listed here keep whatever icon the view showed before.
            when (instruction) {
                is NavigationInstruction.Turn -> viewBinding.turnsInfo.turnsImageCurrent.setImageResource(instruction.turnType.iconResource)
                is NavigationInstruction.Finish -> viewBinding.turnsInfo.turnsImageCurrent.setImageResource(R.drawable.ic_navi_direction)
                is NavigationInstruction.ContinueOn -> viewBinding.turnsInfo.turnsImageCurrent.setImageResource(R.drawable.ic_navi_direction)
                is NavigationInstruction.KeepLeft -> viewBinding.turnsInfo.turnsImageCurrent.setImageResource(R.drawable.ic_keep_left)
                is NavigationInstruction.KeepRight -> viewBinding.turnsInfo.turnsImageCurrent.setImageResource(R.drawable.ic_keep_right)
                is NavigationInstruction.Roundabout -> viewBinding.turnsInfo.turnsImageCurrent.setImageResource(R.drawable.ic_round_about)
                is NavigationInstruction.StopReached -> viewBinding.turnsInfo.turnsImageCurrent.setImageResource(R.drawable.ic_navi_stop)
                else -> {}
            }

            // Clicking the current instruction's icon or text passes that instruction's position
            // to every listener added through addInstructionClickListener.
            viewBinding.turnsInfo.turnsImageCurrent.onClick { onInstructionClickLambdas.forEach { it.invoke(instruction.position) } }
            viewBinding.turnsInfo.turnsItemText.onClick { onInstructionClickLambdas.forEach { it.invoke(instruction.position) } }

            // The ahead icon and the separator appear only when there is an instruction after the
            // closest one.
            if (nextInstruction != null) {
                viewBinding.turnsInfo.turnsImageAhead.showView()
                viewBinding.turnsInfo.turnsTextAhead.showView()
                viewBinding.turnsInfo.separator.showView()
                when (val nextNextInstruction = nextInstruction.instruction) {
                    is NavigationInstruction.Turn -> viewBinding.turnsInfo.turnsImageAhead.setImageResource(
                        nextNextInstruction.turnType.iconResource
                    )
                    is NavigationInstruction.Finish -> viewBinding.turnsInfo.turnsImageAhead.setImageResource(R.drawable.ic_navi_direction)
                    is NavigationInstruction.ContinueOn -> viewBinding.turnsInfo.turnsImageAhead.setImageResource(R.drawable.ic_navi_direction)
                    is NavigationInstruction.KeepLeft -> viewBinding.turnsInfo.turnsImageAhead.setImageResource(R.drawable.ic_keep_left)
                    is NavigationInstruction.KeepRight -> viewBinding.turnsInfo.turnsImageAhead.setImageResource(R.drawable.ic_keep_right)
                    is NavigationInstruction.Roundabout -> viewBinding.turnsInfo.turnsImageAhead.setImageResource(R.drawable.ic_round_about)
                    is NavigationInstruction.StopReached -> viewBinding.turnsInfo.turnsImageAhead.setImageResource(R.drawable.ic_navi_stop)
                    else -> {}
                }
                // Captured for the ahead listeners below, which send this position to the
                // listeners added through addNextInstructionClickListener.
                val nextNextInstruction = nextInstruction.instruction
                viewBinding.turnsInfo.turnsImageAhead.onClick { onNextInstructionClickLambdas.forEach { it.invoke(nextNextInstruction.position) } }
                viewBinding.turnsInfo.turnsTextAhead.onClick { onNextInstructionClickLambdas.forEach { it.invoke(nextNextInstruction.position) } }
            } else {
                viewBinding.turnsInfo.turnsImageAhead.hideView()
                viewBinding.turnsInfo.turnsTextAhead.hideView()
                viewBinding.turnsInfo.separator.hideView()
            }
        } else {
            // With no closest instruction, all six turn views are hidden, including the ahead
            // views.
            viewBinding.turnsInfo.turnsImageCurrent.hideView()
            viewBinding.turnsInfo.turnsInfoDistance.hideView()
            viewBinding.turnsInfo.turnsItemText.hideView()
            viewBinding.turnsInfo.turnsImageAhead.hideView()
            viewBinding.turnsInfo.turnsTextAhead.hideView()
            viewBinding.turnsInfo.separator.hideView()
        }
    }

    /**
     * Main render path for an active route: it clears every status screen, restores the mode
     * content and buttons, then updates turns, attractions and the elevation chart.
     */
    fun renderNavigating(
        navigationState: NavigationState.Navigating,
        currentPanelState: NavigationPanelState,
        trace: List<LatLngAlt>
    ) {
        // Stored before setPanelState so that the ATTRACTIONS branch and the page callback use
        // this update rather than the previous one.
        currentNavigationState = navigationState
        panelState = currentPanelState
        // Cleared before setPanelState so that TURNS mode shows the turns info again after a route
        // was finished.
        isNavigationFinished = false
        viewBinding.outOfRouteInfo.root.hideView()
        viewBinding.noLocationInfo.root.hideView()
        viewBinding.noPermissionInfo.root.hideView()
        viewBinding.navigationFinishedInfo.root.hideView()
        this.setPanelState(currentPanelState)
        panelButtonsList.forEach {
            it.visibility = View.VISIBLE
        }

        renderNavigationInfo(navigationState)
        nextAttractionIndex = navigationState.attractionsOnRoute.nextAttractionIndex
        // Animated jump to the next attraction, skipped while the user-browsing pause is active.
        if (viewBinding.attractionPager.currentItem != nextAttractionIndex && !scrollingBlocked) {
            viewBinding.attractionPager.setCurrentItem(nextAttractionIndex, true)
        }
        // Distances stay null unless the last cached location is a Success.
        val latLng = (getLastCachedLocation() as? LocationState.Success)?.location?.toLatLng()
        // One row per attraction, in route order; only the row at nextAttractionIndex is flagged
        // as the next one.
        val attractions = navigationState.attractionsOnRoute.allAttractions.mapIndexed { index, attractionOnRoute ->
            AttractionOnRouteRow(
                attractionOnRoute,
                latLng?.distanceToPoint(attractionOnRoute.attraction.position),
                index == nextAttractionIndex
            )
        }.toMutableList()
        // While paused, the old rows stay in place so the page the user is reading does not
        // change.
        if (!scrollingBlocked) {
            attractionTopPanelAdapter.submitList(attractions)
        }
        // Recomputed from the pager's actual page, which differs from nextAttractionIndex while
        // paused.
        preparePagerButtons(
            viewBinding.attractionPager.currentItem,
            currentPanelState,
            navigationState.attractionsOnRoute.allAttractions.size
        )
        viewBinding.elevationChartView.draw(trace)
    }

    /**
     * Keeps currentNavigationState and panelState, so the stored route data is still there when
     * renderNavigating runs again.
     */
    fun renderNoLocation() {
        viewBinding.noLocationInfo.root.showView()
        viewBinding.noPermissionInfo.root.hideView()
        viewBinding.navigationFinishedInfo.root.hideView()
        viewBinding.outOfRouteInfo.root.hideView()
        hideNavigatingViews()
        // GONE rather than INVISIBLE, so the hidden buttons take no space in the layout.
        panelButtonsList.forEach {
            it.visibility = View.GONE
        }
    }

    fun renderNoLocationPermission() {
        viewBinding.noPermissionInfo.root.showView()
        viewBinding.noLocationInfo.root.hideView()
        viewBinding.navigationFinishedInfo.root.hideView()
        viewBinding.outOfRouteInfo.root.hideView()
        hideNavigatingViews()
        panelButtonsList.forEach {
            it.visibility = View.GONE
        }
    }

    /**
     * Shows the off-route screen with the distance back to the route and an arrow turned by the
     * state's angle, which the view rotation reads as degrees.
     */
    fun renderOutOfRoute(navigationState: NavigationState.OutOfRoute) {
        viewBinding.outOfRouteInfo.root.showView()
        viewBinding.navigationFinishedInfo.root.hideView()
        viewBinding.noLocationInfo.root.hideView()
        viewBinding.noPermissionInfo.root.hideView()
        hideNavigatingViews()
        panelButtonsList.forEach {
            it.visibility = View.GONE
        }
        val distance = navigationState.closestPoint.distanceToRoute.toStringKmMetres()
        viewBinding.outOfRouteInfo.apply {
            outOfRouteInfoDistance.text = distance
            outOfRouteText.setText(pl.norririo.library.treespotTranslationsLibrary.R.string.you_are_off_the_road)
            outOfRouteItemImageAhead.rotation = navigationState.angle.toFloat()
            outOfRouteItemImageAhead.setImageResource(R.drawable.ic_navigation_direction)
            outOfRouteImageCurrent.setImageResource(R.drawable.ic_warning)
        }
    }

    /**
     * Switches to the finished screen only on the first call after navigating; later calls just
     * keep the flag set, so a mode the user picks afterwards is not overridden.
     */
    fun renderNavigationFinished() {
        if (!isNavigationFinished) {
            viewBinding.navigationFinishedInfo.root.showView()
            viewBinding.outOfRouteInfo.root.hideView()
            viewBinding.noLocationInfo.root.hideView()
            viewBinding.noPermissionInfo.root.hideView()
            hideNavigatingViews()
        }
        isNavigationFinished = true
    }

    /**
     * Hides every mode's content but leaves the mode buttons alone; callers set the button
     * visibility themselves.
     */
    private fun hideNavigatingViews() {
        viewBinding.turnsInfo.root.hideView()
        viewBinding.attractionPager.hideView()
        viewBinding.attractionPagerItem.hideView()
        viewBinding.prevAttraction.hideView()
        viewBinding.nextAttraction.hideView()
        viewBinding.elevationChartView.hideView()
        viewBinding.emptyListText.hideView()
    }

    /**
     * Marks a button as the active mode with the secondary colour pair; setUnSelected restores the
     * surface pair.
     */
    private fun MaterialButton.setSelected() {
        this.isSelected = true
        this.setTextColorAttrResource(com.google.android.material.R.attr.colorOnSecondary)
        this.setBackgroundColor(context.loadColorAttr(com.google.android.material.R.attr.colorSecondary))
    }

    private fun MaterialButton.setUnSelected() {
        this.isSelected = false
        this.setTextColorAttrResource(com.google.android.material.R.attr.colorOnSurface)
        this.setBackgroundColor(context.loadColorAttr(com.google.android.material.R.attr.colorSurface))
    }

    /**
     * Clears all three buttons, then selects one and shows only that mode's content, so exactly
     * one button looks active.
     */
    fun setPanelState(panelState: NavigationPanelState) {
        this.panelState = panelState
        panelButtonsList.forEach {
            it.setUnSelected()
        }
        when (panelState) {
            NavigationPanelState.TURNS -> {
                viewBinding.turnsButton.setSelected()
                // After the route is finished, TURNS mode shows the finished screen instead of the
                // turn instructions.
                if (isNavigationFinished) {
                    viewBinding.navigationFinishedInfo.root.showView()
                    viewBinding.turnsInfo.root.hideView()
                } else {
                    viewBinding.navigationFinishedInfo.root.hideView()
                    viewBinding.turnsInfo.root.showView()
                }

                viewBinding.attractionPager.hideView()
                viewBinding.attractionPagerItem.hideView()
                viewBinding.prevAttraction.hideView()
                viewBinding.nextAttraction.hideView()
                viewBinding.elevationChartView.hideView()
                viewBinding.outOfRouteInfo.root.hideView()
                viewBinding.emptyListText.hideView()
            }
            NavigationPanelState.ATTRACTIONS -> {
                viewBinding.attractionsButton.setSelected()
                viewBinding.attractionPager.showView()
                viewBinding.turnsInfo.root.hideView()
                viewBinding.navigationFinishedInfo.root.hideView()
                viewBinding.elevationChartView.hideView()
                viewBinding.outOfRouteInfo.root.hideView()
                // Switching into ATTRACTIONS jumps to the next attraction without animation,
                // unless the user-browsing pause is active.
                currentNavigationState?.let { state ->
                    val nextAttractionIndex = state.attractionsOnRoute.nextAttractionIndex
                    if (viewBinding.attractionPager.currentItem != nextAttractionIndex && !scrollingBlocked) {
                        viewBinding.attractionPager.setCurrentItem(nextAttractionIndex, false)
                    }
                    preparePagerButtons(
                        viewBinding.attractionPager.currentItem,
                        NavigationPanelState.ATTRACTIONS,
                        state.attractionsOnRoute.allAttractions.size
                    )
                }

                // The empty-list text follows the adapter's current item count and counts a
                // missing adapter as empty.
                val noAttractions = (viewBinding.attractionPager.adapter?.itemCount ?: 0) == 0
                viewBinding.emptyListText.setVisibilityBoolean(noAttractions)
            }
            // GRAPH mode shows only the elevation chart and hides the pager, its arrows and the
            // other screens.
            NavigationPanelState.GRAPH -> {
                viewBinding.diagramButton.setSelected()
                viewBinding.elevationChartView.showView()
                viewBinding.turnsInfo.root.hideView()
                viewBinding.navigationFinishedInfo.root.hideView()
                viewBinding.attractionPager.hideView()
                viewBinding.attractionPagerItem.hideView()
                viewBinding.prevAttraction.hideView()
                viewBinding.nextAttraction.hideView()
                viewBinding.outOfRouteInfo.root.hideView()
                viewBinding.emptyListText.hideView()
            }
        }
    }
}
