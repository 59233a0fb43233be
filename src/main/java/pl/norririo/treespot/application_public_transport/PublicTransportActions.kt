/*
 * Declares the actions the public transport feature can request: open the menu, find a route, open
 * article or place detail, and open the taxi list.
 */
package pl.norririo.treespot.application_public_transport

import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.treespot.guideCommon.item.ItemId

interface PublicTransportActions {
    fun openMenu()
    fun findRouteFor(specification: FindRouteSpecification)
    fun openArticleDetail(articleId: Int)
    /**
     * Places are addressed by ItemId, while articles use a plain Int.
     */
    fun openPlaceDetail(placeId: ItemId)
    fun openTaxiList()
}
