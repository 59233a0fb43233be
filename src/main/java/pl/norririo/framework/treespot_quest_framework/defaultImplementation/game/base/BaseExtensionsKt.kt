/*
 * Shared helpers for game screens: a high-accuracy location request that updates every 2 s, and a
 * way to launch coroutines bound to a fragment's view lifecycle.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.CoroutineScope

val fastLocationRequest: LocationRequest =
    LocationRequest.create()
        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        .setInterval(2000L)
        .setFastestInterval(1000L)


fun Fragment.scopeWhenCreated(block: suspend CoroutineScope.() -> Unit) {
    // Uses the view's lifecycle, so it must be called once the fragment has a view.
    viewLifecycleOwner.lifecycleScope.launchWhenCreated(
        block
    )
}
