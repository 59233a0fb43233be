/*
 * Names three sound kinds: back on route, attraction close and arrived at attraction.
 */
package pl.norririo.library.navigationEngine.viewModel.viewData.sound

enum class SoundType {
    BackOnRoute,
    AttractionClose,
    ArrivedAtAttraction,
}
