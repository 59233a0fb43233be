package pl.norririo.treespot.coretreespotbridge.router.segment

/**
 * Pattern of a route line.
 */
enum class LineType {
    NORMAL,
    DASHED,
    DOTTED,
    SQUARED,
    SHORT_DASHED,
    DASHED_SQUARED,
    DASHED_DOUBLE_SQUARED;

    companion object {
        /**
         * @param cssClass line class of a segment, e.g. "dashed" or "short-dashed"
         * @return its line type, [NORMAL] for an unknown class
         */
        fun fromString(cssClass: String): LineType {
            val name = cssClass.trim().uppercase().replace('-', '_')
            return values().firstOrNull { it.name == name } ?: NORMAL
        }
    }
}
