/*
 * Wraps an Int as a typed id that is serializable and Parcelable, so it can be passed in Android
 * bundles.
 */
package pl.norririo.treespot.publicTransportCommon.busType

import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

import pl.norririo.framework.core.id.Id

@Serializable
@Parcelize
data class BusTypeId(override val rawValue: Int) : Parcelable, Id
