package pl.norririo.library.findRoutePanelUiLibrary.status

import android.view.View
import routing.core.type.RouteType

/**
 * The view under the find-route labels that shows the route search state: loading, the found route and
 * its route types, or an error with a retry.
 */
interface FindRoutePanelStateView {

    val view: View

    /** The found route was accepted. */
    var onReadyClicked: (() -> Unit)?

    /** Finding the route is to be tried again after an error. */
    var onRetryClicked: (() -> Unit)?

    /** Another route type was chosen. */
    var onNavigationTypeChanged: ((RouteType) -> Unit)?

    fun render(state: FindRoutePanelState)
}
