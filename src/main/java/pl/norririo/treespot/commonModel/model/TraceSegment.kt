package pl.norririo.treespot.commonModel.model

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLngAlt

/** One run of points of a route trace. */
@Serializable
class TraceSegment(
    val points: List<LatLngAlt>,
)
