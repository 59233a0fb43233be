package pl.norririo.treespot.coretreespotbridge.gpx

/**
 * Addresses of the GPX files on the server.
 */
object GpxDirectories {

    fun getTripsGpxUrl(baseUrl: String, tripId: Int): String = "${baseUrl}media/gpx/trip/$tripId.gpx"

    fun getQuestsGpxUrl(baseUrl: String, questId: Int): String = "${baseUrl}media/gpx/quest/$questId.gpx"
}
