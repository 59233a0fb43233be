/*
 * Holds the full detail of an article. The wrapped AppArticle supplies the Photographed and Named
 * members by delegation, while this object's own constructor values meet Dated, Parametrized and
 * Multimediable. Equality and hashing cover all eight constructor values, including the article's
 * showDate flag.
 */
package pl.norririo.treespot.commonModel.model.article

import java.util.Date
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.Multimediable
import pl.norririo.treespot.guideCommon.item.Parametrized
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.treespotCommon.baseItem.Dated
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Photographed

data class AppArticleDetail(
    val article: AppArticle,
    val description: HtmlDescription,
    val parentId: ItemId,
    val inCategories: List<Category.Child>,
    override val multimedia: List<ItemMultimedia>,
    override val dateAdd: Date?,
    override val dateModify: Date?,
    override val params: List<ParameterValue>
) : Photographed by article,
    Named by article,
    Dated,
    Parametrized,
    Multimediable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppArticleDetail) return false

        // Comparing article also compares its showDate flag, so the same article shown with and
        // without a date gives a different detail.
        if (article != other.article) return false
        if (description != other.description) return false
        if (parentId != other.parentId) return false
        if (inCategories != other.inCategories) return false
        if (multimedia != other.multimedia) return false
        if (dateAdd != other.dateAdd) return false
        if (dateModify != other.dateModify) return false
        if (params != other.params) return false

        return true
    }

    /**
     * Each field folds in as result = 31 * result + its hash; a null dateAdd or dateModify folds
     * in 0, so two details that both lack a date hash alike on that step.
     */
    override fun hashCode(): Int {
        var result = article.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + parentId.hashCode()
        result = 31 * result + inCategories.hashCode()
        result = 31 * result + multimedia.hashCode()
        result = 31 * result + (dateAdd?.hashCode() ?: 0)
        result = 31 * result + (dateModify?.hashCode() ?: 0)
        result = 31 * result + params.hashCode()
        return result
    }

}
