/*
 * Enumerates seven image size constants, each carrying a short text code.
 */
package pl.norririo.treespot.coretreespotbridge.multimedia

enum class ImageSize(val text: String) {
    XSMALL("xs"),
    SMALL("s"),
    MEDIUM("m"),
    LARGE("l"),
    XLARGE("xl"),
    XXLARGE("xxl"),
    XXXLARGE("xxxl")
}
