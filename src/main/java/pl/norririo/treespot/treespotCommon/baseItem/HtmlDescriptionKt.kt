/*
 * Lets any TextView display an HtmlDescription by passing itself to loadToTextView.
 */
@file:JvmName("HtmlDescriptionKt")

package pl.norririo.treespot.treespotCommon.baseItem

import android.widget.TextView

fun TextView.setDescription(htmlDescription: HtmlDescription) {
    htmlDescription.loadToTextView(this)
}
