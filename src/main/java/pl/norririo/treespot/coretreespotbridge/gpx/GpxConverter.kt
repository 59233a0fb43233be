package pl.norririo.treespot.coretreespotbridge.gpx

import android.content.Context
import android.os.Environment
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.UUID
import pl.norririo.framework.core.assets.Assets
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment

/**
 * This class is responsible for managing GPX-related functionality, including loading segments from GPX files,
 * retrieving the path to a specific GPX file, and creating GPX files from a list of points.
 */
class GpxConverter(
    private val gpxDirectory: String,
) {

    private val manager: GpxFileManager = GpxFileManager(
        gpxDirectory = gpxDirectory,
    )

    /**
     * Loads segments from a GPX file associated with a given trip ID.
     *
     * @param context The context used to access resources.
     * @param tripId The ID of the trip whose GPX file is to be loaded.
     * @return A list of [RouteSegment] parsed from the GPX file.
     */
    fun loadSegmentsFromGpx(
        context: Context,
        tripId: Int,
    ): List<RouteSegment> {
        val gpxFile: File? = getGpxPath(
            context = context,
            tripId = tripId,
        )
        var segments: List<RouteSegment> = listOf()
        gpxFile?.let { file: File ->
            if (file.exists()) {
                try {
                    segments = GpxLoader().parseSegments(
                        file = file,
                        tripId = tripId,
                    )
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                }
            }
        }
        return segments
    }

    /**
     * Retrieves the path to a GPX file associated with a specific trip ID.
     *
     * @param context The context used to access resources.
     * @param tripId The ID of the trip whose GPX file path is to be retrieved.
     * @return The [File] object representing the GPX file, or null if it doesn't exist.
     */
    internal fun getGpxPath(context: Context, tripId: Int): File? {
        val gpxDir: File = File(Assets.getDirPath(context, gpxDirectory))
        gpxDir.mkdirs()
        val gpxFiles: List<File> = manager.getGpxFiles(gpxDir)
        return manager.getGpxFile(
            tripId = tripId,
            gpxFiles = gpxFiles,
        )
    }

    /**
     * Creates a GPX file from a list of LatLngAlt points.
     *
     * @param points The list of points to be included in the GPX file.
     * @param name The name of the GPX file.
     * @return The content of the GPX file as a string.
     */
    fun createGpxFromPoints(
        points: List<LatLngAlt>,
        name: String = UUID.randomUUID().toString(),
    ): String = PointsToGpxConverter.create(
        points = points,
        name = name,
    )

    /**
     * Creates a GPX file from a list of LatLngAlt points and saves it to the external storage.
     *
     * @param points The list of points to be included in the GPX file.
     * @param name The name of the GPX file.
     * @return The saved GPX file.
     */
    fun createGpxFromPointsAndSave(
        points: List<LatLngAlt>,
        name: String = UUID.randomUUID().toString(),
    ): File {
        val gpxAsString: String = createGpxFromPoints(
            points = points,
            name = name,
        )
        val externalStorage: File = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val gpxDir: File = File("${externalStorage.absolutePath}/$gpxDirectory")
        gpxDir.mkdirs()
        val file = File("${gpxDir.absolutePath}/$name.gpx")
        val output: FileOutputStream = FileOutputStream(file)
        val writer = OutputStreamWriter(output)
        writer.write(gpxAsString)
        writer.close()
        return file
    }
}
