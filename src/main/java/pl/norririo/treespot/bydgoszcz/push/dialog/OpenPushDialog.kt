/*
 * Dialog that shows the message of an opened push and, depending on the code stored in its
 * arguments, offers a button to what the push points to. create writes the code and the message
 * into the arguments, and onViewCreated reads both back. For an item id, the button stays hidden
 * behind a progress view until the view model reports the item's type. For a URL, the button works
 * at once. For an unknown code, only the message and the close button remain.
 */
package pl.norririo.treespot.bydgoszcz.push.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.getTitle
import pl.norririo.library.androidUtilsLibrary.putTitle
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.bydgoszcz.push.getPushCode
import pl.norririo.treespot.bydgoszcz.push.openItem
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.guideCommon.code.TreespotCode

/**
 * Message of an opened push, with a button that opens what the push points to: a guide item (once its type
 * is known, see [OpenPushViewModel]) or a website.
 */
class OpenPushDialog : DialogFragment() {

    private val viewModel: OpenPushViewModel by viewModel()

    /**
     * The hosting activity must implement AppNavigationProvider, which supplies the navigation
     * used for items.
     */
    private val appNavigationProvider by ParentActivityDelegate<AppNavigationProvider>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_open_push, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        val openButton = view.findViewById<View>(R.id.open_detail)
        val progress = view.findViewById<View>(R.id.progress)
        view.findViewById<TextView>(R.id.notification_text).text = arguments.getTitle()
        view.findViewById<View>(R.id.close_button).onClick { dismiss() }

        // getPushCode rebuilds the same TreespotCode that create stored with toBundle.
        when (val code = arguments.getPushCode()) {
            is TreespotCode.Id -> {
                openButton.hideView()
                progress.showView()
                // The observer is tied to the view's lifecycle. Each delivered type replaces the
                // click listener, so a tap opens the item with the latest type.
                viewModel.typeData.observe(viewLifecycleOwner) { type ->
                    progress.hideView()
                    openButton.showView()
                    openButton.onClick {
                        appNavigationProvider.appNavigation.openItem(code.itemId, type)
                        dismiss()
                    }
                }
                // load is called after observing. The view model ignores repeated calls, so a
                // recreated view keeps the lookup that is already running.
                viewModel.load(code.itemId)
            }
            is TreespotCode.Url -> {
                // The button keeps the visibility its layout gives it; only the progress view is
                // hidden.
                progress.hideView()
                openButton.onClick {
                    code.url.openInBrowser(requireContext())
                    dismiss()
                }
            }
            is TreespotCode.Unknown -> {
                // Nothing can be opened for an unknown code, so both the button and the progress
                // view are hidden.
                progress.hideView()
                openButton.hideView()
            }
        }
    }

    companion object {
        /**
         * onViewCreated reads back the code from these arguments with getPushCode and the message
         * with getTitle.
         */
        fun create(code: TreespotCode, message: String): OpenPushDialog = OpenPushDialog().apply {
            arguments = code.toBundle().putTitle(message)
        }
    }
}
