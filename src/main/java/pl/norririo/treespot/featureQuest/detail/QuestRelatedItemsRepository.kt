/*
 * Loads the places and articles linked to a quest. load first gets the related item ids from the
 * quest relation repository. It then builds two item queries, each filtered by one category type
 * and by those ids, and hands them to the place and article repositories. The article query also
 * applies withDesc and adjusts each row's description before returning.
 */
package pl.norririo.treespot.featureQuest.detail

import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.commonModel.model.article.AppArticle
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleRepository
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.quest.relation.QuestRelationRepository

internal class QuestRelatedItemsRepository(
    private val questRelation: QuestRelationRepository,
    private val appPlaceRepository: AppPlaceRepository,
    private val appArticleRepository: AppArticleRepository,
) {
    suspend fun load(questId: QuestId): QuestRelatedItems {
        // The ids can mix categories, since each query below filters them by category type again.
        val itemIds = questRelation.getRelatedItemsFor(id = questId)
        // With no related ids, neither query is built and neither repository is called.
        if (itemIds.isEmpty()) return QuestRelatedItems(emptyList(), emptyList())
        // The two loads run one after the other, so the total wait is the sum of both queries.
        val places = loadPlaces(itemIds)
        val articles = loadArticles(itemIds)
        return QuestRelatedItems(places, articles)
    }

    private suspend fun loadPlaces(itemIds: List<Int>): List<AppPlace> {
        // If an id belongs to an article, the PLACE type filter drops it, so it never appears
        // among the places.
        val sql = ItemSqlBuilder().withSimple()
            .filterByType { whereField ->
                FilterOption.EQ(
                    column = whereField,
                    to = CategoryType.PLACE.text
                )
            }
            .filterById { whereField ->
                FilterOption.IN(whereField, itemIds)
            }
            .buildSql()
        return appPlaceRepository.getPlaces(sql)
    }

    private suspend fun loadArticles(itemIds: List<Int>): List<AppArticle> {
        // The filters match loadPlaces except for the ARTICLE type, and this query alone adds
        // withDesc.
        val sql = ItemSqlBuilder().withSimple()
            .filterByType { whereField ->
                FilterOption.EQ(
                    column = whereField,
                    to = CategoryType.ARTICLE.text
                )
            }
            .filterById { whereField ->
                FilterOption.IN(whereField, itemIds)
            }
            .withDesc()
            .buildSql()
        return appArticleRepository.getArticles(
            sql = sql,
            // A missing description is stored as an empty string.
            primitivesInterferer = { primitives ->
                primitives.add(
                    column = "item_translation.description",
                    value = primitives.getNullableString("item_translation.description") ?: ""
                )
            }
        )
    }
}
