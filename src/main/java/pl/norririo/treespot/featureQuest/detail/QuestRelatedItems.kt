/*
 * Holds the places and articles related to one quest, loaded together.
 */
package pl.norririo.treespot.featureQuest.detail

import pl.norririo.treespot.commonModel.model.article.AppArticle
import pl.norririo.treespot.commonModel.model.place.AppPlace

data class QuestRelatedItems(
    val places: List<AppPlace>,
    val articles: List<AppArticle>,
)
