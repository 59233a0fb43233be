/*
 * Read-only pair of a MultimediaId and its string content, equal when both fields match.
 */
package pl.norririo.treespot.guideCommon.multimedia

data class MultimediaContent(
    val multimediaId: MultimediaId,
    val content: String,
)
