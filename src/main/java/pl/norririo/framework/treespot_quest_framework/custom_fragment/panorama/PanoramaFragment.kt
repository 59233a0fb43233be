/*
 * Shows a quest task's panorama image, read from the quest file directory, with one tappable
 * marker for each point in the task's JSON data. Each tap is reported to the host through
 * panoramaCallback: success when the tapped point is the answer, and failure otherwise.
 */
package pl.norririo.framework.treespot_quest_framework.custom_fragment.panorama

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import java.io.File
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.treespot_quest_framework.R
import pl.norririo.framework.treespot_quest_framework.client.WebViewCallback
import pl.norririo.framework.treespot_quest_framework.entities.task.PanoramaData
import pl.norririo.framework.treespot_quest_framework.extensions.getQuestTask
import pl.norririo.framework.treespot_quest_framework.settings.AbstractQuestSettings
import pl.norririo.library.panoramaView.PanoramaView
import pl.norririo.library.panoramaView.model.Marker
import pl.norririo.library.panoramaView.viewer.cloudCreator.BaseCloudCreator
import pl.norririo.library.presentationUtils.photo.Photo

/**
 * Find-place task on a spherical panorama (the task's media file): the user taps the cloud of the place
 * he thinks is the right one; the right point solves the task, another one fails it.
 */
class PanoramaFragment : Fragment() {

    /**
     * Set by the host; while it is null, taps are ignored.
     */
    var panoramaCallback: ((WebViewCallback) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_quest_panorama, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a task argument, the layout stays blank and no markers are set.
        val task = arguments?.getQuestTask() ?: return
        // Gson returns null for null or empty data, so the defaults of PanoramaData are used in
        // that case.
        val panoramaData = Gson().fromJson(task.data, PanoramaData::class.java) ?: PanoramaData()
        val path = File(
            TreespotApplication.fileSettings.getFileProvider(FileType.QUEST).path,
            AbstractQuestSettings.getTaskMediaFile(task)
        ).absolutePath
        val panoramaView = view.requireViewById<PanoramaView>(R.id.panorama_view)
        // Each marker carries its index in points as its itemId, so answer is a zero-based index.
        // With points A, B and C and answer 1, tapping B reports success. Every tap is reported,
        // including taps after a success.
        panoramaView.onCloudClick = { rawMarker ->
            panoramaCallback?.invoke(
                if (rawMarker.itemId == panoramaData.answer) WebViewCallback.SuccessCallback()
                else WebViewCallback.FailCallback()
            )
        }
        panoramaView.setImage(Photo.File(path), BaseCloudCreator(requireContext()))
        panoramaView.setMarkers(0f, panoramaData.points.mapIndexed { index, point ->
            Marker(point.name, point.x, point.y, itemId = index)
        })
    }
}
