/*
 * Flag icon that changes the app language, with behaviour picked by the number of languages passed
 * to `initialize`. One language hides the view, two make each click switch to the other one, and
 * any other count, including zero, opens `LanguageDialog`. Both active modes call the caller's
 * listener with the chosen language and then redraw the flag from `LanguageManager.currentLocale`.
 */
package pl.norririo.treespot.bydgoszcz.ui.home.language

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.library.kotlinUtils.languages.Language
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.treespot.bydgoszcz.R

class LanguageIconView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private var languageChangeListener: ((Language) -> Unit)? = null

    fun initialize(
        languages: List<Language>,
        fragmentManager: FragmentManager,
        languageListener: (Language) -> Unit
    ) {
        languageChangeListener = languageListener
        // Example: a list of three languages reaches the `else` branch and opens the dialog; an
        // empty list does too.
        when (languages.size) {
            1 -> hideView()
            2 -> setupSingleClickChange(languages)
            else -> setupDialogChange(languages, fragmentManager)
        }
    }

    private fun setupSingleClickChange(languages: List<Language>) {
        val currentLanguage = setCurrentIcon()
        // If the current language (or the English fallback) is not in the pair, `minus` removes
        // nothing and the first entry is taken.
        val newLanguage = languages.minus(currentLanguage).first()
        onClick {
            languageChangeListener?.invoke(newLanguage)
            // Refresh the icon and the target language after the switch
            setupSingleClickChange(languages)
        }
    }

    private fun setCurrentIcon(): Language {
        val currentLanguageCode = LanguageManager.currentLocale.language
        // A locale code that `Language.fromCode` does not recognise shows the English flag.
        val language = Language.fromCode(currentLanguageCode) ?: Language.ENGLISH
        language.initIcons().loadInto(findViewById<ImageView>(R.id.language_flag))
        return language
    }

    private fun setupDialogChange(languages: List<Language>, fragmentManager: FragmentManager) {
        setCurrentIcon()
        onClick {
            LanguageDialog.create(languages).apply {
                // The icon is redrawn only after the caller's listener has run, so it shows the
                // locale that the listener left in place.
                languageListener = {
                    languageChangeListener?.invoke(it)
                    setCurrentIcon()
                }
            }.show(fragmentManager, LanguageDialog.TAG)
        }
    }
}
