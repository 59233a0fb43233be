/*
 * Route draft that becomes a FindRouteSpecification only with two or more points and zero
 * incorrect points, otherwise null.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel

data class FindRouteSpecificationSketch(
    val points: List<FindRouteSketchPoint>,
    val incorrectPoints: Int
) {

    fun isEmpty() = points.isEmpty()

    fun asFinalSpecification() : FindRouteSpecification? {
        if (points.size<2) return null
        if (incorrectPoints>0) return null
        // Any exception thrown during conversion also yields null instead of propagating.
        return try {
            FindRouteSpecification(
                points = points.map {
                    it.findRoutePoint
                }
            )
        } catch (e: Throwable) {
            null
        }
    }

}
