package pl.norririo.framework.core_database.configuration

/**
 * Settings of the trail router, overridden by the application.
 */
abstract class AbstractRouterSettings {

    /**
     * Router disabled by default
     */
    open val routerType: RouterType = RouterType.NONE

    /**
     * Width of a trip's line on the map
     */
    open val defaultTripWidth: Float = 2f

    /**
     * Colors of the route params ([pl.norririo.framework.core_database.updater.models.ParamModel] list as JSON)
     * used until the database gives its own
     */
    open val defaultColorParamsJson: String = "[]"
}
