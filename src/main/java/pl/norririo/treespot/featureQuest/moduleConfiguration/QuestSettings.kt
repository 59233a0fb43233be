package pl.norririo.treespot.featureQuest.moduleConfiguration

import pl.norririo.framework.treespot_quest_framework.settings.AbstractQuestSettings
import pl.norririo.treespot.featureQuest.R

/**
 * The app's quest settings: the framework's defaults with the app's start marker.
 */
object QuestSettings : AbstractQuestSettings() {
    override val startMarkerRes: Int = R.drawable.quest_start_marker
}
