/*
 * Describes one shortcut as an optional name resource, an icon, optional accessibility text and a
 * tap action.
 */
package pl.norririo.treespot.commonUi.shortcut

import androidx.annotation.StringRes
import pl.norririo.library.presentationUtils.photo.Photo

class Shortcut(
    @StringRes
    val nameRes: Int? = null,
    val icon: Photo,
    val contentDescription: String? = null,
    val onClick: () -> Unit,
)
