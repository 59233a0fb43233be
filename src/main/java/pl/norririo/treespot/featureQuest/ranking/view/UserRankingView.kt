/*
 * Fills a single ranking row from one Ranking entry: its number with a trailing dot, the login's
 * first letter, the translated "you" label in place of the login, and the score.
 */
package pl.norririo.treespot.featureQuest.ranking.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.framework.questUserAccount.ranking.Ranking
import pl.norririo.library.translationsLibrary.R
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.treespot.featureQuest.databinding.UserRankingBinding

class UserRankingView(
    context: Context, attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    private val viewBinding = UserRankingBinding.inflate(context.layoutInflater, this, true)

    fun loadUser(ranking: Ranking) = with(viewBinding) {
        position.text = "${ranking.no}."
        // For an empty login, firstOrNull gives null, and toString then shows "null".
        letter.text = ranking.login.firstOrNull().toString()
        userName.text = context.getString(R.string.you)
        score.text = ranking.score.toString()
    }

}
