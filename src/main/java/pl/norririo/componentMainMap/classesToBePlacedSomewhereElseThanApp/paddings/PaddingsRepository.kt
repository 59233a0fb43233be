/*
 * Keeps padding requests in a StateFlow map keyed by string, and lets each key observe the
 * paddings caused by keys placed earlier. The order comes from the integers in keyMap.
 * requestAdditional and release change the map inside launchWhenCreated blocks, so a change only
 * lands once the lifecycle reaches CREATED. observeFor filters the keys and hands the map to
 * changedPaddingsFlow.
 */
package pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged

class PaddingsRepository(private val lifecycleCoroutineScope: LifecycleCoroutineScope, private val keyMap: Map<String, Int>) {

    private val requestsFlow: MutableStateFlow<Map<String, ExternalPaddings>> = MutableStateFlow(HashMap())

    /**
     * Applies the updater to a copy and emits the copy, so collectors get a new map. If the result
     * equals the current map, StateFlow skips it.
     */
    private suspend fun updateRequests(updater: MutableMap<String, ExternalPaddings>.() -> Unit) {
        requestsFlow.emit(requestsFlow.value.toMutableMap().also(updater))
    }

    /**
     * The key is checked before anything is launched, so an unknown key throws at once. A second
     * request under the same key replaces the first.
     */
    fun requestAdditional(paddings: ExternalPaddings, key: PaddingKey) {
        if (keyMap.keys.contains(key.value).not()) {
            throw IllegalArgumentException("Unknown key")
        }
        lifecycleCoroutineScope.launchWhenCreated { updateRequests { put(key.value, paddings) } }
    }

    /**
     * The key is not checked here. Removing an absent key leaves an equal map, which emits
     * nothing.
     */
    fun release(key: PaddingKey) {
        lifecycleCoroutineScope.launchWhenCreated { updateRequests { remove(key.value) } }
    }

    fun observeFor(key: PaddingKey): Flow<ExternalPaddings> {
        // With keyMap {a=0, b=1, c=2}, observing c concerns a and b, while a concerns none. Keys
        // that share this key's index are left out.
        val viewIndex = keyMap.get(key.value)
            ?: throw IllegalArgumentException("Unknown key $key")
        // Only requests made under keys ordered before this one affect its paddings.
        val keysToBeConcerned = keyMap
            .filter { mapEntry -> mapEntry.value < viewIndex }
            .keys
        // Equal consecutive paddings are dropped, so observers only see real changes.
        return requestsFlow
            .changedPaddingsFlow(concernedKeys = keysToBeConcerned)
            .distinctUntilChanged()
    }
}
