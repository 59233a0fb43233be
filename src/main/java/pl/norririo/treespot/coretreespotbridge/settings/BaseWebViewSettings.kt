package pl.norririo.treespot.coretreespotbridge.settings

/**
 * Look of the HTML texts shown in web views.
 */
abstract class BaseWebViewSettings {
    /** Name the font is declared under */
    abstract val WEB_VIEW_FONT: String

    /** Url of the font file */
    abstract val WEB_VIEW_FONT_PATH: String

    /** CSS font size, e.g. "14px" */
    abstract val WEB_VIEW_FONT_SIZE: String

    /** CSS color, e.g. "#000000" */
    abstract val WEB_VIEW_FONT_COLOR: String

    /** Extra space between lines, in pixels */
    open val WEB_VIEW_FONT_SPACING: Int = 4
}
