/*
 * Shows the bundled licences page in a web view. The fragment's view is the binding's root, and
 * the page is loaded once the view's state has been restored.
 */
package pl.norririo.treespot.featureSettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.treespot.featureSettings.databinding.FragmentOpenSourceLicensesBinding

/**
 * The licences of the open-source libraries the app uses, from the app's `open_source_licenses.html` asset.
 */
class OpenSourceLicensesFragment : Fragment() {

    private val viewBinding by lazyFragment { FragmentOpenSourceLicensesBinding.inflate(layoutInflater) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base call's result is ignored, and the binding's root is returned as the view
        // instead.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // This runs on every restore, including after the view is recreated, so the page is loaded
        // again each time.
        viewBinding.licensesWebView.loadUrl(LICENSES_URL)
    }

    private companion object {
        const val LICENSES_URL = "file:///android_asset/open_source_licenses.html"
    }
}
