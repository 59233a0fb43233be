/*
 * An Android image button that drives a map camera from a location stream and a compass. After
 * initialize, the first click subscribes to the stream. The first successful fix unlocks state
 * changes, moves IDLE to FOLLOW_LOCATION and swaps the click handler, so later clicks walk
 * stateSequence and skip states removed from enabledStates. Each state's handler restyles the
 * button and starts or stops its source: FOLLOW_LOCATION animates the camera to each fix, COMPASS
 * also starts the compass manager and rotates the map, and IDLE drops the subscription and
 * restores the first click handler. A user drag of the map or a failed location state returns the
 * button to IDLE, and detaching from the window releases the subscription, compass and scope.
 */
package library.admistad.pl.map_library.LocationButton

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color.GREEN
import android.graphics.Color.TRANSPARENT
import android.graphics.Color.WHITE
import android.graphics.Color.YELLOW
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import library.admistad.pl.map_library.LocationButton.LocationButtonState.COMPASS
import library.admistad.pl.map_library.LocationButton.LocationButtonState.FOLLOW_LOCATION
import library.admistad.pl.map_library.LocationButton.LocationButtonState.IDLE
import library.admistad.pl.map_library.R
import pl.norririo.library.compassView.provider.CompassManager
import pl.norririo.library.location_provider_library.location.LocationState
import pl.norririo.library.location_provider_library.R as LocationProviderR
import pl.norririo.library.translationsLibrary.R as TranslationsR

open class LocationButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageButton(context, attrs, defStyleAttr) {
    /**
     * Duration in milliseconds passed to every animateCamera call in this class.
     */
    private val cameraAnimationTime: Int = 700
    /**
     * Kept so disableStateChanges can restore the first-click handler with the same provider that
     * initialize received.
     */
    private var locationStreamProvider: (() -> Observable<LocationState>)? = null
    /**
     * False until the first successful fix after a click; guards enableStateChanges and
     * disableStateChanges so each runs its body only on a real transition.
     */
    private var stateChangesEnabled: Boolean = false


    private var mapView: ControlledMapView? = null
    private var locationDisposable: Disposable? = null
    private var compassDisposable: Disposable? = null
    /**
     * True until the first FOLLOW_LOCATION fix zooms the camera; onIdle sets it back so the next
     * session zooms again.
     */
    private var firstSuccessLocationSinceButtonClicked: Boolean = true
    /**
     * Built on first access, with location updates requested every 3000 ms and no faster than
     * every 1000 ms.
     */
    internal val compassManager: CompassManager by lazy {
        CompassManager(context, scope, LocationRequest.create().setFastestInterval(1000).setInterval(3000), null)
    }
    /**
     * Set before the COMPASS pan animation; while it is true, the compass collector still turns
     * the button but leaves the map camera alone.
     */
    internal var isAnimating = false

    var currentState: LocationButtonState
    private var enabledStates: MutableSet<LocationButtonState>
    private val locationBackgroundColor: Int
    private val compassBackgroundColor: Int
    private val normalBackgroundColor: Int
    private val normalTintColor: Int
    private val locationTintColor: Int
    private val compassTintColor: Int
    private val autoEnableMyLocation: Boolean
    private val idleDrawable: Drawable
    private val compassDrawable: Drawable
    private val followLocationDrawable: Drawable
    internal val scope = LocationButtonScopeClosure()

    var zoomForFirstSuccessfulLocation = 15f

