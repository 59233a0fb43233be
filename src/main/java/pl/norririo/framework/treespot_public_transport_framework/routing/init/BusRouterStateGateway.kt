/*
 * Holds one process-wide BehaviorSubject of BusState, so each new subscriber first receives the
 * most recent state.
 */
package pl.norririo.framework.treespot_public_transport_framework.routing.init

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

object BusRouterStateGateway {
    val busRouterState: Subject<BusState> = BehaviorSubject.create()
}
