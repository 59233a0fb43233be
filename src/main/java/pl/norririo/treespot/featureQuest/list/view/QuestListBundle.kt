/*
 * Sets, and later reads back, a Bundle flag under one shared key asking to open started quests.
 */
package pl.norririo.treespot.featureQuest.list.view

import android.os.Bundle

internal fun Bundle.openStartedQuests(): Bundle {
    putBoolean("openStartedQuests", true)
    return this
}

internal fun Bundle.shouldOpenStartedQuests(): Boolean {
    return getBoolean("openStartedQuests")
}
