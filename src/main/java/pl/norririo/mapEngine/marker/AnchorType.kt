/*
 * Names one of two anchoring modes, which MarkerCreateInfo carries in its anchorType field.
 */
package pl.norririo.mapEngine.marker

enum class AnchorType {
    ANCHORED,
    CENTERED,
}
