package pl.norririo.treespot.coretreespotbridge.router.segment

/**
 * How a route segment line is drawn; read from the css class of the trip's category.
 */
enum class LineType(vararg val cssClasses: String) {
    NORMAL("normal", "solid"),
    DASHED("dashed"),
    DOTTED("dotted"),
    SQUARED("squared", "square", "squares"),
    SHORT_DASHED("short_dashed", "short"),
    DASHED_SQUARED("dashed_squared", "dash_square", "da_sq"),
    DASHED_DOUBLE_SQUARED("dashed_double_squared", "dash_square_square", "da_sq_sq");

    companion object {
        /** The type whose css class is [cssClass]; [NORMAL] for none or an unknown one */
        fun fromString(cssClass: String?): LineType {
            val value = cssClass?.trim()?.lowercase() ?: return NORMAL
            return entries.firstOrNull { type -> type.cssClasses.any { it == value } } ?: NORMAL
        }
    }
}
