/*
 * Shows the status of a route search inside a ConstraintLayout: an error with a retry button, a
 * loading spinner, or a found route with a ready button and a row of route-type buttons. The host
 * calls render with each new FindRoutePanelState, and every branch sets the visibility of all four
 * parts (state text, state button, progress, types row), so nothing from the previous state stays
 * on screen. In the success case each visible type button gets a click handler that reports the
 * type through onNavigationTypeChanged and highlights that button at once, without waiting for
 * another render. The select helpers share one rule: the chosen button gets the colorStar tint,
 * the state text shows "duration (distance)", and the other four buttons go back to
 * colorOnBackground.
 */
package pl.norririo.componentMainMap.features.findRoute

import android.content.Context
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.R.attr.colorOnBackground

import kotlin.time.Duration

import pl.norririo.library.findRoutePanelUiLibrary.databinding.FindRoutePanelStatusViewBinding
import pl.norririo.library.findRoutePanelUiLibrary.status.FindRoutePanelState
import pl.norririo.library.findRoutePanelUiLibrary.status.FindRoutePanelStateView
import pl.norririo.library.findRoutePanelUiLibrary.status.FoundRouteInfo
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.library.viewUtilsLibrary.getAttrColorRes
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setTextColorAttrResource
import pl.norririo.library.viewUtilsLibrary.setTextColorResource
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.commonModel.R

import routing.core.type.RouteType

