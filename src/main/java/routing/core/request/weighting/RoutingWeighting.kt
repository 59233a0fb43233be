/*
 * Lists the route weighting modes; value is the lowercase name, e.g. FASTEST gives "fastest".
 */
package routing.core.request.weighting

// Wagowanie tras
enum class RoutingWeighting {
    FASTEST, SHORTEST;

    val value: String = name.lowercase()

    companion object
}
