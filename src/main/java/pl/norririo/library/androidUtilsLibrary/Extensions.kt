/*
 * Wraps Android framework calls in Context, Fragment, Activity, View and Service extensions. They
 * launch activities and services by reified class and build implicit intents for the dialer,
 * browser, email and image sharing. They also read connectivity, orientation, debuggable,
 * permission and power-save state, lock the screen orientation and set status-bar icon appearance.
 * Each function stands alone and none keeps state. The Fragment variants forward to the Context
 * ones through requireContext.
 */
package pl.norririo.library.androidUtilsLibrary

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

inline fun <reified T : AppCompatActivity> Context.startActivity() =
    startActivity(Intent(this, T::class.java))

inline fun <reified T : AppCompatActivity> Context.startActivityWithBundle(bundle: Bundle) =
    startActivity(Intent(this, T::class.java).putExtras(bundle))

/**
 * requireContext throws IllegalStateException when the fragment is not attached, so call this only
 * while it is attached.
 */
inline fun <reified T : AppCompatActivity> Fragment.startActivity() =
    requireContext().startActivity<T>()

inline fun <reified T : AppCompatActivity> Fragment.startActivityWithBundle(bundle: Bundle) =
    requireContext().startActivityWithBundle<T>(bundle)

/**
 * A null active network yields false through the == true comparison, and a connected mobile or
 * other non-WiFi network also gives false.
 */
fun Context.isConnectedViaWiFi() =
    (applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        ?.let { it.isConnected && it.type == ConnectivityManager.TYPE_WIFI } == true

/**
 * Unlike isConnectedViaWiFi, this counts a network that is still connecting and accepts any
 * transport type.
 */
fun Context.isConnectedToInternet(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetworkInfo = connectivityManager.activeNetworkInfo
    return activeNetworkInfo?.isConnectedOrConnecting == true
}

val Context.notificationManager get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

val Context.windowManager get() = getSystemService(Context.WINDOW_SERVICE) as WindowManager

fun Context.openDialer(phone: String) {
    val intent = Intent(Intent.ACTION_DIAL).apply {
        data = Uri.parse("tel:$phone")
    }
    startActivity(intent)
}

fun Context.openBrowser(url: String) {
    val mUrl = when (!url.startsWith("http://") && !url.startsWith("https://")) {
        true -> "http://$url"
        false -> url
    }
    val intent = Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse(mUrl)
    }
    startActivity(intent)
}

fun Context.openEmail(email: String) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        // The message/rfc822 type marks the content as an email message, and the address is
        // wrapped in a one-element array because EXTRA_EMAIL expects a String array.
        type = "message/rfc822"
        putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
    }
    startActivity(intent)
}

inline fun <reified T : Service> Context.startServiceWithBundle(
    bundle: Bundle
) {
    val intent = Intent(this, T::class.java)
    intent.putExtras(bundle)
    startService(intent)
}

fun Context.shareImage(uri: Uri) {
    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        putExtra(Intent.EXTRA_STREAM, uri)
        // Grants the receiving app read access to the uri so it can open a content URI it does not
        // own.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        type = "image/*"
    }
    startActivity(shareIntent)
}

val Context.isPortrait get() = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

val Context.isLandscape get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

/**
 * Tests the FLAG_DEBUGGABLE bit of the installed application's flags, so this is true for any
 * debuggable build whatever its variant name.
 */
val Context.isDevelop get() = (this.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0


// Set orientation

fun FragmentActivity.lockOnPortrait() {
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
}

fun FragmentActivity.lockOnLandscape() {
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
}

fun FragmentActivity.releaseOrientationLock() {
    // UNSPECIFIED hands the orientation choice back to the system.
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
}

fun Activity.setDarkStatusBarIcons() {
    WindowInsetsControllerCompat(window, window.decorView).apply {
        // A light status-bar appearance means dark icons, hence true here and false in
        // setLightStatusBarIcons.
        isAppearanceLightStatusBars = true
    }
}

fun Activity.setLightStatusBarIcons() {
    WindowInsetsControllerCompat(window, window.decorView).apply {
        isAppearanceLightStatusBars = false
    }
}


fun View.updateLayoutMargins(block: (ViewGroup.MarginLayoutParams) -> Unit) {
    // Throws if the view has no layout params or they are not margin params; assigning the mutated
    // object back afterwards makes the view lay out again.
    val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    block(layoutParams)
    this.layoutParams = layoutParams
}

@Suppress("UNCHECKED_CAST")
fun <T : ViewGroup.LayoutParams> View.updateLayoutParams(block: T.() -> Unit) {
    // The unchecked cast is not checked at this point, so a wrong T surfaces as a
    // ClassCastException inside block when a member of T is used.
    val layoutParams = this.layoutParams as T
    block(layoutParams)
    this.layoutParams = layoutParams
}

/**
 * Below Android Q background location is not a separate permission, so true is returned without a
 * check.
 */
fun Context.isBackgroundLocationPermissionGranted(): 
Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(
    this, Manifest.permission.ACCESS_BACKGROUND_LOCATION
) == PackageManager.PERMISSION_GRANTED

fun Context.isPowerSaveMode(): Boolean {
    // Because of the as? cast, a missing or unexpected service yields false instead of throwing.
    val powerManager = getSystemService(Context.POWER_SERVICE) as? PowerManager
    return powerManager?.isPowerSaveMode ?: false
}

fun Service.startForegroundCompat(
    id: Int, notification: Notification, foregroundServiceType: Int
) {
    // The three-argument startForeground exists only from Q on, so older versions drop
    // foregroundServiceType.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
        this.startForeground(id, notification, foregroundServiceType)
    } else {
        this.startForeground(id, notification)
    }
}
