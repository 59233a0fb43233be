/*
 * Wraps a direction's Int raw value so it can be serialized and passed through Parcels.
 */
package pl.norririo.treespot.publicTransportCommon.busDirection.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

import pl.norririo.framework.core.id.Id

@Serializable
@Parcelize
data class BusDirectionId(override val rawValue: Int) : Parcelable, Id