class AppFindRoutePanelStateView(context: Context) : ConstraintLayout(context, null),
    FindRoutePanelStateView {

    /**
     * Inflates the layout with attachToRoot set to true and then binds to this view, so the
     * inflated children live directly under this layout and the binding looks them up here.
     */
    private val binding: FindRoutePanelStatusViewBinding = run {
        layoutInflater.inflate(pl.norririo.componentMainMap.R.layout.find_route_panel_status_view, this, true)
        FindRoutePanelStatusViewBinding.bind(this)
    }

    /**
     * Returns the binding root, which is this layout because the binding was bound to this.
     */
    override val view: View get() = binding.root

    /**
     * These callbacks are invoked with a safe call, so a click before the host assigns them does
     * nothing.
     */
    override var onReadyClicked: (() -> Unit)? = null
    override var onRetryClicked: (() -> Unit)? = null
    override var onNavigationTypeChanged: ((RouteType) -> Unit)? = null

    override fun render(state: FindRoutePanelState) {
        when (state) {
            is FindRoutePanelState.Error -> {
                binding.stateText.also {
                    it.text = state.errorText.getText(context)
                    it.showView()
                }
                binding.stateButton.also {
                    it.text = state.retryText.getText(context)
                    // The same stateButton retries here and confirms in the success branch,
                    // depending on which state was rendered last.
                    it.onClick { onRetryClicked?.invoke() }
                    it.showView()
                }
                binding.stateProgress.hideView()
                binding.typesLayout.hideView()
            }

            is FindRoutePanelState.Loading -> {
                binding.stateText.also {
                    it.text = state.loadingText.getText(context)
                    it.showView()
                }
                binding.stateProgress.showView()
                binding.stateButton.hideView()
                binding.typesLayout.hideView()

            }

            is FindRoutePanelState.Success -> {

                binding.stateButton.also {
                    it.onClick { onReadyClicked?.invoke() }
                    it.text = state.readyText.getText(context)
                    it.showView()
                }

                binding.stateProgress.hideView()
                // The text shown here is written by selectCurrentType below, not taken from the
                // state. If the selected type matches none of its branches, the text keeps
                // whatever was last set.
                binding.stateText.showView()

                // Example: allTypes holding FOOT and BIKE leaves the walk and city buttons visible
                // and hides the tourist, terrain and road buttons.
                val availableTypes = state.allTypes.map { it.navigationType }

                // TRIP_BIKE is not checked here, so a TRIP_BIKE entry on its own does not make the
                // city button visible, even though a handler for it is attached to that button
                // below.
                val containsTrek = availableTypes.contains(RouteType.TREKKING_BIKE)
                val containsBike = availableTypes.contains(RouteType.BIKE)
                val containsMtb = availableTypes.contains(RouteType.MTB_BIKE)
                val containsRoad = availableTypes.contains(RouteType.ROAD)
                val containsFoot = availableTypes.contains(RouteType.FOOT)

                binding.walkType.setVisibilityBoolean(containsFoot)
                binding.bikeTourist.setVisibilityBoolean(containsTrek)
                binding.bikeCity.setVisibilityBoolean(containsBike)
                binding.bikeTerrain.setVisibilityBoolean(containsMtb)
                binding.bikeRoad.setVisibilityBoolean(containsRoad)

                binding.typesLayout.showView()
                // Must run after the visibility calls above: for an unmatched selected type it
                // hides all five buttons, and calling it earlier would let those calls show them
                // again.
                selectCurrentType(state.selectedType)

                // Each handler keeps its own entry's distance and duration, so a click shows that
                // type's numbers with no new state from the host.
                state.allTypes.forEach { info ->
                    when (info.navigationType) {
                        RouteType.FOOT -> binding.walkType.onClick {
                            onNavigationTypeChanged?.invoke(RouteType.FOOT)
                            selectWalk(info.distance, info.duration)
                        }

                        RouteType.ROAD -> binding.bikeRoad.onClick {
                            onNavigationTypeChanged?.invoke(RouteType.ROAD)
                            selectRoadBike(info.distance, info.duration)
                        }

                        RouteType.BIKE -> binding.bikeCity.onClick {
                            onNavigationTypeChanged?.invoke(RouteType.BIKE)
                            selectCityBike(info.distance, info.duration)
                        }


                        RouteType.TREKKING_BIKE -> binding.bikeTourist.onClick {
                            onNavigationTypeChanged?.invoke(RouteType.TREKKING_BIKE)
                            selectTouristBike(info.distance, info.duration)
                        }

                        RouteType.MTB_BIKE -> binding.bikeTerrain.onClick {
                            onNavigationTypeChanged?.invoke(RouteType.MTB_BIKE)
                            selectMtbBike(info.distance, info.duration)
                        }

                        // Trip bike routes are shown on the city bike button
                        RouteType.TRIP_BIKE -> binding.bikeCity.onClick {
                            // Reports BIKE rather than TRIP_BIKE, so the listener never receives
                            // TRIP_BIKE from this view.
                            onNavigationTypeChanged?.invoke(RouteType.BIKE)
                            selectCityBike(info.distance, info.duration)
                        }

                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * Highlights the button for the selected type. For any other type (TRIP_BIKE, for example) it
     * hides all five buttons, while typesLayout stays visible.
     */
    private fun selectCurrentType(foundRouteInfo: FoundRouteInfo) {
        when (foundRouteInfo.navigationType) {
            RouteType.FOOT -> selectWalk(foundRouteInfo.distance, foundRouteInfo.duration)
            RouteType.ROAD -> selectRoadBike(foundRouteInfo.distance, foundRouteInfo.duration)
            RouteType.BIKE -> selectCityBike(foundRouteInfo.distance, foundRouteInfo.duration)
            RouteType.TREKKING_BIKE -> selectTouristBike(foundRouteInfo.distance, foundRouteInfo.duration)
            RouteType.MTB_BIKE -> selectMtbBike(foundRouteInfo.distance, foundRouteInfo.duration)
            else -> {
                binding.walkType.hideView()
                binding.bikeTourist.hideView()
                binding.bikeCity.hideView()
                binding.bikeTerrain.hideView()
                binding.bikeRoad.hideView()
            }
        }
    }

    /**
     * Each select helper colours its own button, writes the formatted duration followed by the
     * distance in brackets, and resets exactly the other four buttons. After any such call,
     * exactly one of the five buttons carries colorStar.
     */
    private fun selectWalk(distance: Distance, duration: Duration) {
        binding.walkType.setIconTintResource(R.color.colorStar)
        binding.walkType.setTextColorResource(R.color.colorStar)
        binding.stateText.text = "${duration.toStringMinute()} (${distance.toStringKmMetres()})"
        unselectTouristBike()
        unselectCityBike()
        unselectTerrainBike()
        unselectRoadBike()
    }

    private fun selectRoadBike(distance: Distance, duration: Duration) {
        binding.bikeRoad.setIconTintResource(R.color.colorStar)
        binding.bikeRoad.setTextColorResource(R.color.colorStar)
        binding.stateText.text = "${duration.toStringMinute()} (${distance.toStringKmMetres()})"
        unselectWalkType()
        unselectTouristBike()
        unselectCityBike()
        unselectTerrainBike()
    }

    private fun selectTouristBike(distance: Distance, duration: Duration) {
        binding.bikeTourist.setIconTintResource(R.color.colorStar)
        binding.bikeTourist.setTextColorResource(R.color.colorStar)
        binding.stateText.text = "${duration.toStringMinute()} (${distance.toStringKmMetres()})"
        unselectWalkType()
        unselectCityBike()
        unselectTerrainBike()
        unselectRoadBike()
    }

    private fun selectCityBike(distance: Distance, duration: Duration) {
        binding.bikeCity.setIconTintResource(R.color.colorStar)
        binding.bikeCity.setTextColorResource(R.color.colorStar)
        binding.stateText.text = "${duration.toStringMinute()} (${distance.toStringKmMetres()})"
        unselectWalkType()
        unselectTouristBike()
        unselectTerrainBike()
        unselectRoadBike()
    }

    private fun selectMtbBike(distance: Distance, duration: Duration) {
        binding.bikeTerrain.setIconTintResource(R.color.colorStar)
        binding.bikeTerrain.setTextColorResource(R.color.colorStar)
        binding.stateText.text = "${duration.toStringMinute()} (${distance.toStringKmMetres()})"
        unselectWalkType()
        unselectTouristBike()
        unselectCityBike()
        unselectRoadBike()
    }

    /**
     * The icon tint needs a colour resource, so the theme attribute is resolved to one first. The
     * text colour helper takes the attribute directly.
     */
    private fun unselectWalkType() {
        binding.walkType.also {
            it.setIconTintResource(context.getAttrColorRes(colorOnBackground))
            it.setTextColorAttrResource(colorOnBackground)
        }
    }

    private fun unselectTouristBike() {
        binding.bikeTourist.also {
            it.setIconTintResource(context.getAttrColorRes(colorOnBackground))
            it.setTextColorAttrResource(colorOnBackground)
        }
    }

    private fun unselectCityBike() {
        binding.bikeCity.also {
            it.setIconTintResource(context.getAttrColorRes(colorOnBackground))
            it.setTextColorAttrResource(colorOnBackground)
        }
    }

    private fun unselectTerrainBike() {
        binding.bikeTerrain.also {
            it.setIconTintResource(context.getAttrColorRes(colorOnBackground))
            it.setTextColorAttrResource(colorOnBackground)
        }
    }

    private fun unselectRoadBike() {
        binding.bikeRoad.also {
            it.setIconTintResource(context.getAttrColorRes(colorOnBackground))
            it.setTextColorAttrResource(colorOnBackground)
        }
    }

}
