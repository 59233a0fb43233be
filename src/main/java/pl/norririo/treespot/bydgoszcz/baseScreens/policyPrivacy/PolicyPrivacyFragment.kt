/*
 * Makes the base web view screen open the privacy policy page whenever no URL was passed in.
 */
package pl.norririo.treespot.bydgoszcz.baseScreens.policyPrivacy

import android.os.Bundle
import pl.norririo.framework.guide.defaultScreenImplementation.webViewScreen.WebViewBaseFragment
import pl.norririo.library.androidUtilsLibrary.getURL
import pl.norririo.library.androidUtilsLibrary.putURL

/**
 * The application's privacy policy: the vendor's page, shown in the application's web view.
 */
class PolicyPrivacyFragment : WebViewBaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Creates and attaches an argument bundle when none exists, so the default URL has a place
        // to be stored.
        val arguments = arguments ?: Bundle().also { arguments = it }
        // A URL set by the caller is kept; only an empty one is replaced.
        if (arguments.getURL().isEmpty()) arguments.putURL(PRIVACY_POLICY_URL)
    }

    private companion object {
        const val PRIVACY_POLICY_URL = "http://vendor.example/polityka-prywatnosci"
    }
}
