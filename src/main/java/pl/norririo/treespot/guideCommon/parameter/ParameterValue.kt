/*
 * Holds one item's value for one parameter, with one subclass per value kind. Hiding and units
 * both come from the parameter. toString renders the value and then the unit, so 12 with unit cm
 * gives "12 cm".
 */
package pl.norririo.treespot.guideCommon.parameter

import pl.norririo.treespot.guideCommon.item.ItemId

sealed class ParameterValue private constructor(
    val itemId: ItemId,
    val parameter: Parameter,
) {
    class IntValue(
        itemId: ItemId,
        parameter: Parameter,
        val value: Int,
    ) : ParameterValue(itemId, parameter)

    class DoubleValue(
        itemId: ItemId,
        parameter: Parameter,
        val value: Double,
    ) : ParameterValue(itemId, parameter)

    class StringValue(
        itemId: ItemId,
        parameter: Parameter,
        val text: String,
    ) : ParameterValue(itemId, parameter)

    class BooleanValue(
        itemId: ItemId,
        parameter: Parameter,
        val isTrue: Boolean,
    ) : ParameterValue(itemId, parameter)

    class Enum(
        itemId: ItemId,
        parameter: Parameter,
        val option: Parameter.Enum.Option,
    ) : ParameterValue(itemId, parameter)

    /**
     * Also true when only the parameter's group is hidden.
     */
    fun isHidden(): Boolean = parameter.isHidden

    override fun toString(): String {
        // The when needs no else branch because it covers every subclass; boolean values
        // contribute no text.
        val valueText = when (this) {
            is BooleanValue -> ""
            is StringValue -> text
            is IntValue -> value.toString()
            is DoubleValue -> value.toString()
            is Enum -> option.name
        }
        // The space is added only when a unit exists, so a unitless value such as an enum option
        // prints on its own.
        val unit = if (parameter.unit.isNotEmpty()) " ${parameter.unit}" else ""
        return "$valueText$unit"
    }
}
