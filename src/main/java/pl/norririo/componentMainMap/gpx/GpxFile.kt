/*
 * Holds a GPX track's name and XML text and hands the text to FakeDownloadFile as a byte stream
 * with the GPX MIME type and extension, with an open-downloads notification that uses the SD card
 * icon.
 */
package pl.norririo.componentMainMap.gpx

import android.content.Context
import pl.norririo.framework.core.downloads.FakeDownloadFile
import pl.norririo.framework.core.downloads.notification.DefaultOpenDownloadsNotification
import pl.norririo.treespot.commonModel.R

class GpxFile(val name: String, val text: String) {
    private val mimeType = "application/gpx+xml"

    suspend fun saveInDownloads(context: Context) {
        FakeDownloadFile(
            context = context,
            openDownloadsNotification = DefaultOpenDownloadsNotification(
                context = context,
                drawableResourceId = R.drawable.ic_sd_card
            )
        ).fakeDownload(
            fileName = name,
            mimeType = mimeType,
            inputStream = text.byteInputStream(),
            extension = "gpx",
            toCache = true,
        )
    }
}
