package pl.norririo.treespot.bydgoszcz.jobs

import android.app.Notification
import android.app.NotificationManager
import android.graphics.Color
import android.os.Environment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import pl.norririo.library.treespotTranslationsLibrary.R
import pl.norririo.treespot.bydgoszcz.App
import pl.norririo.treespot.bydgoszcz.AppTestRunner
import pl.norririo.treespot.coretreespotbridge.gpx.GpxLoader

/** GPX download: the trip detail's download action saves the trip's route as a GPX file and says so. */
@RunWith(AppTestRunner::class)
@Config(application = App::class)
class GpxJobTest : AppJobTest() {

    @Test
    fun downloadActionSavesTheTripsRouteAsGpx() {
        // as on a device, the public Downloads folder lies in the external storage (Robolectric keeps them apart)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        val map = JobDriver.openTrip("Old Town")
        JobDriver.tapAction(map, "Download")
        assertEquals(map.getString(R.string.saved_in_download_directory), ShadowToast.getTextOfLatestToast())
        // the notification opens the saved file through a content uri: a file:// uri may not leave the app
        val saved = shadowOf(map.getSystemService(NotificationManager::class.java)).allNotifications
            .single { it.extras.getCharSequence(Notification.EXTRA_TITLE) == "Old Town.gpx" }
        assertEquals("content", shadowOf(saved.contentIntent).savedIntent.data?.scheme)
        val gpx = File(map.externalCacheDir, "Old Town.gpx").readText()
        assertTrue(gpx, "<gpx" in gpx && "<name>Old Town</name>" in gpx && "lat=\"53.1203\"" in gpx)
        assertEquals(gpx, 9, Regex("<trkpt [^>]*>").findAll(gpx).map { it.value }.distinct().count())

        // a trip's route file laid out with indents keeps all its segments and their colours
        val indented = "<gpx>\n <trk>\n  <trkseg>\n   <extensions>\n    <color r=\"255\" g=\"0\" b=\"0\"/>\n   </extensions>\n" +
            "   <trkpt lat=\"53.12\" lon=\"18.0\"/>\n  </trkseg>\n  <trkseg>\n   <extensions>\n    <color r=\"0\" g=\"0\" b=\"255\"/>\n" +
            "   </extensions>\n   <trkpt lat=\"53.13\" lon=\"18.01\"/>\n  </trkseg>\n </trk>\n</gpx>"
        assertEquals(listOf(Color.RED, Color.BLUE), GpxLoader().parseSegments(indented.byteInputStream(), 1).map { it.color })
    }
}
