/*
 * Serializable snapshot of one visible cloud: its tag, position, top margin and entity.
 */
package pl.norririo.androidMapEngine.cloud

import pl.norririo.library.latLngAlt.LatLngAlt
import java.io.Serializable

class VisibleCloudState(
    val tag: String,
    val position: LatLngAlt,
    val topMargin: Int,
    val entity: Serializable
) : Serializable
