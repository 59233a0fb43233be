/*
 * Declares the closed set of events a find-route top panel view can emit, some carrying a panel
 * description, route type, specification or sketch.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData

import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecificationSketch
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription
import routing.core.type.RouteType

/**
 * Because the class is sealed, a when over these events can be exhaustive without an else branch.
 */
sealed class FindRouteTopPanelViewEvent {
    class NewPanelDataDescription(val panelDataDescription: FindRoutePanelDataDescription) : FindRouteTopPanelViewEvent()
    object Ready : FindRouteTopPanelViewEvent()
    object LayoutRendered : FindRouteTopPanelViewEvent()
    object AddNewlabel : FindRouteTopPanelViewEvent()
    object CannotAddNewlabel : FindRouteTopPanelViewEvent()
    class ChangeNavigationType(val navigationType: RouteType) : FindRouteTopPanelViewEvent()
    class StartFindingRoute(
        val specification: FindRouteSpecification
    ) : FindRouteTopPanelViewEvent()

    /**
     * As a data class, two events with equal sketches compare equal, while the plain classes above
     * compare by identity.
     */
    data class SpecificationSketchChanged(val sketch: FindRouteSpecificationSketch) : FindRouteTopPanelViewEvent()
    object CancelFindingRoute : FindRouteTopPanelViewEvent()

}
