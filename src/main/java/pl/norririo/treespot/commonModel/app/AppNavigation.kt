/*
 * Declares every navigation action the app can request, leaving how each screen is shown to an
 * implementing class. Callers choose a destination by method and pass an Id, Int, String uuid,
 * BusStopId or MultimediaId depending on the target, or a DestinationCreator for anything not
 * listed.
 */
package pl.norririo.treespot.commonModel.app

import pl.norririo.framework.core.destination.DestinationCreator
import pl.norririo.framework.core.id.Id
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.multimedia.MultimediaId
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStopId
import routing.core.type.RouteType

/**
 * Class which contain all possible navigation destinations for application.
 */
interface AppNavigation {

    fun openMenu()

    fun openHome()

    fun openMap()

    fun navigateWithCreator(destinationCreator: DestinationCreator)

    /**
     * Kotlin overrides cannot redeclare default values, so every implementation gets
     * openNavigation = false here, and clear = false on the methods below, when callers omit them.
     */
    fun openMap(policy: CumulativeMapPolicy, openNavigation: Boolean = false)

    fun openPlaces(clear: Boolean = false)

    fun openArticles()

    fun openPlaceDetail(placeId: Id)

    fun openPostcard(clear: Boolean = false)

    /**
     * Omitting type selects CategoryType.PLACE, and openCategories below has the same default.
     */
    fun openFavourites(type: CategoryType = CategoryType.PLACE, clear: Boolean = false)

    fun openTaxiList(clear: Boolean = false)

    fun openTrips(clear: Boolean = false)

    fun openTripDetail(tripId: Id)

    fun openEvents(clear: Boolean = false)

    fun openEventDetail(eventId: Id)

    fun openSettings(clear: Boolean = false)

    fun openWasteCollection(clear: Boolean = false)

    fun openReportProblem(clear: Boolean = false)

    fun openPublicTransport(clear: Boolean = false)

    fun openPolicyPrivacy()

    fun openAboutApp()

    fun openCategories(type: CategoryType = CategoryType.PLACE, clear: Boolean = false)

    fun openBusStopDetail(busStopId: BusStopId, clear: Boolean = false)

    fun openArticleDetail(itemId: Int)

    fun openPanorama()

    fun openAccessibilityStatement()

    fun findRouteFor(specification: FindRouteSpecification)

    /**
     * This overload adds an explicit RouteType; the shorter form above leaves the choice of route
     * type to the implementation.
     */
    fun findRouteFor(navigationType: RouteType, specification: FindRouteSpecification)

    /**
     * position is nullable and defaults to null, so callers can open weather without passing a
     * location.
     */
    fun openWeather(position: LatLng? = null, clear: Boolean = false)

    fun openAboutTheRegion(clear: Boolean = false)

    fun openOldPhoto(oldPhotoId: MultimediaId)

    fun openOffers(clear: Boolean = false)

    fun openNews(clear: Boolean = false)

    fun reloadApp()

    fun openSavedTrips(clear: Boolean = false)

    fun openSavedTripDetail(uuid: String)

    /**
     * tripId defaults to null, so the audio guide can be opened without naming a trip.
     */
    fun openAudioGuide(tripId: Int? = null, clear: Boolean = false)

    fun openQuests(clear: Boolean = false)

    fun openQuestDetail(questId: Id)

    fun openQr(clear: Boolean = false)
}
