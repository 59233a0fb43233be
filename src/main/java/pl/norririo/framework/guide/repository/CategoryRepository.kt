/*
 * Loads item categories from the Treespot database by building SQL with CategorySqlBuilder and
 * converting the rows with the injected converter. Two relays take a stream of SqlBuilder
 * instances and run the queries on the io scheduler. One emits plain category lists, and the other
 * also loads each category's children. All child lookups use createSqlForChilds, which selects the
 * public categories under one parent, ordered by sequence.
 */
package pl.norririo.framework.guide.repository

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import pl.norririo.framework.core.RxRelay.BiRxRelay
import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.guide.converters.ItemCategoryConverter
import pl.norririo.framework.guide.defaultScreenImplementation.itemCategoryList.legacy.ItemCategoryWithChilds
import pl.norririo.framework.guide.entities.ItemCategory
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.CategorySqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

@Deprecated(message = "Use ItemCategoryRepository")
class CategoryRepository(converter: Converter<ItemCategory>
                         = ItemCategoryConverter(),
                         private val sqlBuilder: CategorySqlBuilder = CategorySqlBuilder()) : Repository<ItemCategory>(converter, TreespotDatabaseManager) {


    /**
     * Runs the SQL from each SqlBuilder it receives and emits the converted categories;
     * listCreator exposes its output.
     */
    val categorySubjectRelay: BiRxRelay<SqlBuilder, List<ItemCategory>>

    val categoryWithChildRelay: BiRxRelay<SqlBuilder, List<ItemCategoryWithChilds>>

    val listWithChildCreator: Observable<List<ItemCategoryWithChilds>>

    val listCreator: Observable<List<ItemCategory>>


    init {
        categorySubjectRelay = BiRxRelay { sqlBuilder ->
            sqlBuilder.subscribeOn(Schedulers.io())
                    .map { it.buildSql() }
                    .flatMapSingle { rawSql ->
                        rawSql.getAndConvertItems()
                    }
        }
        // Works like categorySubjectRelay, then expands each result with
        // loadChildrenForCategories. That step runs one synchronous child query per category
        // inside map.
        categoryWithChildRelay = BiRxRelay { sqlBuilder ->
            sqlBuilder.subscribeOn(Schedulers.io())
                    .map { it.buildSql() }
                    .doOnNext {
                        System.out.println("DEMO_ DEBUG REQUEST ARRIVED $it on $this@CategoryRepository")
                    }
                    .flatMapSingle {rawSql ->
                        rawSql.getAndConvertItems()
                    }
                    .doOnNext { System.out.println(it) }
                    .map { list ->
                        list.loadChildrenForCategories()
                    }
        }
        listWithChildCreator = categoryWithChildRelay.observable
        listCreator = categorySubjectRelay.observable
    }

    /**
     * Builds a name-selecting query filtered to rows whose item id equals itemId. It returns a
     * Single that loads and converts those categories when subscribed.
     */
    fun loadByItemId(itemId: Int): Single<MutableList<ItemCategory>> {
        val sqlBuilder = sqlBuilder
                .withName()
                .filterByItemId { FilterOption.EQ(it, itemId) }
        val sql = sqlBuilder.buildSql()
        return sql.getAndConvertItems()
    }

    /**
     * Loads the categories for this SQL and passes the list to checkIfFlat, so the result emits
     * one ItemCategoryWithChilds per element rather than a single list.
     */
    fun RawSql.getAndConvertCategoriesWithChild(): Observable<ItemCategoryWithChilds> {
        return loader.load({ converter.fastConvertToList(it) }, this)
                .subscribeOn(Schedulers.io())
                .flatMapObservable {list ->
                    list.checkIfFlat()
                }
    }

    // A single category is expanded into its children; otherwise each category is paired with its children.
    private fun List<ItemCategory>.checkIfFlat(): Observable<ItemCategoryWithChilds> {
        // With exactly one category, its children become the output, each with an empty child
        // list. For example, [A] with children [B, C] emits B and C, and emits nothing if A has no
        // children.
        return if (this.size == 1) {
            Observable.just(this[0])
                    .flatMapSingle { category ->
                        loader.load({ converter.fastConvertToList(it) }, category.createSqlForChilds())
                    }
                    .concatMap { list ->
                        Observable.fromIterable(list).map { ItemCategoryWithChilds(it, emptyList()) }
                    }
        } else {
            // With zero or several categories, each one gets its own child query. flatMapSingle
            // merges these queries, so results may arrive in a different order from the input.
            Observable.fromIterable(this@checkIfFlat)
                    .map { category ->
                        Pair(loader.load({ converter.fastConvertToList(it) }, category.createSqlForChilds()), category)
                    }
                    .flatMapSingle { pair ->
                        pair.first.map { list ->
                            list.checkIfSingle(pair.second)
                        }
                    }
        }

    }

    /*TODO ASK CO JEŚLI ITEM DODANY DO KONKRETNEJ KATEGORI W PIERWOTNYM DWŁEREKU
        I NIE MA ŻADNYCH KATEGORII DZIECI
     */
    private fun List<ItemCategory>.checkIfSingle(category: ItemCategory): ItemCategoryWithChilds {
        // Exactly one child replaces its parent and gets no children. With zero or two or more
        // children, the parent is kept with that list, which may be empty.
        return if (this.size == 1) {
            ItemCategoryWithChilds(this[0], emptyList())
        } else {
            ItemCategoryWithChilds(category, this)
        }
    }

    /**
     * Selects name, type and parent id for rows whose parent id is this category's id and whose
     * public-app flag is 1, sorted by ascending sequence.
     */
    private fun ItemCategory.createSqlForChilds(): RawSql =
            CategorySqlBuilder()
                    .withName()
                    .withType()
                    .withParentId()
                    .sortBySequence { SortOption.ASC(it) }
                    .filterByParentId { FilterOption.EQ(it, this.id) }
                    .filterByPublicApp { FilterOption.EQ(it, 1) }
                    .buildSql()

    // A single category is replaced by its children; otherwise each category gets its children,
    // unless it has exactly one child, which then stands in for it.
    internal fun List<ItemCategory>.loadChildrenForCategories(): List<ItemCategoryWithChilds> {
        // A one-element list is replaced by its children, each with an empty child list. [A] with
        // children [B, C] becomes [B(), C()], and a childless A gives an empty list.
        return if (this.size == 1) {
            loader.simpleLoadList({ converter.fastConvertToList(it) },
                    this.first().createSqlForChilds()).map { category ->
                ItemCategoryWithChilds(category, emptyList())
            }
        } else {
            this.map { category ->
                val childrenCategories = loader.simpleLoadList({ converter.fastConvertToList(it) },
                        category.createSqlForChilds())
                // For example, [A, D], where A has only child B and D has children [E, F], yields
                // [B(), D(E, F)].
                if (childrenCategories.size == 1) {
                    ItemCategoryWithChilds(childrenCategories[0], emptyList())
                } else {
                    ItemCategoryWithChilds(category, childrenCategories)

                }
            }
        }
    }


}
