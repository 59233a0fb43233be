package pl.norririo.treespot.application_public_transport.screenImplementation.webView

import pl.norririo.framework.guide.defaultScreenImplementation.webViewScreen.WebViewBaseFragment
import pl.norririo.treespot.framework_public_transport.R

/**
 * Web page of public transport: the HTML, URL or page slug of its arguments in the web view of its layout.
 */
class WebViewFragment : WebViewBaseFragment() {

    override val layoutId = R.layout.fragment_web_view
    override val webViewResourceId = R.id.web_view
}
