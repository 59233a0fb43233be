/*
 * Gives an item a length of time, as a kotlin Duration.
 */
package pl.norririo.treespot.treespotCommon.baseItem

import kotlin.time.Duration

interface Durationable {
    val duration: Duration
}
