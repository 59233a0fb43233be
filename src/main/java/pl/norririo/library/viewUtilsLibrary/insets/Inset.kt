package pl.norririo.library.viewUtilsLibrary.insets

/**
 * Extra space, in pixels, added on each side on top of the window insets.
 */
data class Inset(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0
)
