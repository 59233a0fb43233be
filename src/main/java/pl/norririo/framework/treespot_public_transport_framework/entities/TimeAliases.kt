/*
 * Comma separated run-length text expanded by TimetableCreator.decodeRLE.
 */
package pl.norririo.framework.treespot_public_transport_framework.entities

internal typealias RLECourseList = String
