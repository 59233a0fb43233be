package pl.norririo.framework.quest_ar_framework.normal

import pl.norririo.framework.quest_ar_framework.helpers.ChestState

/**
 * Connected with the [ChestState] the app is able to show different texts as long as the user
 * manipulates the chest.
 */
interface OnStateChangedListener {
    fun onStateChanged(state: ChestState)
}
