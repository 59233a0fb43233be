package pl.norririo.framework.treespot_quest_framework.view

import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import com.sothree.slidinguppanel.SlidingUpPanelLayout

/**
 * Sliding panel laid out under a transparent status bar: it keeps its content below the top window inset,
 * so an expanded panel does not slide under the status bar.
 */
class FullScreenAwareSlidingPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SlidingUpPanelLayout(context, attrs, defStyle) {

    @Suppress("DEPRECATION")
    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        setPadding(paddingLeft, insets.systemWindowInsetTop, paddingRight, paddingBottom)
        return super.onApplyWindowInsets(insets)
    }
}
