/*
 * Supplies, as a callable object, a kotlinx.serialization SealedClassSerializer for ItemMultimedia
 * that names each concrete subtype directly, including the four nested under ScaledPhoto. Each
 * invoke builds a fresh serializer from the generated serializer() of every listed class.
 */
package pl.norririo.treespot.guideCommon.multimedia

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

// Builds the polymorphic serializer for the whole ItemMultimedia hierarchy.
@OptIn(InternalSerializationApi::class)
internal class ItemMultimediaCompanionClosure() : () -> KSerializer<ItemMultimedia> {

    /**
     * The two arrays pair up by position, so the nth class is encoded and decoded with the nth
     * serializer, and arrays of unequal length are rejected when the serializer is built. A new
     * subtype must go into both arrays in the same slot; an unlisted one throws a
     * SerializationException when serialized.
     */
    override fun invoke(): KSerializer<ItemMultimedia> =
        SealedClassSerializer(
            serialName = "pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia",
            baseClass = ItemMultimedia::class,
            subclasses = arrayOf(
                ItemMultimedia.Model3d::class,
                ItemMultimedia.ScaledPhoto.Image::class,
                ItemMultimedia.ScaledPhoto.Oldphoto::class,
                ItemMultimedia.ScaledPhoto.Panorama::class,
                ItemMultimedia.ScaledPhoto.Youtube::class,
                ItemMultimedia.Sound::class,
                ItemMultimedia.Stream::class,
                ItemMultimedia.Video::class,
                ItemMultimedia.VideoAr::class
            ),
            subclassSerializers = arrayOf(
                ItemMultimedia.Model3d.serializer(),
                ItemMultimedia.ScaledPhoto.Image.serializer(),
                ItemMultimedia.ScaledPhoto.Oldphoto.serializer(),
                ItemMultimedia.ScaledPhoto.Panorama.serializer(),
                ItemMultimedia.ScaledPhoto.Youtube.serializer(),
                ItemMultimedia.Sound.serializer(),
                ItemMultimedia.Stream.serializer(),
                ItemMultimedia.Video.serializer(),
                ItemMultimedia.VideoAr.serializer()
            )
        )
}
