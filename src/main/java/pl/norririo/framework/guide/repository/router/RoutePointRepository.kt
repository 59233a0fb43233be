/*
 * Loads route points from the Treespot database as one RxJava Single that emits the full list. The
 * query starts only when the Single is subscribed, and it runs inside Single.create against the
 * current database, with the repository and the emitter handed to loadPointsFromDatabase.
 */
package pl.norririo.framework.guide.repository.router

import android.annotation.SuppressLint
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.route.RoutePointSqlBuilder
import pl.norririo.treespot.coretreespotbridge.router.point.RoutePoint

class RoutePointRepository(
    converter: Converter<RoutePoint>
) : Repository<RoutePoint>(converter, TreespotDatabaseManager) {

    @SuppressLint("CheckResult")
    fun loadAllByChunks(builder: RoutePointSqlBuilder, chunks: Int = 35): Single<List<RoutePoint>> {
        // subscribeOn moves the database work onto the IO scheduler instead of the subscriber's
        // thread.
        return loadObservableList(chunks, builder).subscribeOn(Schedulers.io())
    }

    private fun loadObservableList(
        chunks: Int, builder: RoutePointSqlBuilder
    ): Single<List<RoutePoint>> {
        // Inside this lambda, this still refers to the repository, so the repository and the
        // emitter reach loadPointsFromDatabase together.
        return Single.create { emitter ->
            TreespotDatabaseManager.currentDatabase.useDatabase(
                loadPointsFromDatabase(
                    chunks, builder, this,
                    emitter
                )
            )
        }
    }


}
