/*
 * Holds one shared, mutable scale factor that Creator applies to both chest nodes.
 */
package pl.norririo.framework.quest_ar_framework.helpers

object ChestProperties {
    var scale = 1.0f
}
