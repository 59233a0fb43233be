/*
 * Shows the offline photos section of the settings screen. It inflates its own layout and exposes
 * those widgets to OfflineDataView through the overridden properties. bindViewModel connects an
 * OfflinePhotosViewModel: it redraws the panel on each view state, fills in the fixed photo icon
 * and texts, and sends delete and synchronize clicks to the view model. The panel's expanded flag
 * is read from and written back to the view model.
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

import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.treespot.featureSettings.databinding.SettingsOfflineDataBinding
import pl.norririo.treespot.featureSettings.viewModels.OfflinePhotosViewModel
import pl.norririo.treespot.commonModel.R

class OfflinePhotosDataView(
    context: Context, attrs: AttributeSet?
) : OfflineDataView(context, attrs) {

    /**
     * With attachToRoot set to true, the inflated layout becomes a child of this view as soon as
     * the view is constructed.
     */
    private val viewBinding: SettingsOfflineDataBinding =
        SettingsOfflineDataBinding.inflate(context.layoutInflater, this, true)

    override val progressView: SeekBar?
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

    fun bindViewModel(
        offlinePhotosViewModel: OfflinePhotosViewModel,
        lifecycleOwner: LifecycleOwner
    ) {
        // The coroutine is tied to the owner's lifecycleScope. flowWithLifecycle pauses collection
        // while the lifecycle is below STARTED and restarts it when the lifecycle returns.
        lifecycleOwner.lifecycleScope.launch {
            offlinePhotosViewModel.viewState.flowWithLifecycle(lifecycleOwner.lifecycle).collect {
                // Each emission uses the current expanded flag. The callback saves the user's
                // toggle back into the view model, so later redraws keep it.
                onNewOfflineDataResponse(it, offlinePhotosViewModel.isPanelExpanded) { expanded ->
                    offlinePhotosViewModel.isPanelExpanded = expanded
                }
            }
        }
        bind(
            R.drawable.ic_image,
            context.getString(pl.norririo.library.translationsLibrary.R.string.photographs),
            context.getString(pl.norririo.library.treespotTranslationsLibrary.R.string.msg_offline_photo_info),
            context.getString(pl.norririo.library.treespotTranslationsLibrary.R.string.downloaded_photos)
        )
        // A lambda wraps this call because it needs this view's context. The synchronize handler
        // can use a plain method reference.
        onDeleteClick = {
            offlinePhotosViewModel.onDeletePhotosClicked(context)
        }
        onSynchronizeClick = offlinePhotosViewModel::onSynchronizeClicked
    }
}
