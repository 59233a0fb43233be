/*
 * Shows a game fragment inside a dialog that fills 90% of the display's width and 80% of its
 * height, over a transparent background. On first creation it builds the subclass's fragment,
 * hands it the game from its own arguments and adds it to the container. After recreation it
 * reuses the restored child instead. When the child reports the game finished, the dialog calls
 * its own listener and dismisses, and the user cannot cancel it.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import pl.norririo.framework.treespot_quest_framework.R
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base.AbstractGameFragment
import pl.norririo.framework.treespot_quest_framework.extensions.getGame
import pl.norririo.framework.treespot_quest_framework.extensions.putGame

abstract class AbstractGameDialog : DialogFragment() {

	var gameFinishedListener: (() -> Unit)? = null

	@CallSuper
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
	}

	@CallSuper
	override fun onStart() {
		super.onStart()
		val dialog = dialog
		if (dialog != null) {
			val display = activity!!.windowManager.defaultDisplay
			val size = Point()
			display.getSize(size)
			// For example, a 1080×1920 display gives a 972×1536 dialog window.
			val width = (size.x * 0.9f).toInt()
			val height = (size.y * 0.8f).toInt()
			dialog.window?.setLayout(width, height)
			dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
		}
	}

	@CallSuper
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val view = activity!!.layoutInflater.inflate(R.layout.quest_dialog_game, container, false)

		val game = arguments?.getGame()

		val gameFragment: AbstractGameFragment? = if (savedInstanceState == null) {

			val bundle = Bundle().apply {
				// Without a game in the arguments, the bundle stays empty and the child gets no
				// game.
				putGame(game ?: return@apply)
			}
			getGameDialogFragment().also {
				it.arguments = bundle
				childFragmentManager.beginTransaction().replace(R.id.fragment_container, it).commit()
			}
		} else {
			// The cast gives null if the fragment is missing or of another type, and then no
			// finish listener is attached.
			childFragmentManager.findFragmentById(R.id.fragment_container) as? AbstractGameFragment
		}

		// This is set on every view creation, including after a restore, so a recreated child
		// still reports back.
		gameFragment?.gameFinishedListener = {
			onGameFinished()
		}
		return view
	}

	private fun onGameFinished() {
		// The listener runs before the dialog is dismissed.
		gameFinishedListener?.invoke()
		dismiss()
	}

	@CallSuper
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		isCancelable = false
	}

	abstract fun getGameDialogFragment(): AbstractGameFragment
}
