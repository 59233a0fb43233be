package pl.norririo.library.globalSearchLibrary.globalSearchView.configuration

enum class ShowActionButtonPolicy {
    /**
     * Allows to show removing icon.
     */
    SHOW_REMOVE,

    /**
     * Allows to show search icon.
     */
    SHOW_SEARCH,

    /**
     * Allows to show both remove and search icon.
     */
    SHOW_REMOVE_AND_SEARCH;

    val canShowSearch: Boolean
        get() = this != SHOW_REMOVE

    val canShowRemove: Boolean
        get() = this != SHOW_SEARCH
}
