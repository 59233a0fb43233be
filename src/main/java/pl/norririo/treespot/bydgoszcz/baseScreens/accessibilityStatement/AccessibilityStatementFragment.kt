/*
 * Shows the accessibility statement in a WebView that the base fragment sets up, using the same
 * decorator as the about-app screen. After the base setup, the view's top margin is kept equal to
 * the system window top inset so it sits below the status bar. The WebView is also made
 * transparent, with overscroll turned off.
 */
package pl.norririo.treespot.bydgoszcz.baseScreens.accessibilityStatement

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import pl.norririo.framework.core.decorators.AboutAppWebViewDecorator
import pl.norririo.framework.core.decorators.WebViewDecorator
import pl.norririo.framework.guide.defaultScreenImplementation.webViewScreen.WebViewBaseFragment
import pl.norririo.treespot.bydgoszcz.R

class AccessibilityStatementFragment : WebViewBaseFragment() {

    override val layoutId = R.layout.fragment_accessibility_statement
    override val webViewResourceId = R.id.app_web_view
    override val defaultDecorator: WebViewDecorator = AboutAppWebViewDecorator()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast needs the parent to give margin layout params. The insets are passed on
        // unchanged after the margin is set.
        view.setOnApplyWindowInsetsListener { _, windowInsets ->
            with(view.layoutParams as ViewGroup.MarginLayoutParams) {
                topMargin = windowInsets.systemWindowInsetTop
                view.layoutParams = this
            }
            windowInsets
        }
        (this.view?.findViewById<View>(R.id.app_web_view) as WebView).setBackgroundColor(Color.TRANSPARENT)
        (this.view?.findViewById<View>(R.id.app_web_view) as WebView).overScrollMode = View.OVER_SCROLL_NEVER
    }
}
