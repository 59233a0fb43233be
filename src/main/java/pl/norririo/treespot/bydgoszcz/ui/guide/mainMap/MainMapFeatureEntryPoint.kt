/*
 * Describes how the main map feature is opened, as one of three serializable variants, and packs
 * the chosen variant into a Bundle as JSON text under one shared key.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.mainMap

import android.os.Bundle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.norririo.componentMainMap.features.mapRoute.loader.MapRouteLoader
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy

@Serializable
sealed class MainMapFeatureEntryPoint {

    fun getBundle(openNavigation: Boolean = false) = Bundle().apply {
        // The sealed class's own serializer encodes the subclass polymorphically, so the
        // SerialName of the variant goes into the JSON alongside its fields.
        putString(key, Serialization.commonJson.encodeToString(serializer(), this@MainMapFeatureEntryPoint))
        if (openNavigation) {
            // This runs only when openNavigation is true, after the entry string is already in the
            // Bundle.
            navigateToPoint()
        }
    }

    /**
     * Each SerialName is the encoded type tag, so renaming one changes the JSON that readers of
     * this key must decode.
     */
    @Serializable
    @SerialName("Policy")
    data class WithPolicy(val policy: CumulativeMapPolicy) : MainMapFeatureEntryPoint()

    @Serializable
    @SerialName("MapNavigationPoints")
    data class WithNavigationPoints(val specification: FindRouteSpecification) : MainMapFeatureEntryPoint()

    @Serializable
    @SerialName("MapRouteLoader")
    internal data class WithMapRouteLoader(
        val loader: MapRouteLoader,
        val animationPolicy: CumulativeMapAnimatePolicy? = null,
    ) : MainMapFeatureEntryPoint()

    companion object {
        /**
         * This key is shared by every variant, so a Bundle holds at most one entry point.
         */
        const val key = "MainMapFeatureEntry"
    }
}
