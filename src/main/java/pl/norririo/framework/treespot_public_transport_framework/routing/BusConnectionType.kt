/*
 * Three connection kinds, ANY, BUS and WALK; no behaviour is attached to them here.
 */
package pl.norririo.framework.treespot_public_transport_framework.routing

enum class BusConnectionType {
    ANY, BUS, WALK
}
