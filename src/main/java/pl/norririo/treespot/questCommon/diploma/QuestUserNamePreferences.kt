package pl.norririo.treespot.questCommon.diploma

/**
 * The name the user writes on quest diplomas.
 */
interface QuestUserNamePreferences {
    var userName: String
}
