/*
 * Plain RawMarker holder; a marker built without an id gets a random UUID string.
 */
package pl.norririo.library.panoramaView.model.raw

import java.util.UUID

class BaseRawMarker(
    override val name: String,
    override val position: FloatArray,
    override val id: String = UUID.randomUUID().toString(),
    override val itemId: Int? = null
) : RawMarker
