/*
 * The outcomes that QuestArStarter.run branches on when opening a chest quest.
 */
package pl.norririo.framework.quest_ar_framework.ar

enum class SceneFormCompatibilityResult {
    AR,
    MODELS,
    NONE
}
