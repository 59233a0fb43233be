package pl.norririo.framework.treespot_public_transport_framework.routing

object RoutingUtils {

    /** [list] written as one string, its elements divided by [separator]. */
    fun join(separator: String, list: List<Int>): String = list.joinToString(separator)
}
