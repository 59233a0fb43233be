package pl.norririo.framework.core.share

import android.content.Context
import android.content.Intent

/**
 * Content handed to other applications through the system share sheet.
 */
sealed class Share {

    abstract fun execute(context: Context)

    /**
     * @param text shared text (e.g. a link)
     * @param title subject of the shared text
     */
    class Text(private val text: String, private val title: String) : Share() {
        override fun execute(context: Context) {
            val intent = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text)
            val chooser = Intent.createChooser(intent, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(chooser)
        }
    }
}
