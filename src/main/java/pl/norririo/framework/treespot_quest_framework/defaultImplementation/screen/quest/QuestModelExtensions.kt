package pl.norririo.framework.treespot_quest_framework.defaultImplementation.screen.quest

import io.reactivex.Observable
import pl.norririo.framework.core_treespot_framework.state.ListScreenModel
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.state.ResponseModel

/** Filter of the id column: equal to [id]. */
internal fun idFilter(id: Int): (String) -> FilterOption = { column -> FilterOption.EQ(column, id) }

internal fun List<Quest>.toQuestList(): List<Quest> = toList()

internal fun List<Quest>.toListScreenModel(): ListScreenModel<Quest> = ListScreenModel.Loaded(this)

internal fun Throwable.toListScreenModelError(): ListScreenModel<Quest> = ListScreenModel.Failure(this)

internal fun Quest.toResponseModel(): ResponseModel<Quest> = ResponseModel.Success(this)

internal fun Throwable.toResponseModelError(): ResponseModel<Quest> = ResponseModel.Failure(this)

/** The loaded quests; nothing while loading or after a failure. */
internal fun ListScreenModel<Quest>.toQuestListSource(): Observable<List<Quest>> =
    if (this is ListScreenModel.Loaded) Observable.just(data) else Observable.empty()

/** The loaded quest; nothing while loading or after a failure. */
internal fun ResponseModel<Quest>.toQuestSource(): Observable<Quest> =
    if (this is ResponseModel.Success) Observable.just(data) else Observable.empty()
