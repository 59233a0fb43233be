package pl.norririo.framework.core.decorators

/**
 * [WebViewDecorator] of the "about app" pages: the page lies on the screen's own background.
 */
class AboutAppWebViewDecorator : WebViewDecorator() {

    override fun build(html: String): String {
        injectCSSStyle("html, body { background-color: transparent; margin: 0; }")
        return super.build(html)
    }
}
