/*
 * Builds map POIs from two kinds of search hits. App places are looked up in the place repository
 * by id and mapped with toMapPoi, while OSM results are assembled directly from their own fields.
 */
package pl.norririo.componentMainMap.features.welcome

import kotlin.random.Random
import pl.norririo.componentMainMap.features.findRoute.osmSearchSource.OsmSearchResult
import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.componentMainMap.features.map.pois.toMapPoi
import pl.norririo.library.kotlinUtils.id.id
import pl.norririo.library.photoUtilsLibrary.from
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.commonModel.R
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.search.result.SearchResultPlace

class SearchResultMapPoiConverter(
    private val appPlaceRepository: AppPlaceRepository,
    private val parameterRepository: ParameterRepository
) {
    /**
     * Both conversion paths tag their POIs with this one group.
     */
    private val group = "searchPois"

    suspend fun convert(searchResult: SearchResultPlace): MapPoi? =
        appPlaceRepository.getPlace(searchResult.id)?.toMapPoi(group)

    /**
     * Never returns null. Each call builds a new UUID identifier through Random.id(), uses the OSM
     * icon as both photo and category photo, and uses a fixed marker drawable.
     */
    suspend fun convert(osmPoi: OsmSearchResult): MapPoi = MapPoi(
        identifier = MapPoi.Id.UUID(Random.id()),
        name = osmPoi.locationResult.name,
        photo = osmPoi.icon,
        markerPhoto = Photo.Resource.from(R.drawable.marker),
        categoryPhoto = osmPoi.icon,
        position = osmPoi.position,
        group = group
    )
}
