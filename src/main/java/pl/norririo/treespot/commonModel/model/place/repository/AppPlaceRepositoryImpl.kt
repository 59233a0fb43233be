/*
 * Adapts a PlaceRepository to AppPlaceRepository, forwarding each call and wrapping every returned
 * place in an AppPlace.
 */
package pl.norririo.treespot.commonModel.model.place.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

class AppPlaceRepositoryImpl(
    private val placeRepository: PlaceRepository
) : AppPlaceRepository {
    override suspend fun getPlace(id: ItemId): AppPlace? {
        val place = placeRepository.getPlace(id)
        // A missing place stays null instead of being wrapped.
        return place?.let { AppPlace(it) }
    }

    override suspend fun getPlaces(
        sql: RawSql,
        requestInterferer: (PrimitivesModifier) -> Unit
    ): List<AppPlace> {
        // The SQL and the interferer pass through unchanged to the wrapped repository.
        val places = placeRepository.getPlaces(sql, requestInterferer)
        // map keeps the result order, and an empty list stays empty.
        return places.map { AppPlace(it) }
    }
}
