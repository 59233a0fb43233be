/*
 * Stores a destination id in a Bundle under a private key and starts AppActivity with that bundle
 * as its extras, so the receiving side can read the destination back.
 */
package pl.norririo.treespot.bydgoszcz.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.IdRes

import pl.norririo.framework.core.extensions.startWithDefaultAnimation

private const val NAV_DEST_KEY = "NAV_DEST_KEY"

fun Bundle.putNavigationDestination(@IdRes destinationId: Int) {
    putInt(NAV_DEST_KEY, destinationId)
}

@IdRes
fun Bundle.getNavigationDestination(): Int {
    // Returns -1 when no destination was stored.
    return getInt(NAV_DEST_KEY, -1)
}

/**
 * Starts AppActivity with the bundle, carrying the navigation destination, as intent extras.
 * */
fun Context.startWithDestination(@IdRes dest: Int, modifyBundle: Bundle.() -> Unit = {}) {
    Bundle().apply bundle@{
        // The caller's edits run first, so the destination written next wins over any value they
        // put under the same key.
        modifyBundle()
        putNavigationDestination(dest)
        Intent(this@startWithDestination, AppActivity::class.java).apply {
            putExtras(this@bundle)
            startWithDefaultAnimation(this)
        }
    }
}
