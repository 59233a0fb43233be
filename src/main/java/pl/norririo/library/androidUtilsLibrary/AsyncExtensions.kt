/*
 * Runs the block at once on the main thread, or else posts it through ContextHelper.handler.
 */
package pl.norririo.library.androidUtilsLibrary

import android.content.Context
import android.os.Looper

fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.getMainLooper() == Looper.myLooper()) {
        f()
    } else {
        ContextHelper.handler.post { f() }
    }
}
