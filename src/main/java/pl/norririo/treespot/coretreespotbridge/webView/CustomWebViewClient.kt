/*
 * Sends http and https links tapped in a WebView to an external app through ACTION_VIEW, and fades
 * in an optional panel each time a page finishes loading.
 */
package pl.norririo.treespot.coretreespotbridge.webView

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class CustomWebViewClient(
    val context: Context,
    private val panelToFadeInAnimate: View?
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
        val uri = request?.url
        if (uri != null) {
            // Only these two schemes are handed off; for any other link, or a null request, false
            // is returned and the WebView loads it itself.
            if (uri.toString().startsWith("http://") || uri.toString().startsWith("https://")) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString())))
                return true
            }
        }
        return false
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // Resetting alpha first makes the 700 ms fade start from invisible on every page load.
        panelToFadeInAnimate?.alpha = 0.0f
        super.onPageFinished(view, url)
        panelToFadeInAnimate?.animate()
            ?.alpha(1.0f)
            ?.setDuration(700)
            ?.setInterpolator(AccelerateInterpolator())
    }
}
