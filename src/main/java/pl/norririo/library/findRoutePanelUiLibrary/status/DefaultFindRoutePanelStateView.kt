/*
 * A ConstraintLayout that inflates a status panel and draws one of three panel states: an error
 * with a retry button, loading with a progress indicator, or success with a row of route-type
 * buttons. render decides which child views are visible for the state and rebinds the shared state
 * button to the matching callback. In the success state only the buttons for types listed in
 * allTypes are shown, the selected type is highlighted, and each button reports its type through
 * onNavigationTypeChanged and then moves the highlight to itself. Every select helper tints one
 * button with colorSecondary, writes "duration (distance)" into stateText and resets the other
 * four buttons to colorOnPrimary.
 */
package pl.norririo.library.findRoutePanelUiLibrary.status

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.R
import pl.norririo.library.findRoutePanelUiLibrary.databinding.FindRoutePanelStatusViewBinding
import pl.norririo.library.units.distance.Distance
import kotlin.time.Duration
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.library.viewUtilsLibrary.getAttrColorRes
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setTextColorAttrResource
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.library.viewUtilsLibrary.showView
import routing.core.type.RouteType

internal class DefaultFindRoutePanelStateView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs), FindRoutePanelStateView {

    /**
     * Inflated into this layout and attached at once, so every child view exists before the first
     * render call.
     */
    private val viewBinding = FindRoutePanelStatusViewBinding.inflate(context.layoutInflater, this, true)

    /**
     * Exposes the binding's root view to callers of the FindRoutePanelStateView interface rather
     * than the layout object itself.
     */
    override val view: View
        get() = viewBinding.root

    /**
     * The three callbacks are nullable and are read only when a click happens, so they can be set
     * after render; a click that arrives before one is set does nothing.
     */
    override var onReadyClicked: (() -> Unit)? = null
    override var onRetryClicked: (() -> Unit)? = null
    override var onNavigationTypeChanged: ((RouteType) -> Unit)? = null

