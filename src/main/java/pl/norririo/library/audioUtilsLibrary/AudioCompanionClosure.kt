package pl.norririo.library.audioUtilsLibrary

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

// Builds the polymorphic serializer for the sealed Audio hierarchy.
@Suppress("UNCHECKED_CAST")
internal object AudioCompanionClosure : () -> KSerializer<Any> {
    override fun invoke(): KSerializer<Any> = SealedClassSerializer("pl.norririo.library.audioUtilsLibrary.Audio", Audio::class, arrayOf(Audio.Assets::class, Audio.File::class, Audio.Resource::class, Audio.Url::class), arrayOf<KSerializer<Any>>(Audio.Assets.serializer() as KSerializer<Any>, Audio.File.serializer() as KSerializer<Any>, Audio.Resource.serializer() as KSerializer<Any>, Audio.Url.serializer() as KSerializer<Any>), arrayOf<Annotation>()) as KSerializer<Any>
}
