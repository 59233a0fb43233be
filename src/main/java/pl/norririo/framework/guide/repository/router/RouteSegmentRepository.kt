/*
 * Supplies route segments and their colour and line styles, reading from the database or, for GPX
 * routing, from segments the router already holds. Segment lists go through segmentCreatorRelay:
 * each SQL builder pushed into it is queried on the IO scheduler and wrapped as a ListScreenModel.
 * The relay's output is merged with segmentSubject, so GPX results reach the same observable that
 * loadSegmentsByTripId returns. The style methods build a DrawIngredients query and turn its
 * cursor into a map from segment id to that segment's per-trip styles.
 */
package pl.norririo.framework.guide.repository.router

import android.annotation.SuppressLint
import android.database.Cursor
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import kotlinx.coroutines.coroutineScope
import pl.norririo.framework.core.RxRelay.BiRxRelay
import pl.norririo.framework.core_database.configuration.RouterType
import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.core_database.extensions.removeTableName
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.core_treespot_framework.state.ListScreenModel
import pl.norririo.framework.guide.router.ColorParamMemory
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.route.DrawIngredientsSqlBuilder
import pl.norririo.framework.treespot_database.sqlBuilder.route.RouteSegmentSqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder
import pl.norririo.library.viewUtilsLibrary.color.ColorValue
import pl.norririo.treespot.coretreespotbridge.router.segment.IdSegmentStyle
import pl.norririo.treespot.coretreespotbridge.router.segment.LineType
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle

class RouteSegmentRepository(
    converter: Converter<RouteSegment>
) : Repository<RouteSegment>(converter, TreespotDatabaseManager) {
    /**
     * As a BehaviorSubject it replays its latest list to new subscribers.
     */
    val segmentSubject: Subject<ListScreenModel<RouteSegment>> = BehaviorSubject.create()

    /**
     * concatMap handles pushed builders one at a time, in the order they were pushed, before each
     * result is converted and merged with segmentSubject.
     */
    val segmentCreatorRelay: BiRxRelay<SqlBuilder, ListScreenModel<RouteSegment>> = BiRxRelay { builders ->
        builders.subscribeOn(Schedulers.io())
            .concatMap { segmentObservableFor(it) }
            .flatMapSingle { segmentSingleFor(this, it) }
            .map { it.listScreenModelOf() }
            .mergeWith(segmentSubject)
    }

    @SuppressLint("CheckResult")
    fun loadSegmentsByTripId(
        builder: RouteSegmentSqlBuilder = RouteSegmentSqlBuilder().withReversed(),
        ids: List<Int>
    ): Observable<ListScreenModel<RouteSegment>> {

        // NAVIGATION queries the database through the relay and GPX filters the router's in-memory
        // segments. Any other router type pushes nothing, although the caller still gets the relay
        // observable.
        when (TreespotApplication.settings.routerSettings.routerType) {
            RouterType.NAVIGATION -> segmentCreatorRelay.pushToRelay(
                builder
                    .filterByTripId(tripIdsFilter(ids))
                    .withAll()
            )
            // The posted callback keeps only segments whose own id is in ids. For example, ids [3,
            // 5] keeps segments 3 and 5 and drops the rest.
            RouterType.GPX -> TreespotApplication.controlledRouter.post {
                segmentSubject.onNext(
                    ListScreenModel.Loaded(
                        it.allSegments.filter { segment -> ids.find { segment.id == it } != null }
                    )
                )
            }
            else -> {

            }
        }


        // Results arrive later on this observable rather than being returned directly.
        return segmentCreatorRelay.observable
    }

    @SuppressLint("CheckResult")
    fun loadSegmentsByTripId(
        builder: RouteSegmentSqlBuilder = RouteSegmentSqlBuilder().withReversed(),
        vararg id: Int
    ): Observable<ListScreenModel<RouteSegment>> {
        // Converts the vararg ids to a list and delegates to the list overload.
        return loadSegmentsByTripId(builder, id.toList())
    }

    fun loadAllSegments(builder: RouteSegmentSqlBuilder) {
        // Pushes the builder unfiltered, so the result reaches relay subscribers and this method
        // returns nothing.
        segmentCreatorRelay.pushToRelay(builder.withAll())
    }

    @SuppressLint("CheckResult")
    suspend fun loadSegmentIdsAndStyles(
        builder: DrawIngredientsSqlBuilder = DrawIngredientsSqlBuilder()
    ): Map<Int, List<Any>> {
        // coroutineScope suspends the caller until the body has produced the map.
        return coroutineScope {
            return@coroutineScope loadSegmentIdsAndStylesBody(builder, this@RouteSegmentRepository)
        }
    }


    @SuppressLint("CheckResult")
    fun loadSegmentToSegmentStyles(
        builder: DrawIngredientsSqlBuilder = DrawIngredientsSqlBuilder()
    ): Single<HashMap<Int, List<IdSegmentStyle>>> {

        // Builds the same query as loadTripSegmentStyle, but without a trip filter, so it covers
        // every trip.
        val sql = builder.withIntParam(segmentStyleValueParam)
            .withCategoryCssClass()
            .buildSql(true)

        return loader
            .load(sql)
            .map { it.convertCursorToMap() }
            .doOnError { loadSegmentToSegmentStylesError(it) }
    }

    fun loadTripSegmentStyle(tripId: Int): HashMap<Int, List<IdSegmentStyle>> {
        val sql = DrawIngredientsSqlBuilder()
            .withIntParam(segmentStyleValueParam)
            .withCategoryCssClass()
            .filterByTripId(tripIdFilter(tripId))
            .buildSql(true)

        // simpleLoad runs on the calling thread, and the !! below throws if it returns no cursor.
        val loadCursor = loader.simpleLoad(sql)

        return loadCursor!!.convertCursorToMap()
    }

    // Groups the colored segment styles by segment id and closes the cursor.
    private fun Cursor.convertCursorToMap(): HashMap<Int, List<IdSegmentStyle>> {

        val segmentStyles = HashMap<Int, List<IdSegmentStyle>>()
        // Reads the colour params once per cursor and searches them by param_id for every row.
        val params = ColorParamMemory.getParams()

        while (moveToNext()) {

            val value = getInt(getColumnIndex("value"))
            val segmentID = getInt(getColumnIndex("route_segment_id"))
            // When the query lacks css_class, an empty string goes to LineType.fromString.
            val cssColumn = getColumnIndex("css_class")
            val cssClass = if (cssColumn == -1) "" else getNullableString(
                cssColumn
            )
            val tripId = getInt(
                getColumnIndex(
                    "trip_has_route_segment.trip_id".removeTableName()
                )
            )

            val color = ColorValue.fromIntArray(params.find { it.param_id == value }?.values, true)

            // Rows whose value yields no colour add no style, so a segment with only such rows has
            // no entry in the map.
            if (color != null) {

                // Copies any existing list, appends the new style and stores it back. For example,
                // two rows for segment 12 with trips 1 and 2 give key 12 a list of two styles.
                val styles = (segmentStyles[segmentID] ?: mutableListOf()).toMutableList()
                styles.add(
                    IdSegmentStyle(
                        tripId = tripId,
                        segmentStyle = SegmentStyle(
                            color = color,
                            width = TreespotApplication.settings.routerSettings.defaultTripWidth,
                            lineType = LineType.fromString(cssClass)
                        )
                    )
                )
                segmentStyles[segmentID] = styles
            }
        }

        // The cursor is closed only after the whole loop has finished.
        this.close()

        return segmentStyles
    }


}
