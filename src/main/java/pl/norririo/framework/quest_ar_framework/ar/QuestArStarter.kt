/*
 * Decides how a chest quest is opened. It stores the requested chest scale in the shared
 * ChestProperties and waits for the ARCore availability check to give a definite answer. It then
 * starts ArChestActivity when AR is supported, or ModelChestActivity otherwise, and forwards the
 * caller's bundle or an empty one.
 */
package pl.norririo.framework.quest_ar_framework.ar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import com.google.ar.core.ArCoreApk
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.quest_ar_framework.helpers.ChestProperties
import pl.norririo.framework.quest_ar_framework.normal.ModelChestActivity
import pl.norririo.framework.treespot_quest_framework.ar.ChestQuestResultTransmitter

object QuestArStarter {

    /**
     * Run activity with sceneform if enabled or without if not
     * @param chestScale Scale of the chest. Default is 1.0
     */
    fun run(context: Context, bundle: Bundle?, chestScale: Float = 1.0f) {
        // Set before the availability check, so whichever activity is launched reads the requested
        // scale.
        ChestProperties.scale = chestScale

        isArEnabled(context) {
            when (it) {
                SceneFormCompatibilityResult.AR -> {
                    (bundle ?: Bundle()).let { it1 ->
                        val intent = Intent(context, ArChestActivity::class.java)
                        intent.putExtras(it1)
                        context.startWithDefaultAnimation(intent)
                    }
                }
                SceneFormCompatibilityResult.MODELS -> {
                    (bundle ?: Bundle()).let {
                        val intent = Intent(context, ModelChestActivity::class.java)
                        intent.putExtras(it)
                        context.startWithDefaultAnimation(intent)
                    }
                }
                SceneFormCompatibilityResult.NONE -> {
                    ChestQuestResultTransmitter.onCoinClicked()
                    Toast.makeText(
                        context,
                        pl.norririo.library.treespotTranslationsLibrary.R.string.msg_cannot_open_ar_quest_passed,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Checks ARCore availability again every 200 ms while the answer is transient, so the callback
     * may run later on the calling thread's looper. The no-argument Handler requires that thread
     * to have a Looper. A supported result maps to AR and any other definite result maps to
     * MODELS.
     */
    private fun isArEnabled(
        context: Context,
        callback: (SceneFormCompatibilityResult) -> Unit
    ) {
        val availability = ArCoreApk.getInstance().checkAvailability(context)
        if (availability.isTransient) {
            Handler().postDelayed({
                isArEnabled(context, callback)
            }, 200)
        } else if (availability.isSupported) {
            callback(SceneFormCompatibilityResult.AR)
        } else {
            callback(SceneFormCompatibilityResult.MODELS)
        }
    }

}
