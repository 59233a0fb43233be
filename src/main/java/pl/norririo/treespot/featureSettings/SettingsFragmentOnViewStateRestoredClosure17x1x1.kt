/*
 * A no-argument callback that starts the fragment's vector tiles download each time it is invoked.
 */
package pl.norririo.treespot.featureSettings

/**
 * Downloads the offline map.
 */
internal class SettingsFragmentOnViewStateRestoredClosure17x1x1(private val fragment: SettingsFragment) : Function0<Unit> {

    override fun invoke() {
        fragment.vectorTilesViewModel.download()
    }
}
