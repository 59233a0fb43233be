package pl.norririo.framework.core_treespot_framework.util

import androidx.annotation.DrawableRes

/**
 * Marker of the places with an audio guide.
 */
sealed class AudioMarkerIcon {
    /** No own marker: such places show their usual one. */
    object None : AudioMarkerIcon()

    class Icon(@DrawableRes val icon: Int) : AudioMarkerIcon()
}
