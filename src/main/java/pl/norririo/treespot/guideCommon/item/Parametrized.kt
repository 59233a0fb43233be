package pl.norririo.treespot.guideCommon.item

import pl.norririo.treespot.guideCommon.parameter.ParameterValue

/** Something described by parameter (attribute) values */
interface Parametrized {
    val params: List<ParameterValue>
}
