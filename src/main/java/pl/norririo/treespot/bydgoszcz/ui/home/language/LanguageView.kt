/*
 * Clickable flag image for one language, sized and spaced for the dialog's LinearLayout, that
 * hands its language to the callback when tapped.
 */
package pl.norririo.treespot.bydgoszcz.ui.home.language

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import pl.norririo.library.kotlinUtils.languages.Language
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.viewUtilsLibrary.onClick

class LanguageView(
    context: Context,
    val language: Language,
    val valueLambda: (Language) -> (Unit)

) : AppCompatImageView(
    context, null
) {
    init {
        language.initIcons().loadInto(this)
        // With adjustViewBounds, the wrap-content image keeps the flag's aspect ratio.
        setAdjustViewBounds(true)
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // setMargins takes raw pixels, so this spacing does not scale with screen density.
        params.setMargins(25, 10, 25, 10)
        layoutParams = params
        onClick {
            valueLambda(language)
        }
    }
}
