/*
 * A collapsible settings card for offline vector map data that animates its own layout height
 * between a 48dp collapsed height and a remembered expanded height, rotating an arrow icon in
 * step. Tapping the card toggles the panel, and `isExpanded` records which way the next tap goes.
 * Tapping the action button calls the `actionClick` callback. `renderState` fills in the texts and
 * progress from the latest download state.
 */
package pl.norririo.treespot.featureSettings.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import kotlin.math.abs
import kotlin.math.min

import pl.norririo.componentOfflineMap.view.viewData.VectorTilesViewState
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.treespot.featureSettings.databinding.SettingsOfflineVectorMapDataBinding

internal class OfflineVectorMapDataView(
    context: Context,
    attrs: AttributeSet?,
) : CardView(context, attrs) {
    private val viewBinding = SettingsOfflineVectorMapDataBinding.inflate(context.layoutInflater, this, true)
    var actionClick: (() -> Unit)? = null
    private val arrowIcon get() = viewBinding.arrowIcon
    private var isExpanded = false
    /**
     * Expansion target height, starting at 150dp and replaced by the root's measured height after
     * each completed expand.
     */
    private var cardHeight = dip(150)

    init {
        onClick {
            if (isExpanded) collapsePanel() else expandPanel()
        }
        viewBinding.actionButton.onClick {
            actionClick?.invoke()
        }
    }

    private fun expandPanel() {
        animateFromTo(dip(48), cardHeight) {
            // Switching to WRAP_CONTENT at the end lets the content decide the final height
            // instead of the fixed animated value.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            requestLayout()
            cardHeight = viewBinding.root.height
            isExpanded = true
        }
    }

    private fun collapsePanel() {
        animateFromTo(cardHeight, dip(48))
        isExpanded = false
    }

    private fun animateFromTo(from: Int, to: Int, endAction: () -> Unit = {}) {
        val diff = abs(from - to)
        val fromAxis = min(from, to)
        val anim = ValueAnimator.ofInt(from, to)
        anim.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            layoutParams.height = value
            // Maps height linearly onto 90–270 degrees, e.g. from=100, to=300: value 200 gives 90
            // + 100/200*180 = 180; collapsing runs the same range backwards.
            arrowIcon.rotation = 90f + (value - fromAxis).toFloat() / diff * 180
            requestLayout()
        }
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                endAction()
            }
        })
        anim.interpolator = FastOutSlowInInterpolator()
        anim.duration = 300L
        anim.start()
    }

    fun renderState(state: VectorTilesViewState?) {
        // A null state is ignored, so the previous texts and progress remain shown.
        state ?: return
        println(state)

        viewBinding.actionButton.text = state.actionText.getText(context)
        viewBinding.infoText.text = state.actionDescription.getText(context)

        viewBinding.progressView.apply {
            // Progress is shown only while downloading or extracting, but `render` still receives
            // the progress either way.
            setVisibilityBoolean(state.isDownloading || state.isExtracting)
            render(state.progress)
        }
    }
}
