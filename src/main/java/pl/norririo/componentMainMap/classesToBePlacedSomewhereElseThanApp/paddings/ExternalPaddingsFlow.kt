package pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Sum of the paddings requested under [concernedKeys].
 */
internal fun Flow<Map<String, ExternalPaddings>>.changedPaddingsFlow(concernedKeys: Set<String>): Flow<ExternalPaddings> =
    map { requests ->
        requests
            .filterKeys { key -> key in concernedKeys }
            .values
            .fold(ExternalPaddings()) { sum, paddings -> sum + paddings }
    }
