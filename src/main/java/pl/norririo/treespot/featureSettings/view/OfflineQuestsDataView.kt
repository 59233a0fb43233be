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
import pl.norririo.library.treespotTranslationsLibrary.R as TreespotTranslationsR
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.treespot.commonModel.R as commonModelR
import pl.norririo.treespot.featureSettings.databinding.SettingsOfflineDataBinding
import pl.norririo.treespot.featureSettings.viewModels.OfflineQuestsViewModel

internal class OfflineQuestsDataView(
    context: Context,
    attrs: AttributeSet?
) : OfflineDataView(context, attrs) {
    private val viewBinding = SettingsOfflineDataBinding.inflate(context.layoutInflater, this, true)
    override fun getProgressView(): SeekBar? = viewBinding.progressView
    override fun getClearFiles(): TextView = viewBinding.clearFiles
    override fun getSynchronizeFiles(): TextView = viewBinding.synchronizeFiles
    override fun getOfflinePhotoIc(): ImageView = viewBinding.offlinePhotoIc
    override fun getOfflinePhotosText(): TextView = viewBinding.offlinePhotosText
    override fun getOfflinePhotoInfo(): TextView = viewBinding.offlinePhotoInfo
    override fun getDownloadedInfo(): TextView = viewBinding.downloadedInfo
    override fun getOfflineDataRoot(): ViewGroup = viewBinding.offlineDataRoot
    override fun getErrorIcon(): ImageView = viewBinding.errorIcon
    override fun getLoadingProgress(): View = viewBinding.loadingProgress
    override fun getFilesSize(): TextView = viewBinding.filesSize
    override fun getArrowIcon(): ImageView = viewBinding.arrowIcon

    fun bindViewModel(
        viewModel: OfflineQuestsViewModel,
        lifecycleOwner: LifecycleOwner,
        fileProvider: FileProvider
    ) {
        lifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .flowWithLifecycle(lifecycleOwner.lifecycle)
                .collect { offlineDataResponse ->
                    onNewOfflineDataResponse(
                        response = offlineDataResponse,
                        isPanelExpanded = viewModel.isPanelExpanded,
                        savePanelExpanded = { isExpanded -> viewModel.isPanelExpanded = isExpanded }
                    )
                }
        }
        bind(
            icId = commonModelR.drawable.ic_quests,
            title = context.getString(TreespotTranslationsR.string.outdoor_games_multimedia),
            info = context.getString(TreespotTranslationsR.string.msg_offline_outdoor_games_multimedia_info),
            downloadedInfo = context.getString(TreespotTranslationsR.string.downloaded_multimedia)
        )
        setOnDeleteClick { viewModel.onDeleteQuestsClicked(fileProvider) }
        setOnSynchronizeClick { viewModel.onSynchronizeQuestsClicked() }
    }
}
