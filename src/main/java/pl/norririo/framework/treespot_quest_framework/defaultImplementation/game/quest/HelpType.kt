/*
 * Fixed set of help options for a quest game, including NONE.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest

enum class HelpType {
    NONE,
    MOVE_TO_START,
    SHOW_MARKER,
    MOVE_TO_GAME
}
