/*
 * Lists three stages a chest flow can be in, in declared order.
 */
package pl.norririo.framework.quest_ar_framework.helpers

enum class ChestState {
    FIND_CHEST,
    CHEST_RENDERED,
    COIN_CLICKED
}
