/*
 * Enumerates five road description kinds; the empty companion lets extension functions attach.
 */
package routing.core.roadDescription

enum class RoadDescriptionType {

    SURFACE, ENVIRONMENT, ROAD_CLASS, NAME, OSM_WAY_ID;

    companion object
}
