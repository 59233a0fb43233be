/*
 * Loads bus stops from the repository inside coroutines and publishes them to the map screen
 * through LiveData. A single stop goes to busStopLiveData. loadBusStops and loadBusDirection both
 * post into the same list LiveData, so whichever posts last replaces what the map shows. Taps
 * travel back to the screen as one-shot events through busStopClickedLiveData.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_public_transport_database.sqlBuilder.BusStopSqlBuilder
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirectionId
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.treespot.publicTransportCommon.busStop.repository.BusStopRepository

class PublicTransportMapViewModel(
    private val busStopRepository: BusStopRepository
) : BaseCoroutineViewModel() {

    //BUS STOP
    internal val mutableBusStopLiveData = MediatorLiveData<BusStop>()
    val busStopLiveData: LiveData<BusStop> = mutableBusStopLiveData

    private val mutableBusStopListLiveData = MediatorLiveData<List<BusStop>>()
    val busStopListLiveData: LiveData<List<BusStop>> = mutableBusStopListLiveData

    //BUS STOP CLICKED
    private val mutableBusStopClickedLiveData = MutableLiveData<LifecycledObject<BusStop>>()
    val busStopClickedLiveData: LiveData<LifecycledObject<BusStop>> = mutableBusStopClickedLiveData

    /** Hands the bus stop whose cloud was tapped to the screen, once, to open its detail. */
    fun onBusStopClicked(busStop: BusStop) {
        mutableBusStopClickedLiveData.postEvent(busStop)
    }

    fun loadBusStop(busStopId: BusStopId?) {
        launch {
            // A null id or a raw value of 0 returns early without posting, so observers keep the
            // stop they last received.
            if (busStopId == null || busStopId.rawValue == 0) return@launch
            val busStop = busStopRepository.getBusStop(busStopId, null)
            // When the repository finds no stop, nothing is posted.
            if (busStop != null) {
                mutableBusStopLiveData.postValue(busStop)
            }
        }
    }

    fun loadBusStops() {
        launch {
            // The query keeps only stops with a valid position and a non-null direction id, so
            // stops without a direction are left off the map.
            val busRoutesSql = BusStopSqlBuilder()
                .withAll()
                .filterByValidPosition()
                .filterByBusDirectionId { FilterOption.NOTNULL(it) }
                .buildSql()
            val busRoutes = busStopRepository.getBusStops(
                sql = busRoutesSql
            )
            // postValue lets the result be delivered from whatever thread the coroutine runs on.
            mutableBusStopListLiveData.postValue(busRoutes)
        }
    }

    fun loadBusDirection(busDirectionId: BusDirectionId?) {
        launch {
            // A null busDirectionId makes !! throw inside runCatching. That exception, like any
            // other from the repository, is swallowed, and the list keeps its previous value.
            runCatching {
                busStopRepository.getBusStops(busDirectionId!!)
            }.onSuccess{
                mutableBusStopListLiveData.postValue(it)
            }
        }
    }
}
