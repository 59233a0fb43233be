/*
 * Once the map engine is created, connects the view's cloud container to map events: every map
 * move is forwarded to the container, and map clicks hide all clouds only when hideCloudsOnClick
 * is set.
 */
package pl.norririo.androidMapEngine.android

import android.graphics.Bitmap
import pl.norririo.androidMapEngine.cloud.CloudContainer
import pl.norririo.mapEngine.engine.BaseMapEngine
import pl.norririo.mapEngine.mapView.MapView

interface AndroidMapView : MapView<Bitmap> {
    val cloudContainer: CloudContainer

    override fun onEngineCreated(
        hideCloudsOnClick: Boolean,
        engine: BaseMapEngine<Bitmap, *, *, *, *>,
    ) {
        initializeCloudContainer(hideCloudsOnClick)
    }

    private fun initializeCloudContainer(hideCloudsOnClick: Boolean) {
        postOnMap {
            it.addOnMapMoveListener {
                cloudContainer.onMapMoved()
            }

            it.addOnMapClickListener {
                // The flag is captured from onEngineCreated, so each click checks the value passed
                // at engine creation.
                if (hideCloudsOnClick) {
                    cloudContainer.hideAllClouds()
                }

                false
            }
        }
    }
}
