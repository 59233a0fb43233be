/*
 * Builds the kotlinx.serialization sealed-class serializer for MainMapFeatureEntryPoint, covering
 * its three subclasses. The result is cast to KSerializer<Any>.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.mainMap

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

/**
 * The opt-in is needed because the SealedClassSerializer constructor is internal serialization
 * API.
 */
@OptIn(InternalSerializationApi::class)
internal object MainMapFeatureEntryPointCompanionClosure : () -> KSerializer<Any> {
    /**
     * The lambda runs inside each call, so every invoke builds a new serializer. The subclasses
     * and subclassSerializers arrays pair up by index, so a new subclass needs its serializer at
     * the same position.
     */
    override fun invoke(): KSerializer<Any> = {
        SealedClassSerializer(
            serialName = "pl.norririo.treespot.bydgoszcz.ui.guide.mainMap.MainMapFeatureEntryPoint",
            baseClass = MainMapFeatureEntryPoint::class,
            subclasses = arrayOf(
                MainMapFeatureEntryPoint.WithMapRouteLoader::class,
                MainMapFeatureEntryPoint.WithNavigationPoints::class,
                MainMapFeatureEntryPoint.WithPolicy::class,
            ),
            subclassSerializers = arrayOf(
                MainMapFeatureEntryPoint.WithMapRouteLoader.serializer(),
                MainMapFeatureEntryPoint.WithNavigationPoints.serializer(),
                MainMapFeatureEntryPoint.WithPolicy.serializer()
            )
        ) as KSerializer<Any>
    }()
}
