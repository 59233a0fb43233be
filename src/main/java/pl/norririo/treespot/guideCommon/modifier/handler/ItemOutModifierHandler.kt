package pl.norririo.treespot.guideCommon.modifier.handler

import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/**
 * Applies modifiers to items already loaded (the part of the modifiers SQL cannot do).
 */
interface ItemOutModifierHandler<T> {
    suspend fun handle(modifiers: List<ItemModifier>, items: List<T>): List<T>
}
