package pl.norririo.framework.treespot_quest_framework.entities.task

/**
 * Data (JSON) of a find-place task: a flat picture is shown as a web task; on a spherical panorama
 * the user looks for the place marked by the [points], of which the [answer]th is the right one.
 */
data class PanoramaData(
    val panoramaType: PanoramaType = PanoramaType.FLAT,
    val points: List<PanoramaPoint> = emptyList(),
    val answer: Int = 0
)

/** A point of a panorama image: [x] pixels from its left edge, [y] pixels from its bottom edge. */
data class PanoramaPoint(val name: String = "", val x: Float = 0f, val y: Float = 0f)
