/*
 * Loads a bus stop's detail data and exposes it as one view state. load posts results into
 * mutableResultData. The init block folds each result into the previous state through
 * mapResultToViewState, starting from an empty BusStopDetailViewState. Loading runs in a coroutine
 * inside the language function block under one fixed key, and ends in Success or Failure.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busStop.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.application_public_transport.screenImplementation.busStop.detail.viewData.BusStopDetailViewResult
import pl.norririo.treespot.application_public_transport.screenImplementation.busStop.detail.viewData.BusStopDetailViewState
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.publicTransportCommon.busDirection.repository.BusDirectionRepository
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.treespot.publicTransportCommon.busStop.repository.BusStopRepository
import pl.norririo.treespot.treespotCommon.language.LanguageFunctionBlock

class BusStopDetailViewModel(
    internal val busStopRepository: BusStopRepository,
    internal val busDirectionRepository: BusDirectionRepository,
    internal val appPlaceRepository: AppPlaceRepository
) : BaseCoroutineViewModel() {

    private val block = LanguageFunctionBlock(this, FunctionBlockScopeLogger())

    /**
     * Only the scanMap fold set up in init writes this; viewStateLiveData is its read-only view.
     */
    private val mutableViewStateLiveData = MediatorLiveData<BusStopDetailViewState>()
    internal val viewStateLiveData: LiveData<BusStopDetailViewState> = mutableViewStateLiveData

    internal val mutableResultData = MutableLiveData<BusStopDetailViewResult>()

    init {
        mutableViewStateLiveData.scanMap(
            BusStopDetailViewState(),
            mutableResultData,
            ::mapResultToViewState
        )
    }

    /**
     * Each result type decides how it turns lastState into the next state.
     */
    internal fun mapResultToViewState(
        lastState: BusStopDetailViewState, result: BusStopDetailViewResult
    ) = result.toViewState(lastState)

    @Suppress("TooGenericExceptionCaught")
    fun load(id: BusStopId?) {
        // The key is the same for every id, so the block sees all loads as one job.
        block.executeOnce(FUNCTION_BLOCK_KEY) {
            launch {
                // Loading is posted before any repository call, so observers can show progress
                // first.
                mutableResultData.postValue(BusStopDetailViewResult.Loading)
                // Selects PLACE-type items with simple and address data. This is built outside the
                // try, so an error here is not turned into a Failure.
                val placesSqlOptions = ItemSqlBuilder()
                    .filterByType { FilterOption.EQ(it, CategoryType.PLACE) }
                    .withSimple()
                    .withAddress()
                    .buildSql()
                val result = try {
                    // A null id throws here and is caught below, so it ends as a Failure.
                    val busDirections = busDirectionRepository.getGroupedBusDirections(id!!)
                    // A missing stop also becomes a Failure through !!; its position is needed to
                    // rank places by distance.
                    val busStop = busStopRepository.getBusStop(id, null)!!
                    // The five places nearest to the bus stop
                    val places = appPlaceRepository.getPlaces(placesSqlOptions)
                        .sortedBy { it.position.distanceToPoint(busStop.position) }
                        .take(5)
                    // Holds at most five places, or every place if fewer than five come back.
                    BusStopDetailViewResult.Success(busStop, busDirections, places)
                } catch (throwable: Throwable) {
                    BusStopDetailViewResult.Failure(RequestFailure(throwable))
                }
                // postValue is used because the coroutine may run off the main thread; after
                // Loading, this is the only value posted.
                mutableResultData.postValue(result)
            }
        }
    }

    companion object {
        private const val FUNCTION_BLOCK_KEY = "loadBusStopDetail"
    }
}
