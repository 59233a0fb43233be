/*
 * Loads paged connections between two bus stops and exposes them as one view state stream. load
 * posts Loading, fetches both stops, builds a data source and its factory, and turns a
 * LivePagedList into a flow whose emissions are posted as Success results. Every result goes into
 * mutableResultData, and scanMap folds each one into the previous state, so the view observes only
 * viewStateLiveData.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.foundConnections

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import java.util.Date
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_public_transport_framework.routing.init.ControlledBusRouter
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.application_public_transport.screenImplementation.foundConnections.viewData.FoundConnectionsViewResult
import pl.norririo.treespot.application_public_transport.screenImplementation.foundConnections.viewData.FoundConnectionsViewState
import pl.norririo.treespot.publicTransportCommon.busDirection.repository.BusDirectionRepository
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.treespot.publicTransportCommon.busStop.repository.BusStopRepository
import pl.norririo.treespot.publicTransportRepository.busConnections.BusConnectionDataSource
import pl.norririo.treespot.publicTransportRepository.busConnections.BusConnectionDataSourceFactory
import pl.norririo.treespot.treespotCommon.language.LanguageFunctionBlock

class FoundConnectionsViewModel internal constructor(
    private val busStopRepository: BusStopRepository,
    private val busDirectionRepository: BusDirectionRepository,
    private val controlledBusRouter: ControlledBusRouter
) : BaseCoroutineViewModel() {

    /**
     * Built with this ViewModel as its coroutine scope, and load runs its body through
     * block.executeOnce.
     */
    private val block = LanguageFunctionBlock(
        coroutineScope = this,
        loadFunctionScopeLogger = FunctionBlockScopeLogger()
    )

    private val mutableViewStateLiveData: MediatorLiveData<FoundConnectionsViewState> =
        MediatorLiveData()
    val viewStateLiveData: LiveData<FoundConnectionsViewState> = mutableViewStateLiveData

    /**
     * Only source of results, and the view sees nothing but the state folded from it.
     */
    private val mutableResultData = MutableLiveData<FoundConnectionsViewResult>()

    /**
     * With pageSize 5 and prefetchDistance 5, the first load hint defaults to 15 items, and
     * another page of 5 is requested once the list is read within 5 items of the loaded end.
     */
    private val pagedListConfig = PagedList.Config.Builder()
        .setEnablePlaceholders(true)
        .setPageSize(5)
        .setPrefetchDistance(5)
        .build()

    private var busConnectionDataSource: BusConnectionDataSource? = null

    private var busConnectionDataSourceFactory: BusConnectionDataSourceFactory? = null

    init {
        mutableViewStateLiveData.scanMap(
            FoundConnectionsViewState(),
            mutableResultData,
            this::mapResultToViewState
        )
    }

    private fun mapResultToViewState(
        lastState: FoundConnectionsViewState,
        result: FoundConnectionsViewResult
    ): FoundConnectionsViewState = result.toViewState(lastState)

    fun load(firstBusStopId: BusStopId?, lastBusStopId: BusStopId?, date: Date?) {
        // Every call uses the key loadConnections, whatever its stop ids or date.
        block.executeOnce("loadConnections") {
            launch {
                // postValue works from any thread, but if Success is posted before the main thread
                // dispatches Loading, only the later value is delivered.
                mutableResultData.postValue(FoundConnectionsViewResult.Loading)
                try {
                    // Both ids are force-unwrapped, so a null id throws here and ends as a Failure
                    // result.
                    val firstBusStop = busStopRepository.getBusStop(firstBusStopId!!, null)
                    val lastBusStop = busStopRepository.getBusStop(lastBusStopId!!, null)
                    // this is the launched coroutine's scope (the launch receiver), not the
                    // ViewModel.
                    busConnectionDataSource = BusConnectionDataSource(
                        this,
                        busStopRepository,
                        busDirectionRepository,
                        controlledBusRouter
                    )
                    busConnectionDataSource?.initBusStops(firstBusStopId, lastBusStopId, date)
                    busConnectionDataSourceFactory =
                        BusConnectionDataSourceFactory(busConnectionDataSource!!)
                    val busConnectionBuilder = LivePagedListBuilder(
                        busConnectionDataSourceFactory!!,
                        pagedListConfig
                    ).build().asFlow()
                    // Pages are collected on a separate child coroutine
                    launch {
                        // Each PagedList emitted posts a new Success carrying the two stops
                        // fetched above.
                        busConnectionBuilder.collect { connections ->
                            mutableResultData.postValue(
                                FoundConnectionsViewResult.Success(
                                    firstBusStop!!,
                                    lastBusStop!!,
                                    connections
                                )
                            )
                        }
                    }
                } catch (throwable: Throwable) {
                    // Only exceptions thrown before the child launch returns reach this catch, and
                    // the throwable is wrapped in RequestFailure.
                    mutableResultData.postValue(
                        FoundConnectionsViewResult.Failure(RequestFailure(throwable))
                    )
                }
            }
        }
    }
}
