/*
 * A chart of altitude against cumulative track distance. setChartData keeps the track points and
 * turns them into chart points. When the chart reports a selection between two indices with
 * weights, the matching track points are blended and passed to the registered listener. The track
 * list is saved with the view state in a Bundle that wraps the parent's own saved state.
 */
package library.admistad.pl.map_library.HeightProfile

import android.content.Context
import android.graphics.PointF
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import pl.norririo.library.units.distance.DistanceUnit

class HeightProfile(context: Context, attrs: AttributeSet) : ChartView(context, attrs) {
    private var latLngAltList: ArrayList<ChartLatLngAlt>? = null

    // Interpolates the selected position between the two neighbouring track points
    override fun onPointSelected(indexA: Int, indexB: Int, weightA: Float, weightB: Float, distanceClicked: Float) {
        // The selection is dropped when no data has been set or when either index lies outside the
        // list.
        latLngAltList?.takeIf { indexA in 0..(it.size - 1) && indexB in 0..(it.size - 1) }?.run {
            if (mOnPointSelectedListener != null) {
                // Each coordinate is blended separately. For example, weights 0.25 and 0.75 with
                // altitudes 100 and 200 give 0.25*100 + 0.75*200 = 175.
                mOnPointSelectedListener?.onPointSelected(ChartLatLngAlt(
                        latitude = get(indexA).latitude * weightA + get(indexB).latitude * weightB,
                        longitude = get(indexA).longitude * weightA + get(indexB).longitude * weightB,
                        altitude = get(indexA).altitude * weightA + get(indexB).altitude * weightB
                ))
            }
        }
    }

    private var mOnPointSelectedListener: OnPointSelectedListener? = null

    fun setOnPointSelectedListener(onPointSelectedListener: OnPointSelectedListener) {
        this.mOnPointSelectedListener = onPointSelectedListener
    }

    override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        // These keys must match the ones read back in onRestoreInstanceState.
        bundle.putParcelable("super.onSaveInstanceState()", super.onSaveInstanceState())
        bundle.putParcelableArrayList("latLngAltList", latLngAltList)
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        var st = state
        // A state that is not a Bundle goes to the parent unchanged, and the track list is left as
        // it is.
        if (st is Bundle) {
            val bundle = st
            latLngAltList = bundle.getParcelableArrayList("latLngAltList")
            st = bundle.getParcelable("super.onSaveInstanceState()")
        }
        super.onRestoreInstanceState(st)
    }

    fun setChartData(trackpoints: ArrayList<ChartLatLngAlt>) {
        this.latLngAltList = trackpoints
        // The Array initializer runs its lambda for indices in ascending order, so distance
        // accumulates along the track. For example, three points 100 m apart get x values 0, 100
        // and 200.
        var distance = 0F
        val pointList = Array(trackpoints.size) { index ->
            if (index > 0) {
                // Each segment length is converted to meters, so the chart's x axis is in meters.
                distance += trackpoints[index - 1].distanceToPoint(trackpoints[index]).toDouble(DistanceUnit.METER).toFloat()
            }
            PointF(distance, trackpoints[index].altitude.toFloat())
        }
        super.setChartData(pointList)

    }

    interface OnPointSelectedListener {
        fun onPointSelected(routePoint: ChartLatLngAlt)
    }
}
