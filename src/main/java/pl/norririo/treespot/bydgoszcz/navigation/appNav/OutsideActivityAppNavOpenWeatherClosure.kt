/*
 * Function object that keeps an optional position and writes it into whatever Bundle it is invoked
 * with.
 */
package pl.norririo.treespot.bydgoszcz.navigation.appNav

import android.os.Bundle
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.coretreespotbridge.extensions.putLatLng

internal class OutsideActivityAppNavOpenWeatherClosure(
    private val position: LatLng?
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        // A null position leaves the bundle unchanged, so no position entry is added.
        position?.let {
            bundle.putLatLng(position)
        }
    }
}
