/*
 * Immutable holder that pairs a numeric id and name with a ColorValue.
 */
package pl.norririo.framework.treespot_database.colorParams

import pl.norririo.library.viewUtilsLibrary.color.ColorValue

class ColorParam(val id: Int, val name: String, val colorValue: ColorValue)
