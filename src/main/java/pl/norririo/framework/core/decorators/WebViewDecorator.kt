package pl.norririo.framework.core.decorators

/**
 * Builds an HTML document around a fragment of HTML, styled by CSS rules added step by step.
 */
open class WebViewDecorator {

    protected val styles = mutableListOf<String>()
    protected val bodyRules = mutableListOf<String>()

    fun removeHorizontalScroll(): WebViewDecorator = apply {
        styles += "body { overflow-x: hidden; word-wrap: break-word; }"
        styles += "img, iframe, table { max-width: 100%; height: auto; }"
    }

    /**
     * @param lineSpace extra space between lines, in pixels
     */
    fun setLineSpace(lineSpace: Int): WebViewDecorator = apply {
        bodyRules += "line-height: calc(1.2em + ${lineSpace}px);"
    }

    /**
     * @param fontPath url of the font file
     * @param font name the font is declared under
     */
    fun setFont(fontPath: String, font: String): WebViewDecorator = apply {
        styles += "@font-face { font-family: '$font'; src: url('$fontPath'); }"
        bodyRules += "font-family: '$font';"
    }

    fun setFontColor(color: String): WebViewDecorator = apply {
        bodyRules += "color: $color;"
    }

    fun setFontSize(size: String): WebViewDecorator = apply {
        bodyRules += "font-size: $size;"
    }

    fun setTextAligment(alignment: String): WebViewDecorator = apply {
        bodyRules += "text-align: $alignment;"
    }

    fun injectCSSStyle(style: String): WebViewDecorator = apply {
        styles += style
    }

    /**
     * @return complete HTML document with [html] as its body
     */
    open fun build(html: String): String {
        val css = (styles + "body { ${bodyRules.joinToString(" ")} }").joinToString("\n")
        return "<html><head>" +
                "<meta charset=\"utf-8\">" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
                "<style>\n$css\n</style>" +
                "</head><body>$html</body></html>"
    }
}
