package pl.norririo.framework.core.downloads.notification

import android.net.Uri

/**
 * Tells the user that a file was saved, letting him open it.
 */
interface OpenDownloadsNotification {

    fun show(fileName: String, uri: Uri, mimeType: String)
}
