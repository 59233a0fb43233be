/*
 * Two possible outcomes of a chest quest: nothing happened yet, or clicked.
 */
package pl.norririo.framework.treespot_quest_framework.ar

enum class ChestQuestResult { NONE, CLICKED }
