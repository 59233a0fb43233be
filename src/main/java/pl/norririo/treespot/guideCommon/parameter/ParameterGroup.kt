/*
 * Groups parameters; a hidden group hides each parameter in it, and toString yields only the name.
 */
package pl.norririo.treespot.guideCommon.parameter

data class ParameterGroup(
    val id: Int,
    val isHidden: Boolean,
    val name: String,
) {

    override fun toString(): String = name
}
