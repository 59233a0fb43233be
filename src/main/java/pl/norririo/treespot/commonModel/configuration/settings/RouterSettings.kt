package pl.norririo.treespot.commonModel.configuration.settings

import pl.norririo.framework.core_database.configuration.AbstractRouterSettings
import pl.norririo.framework.core_database.configuration.RouterType

/** The trips' router is built from the route segments of the guide database */
internal object RouterSettings : AbstractRouterSettings() {
    override val routerType: RouterType = RouterType.NAVIGATION
}
