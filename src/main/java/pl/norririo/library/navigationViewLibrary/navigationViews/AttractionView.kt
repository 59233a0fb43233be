/*
 * Custom ConstraintLayout that slides in a popup for an attraction on the route. The popup shows
 * the attraction's photo and name, an optional see-more link, a close button and a progress bar
 * animated over hideDelay. initView should run first: it stores the delay, starts the popup parts
 * hidden and routes the close button to the caller. showPopup restarts the bar, slides the popup
 * in and binds the attraction. A click on the root or on see-more hides the popup, then hands the
 * attraction to onClick.
 */
package pl.norririo.library.navigationViewLibrary.navigationViews

import android.animation.ObjectAnimator
import android.content.Context
import android.transition.Slide
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import pl.norririo.library.navigationEngine.pointOnRoute.attraction.AttractionOnRoute
import pl.norririo.library.navigationViewLibrary.databinding.LayoutNavigationAttractionViewBinding
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.presentationUtils.text.get
import pl.norririo.library.viewUtilsLibrary.compoundClick
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.library.androidUtilsLibrary.isLandscape

class AttractionView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    private val viewBinding = LayoutNavigationAttractionViewBinding
        .inflate(context.layoutInflater, this, true)
    /**
     * A 5-second default is used until initView replaces it. It sets only the length of the
     * progress bar animation.
     */
    private var hideDelay: Duration = 5.toDuration(DurationUnit.SECONDS)
    fun initView(
        hideDelay: Duration,
        closePopup: () -> Unit,
    ) {
        this.hideDelay = hideDelay
        // The popup, close button and progress bar start hidden, so the first showPopup slides
        // them in.
        viewBinding.attractionPopup.hideView()
        viewBinding.popupCloseButton.hideView()
        viewBinding.attractionProgressBar.hideView()
        viewBinding.popupCloseButton.onClick { closePopup() }
    }

    /**
     * The slide comes from the end edge in landscape and from the start edge in portrait.
     * beginDelayedTransition must be called before the visibility changes, so the transition can
     * capture and animate them.
     */
    private fun slideAttractionPopup(boolean: Boolean) {
        val slide = Slide()
        if (context.isLandscape) {
            slide.slideEdge = Gravity.END
        } else {
            slide.slideEdge = Gravity.START
        }
        TransitionManager.beginDelayedTransition(viewBinding.root, slide)
        viewBinding.attractionPopup.setVisibilityBoolean(boolean)
        viewBinding.popupCloseButton.setVisibilityBoolean(boolean)
        viewBinding.attractionProgressBar.setVisibilityBoolean(boolean)
    }

    fun showPopup(
        attractionOnRoute: AttractionOnRoute,
        showSeeMore: Boolean,
        onClick: (AttractionOnRoute) -> Unit,
    ) {
        prepareProgressBar()
        slideAttractionPopup(true)
        viewBinding.seeMore.setVisibilityBoolean(showSeeMore)
        val photo = attractionOnRoute.attraction.photo
        photo.loadInto(viewBinding.attractionPopupImage)
        viewBinding.itemAttractionPopupText.text =
            attractionOnRoute.attraction.name.get(viewBinding.root.context)
        // One handler serves both the root and see-more. It hides the popup before onClick runs.
        compoundClick(arrayOf<View>(viewBinding.root, viewBinding.seeMore)) {
            hidePopup()
            onClick(attractionOnRoute)
        }
    }

    fun hidePopup() {
        slideAttractionPopup(false)
    }

    /**
     * The bar is reset to 0 of 200 and then animated to 200 over hideDelay in milliseconds. For
     * example, the 5-second default gives 5000 ms, which is 40 progress units per second.
     */
    private fun prepareProgressBar() {
        viewBinding.attractionProgressBar.max = 200
        viewBinding.attractionProgressBar.progress = 0
        ObjectAnimator
            .ofInt(viewBinding.attractionProgressBar, "progress", 200)
            .setDuration(hideDelay.inWholeMilliseconds)
            .start()
    }
}
