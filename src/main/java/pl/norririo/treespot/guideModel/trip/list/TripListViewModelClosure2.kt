package pl.norririo.treespot.guideModel.trip.list

// Reduces a silent result (one not notifying observers) into the trip list view state.
internal class TripListViewModelClosure2(private val viewModel: TripListViewModel) :
    (TripListViewState, TripListViewResult) -> TripListViewState {
    override fun invoke(lastState: TripListViewState, result: TripListViewResult): TripListViewState =
        viewModel.mapResultToViewState(lastState, result)
}
