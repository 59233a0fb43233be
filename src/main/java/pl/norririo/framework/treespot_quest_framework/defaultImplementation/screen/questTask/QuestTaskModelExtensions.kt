package pl.norririo.framework.treespot_quest_framework.defaultImplementation.screen.questTask

import io.reactivex.Observable
import pl.norririo.framework.core_treespot_framework.state.ListScreenModel
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTask
import pl.norririo.library.state.ResponseModel

/** The loaded tasks; nothing while loading or after a failure. */
internal fun ListScreenModel<QuestTask>.listEmitterSource(): Observable<List<QuestTask>> =
    if (this is ListScreenModel.Loaded) Observable.just(data) else Observable.empty()

/** The loaded task; nothing while loading or after a failure. */
internal fun ResponseModel<QuestTask>.questTaskEmitterSource(): Observable<QuestTask> =
    if (this is ResponseModel.Success) Observable.just(data) else Observable.empty()
