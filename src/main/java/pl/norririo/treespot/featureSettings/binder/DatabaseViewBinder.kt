/*
 * Drives the database status area of the settings screen: a progress view, an info text and one
 * action button. Callers move it between loading, error and status states through the show and
 * hide methods. Each method toggles only the views it touches, so call order decides what stays
 * visible; for example, showLoading leaves a button shown by an earlier showError until hideError
 * runs.
 */
package pl.norririo.treespot.featureSettings.binder

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.LoadingType
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.treespot.featureSettings.R
import pl.norririo.library.treespotTranslationsLibrary.R.string as TTranslations
import pl.norririo.library.translationsLibrary.R.string as Translations

class DatabaseViewBinder(private val view: View) {
    /**
     * All three views are looked up on every access rather than cached, so each use reads the
     * current view tree.
     */
    private val progressView: View get() = view.findViewById(R.id.progress_view)
    private val infoText: TextView get() = view.findViewById(R.id.info_text)
    private val actionButton: MaterialButton get() = view.findViewById(R.id.action_button)

    fun showLoading(loadingType: LoadingType) {
        progressView.isVisible = true
        // Only service-driven loading sets a message; other loading types leave the info text as
        // it was.
        if (loadingType == LoadingType.SERVICE) {
            infoText.isVisible = true
            infoText.text =
                TreespotApplication.getString(TTranslations.downloading_data_in_progress)
        }
    }

    fun hideLoading() {
        progressView.isVisible = false
    }

    fun hideError() {
        actionButton.isVisible = false
        infoText.isVisible = false
    }

    /**
     * Hides the progress view itself; when the message is null, the info text keeps its earlier
     * visibility and content.
     */
    fun showError(errorMessage: String?, onErrorClick: () -> Unit) {
        hideLoading()
        actionButton.isVisible = true
        actionButton.text = TreespotApplication.getString(Translations.try_again)
        errorMessage?.let { message ->
            infoText.isVisible = true
            infoText.text = message
        }
        actionButton.onClick { onErrorClick.invoke() }
    }

    /**
     * Shows the database state. When it is up to date, the button is removed from layout (GONE).
     * Otherwise the button becomes an update button that calls startTaskService when clicked. The
     * progress view is not touched here.
     */
    fun showDbInfo(isActual: Boolean, startTaskService: () -> Unit) {
        infoText.isVisible = true
        if (isActual) {
            infoText.text =
                TreespotApplication.getString(TTranslations.database_is_up_to_date)
            actionButton.visibility = View.GONE
        } else {
            infoText.text =
                TreespotApplication.getString(TTranslations.update_database_2)
            actionButton.visibility = View.VISIBLE
            actionButton.text = TreespotApplication.getString(Translations.update)
            actionButton.onClick { startTaskService() }
        }
    }
}
