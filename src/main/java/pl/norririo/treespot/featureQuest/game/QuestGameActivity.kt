/*
 * Shows the quest game fragment inside a QR-scanning activity, passing each scanned string to
 * QrQuestResultTransmitter and showing a toast when the camera permission is missing. The
 * container view's id is saved and restored so that the fragment re-attached after recreation
 * finds the same container.
 */
package pl.norririo.treespot.featureQuest.game

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import pl.norririo.framework.core.qr.QrListener
import pl.norririo.framework.treespot_quest_framework.qr.QrQuestResultTransmitter
import pl.norririo.library.viewUtilsLibrary.toast
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonQr.simple.QrActivity
import pl.norririo.library.translationsLibrary.R.string as AppString
import pl.norririo.treespot.commonModel.R.style as CommonStyle

class QuestGameActivity : QrActivity() {

    override val qrListener: QrListener = object : QrListener {
        override suspend fun onQrLoaded(qr: String) {
            QrQuestResultTransmitter.onQrScanned(qr)
        }

        override suspend fun noCameraPermission() {
            toast(AppString.msg_require_camera)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val preferences = ApplicationPreferences()
        // The theme is set before super.onCreate so that it applies to the views built afterwards.
        if (preferences.highContrastEnabled) {
            setTheme(CommonStyle.IntroHighContrastTheme)
        } else {
            setTheme(CommonStyle.IntroTheme)
        }
        super.onCreate(savedInstanceState)

        val fragment = QuestGameFragment().apply {
            arguments = intent.extras
        }

        val container = FrameLayout(this).apply {
            // A restored id matches the container that the restored fragment expects, and
            // generateViewId supplies the id on first launch.
            id = savedInstanceState?.getInt(KEY_CONTAINER_ID) ?: View.generateViewId()
        }
        containerId = container.id
        setContentView(container)
        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would create a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(container.id, fragment).commit()
        }
    }

    private var containerId = View.NO_ID

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    private companion object {
        const val KEY_CONTAINER_ID = "quest_game_container_id"
    }
}
