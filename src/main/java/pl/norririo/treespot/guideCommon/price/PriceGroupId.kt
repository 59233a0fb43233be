/*
 * Wraps the Int id of a price group so it can be serialized with kotlinx and passed in Android
 * Parcels.
 */
package pl.norririo.treespot.guideCommon.price

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import pl.norririo.framework.core.id.Id

@Serializable
@Parcelize
data class PriceGroupId(
    override val rawValue: Int
) : Parcelable, Id
