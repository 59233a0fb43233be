/*
 * A lookup of the quest settings that runs only when invoked. Each call asks the Koin scope of the
 * given component for an AbstractQuestSettings, using the optional qualifier and parameters.
 */
package pl.norririo.treespot.featureQuest.game.map

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pl.norririo.framework.treespot_quest_framework.settings.AbstractQuestSettings

/**
 * The opt-in is needed because a call in this class is marked as internal Koin API.
 */
@OptIn(KoinInternalApi::class)
class QuestGameMapFragmentSpecialInlinedInjectDefaultClosure(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AbstractQuestSettings {
    override fun invoke(): AbstractQuestSettings {
        // Passing the class picks the definition by type. A null qualifier or null parameters
        // means a plain lookup with no qualifier and no parameters.
        return callbacks.getKoinScope().get<AbstractQuestSettings>(
            clazz = AbstractQuestSettings::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
