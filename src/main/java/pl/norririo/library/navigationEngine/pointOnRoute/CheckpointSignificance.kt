/*
 * Ranks a checkpoint as High or Low; High comes first in declaration order.
 */
package pl.norririo.library.navigationEngine.pointOnRoute

enum class CheckpointSignificance {
    High,
    Low
}
