/*
 * Holds one route point's position, elevation, zoom and ids, parcelable via Parcelize and
 * buildable from a database cursor row.
 */
package pl.norririo.treespot.coretreespotbridge.router.point

import android.annotation.SuppressLint
import android.database.Cursor
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.Parcelize
import pl.norririo.treespot.coretreespotbridge.map.MapPoint

@SuppressLint("ParcelCreator")
@Parcelize
data class RoutePoint(
    override var latitude: Double = 0.0,
    override var longitude: Double = 0.0,
    override var elevation: Double = 0.0,
    override var zoom: Int = 0,
    override val id: Int,
    override var segmentId: Int = 0
) : MapPoint, Parcelable {
    /**
     * Outside the primary constructor, so Parcelize skips it and equals ignores it; restored
     * copies read NORMAL.
     */
    var type: RoutePointType = RoutePointType.NORMAL

    /**
     * indexes must give the latitude, longitude, elevation, zoom, id and segment id columns in
     * that order.
     */
    constructor(cursor: Cursor, indexes: List<Int>) : this(
        latitude = cursor.getDouble(indexes[0]),
        longitude = cursor.getDouble(indexes[1]),
        elevation = cursor.getDouble(indexes[2]),
        zoom = cursor.getInt(indexes[3]),
        id = cursor.getInt(indexes[4]),
        segmentId = cursor.getInt(indexes[5])
    )

    /**
     * Builds a fresh LatLng on each read.
     */
    val latLong: LatLng get() = LatLng(latitude, longitude)

    override fun toString(): String {
        return "LAT:$latitude LNG $longitude Z:$zoom ALT:$elevation"
    }
}
