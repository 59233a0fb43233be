/*
 * Compares the server's modification timestamps in an UpdateTimeModel with the locally stored
 * DatabaseUpdateTime, pair by pair, across seven pairs. checkIfDatabasesAreUpToDate gives a yes/no
 * answer, and getDatabaseTypesToDownload maps each stale pair to a TreespotDatabase type. Both use
 * the same private comparison over the same seven pairs, so a false from the first means the
 * second returns a non-empty list.
 */
package pl.norririo.framework.core_treespot_framework.database

import pl.norririo.framework.core_database.databaseManager.DatabaseUpdateTime
import pl.norririo.framework.core_database.updater.models.UpdateTimeModel

class UpdateTimeChecker {

    /**
     * Returns false at the first pair that differs, and true only when every server value is null
     * or equal to its stored value.
     */
    fun checkIfDatabasesAreUpToDate(updateModel: UpdateTimeModel, databaseUpdateTime: DatabaseUpdateTime): Boolean {
        checkIfTimeIsUpToDate(
            updateModel.lastModifiedTime,
            databaseUpdateTime.lastModifiedTime
        ).let {
            if (!it)
                return false
        }
        checkIfTimeIsUpToDate(
            updateModel.lastModifiedBusTime,
            databaseUpdateTime.lastModifiedBusTime
        ).let {
            if (!it)
                return false
        }
        checkIfTimeIsUpToDate(
            updateModel.lastModifiedQuestTime,
            databaseUpdateTime.lastModifiedQuestTime
        ).let {
            if (!it)
                return false
        }
        checkIfTimeIsUpToDate(
            updateModel.lastModifiedStoreTime,
            databaseUpdateTime.lastModifiedStoreTime
        ).let {
            if (!it)
                return false
        }
        checkIfTimeIsUpToDate(
            updateModel.lastModifiedContentTime,
            databaseUpdateTime.lastModifiedContentTime
        ).let {
            if (!it)
                return false
        }
        checkIfTimeIsUpToDate(
            updateModel.lastModifiedRouteTime,
            databaseUpdateTime.lastModifiedRouteTime
        ).let {
            if (!it)
                return false
        }
        checkIfTimeIsUpToDate(
            updateModel.lastModifiedTrashTime,
            databaseUpdateTime.lastModifiedTrashTime
        ).let {
            if (!it)
                return false
        }
        return true
    }

    /**
     * The general, store, content and route timestamps all map to NORMAL, and the set keeps it
     * only once even if several of them differ. mutableSetOf keeps insertion order, so NORMAL
     * comes first, then QUEST, PUBLIC_TRANSPORT and WASTE_COLLECTION. If all pairs are current,
     * the list is empty.
     */
    fun getDatabaseTypesToDownload(updateModel: UpdateTimeModel, databaseUpdateTime: DatabaseUpdateTime): List<TreespotDatabase> {
        val setOfTypes = mutableSetOf<TreespotDatabase>()
        checkIfTimeIsUpToDate(
            updateModel.lastModifiedTime,
            databaseUpdateTime.lastModifiedTime
        ).let {
            if (!it)
               setOfTypes.add(TreespotDatabase.NORMAL)
        }

        checkIfTimeIsUpToDate(
            updateModel.lastModifiedStoreTime,
            databaseUpdateTime.lastModifiedStoreTime
        ).let {
            if (!it)
                setOfTypes.add(TreespotDatabase.NORMAL)
        }
        checkIfTimeIsUpToDate(
            updateModel.lastModifiedContentTime,
            databaseUpdateTime.lastModifiedContentTime
        ).let {
            if (!it)
                setOfTypes.add(TreespotDatabase.NORMAL)
        }
        checkIfTimeIsUpToDate(
            updateModel.lastModifiedRouteTime,
            databaseUpdateTime.lastModifiedRouteTime
        ).let {
            if (!it)
                setOfTypes.add(TreespotDatabase.NORMAL)
        }
        checkIfTimeIsUpToDate(
            updateModel.lastModifiedQuestTime,
            databaseUpdateTime.lastModifiedQuestTime
        ).let {
            if (!it)
                setOfTypes.add(TreespotDatabase.QUEST)
        }
        checkIfTimeIsUpToDate(
            updateModel.lastModifiedBusTime,
            databaseUpdateTime.lastModifiedBusTime
        ).let {
            if (!it)
                setOfTypes.add(TreespotDatabase.PUBLIC_TRANSPORT)
        }
        checkIfTimeIsUpToDate(
            updateModel.lastModifiedTrashTime,
            databaseUpdateTime.lastModifiedTrashTime
        ).let {
            if (!it)
                setOfTypes.add(TreespotDatabase.WASTE_COLLECTION)
        }

        return setOfTypes.toList()
    }


    /**
     * The condition holds only when apiValue is non-null, so a missing server value counts as up
     * to date. Any difference in either direction counts as stale: apiValue 1700 with dbValue 1600
     * gives false, and so does 1500 with 1600, while null with 1600 gives true.
     */
    private fun checkIfTimeIsUpToDate(apiValue: Long?, dbValue: Long): Boolean {
        var result = true
        apiValue.apply {
            if (this != null || apiValue == dbValue) {
                if (dbValue != apiValue) {
                    result = false
                }
            }
        }

        return result
    }
}
