/*
 * Collects external paddings and copies them one-to-one into the margins of the return-to-route
 * button. This keeps the button inside the insets those paddings describe.
 */
package pl.norririo.componentMainMap.features.map.hud

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams

import kotlinx.coroutines.flow.FlowCollector

import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.ExternalPaddings

internal class MainMapHudFragmentSetupPaddingsClosure2x1(private val fragment: MainMapHudFragment) : FlowCollector<ExternalPaddings> {
    override suspend fun emit(value: ExternalPaddings) {
        // updateLayoutParams casts the button's params to MarginLayoutParams and sets them back,
        // which requests a new layout. The cast throws if the parent's params are not margin
        // params.
        fragment.binding.mainMapReturnToRouteButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            leftMargin = value.left
            topMargin = value.top
            rightMargin = value.right
            bottomMargin = value.bottom
        }
    }
}
