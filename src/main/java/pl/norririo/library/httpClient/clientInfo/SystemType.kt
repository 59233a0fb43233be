package pl.norririo.library.httpClient.clientInfo

enum class SystemType {
    ANDROID,
    IOS,
    BROWSER,
    SERVICE,
    TEST,
    UNKNOWN;

    companion object {
        /**
         * Matches raw string representation to system type, ignoring case.
         *
         * @param rawString System type representation as raw string
         * @return the System Type whose name matches rawString, or [SystemType.UNKNOWN]
         * if rawString does not correspond to any of the available System Types
         * @see SystemType
         */
        fun from(rawString: String): SystemType =
            SystemType.values().find { it.name.equals(rawString, true) } ?: UNKNOWN
    }
}
