/*
 * Shows a quest dialog built from the DialogInfo that init puts in the fragment arguments.
 * onViewCreated fills the title, body, image and buttons, and wires the buttons to the caller's
 * listeners. The left button records leftButtonInvoke before dismissing; that flag is kept through
 * onSaveInstanceState. onDestroy uses it so a PASSWORD dialog that ends any other way still
 * reports to the left listener with an empty map.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import pl.norririo.framework.treespot_quest_framework.R
import pl.norririo.library.viewUtilsLibrary.onClick

class DialogManager : DialogFragment() {

	/**
	 * Set when the left button fires. onDestroy checks it so that the left listener is not called
	 * twice for PASSWORD dialogs.
	 */
	private var leftButtonInvoke: Boolean = false
	val type: DialogInfo? get() = arguments?.getParcelable(dialogArgument)

	var leftButtonListener: ((Map<String, Any>) -> Unit)? = null
	var rightButtonListener: (() -> Unit)? = null

	@CallSuper
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.quest_dialog_manager, container, false)
	}

	@CallSuper
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		if (savedInstanceState != null) {
			leftButtonInvoke = savedInstanceState.getBoolean(leftButtonInvokeArgument, false)
		}

		val title = requireView().findViewById<TextView>(R.id.title)
		val text = requireView().findViewById<TextView>(R.id.text)
		val image = requireView().findViewById<ImageView>(R.id.image)

		// With no DialogInfo in the arguments, the views keep their layout defaults and only the
		// right and close buttons get handlers.
		type?.let {

			title.text = requireContext().getString(it.title)

			it.text?.also { textResId ->
				text.text = requireContext().getString(textResId)
			}
			when (val dialogType = it.dialogType) {
				is DialogType.PASSWORD -> {
					// A PASSWORD dialog replaces any body text with the coloured password, drawn
					// larger.
					text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
					text.setText(preparePassword(dialogType.newPassword, dialogType.oldPassword), TextView.BufferType.SPANNABLE)
				}
				else -> Unit
			}
			requireView().findViewById<TextView>(R.id.left_button).text = requireContext().getString(it.left)
			it.right?.also { buttonResId ->
				requireView().findViewById<TextView>(R.id.right_button).apply {
					visibility = View.VISIBLE
					this.text = requireContext().getString(buttonResId)
				}
			} ?: run {
				requireView().findViewById<TextView>(R.id.right_button).apply {
					visibility = View.GONE
				}
			}
			// The image view is shown only when an image id is given; otherwise it is GONE and
			// takes no space.
			it.image?.let { image.also { image -> image.visibility = View.VISIBLE }.setImageResource(it) }
				?: run { image.visibility = View.GONE }

			requireView().findViewById<TextView>(R.id.left_button).onClick(
				when (val data = it.dialogType) {
					is DialogType.PASSWORD -> {
						{
							leftButtonListener?.invoke(mapOf(
								questArgument to data.newPassword
							))
							leftButtonInvoke = true
							dismiss()
						}
					}
					else -> {
						{
							leftButtonListener?.invoke(emptyMap())
							leftButtonInvoke = true
							dismiss()
						}
					}
				}
			)
		}
		// The right and close buttons share one action and neither sets leftButtonInvoke. A
		// PASSWORD dialog closed this way therefore also calls the left listener with an empty map
		// in onDestroy.
		requireView().findViewById<TextView>(R.id.right_button).onClick(
			onClick = {
				rightButtonListener?.invoke()
				dismiss()
			}
		)

		requireView().findViewById<View?>(R.id.close_button)
			?.onClick {
				rightButtonListener?.invoke()
				dismiss()
			}

	}

	/**
	 * Colours each character of newPassword gray when it matches oldPassword at the same index,
	 * and green otherwise. For newPassword "abcd" and oldPassword "abxd", only "c" is green.
	 */
	private fun preparePassword(newPassword: String, oldPassword: String): SpannableStringBuilder {
		var index = 0
		val spannableBuilder = SpannableStringBuilder()
		while (index < newPassword.length) {
			val character = newPassword[index]
			val characterDisplay = SpannableString(character.toString())
			if (character == oldPassword[index]) {
				characterDisplay.setSpan(
					ForegroundColorSpan(Color.GRAY),
					0,
					characterDisplay.length,
					0
				)
			} else {
				characterDisplay.setSpan(
					ForegroundColorSpan(Color.GREEN),
					0,
					characterDisplay.length,
					0
				)
			}
			spannableBuilder.append(characterDisplay)
			index++
		}
		return spannableBuilder
	}

	@CallSuper
	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putBoolean(leftButtonInvokeArgument, leftButtonInvoke)
	}

	override fun onDestroy() {
		super.onDestroy()
		val dialogType = type?.dialogType
		// Checking isChangingConfigurations keeps a rotation, which destroys and recreates the
		// fragment, from counting as the dialog being closed.
		if (dialogType is DialogType.PASSWORD && !leftButtonInvoke && activity?.isChangingConfigurations != true) {
			leftButtonListener?.invoke(emptyMap())
		}
	}

	companion object {

		/**
		 * Only the DialogInfo goes into the arguments, so the content survives recreation. The
		 * listeners are plain fields and must be set again on each instance.
		 */
		fun init(dialogInfo: DialogInfo) = DialogManager().apply {
			this.arguments = Bundle().apply {
				putParcelable(dialogArgument, dialogInfo)
			}
		}

		const val dialogArgument = "dialogType"
		const val questArgument = "questArgument"
		const val leftButtonInvokeArgument = "leftButtonInvokeArgument"
	}
}
