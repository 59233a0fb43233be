/*
 * Answers category queries by building SQL with CategorySqlBuilder, running it through the
 * framework CategoryRepository and wrapping the rows in Categories. Whole hierarchies are cached
 * per locale in two LruCaches, one for public-only and one for all categories; each is filled on
 * first request, and nothing in this class removes entries. Id lookups and type filtering read the
 * cached public or requested hierarchy, while per-item lists are queried fresh each call.
 */
package pl.norririo.treespot.guideRepository.category

import android.util.LruCache
import java.util.Locale
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.treespot_database.sqlBuilder.CategorySqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.item.ItemId

class CategoryBridgeRepository : CategoryRepository {

    private val _1_MB_SIZE = 1024 * 1024
    /**
     * Holds public-only hierarchies; lruCacheAll holds unfiltered ones, so the onlyPublic flag
     * never mixes the two.
     */
    private val lruCache = LruCache<Locale, CategoryHierarchy>(_1_MB_SIZE)
    private val lruCacheAll = LruCache<Locale, CategoryHierarchy>(_1_MB_SIZE)
    private val categoryRepository: pl.norririo.framework.guide.repository.CategoryRepository =
        pl.norririo.framework.guide.repository.CategoryRepository()

    override suspend fun getCategories(type: CategoryType?, onlyPublic: Boolean) =
        getCategoryHierarchy(onlyPublic)
            .filteredResult(type)

    // Hierarchy is cached per current locale
    private fun getCategoryHierarchy(onlyPublic: Boolean): CategoryHierarchy {
        return LanguageManager.currentLocale.let { locale ->
            val cache = if (onlyPublic) lruCache else lruCacheAll
            cache[locale]
                ?: loadCategoryHierarchy(onlyPublic).apply {
                cache.put(locale, this)
            }
        }
    }

    /**
     * Searches only the public hierarchy; the !! throws NullPointerException when no child has
     * this id.
     */
    override suspend fun getChildCategoryById(id: Int): Category.Child = getCategoryHierarchy(true)
        .getChildCategories()
        .firstOrNull { it.id == id }!!

    /**
     * The cast throws ClassCastException unless the public hierarchy is Double, and !! throws when
     * no parent matches.
     */
    override suspend fun getParentCategoryById(id: Int): Category.Parent = (getCategoryHierarchy(true) as CategoryHierarchy.Double)
        .categories
        .firstOrNull { it.id == id }!!

    private fun CategoryHierarchy.filteredResult(type: CategoryType?): CategoryHierarchy {
        val filterByType = type?.let {
            filterByType(it)
        }
        // A null type returns the hierarchy unchanged, as does a null result from filterByType.
        return filterByType ?: this
    }

    private fun loadCategoryHierarchy(onlyPublic: Boolean): CategoryHierarchy = CategorySqlBuilder().run {
        if (onlyPublic) {
            // Without onlyPublic no filter is added, so every row loads; rows come sorted by
            // sequence ascending.
            filterByPublicApp { FilterOption.EQ(it, 1) }
        }
        sortBySequence { SortOption.ASC(it) }
        withAll()
        buildSql()
    }
        .let { sql ->
            categoryRepository.simpleGetAndConvertItems(sql)
        }
        .let(::Categories)
        .getHierarchy()

    override suspend fun getCategoriesOf(id: ItemId, onlyPublic: Boolean): List<Category.Child> = CategorySqlBuilder()
        .withAll()
        .filterByItemIdFromItemHasCategory { FilterOption.EQ(it, id.rawValue) }
        .apply { if (onlyPublic) filterByPublicApp { FilterOption.EQ(it, onlyPublic.asInt()) } }
        .removeDistinct()
        .buildSql()

        .let { sql -> categoryRepository.simpleGetAndConvertItems(sql) }
        .let(::Categories)
        .getChildCategories()
        .distinctBy { it.id }

    private fun Boolean.asInt(): Int = if (this) 1 else 0
}
