/*
 * One ranking entry. equalsById treats entries with the same login and position as the same item
 * and ignores score.
 */
package pl.norririo.framework.questUserAccount.ranking

import pl.norririo.library.baseEntity.IdentifiableEntity

data class Ranking(val login: String, val score: Int, val no: Int) : IdentifiableEntity {
    override fun equalsById(other: IdentifiableEntity) = other is pl.norririo.framework.questUserAccount.ranking.Ranking && other.login == this.login && other.no == this.no
}
