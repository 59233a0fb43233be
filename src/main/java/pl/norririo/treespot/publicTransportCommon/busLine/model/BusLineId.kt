/*
 * Wraps an integer bus line id as a Parcelable, serializable value that implements Id.
 */
package pl.norririo.treespot.publicTransportCommon.busLine.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import pl.norririo.framework.core.id.Id

@Parcelize
@Serializable
data class BusLineId(override val rawValue: Int): Parcelable, Id {

    companion object {
        /**
         * Copies only rawValue from any Id.
         */
        fun fromId(id: Id) = BusLineId(rawValue = id.rawValue)
    }
}
