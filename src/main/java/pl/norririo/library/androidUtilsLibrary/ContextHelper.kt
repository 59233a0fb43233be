/*
 * Holds one shared Handler bound to the main thread's Looper.
 */
package pl.norririo.library.androidUtilsLibrary

import android.os.Handler
import android.os.Looper

internal object ContextHelper {

    val handler: Handler = Handler(Looper.getMainLooper())
}
