package pl.norririo.library.httpClient.userAgent

/**
 * Reads the platform and browser out of a User-Agent header.
 */
class UserAgentProcessor(private val userAgentHeader: String) {

    private val mobilePlatforms = listOf("Android", "iPhone", "iPad", "iPod", "Windows Phone")

    // Order matters: Edge and Opera also name Chrome, Chrome also names Safari
    private val browsers = listOf("Edg" to "Edge", "OPR" to "Opera", "Firefox" to "Firefox", "Chrome" to "Chrome", "Safari" to "Safari")

    /** The mobile platform, null on a desktop. */
    val mobilePlatform: String?
        get() = mobilePlatforms.firstOrNull { userAgentHeader.contains(it) }

    /** The browser's name, null when it is not recognised. */
    val browser: String?
        get() = browsers.firstOrNull { (token, _) -> userAgentHeader.contains(token) }?.second
}
