/*
 * Persists flags that record which optional quest database columns exist, in the preferences store
 * named QUEST_DATABASE_STRUCTURE, and exposes them through QuestDatabaseSettings. Each flag is a
 * BoolPref keyed by a table.column string, with the matching value from
 * DatabaseApplication.settings as its second argument. QuestDatabaseStructureChecker writes these
 * flags after inspecting the schema.
 */
package pl.norririo.framework.treespot_quest_database

import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.library.androidSharedPreferencesLibrary.Preferences

object QuestApplicationDatabaseSettings : Preferences("QUEST_DATABASE_STRUCTURE", DatabaseApplication.application), QuestDatabaseSettings {

    override var questGameAreaEnabled by BoolPref("quest_game.area", DatabaseApplication.settings.questGameAreaEnabled)

    override var questGameDateAddEnabled by BoolPref("quest_game.date_add", DatabaseApplication.settings.questGameDateAddEnabled)

    override var questGameDateModifyEnabled by BoolPref("quest_game.date_modify", DatabaseApplication.settings.questGameDateModifyEnabled)

    override var questGameScoreEnabled by BoolPref("quest_game.score", DatabaseApplication.settings.questGameScoreEnabled)

    override var questTaskDateAddEnabled by BoolPref("quest_task.date_add", DatabaseApplication.settings.questTaskDateAddEnabled)

    override var questTaskDateModifyEnabled by BoolPref("quest_task.date_modify", DatabaseApplication.settings.questTaskDateModifyEnabled)

    override var questCreatedByUserIdEnabled by BoolPref("quest.created_by_user_id", DatabaseApplication.settings.questCreatedByUserIdEnabled)

    override var questGpxEnabled by BoolPref("quest.gpx", DatabaseApplication.settings.questGpxEnabled)

    /**
     * The key and the settings source differ in form here: the default comes from
     * questIgnoreScore, not from a property ending in Enabled.
     */
    override var questIgnoreScoreEnabled by BoolPref("quest.ignore_score", DatabaseApplication.settings.questIgnoreScore)

    /**
     * The key names the quest_id column, so this flag reflects whether quest_has_item was found to
     * carry that column.
     */
    override var questHasItemEnabled by BoolPref("quest_has_item.quest_id", DatabaseApplication.settings.questHasItem)

}
