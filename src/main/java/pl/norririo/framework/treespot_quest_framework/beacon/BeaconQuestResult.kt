/*
 * Three states a beacon quest result can hold; NONE also marks reset.
 */
package pl.norririo.framework.treespot_quest_framework.beacon

enum class BeaconQuestResult { NONE, FAILURE, SUCCESS }
