/*
 * Forwards a map click to the fragment's view model, with the camera's current zoom as a float.
 */
package pl.norririo.componentMainMap.features.map

import android.graphics.Bitmap
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.mapEngine.engine.MapEngine

class MainMapFragmentSetupMapClicksClosure1x1(
    private val fragment: MainMapFragment,
    private val engine: MapEngine<Bitmap>,
) : (LatLng) -> Boolean {
    override fun invoke(latLng: LatLng): Boolean {
        fragment.viewModel.model.clickOnMap(latLng, engine.cameraPosition.zoom.toFloat())
        // Always returns true, whatever the model does with the click.
        return true
    }
}
