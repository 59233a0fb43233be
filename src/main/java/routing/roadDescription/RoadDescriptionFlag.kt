package routing.roadDescription

import routing.core.roadDescription.RoadDescriptionType

/**
 * Name of the request flag that asks the routing server to describe the road by this type,
 * e.g. `withSurface` for [RoadDescriptionType.SURFACE], `withOsmWayId` for [RoadDescriptionType.OSM_WAY_ID].
 */
fun RoadDescriptionType.getFlagName(): String =
    "with" + name.lowercase().split('_').joinToString("") { part -> part.replaceFirstChar { it.uppercase() } }
