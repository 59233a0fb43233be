/*
 * Holds optional Instagram and Facebook entries; hasAny is true when either is non-null.
 */
package pl.norririo.treespot.guideCommon.socials

data class Socials(
    val instagram: Instagram?,
    val facebook: Facebook?
) {

    fun hasAny(): Boolean {
        return instagram != null || facebook != null
    }
}
