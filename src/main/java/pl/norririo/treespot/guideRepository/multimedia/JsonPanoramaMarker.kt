/*
 * One named panorama marker at x, y, with optional item id, url and multimedia id.
 */
package pl.norririo.treespot.guideRepository.multimedia

class JsonPanoramaMarker(
    val name: String,
    val x: Double,
    val y: Double,
    val item_id: Int?,
    val url: String?,
    val multimedia_id: Int?
)
