/*
 * Geometry used to draw several route lines side by side. createOffsetPoints moves each segment of
 * a polyline along its perpendicular, then calls intersection on each pair of neighbouring shifted
 * segments and moves their shared ends onto the crossing point, so corners meet instead of gapping
 * or overlapping. The pairs are then flattened back into one point list. Only the newly created
 * offset points are mutated; the input list is left unchanged.
 */
package pl.norririo.framework.core_treespot_framework.router.tile

import android.util.Pair
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

class MathUtils {
    companion object {
        // Shifts the polyline sideways by leftOffset, joining neighbouring shifted segments at their intersection.
        fun createOffsetPoints(points: List<Point>, leftOffset: Double): List<Point> {
            val output = ArrayList<Pair<Point, Point>>()

            // Fewer than two input points give no segments, and the result is then an empty list.
            for (i in 0 until points.size - 1) {
                val x2x1 = (points[i + 1].x - points[i].x)
                val y2y1 = (points[i + 1].y - points[i].y)
                val distance = sqrt(x2x1 * x2x1 + y2y1 * y2y1)
                // Unit direction of the segment; a zero-length segment gets (0, 0), so it is not
                // divided by zero and its copy stays on the original points.
                val normalX = if (distance == 0.0) 0.0 else (x2x1) / distance
                val normalY = if (distance == 0.0) 0.0 else (y2y1) / distance
                // Rotating the direction (dx, dy) by a quarter turn gives (-dy, dx). Example:
                // (0,0)→(10,0) has direction (1,0), perpendicular (0,1), and offset 1 gives
                // (0,1)→(10,1).
                val oppositeNormalX = -normalY
                val oppositeNormalY = normalX
                val ax = points[i].x + oppositeNormalX * leftOffset
                val ay = points[i].y + oppositeNormalY * leftOffset
                val bx = points[i + 1].x + oppositeNormalX * leftOffset
                val by = points[i + 1].y + oppositeNormalY * leftOffset
                val pair = Pair(Point(ax, ay), Point(bx, by))
                output.add(pair)
            }
            // Example with offset 1: (0,0)→(10,0)→(10,10) shifts to (0,1)→(10,1) and (9,0)→(9,10);
            // these cross at (9,1), so the result is (0,1), (9,1), (9,10).
            for (i in 0 until output.size - 1) {
                val interSection = intersection(output[i].first, output[i].second,
                        output[i + 1].first, output[i + 1].second)
                if (interSection != null) {
                    val distance = (interSection.x - output[i].second.x) * (interSection.x - output[i].second.x) +
                            (interSection.y - output[i].second.y) * (interSection.y - output[i].second.y)
                    // Both sides are squared distances, so the join is kept only when the crossing
                    // lies within about 6.3 times the offset of the segment's end; farther
                    // crossings on sharp turns are ignored and the ends stay unjoined.
                    if (distance < leftOffset * leftOffset * 40f) {
                        output[i].second.x = interSection.x
                        output[i].second.y = interSection.y
                        output[i + 1].first.x = interSection.x
                        output[i + 1].first.y = interSection.y
                    }
                }
            }

            val outputPoints = ArrayList<Point>()
            for (i in 0 until output.size) {
                // A start point is skipped when it equals the previous end point under Point's
                // equality, as after a join.
                if (outputPoints.isEmpty() || outputPoints[outputPoints.size - 1] != output[i].first) {
                    outputPoints.add(output[i].first)
                }
                outputPoints.add(output[i].second)
            }
            return outputPoints
        }

        // Intersection of two segments, or null when they are parallel, do not cross or share an end point.
        private fun intersection(xy1: Point, xy2: Point, xy12: Point, xy22: Point): Point? {
            // Each segment is written as the line A·x + B·y = C and the two lines are solved by
            // Cramer's rule.
            val A1 = xy2.y - xy1.y
            val B1 = xy1.x - xy2.x
            val C1 = A1 * xy1.x + B1 * xy1.y
            val A2 = xy22.y - xy12.y
            val B2 = xy12.x - xy22.x
            val C2 = A2 * xy12.x + B2 * xy12.y
            val denom = A1 * B2 - A2 * B1

            // A zero determinant means parallel or collinear lines, which have no single crossing.
            if (denom == 0.0) return null

            val Px = (B2 * C1 - B1 * C2) / denom
            val Py = (A1 * C2 - A2 * C1) / denom
            val minXandY = Point(Px, Py)
            val minAb = min(xy1.x, xy2.x)
            val maxAb = max(xy1.x, xy2.x)
            val maxAby = max(xy1.y, xy2.y)
            val minAby = min(xy1.y, xy2.y)
            val minCd = min(xy12.x, xy22.x)
            val maxCd = max(xy12.x, xy22.x)
            val maxCdy = max(xy12.y, xy22.y)
            val minCdy = min(xy12.y, xy22.y)

            // The crossing must fall inside the bounding boxes of both segments; comparisons are
            // exact, so only crossings that lie within both segments pass.
            return if (minXandY.x < minAb || minXandY.x > maxAb) null
            else if ((minXandY.y < minAby || minXandY.y > maxAby)) null
            else if ((minXandY.x < minCd || minXandY.x > maxCd)) null
            else if ((minXandY.y < minCdy || minXandY.y > maxCdy)) null
            else if (xy1 == xy12 || xy1 == xy22 || xy2 == xy12 || xy2 == xy22) null
            else minXandY
        }
    }

}
