/*
 * Declares ten read-only Boolean flags that implementing classes must supply, with no defaults or
 * behaviour of its own.
 */
package pl.norririo.framework.treespot_quest_database

interface QuestDatabaseSettings {

    /**
     * Each flag is a val, so callers can only read it, though an implementation may compute it on
     * every access.
     */
    val questGameAreaEnabled: Boolean

    val questGameDateAddEnabled: Boolean

    val questGameDateModifyEnabled: Boolean

    val questGameScoreEnabled: Boolean

    val questTaskDateAddEnabled: Boolean

    val questTaskDateModifyEnabled: Boolean

    val questCreatedByUserIdEnabled: Boolean

    val questGpxEnabled: Boolean

    val questIgnoreScoreEnabled: Boolean

    val questHasItemEnabled: Boolean

}
