package pl.norririo.framework.treespot_quest_framework.entities

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.Parcelize

/**
 * Where a quest game lies: a circle of [radius] metres around a point, drawn on the map
 * only near it ([SHOW_IN_RANGE]), always ([ALWAYS_SHOW]) or never ([DONT_SHOW]).
 */
sealed class AreaType : Parcelable {

    @Parcelize
    data class SHOW_IN_RANGE(val position: LatLng, val radius: Int) : AreaType()

    @Parcelize
    data class ALWAYS_SHOW(val position: LatLng, val radius: Int) : AreaType()

    @Parcelize
    object DONT_SHOW : AreaType()
}
