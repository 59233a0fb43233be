/*
 * Shows a card with a module's offline-data status: an icon, a title, a progress bar, the file
 * size and synchronize/clear actions, and it can expand from or collapse to a 48dp header.
 * Subclasses supply the concrete child views, call bind once with the fixed texts, and then pass
 * each OfflineModuleViewState to onNewOfflineDataResponse. That method applies setLoading and
 * setError first, and only when neither is active does it call setSynchronized and loadSize. The
 * private expanded flag is shared by the click handler installed in loadSize and by the externally
 * requested panelExpanded, so both paths must update it after starting an animation.
 */
package pl.norririo.treespot.featureSettings.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import kotlin.math.abs
import kotlin.math.min
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineModuleViewState
import pl.norririo.library.translationsLibrary.R
import pl.norririo.library.treespotTranslationsLibrary.R as R2
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.treespot.featureSettings.binder.OfflineDataBinder

abstract class OfflineDataView(context: Context, attrs: AttributeSet?) : CardView(context, attrs),
    OfflineDataBinder {

    abstract val arrowIcon: ImageView
    abstract val downloadedInfo: TextView
    abstract val clearFiles: TextView
    abstract val synchronizeFiles: TextView
    abstract val errorIcon: ImageView
    abstract val loadingProgress: View
    abstract val filesSize: TextView
    abstract val offlineDataRoot: ViewGroup
    abstract val offlinePhotoIc: ImageView
    abstract val offlinePhotoInfo: TextView
    abstract val offlinePhotosText: TextView
    /**
     * Nullable, so every access uses a safe call and subclasses without a seek bar still work.
     */
    abstract val progressView: SeekBar?

    private var expanded: Boolean = false // panel expanded or not
    /**
     * Target height for expanding, starting at 175dp; each finished expansion replaces it with the
     * measured height of offlineDataRoot.
     */
    protected open var cardHeight: Int = dip(175)
    /**
     * Invoked from the click listeners installed in bind; while null, a click does nothing.
     */
    protected var onDeleteClick: (() -> Unit)? = null
    protected var onSynchronizeClick: (() -> Unit)? = null

    protected fun bind(
        imageRes: Int,
        title: String,
        infoText: String,
        downloadText: String
    ) {
        // Disabled so the seek bar only displays progress and cannot be dragged.
        progressView?.isEnabled = false
        clearFiles.contentDescription = context.getString(R2.string.clear_2) + " " + title
        clearFiles.onClick {
            onDeleteClick?.invoke()
        }
        progressView?.contentDescription = context.getString(R.string.downloaded) + " " + title
        progressView?.contentDescription = context.getString(R.string.update) + " " + title
        synchronizeFiles.contentDescription = context.getString(R2.string.synchronize) + " " + title
        synchronizeFiles.onClick {
            onSynchronizeClick?.invoke()
        }
        offlinePhotoIc.setImageResource(imageRes)
        offlinePhotosText.text = title
        offlinePhotoInfo.text = infoText
        downloadedInfo.text = downloadText
    }

    private fun expandPanel() {
        // After the animation the height switches to WRAP_CONTENT so the content sizes itself, and
        // the real height is stored so the next collapse starts from it.
        animateFromTo(dip(48), cardHeight, {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            requestLayout()
            cardHeight = offlineDataRoot.height
        })
    }

    private fun collapsePanel() = animateFromTo(cardHeight, dip(48))

    override fun loadSize(
        currentCount: Int,
        totalCount: Int,
        sizeInMB: Float,
        onPanelClick: (Boolean) -> Unit
    ) {
        // Example: 3 of 12 files gives 3 / 12.0 = 0.25, times 100, which is 25.
        val percentage = ((currentCount / totalCount.toFloat()) * 100).toInt()
        progressView?.progress = percentage
        errorIcon.visibility = View.GONE
        loadingProgress.visibility = View.GONE
        showViews()
        // Examples: 0 gives "0", 0.05 gives "0.05" and 2.34 gives "2.3"; String.format uses the
        // default locale, so the decimal separator can differ.
        val formattedFileSize = when {
            sizeInMB == 0f -> "0"
            sizeInMB < 0.1 -> "%.2f".format(sizeInMB)
            else -> "%.1f".format(sizeInMB)
        }
        bindFileSize(percentage, formattedFileSize)
        // Replaces any earlier handler, including the no-op set by setLoading or setError, so the
        // panel can be toggled again.
        offlineDataRoot.onClick {
            if (expanded) collapsePanel() else expandPanel()
            expanded = !expanded
            onPanelClick(expanded)
        }
    }

    /**
     * Open so subclasses can lay out the text differently; by default, 25 and "2.3" give "25% (2.3
     * MB)".
     */
    protected open fun bindFileSize(progress: Int, formattedSize: String) {
        filesSize.text = "$progress% ($formattedSize MB)"
    }

    private fun animateFromTo(
        from: Int,
        to: Int,
        onEnd: () -> Unit = {}
    ) {
        // The arrow angle maps the height range onto 90..270 degrees: at the smaller height it is
        // 90, at the larger it is 270. Expanding turns it forward and collapsing turns it back.
        val difference = abs(from - to)
        val minValue = min(from, to)
        ValueAnimator.ofInt(from, to).apply {
            addUpdateListener { animation ->
                val value: Int = animation.animatedValue as Int
                layoutParams.height = value
                arrowIcon.rotation = (180 * ((value - minValue) / difference.toFloat())) + 90
                requestLayout()
            }
            // runs onEnd once the animation has finished
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    onEnd()
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            // Every expand or collapse takes 300 ms with the same easing.
            interpolator = FastOutSlowInInterpolator()
            duration = 300L
            start()
        }
    }

    private fun showViews() {
        arrowIcon.visibility = View.VISIBLE
        progressView?.visibility = View.VISIBLE
        filesSize.visibility= View.VISIBLE
        downloadedInfo.visibility = View.VISIBLE
    }

    private fun hideViews() {
        arrowIcon.visibility = View.GONE
        progressView?.visibility = View.GONE
        filesSize.visibility= View.GONE
        downloadedInfo.visibility = View.GONE
    }

    protected fun onNewOfflineDataResponse(
        viewState: OfflineModuleViewState,
        panelExpanded: Boolean,
        onPanelClick: (Boolean) -> Unit
    ) {
        val loading = viewState.isLoading
        val showError = viewState.showError
        setLoading(loading)
        setError(showError)

        // Size and sync text are refreshed only in the content state; during loading or error they
        // keep their last values.
        if (!showError && !loading) {
            setSynchronized(viewState.isSynchronized)
            loadSize(
                viewState.cachedFiles,
                viewState.totalFiles,
                viewState.sizeMB,
                onPanelClick
            )
        }

        // Animates only when the requested state differs, so repeated states with the same flag
        // cause no movement.
        if (panelExpanded != expanded) {
            if (panelExpanded) expandPanel() else collapsePanel()
            expanded = panelExpanded
        }
    }

    override fun setSynchronized(isSynchronized: Boolean) {
        synchronizeFiles.text = if (isSynchronized) {
            context.getString(R2.string.turn_off_synchronization)
        } else {
            context.getString(R2.string.synchronize)
        }
    }

    /**
     * While loading, the actions and content views are hidden, a spinner is shown, and the root
     * click becomes a no-op so the panel cannot toggle. Turning loading off restores only the two
     * actions; loadSize restores the rest.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            synchronizeFiles.hideView()
            clearFiles.hideView()
            loadingProgress.visibility = View.VISIBLE
            errorIcon.visibility = View.GONE
            hideViews()
            offlineDataRoot.onClick { }
        } else {
            synchronizeFiles.visibility = View.VISIBLE
            clearFiles.visibility = View.VISIBLE
        }
    }

    /**
     * A false value changes nothing here; the error icon is hidden again by loadSize or
     * setLoading.
     */
    override fun setError(error: Boolean) {
        if (error) {
            errorIcon.visibility = View.VISIBLE
            loadingProgress.visibility = View.GONE
            hideViews()
            offlineDataRoot.onClick { }
        }
    }
}
