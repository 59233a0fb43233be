/*
 * Opens other screens and apps from any Context. Map navigation falls back to a plain geo: view,
 * and every start goes through startWithDefaultAnimation, which adds the new-task flag outside an
 * activity and a fade inside one.
 */
package pl.norririo.framework.core.extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import pl.norririo.library.latLngAlt.LatLng

private const val GOOGLE_MAPS_PACKAGE = "com.google.android.apps.maps"

/**
 * Starts the navigation of Google Maps to [destination]; without Google Maps any map application shows it.
 */
fun Context.startGoogleMapNavigation(destination: LatLng) {
    val coordinates = "${destination.latitude},${destination.longitude}"
    // The intent is pinned to one package, so when that app is absent startActivity throws
    // ActivityNotFoundException and the geo: view below is tried instead.
    val navigation = Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=$coordinates"))
        .setPackage(GOOGLE_MAPS_PACKAGE)
    try {
        startWithDefaultAnimation(navigation)
    } catch (e: ActivityNotFoundException) {
        startWithDefaultAnimation(Intent(Intent.ACTION_VIEW, Uri.parse("geo:$coordinates?q=$coordinates")))
    }
}

fun Context.startWithBundle(bundle: Bundle, activityClass: Class<out Activity>) {
    startWithDefaultAnimation(Intent(this, activityClass).putExtras(bundle))
}

/**
 * Starts the activity of [intent], fading between the screens.
 */
fun Context.startWithDefaultAnimation(intent: Intent) {
    // Starting an activity from a context that is not an activity requires FLAG_ACTIVITY_NEW_TASK.
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(intent)
    (this as? Activity)?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
}
