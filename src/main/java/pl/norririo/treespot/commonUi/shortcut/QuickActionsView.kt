/*
 * Shows a single shortcut as a tappable image: the shortcut's icon and content description go on
 * the bound image view, and taps on the whole view run the shortcut's action.
 */
package pl.norririo.treespot.commonUi.shortcut

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.treespot.commonUi.databinding.ViewQuickActionsBinding

@SuppressLint("ViewConstructor")
class QuickActionsView(context: Context, shortcut: Shortcut) : ConstraintLayout(context, null) {

    /**
     * Passing this as the parent attaches the inflated layout directly under this view, so the
     * binding must exist before init reads its image view.
     */
    private val viewBinding = ViewQuickActionsBinding.inflate(LayoutInflater.from(context), this)

    init {
        shortcut.icon.loadInto(viewBinding.quickActionImage)
        viewBinding.quickActionImage.contentDescription = shortcut.contentDescription
        onClick { shortcut.onClick() }
    }
}