    /**
     * Each branch sets the visibility of every child it depends on, so the result does not depend
     * on which state was drawn before.
     */
    override fun render(state: FindRoutePanelState) {
        when (state) {
            is FindRoutePanelState.Error -> {
                viewBinding.stateText.text = state.errorText.getText(context)
                viewBinding.stateButton.text = state.retryText.getText(context)
                // The one stateButton is used for both retry here and ready in Success, so its
                // click handler is bound again on each render to match the current state.
                viewBinding.stateButton.onClick { onRetryClicked?.invoke() }
                viewBinding.stateText.showView()
                viewBinding.stateButton.showView()
                viewBinding.stateProgress.hideView()
                viewBinding.typesLayout.hideView()
            }

            is FindRoutePanelState.Loading -> {
                // The button is hidden in this state, so its click binding from an earlier state
                // is left as it was.
                viewBinding.stateText.text = state.loadingText.getText(context)
                viewBinding.stateText.showView()
                viewBinding.stateProgress.showView()
                viewBinding.stateButton.hideView()
                viewBinding.typesLayout.hideView()
            }

            is FindRoutePanelState.Success -> {
                viewBinding.stateButton.onClick { onReadyClicked?.invoke() }
                viewBinding.stateButton.text = state.readyText.getText(context)
                viewBinding.stateButton.showView()
                viewBinding.stateProgress.hideView()
                // The text shown here comes from selectCurrentType below; if the selected type is
                // not one of the five handled types, stateText keeps whatever text it showed
                // before.
                viewBinding.stateText.showView()
                // Only membership is checked, so the order of allTypes and any repeated types do
                // not affect which buttons are visible.
                val availableTypes = state.allTypes.map { it.navigationType }
                // Buttons map to types as walkType=FOOT, bikeTourist=TREKKING_BIKE, bikeCity=BIKE,
                // bikeTerrain=MTB_BIKE and bikeRoad=ROAD; a button is hidden when its type has no
                // found route.
                viewBinding.walkType.setVisibilityBoolean(availableTypes.contains(RouteType.FOOT))
                viewBinding.bikeTourist.setVisibilityBoolean(availableTypes.contains(RouteType.TREKKING_BIKE))
                viewBinding.bikeCity.setVisibilityBoolean(availableTypes.contains(RouteType.BIKE))
                viewBinding.bikeTerrain.setVisibilityBoolean(availableTypes.contains(RouteType.MTB_BIKE))
                viewBinding.bikeRoad.setVisibilityBoolean(availableTypes.contains(RouteType.ROAD))
                viewBinding.typesLayout.showView()
                // This must run after the visibility calls above, because for an unhandled
                // selected type it hides all five buttons, and running it earlier would let those
                // calls show them again.
                selectCurrentType(state.selectedType)
                // Each listener captures the distance and duration of its own found route, so a
                // later click shows that route's figures without another render.
                state.allTypes.forEach { foundRouteInfo ->
                    when (foundRouteInfo.navigationType) {
                        RouteType.FOOT -> viewBinding.walkType.onClick {
                            onNavigationTypeChanged?.invoke(RouteType.FOOT)
                            selectWalk(foundRouteInfo.distance, foundRouteInfo.duration)
                        }

                        RouteType.BIKE -> viewBinding.bikeCity.onClick {
                            onNavigationTypeChanged?.invoke(RouteType.BIKE)
                            selectCityBike(foundRouteInfo.distance, foundRouteInfo.duration)
                        }

                        RouteType.MTB_BIKE -> viewBinding.bikeTerrain.onClick {
                            onNavigationTypeChanged?.invoke(RouteType.MTB_BIKE)
                            selectMtbBike(foundRouteInfo.distance, foundRouteInfo.duration)
                        }

                        RouteType.TREKKING_BIKE -> viewBinding.bikeTourist.onClick {
                            onNavigationTypeChanged?.invoke(RouteType.TREKKING_BIKE)
                            selectTouristBike(foundRouteInfo.distance, foundRouteInfo.duration)
                        }

                        RouteType.ROAD -> viewBinding.bikeRoad.onClick {
                            onNavigationTypeChanged?.invoke(RouteType.ROAD)
                            selectRoadBike(foundRouteInfo.distance, foundRouteInfo.duration)
                        }

                        else -> {
                            viewBinding.bikeCity.onClick {
                                onNavigationTypeChanged?.invoke(RouteType.BIKE)
                                selectCityBike(foundRouteInfo.distance, foundRouteInfo.duration)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Highlights the button for the selected type and shows its figures; for a type outside the
     * five handled ones it hides every type button and changes no text or colours.
     */
    private fun selectCurrentType(foundRouteInfo: FoundRouteInfo) {
        when (foundRouteInfo.navigationType) {
            RouteType.FOOT -> {
                selectWalk(foundRouteInfo.distance, foundRouteInfo.duration)
            }

            RouteType.BIKE -> {
                selectCityBike(foundRouteInfo.distance, foundRouteInfo.duration)
            }

            RouteType.MTB_BIKE -> {
                selectMtbBike(foundRouteInfo.distance, foundRouteInfo.duration)
            }

            RouteType.TREKKING_BIKE -> {
                selectTouristBike(foundRouteInfo.distance, foundRouteInfo.duration)
            }

            RouteType.ROAD -> {
                selectRoadBike(foundRouteInfo.distance, foundRouteInfo.duration)
            }

            else -> {
                viewBinding.walkType.hideView()
                viewBinding.bikeTourist.hideView()
                viewBinding.bikeCity.hideView()
                viewBinding.bikeTerrain.hideView()
                viewBinding.bikeRoad.hideView()
            }
        }

    }

    /**
     * Shows the walk metrics: if toStringMinute returned "12 min" and toStringKmMetres returned "1
     * km 200 m", stateText would read "12 min (1 km 200 m)". Unselecting the other four buttons
     * means exactly one of the five is tinted after any select call.
     */
    private fun selectWalk(distance: Distance, duration: Duration) {
        // The icon tint takes a colour resource id, so the theme attribute is first resolved
        // through the context, while the text colour helper takes the attribute itself.
        viewBinding.walkType.setIconTintResource(context.getAttrColorRes(R.attr.colorSecondary))
        viewBinding.walkType.setTextColorAttrResource(R.attr.colorSecondary)
        viewBinding.stateText.text =
            duration.toStringMinute() + " (" + distance.toStringKmMetres() + ")"
        unselectTouristBike()
        unselectCityBike()
        unselectTerrainBike()
        unselectRoadBike()
    }

    /**
     * Same pattern as selectWalk for the trekking bike button, with the remaining four buttons
     * reset.
     */
    private fun selectTouristBike(distance: Distance, duration: Duration) {
        viewBinding.bikeTourist.setIconTintResource(context.getAttrColorRes(R.attr.colorSecondary))
        viewBinding.bikeTourist.setTextColorAttrResource(R.attr.colorSecondary)
        viewBinding.stateText.text =
            duration.toStringMinute() + " (" + distance.toStringKmMetres() + ")"
        unselectWalkType()
        unselectCityBike()
        unselectTerrainBike()
        unselectRoadBike()
    }

    /**
     * Used both for BIKE and, through render's fallback, for unhandled route types.
     */
    private fun selectCityBike(distance: Distance, duration: Duration) {
        viewBinding.bikeCity.setIconTintResource(context.getAttrColorRes(R.attr.colorSecondary))
        viewBinding.bikeCity.setTextColorAttrResource(R.attr.colorSecondary)
        viewBinding.stateText.text =
            duration.toStringMinute() + " (" + distance.toStringKmMetres() + ")"
        unselectWalkType()
        unselectTouristBike()
        unselectTerrainBike()
        unselectRoadBike()
    }

    /**
     * Highlights the terrain button, which stands for MTB_BIKE.
     */
    private fun selectMtbBike(distance: Distance, duration: Duration) {
        viewBinding.bikeTerrain.setIconTintResource(context.getAttrColorRes(R.attr.colorSecondary))
        viewBinding.bikeTerrain.setTextColorAttrResource(R.attr.colorSecondary)
        viewBinding.stateText.text =
            duration.toStringMinute() + " (" + distance.toStringKmMetres() + ")"
        unselectWalkType()
        unselectTouristBike()
        unselectCityBike()
        unselectRoadBike()
    }

    /**
     * Highlights the road button, which stands for ROAD.
     */
    private fun selectRoadBike(distance: Distance, duration: Duration) {
        viewBinding.bikeRoad.setIconTintResource(context.getAttrColorRes(R.attr.colorSecondary))
        viewBinding.bikeRoad.setTextColorAttrResource(R.attr.colorSecondary)
        viewBinding.stateText.text =
            duration.toStringMinute() + " (" + distance.toStringKmMetres() + ")"
        unselectWalkType()
        unselectTouristBike()
        unselectCityBike()
        unselectTerrainBike()
    }

    /**
     * Restores the resting colour, colorOnPrimary from the Material theme attributes, for both
     * icon and text, so that an unselected button matches its initial look only if the layout uses
     * the same colour.
     */
    private fun unselectWalkType() {
        viewBinding.walkType.setIconTintResource(context.getAttrColorRes(R.attr.colorOnPrimary))
        viewBinding.walkType.setTextColorAttrResource(R.attr.colorOnPrimary)
    }

    private fun unselectTouristBike() {
        viewBinding.bikeTourist.setIconTintResource(context.getAttrColorRes(R.attr.colorOnPrimary))
        viewBinding.bikeTourist.setTextColorAttrResource(R.attr.colorOnPrimary)
    }

    private fun unselectCityBike() {
        viewBinding.bikeCity.setIconTintResource(context.getAttrColorRes(R.attr.colorOnPrimary))
        viewBinding.bikeCity.setTextColorAttrResource(R.attr.colorOnPrimary)
    }

    private fun unselectTerrainBike() {
        viewBinding.bikeTerrain.setIconTintResource(context.getAttrColorRes(R.attr.colorOnPrimary))
        viewBinding.bikeTerrain.setTextColorAttrResource(R.attr.colorOnPrimary)
    }

    private fun unselectRoadBike() {
        viewBinding.bikeRoad.setIconTintResource(context.getAttrColorRes(R.attr.colorOnPrimary))
        viewBinding.bikeRoad.setTextColorAttrResource(R.attr.colorOnPrimary)
    }

}
