/*
 * Turns the shared tile model into Mapbox style URLs, and checks whether a string appears inside
 * any built-in Mapbox style URL.
 */
package pl.norririo.mapboxEngine.tile

import pl.norririo.mapEngine.tile.MapTile

fun MapTile.getStyleUrl(): String {
	// Each standard tile gets a fixed Mapbox style. A Url tile passes its own URL through
	// unchanged. A Custom tile has no style URL, so it throws IllegalArgumentException with an
	// empty message.
	val styleUrl = when (this) {
		is MapTile.Standard.Satellite -> "mapbox://styles/mapbox/satellite-v9"
		is MapTile.Standard.Normal ->  "mapbox://styles/mapbox/streets-v11"
		is MapTile.Standard.Terrain ->  "mapbox://styles/mapbox/outdoors-v11"
		is MapTile.Url ->  this.url
		is MapTile.Custom -> throw IllegalArgumentException("")
	}
	return styleUrl
}

// True when one of the built-in Mapbox style URLs contains this string
fun String.comesFromMapbox(): Boolean =
	listOf(
		"mapbox://styles/mapbox/streets-v11",
		"mapbox://styles/mapbox/outdoors-v11",
		"mapbox://styles/mapbox/light-v10",
		"mapbox://styles/mapbox/dark-v10",
		"mapbox://styles/mapbox/satellite-v9",
		"mapbox://styles/mapbox/satellite-streets-v11",
		"mapbox://styles/mapbox/traffic-day-v2",
		"mapbox://styles/mapbox/traffic-night-v2",
	).any { it.contains(this) }
