/*
 * Maps a wire-format quest play into QuestModel, turning second counts into durations and
 * converting each nested game in order.
 */
package pl.norririo.framework.questUserAccount.signIn.model.api

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import pl.norririo.framework.questUserAccount.signIn.model.QuestModel

class QuestApiModel(
    val ts: Long,
    val te: Long,
    val lang: String,
    val q: Int,
    val p: String,
    val g: List<QuestGameApiModel>
) {

    /**
     * ts and te are read as seconds, so ts = 90 becomes a Duration of 1m 30s.
     */
    fun convert(): QuestModel {
        return QuestModel(
            q,
            ts.toDuration(DurationUnit.SECONDS),
            te.toDuration(DurationUnit.SECONDS),
            lang,
            p,
            g.map { it.convert() }
        )
    }
}
