/*
 * Parcelable sealed hierarchy of area display modes: two carry a position and integer radius, one
 * carries nothing.
 */
package pl.norririo.treespot.questCommon.questGame

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import pl.norririo.library.latLngAlt.LatLngAlt

sealed class GameAreaType : Parcelable {

    @Parcelize
    data class ShowInRange(val position: @RawValue LatLngAlt, val radius: Int) : GameAreaType()

    @Parcelize
    data class AlwaysShow(val position: @RawValue LatLngAlt, val radius: Int) : GameAreaType()

    @Parcelize
    object DontShow : GameAreaType()
}
