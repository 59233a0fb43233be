/*
 * Holds a panorama's markers and a north offset that may be absent.
 */
package pl.norririo.treespot.guideRepository.multimedia

data class JsonPanoramaContent(
    val markers: List<JsonPanoramaMarker>,
    val northOffset: Double?
)
