/*
 * Analytics sink interface for screen views and named events, each with optional string
 * parameters.
 */
package pl.norririo.treespot.analytics.logger

interface TreespotLogger {

    fun logScreen(name: String, params: Map<String, String>? = null)

    fun logEvent(name: String, params: Map<String, String>? = null)
}
