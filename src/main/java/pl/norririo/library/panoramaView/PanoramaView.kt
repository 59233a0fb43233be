/*
 * Displays a photo wrapped onto a 3D object through an OpenGL surface view, with clickable marker
 * "cloud" views overlaid on top. Calling setImage or setObjectResource runs startRender, which
 * rebuilds the children and shows a progress bar. It then loads the drawable, in a coroutine
 * unless one is already cached, and builds the GL view. Markers given as fractions are converted
 * into raw markers once a drawable exists. A renderer callback positions each cloud view, and a
 * Handler loop polls cloudCreator every INTERVAL ms until the view is detached.
 */
package pl.norririo.library.panoramaView

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.norririo.library.panorama_view.R
import pl.norririo.library.panoramaView.model.Marker
import pl.norririo.library.panoramaView.model.raw.BaseRawMarker
import pl.norririo.library.panoramaView.model.raw.RawMarker
import pl.norririo.library.panoramaView.util.RecalculatePointPosition
import pl.norririo.library.panoramaView.viewer.GameRenderer
import pl.norririo.library.panoramaView.viewer.PanoramaGLSurfaceView
import pl.norririo.library.panoramaView.viewer.cloudCreator.BaseCloudCreator
import pl.norririo.library.panoramaView.viewer.cloudCreator.CloudCreator
import pl.norririo.library.photoUtilsLibrary.from
import pl.norririo.library.photoUtilsLibrary.get
import pl.norririo.library.presentationUtils.photo.Photo

