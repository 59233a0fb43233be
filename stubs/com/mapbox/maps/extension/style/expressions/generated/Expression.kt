// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps style extension, not served): a style expression. It keeps
// what the app hands it and draws nothing.
package com.mapbox.maps.extension.style.expressions.generated

/**
 * An expression: its [operator] applied to [arguments].
 */
data class Expression(val operator: String, val arguments: List<Any>) {

    companion object {
        /**
         * The value of the feature property [key].
         */
        @JvmStatic
        fun get(key: String) = Expression("get", listOf(key))
    }
}
