/*
 * Adds device headers to every request made through a Ktor DefaultRequest builder: a fixed
 * Device-Id, the app version, the default locale's language, an Android user agent and a
 * client-info header. The client-info header is built from Build fields and Core app data. The
 * class keeps no state, so intercept can run for each request.
 */
package pl.norririo.framework.core_treespot_framework.networking

import android.os.Build
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders
import java.util.Locale
import pl.norririo.framework.core.init.Core
import pl.norririo.library.androidUtilsLibrary.isDevelop
import pl.norririo.library.httpClient.clientInfo.ClientInfo
import pl.norririo.library.httpClient.clientInfo.RequestApp
import pl.norririo.library.httpClient.clientInfo.RequestDevice
import pl.norririo.library.httpClient.clientInfo.clientInfo

class AndroidDeviceInterceptor {

    /**
     * Version and User-Agent both come from getBuildVersion, so a develop build sends, for
     * example, Version 1.2.0-dev and User-Agent Android/1.2.0-dev.
     */
    fun intercept(httpRequestBuilder: DefaultRequest.DefaultRequestBuilder) {
        val version = getBuildVersion()
        val userAgent = getUserAgent()
        httpRequestBuilder.run {
            // Device-Id is always the literal 1 and does not change from one device to another.
            header(DEVICE_HEADER_NAME, "1")
            header(VERSION_HEADER_NAME, version)
            header(ACCEPT_LANGUAGE_NAME, getLanguage())
            header(USER_AGENT, userAgent)
            header(HttpHeaders.ClientInfo, createClientInfo().toFormatString())
        }
    }

    private fun createClientInfo(): ClientInfo {
        val osVersion = Build.VERSION.RELEASE
        // Manufacturer and model, joined by one space, become the device name inside the
        // client-info header.
        val deviceName = Build.MANUFACTURER + " " + Build.MODEL
        val app = RequestApp(Core.APP_ID, Core.APP_VERSION)
        val device = RequestDevice(deviceName)

        return ClientInfo.forAndroid(app, osVersion, device)
    }

    private fun getUserAgent(): String = "Android/${getBuildVersion()}"

    /**
     * Sends only the language code, for example en for an en_US locale, without the region.
     */
    private fun getLanguage(): String = Locale.getDefault().language

    private fun getBuildVersion(): String = if (Core.appContext.isDevelop) {
        Core.APP_VERSION + "-dev"
    } else {
        Core.APP_VERSION
    }

    companion object {
        private const val ACCEPT_LANGUAGE_NAME = "Accept-Language"
        private const val DEVICE_HEADER_NAME = "Device-Id"
        private const val VERSION_HEADER_NAME = "Version"
        private const val USER_AGENT = "User-Agent"
    }
}
