package pl.norririo.treespot.treespotCommon.favourites

import kotlinx.coroutines.flow.Flow

/**
 * Items the user marked as favourite, by item id.
 */
interface FavouritesRepository {

    /** Ids of the favourite items, again after every change. */
    fun observeAll(): Flow<List<Int>>

    suspend fun add(id: Int)

    suspend fun remove(id: Int)
}
