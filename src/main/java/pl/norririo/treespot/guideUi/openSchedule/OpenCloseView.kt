/*
 * Shows whether a place is open at a given moment as a rounded, all-caps button. The init block
 * sets its look once. render is the entry point: it hides the button when there is no schedule,
 * and otherwise shows it and picks a state with OpenSchedule.isOpen. renderOpen and renderClosed
 * change only the background colour and the label, so the init styling stays in place.
 */
package pl.norririo.treespot.guideUi.openSchedule

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import java.util.Date
import pl.norririo.library.presentationUtils.color.Color
import pl.norririo.library.presentationUtils.color.extensions.white
import pl.norririo.library.presentationUtils.color.toAndroidColor
import pl.norririo.library.viewUtilsLibrary.backgroundColor
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.leftPadding
import pl.norririo.library.viewUtilsLibrary.rightPadding
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.library.viewUtilsLibrary.textColor
import pl.norririo.treespot.commonModel.R
import pl.norririo.treespot.guideCommon.openSchedule.OpenSchedule

internal class OpenCloseView(
    context: Context,
    attrs: AttributeSet?
) : MaterialButton(context, attrs) {

    init {
        isAllCaps = true
        textColor = Color.white.toAndroidColor()
        leftPadding = context.dip(4)
        rightPadding = context.dip(4)
        cornerRadius = context.dip(22)
        textSize = 11f
        height = context.dip(35)
    }

    fun renderOpen() {
        backgroundColor = Color.fromHex("#309700").toAndroidColor()
        setText(R.string.open)
    }

    fun renderClosed() {
        backgroundColor = Color.fromHex("#E22244").toAndroidColor()
        setText(R.string.closed)
    }

    fun render(openSchedule: OpenSchedule?, date: Date) {
        // A null schedule hides the button instead of showing it as closed. The else branch must
        // call showView, because an earlier render may have hidden this view.
        if (openSchedule == null) hideView()
        else {
            showView()
            if (openSchedule.isOpen(date)) renderOpen() else renderClosed()
        }
    }

}
