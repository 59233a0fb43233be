/*
 * Maps strings to RouteType constants, accepting each type's main text value or any of its
 * alternatives, ignoring case.
 */
package routing.core.type

// Dostępne typy tras
enum class RouteType(val textValue: String, vararg val alternatives: String) {
    TRIP_BIKE("trip_bike"),
    TREKKING_BIKE("tourist_bike", "trekking_bike"),
    BIKE("bike"),
    MTB_BIKE("mtb_bike"),
    ROAD("road", "racing", "tourist_bike_new"),
    FOOT("foot"),
    PISTE("piste");

    /**
     * This is built once per constant on first use, e.g. ROAD accepts "road", "racing" and
     * "tourist_bike_new".
     */
    val acceptedStringValues: List<String> by lazy {
        buildList {
            add(textValue)
            addAll(alternatives)
        }.map { it.lowercase() }
    }

    companion object {
        val activeValues: Array<RouteType> = RouteType.values()

        /**
         * The first match in declaration order wins, and unknown strings return null.
         */
        fun fromStringOrNull(encoderString: String): RouteType? {
            return activeValues.find { it.acceptedStringValues.contains(encoderString.lowercase()) }
        }
    }
}
