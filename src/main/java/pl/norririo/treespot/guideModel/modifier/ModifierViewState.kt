package pl.norririo.treespot.guideModel.modifier

import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

/** The modifiers a filter screen shows */
data class ModifierViewState(val modifiers: List<ModifierViewRepresentation>)
