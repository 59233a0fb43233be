// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps style extension, not served): values of layer properties.
// It draws nothing.
package com.mapbox.maps.extension.style.layers.properties.generated

/**
 * The SDK also has BUTT.
 */
enum class LineCap { ROUND, SQUARE }

enum class LineJoin { MITER, ROUND }

/** Part of an icon that lies on its point. */
enum class IconAnchor { CENTER, BOTTOM }

enum class SkyType { ATMOSPHERE }
