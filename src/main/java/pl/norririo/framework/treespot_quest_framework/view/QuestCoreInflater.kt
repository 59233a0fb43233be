/*
 * Builds a screen's view hierarchy from layout resource ids. Calls to the with* methods record
 * which optional parts to include: a base layout, a toolbar, a sliding panel and a navigation
 * drawer. inflate then assembles the main layout inside those parts and returns the outermost
 * view. Views created along the way are stored in public fields for callers to use afterwards.
 * Configuration has to happen before inflate. The has* setters only flip a part's flag and keep
 * its stored ids, so turning a part on without its with* call uses id 0.
 */
package pl.norririo.framework.treespot_quest_framework.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import pl.norririo.library.viewUtilsLibrary.layoutInflater

class QuestCoreInflater (private val context: Context){
    private val layoutInflater: LayoutInflater = context.layoutInflater
    /**
     * Each part is held as an enabled flag plus its layout ids; in the nested pair, the first id
     * is the container layout and the second is the content inflated into it.
     */
    private var slidingPanel: Pair<Boolean, Pair<Int, Int>> = false to (0 to 0)
    private var navigationDrawer: Pair<Boolean, Pair<Int, Int>> = false to (0 to 0)
    private var toolbar: Pair<Boolean, Int> = false to 0
    private var baseLayout: Pair<Boolean, Int> = false to 0
    var baseView: ViewGroup? = null
    var mainView: ViewGroup? = null
    var slidingPanelView: FullScreenAwareSlidingPanel? = null
    var navigationDrawerView: ViewGroup? = null
    var toolbarView: View? = null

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

    fun withBaseLayout(baseLayoutId: Int): QuestCoreInflater {
        this.baseLayout = true to baseLayoutId
        return this
    }

    fun withSlidingPanel(
        slidingPanelLayout: Int,
        slidingPanelContent: Int
    ): QuestCoreInflater {
        slidingPanel =
            true to (slidingPanelLayout to slidingPanelContent)
        return this
    }

    fun withNavigationDrawer(
        drawerLayout: Int,
        drawerContent: Int
    ): QuestCoreInflater {
        navigationDrawer = true to (drawerLayout to drawerContent)
        return this
    }

    fun withToolbar(
        toolbarLayout: Int
    ): QuestCoreInflater {
        toolbar = true to toolbarLayout
        return this
    }

    fun inflate(mainLayout: Int): ViewGroup {
        var baseLayout: ViewGroup
        // With a root argument, LayoutInflater attaches the main layout to the base and returns
        // the base itself. So here the toolbar goes at index 0 of the base, and mainView is the
        // base.
        if (this.baseLayout.first) {
            baseLayout = createBaseLayout(this.baseLayout.second)
            mainView = createMainContent(baseLayout, toolbar, mainLayout)
        } else {
            baseLayout = createMainContent(null, toolbar, mainLayout)
            mainView = baseLayout
        }
        baseView = baseLayout

        var rootLayout: ViewGroup? = null

        // rootLayout is still null at this point, so an enabled drawer always becomes the root.
        if (navigationDrawer.first) {
            val view = createDrawerLayout(navigationDrawer.second)
            rootLayout = addOrSetRoot(rootLayout, view)
            navigationDrawerView = view
        }

        // Through addOrSetRoot's default position 0, the panel or base goes at index 0 of the
        // drawer, ahead of the drawer content added earlier; with no drawer it becomes the root
        // itself.
        if (slidingPanel.first) {
            val view = createSlidingPanel(slidingPanel.second)
            // Index 0 puts the base behind the panel content view that createSlidingPanel already
            // appended.
            view.addView(baseLayout, 0)
            rootLayout = addOrSetRoot(rootLayout, view)
            // Throws ClassCastException if the panel layout's root is not a
            // FullScreenAwareSlidingPanel.
            slidingPanelView = view as FullScreenAwareSlidingPanel
        } else {
            rootLayout = addOrSetRoot(rootLayout, baseLayout)
        }

        return rootLayout
    }

    private fun createBaseLayout(
        baseLayout: Int
    ): ViewGroup = layoutInflater.inflate(baseLayout, null) as ViewGroup

    private fun createMainContent(
        baseLayout: ViewGroup?,
        toolbar: Pair<Boolean, Int>,
        mainLayout: Int
    ): ViewGroup = layoutInflater.inflate(mainLayout, baseLayout).let {
        it as ViewGroup
        if (toolbar.first) {
            toolbarView = createToolbar(toolbar.second, it)
            it.addView(toolbarView,0)
        }
        it
    }

    /**
     * attachToRoot is false, so the toolbar gets mainContent's layout params but is added by the
     * caller at index 0.
     */
    private fun createToolbar(toolbarLayout: Int,mainContent: ViewGroup) =
        layoutInflater.inflate(toolbarLayout, mainContent, false)

    private fun createDrawerLayout(
        navigationDrawer: Pair<Int, Int>
    ): ViewGroup = layoutInflater.inflate(
        navigationDrawer.first,
        null
    ).let {
        it as ViewGroup
        // attachToRoot is true, so the drawer content is appended as the container's last child.
        layoutInflater.inflate(
            navigationDrawer.second,
            it,
            true
        )
        it
    }

    private fun createSlidingPanel(
        contentView: Pair<Int, Int>
    ): ViewGroup = layoutInflater.inflate(
        contentView.first,
        null
    ).let {
        it as ViewGroup
        it.addView(
            layoutInflater.inflate(
                contentView.second,
                it,
                false
            )
        )
        it
    }

    private fun addOrSetRoot(
        rootLayout: ViewGroup?,
        viewGroup: ViewGroup,
        position: Int = 0,
        asLast: Boolean = false
    ): ViewGroup {
        // When asLast is set and a root exists, the child is appended at childCount; otherwise it
        // goes at position. With no root, nothing is added and viewGroup becomes the root.
        val at = if (asLast && rootLayout != null) rootLayout.childCount else position
        return rootLayout?.let {
            it.addView(viewGroup, at)
            it
        } ?: kotlin.run {
            viewGroup
        }
    }
}
