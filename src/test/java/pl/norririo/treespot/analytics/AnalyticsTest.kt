/*
 * Checks the names Analytics gives to screens and events. A logger records every call as its kind,
 * name and parameter map. Event names join the screen name and the action with " - ", parameters
 * arrive as a map, and a call without parameters passes null.
 */
package pl.norririo.treespot.analytics

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.norririo.treespot.analytics.logger.TreespotLogger

/** Names under which screens and their events reach the analytics logger. */
class AnalyticsTest {

    private val logged = mutableListOf<String>()
    /**
     * Every call reaches this logger, so the list shows the calls in the order they were logged.
     */
    private val analytics = Analytics(object : TreespotLogger {
        override fun logScreen(name: String, params: Map<String, String>?) { logged += "screen $name $params" }
        override fun logEvent(name: String, params: Map<String, String>?) { logged += "event $name $params" }
    })

    @Test
    fun screensAndEventsAreNamedAfterTheirScreen() {
        analytics.homeScreen.openScreen()
        analytics.homeScreen.changeLanguage("en")
        // Trip detail is nested under trip; the id and name are passed as parameters, not as part
        // of the name.
        analytics.trip.detail.openScreen(5, "Old town")
        analytics.trip.detail.openConnectedPlace(7)
        // A free-form event takes a screen name and an action. It is named "Map - Zoom" and has no
        // parameters.
        analytics.sendEvent("Map", "Zoom")
        assertEquals(
            listOf(
                "screen Home null",
                "event Home - Change language {language=en}",
                "screen Trip detail {id=5, name=Old town}",
                "event Trip detail - Open connected place {id=7}",
                "event Map - Zoom null",
            ),
            logged,
        )
    }
}
