package pl.norririo.androidMapEngine.cloud

import android.graphics.PointF
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import pl.norririo.androidMapEngine.R
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.mapEngine.listeners.ClusterFinishedListener
import pl.norririo.mapEngine.marker.Marker

class CloudContainer(
    root: ViewGroup,
    private val pointMapper: (LatLng?) -> PointF?,
) : ClusterFinishedListener {

    private val context = root.context
    private val layoutInflater = LayoutInflater.from(context)

    private val mutableGroups = mutableListOf<CloudGroup>()
    val groups: List<CloudGroup> = mutableGroups

    private val cloudContainer: FrameLayout by lazy {
        FrameLayout(context).apply {
            root.addView(this)
            clipChildren = false
            clipToPadding = false
        }
    }

    private val cloudListeners = mutableListOf<CloudListener>()

    fun onMapMoved() {
        val moves = groups.map {
            pointMapper(it.position) to it
        }

        moves.forEach { (point, cloudGroup) ->
            cloudGroup.moveTo(point)
        }
    }

    fun showCloud(cloudGroup: CloudGroup, position: LatLng) {
        cloudGroup.bindedMarker = null
        cloudGroup.position = position
        cloudGroup.topMargin = cloudGroup.topMarginPolicy(null)
        cloudGroup.moveTo(pointMapper(position))
        notifyCloudShowed(cloudGroup)
    }

    fun showCloud(cloudGroup: CloudGroup, marker: Marker) {
        cloudGroup.bindedMarker = marker
        cloudGroup.position = marker.position
        cloudGroup.topMargin = cloudGroup.topMarginPolicy(marker)
        cloudGroup.moveTo(pointMapper(marker.position))
        notifyCloudShowed(cloudGroup)
    }

    fun hideCloud(cloudGroup: CloudGroup) {
        cloudGroup.bindedMarker = null
        if (cloudGroup.position != null) {
            cloudGroup.position = null
            notifyCloudHidden(cloudGroup)
        }
    }

    fun isCloudVisible(cloudGroup: CloudGroup): Boolean {
        return cloudGroup.position != null
    }

    fun createCloudGroup(
        layoutId: Int,
        tag: String,
        topMarginPolicy: ((Marker?) -> Int) = CloudGroup.defaultTopMarginPolicy,
    ): CloudGroup {
        val cloudGroup = groups.firstOrNull { it.tag == tag }

        if (cloudGroup != null) {
            return cloudGroup
        }

        val view = layoutInflater.inflate(
            R.layout.cloud_frame,
            cloudContainer,
            false,
        ) as ViewGroup

        cloudContainer.addView(view)

        val frame = view.findViewById<ViewGroup>(R.id.cloud_container_in_frame)!!
        val child = layoutInflater.inflate(layoutId, frame, false)
        frame.addView(child)

        val newCloudGroup = CloudGroup(
            containerView = view,
            tag = tag,
            topMarginPolicy = topMarginPolicy,
        )
        mutableGroups.add(
            newCloudGroup
        )

        // it is used to put cloud view outside the top of visible area
        view.translationY = -400f

        view.post {
            view.translationY = 0f

            if (!newCloudGroup.hasPosition) {
                view.hideView()
            } else {
                val pixelPosition = pointMapper(newCloudGroup.position)
                newCloudGroup.moveTo(pixelPosition)
            }
        }

        return newCloudGroup
    }

    fun hideAllClouds() {
        groups.forEach { cloudGroup ->
            hideCloud(cloudGroup)
        }
    }

    fun addCloudListener(cloudListener: CloudListener) {
        cloudListeners.add(cloudListener)
    }

    fun addCloudListener(
        onCloudHidden: (CloudGroup) -> Unit = {},
        onCloudShowed: (CloudGroup) -> Unit = {},
    ) {
        addCloudListener(object : CloudListener {
            override fun onCloudShowed(cloudGroup: CloudGroup) {
                onCloudShowed.invoke(cloudGroup)
            }

            override fun onCloudHidden(cloudGroup: CloudGroup) {
                onCloudHidden.invoke(cloudGroup)
            }
        })
    }

    fun removeCloudListener(cloudListener: CloudListener) {
        cloudListeners.remove(cloudListener)
    }

    private fun notifyCloudShowed(cloudGroup: CloudGroup) {
        cloudListeners.forEach { cloudListener ->
            cloudListener.onCloudShowed(cloudGroup)
        }
    }

    private fun notifyCloudHidden(cloudGroup: CloudGroup) {
        cloudListeners.forEach { cloudListener ->
            cloudListener.onCloudHidden(cloudGroup)
        }
    }

    override fun clusteringFinished(remainingMarkers: List<Marker>) {
        groups.filter { cloudGroup ->
            cloudGroup.bindedMarkerDisappeared(remainingMarkers)
        }.forEach { cloudGroup ->
            hideCloud(cloudGroup)
        }
    }
}
