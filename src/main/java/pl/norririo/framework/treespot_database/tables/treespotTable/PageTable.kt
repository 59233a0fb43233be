/*
 * Holds the qualified SQL names for the page table, where each row stores its own lang next to its
 * name, content, images and slug.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

interface PageTable {
    interface Columns {
        companion object {
            const val ID = "page.id"
            const val LANG = "page.lang"
            const val NAME = "page.name"
            const val CONTENT = "page.content"
            const val IMAGES = "page.images"
            const val SLUG = "page.slug"
        }
    }

    companion object {
        const val TABLE_NAME = "page"
    }
}
