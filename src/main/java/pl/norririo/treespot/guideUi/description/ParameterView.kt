/*
 * A LinearLayout that shows one parameter value. It inflates its own binding when constructed, and
 * render fills in the value text and then shows either an icon or the parameter name.
 */
package pl.norririo.treespot.guideUi.description

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import pl.norririo.library.photoUtilsLibrary.load
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.guideUi.databinding.ViewParameterBinding

class ParameterView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

	val viewBinding = layoutInflater.let { ViewParameterBinding.inflate(it, this) }

	fun render(value: ParameterValue) {
		viewBinding.paramName.text = value.parameter.name
		viewBinding.paramValue.text = value.toString()

		// The icon and name are exclusive. With an icon, the name text is still set but hidden.
		// Without one, the icon view is hidden and gets no new image.
		val hasIcon = value.parameter.hasIcon
		if (hasIcon) {
			val photo = value.parameter.getPhoto(ImageSize.MEDIUM)
			photo.load(viewBinding.paramIcon).loadInto(viewBinding.paramIcon)
		}
		viewBinding.paramIcon.setVisibilityBoolean(hasIcon)
		viewBinding.paramName.setVisibilityBoolean(!hasIcon)
	}
}
