package pl.norririo.componentMainMap.features.trailNetwork

import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.trailNetwork.TrailNetwork
import pl.norririo.library.trailNetwork.model.TrailAnnotation
import pl.norririo.library.trailNetwork.model.renderLine.DefaultRenderLineFactory
import pl.norririo.library.trailNetwork.model.renderLine.RenderLine
import pl.norririo.library.trailNetwork.model.style.Type
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierCreator

/**
 * The trail network as the main map shows it, narrowed to the trips of the guide the modifiers select.
 */
class AppTrailNetwork(
    private val trailNetwork: TrailNetwork,
    private val tripRepository: AppTripRepository,
) {

    private val renderLines: List<RenderLine> by lazy {
        DefaultRenderLineFactory().create(trailNetwork.trailSegments)
    }

    val annotations: List<TrailAnnotation>
        get() = trailNetwork.trailSegments.mapNotNull { it.annotation }

    /**
     * Lines of the network; with [modifiers], the lines styled by a category are kept only for the categories
     * of the trips the modifiers select.
     */
    suspend fun renderLinesFor(modifiers: List<ItemModifier>): List<RenderLine> {
        if (modifiers.isEmpty()) return renderLines
        val tripsSql = SqlItemModifierCreator.createSql(
            ItemSqlBuilder()
                .withSimple()
                .filterByType { FilterOption.EQ(it, ItemType.TRIP) },
            modifiers
        )
        val categoryIds = tripRepository.getTrips(tripsSql).map { it.trip.categoryId }.toSet()
        return renderLines.filter { line ->
            val origin = line.styleOrigin
            origin == null || origin.type != Type.Category || origin.id in categoryIds
        }
    }

    /** Segments the trips [tripIds] run along: those with a style related to one of them */
    fun segmentIdsOfTrips(tripIds: Set<Int>): Set<Int> = trailNetwork.trailSegments
        .filter { segment -> segment.styles.any { it.relatedId in tripIds } }.map { it.id.rawValue }.toSet()

    /** Lines of the segments [segmentIds] */
    fun renderLinesOf(segmentIds: Set<Int>): List<RenderLine> =
        renderLines.filter { it.segmentId.rawValue in segmentIds }
}
