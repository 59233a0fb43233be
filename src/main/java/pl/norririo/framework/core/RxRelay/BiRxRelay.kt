/*
 * Pushes values into a subject and exposes an observable of another type derived from that
 * subject.
 */
package pl.norririo.framework.core.RxRelay

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

class BiRxRelay<T : Any, R>(
    val subject: Subject<T> = BehaviorSubject.create(),
    observableCreator: (Subject<T>) -> Observable<R>,
) {
    /**
     * Built once at construction, so every later push flows through this same stream.
     */
    val observable: Observable<R> = observableCreator(subject)

    fun pushToRelay(next: T) {
        subject.onNext(next)
    }
}
