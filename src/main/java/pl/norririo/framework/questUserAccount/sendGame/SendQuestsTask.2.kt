package pl.norririo.framework.questUserAccount.sendGame

import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.treespotTranslationsLibrary.R

val sendingQuestsTask = TaskState(
    TreespotApplication.getString(R.string.sending_outdoor_games),
    0,
    false,
    false,
)
