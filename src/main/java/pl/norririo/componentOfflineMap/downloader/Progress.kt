/*
 * Models download progress as either unknown or a whole-number percent.
 */
package pl.norririo.componentOfflineMap.downloader

internal sealed class Progress {
    object Indeterminate : Progress()
    data class Determinate(val percent: Int) : Progress()
}
