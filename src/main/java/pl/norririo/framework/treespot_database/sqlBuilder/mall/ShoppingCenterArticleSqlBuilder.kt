/*
 * Builds article queries by chaining calls that add columns, joins to the translation, multimedia,
 * category-link and store-link tables, filters and sort orders to state inherited from
 * BaseSqlBuilder. Each method changes that shared state and returns this, so callers can combine
 * them freely. withSimple and withAll are presets that only call the single-column methods.
 * Several methods add an identical join. withName and withContent both join article_translation.
 * withStoreId, withStoreName and filterByStoreId all join article_has_store. The translation joins
 * bind the builder's language as it is when the method is called.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.mall

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.framework.treespot_database.types.PlannerType
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where

class ShoppingCenterArticleSqlBuilder : BaseSqlBuilder() {

    /**
     * filterById filters on this column.
     */
    override fun idColumn(): String = "article.id"

    override val tableName: String = "article"

    fun withThumbId(): ShoppingCenterArticleSqlBuilder {
        columns.add("article.thumb_id")
        return this
    }

    /**
     * The correlated subquery picks the multimedia id with the lowest sequence for each article.
     * For example, linked rows with sequence 3 and 1 yield the id of the sequence-1 row. An
     * article with no multimedia gets NULL instead of being removed, unlike the inner joins.
     */
    fun withPhotoId(): ShoppingCenterArticleSqlBuilder {
        columns.add(
            "(" +
                "SELECT article_has_multimedia.multimedia_id " +
                "FROM article_has_multimedia " +
                "WHERE article_has_multimedia.article_id = article.id " +
                "ORDER BY article_has_multimedia.sequence LIMIT 1" +
                ") as photo_id"
        )
        return this
    }

    /**
     * The inner join keeps only articles that have a translation in language and selects its
     * title.
     */
    fun withName(): ShoppingCenterArticleSqlBuilder {
        joins.add(
            InnerJoin(
                "article_translation",
                "article.id",
                "article_translation.article_id",
                Where.SimpleWhere("article_translation.lang = ?", language)
            )
        )
        columns.add("article_translation.title")
        return this
    }

    /**
     * Uses the same join as withName, so calling both (as withAll does) adds that join twice.
     */
    fun withContent(): ShoppingCenterArticleSqlBuilder {
        joins.add(
            InnerJoin(
                "article_translation",
                "article.id",
                "article_translation.article_id",
                Where.SimpleWhere("article_translation.lang = ?", language))
        )
        columns.add("article_translation.content")
        return this
    }

    /**
     * Because this is an inner join, an article in two categories produces two rows, one per
     * category id, and an article in no category is excluded.
     */
    fun withCategoryId(): ShoppingCenterArticleSqlBuilder {
        joins.add(
            InnerJoin(
                "article_has_article_category",
                "article.id",
                "article_has_article_category.article_id")
        )
        columns.add("article_has_article_category.article_category_id")
        return this
    }

    /**
     * Like the category join, an article linked to several stores produces one row per store, and
     * unlinked articles are excluded.
     */
    fun withStoreId(): ShoppingCenterArticleSqlBuilder {
        joins.add(
            InnerJoin(
                "article_has_store",
                "article.id",
                "article_has_store.article_id"
            )
        )
        columns.add("article_has_store.store_id")
        return this
    }

    /**
     * Joins the store link first, because the store translation join matches on
     * article_has_store.store_id. Only translations in language are kept.
     */
    fun withStoreName(): ShoppingCenterArticleSqlBuilder {
        joins.add(
            InnerJoin(
                "article_has_store",
                "article.id",
                "article_has_store.article_id"
            )
        )

        joins.add(
            InnerJoin(
                "store_translation",
                "article_has_store.store_id",
                "store_translation.store_id",
                Where.SimpleWhere("store_translation.lang = ?", language))
        )

        columns.add("store_translation.name")

        // This subquery looks up the name again by store id, using the lang of the joined
        // translation row, and exposes it under the store_name alias next to the plain name
        // column.
        columns.add(
            "(" +
                "SELECT st.name " +
                "FROM store_translation st " +
                "WHERE st.store_id = article_has_store.store_id " +
                "AND st.lang = store_translation.lang" +
                ") as store_name"
        )
        return this
    }

    fun withWeight(): ShoppingCenterArticleSqlBuilder {
        columns.add("article.weight")
        return this
    }

    /**
     * Selects three date columns together: added, published and expiring.
     */
    fun withDate(): ShoppingCenterArticleSqlBuilder {
        columns.add("article.date_add")
        columns.add("article.date_publish")
        columns.add("article.date_expire")

        return this
    }

    /**
     * @param func {value: String -> FilterOption}
     */
    fun filterByCategoryId(func: (column: String) -> FilterOption): ShoppingCenterArticleSqlBuilder {
        // Unlike filterByExpirationDate, this method calls func itself with the column and adds
        // the resulting option. It then adds the link join so the filtered column exists in the
        // query.
        filterCreator.addToFilter(
            func("article_has_article_category.article_category_id"))
        joins.add(
            InnerJoin(
                "article_has_article_category",
                "article.id",
                "article_has_article_category.article_id")
        )

        return this
    }

    /**
     * @param func {value: String -> FilterOption}
     */
    fun filterByStoreId(func: (column: String) -> FilterOption): ShoppingCenterArticleSqlBuilder {
        // Adds the store link join so the store_id column being filtered exists, the same join
        // withStoreId adds.
        filterCreator.addToFilter(
            func("article_has_store.store_id"))
        joins.add(
            InnerJoin(
                "article_has_store",
                "article.id",
                "article_has_store.article_id")
        )

        return this
    }

    /**
     * Overrides the inherited method so that chaining returns this concrete type and
     * article-specific methods stay reachable.
     */
    override fun filterById(func: (column: String) -> FilterOption): ShoppingCenterArticleSqlBuilder {
        filterCreator.addToFilter(idColumn(), func)
        return this
    }

    /**
     * inner join to table planner with filter planner.type=discount
     */
    fun filterByPlanner(): ShoppingCenterArticleSqlBuilder {
        // The join matches planner.id against article.id and puts the type = DISCOUNT test in the
        // join condition. As a result, only articles with a planner row of that type and the same
        // id remain.
        joins.add(
            InnerJoin(
                "planner",
                "article.id",
                "planner.id",
                FilterOption.EQ("planner.type", PlannerType.DISCOUNT).toWhere()
            )
        )

        return this
    }

    fun filterByExpirationDate(func: (column: String) -> FilterOption): ShoppingCenterArticleSqlBuilder {
        filterCreator.addToFilter("article.date_expire", func)
        return this
    }

    /**
     * @param func {value: String -> SortOption}
     */
    fun sortById(func: (column: String) -> SortOption): ShoppingCenterArticleSqlBuilder {
        // Each sort method calls func with its qualified column and appends the returned
        // SortOption.
        sortCreator.addToSorter(func("article.id"))
        return this
    }

    /**
     * @param func {value: String -> SortOption}
     */
    fun sortByWeight(func: (column: String) -> SortOption): ShoppingCenterArticleSqlBuilder {
        sortCreator.addToSorter(func("article.weight"))
        return this
    }

    /**
     * @param func {value: String -> SortOption}
     */
    fun sortByPublishDate(func: (column: String) -> SortOption): ShoppingCenterArticleSqlBuilder {
        sortCreator.addToSorter(func("article.date_publish"))
        return this
    }

    /**
     * This preset leaves out content, weight and store name, so it adds no store_translation join.
     */
    fun withSimple(): ShoppingCenterArticleSqlBuilder {
        withName()
        withCategoryId()
        withThumbId()
        withPhotoId()
        withDate()
        withStoreId()
        return this
    }

    /**
     * Repeats the article_translation and article_has_store joins through withName/withContent and
     * withStoreId/withStoreName.
     */
    fun withAll(): ShoppingCenterArticleSqlBuilder {
        withName()
        withCategoryId()
        withContent()
        withThumbId()
        withPhotoId()
        withWeight()
        withDate()
        withStoreId()
        withStoreName()
        return this
    }
}
