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
class TrailNetworkResponseDTO(
    val styles: List<SegmentStyleDTO>,
    val segments: List<TrailSegmentDTO>,
    val annotations: List<AnnotationDTO>,
) {
    fun asTrailNetwork() = annotations.associateBy { it.id }
        .let { annotations ->
            segments.map { TrailSegment.Id(it.id) to it }.map { (segmentId, segment) ->
                TrailSegment(
                    id = segmentId,
                    trailPartStyles = segment.styles.mapNotNull { style ->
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
                    bbox = MapBounds.create(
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

    private fun AnnotationDTO.asTrailAnnotation(
        id: TrailSegment.Id,
        trace: List<LatLngAlt>
    ) = TrailAnnotation(
        id = id,
        trace = trace,
        photo = photo,
        zoomLimit = minZoom
    )

    private fun StyleFromOriginDTO.asStyle(
        styleDTOs: List<SegmentStyleDTO>
    ) = styleDTOs.firstOrNull { it.id == styleId }?.let { style ->
        TrailSegmentStyle(
            id = TrailSegmentStyle.Id(styleId),
            originalId = originId,
            color = style.getColor(),
            width = style.width,
            zIndex = style.zIndex,
            lineType = StyleLineType.fromString(string = style.lineType),
            relatedOriginalCode = relatedId,
            zoomRange = IntRange(style.minZoom, style.maxZoom),
            offset = style.dependent,
            offsetMultiplier = style.offsetMultiplier.toFloat()
        )
    }

    private fun SegmentStyleDTO.getColor(): StyleColor {
        val alpha = Alpha.fromFraction(percent = opacity.toFloat())
        return secondaryColor?.let {
            StyleColor.Double(
                primaryColor = primaryColor.withAlpha(alpha),
                secondaryColor = it.withAlpha(alpha)
            )
        } ?: StyleColor.Single(color = primaryColor.withAlpha(alpha))
    }
}
