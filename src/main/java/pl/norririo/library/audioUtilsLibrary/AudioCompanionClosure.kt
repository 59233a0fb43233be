/*
 * Supplies, as a callable object, a serializer for the Audio sealed hierarchy, typed as
 * KSerializer<Any> so callers need no type parameter.
 */
package pl.norririo.library.audioUtilsLibrary

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

// Builds the polymorphic serializer for the sealed Audio hierarchy.
@Suppress("UNCHECKED_CAST")
@OptIn(InternalSerializationApi::class)
internal object AudioCompanionClosure : () -> KSerializer<Any> {
    /**
     * The class array and the serializer array are matched by position, so Assets, File, Resource
     * and Url must stay in the same order in both; the string is the base descriptor's serial
     * name.
     */
    override fun invoke(): KSerializer<Any> = SealedClassSerializer("pl.norririo.library.audioUtilsLibrary.Audio", Audio::class, arrayOf(Audio.Assets::class, Audio.File::class, Audio.Resource::class, Audio.Url::class), arrayOf<KSerializer<Any>>(Audio.Assets.serializer() as KSerializer<Any>, Audio.File.serializer() as KSerializer<Any>, Audio.Resource.serializer() as KSerializer<Any>, Audio.Url.serializer() as KSerializer<Any>) as Array<KSerializer<out Audio>>) as KSerializer<Any>
}
