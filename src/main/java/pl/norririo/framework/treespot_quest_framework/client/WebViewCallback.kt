package pl.norririo.framework.treespot_quest_framework.client

/**
 * Sealed, so a when over callbacks can be exhaustive; plain classes compare by identity.
 */
sealed class WebViewCallback {
    class FailCallback : WebViewCallback()
    class SuccessCallback : WebViewCallback()
    class ArCallback : WebViewCallback()
    class QrCallback : WebViewCallback()
    class BeaconCallback : WebViewCallback()
    class YouTubeCallback : WebViewCallback()
    class PromptCallback(val index: Int) : WebViewCallback()
}
