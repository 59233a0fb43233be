/*
 * Builds a screen's view hierarchy from layout resource IDs set through chained with* calls, which
 * must come before inflate. inflate first builds the main content, inserting the toolbar as its
 * first child and nesting the content in the base layout when one is set. With a navigation
 * drawer, the drawer layout becomes the root, and the base view, or a sliding panel wrapping it,
 * goes ahead of the drawer content. Without a drawer, that view is itself the root. The created
 * views are kept in the public fields so callers can reach them after inflating.
 */
package pl.norririo.framework.core_treespot_framework.baseFragment

import android.content.Context
import android.view.View
import android.view.ViewGroup
import pl.norririo.library.viewUtilsLibrary.layoutInflater

class MapCoreInflater(private val context: Context) {
    private val layoutInflater = context.layoutInflater

    /**
     * Each config pair holds an enabled flag and the layout IDs; the sliding panel and drawer keep
     * both a container ID and a content ID.
     */
    private var slidingPanel: Pair<Boolean, Pair<Int, Int>> = false to (0 to 0)
    private var navigationDrawer: Pair<Boolean, Pair<Int, Int>> = false to (0 to 0)
    private var toolbar: Pair<Boolean, Int> = false to 0
    private var baseLayout: Pair<Boolean, Int> = false to 0

    var baseView: ViewGroup? = null
    var navigationDrawerView: ViewGroup? = null
    var mainView: ViewGroup? = null
    var toolbarView: View? = null

    /**
     * The has* setters only flip the flag and keep any IDs from earlier with* calls, which stay 0
     * if none were made.
     */
    var hasNavigationDrawer: Boolean
        get() = navigationDrawer.first
        set(value) {
            navigationDrawer = value to navigationDrawer.second
        }
    var hasToolbar: Boolean
        get() = toolbar.first
        set(value) {
            toolbar = value to toolbar.second
        }
    var hasSlidingPanel: Boolean
        get() = slidingPanel.first
        set(value) {
            slidingPanel = value to slidingPanel.second
        }
    var hasBaseLayout: Boolean
        get() = baseLayout.first
        set(value) {
            baseLayout = value to baseLayout.second
        }

    fun withBaseLayout(baseLayoutId: Int): MapCoreInflater {
        baseLayout = true to baseLayoutId
        return this
    }

    fun withSlidingPanel(slidingPanelLayout: Int, slidingPanelContent: Int): MapCoreInflater {
        slidingPanel = true to (slidingPanelLayout to slidingPanelContent)
        return this
    }

    fun withNavigationDrawer(drawerLayout: Int, drawerContent: Int): MapCoreInflater {
        navigationDrawer = true to (drawerLayout to drawerContent)
        return this
    }

    fun withToolbar(toolbarLayout: Int): MapCoreInflater {
        toolbar = true to toolbarLayout
        return this
    }

    fun inflate(mainLayout: Int): ViewGroup {
        // mainView always gets the inflated main layout, while the local baseView is the base
        // layout when one is set, otherwise the main content itself.
        val baseView = if (baseLayout.first) {
            val baseView = layoutInflater.inflate(baseLayout.second, null) as ViewGroup
            mainView = createMainContent(baseView, toolbar, mainLayout)
            baseView
        } else {
            val mainContent = createMainContent(null, toolbar, mainLayout)
            mainView = mainContent
            mainContent
        }

        var finalView: ViewGroup? = null
        this.baseView = baseView
        if (navigationDrawer.first) {
            val drawerLayout = createDrawerLayout(navigationDrawer.second)
            finalView = finalView.addOrSetRoot(drawerLayout)
            navigationDrawerView = drawerLayout
        }

        if (slidingPanel.first) {
            val slidingPanelView = createSlidingPanel(slidingPanel.second).apply {
                // Index 0 puts the base view before the panel content that createSlidingPanel
                // already added.
                addView(baseView, 0)
            }
            // With a drawer root, this view goes ahead of the drawer content; without a drawer,
            // the panel becomes the root.
            finalView = finalView.addOrSetRoot(slidingPanelView, 0)
        } else {
            finalView = finalView.addOrSetRoot(baseView, 0)
        }

        return finalView
    }

    private fun createMainContent(baseView: ViewGroup?, toolbar: Pair<Boolean, Int>, mainLayout: Int): ViewGroup {
        // Inflating against the parent without attaching lets the parent's layout params apply,
        // and the view is then added explicitly; with no base view it stays standalone.
        val mainContent = layoutInflater.inflate(mainLayout, baseView, false) as ViewGroup
        baseView?.addView(mainContent)
        if (toolbar.first) {
            toolbarView = createToolbar(toolbar.second, mainContent)
            mainContent.addView(toolbarView, 0)
        }
        return mainContent
    }

    private fun createToolbar(
        second: Int,
        mainContent: ViewGroup
    ): View = layoutInflater.inflate(second, mainContent, false)

    private fun createDrawerLayout(second: Pair<Int, Int>): ViewGroup {
        return (layoutInflater.inflate(second.first, null)as ViewGroup).apply {
            layoutInflater.inflate(second.second, this, true)
        }
    }

    private fun createSlidingPanel(second: Pair<Int, Int>): ViewGroup {
        return (layoutInflater.inflate(second.first, null) as ViewGroup).apply {
            addView(layoutInflater.inflate(second.second, this, false))
        }
    }

    // With no root yet, the given view becomes the root; otherwise it is added to the root.
    private fun ViewGroup?.addOrSetRoot(viewGroup: ViewGroup, position: Int = 0, asLast: Boolean = false): ViewGroup {
        // asLast appends after the existing children, so a root with two children gives index 2;
        // with no root the index is not used.
        val index = if (asLast && this != null) this.childCount else position
        return if (this == null) viewGroup else this.apply { addView(viewGroup, index) }
    }
}
