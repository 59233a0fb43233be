/*
 * Broadcasts database update results as strings on one shared static stream; each pushed result is
 * followed by a consumed marker, so late subscribers replay only the marker.
 */
package pl.norririo.framework.core_database.updateService

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

class UpdateFinishedGateway {

    companion object{
        const val ACTION_UPDATE_CONSUMED = "action_update_consumed"
        const val ACTION_DATABASE_SWITCHED = "action_database_switched"
        const val ACTION_ROUTER_ITEM_INSERTED = "action_router_item_inserted"
        const val UPDATE_FINISHED = "action_update_finished"

        private val databaseUpdateSubject: Subject<String> = BehaviorSubject.create()
        val databaseUpdateEmitter: Observable<String> = databaseUpdateSubject.distinctUntilChanged()

        fun pushNewUpdateResult(result: String){
            databaseUpdateSubject.onNext(result)
            // The marker between results lets distinctUntilChanged pass a result identical to the
            // previous one.
            databaseUpdateSubject.onNext(ACTION_UPDATE_CONSUMED)
        }
    }
}
