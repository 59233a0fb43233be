/*
 * Extends the Mapbox map view so that it loads a style under a timeout, wraps the loaded map and
 * style in a MapboxMapEngine, and holds back callers' work until the map or engine exists.
 * setupMapEngine completes the setupEngineResult deferred, and setTile waits on that deferred
 * before it swaps styles. setTile repeats the setup after a failure, returns early when the style
 * URL and 3D flag already match, and otherwise wraps the swap in styleChangeListener callbacks.
 * Work posted through postOnMap or postOnMapbox runs at once when the target is ready; otherwise
 * it is queued and later run by onEngineLoaded, onStyleLoaded or onMapLoaded. Padding is stored on
 * the view and copied into the engine when the engine is built and by each setter once it exists.
 */
package pl.norririo.mapboxEngine

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.savedstate.SavedStateRegistry
import com.mapbox.maps.MapInterface
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.animation.flyTo
import com.mapbox.maps.plugin.delegates.MapPluginExtensionsDelegate
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlin.concurrent.withLock
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.androidMapEngine.cameraPosition.getCameraPosition
import pl.norririo.androidMapEngine.cloud.CloudContainer
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.library.units.duration.Duration
import pl.norririo.library.units.duration.toMultiplatformDuration
import pl.norririo.mapEngine.engine.MapEngine
import pl.norririo.mapEngine.logs.AndroidLogs
import pl.norririo.mapEngine.tile.MapTile
import pl.norririo.mapboxEngine.camera.toMapbox
import pl.norririo.mapboxEngine.converter.toMapboxLatLng
import pl.norririo.mapboxEngine.projection.MapboxProjection
import pl.norririo.mapboxEngine.setup.SetupFailureReason
import pl.norririo.mapboxEngine.setup.SetupMapboxResult
import pl.norririo.mapboxEngine.setup.SetupStyleResult
import pl.norririo.mapboxEngine.style.StyleChangeListener
import pl.norririo.mapboxEngine.tile.SetTileResult
import pl.norririo.mapboxEngine.tile.comesFromMapbox
import pl.norririo.mapboxEngine.tile.getStyleUrl
import java.util.concurrent.locks.ReentrantLock

class MapboxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MapView(context, attrs, defStyleAttr), AndroidMapView {

    private val projection = MapboxProjection(this)

    /**
     * Stays null until setupMapEngine succeeds, and postOnMap queues work while it is null.
     */
    private var engine: MapboxMapEngine? = null
    /**
     * Set at the start of setupMapEngine, before any style has loaded.
     */
    internal var mapbox: MapboxMap? = null
    /**
     * Guarded by sharedCounterLock and emptied by executeEngineQueue.
     */
    private val mapRunnables = arrayListOf<(MapEngine<Bitmap>) -> Unit>()
    /**
     * Emptied only by onMapLoaded, which runs after a successful style setup in setupMapEngine.
     */
    private val mapBoxRunnables = arrayListOf<(MapboxMap) -> Unit>()
    private val sharedCounterLock = ReentrantLock()
    /**
     * Record the last style that was applied successfully; they are reset on failure so the next
     * setTile does not report SameAsCurrent.
     */
    private var currentStyleUrl: String? = null
    private var is3dSyleEnabled = false
    /**
     * While this is true, postOnMapbox queues work even when mapbox is set; onStyleLoaded resets
     * it to false.
     */
    var styleLoading = false

    var styleChangeListener: StyleChangeListener? = null

    /**
     * Created on first access, for example when onEngineLoaded registers it as the cluster
     * listener.
     */
    override val cloudContainer by lazy { CloudContainer(this, MapboxViewCloudContainerClosure2x1(this)) }

    //padding
    private var globalPaddingLeft = 0
    private var globalPaddingTop = 0
    private var globalPaddingRight = 0
    private var globalPaddingBottom = 0

    /**
     * Used as the 3D style URL whenever callers do not pass style3dUrl.
     */
    private val defaultStyle3dUrl = "mapbox://mapbox.mapbox-terrain-dem-v1"

