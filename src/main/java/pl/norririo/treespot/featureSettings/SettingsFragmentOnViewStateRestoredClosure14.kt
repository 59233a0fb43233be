/*
 * Click handler that switches the app language to German and then rebuilds the settings fragment.
 */
package pl.norririo.treespot.featureSettings

import android.view.View
import pl.norririo.framework.core_database.language.LanguageManager

internal class SettingsFragmentOnViewStateRestoredClosure14(private val languageManager: LanguageManager, private val fragment: SettingsFragment) : Function1<View, Unit> {

    override fun invoke(it: View) {
        languageManager.setLanguage("de")
        // Runs after setLanguage so that the rebuilt fragment shows its text in the new language.
        fragment.recreateFragment()
    }
}
