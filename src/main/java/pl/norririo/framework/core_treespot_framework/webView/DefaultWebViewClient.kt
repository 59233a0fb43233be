/*
 * Keeps a WebView on its configured page and one other fixed page, sends remaining web links to an
 * external browser, and shows the error view when loading fails with code -2. The two overloads of
 * each callback apply the same rules.
 */
package pl.norririo.framework.core_treespot_framework.webView

import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import pl.norririo.library.androidUtilsLibrary.openBrowser
import pl.norririo.library.androidUtilsLibrary.removeHTTPandHTTPS

class DefaultWebViewClient(
    private val errorView: View?,
    private val url: String
) : WebViewClient() {

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        // -2: host lookup failed (no connection)
        when (errorCode) {
            -2 -> errorView?.visibility = View.VISIBLE
        }
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // A null error yields no code, so no branch matches; nothing here hides the error view
        // again.
        when(error?.errorCode) {
            -2 -> errorView?.visibility = View.VISIBLE
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
        println("Loading request with url ${request.url}")
        // Returning false lets the WebView load the page itself; both sides go through the same
        // function before they are compared.
        if (request.url.toString().removeHTTPandHTTPS() == url.removeHTTPandHTTPS()) return false
        if (request.url.toString().removeHTTPandHTTPS() == "http://vendor.example/polityka-prywatnosci".removeHTTPandHTTPS()) return false
        return if(request.url.toString().contains("http")) {
            view?.context?.let {
                it.openBrowser(request.url.toString())
            }
            true
        } else {
            super.shouldOverrideUrlLoading(view, request)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url?.removeHTTPandHTTPS() == this.url.removeHTTPandHTTPS()) return false
        if (url.toString().removeHTTPandHTTPS() == "http://vendor.example/polityka-prywatnosci".removeHTTPandHTTPS()) return false
        return if(url?.contains("http") == true) {
            view?.context?.let {
                it.openBrowser(url)
            }
            true
        } else {
            super.shouldOverrideUrlLoading(view, url)
        }
    }
}