class PanoramaView(context: Context, attributeSet: AttributeSet):
    FrameLayout(context, attributeSet){

    /**
     * Degrees, derived in the public setMarkers, e.g. northOffset 0.25 gives 360 * 0.75 = 270.
     */
    private var northRotation = 0
    private var rawMarkers = mutableListOf<RawMarker>()
    private var markers = emptyList<Marker>()
    /**
     * A value of -1 means no object; startRender then logs an error and never builds the GL view.
     */
    private var objectResource = R.raw.sphere
    private var progress: ProgressBar? = null
    private var errorText: TextView? = null
    /**
     * Is false while downloadPhoto is fetching; setRawMarkers checks it when no drawable is
     * cached.
     */
    private var photoLoaded = false
    private var photo: Photo? = null
    private var statusListener: StatusListener? = null
    var onCloudClick: ((RawMarker) -> Unit)? = null
    var cloudCreator: CloudCreator = BaseCloudCreator(context)
    var drawable: Drawable? = null
    /**
     * The setter cancels the previous job before replacing it, so assigning null also cancels a
     * download still in flight.
     */
    private var downloadJob: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }
    private var mPanoramaGLSurfaceView: PanoramaGLSurfaceView? = null
    private var mMarkerLayout: FrameLayout? = null
    private val downloadHandler = Handler()
    /**
     * Guards against posting the runnable twice; it is cleared on detach so the loop can restart.
     */
    private var runnableRunning = false
    private val INTERVAL = 400
    /**
     * Reposts itself, so once started it repeats every INTERVAL ms until removeCallbacks runs.
     */
    private val runnable = object : Runnable {
        override fun run() {
            cloudCreator.checkIfContains()
            downloadHandler.postDelayed(this, INTERVAL.toLong())
        }
    }

    /**
     * Reads XML attributes only; with no image_resource, photo stays null until setImage supplies
     * one.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.PanoramaView)
        val imageRes = typedArray.getResourceId(R.styleable.PanoramaView_image_resource, -1)
        objectResource = typedArray.getResourceId(R.styleable.PanoramaView_object_resource, R.raw.sphere)
        if (imageRes != -1) {
            photo = Photo.Resource.from(imageRes)
        }
    }

    private fun startRender(cloudCreator: CloudCreator) {
        this.cloudCreator = cloudCreator
        // Emptying the marker layout first detaches cached cloud views, so updatePos can re-add
        // them to the new layout later.
        mMarkerLayout?.removeAllViews()
        removeAllViews()
        // Markers passed earlier through setRawMarkers are dropped here; setMarkers(drawable)
        // refills the list from markers once the drawable is ready.
        rawMarkers.clear()
        progress = ProgressBar(context)
        errorText = TextView(context)
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        progress?.layoutParams = layoutParams
        errorText?.layoutParams = layoutParams
        errorText?.setText(R.string.downloading_error_occurred)
        errorText?.textSize = 15f
        errorText?.visibility = View.GONE
        progress?.let { addView(it) }
        errorText?.let { addView(it) }

        if ((photo != null || drawable != null) && objectResource != -1) {
            initGLSurfaceView()
        } else if (objectResource == -1){
            Log.e("", "Object resource is NOT implemented!")
        }
    }

    private fun initGLSurfaceView() {
        progress?.visibility = View.VISIBLE
        // A cached drawable, e.g. after setObjectResource, is reused without fetching again;
        // setImage clears it to force a new load.
        if (drawable == null) {
            // Runs on Main so the drawable assignment and view changes happen on the UI thread;
            // the stored job lets detach or a new setImage cancel it.
            downloadJob = GlobalScope.launch(Dispatchers.Main) {
                val drawable = downloadPhoto()
                this@PanoramaView.drawable = drawable
                onDrawableLoaded(drawable)
            }
        } else {
            onDrawableLoaded(drawable)
        }
    }

    private suspend fun downloadPhoto(): Drawable? = context.let { context ->
        photoLoaded = false
        val drawable = photo?.get(context)?.let { bitmap ->
            BitmapDrawable(resources, bitmap)
        }
        photoLoaded = true
        if (drawable != null) {
            // Listeners are notified before onDrawableLoaded updates the views.
            statusListener?.onSuccess(drawable)
        } else {
            statusListener?.onError()
        }
        drawable
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        downloadJob?.cancel()
        downloadHandler.removeCallbacks(runnable)
        runnableRunning = false
    }

    /**
     * A null drawable shows the error text; the progress bar is hidden in both cases.
     */
    private fun onDrawableLoaded(drawable: Drawable?) {
        drawable?.let {
            initPanoramaView(it)
        } ?: run {
            errorText?.visibility = View.VISIBLE
        }
        progress?.visibility = View.GONE
    }

    private fun initPanoramaView(drawable: Drawable) {
        this@PanoramaView.drawable = drawable
        mPanoramaGLSurfaceView = PanoramaGLSurfaceView(context, objectResource, drawable, northRotation)
        setMarkers(drawable)
        startRendering()
    }

    private fun startRendering() {
        // The GL view is added before the marker layout, so the clouds draw above it in this
        // FrameLayout.
        mPanoramaGLSurfaceView?.let { addView(it) }
        mMarkerLayout = FrameLayout(context)
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT)
        mMarkerLayout?.layoutParams = layoutParams
        mMarkerLayout?.let { addView(it) }
        mMarkerLayout?.setBackgroundColor(Color.TRANSPARENT)

        mPanoramaGLSurfaceView?.setRawMarkers(rawMarkers)
        mPanoramaGLSurfaceView?.setViews(cloudCreator.viewHashMap)
        mPanoramaGLSurfaceView?.setMarkerLayout(mMarkerLayout)

        mPanoramaGLSurfaceView?.setUpdatePosListener(object: GameRenderer.OnUpdatePosListener {
            override fun updatePos(pos: FloatArray, rawMarker: RawMarker, scale: Float) {
                cloudCreator.scale = scale
                // Inverse of the renderer scale, e.g. a scale of 0.25 gives clouds drawn at 2x
                // size.
                val realScale = 0.5f / scale
                val shiftScale = 1
                var view: View? = null

                // The first report for an id with no registered view creates a cloud with a click
                // handler; later reports position the registered view.
                if (cloudCreator.viewHashMap.containsKey(rawMarker.id)) {
                    view = cloudCreator.viewHashMap[rawMarker.id]
                    if (view != null && view.parent == null) mMarkerLayout?.addView(view)
                    // Skip clouds that are missing or not measured yet
                    if (view == null || view.height == 0) {
                        return
                    }
                    view?.let {
                        val width =(mPanoramaGLSurfaceView?.width ?: 0)
                        val height =(mPanoramaGLSurfaceView?.height ?: 0)
                        // Maps pos from -1..1 to pixels, e.g. pos[0] = 0 with width 1000 gives x =
                        // 500; y is flipped below because pixel y grows downward.
                        val x = (width * (pos[0] + 1) / 2f).toInt()
                        val y = (height * (pos[1] + 1) / 2f).toInt()
                        val xShift = -it.width / 2
                        // Puts the cloud's bottom on the point and compensates for scaling around
                        // the view centre, e.g. height 100 with realScale 0.5 gives -100 + 25 =
                        // -75.
                        val yShift = -it.height + (shiftScale * (1 - realScale) * it.height / 2).toInt()

                        it.translationX = (x + xShift).toFloat()
                        it.translationY = (height - y + yShift).toFloat()
                        it.scaleX = realScale
                        it.scaleY = realScale
                    }

                    // Polling starts only after the first cloud has been measured and positioned.
                    if (!runnableRunning) {
                        downloadHandler.postDelayed(runnable, INTERVAL.toLong())
                        runnableRunning = true
                    }
                } else {
                    view = cloudCreator.createCloud(rawMarker).apply {
                        setOnClickListener { onCloudClick?.invoke(rawMarker) }
                    }
                    mMarkerLayout?.addView(view)
                }
            }

            // The renderer hands work over to run on the UI thread; this cast requires the view's
            // context to be an Activity.
            override fun execute(runnables: List<Runnable>) {
                (context as Activity).runOnUiThread {
                    runnables.forEach { it.run() }
                }
            }
        })
    }


    /**
     * Converts each Marker's x and reversedY into object coordinates; with clearMarkers false the
     * results are appended to rawMarkers.
     */
    private fun setMarkers(drawable: Drawable, clearMarkers: Boolean = false) {
        if (clearMarkers) rawMarkers.clear()
        val recalculatePointPosition = RecalculatePointPosition(context, drawable, objectResource)
        markers.forEach {
            val pos = recalculatePointPosition.calculateByScale(it.x, it.reversedY)
            rawMarkers.add(BaseRawMarker(it.name, pos, itemId = it.itemId))
        }
        mPanoramaGLSurfaceView?.setRawMarkers(rawMarkers)
        mPanoramaGLSurfaceView?.setNorthRotation(northRotation)
    }

    fun setMarkers(northOffset: Float, markers: List<Marker>) {
        this.markers = markers
        // Treats northOffset as a fraction of a full turn measured the opposite way.
        this.northRotation = (360 * (1 - northOffset)).toInt()
        // Without a drawable the markers are only stored; initPanoramaView converts them once the
        // image loads.
        drawable?.let {
            setMarkers(it, true)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun setRawMarkers(rawMarkers: List<BaseRawMarker>) {
        // Copies the list, so later changes to the caller's list are not seen here.
        this.rawMarkers = rawMarkers.toMutableList() as MutableList<RawMarker>
        if (drawable == null) {
            if (photoLoaded) {
                mPanoramaGLSurfaceView?.setRawMarkers(this.rawMarkers)
            }
        } else {
            mPanoramaGLSurfaceView?.setRawMarkers(this.rawMarkers)
        }
    }

    fun setImage(photo: Photo, cloudCreator: CloudCreator, statusListener: StatusListener? = null) {
        this.photo = photo
        this.statusListener = statusListener
        // Assigning null cancels any running download through the setter.
        this.downloadJob = null
        this.drawable = null
        this.startRender(cloudCreator)
    }

    fun setObjectResource(objectResource: Int) {
        this.objectResource = objectResource
        // Rebuilds with the current cloud creator; the cached drawable avoids a second download.
        startRender(cloudCreator)
    }
}
