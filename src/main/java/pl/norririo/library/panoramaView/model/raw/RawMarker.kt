package pl.norririo.library.panoramaView.model.raw

/** A marker placed in the panorama's 3D space. */
interface RawMarker {
    val id: String
    val name: String

    /** x, y, z on the panorama's surface. */
    val position: FloatArray
    val itemId: Int?
}
