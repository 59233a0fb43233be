/*
 * Checks that ElevationChartView plots a route as altitude against the distance in kilometres from
 * its start, and that it splits the line at the user's position. Each test draws into a chart
 * attached to a Robolectric activity. It then reads the chart's data sets back as (x, y) pairs
 * through lines() and compares them with assertLine, which allows 5 m of distance error and 0.01 m
 * of altitude error.
 */
package pl.norririo.library.elevationChartLibrary

import android.graphics.Color
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.library.latLngAlt.LatLngAlt

@RunWith(RobolectricTestRunner::class)
class ElevationChartViewTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val chart = ElevationChartView(activity, null).also { activity.setContentView(it) }

    // 0.01° of latitude apart: about 1.112 km per segment
    private val route = listOf(
        LatLngAlt.create(53.00, 18.0, 50.0),
        LatLngAlt.create(53.01, 18.0, 80.0),
        LatLngAlt.create(53.02, 18.0, 300.0)
    )

    /**
     * This throws a null-pointer exception until draw has set chart data. It returns one list per
     * data set, in data set order.
     */
    private fun lines() = chart.chartView.data!!.dataSets.map { set -> set.entries.map { it.x to it.y } }

    private fun assertLine(expected: List<Pair<Double, Double>>, actual: List<Pair<Float, Float>>) {
        assertEquals(expected.size, actual.size)
        expected.zip(actual).forEach { (e, a) ->
            assertEquals("km", e.first, a.first.toDouble(), 0.005)
            assertEquals("m", e.second, a.second.toDouble(), 0.01)
        }
    }

    @Test
    fun routeIsPlottedAsAltitudeOverKilometresFromTheStart() {
        chart.chartColor = Color.BLUE
        chart.draw(route)

        assertLine(listOf(0.0 to 50.0, 1.112 to 80.0, 2.224 to 300.0), lines().single())
        assertEquals(Color.BLUE, chart.chartView.data!!.dataSets.single().color)
        // The 300 m peak times 1.25 gives 375. With only 50 m and 80 m, the top is instead worked
        // from the lowest point plus 100 m: (50 + 100) × 1.25 = 187.5.
        assertEquals("a quarter above the highest point", 375f, chart.chartView.axisLeft.axisMaximum)

        chart.draw(route.take(2))
        assertEquals("at least 100 m of range above the lowest point", 187.5f, chart.chartView.axisLeft.axisMaximum)
    }

    @Test
    fun userPositionSplitsTheRouteIntoCoveredAndAhead() {
        chart.draw(route)
        chart.renderUserPosition(LatLngAlt.create(53.015, 18.0001))
        // The split is read only after the main looper has run the work that renderUserPosition
        // left pending.
        shadowOf(Looper.getMainLooper()).idle()

        val (covered, ahead) = lines()
        // 53.015 lies halfway along the second segment, so the split falls at 1.112 + 0.556 =
        // 1.668 km. Its altitude is expected to be 80 m, taken from the point before it, not an
        // interpolated 190 m.
        assertLine(listOf(0.0 to 50.0, 1.112 to 80.0, 1.668 to 80.0), covered)
        assertLine(listOf(1.668 to 80.0, 2.224 to 300.0), ahead)
        // The covered part is drawn in the gray colour resource.
        assertEquals(activity.getColor(R.color.elevation_gray), chart.chartView.data!!.dataSets[0].color)

        chart.draw(route)
        // At this latitude, 0.01° of longitude puts the user roughly 0.67 km east of the route.
        chart.renderUserPosition(LatLngAlt.create(53.015, 18.01))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("over 50 m off the route: no split", 1, lines().size)
    }
}
