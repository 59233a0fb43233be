package pl.norririo.framework.quest_ar_framework.normal

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import pl.norririo.framework.quest_ar_framework.R
import pl.norririo.framework.quest_ar_framework.databinding.ActivityNormalChestBinding
import pl.norririo.framework.quest_ar_framework.helpers.ChestState
import pl.norririo.framework.treespot_quest_framework.ar.ChestQuestResultTransmitter
import pl.norririo.library.viewUtilsLibrary.onClick

/**
 * This is the base activity of the normal chest view.
 * [ModelChestFragment] is used to load the 3D models with sceneform. All updates from the chest
 * are handled by the [OnStateChangedListener] which changes the info text in this activity ui.
 *
 * [viewBinding] - Global view binding to load the layout.
 */
class ModelChestActivity : AppCompatActivity(), OnStateChangedListener {

    private lateinit var viewBinding: ActivityNormalChestBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityNormalChestBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        val modelChestFragment = ModelChestFragment().apply {
            arguments = intent.extras
        }

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, modelChestFragment)
            .commit()

        viewBinding.skip.onClick {
            finish()
        }
    }

    override fun onStateChanged(state: ChestState) {
        when (state) {
            ChestState.FIND_CHEST -> {
                viewBinding.infoText.text =
                    getString(R.string.open_the_chest_and_collect_the_contents)
            }
            ChestState.CHEST_RENDERED -> {
                viewBinding.infoText.text =
                    getString(R.string.open_the_chest_and_collect_the_contents)
            }
            ChestState.COIN_CLICKED -> {
                ChestQuestResultTransmitter.onCoinClicked()
                finish()
            }
            else -> {
                // Ignore
            }
        }
    }
}
