package pl.norririo.treespot.featureSettings.view

import android.widget.ProgressBar
import pl.norririo.componentOfflineMap.downloader.Progress

/** Shows [progress]: a running bar while its size is unknown, else the percent done. */
internal fun ProgressBar.render(progress: Progress) {
    when (progress) {
        Progress.Indeterminate -> isIndeterminate = true
        is Progress.Determinate -> {
            isIndeterminate = false
            this.progress = progress.percent
        }
    }
}
