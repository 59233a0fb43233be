package pl.norririo.treespot.guideCommon.parameter.checkable

import pl.norririo.treespot.guideCommon.parameter.Parameter

/** An option of an enum parameter the user can select */
data class CheckableEnumParamOption(val option: Parameter.Enum.Option, val isChecked: Boolean)
