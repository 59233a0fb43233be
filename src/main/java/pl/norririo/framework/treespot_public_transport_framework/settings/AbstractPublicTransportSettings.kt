/*
 * Supplies default flag and numeric settings as open properties, so a concrete subclass can
 * override only the values it needs and inherit the rest.
 */
package pl.norririo.framework.treespot_public_transport_framework.settings

abstract class AbstractPublicTransportSettings {

    open val skipChildDirectionsWhenFound: Boolean = false

    open val maxIterations: Int = 3

    open val walkSpeed = 3.5f

    open val maxWalkDistance = 500f

    open val maxWaitTimeInMinutes = 120

    open val changeTime = 3

    open val defaultMinResultCount = 3

    open val filterTooLongFactor = 4f
}
