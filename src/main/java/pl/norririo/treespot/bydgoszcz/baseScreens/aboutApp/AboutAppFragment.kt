/*
 * Shows the about-app screen: a WebView run by the base fragment with the about-app decorator,
 * plus a line showing the app version. After the base setup, onViewCreated keeps the view below
 * the system bars through an insets listener. It shows the version only when the arguments hold a
 * non-empty one, and makes the WebView transparent with overscroll turned off.
 */
package pl.norririo.treespot.bydgoszcz.baseScreens.aboutApp

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.isVisible
import pl.norririo.framework.core.decorators.AboutAppWebViewDecorator
import pl.norririo.framework.core.decorators.WebViewDecorator
import pl.norririo.framework.core.extensions.version
import pl.norririo.framework.guide.defaultScreenImplementation.webViewScreen.WebViewBaseFragment
import pl.norririo.library.translationsLibrary.R.string as CommonRString
import pl.norririo.treespot.bydgoszcz.R

class AboutAppFragment : WebViewBaseFragment() {

    override val layoutId = R.layout.fragment_about_app
    override val webViewResourceId = R.id.app_web_view
    override val defaultDecorator: WebViewDecorator = AboutAppWebViewDecorator()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On each insets dispatch, the top margin is set to the system window top inset so content
        // sits below the status bar. The insets are then returned unchanged.
        view.setOnApplyWindowInsetsListener { _, windowInsets ->
            with(view.layoutParams as ViewGroup.MarginLayoutParams) {
                topMargin = windowInsets.systemWindowInsetTop
                view.layoutParams = this
            }
            windowInsets
        }
        val appVersionTextView = (this.view?.findViewById<View>(R.id.app_version) as? TextView)

        // A missing or empty version hides the line. For example, version "1.2" shows the
        // translated label, then a space, then "1.2".
        arguments?.version?.let {
            if (it.isNotEmpty()) {
                val appVersionText =  "${getString(CommonRString.application_version)} $it"
                appVersionTextView?.isVisible = true
                appVersionTextView?.text = appVersionText
            } else {
                appVersionTextView?.isVisible = false
            }
        } ?: run {
            appVersionTextView?.isVisible = false
        }

        (this.view?.findViewById<View>(R.id.app_web_view) as WebView).setBackgroundColor(Color.TRANSPARENT)
        (this.view?.findViewById<View>(R.id.app_web_view) as WebView).overScrollMode = View.OVER_SCROLL_NEVER
    }
}
