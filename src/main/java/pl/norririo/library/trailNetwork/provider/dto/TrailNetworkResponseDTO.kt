/*
 * Decodes a serialized trail-network response and turns it into a TrailNetwork model. Segments
 * refer to shared styles by styleId and to annotations by annotationId, and both are resolved by
 * id during conversion. Each segment DTO yields one TrailSegment carrying its resolved styles,
 * optional annotation, zoom range, trace and bounds.
 */
package pl.norririo.library.trailNetwork.provider.dto

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.library.presentationUtils.color.alpha.Alpha
import pl.norririo.library.trailNetwork.TrailNetwork
import pl.norririo.library.trailNetwork.model.TrailAnnotation
import pl.norririo.library.trailNetwork.model.TrailSegment
import pl.norririo.library.trailNetwork.model.TrailSegmentStyle
import pl.norririo.library.trailNetwork.model.style.StyleColor
import pl.norririo.library.trailNetwork.model.style.StyleLineType

@Serializable
internal class TrailNetworkResponseDTO(
    val styles: List<SegmentStyleDTO>,
    val segments: List<TrailSegmentDTO>,
    val annotations: List<AnnotationDTO>,
) {
    /**
     * Annotations are indexed by id first, so each segment lookup is a map access; on a duplicate
     * id, associateBy keeps the last one. An unmatched annotationId gives a null annotation.
     * Missing zoom limits default separately, e.g. minimumZoom null with maximumZoom 15 gives
     * 0..15.
     */
    fun asTrailNetwork() = annotations.associateBy { it.id }
        .let { annotations ->
            segments.map { TrailSegment.Id(it.id) to it }.map { (segmentId, segment) ->
                TrailSegment(
                    id = segmentId,
                    styles = segment.styles.mapNotNull { style ->
                        style.asStyle(styleDTOs = styles)
                    },
                    annotation = annotations[segment.annotationId]?.asTrailAnnotation(
                        id = segmentId,
                        trace = segment.trace
                    ),
                    zoomRange = IntRange(
                        start = segment.minimumZoom ?: 0,
                        endInclusive = segment.maximumZoom ?: 20
                    ),
                    trace = segment.trace,
                    bounds = MapBounds.create(
                        points = segment.bbox
                    )
                )
            }
        }
        .let {
            TrailNetwork(
                trailSegments = it
            )
        }

    /**
     * The annotation takes the owning segment's id and trace rather than storing its own.
     */
    private fun AnnotationDTO.asTrailAnnotation(
        id: TrailSegment.Id,
        trace: List<LatLngAlt>
    ) = TrailAnnotation(
        segmentId = id,
        trace = trace,
        photo = photo,
        minimumZoom = minZoom
    )

    /**
     * Takes the first style whose id equals styleId, or null when none matches; mapNotNull in
     * asTrailNetwork then drops that reference. Unlike segments, the style's zoom range has no
     * defaults.
     */
    private fun StyleFromOriginDTO.asStyle(
        styleDTOs: List<SegmentStyleDTO>
    ) = styleDTOs.firstOrNull { it.id == styleId }?.let { style ->
        TrailSegmentStyle(
            id = TrailSegmentStyle.Id(styleId),
            origin = originId,
            color = style.getColor(),
            width = style.width,
            zIndex = style.zIndex,
            lineType = StyleLineType.fromString(value = style.lineType),
            relatedId = relatedId,
            zoomRange = IntRange(style.minZoom, style.maxZoom),
            dependent = style.dependent,
            offsetMultiplier = style.offsetMultiplier.toFloat()
        )
    }

    private fun SegmentStyleDTO.getColor(): StyleColor {
        // Opacity is a fraction, so 0.5 gives half alpha, and it is applied to both colors.
        val alpha = Alpha.fromFraction(value = opacity.toFloat())
        // A null secondaryColor yields a Single color, otherwise a Double.
        return secondaryColor?.let {
            StyleColor.Double(
                color = primaryColor.withAlpha(alpha),
                secondaryColor = it.withAlpha(alpha)
            )
        } ?: StyleColor.Single(color = primaryColor.withAlpha(alpha))
    }
}
