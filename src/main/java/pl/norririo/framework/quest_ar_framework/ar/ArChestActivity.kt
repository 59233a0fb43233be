/*
 * Hosts the AR chest quest screen. It passes the quest task from the intent extras, with the AR
 * fragment, to ArChestCreator. That creator's state callbacks update the info text, play an
 * arrival sound, and on a coin click report the result and close the screen. Without a task, it
 * shows an error toast and hides the non-AR option.
 */
package pl.norririo.framework.quest_ar_framework.ar

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.ar.sceneform.ux.ArFragment
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.quest_ar_framework.R
import pl.norririo.framework.quest_ar_framework.databinding.ActivityArChestBinding
import pl.norririo.framework.quest_ar_framework.helpers.ChestState
import pl.norririo.framework.quest_ar_framework.normal.ModelChestActivity
import pl.norririo.framework.treespot_quest_framework.ar.ChestQuestResultTransmitter
import pl.norririo.framework.treespot_quest_framework.extensions.putQuestTask
import pl.norririo.framework.treespot_quest_framework.extensions.questTask
import pl.norririo.library.viewUtilsLibrary.onClick

internal class ArChestActivity : AppCompatActivity() {

    private lateinit var viewBinding: ActivityArChestBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityArChestBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // Requires the layout to hold an ArFragment under ux_fragment, otherwise this cast throws.
        val arFragment = supportFragmentManager.findFragmentById(R.id.ux_fragment) as ArFragment
        // Null when the intent has no extras or the extras carry no quest task, which leads to the
        // error branch below.
        val task = intent.extras?.questTask
        if (task != null) {
            ArChestCreator(
                task = task,
                arFragment = arFragment,
                context = this,
                onStateChanged = {
                    when (it) {
                        ChestState.FIND_CHEST -> {
                            viewBinding.infoText.text = getString(R.string.find_a_flat_surface)
                        }
                        ChestState.CHEST_RENDERED -> {
                            playSound()
                            viewBinding.infoText.text =
                                getString(R.string.open_the_chest_and_collect_the_contents)
                        }
                        // Reports the coin click before finishing, so the result is sent even
                        // though the screen closes straight after.
                        ChestState.COIN_CLICKED -> {
                            ChestQuestResultTransmitter.onCoinClicked()
                            finish()
                        }
                    }
                },
            ).create()
            viewBinding.seeWithoutAr.visibility = View.VISIBLE
            // Finishes this screen first, then opens ModelChestActivity with a new bundle that
            // holds only the quest task, so the non-AR view replaces this one instead of stacking
            // on it.
            viewBinding.seeWithoutAr.onClick {
                finish()
                val bundle = Bundle()
                bundle.putQuestTask(task)
                val intent = Intent(this, ModelChestActivity::class.java)
                intent.putExtras(bundle)
                startWithDefaultAnimation(intent)
            }
        } else {
            viewBinding.seeWithoutAr.visibility = View.GONE
            Toast.makeText(
                this,
                pl.norririo.library.translationsLibrary.R.string.error_occurred,
                Toast.LENGTH_LONG
            ).show()
        }
        // Works in both branches and closes the screen without reporting anything through
        // ChestQuestResultTransmitter.
        viewBinding.skip.onClick {
            finish()
        }
    }

    private fun playSound() {
        MediaPlayer.create(this, pl.norririo.framework.treespot_quest_framework.R.raw.arrive).start()
    }
}
