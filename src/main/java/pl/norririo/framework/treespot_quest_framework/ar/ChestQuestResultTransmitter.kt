/*
 * A singleton relays chest quest outcomes through one BehaviorSubject: onCoinClicked pushes
 * CLICKED, and reset pushes NONE.
 */
package pl.norririo.framework.treespot_quest_framework.ar

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

object ChestQuestResultTransmitter {

    private val chestQuestSubject = BehaviorSubject.create<ChestQuestResult>()

    fun onCoinClicked() {
        chestQuestSubject.onNext(ChestQuestResult.CLICKED)
    }

    fun reset() {
        chestQuestSubject.onNext(ChestQuestResult.NONE)
    }

    /**
     * Subscribers first get NONE, then the latest pushed value if there is one, including a
     * CLICKED sent before they subscribed.
     */
    fun observeChestQuestResult(): Observable<ChestQuestResult> =
        chestQuestSubject.startWith(ChestQuestResult.NONE)

}
