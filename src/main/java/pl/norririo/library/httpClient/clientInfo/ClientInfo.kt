/*
 * Describes the calling client (app, operating system or browser, device and extra tags) and
 * converts it to and from a semicolon-separated header value. The factory functions fill fixed
 * slots for each kind of client. Mobile apps get a system version and a device. Browser clients
 * get a blank app version and the user-agent result as their system version. Services and tests
 * leave the system version and device blank. toFormatString writes the slots in a fixed order and
 * from reads them back by position, so the two must change together.
 */
package pl.norririo.library.httpClient.clientInfo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.norririo.library.httpClient.userAgent.UserAgentProcessor

@Serializable
class ClientInfo(
    val application: RequestApp,
    val system: RequestSystem,
    val device: RequestDevice,
    @SerialName("additional_parameters")
    val additionalParameters: List<String>
) {
    /**
     * Every part, including the last, is followed by a semicolon, so the output always ends with
     * one.
     */
    private fun StringBuilder.appendPart(string: String) {
        this.append(string)
        this.append(";")
    }

    /**
     * Slot order is app name, app version, system type name, system version, device name, then
     * each extra parameter. Empty values still produce a slot, so a service client gives
     * "Api;2;<type name>;;;" and the positions that from relies on stay fixed.
     */
    fun toFormatString(): String = buildString {
        appendPart(application.name)
        appendPart(application.version)
        appendPart(system.type.name)
        appendPart(system.version)
        appendPart(device.name)
        additionalParameters.forEach { parameter ->
            appendPart(parameter)
        }
    }

    companion object {
        /**
         * Reads slots by index, so a value with fewer than five semicolon-separated parts throws
         * an index exception. Everything from the sixth part on becomes additionalParameters:
         * "A;1;T;9;P;x;y" gives ["x","y"]. Parts are used as given, apart from list[2], which goes
         * through SystemType.from.
         */
        fun from(rawHeader: String): ClientInfo {
            val list = rawHeader.split(";")
            val name = list[0]
            val version = list[1]
            val systemType = SystemType.from(list[2])
            val systemVersion = list[3]
            val deviceName = list[4]
            return ClientInfo(
                application = RequestApp(
                    name = name,
                    version = version
                ),
                system = RequestSystem(
                    type = systemType,
                    version = systemVersion
                ),
                device = RequestDevice(
                    name = deviceName
                ),
                additionalParameters = list.drop(5)
            )
        }

        fun forIos(
            requestApp: RequestApp,
            systemVersion: String,
            device: RequestDevice,
            additionalParameters: List<String> = emptyList()
        ) = forMobile(
            requestApp = requestApp,
            type = SystemType.IOS,
            systemVersion = systemVersion,
            device = device,
            additionalParameters = additionalParameters
        )

        fun forAndroid(
            requestApp: RequestApp,
            systemVersion: String,
            device: RequestDevice,
            additionalParameters: List<String> = emptyList()
        ) = forMobile(
            requestApp = requestApp,
            type = SystemType.ANDROID,
            systemVersion = systemVersion,
            device = device,
            additionalParameters = additionalParameters
        )


        /**
         * The app version is always blank and the device slot only records mobile or desktop. The
         * browser text goes into the system version slot.
         */
        fun forWWW(
            appName: String,
            browser: String,
            isMobile: Boolean,
            additionalParameters: List<String> = emptyList()
        ) = ClientInfo(
            application = RequestApp(
                name = appName,
                version = ""
            ),
            system = RequestSystem(
                type = SystemType.BROWSER,
                version = browser
            ),
            device = RequestDevice(
                name = if (isMobile) {
                    "mobile"
                } else {
                    "desktop"
                }
            ),
            additionalParameters = additionalParameters
        )

        fun forService(
            requestApp: RequestApp,
            additionalParameters: List<String> = emptyList()
        ) = forCode(
            requestApp = requestApp,
            systemType = SystemType.SERVICE,
            additionalParameters = additionalParameters
        )

        fun forTest(
            requestApp: RequestApp,
            additionalParameters: List<String> = emptyList()
        ) = forCode(
            requestApp = requestApp,
            systemType = SystemType.TEST,
            additionalParameters = additionalParameters
        )

        /**
         * A detected mobile platform wins over a browser name, and it is stored as the system
         * version with the device marked mobile. Returns null when neither is found, so callers
         * must handle user agents that are not recognised.
         */
        fun forBrowserFrom(userAgentHeader: String, appName: String = ""): ClientInfo? {
            val processor = UserAgentProcessor(userAgentHeader)
            val mobile = processor.mobilePlatform
            val browser = processor.browser
            return when {
                mobile != null -> forWWW(
                    appName = appName,
                    browser = mobile,
                    isMobile = true,
                )

                browser != null -> forWWW(
                    appName = appName,
                    browser = browser,
                    isMobile = false
                )

                else -> null
            }

        }

        /**
         * Shared by service and test clients, which have no OS version or device. Those slots
         * become blank strings rather than being dropped, which keeps the header positions intact.
         */
        private fun forCode(
            requestApp: RequestApp,
            systemType: SystemType,
            additionalParameters: List<String> = emptyList()
        ) = ClientInfo(
            application = requestApp,
            system = RequestSystem(
                type = systemType,
                version = ""
            ),
            device = RequestDevice(
                name = ""
            ),
            additionalParameters = additionalParameters
        )

        /**
         * The iOS and Android entry points differ only in the system type they pass here.
         */
        private fun forMobile(
            requestApp: RequestApp,
            type: SystemType,
            systemVersion: String,
            device: RequestDevice,
            additionalParameters: List<String>
        ) = ClientInfo(
            application = requestApp,
            system = RequestSystem(
                type = type,
                version = systemVersion
            ),
            device = device,
            additionalParameters = additionalParameters
        )

    }
}
