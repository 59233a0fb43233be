package pl.norririo.framework.treespot_quest_framework.client

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class QuestWebViewClient(private val callback: (WebViewCallback) -> Unit) : WebViewClient() {

    @Suppress("OVERRIDE_DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Older Android versions call this String overload. A null URL counts as not handled.
        return (url?.let { onTaskUrlLoading(it) } ?: false) || super.shouldOverrideUrlLoading(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return (request?.url?.toString()?.let { onTaskUrlLoading(it) } ?: false) || super.shouldOverrideUrlLoading(view, request)
    }

    private fun onTaskUrlLoading(url: String): Boolean {
        val parts = url.split("?").run { take(indexOfLast { it.isNotEmpty() } + 1) }.toTypedArray()

        // Returning true tells the WebView the URL was consumed, so it does not navigate.
        return when (parts[0]) {
            "quest://fail" -> {
                callback(WebViewCallback.FailCallback())
                true
            }

            "quest://success" -> {
                callback(WebViewCallback.SuccessCallback())
                true
            }

            "quest://ar" -> {
                callback(WebViewCallback.ArCallback())
                true
            }

            "quest://qr" -> {
                callback(WebViewCallback.QrCallback())
                true
            }

            "quest://youTube" -> {
                callback(WebViewCallback.YouTubeCallback())
                true
            }
            "quest://beacon" -> {
                callback(WebViewCallback.BeaconCallback())
                true
            }
            "quest://prompt" -> {
                callback(WebViewCallback.PromptCallback(parts[1].toInt()))
                true
            }

            else -> false
        }
    }
}
