/*
 * Shares QR scan outcomes app-wide: scans push Success with the URL, and reset pushes Failed.
 */
package pl.norririo.framework.treespot_quest_framework.qr

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

object QrQuestResultTransmitter {

    private val chestQuestSubject = BehaviorSubject.create<QrResult>()

    fun onQrScanned(url: String) = chestQuestSubject.onNext(QrResult.Success(url))

    fun reset() = chestQuestSubject.onNext(QrResult.Failed)

    /**
     * Subscribers always get Failed first, then the subject's latest value if one was pushed.
     */
    fun observeQrQuestResult(): Observable<QrResult> = chestQuestSubject.startWith(QrResult.Failed)
}
