package pl.norririo.treespot.featureSettings

/**
 * Removes the offline map from the device.
 */
internal class SettingsFragmentOnViewStateRestoredClosure17x1x2(private val fragment: SettingsFragment) : Function0<Unit> {

    override fun invoke() {
        fragment.vectorTilesViewModel.remove()
    }
}
