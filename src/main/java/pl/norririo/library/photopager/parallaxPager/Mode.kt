package pl.norririo.library.photopager.parallaxPager

/** Which page slides over the other while paging. */
enum class Mode {
    /** The left page covers the right one. */
    LEFT_OVERLAY,

    /** The right page covers the left one. */
    RIGHT_OVERLAY,

    /** Plain paging. */
    NONE
}
