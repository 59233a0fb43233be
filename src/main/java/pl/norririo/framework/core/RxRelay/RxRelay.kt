/*
 * Pushes values into a subject and exposes a read-only observable of the same type.
 */
package pl.norririo.framework.core.RxRelay

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

class RxRelay<T : Any>(
    val subject: Subject<T> = BehaviorSubject.create(),
    observableCreator: (Subject<T>) -> Observable<T> = { it.hide() }
) {

    // The default hide() keeps subscribers from casting back to the subject.
    val observable: Observable<T> = observableCreator(subject)

    fun pushToRelay(next: T) {
        subject.onNext(next)
    }
}
