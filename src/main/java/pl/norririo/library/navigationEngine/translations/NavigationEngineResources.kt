package pl.norririo.library.navigationEngine.translations

import pl.norririo.library.presentationUtils.text.Text

/**
 * Texts the navigation engine puts into voice messages and local pushes.
 */
class NavigationEngineResources(
    val navigationStarted: Text,
    val arrivedTo: Text,
    val attractions: Text,
    val navigationIn: Text,
    val then: Text,
    val backToTheRoad: Text,
    val youAreOffTheRoad: Text,
)
