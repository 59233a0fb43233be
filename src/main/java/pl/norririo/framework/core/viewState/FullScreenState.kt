/*
 * Tracks whether a full-screen view is closed or open, with or without its menu.
 */
package pl.norririo.framework.core.viewState

enum class FullScreenState {
    OPEN_NORMAL,
    OPEN_WITHOUT_MENU,
    CLOSE;

    /**
     * Reopening always yields OPEN_NORMAL, so a round trip does not restore OPEN_WITHOUT_MENU.
     */
    fun reverse(): FullScreenState = when (this) {
        OPEN_NORMAL -> CLOSE
        OPEN_WITHOUT_MENU -> CLOSE
        CLOSE -> OPEN_NORMAL
    }

    val isOpen: Boolean
        get() = when (this) {
            OPEN_NORMAL -> true
            OPEN_WITHOUT_MENU -> true
            CLOSE -> false

        }

    /**
     * Asymmetric: OPEN_WITHOUT_MENU isTheSame OPEN_NORMAL is true, but the reverse is false.
     */
    infix fun isTheSame(state: FullScreenState): Boolean {
        return this == state || (this == OPEN_WITHOUT_MENU && state == OPEN_NORMAL)
    }
}
