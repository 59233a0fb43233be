/*
 * Read-only view of the two schema feature flags that the queries depend on.
 */
package pl.norririo.framework.treespot_public_transport_database

interface PublicTransportDatabaseSettings {
    val busStopGroupIdEnabled: Boolean
    val variantEnabled: Boolean
}
