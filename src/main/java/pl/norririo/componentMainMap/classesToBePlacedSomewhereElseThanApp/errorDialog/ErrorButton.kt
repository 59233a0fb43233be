/*
 * Pairs a button label, which defaults to the try-again string, with its tap callback.
 */
package pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.errorDialog

import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.library.translationsLibrary.R

data class ErrorButton(
    val text: Text = Text.Resource(R.string.try_again),
    val listener: () -> Unit
)
