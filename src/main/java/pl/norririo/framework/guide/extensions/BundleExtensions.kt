package pl.norririo.framework.guide.extensions

import android.os.Bundle

private const val BUNDLE_ARG_CATEGORY_ID = "BUNDLE_ARG_CATEGORY_ID"
private const val BUNDLE_ARG_SLUG = "BUNDLE_ARG_SLUG"

/** Category whose items a list screen shows; -1 stands for all categories */
fun Bundle.putCategoryId(categoryId: Int): Bundle = apply {
    putInt(BUNDLE_ARG_CATEGORY_ID, categoryId)
}

/** The category put by [putCategoryId], null when none was put */
val Bundle.categoryId: Int?
    get() = if (containsKey(BUNDLE_ARG_CATEGORY_ID)) getInt(BUNDLE_ARG_CATEGORY_ID) else null

/** Slug of the page (table page) a web view screen shows */
fun Bundle.putSlug(slug: String): Bundle = apply {
    putString(BUNDLE_ARG_SLUG, slug)
}

fun Bundle.getSlug(): String? = getString(BUNDLE_ARG_SLUG)
