package pl.norririo.mapEngine.mapView

import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.mapEngine.engine.BaseMapEngine
import pl.norririo.mapEngine.engine.MapEngine

// todo should it be returning MapEngine or T maybe?
interface MapView<T> {

    fun postOnMap(mapRunnable: (MapEngine<T>) -> Unit)

    fun getVisibleBounds(
        paddingLeft: Int = 0,
        paddingTop: Int = 0,
        paddingRight: Int = 0,
        paddingBottom: Int = 0,
    ): MapBounds?

    suspend fun waitForEngine(): MapEngine<T>

    /**
     * Called by the view once its [engine] exists, before the queued [postOnMap] runnables run.
     */
    fun onEngineCreated(hideCloudsOnClick: Boolean, engine: BaseMapEngine<T, *, *, *, *>)
}
