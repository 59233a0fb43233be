package pl.norririo.framework.treespot_public_transport_framework.routing.init

/**
 * Indicates general state of [BusRouter]
 */
enum class BusState {
    /**
     * Router has been created successfully
     */
    CREATED,
    /**
     * Router Creation process is currently in progress
     */
    PREPARING
}
