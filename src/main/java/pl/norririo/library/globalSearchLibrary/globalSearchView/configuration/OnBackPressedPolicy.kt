package pl.norririo.library.globalSearchLibrary.globalSearchView.configuration

enum class OnBackPressedPolicy {
    /**
     * Stops querying.
     */
    STOP_QUEERING,

    /**
     * Removes focus of search edit text. Finishes search if view
     * was in querying mode.
     */
    REMOVE_FOCUS,

    /**
     * Does nothing. So it's up to user to handle back press.
     */
    DO_NOTHING;

    internal fun enableOnBackCallback(
        isQueering: Boolean,
        isFocused: Boolean
    ): Boolean {
        return (this == STOP_QUEERING && isQueering).or(
            (this == REMOVE_FOCUS && isQueering && isFocused
                    // in DO_NOTHING, first comparison fails to false
                    ))
    }
}
