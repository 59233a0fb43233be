/*
 * Styling values for web view content when the dark theme is off: a font loaded from Android
 * resources, 14px size and black text.
 */
package pl.norririo.treespot.commonModel.configuration.settings

import pl.norririo.treespot.coretreespotbridge.settings.BaseWebViewSettings

internal object WebViewSettings : BaseWebViewSettings() {
    override val WEB_VIEW_FONT = "Poppins_regular"
    override val WEB_VIEW_FONT_PATH = "file:///android_res/font/font_regular.ttf"
    override val WEB_VIEW_FONT_SIZE = "14px"
    override val WEB_VIEW_FONT_COLOR = "#000000"
}
