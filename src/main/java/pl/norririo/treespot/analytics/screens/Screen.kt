/*
 * Base class for per-screen trackers, holding the screen's display name and the logger that
 * subclasses share.
 */
package pl.norririo.treespot.analytics.screens

import pl.norririo.treespot.analytics.logger.TreespotLogger

abstract class Screen(
    protected val screenName: String,
    protected val logger: TreespotLogger,
) {

    /**
     * Prefixes the event with the screen name, so "Open filter" sent by the Map tracker is logged
     * as "Map - Open filter".
     */
    protected fun sendScreenEvent(name: String, params: Map<String, String>? = null) {
        logger.logEvent("$screenName - $name", params)
    }
}
