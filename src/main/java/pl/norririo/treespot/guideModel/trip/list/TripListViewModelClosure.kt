package pl.norririo.treespot.guideModel.trip.list

// Reduces a result into the trip list view state.
internal class TripListViewModelClosure(private val viewModel: TripListViewModel) :
    (TripListViewState, TripListViewResult) -> TripListViewState {
    override fun invoke(lastState: TripListViewState, result: TripListViewResult): TripListViewState =
        viewModel.mapResultToViewState(lastState, result)
}
