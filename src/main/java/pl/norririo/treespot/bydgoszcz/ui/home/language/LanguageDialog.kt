/*
 * Shows a dialog that lists the languages it was created with and reports the one the user taps.
 * `create` serializes the list into the fragment arguments, and `onViewCreated` reads it back and
 * builds one `LanguageView` per entry inside `language_layout`. A tap passes the language to
 * `languageListener` when one is set, otherwise stores it through `LanguageManager`, and then
 * closes the dialog.
 */
package pl.norririo.treespot.bydgoszcz.ui.home.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import kotlinx.serialization.builtins.ListSerializer
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.kotlinUtils.languages.Language
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.coretreespotbridge.extensions.getKotlinSerializable
import pl.norririo.treespot.coretreespotbridge.extensions.putKotlinSerializable

class LanguageDialog : DialogFragment() {
    companion object {
        private const val LANGUAGES_KEY = "Languages"
        const val TAG = "languageDialog"

        /**
         * The list goes into the arguments Bundle so the dialog can rebuild its entries after
         * recreation; the default empty list gives a dialog with no entries.
         */
        fun create(languages: List<Language> = listOf()): LanguageDialog {
            val args = Bundle()
                .apply {
                    putKotlinSerializable(LANGUAGES_KEY, languages, ListSerializer(Language.serializer()))
                }
            val fragment = LanguageDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /** Told of the picked language instead of setting it here (lost when the dialog is recreated) */
    var languageListener: ((Language) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?  =
        inflater.inflate(R.layout.fragment_language_dialog, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments or a missing key fall back to an empty list, so nothing is added to
        // the layout.
        val languages = arguments?.getKotlinSerializable(LANGUAGES_KEY, ListSerializer(Language.serializer()))
        initLanguages(languages ?: listOf())
    }

    private fun setLanguage(language: String) {
        LanguageManager(TreespotApplication.defaultLanguage).setLanguage(language)
    }

    private fun initLanguages(languages: List<Language>) {
        languages.map { language ->
            LanguageView(requireContext(), language) {
                // `invoke` returns `Unit`, which is never null, so `setLanguage` runs only when no
                // listener is attached, for example after the dialog was recreated.
                languageListener?.invoke(it) ?: setLanguage(it.languageCode)
                // Runs after either path, so the dialog closes on every pick.
                dismiss()
            }
        }.forEach {
            (view?.findViewById<LinearLayout>(R.id.language_layout) as LinearLayout).addView(it)
        }
    }
}
