/*
 * Scan outcome: Success carries the scanned URL; Failed carries nothing.
 */
package pl.norririo.framework.treespot_quest_framework.qr

sealed class QrResult {
    class Success(val url: String): QrResult()
    object Failed: QrResult()
}
