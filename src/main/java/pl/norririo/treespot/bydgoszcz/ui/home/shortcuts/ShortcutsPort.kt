/*
 * Declares the navigation actions a shortcuts screen can trigger, one method per destination,
 * leaving how each screen is opened to the implementer.
 */
package pl.norririo.treespot.bydgoszcz.ui.home.shortcuts

import pl.norririo.treespot.coretreespotbridge.category.CategoryType

interface ShortcutsPort {
    fun openPlaces()

    fun openQuests()

    fun openEvents()

    fun openNews()

    fun openAudioGuide()

    fun openArticles()

    fun openPostcard()

    fun openQrFinder()

    fun openWeather()

    fun openSavedTrips()

    fun openTrips()

    fun openPublicTransport()

    fun openReportProblem()

    fun openWasteCollection()

    fun openSettings()

    fun openFavourites()

    fun openMap()

    fun openAboutApp()

    fun openAboutTheRegion()

    fun openOffers()

    /**
     * Callers that omit the argument open the place categories; overriding implementations inherit
     * this default and cannot declare their own.
     */
    fun openCategories(categoryType: CategoryType = CategoryType.PLACE)
}
