/*
 * Simplifies a LatLngAlt polyline with the Ramer–Douglas–Peucker method. simplyfyPath turns each
 * point into a [latitude, longitude] pair. The recursive douglasPeucker keeps the point farthest
 * from the chord between a range's ends whenever that distance exceeds epsilon. The kept pairs are
 * then turned back into LatLngAlt. Coordinates are treated as planar, so epsilon is in degrees.
 */
package pl.norririo.library.navigationEngine.generatingTurns

import pl.norririo.library.latLngAlt.LatLngAlt
import kotlin.math.sqrt

internal class RamerDouglasPeuckerAlghoritm {

    /**
     * Returns the squared distance with no root taken; perpendicularDistance takes the root.
     */
    private fun distanceBetweenPoints(vx: Double, vy: Double, wx: Double, wy: Double): Double {
        return (sqr(vx - wx) + sqr(vy - wy))
    }

    private fun distanceToSegmentSquared(
        px: Double, py: Double, vx: Double, vy: Double, wx: Double, wy: Double
    ): Double {
        val l2 = distanceBetweenPoints(vx, vy, wx, wy)
        if (l2 == 0.0) {
            return distanceBetweenPoints(px, py, vx, vy)
        }
        val dvx = wx - vx
        val dvy = wy - vy
        // t is the foot of p on line vw as a fraction of the segment; p=(1,1), v=(0,0), w=(2,0)
        // gives l2=4, t=0.5, foot (1,0), squared distance 1.
        val t = (((px - vx) * dvx) + ((py - vy) * dvy)) / l2
        // Outside 0..1 the foot lies beyond an end, so the nearer endpoint is used.
        if (t < 0) {
            return distanceBetweenPoints(px, py, vx, vy)
        } else if (t > 1) {
            return distanceBetweenPoints(px, py, wx, wy)
        }

        return distanceBetweenPoints(px, py, vx + (t * dvx), vy + (t * dvy))
    }

    private fun perpendicularDistance(px: Double, py: Double, vx: Double, vy: Double, wx: Double, wy: Double): Double {
        return sqrt(distanceToSegmentSquared(px, py, vx, vy, wx, wy))
    }

    /**
     * @param e exclusive end index of the processed range
     */
    private fun douglasPeucker(list: List<Array<Double>>, s: Int, e: Int, epsilon: Double, resultList: MutableList<Array<Double>>) {
        val start = s
        // end is inclusive, so the loop scans only interior points.
        val end = e - 1
        var distanceMax = 0.0

        // find the point with the maximum distance
        var index = start
        for (i in index + 1 until end)
        {
            val perpendicularDistance = perpendicularDistance(
                list[i][0], list[i][1],
                list[start][0], list[start][1],
                list[end][0], list[end][1]
            )
            if (perpendicularDistance > distanceMax)
            {
                index = i
                distanceMax = perpendicularDistance
            }
        }
        // if max distance is greater than epsilon, recursively simplify
        if (distanceMax > epsilon)
        {
            // recursive call
            douglasPeucker(list, start, index + 1, epsilon, resultList)
            // The first half ends with list[index], which the second half adds again as its start,
            // so one copy is dropped.
            resultList.removeAt(resultList.lastIndex)
            douglasPeucker(list, index, e, epsilon, resultList)
        } else
        {
            // A one-point range adds just that point, so it is not added twice.
            if ((end - start) > 0)
            {
                resultList.add(list[start])
                resultList.add(list[end])
            } else
            {
                resultList.add(list[start])
            }
        }
    }

    /**
     * @param epsilon the approximation accuracy
     */
    private fun douglasPeucker(list: List<Array<Double>>, epsilon: Double): List<Array<Double>> {
        val resultList: MutableList<Array<Double>> = ArrayList()

        douglasPeucker(list, 0, list.size, epsilon, resultList)

        return resultList
    }

    fun simplyfyPath(points: List<LatLngAlt>, epsilon: Double): List<LatLngAlt> {
        // An empty list is returned as is.
        if (points.isEmpty()) {
            return points
        }
        val pointAsArray = mutableListOf<Array<Double>>()
        points.forEach { latLngAlt ->
            pointAsArray.add(arrayOf(latLngAlt.latitude, latLngAlt.longitude))
        }
        val result = douglasPeucker(pointAsArray, epsilon = epsilon)
        return result.map {
            // Only latitude and longitude are passed, so altitude is not carried over.
            LatLngAlt.create(it[0], it[1])
        }
    }

    private fun sqr(x: Double): Double {
        return x * x
    }

}