    suspend fun setupMapEngine(
        mapTile: MapTile,
        waitFor: Duration = 5.toDuration(DurationUnit.SECONDS).toMultiplatformDuration(),
        hideCloudsOnClick: Boolean = true,
        style3dUrl: String = defaultStyle3dUrl
    ): SetupMapboxResult {
        // A completed deferred returns from await without suspending, so a repeated call after a
        // success hands back the same engine instead of building a new one.
        if (setupEngineResult.isCompleted && setupEngineResult.await() is SetupMapboxResult.Success) {
            return setupEngineResult.await()
        }
        // Stored first so that postOnMapbox can use the map once style setup succeeds.
        val map = mapboxMap.also { this.mapbox = it }
        AndroidLogs.log("Setup map engine 1")
        val styleUrl = mapTile.getStyleUrl()
        return when (val setupStyleResult =
            setupStyle(
                mapboxMap = map,
                styleUrl = styleUrl,
                load3dMap = mapTile.enable3d,
                waitFor = waitFor,
                style3dUrl = style3dUrl
            )) {
            is SetupStyleResult.Failure -> {
                AndroidLogs.log("Setup map engine failure")
                // The deferred receives this Failure; because a CompletableDeferred completes only
                // once, a later success has to replace it.
                currentStyleUrl = null
                is3dSyleEnabled = false
                return SetupMapboxResult.Failure(setupStyleResult.reason).also {
                    setupEngineResult.complete(it)
                }
            }

            is SetupStyleResult.Success -> {
                AndroidLogs.log("Setup map engine success")
                // Runs the queued MapboxMap work before the engine is built.
                onMapLoaded(map)
                MapboxMapEngine(
                    map,
                    context,
                    this,
                    setupStyleResult.style
                ).let { mapEngine ->
                    this.engine = mapEngine
                    // Copies any padding that was set before the engine existed.
                    mapEngine.globalPaddingLeft = globalPaddingLeft
                    mapEngine.globalPaddingTop = globalPaddingTop
                    mapEngine.globalPaddingRight = globalPaddingRight
                    mapEngine.globalPaddingBottom = globalPaddingBottom
                    SetupMapboxResult.Success(mapEngine).also {
                        // complete returns false when the deferred already holds an earlier
                        // Failure; replacing it with an already completed deferred lets later
                        // setTile calls see the success.
                        if (!setupEngineResult.complete(it)) {
                            setupEngineResult = CompletableDeferred<SetupMapboxResult>(it)
                        }
                        onEngineLoaded(hideCloudsOnClick, mapEngine)
                    }
                }
            }
        }
    }

    suspend fun setTile(mapTile: MapTile, style3dUrl: String = defaultStyle3dUrl): SetTileResult {
        val styleUrl = mapTile.getStyleUrl()

        // Suspends until some setupMapEngine call has completed the deferred.
        val setupResult = setupEngineResult.await()
        if (setupResult is SetupMapboxResult.Failure) {
            // Repeats the whole setup, using the default wait, cloud and 3D style arguments
            // instead of this call's style3dUrl.
            return when (val result = setupMapEngine(mapTile)) {
                is SetupMapboxResult.Failure -> SetTileResult.Failure(result.reason)
                is SetupMapboxResult.Success -> SetTileResult.Success
            }
        }

        // For example, the same URL with enable3d false both times returns SameAsCurrent without
        // reloading, while the same URL with 3D switched on reloads.
        if (currentStyleUrl == styleUrl && is3dSyleEnabled == mapTile.enable3d) {
            return SetTileResult.SameAsCurrent
        }

        val map = mapboxMap
        val style = map.waitForStyle()
        val engine = waitForEngine() as MapboxMapEngine
        // Images are taken from the old style before the swap so that engine.onStyleChanged can
        // receive them with the new style.
        val importedImages = engine.getImagesFromStyle(style)

        // The listener hears before the swap and again after it, even on failure, where it gets
        // the old style object.
        styleChangeListener?.styleWillChange(style)

        return when (val setupStyleResult = setupStyle(
            mapboxMap = map,
            styleUrl = styleUrl,
            load3dMap = mapTile.enable3d,
            waitFor = 5.toDuration(DurationUnit.SECONDS).toMultiplatformDuration(),
            style3dUrl = style3dUrl
        )) {
            is SetupStyleResult.Failure -> {
                currentStyleUrl = null
                is3dSyleEnabled = false
                styleChangeListener?.styleChanged(style)
                SetTileResult.Failure(setupStyleResult.reason)
            }

            is SetupStyleResult.Success -> {
                engine.onStyleChanged(setupStyleResult.style, importedImages)
                // Runs queued engine work, clears styleLoading, then notifies the listener.
                onStyleLoaded(setupStyleResult.style)
                SetTileResult.Success
            }
        }
    }

