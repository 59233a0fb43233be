package pl.norririo.library.panoramaView.model

/**
 * A named point of a panorama image: [x] pixels from the image's left edge, [reversedY] pixels from its bottom edge.
 */
data class Marker(
    val name: String,
    val x: Float,
    val reversedY: Float,
    val itemId: Int? = null
)
