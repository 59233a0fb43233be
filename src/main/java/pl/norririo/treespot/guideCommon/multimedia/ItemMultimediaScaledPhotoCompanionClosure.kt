/*
 * Supplies a SealedClassSerializer for the ScaledPhoto branch alone, covering Image, Oldphoto,
 * Panorama and Youtube, so that branch can be serialized polymorphically under its own base type.
 */
package pl.norririo.treespot.guideCommon.multimedia

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

// Builds the polymorphic serializer for the ScaledPhoto subtypes.
@OptIn(InternalSerializationApi::class)
internal class ItemMultimediaScaledPhotoCompanionClosure() : () -> KSerializer<ItemMultimedia.ScaledPhoto> {

    /**
     * These four entries must stay in line with the ScaledPhoto entries in
     * ItemMultimediaCompanionClosure; the arrays pair class and serializer by position and must be
     * equal in length.
     */
    override fun invoke(): KSerializer<ItemMultimedia.ScaledPhoto> =
        SealedClassSerializer(
            serialName = "pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia.ScaledPhoto",
            baseClass = ItemMultimedia.ScaledPhoto::class,
            subclasses = arrayOf(
                ItemMultimedia.ScaledPhoto.Image::class,
                ItemMultimedia.ScaledPhoto.Oldphoto::class,
                ItemMultimedia.ScaledPhoto.Panorama::class,
                ItemMultimedia.ScaledPhoto.Youtube::class
            ),
            subclassSerializers = arrayOf(
                ItemMultimedia.ScaledPhoto.Image.serializer(),
                ItemMultimedia.ScaledPhoto.Oldphoto.serializer(),
                ItemMultimedia.ScaledPhoto.Panorama.serializer(),
                ItemMultimedia.ScaledPhoto.Youtube.serializer()
            )
        )
}