    private suspend fun setupStyle(
        mapboxMap: MapboxMap,
        styleUrl: String,
        load3dMap: Boolean,
        waitFor: Duration,
        style3dUrl: String
    ): SetupStyleResult {
        // Fails at once, without waiting, when the style is hosted by Mapbox and the device is
        // offline.
        if (styleUrl.comesFromMapbox() && !isNetworkAvailable()) {
            return SetupStyleResult.Failure(SetupFailureReason.NoInternetForMapboxStyle)
        }

        try {
            // The block built from these arguments runs under a limit of waitFor in milliseconds,
            // for example 5 seconds gives 5000.
            withTimeout(
                waitFor.inWholeMilliseconds,
                MapboxViewSetupStyleClosure2(load3dMap, mapboxMap, styleUrl, style3dUrl)
            )
        } catch (e: Exception) {
            // Only the timeout becomes a Failure; any other exception, ordinary cancellation
            // included, is rethrown to the caller.
            if (e is TimeoutCancellationException) {
                AndroidLogs.log("Setup style wait timeout")
                return SetupStyleResult.Failure(SetupFailureReason.Timeout)
            } else {
                throw e
            }
        }

        AndroidLogs.log("Setup style after waiting for style")
        // After the wait, success depends only on mapboxMap.style being non-null; a null style is
        // also reported as Timeout, and the style state is recorded only on success.
        return if (mapboxMap.style.also {
                if (it == null) {
                    AndroidLogs.log("Setup style failure")
                } else {
                    AndroidLogs.log("Setup style success")
                    currentStyleUrl = styleUrl
                    is3dSyleEnabled = load3dMap
                }
            } == null) {
            SetupStyleResult.Failure(SetupFailureReason.Timeout)
        } else {
            SetupStyleResult.Success(mapboxMap.style!!)
        }
    }

    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = ContextCompat.getSystemService(
            context,
            ConnectivityManager::class.java
        )
        val activeNetworkInfo = connectivityManager!!.activeNetworkInfo
        // A missing active network counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    /**
     * Locks the same monitor as executeEngineQueue and onEngineLoaded, so adding to the queue and
     * emptying it cannot interleave; when the engine exists the runnable runs on the caller's
     * thread.
     */
    @Synchronized
    override fun postOnMap(mapRunnable: (MapEngine<Bitmap>) -> Unit) {
        engine.also { myEngine ->
            if (myEngine == null) {
                sharedCounterLock.withLock {
                    mapRunnables.add(mapRunnable)
                }
            } else {
                mapRunnable.invoke(myEngine)
            }
        }
    }

    /**
     * Runs immediately only when the map is set and no style is loading; otherwise the runnable
     * waits for onMapLoaded.
     */
    fun postOnMapbox(mapRunnable: (MapboxMap) -> Unit) {
        mapbox.also { mapboxMap ->
            if (mapboxMap != null && !styleLoading) {
                mapRunnable.invoke(mapboxMap)
            } else {
                mapBoxRunnables.add(mapRunnable)
            }
        }
    }

    fun showUserNavigationMarker() {
        postOnMap(MapboxViewShowUserNavigationMarkerClosure)
    }

    /**
     * The queue is emptied before styleLoading is cleared and before the listener is told about
     * the new style.
     */
    internal suspend fun onStyleLoaded(newStyle: Style) {
        engine?.run { executeEngineQueue(this) }
        styleLoading = false
        styleChangeListener?.styleChanged(newStyle);
    }

    @Synchronized
    private fun onEngineLoaded(hideCloudsOnClick: Boolean, engine: MapboxMapEngine) {
        onEngineCreated(hideCloudsOnClick, engine)
        // engine is already set when this runs, so a queued runnable that calls postOnMap runs
        // directly instead of adding to the list being iterated.
        executeEngineQueue(engine)
        // The cluster listener is registered only after queued engine work has run.
        engine.setClusterFinishedListener(cloudContainer)
    }

    @Synchronized
    private fun executeEngineQueue(
        myEngine: MapboxMapEngine
    ) {
        // Runs runnables in the order they were posted, then clears the list; both the lock and
        // the monitor are reentrant, so nested postOnMap calls do not block.
        sharedCounterLock.withLock {
            mapRunnables.forEach {
                AndroidLogs.log("Setup engine - execute runnable: $it")
                it.invoke(myEngine)
            }
            mapRunnables.clear()
        }
    }

