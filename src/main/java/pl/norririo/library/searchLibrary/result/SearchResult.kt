package pl.norririo.library.searchLibrary.result

import kotlinx.serialization.Serializable
import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.library.presentationUtils.photo.Photo

/**
 * One result of a search: its name to match, icon and texts to show.
 */
@Serializable
abstract class SearchResult : NamedResult {

    abstract val icon: Photo?

    /** Text shown in the list of results. */
    abstract val hintText: Text

    /** Text shown once the result is selected. */
    abstract val selectedResultText: Text

    /** Optional second line of the result. */
    open val subtitleText: Text?
        get() = null
}
