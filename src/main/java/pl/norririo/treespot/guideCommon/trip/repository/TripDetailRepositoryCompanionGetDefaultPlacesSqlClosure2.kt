/*
 * Maps a given string to an ascending SortOption, as a singleton function object passed where a
 * (String) -> SortOption is expected.
 */
package pl.norririo.treespot.guideCommon.trip.repository

import pl.norririo.library.sqlbuilder.sorter.SortOption

internal object TripDetailRepositoryCompanionGetDefaultPlacesSqlClosure2 : (String) -> SortOption {
    override fun invoke(it: String): SortOption = SortOption.ASC(it)
}