    @Synchronized
    private fun onMapLoaded(map: MapboxMap) {
        mapBoxRunnables.forEach {
            it.invoke(map)
        }
        mapBoxRunnables.clear()
    }

    override fun getVisibleBounds(
        paddingLeft: Int,
        paddingTop: Int,
        paddingRight: Int,
        paddingBottom: Int
    ): MapBounds? {
        // Passes straight to MapboxProjection; it ignores the global padding fields.
        return projection.getVisibleRegion(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    /**
     * The values are kept on the view even without an engine, and setupMapEngine copies them
     * across later.
     */
    fun setGlobalPadding(
        paddingLeft: Int,
        paddingTop: Int,
        paddingRight: Int,
        paddingBottom: Int
    ) {
        globalPaddingLeft = paddingLeft
        globalPaddingTop = paddingTop
        globalPaddingRight = paddingRight
        globalPaddingBottom = paddingBottom
        engine?.apply {
            this.globalPaddingLeft = paddingLeft
            this.globalPaddingTop = this@MapboxView.globalPaddingTop
            this.globalPaddingRight = this@MapboxView.globalPaddingRight
            this.globalPaddingBottom = this@MapboxView.globalPaddingBottom
        }
    }

    fun setGlobalPaddingLeft(padding: Int) {
        globalPaddingLeft = padding
        engine?.apply {
            this.globalPaddingLeft = padding
        }
    }

    fun setGlobalPaddingTop(padding: Int) {
        globalPaddingTop = padding
        engine?.apply {
            this.globalPaddingTop = padding
        }
    }

    fun setGlobalPaddingRight(padding: Int) {
        globalPaddingRight = padding
        engine?.apply {
            this.globalPaddingRight = padding
        }
    }

    fun setGlobalPaddingBottom(padding: Int) {
        globalPaddingBottom = padding
        engine?.apply {
            this.globalPaddingBottom = padding
        }
    }

    /**
     * Completed once per setup attempt and replaced when a success follows an earlier failure.
     */
    private var setupEngineResult = CompletableDeferred<SetupMapboxResult>()

    override suspend fun waitForEngine(): MapEngine<Bitmap> {
        // Hands the continuation to a closure posted through postOnMap, which runs at once if the
        // engine exists or when the engine queue is emptied.
        return suspendCancellableCoroutine {
            postOnMap(MapboxViewWaitForEngineClosure2x1(it))
        }
    }

    fun enableAutoRestoreCameraPosition(savedStateRegistry: SavedStateRegistry) {
        // Deferred through postOnMap so that it takes effect only once the engine exists.
        postOnMap(
            MapboxViewEnableAutoRestoreCameraPositionClosure(
                savedStateRegistry,
                "mapbox_map",
                this
            )
        )
    }

    /**
     * Does nothing when the bundle holds no camera position; otherwise it animates with flyTo
     * instead of jumping, and it assumes the engine is a MapboxMapEngine.
     */
    internal fun Bundle.restoreMapState(engine: MapEngine<Bitmap>) {
        getCameraPosition()?.let {
            ((engine as MapboxMapEngine).getMapboxMap() as MapPluginExtensionsDelegate).flyTo(
                it.toMapbox()
            )
        }
    }

    fun mapToScreenPixels(latLng: LatLng?): PointF? {
        return if (latLng == null) {
            null
        } else {
            // Reads the private nativeMap field of MapboxMap through reflection; it returns null
            // when mapbox is not set yet or the field is not a MapInterface.
            val nativeMap = (mapbox?.getPrivateProperty("nativeMap")) as? MapInterface ?: return null
            val pixelForCoordinate = nativeMap.pixelForCoordinate(latLng.toMapboxLatLng())
            // Mapbox screen coordinates are doubles and are narrowed to floats here.
            PointF(pixelForCoordinate.x.toFloat(), pixelForCoordinate.y.toFloat())
        }
    }

    private fun <T : Any> T.getPrivateProperty(variableName: String): Any? {
        // getDeclaredField finds only fields declared on the runtime class itself, not on its
        // superclasses, and throws NoSuchFieldException when the field is absent.
        return javaClass.getDeclaredField(variableName)
            .apply { isAccessible = true }
            .get(this)
    }

}
