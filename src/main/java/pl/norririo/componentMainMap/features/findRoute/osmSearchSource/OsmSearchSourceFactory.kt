/*
 * Builds a new OpenStreetMap search source on each call. All of these sources share one repository
 * and the province value fixed in the companion.
 */
package pl.norririo.componentMainMap.features.findRoute.osmSearchSource

import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.searchLibrary.source.SourceFactory
import pl.norririo.treespot.mapServices.locationFinder.OsmRepository
import pl.norririo.treespot.mapServices.locationFinder.Province

/**
 * Search of OpenStreetMap addresses in the guide's province.
 */
class OsmSearchSourceFactory(
    private val osmRepository: OsmRepository,
) : SourceFactory {

    override fun create(): SearchSource = OsmSearchSource(osmRepository, Province(PROVINCE))

    private companion object {
        const val PROVINCE = "kujawsko-pomorskie"
    }
}
