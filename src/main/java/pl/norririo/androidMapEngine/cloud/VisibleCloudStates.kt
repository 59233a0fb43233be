/*
 * Serializable set of cloud snapshots looked up by tag. When tags repeat, getForTag returns the
 * first match.
 */
package pl.norririo.androidMapEngine.cloud

import java.io.Serializable

class VisibleCloudStates(private val states: List<VisibleCloudState>): Serializable {
    operator fun contains(tag: String): Boolean {
        return states.any { it.tag == tag }
    }

    fun getForTag(tag: String): VisibleCloudState? {
        return states.firstOrNull { it.tag == tag }
    }
}
