/*
 * Builds a polymorphic serializer for the sealed DeprecatedPhoto hierarchy, pairing its three
 * subclasses with their generated serializers under one serial name.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package pl.norririo.library.photoUtilsLibrary

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

/**
 * Each call constructs a new SealedClassSerializer rather than caching one.
 */
internal object DeprecatedPhotoCompanionClosure : () -> KSerializer<Any> {

    /**
     * Subclasses and serializers are matched by array position, so reordering one array alone
     * mispairs them; the unchecked cast widens the result to KSerializer<Any>.
     */
    override fun invoke(): KSerializer<Any> =
        SealedClassSerializer(
            serialName = "pl.norririo.library.photoUtilsLibrary.DeprecatedPhoto",
            baseClass = DeprecatedPhoto::class,
            subclasses = arrayOf(
                DeprecatedPhoto.File::class,
                DeprecatedPhoto.Resource::class,
                DeprecatedPhoto.Url::class,
            ),
            subclassSerializers = arrayOf(
                DeprecatedPhoto.File.serializer(),
                DeprecatedPhoto.Resource.serializer(),
                DeprecatedPhoto.Url.serializer(),
            ),
        ) as KSerializer<Any>
}
