/*
 * Runs inside a coroutine to write the GPX data carried by a save event into the downloads
 * directory, then shows a confirmation toast.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.mainMap

import kotlinx.coroutines.CoroutineScope
import pl.norririo.componentMainMap.features.map.MainMapFeatureEvent
import pl.norririo.library.treespotTranslationsLibrary.R
import pl.norririo.library.viewUtilsLibrary.toast

internal class MainMapFeatureActivitySaveGpxInDownloadsClosure(
	private val event: MainMapFeatureEvent.SaveGpxOnPhone,
	private val activity: MainMapFeatureActivity
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		event.gpx.saveInDownloads(activity)
		// Reached only after saveInDownloads returns normally; if it throws, no toast is shown.
		activity.toast(R.string.saved_in_download_directory)
	}
}
