/*
 * Closed set of polyline styles; Dotted and Normal each carry a flag that defaults to true.
 */
package pl.norririo.mapEngine.polyline

sealed class PolylineType {
    object Dashed : PolylineType()
    class Dotted(val spread: Boolean = true) : PolylineType()
    class Normal(val above: Boolean = true) : PolylineType()
    object Squared : PolylineType()
}
