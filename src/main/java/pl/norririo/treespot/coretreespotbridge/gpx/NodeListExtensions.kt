/*
 * Lets a DOM NodeList, which is not a Kotlin collection, be walked with forEach and forEachIndexed
 * by index.
 */
package pl.norririo.treespot.coretreespotbridge.gpx

import org.w3c.dom.Node
import org.w3c.dom.NodeList

internal inline fun NodeList.forEach(action: (Node) -> Unit) {
    for (index in 0 until length) action(item(index))
}

internal inline fun NodeList.forEachIndexed(action: (Int, Node) -> Unit) {
    for (index in 0 until length) action(index, item(index))
}
