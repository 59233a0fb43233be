/*
 * Lists four database kinds as plain constants with no fields or behaviour.
 */
package pl.norririo.framework.core_treespot_framework.database

enum class TreespotDatabase {
    NORMAL,
    QUEST,
    PUBLIC_TRANSPORT,
    WASTE_COLLECTION;
}
