/*
 * Assembles the route network for the application's router. Four queries run together through
 * Singles.zip: nodes, segments, route points loaded in chunks, and per-trip segment styles. Points
 * are grouped by segment and attached to their segments, and styles are reduced to their
 * segmentStyle values. The resulting RouterIngredients go to the controlled router, which builds
 * the navigation router. The queries are subscribed on the IO scheduler, and a failure in any of
 * them fails the whole Single.
 */
package pl.norririo.framework.guide.repository

import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.guide.converters.router.FastRoutePointConverter
import pl.norririo.framework.guide.converters.router.RouteNodeConverter
import pl.norririo.framework.guide.converters.router.RouteSegmentConverter
import pl.norririo.framework.guide.repository.router.RoutePointRepository
import pl.norririo.framework.guide.repository.router.RouteSegmentRepository
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.route.RouteNodeSqlBuilder
import pl.norririo.framework.treespot_database.sqlBuilder.route.RoutePointSqlBuilder
import pl.norririo.framework.treespot_database.sqlBuilder.route.RouteSegmentSqlBuilder
import pl.norririo.treespot.coretreespotbridge.router.RouterIngredients
import pl.norririo.treespot.coretreespotbridge.router.node.RouteNode
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStylesMap

/**
 * Reads the route network (route_node, route_segment, route_point and the trips' segment styles)
 * and hands it to the application's router.
 */
class RouterRepository {

    /**
     * Takes no arguments because the private subclass below fixes RouteNodeConverter and
     * TreespotDatabaseManager.
     */
    private val nodeRepository = RouteNodeRepository()
    private val segmentRepository = RouteSegmentRepository(RouteSegmentConverter())
    private val pointRepository = RoutePointRepository(FastRoutePointConverter())

    /** Creates the navigation router of the whole network; emits once it is created */
    fun createNavigationRouter(): Single<Unit> =
        Singles.zip(
            nodeRepository.getAndConvertItems(RouteNodeSqlBuilder().withAll().buildSql()),
            segmentRepository.getAndConvertItems(RouteSegmentSqlBuilder().withAll().buildSql()),
            pointRepository.loadAllByChunks(RoutePointSqlBuilder().withAll()),
            segmentRepository.loadSegmentToSegmentStyles()
        ) { nodes, segments, points, styles ->
            val segmentPoints = points.groupBy { it.segmentId }
            // Points are matched by segmentId to segment.id; a segment with no points gets an
            // empty list rather than null.
            segments.forEach { segment -> segment.setPoints(segmentPoints[segment.id].orEmpty()) }
            RouterIngredients(
                segments = segments,
                nodes = nodes,
                styleMap = SegmentStylesMap(styles.mapValues { (_, tripStyles) -> tripStyles.map { it.segmentStyle } })
            )
        }
            .subscribeOn(Schedulers.io())
            .map { TreespotApplication.controlledRouter.createNavigationRouter(it) }
}

/**
 * Binds RouteNode reading to RouteNodeConverter and TreespotDatabaseManager, adding no queries
 * beyond those of Repository.
 */
private class RouteNodeRepository : Repository<RouteNode>(RouteNodeConverter(), TreespotDatabaseManager)
