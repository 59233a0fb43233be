/*
 * Maps style strings to line dash types, each accepting one or more aliases.
 */
package pl.norririo.library.trailNetwork.model.style

enum class StyleLineType(vararg val availableValues: String) {
    SOLID("solid"),
    DOTTED("dotted"),
    SQUARES("squares", "square", "squared"),
    SHORT_DASHED("short", "short_dashed"),
    DASHED("dashed"),
    MEDIUM_DASHED("mid", "medium_dashed"),
    DASHED_ROUND("rdash", "dashed_round"),
    DASH_SQUARE("dash_square", "da_sq"),
    DASH_SQUARE_SQUARE("dash_square_square", "da_sq_sq"),
    /**
     * Has no aliases, so fromString reaches it only as the fallback.
     */
    UNKNOWN;

    companion object {
        /**
         * Lowercases both sides and returns the first type with a matching alias, so "DOTTED"
         * gives DOTTED but " dotted" gives UNKNOWN.
         */
        fun fromString(value: String): StyleLineType {
            return entries.firstOrNull { entry ->
                entry.availableValues.any { it.lowercase() == value.lowercase() }
            } ?: UNKNOWN
        }
    }
}
