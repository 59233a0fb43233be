/*
 * Holds an HTML description and renders it two ways: into a WebView as a page built by a decorator
 * from the given font, colour, size, spacing and justification settings with horizontal scrolling
 * removed, or into a TextView with tappable links and, by default, the last paragraph unwrapped.
 */
package pl.norririo.treespot.treespotCommon.baseItem

import android.text.method.LinkMovementMethod
import android.webkit.WebView
import android.widget.TextView
import pl.norririo.framework.core.decorators.WebViewDecorator
import pl.norririo.library.viewUtilsLibrary.setHtml
import pl.norririo.treespot.coretreespotbridge.settings.BaseWebViewSettings
import pl.norririo.treespot.coretreespotbridge.webView.CustomWebViewClient

@JvmInline
value class HtmlDescription(val description: String) {

    fun loadToWebView(webView: WebView, webViewSettings: BaseWebViewSettings) {
        webView.apply {
            val context = this.context
            this.webViewClient = CustomWebViewClient(context, null)
            this.settings.defaultTextEncodingName = "utf-8"
            this.loadDataWithBaseURL(
                null,
                WebViewDecorator()
                    .removeHorizontalScroll()
                    .setTextAligment("justify")
                    .setFont(webViewSettings.WEB_VIEW_FONT_PATH, webViewSettings.WEB_VIEW_FONT)
                    .setFontColor(webViewSettings.WEB_VIEW_FONT_COLOR)
                    .setFontSize(webViewSettings.WEB_VIEW_FONT_SIZE)
                    .setLineSpace(webViewSettings.WEB_VIEW_FONT_SPACING)
                    .build(description),
                "text/html",
                "UTF-8",
                null
            )
        }
    }

    fun loadToTextView(textView: TextView, removeLastParagraph: Boolean = true) {
        textView.apply {
            var desc = description
            linksClickable = true

            // Without this movement method, links in the rendered HTML would not respond to taps.
            movementMethod = LinkMovementMethod.getInstance()

            if (removeLastParagraph) {
                // Attributes are stripped from opening p tags that have a space, so <p
                // class="x">A</p><p>B</p> becomes <p>A</p><p>B</p> and then <p>A</p>B; with no <p>
                // at all, the text is kept except for a trailing </p>.
                val html = desc.replace(Regex("<p .*?>"), "<p>")

                // Unwrap the last paragraph so no trailing paragraph spacing is rendered
                desc = html.substringBeforeLast("<p>", "") +
                        html.substringAfterLast("<p>").removeSuffix("</p>")
            }

            setHtml(desc)
        }
    }

    fun asString(): String = description
}
