/*
 * Acts as a suspend function of a CoroutineScope and emits its view events one after another on
 * the view model's mutableViewEvent.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel

import kotlinx.coroutines.CoroutineScope
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewEvent

/**
 * Publishes the changed sketch, then starts or cancels route finding depending on whether it forms a final specification.
 */
internal class FindRouteTopPanelViewModelOnStateChangedClosure(
    private val sketch: FindRouteSpecificationSketch,
    private val viewModel: FindRouteTopPanelViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Every invocation emits the sketch change first, before either the start event or the
        // cancel event.
        viewModel.mutableViewEvent.emitEvent(
            FindRouteTopPanelViewEvent.SpecificationSketchChanged(sketch)
        )
        val specification = sketch.asFinalSpecification()
        if (specification != null) {
            // Only complete sketches overwrite lastSpecification, so an incomplete sketch leaves
            // the previous value in place.
            viewModel.lastSpecification = specification
            viewModel.mutableViewEvent.emitEvent(
                FindRouteTopPanelViewEvent.StartFindingRoute(specification)
            )
        } else {
            // Any sketch without a final specification leads to a cancel event, whether or not a
            // search was started.
            viewModel.mutableViewEvent.emitEvent(
                FindRouteTopPanelViewEvent.CancelFindingRoute
            )
        }
    }

}
