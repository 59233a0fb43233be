/*
 * Custom ConstraintLayout that inflates and attaches its layout when constructed and is filled
 * through bind, which shows the user's initial letter and point total from a UserWidgetInfo.
 */
package pl.norririo.treespot.featureQuest.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.treespot.featureQuest.databinding.ViewQuestHomeProgressBinding
import pl.norririo.treespot.featureQuest.user.widget.UserWidgetInfo

class QuestHomeProgressView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    private val viewBinding = ViewQuestHomeProgressBinding.inflate(context.layoutInflater, this, true)
    fun bind(userWidgetInfo: UserWidgetInfo?) {
        // Only the first character of the user name is shown.
        viewBinding.circleLetter.text = userWidgetInfo?.userName?.firstOrNull().toString()
        // The point count is followed by a fixed pkt unit suffix.
        viewBinding.circleScore.text = "${userWidgetInfo?.userPoints?.user} pkt"
    }
}
