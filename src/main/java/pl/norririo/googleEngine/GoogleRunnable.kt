/*
 * Lambda type run with a GoogleMap as its receiver, used by postOnGoogleMap.
 */
package pl.norririo.googleEngine

import com.google.android.gms.maps.GoogleMap

typealias GoogleRunnable = GoogleMap.() -> Unit
