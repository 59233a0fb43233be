/*
 * Derives typed views from one multimedia list that implementers supply: the first old photo, the
 * first YouTube entry, and the sounds with a non-empty title, each recomputed by filtering on
 * every access.
 */
package pl.norririo.treespot.guideCommon.item

import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia

interface Multimediable {
    val multimedia: List<ItemMultimedia>

    /**
     * Null when no Oldphoto is present; only the first one found is returned.
     */
    val oldPhoto: ItemMultimedia.ScaledPhoto.Oldphoto?
        get() = multimedia.filterIsInstance<ItemMultimedia.ScaledPhoto.Oldphoto>().firstOrNull()

    /**
     * Same first-match rule as oldPhoto, giving null when no Youtube entry exists.
     */
    val youtube: ItemMultimedia.ScaledPhoto.Youtube?
        get() = multimedia.filterIsInstance<ItemMultimedia.ScaledPhoto.Youtube>().firstOrNull()

    /**
     * @return List of sounds that have a title.
     */
    val titledAudio: List<ItemMultimedia.Sound>
        get() = multimedia
            .filterIsInstance<ItemMultimedia.Sound>()
            .filter { it.title.isNotEmpty() }
}
