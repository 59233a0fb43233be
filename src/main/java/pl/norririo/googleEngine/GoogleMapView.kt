/*
 * Wraps Google's MapView as an AndroidMapView that builds a GoogleMapEngine once getMapAsync
 * delivers the map. Work posted before the engine exists waits in mapRunnables and runs in posting
 * order inside engineCreated; after that, posted work runs at once on the caller's thread.
 * loadMapAsync or loadMapAndWait must be called to start engine creation, otherwise queued work
 * and waitForEngine never complete.
 */
package pl.norririo.googleEngine

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.util.AttributeSet
import com.google.android.gms.maps.MapView
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.androidMapEngine.cloud.CloudContainer
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.mapEngine.engine.MapEngine
import pl.norririo.mapEngine.listeners.ClusterFinishedListener

class GoogleMapView(
    context: Context,
    attrs: AttributeSet?
) : MapView(context, attrs), AndroidMapView {

    var engine: GoogleMapEngine? = null
    private val googleProjection = GoogleMapProjection(this)
    private val mapRunnables = arrayListOf<(MapEngine<Bitmap>) -> Unit>()

    override val cloudContainer: CloudContainer by lazy {
        CloudContainer(this, this::mapTo)
    }

    private val isCreatingEngine = AtomicBoolean(false)


    /**
     * A null LatLng yields a null screen point instead of calling the projection.
     */
    private fun mapTo(latLng: LatLng?): PointF? =
        latLng?.let { googleProjection.toScreenLocation(it) }


    override fun getVisibleBounds(paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int): MapBounds? =
        googleProjection.getVisibleRegion(paddingLeft, paddingTop, paddingRight, paddingBottom)

    /**
     * Resumes only after the engine is built and all queued runnables have run, because the
     * callback fires after engineCreated.
     */
    suspend fun loadMapAndWait() = suspendCoroutine<Unit> { cont ->
        loadMapAsync {
            cont.resume(Unit)
        }
    }

    fun loadMapAsync(
        hideCloudsOnClick: Boolean = true,
        callback: () -> Unit = {}
    ) {
        isCreatingEngine.set(true)
        createEngine(hideCloudsOnClick, callback)
    }

    /**
     * Sharing the lock with engineCreated means a runnable cannot be queued after the queue has
     * been drained and then never run.
     */
    @Synchronized
    override fun postOnMap(mapRunnable: (MapEngine<Bitmap>) -> Unit) {
        engine?.let {
            mapRunnable.invoke(it)
        } ?: mapRunnables.add(mapRunnable)
    }

    fun postOnGoogleMap(googleRunnable: GoogleRunnable) =
        postOnMap {
            (it as GoogleMapEngine).googleMap.googleRunnable()
        }

    private fun createEngine(hideCloudsOnClick: Boolean, callback: () -> Unit) {
        getMapAsync { googleMap ->
            val mapEngine = GoogleMapEngine(context, googleMap)
            engineCreated(hideCloudsOnClick, mapEngine)
            engine = mapEngine
            callback.invoke()
        }
    }

    @Synchronized
    private fun engineCreated(hideCloudsOnClick: Boolean, engine: GoogleMapEngine) {
        onEngineCreated(hideCloudsOnClick, engine)
        isCreatingEngine.set(false)
        this.engine = engine
        // Run everything queued before the engine existed; what they post now runs at once
        mapRunnables.toList().forEach {
            it.invoke(engine)
        }
        mapRunnables.clear()
        // The cluster listener is attached only after queued work has run.
        engine.setClusterFinishedListener(cloudContainer as ClusterFinishedListener)
    }

    /**
     * Resumes immediately if the engine exists; otherwise the continuation waits in the queue
     * until engineCreated.
     */
    override suspend fun waitForEngine(): MapEngine<Bitmap> = suspendCoroutine { cont ->
        postOnMap {
            cont.resume(it)
        }
    }
}
