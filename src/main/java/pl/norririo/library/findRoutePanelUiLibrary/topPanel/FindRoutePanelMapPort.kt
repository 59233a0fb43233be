package pl.norririo.library.findRoutePanelUiLibrary.topPanel

import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewHelpers.FindRouteMapCamera

/**
 * What the map under the find-route panel offers to it.
 */
interface FindRoutePanelMapPort {

    val findRouteMapCamera: FindRouteMapCamera
}
