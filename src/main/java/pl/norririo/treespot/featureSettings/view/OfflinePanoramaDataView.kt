/*
 * Settings panel for offline 3D panorama data: it inflates its own layout and hands the child
 * views to the OfflineDataView base through the overridden properties. bindViewModel connects the
 * panel to an OfflinePanoramasViewModel: it streams view states into the base class, sets the
 * panel's static icon and texts, and routes the delete and synchronize clicks back to the view
 * model.
 */
package pl.norririo.treespot.featureSettings.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.norririo.library.fileManagerLibrary.FileProvider
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.treespot.featureSettings.databinding.SettingsOfflineDataBinding
import pl.norririo.treespot.featureSettings.viewModels.OfflinePanoramasViewModel

internal class OfflinePanoramaDataView(context: Context, attrs: AttributeSet?) : OfflineDataView(context, attrs) {

    /**
     * Inflating with attachToRoot set to true adds the layout as children of this view during
     * construction, so every property getter below can read from the binding straight away.
     */
    private val viewBinding = SettingsOfflineDataBinding.inflate(context.layoutInflater, this, true)

    override val progressView: SeekBar
        get() = viewBinding.progressView

    override val clearFiles: TextView
        get() = viewBinding.clearFiles

    override val synchronizeFiles: TextView
        get() = viewBinding.synchronizeFiles

    override val offlinePhotoIc: ImageView
        get() = viewBinding.offlinePhotoIc

    override val offlinePhotosText: TextView
        get() = viewBinding.offlinePhotosText

    override val offlinePhotoInfo: TextView
        get() = viewBinding.offlinePhotoInfo

    override val downloadedInfo: TextView
        get() = viewBinding.downloadedInfo

    override val offlineDataRoot: ViewGroup
        get() = viewBinding.offlineDataRoot

    override val errorIcon: ImageView
        get() = viewBinding.errorIcon

    override val loadingProgress: View
        get() = viewBinding.loadingProgress

    override val filesSize: TextView
        get() = viewBinding.filesSize

    override val arrowIcon: ImageView
        get() = viewBinding.arrowIcon

    fun bindViewModel(viewModel: OfflinePanoramasViewModel, lifecycleOwner: LifecycleOwner, fileProvider: FileProvider) {
        // flowWithLifecycle collects only while the owner is at least STARTED, and starts
        // collecting again after each return to that state.
        lifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .flowWithLifecycle(lifecycleOwner.lifecycle)
                .collect { response ->
                    onNewOfflineDataResponse(response, viewModel.isPanelExpanded) { viewModel.isPanelExpanded = it }
                }
        }
        // Sets the panorama icon and translated strings.
        bind(
            imageRes = pl.norririo.treespot.featureSettings.R.drawable.panorama_ic,
            title = context.getString(pl.norririo.library.treespotTranslationsLibrary.R.string.panoramas_3d),
            infoText = context.getString(pl.norririo.library.treespotTranslationsLibrary.R.string.msg_offline_panoramas_info),
            downloadText = context.getString(pl.norririo.library.treespotTranslationsLibrary.R.string.downloaded_panoramas)
        )
        // The given fileProvider is captured here and passed to the view model on each delete
        // click.
        onDeleteClick = { viewModel.onDeletePanoramasClicked(fileProvider) }
        onSynchronizeClick = { viewModel.onSynchronizationPanoramasClicked() }
    }
}
