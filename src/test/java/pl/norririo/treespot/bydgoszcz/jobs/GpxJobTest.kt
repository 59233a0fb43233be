package pl.norririo.treespot.bydgoszcz.jobs

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import pl.norririo.library.treespotTranslationsLibrary.R
import pl.norririo.treespot.bydgoszcz.App
import pl.norririo.treespot.bydgoszcz.AppTestRunner

/** GPX download (issue 20): the trip detail's download action saves the trip's route as a GPX file and says so. */
@RunWith(AppTestRunner::class)
@Config(application = App::class)
class GpxJobTest : AppJobTest() {

    @Test
    fun downloadActionSavesTheTripsRouteAsGpx() {
        val map = JobDriver.openTrip("Old Town")
        JobDriver.tapAction(map, "Download")
        assertEquals(map.getString(R.string.saved_in_download_directory), ShadowToast.getTextOfLatestToast())
        val gpx = File(map.externalCacheDir, "Old Town.gpx").readText()
        assertTrue(gpx, "<gpx" in gpx && "<name>Old Town</name>" in gpx && "lat=\"53.1203\"" in gpx)
        assertEquals(gpx, 9, Regex("<trkpt [^>]*>").findAll(gpx).map { it.value }.distinct().count())
    }
}
