/*
 * Koin definition that supplies an AppStyledSegmentDecorator as the StyledSegmentDecorator single;
 * it takes nothing from the scope or the parameters.
 */
package pl.norririo.treespot.bydgoszcz

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.bydgoszcz.ui.guide.map.AppStyledSegmentDecorator
import pl.norririo.treespot.guideCommon.segment.style.decorator.StyledSegmentDecorator

object AppModuleInvokeClosure1x9 : (Scope, ParametersHolder) -> StyledSegmentDecorator {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StyledSegmentDecorator {
        return AppStyledSegmentDecorator()
    }
}
