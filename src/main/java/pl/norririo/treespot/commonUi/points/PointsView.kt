/*
 * Badge view that inflates its own layout and shows either a points figure beside a points icon
 * or, with the text hidden, a checked icon.
 */
package pl.norririo.treespot.commonUi.points

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.commonModel.R
import pl.norririo.treespot.commonUi.databinding.ViewPointsBinding

class PointsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    private val viewBinding = ViewPointsBinding.inflate(layoutInflater, this, true)

    fun renderPoints(points: Int, showPktPrefix: Boolean = false, showPlusSign: Boolean = false) {
        // Example: 5 with both flags set gives "+5 pkt.", and with neither gives "5".
        val pointsText = buildString {
            if (showPlusSign) append("+")
            append("$points")
            if (showPktPrefix) append(" pkt.")
        }
        // Shown again here because renderChecked hides the value text.
        viewBinding.pointsValue.showView()
        viewBinding.points.setImageResource(R.drawable.ic_badge_points)
        viewBinding.pointsValue.text = pointsText
    }

    fun renderChecked() {
        // Hides the text rather than clearing it, and the next renderPoints call makes it visible
        // again.
        viewBinding.pointsValue.hideView()
        viewBinding.points.setImageResource(R.drawable.ic_badge_checked)
    }
}
