/*
 * Lists where a routing point came from and parses text into one of these origins.
 */
package routing.points

enum class RoutingPointOrigin {
    MAP,
    USER_LOCATION,
    UNKNOWN,
    POI,
    ;

    companion object {
        fun from(rawString: String): RoutingPointOrigin {
            // Matches names ignoring case, so "poi" gives POI; any unmatched text, including an
            // empty string, gives UNKNOWN.
            return entries.find { it.name.equals(rawString, ignoreCase = true) } ?: UNKNOWN
        }
    }
}
