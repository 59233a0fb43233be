/*
 * Lists exactly two panorama kinds, FLAT and SPHERIC, with no attached data.
 */
package pl.norririo.framework.treespot_quest_framework.entities.task

enum class PanoramaType {
    FLAT,SPHERIC
}