    init {
        // Insertion order matters here, because first() must give IDLE as the starting state.
        enabledStates = mutableSetOf(IDLE, FOLLOW_LOCATION, COMPASS)
        currentState = enabledStates.first()
        // Each attribute falls back to a fixed color or a library drawable when absent, and a
        // missing follow-location image reuses the idle image.
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.LocationButton
        )
        try {
            normalBackgroundColor = typedArray.getColor(R.styleable.LocationButton_buttonNormalBackground, WHITE);
            normalTintColor = typedArray.getColor(R.styleable.LocationButton_buttonNormalTint, WHITE);
            locationBackgroundColor =
                typedArray.getColor(R.styleable.LocationButton_buttonLocationBackground, GREEN);
            locationTintColor = typedArray.getColor(R.styleable.LocationButton_buttonLocationTint, GREEN);
            compassBackgroundColor = typedArray.getColor(R.styleable.LocationButton_buttonCompassBackground, YELLOW)
            // TRANSPARENT is read by onCompass as "no tint", so it is the default here.
            compassTintColor = typedArray.getColor(R.styleable.LocationButton_buttonCompassTint, TRANSPARENT)
            autoEnableMyLocation = typedArray.getBoolean(R.styleable.LocationButton_autoEnableGoogleMyLocation, true)
            idleDrawable =
                typedArray.getDrawable(R.styleable.LocationButton_buttonImageSource) ?: ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_my_location
                )!!
            compassDrawable =
                typedArray.getDrawable(R.styleable.LocationButton_compassImageSource) ?: ContextCompat.getDrawable(
                    context,
                    R.drawable.compass_arrow
                )!!
            followLocationDrawable =
                typedArray.getDrawable(R.styleable.LocationButton_followLocationImageSource)
                    ?: idleDrawable
            backgroundTintList = ColorStateList.valueOf(normalBackgroundColor)
            setImageDrawable(idleDrawable)
        } finally {
            // Recycled in finally, so the TypedArray is returned even if reading an attribute
            // throws.
            typedArray.recycle()
        }
    }

    /**
     * Each entry maps a state to the one after it, forming the cycle IDLE, FOLLOW_LOCATION,
     * COMPASS, IDLE; subclasses may override it, and getNextState needs every state it reaches to
     * appear here.
     */
    open val stateSequence = listOf(
        LocationButtonSequence(
            IDLE to FOLLOW_LOCATION
        ),
        LocationButtonSequence(
            FOLLOW_LOCATION to COMPASS
        ),
        LocationButtonSequence(
            COMPASS to IDLE
        )
    )

    /**
     * Must be called before clicks do anything; until the first fix, the click handler only starts
     * the location stream.
     */
    fun initialize(mapView: ControlledMapView, locationStreamProvider: () -> Observable<LocationState>) {
        this.mapView = mapView
        this.locationStreamProvider = locationStreamProvider
        this.setOnClickListener {
            tryToPrepareButton(locationStreamProvider)
        }
        // Only user gestures reset the button, so the camera moves started by this class's own
        // animateCamera or moveCamera calls keep the current state.
        mapView.addOnMapCameraMoveAction { googleMap ->
            googleMap.setOnCameraMoveStartedListener { reason ->
                if (reason == OnCameraMoveStartedListener.REASON_GESTURE) {
                    this.setState(IDLE)
                }
            }
            false
        }
    }


    private fun tryToPrepareButton(
        locationStreamProvider: (() -> Observable<LocationState>)?
    ) {
        // Disposing the previous subscription keeps repeated clicks from stacking streams; a null
        // provider leaves no subscription at all.
        this.locationDisposable?.dispose()
        this.locationDisposable = locationStreamProvider?.invoke()?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe { locationState ->
                if (locationState is LocationState.Success) {
                    if (autoEnableMyLocation) {
                        this.mapView?.runOnMap(LocationButtonTryToPrepareButtonClosure1x1)
                    }
                    // Runs before resolveSuccessLocation, so the state is already FOLLOW_LOCATION
                    // on the first fix: IDLE becomes FOLLOW_LOCATION and the camera animates to
                    // the fix at zoom 15.
                    enableStateChanges()
                    this.resolveSuccessLocation(locationState)
                } else {
                    reactOnNotSuccesLocationState(locationState)
                }
            }
    }

    /**
     * Reached on every success, but only the first one after a click advances the state and swaps
     * the click handler to state cycling.
     */
    private fun enableStateChanges() {
        if (this.stateChangesEnabled) {
            return
        }
        this.stateChangesEnabled = true
        this.changeToNextState()
        this.setOnClickListener {
            changeToNextState()
        }
    }

    /**
     * The flag is cleared before setState(IDLE), so the nested onIdle call hits the early return
     * instead of looping.
     */
    private fun disableStateChanges() {
        if (!this.stateChangesEnabled) {
            return
        }
        this.stateChangesEnabled = false
        this.setState(IDLE)
        this.setOnClickListener {
            tryToPrepareButton(locationStreamProvider)
        }
    }

    /**
     * Fixes that arrive while the state is IDLE are ignored.
     */
    private fun resolveSuccessLocation(locationState: LocationState.Success) {
        when (currentState) {
            FOLLOW_LOCATION -> {
                this.mapView?.runOnMap { googleMap ->
                    val cameraUpdaterFactory = if (firstSuccessLocationSinceButtonClicked) {
                        firstSuccessLocationSinceButtonClicked = false
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(locationState.location.latitude, locationState.location.longitude),
                            zoomForFirstSuccessfulLocation
                        )
                    } else {
                        CameraUpdateFactory.newLatLng(
                            LatLng(locationState.location.latitude, locationState.location.longitude)
                        )
                    }
                    googleMap.animateCamera(
                        cameraUpdaterFactory,
                        cameraAnimationTime, null
                    )
                }
            }
            COMPASS -> {
                // isAnimating is raised before the pan so compass bearings do not call moveCamera
                // mid-animation; the callback object is given this button.
                this.mapView?.runOnMap { googleMap ->
                    isAnimating = true
                    googleMap.animateCamera(
                        CameraUpdateFactory.newLatLng(
                            LatLng(locationState.location.latitude, locationState.location.longitude)
                        ),
                        cameraAnimationTime,
                        LocationButtonResolveSuccessLocationClosure2x1(this)
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * Changes only which states getNextState may pick; the current state stays as it is.
     */
    fun disableState(state: LocationButtonState) {
        this.enabledStates.remove(state)
    }

    fun enableState(state: LocationButtonState) {
        this.enabledStates.add(state)
    }

    /**
     * Throws when getNextState finds nothing, which happens when enabledStates is empty.
     */
    open fun changeToNextState() {

        val nextState = getNextState(this.currentState)
        if (nextState == null) {
            throw IllegalArgumentException("THERE WAS NO NEXT STATE TO CHANGE!")
        } else {
            this.setState(nextState)
        }

    }

    /**
     * The state is recorded before its handler runs, so handlers and map callbacks already see the
     * new value.
     */
    fun setState(state: LocationButtonState) {
        this.currentState = state
        when (state) {
            FOLLOW_LOCATION -> onFollowLocation()
            COMPASS -> onCompass()
            IDLE -> onIdle()
        }
    }

    /**
     * Setting button state UI when state is IDLE
     */
    protected open fun onIdle() {
        // Resets the zoom flag and releases the stream and compass; disableStateChanges then
        // restores the first-click handler if states had been unlocked.
        firstSuccessLocationSinceButtonClicked = true
        backgroundTintList = ColorStateList.valueOf(normalBackgroundColor)
        locationDisposable?.dispose()
        unregisterCompass()
        setImageDrawable(idleDrawable)
        disableStateChanges()
        imageTintList = ColorStateList.valueOf(normalTintColor)
    }

    /**
     * Setting button state UI when state is FOLLOW_LOCATION
     */
    protected open fun onFollowLocation() {
        this.mapView?.runOnMap { googleMap ->
            val currentCameraPosition = googleMap.cameraPosition
            // Copies the current camera position with bearing 0, so following starts north-up;
            // moveCamera applies it without animation.
            val newCameraPositionBuilder = CameraPosition.builder(currentCameraPosition).bearing(0f)
            googleMap.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                    newCameraPositionBuilder.build()
                )
            )
        }
        backgroundTintList = ColorStateList.valueOf(locationBackgroundColor)
        unregisterCompass()
        setImageDrawable(followLocationDrawable)
        imageTintList = ColorStateList.valueOf(locationTintColor)
    }

    /**
     * Setting button state when state is COMPASS, also listening for compass rotation, what
     * is dispatching immediate camera rotation
     */
    protected open fun onCompass() {
        backgroundTintList = ColorStateList.valueOf(compassBackgroundColor)
        // With the default TRANSPARENT, the tint is cleared so the compass drawable shows its own
        // colors.
        if (compassTintColor == TRANSPARENT) {
            ImageViewCompat.setImageTintList(this, null)
            setImageDrawable(compassDrawable)
        } else {
            setImageDrawable(compassDrawable)
            imageTintList = ColorStateList.valueOf(compassTintColor)
        }
        // The manager is started before the coroutine is launched in scope, once per entry into
        // COMPASS.
        registerCompass()
        this.compassDisposable?.dispose()
        this.mapView?.runOnMap { googleMap ->
            scope.launch(block = LocationButtonOnCompassClosure1x1(this@LocationButton, googleMap))
        }
    }

    /**
     * Enabling compass manager
     */
    private fun registerCompass() {
        compassManager.register()
    }

    /**
     * Disabling compass manager, resetting button rotation
     */
    private fun unregisterCompass() {
        this.compassDisposable?.dispose()
        compassManager.unregister()
        // Rotation is reset because the compass collector turns the button while COMPASS is
        // active.
        rotation = 0f
    }

    /**
     * Picking a message for the not successful location state and resetting the button to IDLE
     */
    protected open fun reactOnNotSuccesLocationState(locationState: LocationState) {
        // Error maps to the same text as Disabled, and any other state uses the location provider
        // library's string.
        val content = when (locationState) {
            LocationState.Disabled -> TranslationsR.string.location_disabled
            LocationState.PermissionDenied -> TranslationsR.string.location_permission_denied
            LocationState.Error -> TranslationsR.string.location_disabled
            else -> LocationProviderR.string.location_disabled
        }
        // Returning to IDLE also disposes the subscription that delivered this state.
        setState(IDLE)
    }

    /**
     * Selecting next state, which can be changed from current with respect to the state sequence, and
     * state enabling
     */
    private fun getNextState(
        state: LocationButtonState
    ): LocationButtonState? {
        // With at least one enabled state and the default sequence, the recursion ends within
        // three steps; the !! throws if a state is missing from stateSequence.
        if (enabledStates.isEmpty()) return null

        var nextState: LocationButtonState = stateSequence.find {
            it.state == state
        }!!.nextState
        if (!enabledStates.contains(nextState)) {
            // Skips a disabled state by asking for its successor: with COMPASS disabled,
            // FOLLOW_LOCATION leads to COMPASS, which leads to IDLE.
            nextState = getNextState(nextState) ?: return null
        }
        return nextState
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        locationDisposable?.dispose()
        unregisterCompass()
        // Cancelling scope stops the coroutines that onCompass launched in it.
        scope.cancel()
    }
}
