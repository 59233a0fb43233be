/*
 * Stores the search view's state in an Android Bundle and reads it back, nesting the serialized
 * form under one fixed key that putToBundle and fromBundle both use.
 */
package pl.norririo.library.globalSearchLibrary.globalSearchView.state

import android.os.Bundle
import kotlinx.serialization.Serializable
import pl.norririo.library.androidBundleSerialization.bundle.AndroidBundle
import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.library.searchLibrary.result.SearchResult

@Serializable
data class GlobalSearchState(
    val isQueering: Boolean,
    val selectedResult: SearchResult? = null,
    val confirmedQuery: Text? = null,
    val viewFocused: Boolean = false,
    val ongoingQuery: String? = null
) {
    companion object {
        private const val GLOBAL_SEARCH_STATE_KEY = "globalSearchState"

        val bundleSerializer = AndroidBundle()

        fun putToBundle(globalSearchState: GlobalSearchState, bundle: Bundle): Bundle {
            // Writes into the caller's Bundle and returns that same instance, so calls can be
            // chained.
            bundle.putBundle(GLOBAL_SEARCH_STATE_KEY, bundleSerializer.dump(serializer(), globalSearchState))
            return bundle
        }

        fun fromBundle(bundle: Bundle): GlobalSearchState? {
            // Returns null when nothing was saved under the key, for example for a Bundle that
            // never passed through putToBundle.
            val stateBundle = bundle.getBundle(GLOBAL_SEARCH_STATE_KEY) ?: return null
            return bundleSerializer.load(serializer(), stateBundle)
        }
    }
}
