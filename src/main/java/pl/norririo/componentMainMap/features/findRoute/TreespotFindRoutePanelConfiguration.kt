/*
 * Panel settings that cap route points at five, while canAddNewPoint returns true whatever the
 * current count is.
 */
package pl.norririo.componentMainMap.features.findRoute

import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRoutePanelConfiguration

internal class TreespotFindRoutePanelConfiguration: FindRoutePanelConfiguration {

    override val maxPoints: Int = 5

    override fun canAddNewPoint(currentPoints: Int): Boolean {
        return true
    }

}
