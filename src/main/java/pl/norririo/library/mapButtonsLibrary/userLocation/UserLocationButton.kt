/*
 * Map control image button with four looks: idle, following location, following rotation and
 * following navigation. Each look is a background tint, an image and an image tint. All colors,
 * images and the background-tint switch are read once from XML attributes in init, falling back to
 * built-in colors and library drawables. Each set* method applies one look, and setState picks one
 * from a UserLocationButtonState value. The button starts idle, since init calls setIdle.
 */
package pl.norririo.library.mapButtonsLibrary.userLocation

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import pl.norririo.library.mapButtonsLibrary.R

class UserLocationButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    private val normalBackgroundColor: Int
    private val normalTintColor: Int

    private val locationBackgroundColor: Int
    private val locationTintColor: Int

    private val compassBackgroundColor: Int
    private val compassTintColor: Int

    private val navigationTintColor: Int
    private val navigationBackgroundColor: Int

    private val idleDrawable: Drawable
    private val compassDrawable: Drawable
    private val followLocationDrawable: Drawable
    private val navigationDrawable : Drawable

    /**
     * When false, no method touches backgroundTintList, so the background keeps whatever tint the
     * layout or theme gave it.
     */
    private val modifyBackgroundTint: Boolean


    init {
        // The TypedArray is recycled in finally, so it is released even when a !! on a missing
        // fallback drawable throws.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserLocationButton)
        try {
            normalBackgroundColor =
                typedArray.getColor(R.styleable.UserLocationButton_buttonNormalBackground, Color.WHITE)
            normalTintColor =
                typedArray.getColor(R.styleable.UserLocationButton_buttonNormalTint, Color.WHITE)

            locationBackgroundColor =
                typedArray.getColor(R.styleable.UserLocationButton_buttonLocationBackground, Color.GREEN)
            locationTintColor =
                typedArray.getColor(R.styleable.UserLocationButton_buttonLocationTint, Color.GREEN)

            compassBackgroundColor =
                typedArray.getColor(R.styleable.UserLocationButton_buttonCompassBackground, Color.YELLOW)
            compassTintColor =
                typedArray.getColor(R.styleable.UserLocationButton_buttonCompassTint, Color.TRANSPARENT)

            navigationTintColor = typedArray.getColor(R.styleable.UserLocationButton_buttonNavigationTint, Color.TRANSPARENT)
            navigationBackgroundColor = typedArray.getColor(R.styleable.UserLocationButton_buttonNavigationBackground, Color.YELLOW)

            // Each image uses the XML drawable if one is given, else a library drawable; !! turns
            // an absent library resource into an exception during construction.
            idleDrawable = typedArray.getDrawable(R.styleable.UserLocationButton_buttonImageSource)
                ?: ContextCompat.getDrawable(context, R.drawable.ic_my_location)!!
            compassDrawable = typedArray.getDrawable(R.styleable.UserLocationButton_compassImageSource)
                ?: ContextCompat.getDrawable(context, R.drawable.compass_arrow)!!
            // With no attribute, follow-location reuses the very same Drawable object as idle, so
            // the two looks differ only in their tints.
            followLocationDrawable =
                typedArray.getDrawable(R.styleable.UserLocationButton_followLocationImageSource)
                    ?: idleDrawable
            
            navigationDrawable = typedArray.getDrawable(R.styleable.UserLocationButton_navigationImageSource)
                ?: ContextCompat.getDrawable(context, R.drawable.ic_button_navigation) !!



            modifyBackgroundTint = typedArray.getBoolean(R.styleable.UserLocationButton_modifyBackgroundTint, true)

            // Called only after every field is assigned, because setIdle reads the normal colors,
            // the idle drawable and the background flag.
            setIdle()
        } finally {
            typedArray.recycle()
        }
    }

    fun setIdle() {
        if(modifyBackgroundTint) { backgroundTintList = ColorStateList.valueOf(normalBackgroundColor)}
        setImageDrawable(idleDrawable)
        imageTintList = ColorStateList.valueOf(normalTintColor)
    }

    fun setFollowLocation() {
        if(modifyBackgroundTint) {  backgroundTintList = ColorStateList.valueOf(locationBackgroundColor)}
        setImageDrawable(followLocationDrawable)
        imageTintList = ColorStateList.valueOf(locationTintColor)
    }

    fun setFollowRotation() {
        if(modifyBackgroundTint) { backgroundTintList = ColorStateList.valueOf(compassBackgroundColor)}
        // A transparent tint means no tint: the tint list is cleared so the compass drawable shows
        // its own colors. This is the default, since the attribute falls back to TRANSPARENT.
        if(compassTintColor == Color.TRANSPARENT) {
            ImageViewCompat.setImageTintList(this, null)
            setImageDrawable(compassDrawable)
        } else {
            setImageDrawable(compassDrawable)
            imageTintList = ColorStateList.valueOf(compassTintColor)
        }
    }

    fun setFollowNavigation() {
        if(modifyBackgroundTint) { backgroundTintList = ColorStateList.valueOf(navigationBackgroundColor)}
        // Same rule as the compass look: the default TRANSPARENT tint clears the image tint, so
        // the navigation drawable keeps its own colors.
        if(navigationTintColor == Color.TRANSPARENT) {
            ImageViewCompat.setImageTintList(this, null)
            setImageDrawable(navigationDrawable)
        } else {
            setImageDrawable(navigationDrawable)
            imageTintList = ColorStateList.valueOf(navigationTintColor)
        }
    }

    /**
     * Each of the four states has exactly one branch; passing the current state again just
     * reapplies the same look.
     */
    fun setState(stateUser: UserLocationButtonState) {
        when(stateUser) {
            UserLocationButtonState.FOLLOW_LOCATION -> setFollowLocation()
            UserLocationButtonState.FOLLOW_ROTATION -> setFollowRotation()
            UserLocationButtonState.IDLE -> setIdle()
            UserLocationButtonState.FOLLOW_NAVIGATION -> setFollowNavigation()
        }
    }
}
