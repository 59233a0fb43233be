/*
 * Custom layout showing an HTML description with an optional open schedule, parameter list and
 * socials. render rebinds only when its inputs differ from the previous call, and records in the
 * show flags which sections have content. After layout, a posted check decides whether the
 * description needs the read-more toggle at all. readMore and collapse switch the height cap and
 * the visibility of the sections, and the button only reports clicks through onReadMoreClicked.
 */
package pl.norririo.treespot.guideUi.description

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.px2dip
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.commonModel.R
import pl.norririo.treespot.guideCommon.openSchedule.OpenSchedule
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.guideCommon.socials.Socials
import pl.norririo.treespot.guideUi.databinding.ViewDetailDescriptionBinding
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

class DescriptionView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

	/**
	 * Inflated during construction, so the bindings are usable in init.
	 */
	val viewBinding = layoutInflater.let { ViewDetailDescriptionBinding.inflate(it, this) }
	private var showParams = false
	private var showSchedule = false
	private var showSocials = false
	/**
	 * Button clicks only invoke this callback, and the view does not toggle itself, so its owner
	 * decides whether to call readMore or collapse.
	 */
	var onReadMoreClicked: () -> Unit = {}
	val collapsed: Boolean
		get() = _collapsed
	private var _collapsed = true
	/**
	 * Collapsed height in dp; collapse turns it into pixels with dip, and the posted check
	 * compares it with the description height converted from pixels with px2dip.
	 */
	private val defaultMaxHeight = 150
	/**
	 * Set while the description fits without a toggle, so tooSmallForReadMore and
	 * bigEnoughForReadMore act only when that state changes.
	 */
	private var readMoreDisabled = false

	init {
		viewBinding.readMoreButton.onClick {
			onReadMoreClicked()
		}

		setLowercaseText(R.string.read_more)
	}

	/**
	 * Inputs of the previous render, compared by equality so a repeated call with equal values
	 * rebinds nothing.
	 */
	private var lastDescription: HtmlDescription? = null
	private var lastParameters: List<ParameterValue>? = null
	private var lastOpenSchedule: OpenSchedule? = null
	private var lastSocials: Socials? = null

	fun render(description: HtmlDescription, parameters: List<ParameterValue>, openSchedule: OpenSchedule?, socials: Socials?) {
		if (lastDescription != description
			|| lastParameters != parameters
			|| lastOpenSchedule != openSchedule
			|| lastSocials != socials
		) {
			// Reset first so a section that had content before but is now null or empty stays
			// hidden on the next readMore.
			showSchedule = false
			showParams = false
			showSocials = false
			description.loadToTextView(viewBinding.descriptionView)

			openSchedule
				?.let {
					showSchedule = true
					viewBinding.openSchedule.bind(it)
				}

			// Descriptions shorter than the collapsed height need no read-more toggle
			post {
				// Posted so the height is read after layout. For example, 298 px at density 2 is
				// about 149 dp, below 150, so the full text is shown and the button hidden.
				if (defaultMaxHeight > context.px2dip(viewBinding.descriptionView.height)) tooSmallForReadMore()
				else bigEnoughForReadMore()
			}

			// Hidden parameters are dropped, and an empty list leaves showParams false. The flag
			// is set only if render returns a non-null value.
			parameters
				.takeIf { it.isNotEmpty() }
				?.filter { !it.isHidden() }
				?.let { viewBinding.parameters.render(it) }
				?.let { showParams = true }

			socials
				?.let {
					showSocials = true
					viewBinding.socials.render(it)
				}
		}

		lastDescription = description
		lastParameters = parameters
		lastOpenSchedule = openSchedule
		lastSocials = socials
	}

	fun readMore() {
		_collapsed = false
		// Int.MAX_VALUE removes the height cap, so the whole description is shown.
		viewBinding.descriptionView.maxHeight = Int.MAX_VALUE
		viewBinding.readMoreMask.hideView()
		// Each section appears only if the latest render found content for it.
		viewBinding.openSchedule.setVisibilityBoolean(showSchedule)
		viewBinding.parameters.setVisibilityBoolean(showParams)
		viewBinding.socials.setVisibilityBoolean(showSocials)
		viewBinding.readMoreButton.setIconResource(R.drawable.ic_arrow_filled_up)
		setLowercaseText(R.string.collapse)
	}

	fun collapse() {
		_collapsed = true
		viewBinding.descriptionView.maxHeight = context.dip(defaultMaxHeight)
		viewBinding.readMoreMask.showView()
		viewBinding.openSchedule.hideView()
		viewBinding.parameters.hideView()
		viewBinding.socials.hideView()
		viewBinding.readMoreButton.setIconResource(R.drawable.ic_arrow_filled)
		setLowercaseText(R.string.read_more)
	}

	private fun setLowercaseText(textResource: Int) {
		viewBinding.readMoreButton.setText(textResource)
		// Reads back the resolved string and sets it again lowercased, since a resource id cannot
		// be transformed directly.
		viewBinding.readMoreButton.setText(viewBinding.readMoreButton.text.toString().lowercase())
	}

	private fun tooSmallForReadMore() {
		if (readMoreDisabled) return

		// Set before readMore so a later posted check with the same outcome returns early.
		readMoreDisabled = true
		readMore()
		viewBinding.readMoreButton.hideView()
	}

	private fun bigEnoughForReadMore() {
		if (!readMoreDisabled) return

		readMoreDisabled = false
		collapse()
		viewBinding.readMoreButton.showView()
	}
}
