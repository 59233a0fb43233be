/*
 * Holds one shared beacon quest result; the three setters push values, and observers get the
 * latest value replayed.
 */
package pl.norririo.framework.treespot_quest_framework.beacon

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

object BeaconQuestResultTransmitter {

    private val beaconQuestSubject = BehaviorSubject.create<BeaconQuestResult>()

    fun onSuccess() = beaconQuestSubject.onNext(BeaconQuestResult.SUCCESS)

    fun onFailure() = beaconQuestSubject.onNext(BeaconQuestResult.FAILURE)

    fun reset() = beaconQuestSubject.onNext(BeaconQuestResult.NONE)

    /**
     * Each subscriber first gets NONE, then the stored latest value, if any.
     */
    fun observeBeaconQuestResult(): Observable<BeaconQuestResult> = beaconQuestSubject.startWith(
        BeaconQuestResult.NONE
    )
}
