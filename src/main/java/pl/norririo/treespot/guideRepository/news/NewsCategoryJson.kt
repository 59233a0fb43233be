/*
 * Holds the list of news categories parsed from the response body.
 */
package pl.norririo.treespot.guideRepository.news

/** Body of {lang}/api/newsCategories */
internal data class NewsCategoryJson(val categories: List<Category>) {
    /**
     * One news category, with its numeric id and its display name.
     */
    data class Category(val id: Int, val name: String)
}
