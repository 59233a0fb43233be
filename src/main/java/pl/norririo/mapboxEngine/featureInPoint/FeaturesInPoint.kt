/*
 * Resolves a map tap into the app's own fill and line annotations, or into a point of interest on
 * the base map, and reports the result through the constructor callbacks. inPoint drives the flow.
 * It queries rendered features in a box around the tapped pixel and maps the returned feature ids
 * onto annotations held by the engine's fill manager and line managers. If nothing matches, it
 * tries a smaller box and then looks for a point feature under the exact tapped pixel. Every
 * rendered-feature query goes through one suspending helper that turns the map's callback into a
 * coroutine result.
 */
package pl.norririo.mapboxEngine.featureInPoint

import android.content.Context

import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotation
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotation
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import kotlin.coroutines.suspendCoroutine

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.mapEngine.layer.MapLayerPoi
import pl.norririo.mapEngine.logs.AndroidLogs
import pl.norririo.mapboxEngine.MapboxMapEngine
import pl.norririo.mapboxEngine.annotation.MapFeatureGeometry
import pl.norririo.mapboxEngine.annotation.MapFeatureGeometryType
import pl.norririo.mapboxEngine.converter.toLatLngAlt
import pl.norririo.mapboxEngine.converter.toMapboxLatLng

class FeaturesInPoint(
    engine: MapboxMapEngine,
    private val context: Context,
    private val markerClickListener: (PointAnnotation) -> Unit,
    private val clickedOnPolylines: (List<PolylineAnnotation>, LatLng) -> Unit,
    private val clickedOnPolygons: (List<PolygonAnnotation>, LatLng) -> Unit,
    private val clickedOnMapElement: (MapLayerPoi) -> Boolean,
) {

    private val fillManager = engine.fillManager
    private val lineManagers = engine.allLineManagers
    /**
     * Half-width in pixels of the fallback query box, so the box spans twice this value on each
     * side.
     */
    private val squareSideSize = context.dip(3f)
    private val mapboxMap = engine.getMapboxMap()

    /**
     * Check features in point. Check also a small square around it.
     */
    suspend fun inPoint(point: Point): Boolean {
        val latLng = point.toLatLngAlt()

        // This first pass uses a 16 dp margin, which is wider than the fallback box used below.
        val (matchingFeaturesInTheMatchingFill, matchingFeaturesInTheMatchingLine) = getFeaturesInExactPoint(point)
        AndroidLogs.log(": Click - clicked in point: $latLng; fill: ${matchingFeaturesInTheMatchingFill.size}; lines: ${matchingFeaturesInTheMatchingLine.size}")

        // If either list has hits, both callbacks are invoked, one of them possibly with an empty
        // list, and the POI lookup is skipped.
        if (matchingFeaturesInTheMatchingFill.isNotEmpty() || matchingFeaturesInTheMatchingLine.isNotEmpty()) {
            clickedOnPolylines(matchingFeaturesInTheMatchingLine, latLng)
            clickedOnPolygons(matchingFeaturesInTheMatchingFill, latLng)
            return true
        }

        // Nothing happened, then try to find items in a small square around the point
        val checkFeatures = checkFeaturesInSquare(latLng, squareSideSize)

        // POI
        val getMapLayerPoiInExactPoint = getMapLayerPoiInExactPoint(point)

        // A POI under the tap decides the return value through clickedOnMapElement, even when the
        // fallback box already matched and fired its callbacks.
        return if (getMapLayerPoiInExactPoint != null) {
            clickedOnMapElement(getMapLayerPoiInExactPoint)
        } else checkFeatures
    }

    fun onSymbolClicked(symbol: PointAnnotation) = markerClickListener.invoke(symbol)

    /**
     * Unlike the first pass, each callback fires only for a non-empty list. Returns true if either
     * list had hits.
     */
    private suspend fun checkFeaturesInSquare(point: LatLng, pixelMargin: Int): Boolean {
        val (matchingFeaturesInTheMatchingFill, matchingFeaturesInTheMatchingLine) = getFeaturesInSquare(point, pixelMargin)

        if (matchingFeaturesInTheMatchingLine.isNotEmpty()) {
            clickedOnPolylines(matchingFeaturesInTheMatchingLine, point)
        }

        if (matchingFeaturesInTheMatchingFill.isNotEmpty()) {
            clickedOnPolygons(matchingFeaturesInTheMatchingFill, point)
        }

        return matchingFeaturesInTheMatchingLine.isNotEmpty() || matchingFeaturesInTheMatchingFill.isNotEmpty()
    }

    private suspend fun getFeaturesInSquare(
        point: LatLng,
        pixelMargin: Int
    ): Pair<List<PolygonAnnotation>, List<PolylineAnnotation>> {
        val mapboxPoint = point.toMapboxLatLng()
        // Features without an id are dropped, and the remaining ids keep the order the query
        // returned them in.
        val featuresInExactPoint: List<String> = queryMapForFeatures(mapboxPoint, pixelMargin).mapNotNull { it.id() }

        val matchingFillResult = parsePolygonFeatures(featuresInExactPoint)
        val lineParsed = parsePolylineFeatures(featuresInExactPoint)
        return Pair(matchingFillResult, lineParsed)
    }

    private suspend fun getMapLayerPoiInExactPoint(
        point: Point,
    ): MapLayerPoi? {
        // A margin of 0 queries only the pixel under the tap. Each feature's geometry is
        // serialized to GeoJSON and parsed so that only point geometries are kept.
        return queryMapForFeatures(point, 0)
            .map { feature ->
                val geoJson = feature.geometry()?.toJson() ?: ""
                return@map Moshi.Builder()
                    .add(KotlinJsonAdapterFactory())
                    .build()
                    .adapter(MapFeatureGeometryType::class.java)
                    .fromJson(geoJson)!!.let {
                        Pair(feature, it.isPoint)
                    }
            }.filter { it.second }.map { it.first }
            .firstNotNullOfOrNull {
                // Any failure yields null, so the next point feature is tried. Failures include a
                // parse error or a feature with neither a name nor a class property.
                runCatching {
                    val geoJson = it.geometry()?.toJson() ?: ""
                    val geometry = Moshi.Builder()
                        .add(KotlinJsonAdapterFactory())
                        .build()
                        .adapter(MapFeatureGeometry::class.java)
                        .fromJson(geoJson)!!
                    // The name prefers the "name" property with quotes stripped, otherwise "class"
                    // with its first letter capitalized. The position passes the last coordinate
                    // before the first, so a two-value GeoJSON position [longitude, latitude]
                    // gives latitude, then longitude.
                    MapLayerPoi(
                        name = it.properties()?.get("name")?.toString()?.replace("\"", "")
                            ?: it.properties()?.get("class")?.toString()?.replace("\"", "")?.replaceFirstChar { letter -> letter.uppercaseChar() }!!,
                        position = LatLng.create(geometry.coordinates.last(), geometry.coordinates.first())
                    )
                }.getOrNull()
            }
    }

    /**
     * Check features in exact latLng
     */
    private suspend fun getFeaturesInExactPoint(
        point: Point
    ): Pair<List<PolygonAnnotation>, List<PolylineAnnotation>> {
        val pixelMargin = context.dip(16)
        val featuresInExactPoint: List<String> = queryMapForFeatures(point, pixelMargin).mapNotNull { it.id() }

        AndroidLogs.log(": Click - features in exact point: ${featuresInExactPoint.size}")

        val matchingFillResult = parsePolygonFeatures(featuresInExactPoint)
        val lineParsed = parsePolylineFeatures(featuresInExactPoint)
        return Pair(matchingFillResult, lineParsed)
    }

    /**
     * Ids that match no fill annotation are dropped, and an id that appears twice yields the same
     * annotation twice.
     */
    private fun parsePolygonFeatures(featuresInExactPoint: List<String>) =
        featuresInExactPoint.mapNotNull { featureId ->
            fillManager.annotations.find { featureId == it.featureIdentifier }
        }

    private fun parsePolylineFeatures(featuresInExactPoint: List<String>): List<PolylineAnnotation> =
        featuresInExactPoint.mapNotNull {
            getPolylineById(it)
        }

    /**
     * Managers are searched in list order, and the first manager holding an annotation with this
     * id wins.
     */
    private fun getPolylineById(lineId: String) =
        lineManagers.firstNotNullOfOrNull { lineManager ->
            lineManager.annotations.find { lineId == it.featureIdentifier }
        }

    private fun getLineById(lineId: Int) =
        lineManagers.firstNotNullOfOrNull { lineManager ->
            lineManager.annotations.getOrNull(lineId)
        }

    private suspend fun queryMapForFeatures(
        point: Point,
        pixelMargin: Int
    ): List<Feature> {
        val mapboxMap = mapboxMap
        // The geographic point is projected to screen pixels because rendered queries take screen
        // geometry.
        val screenCoordinate = mapboxMap.pixelForCoordinate(point)
        return queryMapForFeatures(screenCoordinate, pixelMargin)
    }

    private suspend fun queryMapForFeatures(
        point: ScreenCoordinate,
        pixelMargin: Int
    ): List<Feature> {

        return suspendCoroutine { continuation ->
            val mapboxMap = mapboxMap
            // Make valid query to mapbox sdk
            val x = point.x
            val y = point.y
            // The box is centered on the pixel. For example, x=100, y=200 and margin 48 give
            // corners (52,152) and (148,248).
            val screenBox = ScreenBox(
                ScreenCoordinate(x - pixelMargin, y - pixelMargin),
                ScreenCoordinate(x + pixelMargin, y + pixelMargin),
            )
            val geometry = RenderedQueryGeometry(screenBox)
            // No layer ids and no filter are given, so every rendered layer is queried.
            val options = RenderedQueryOptions(null, null)
            val callback = FeaturesInPointQueryMapForFeaturesClosure3x1(continuation)

            // The coroutine stays suspended until the callback object resumes the continuation it
            // was given.
            mapboxMap.queryRenderedFeatures(geometry, options, callback)
        }
    }
}
