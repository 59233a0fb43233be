/*
 * Turns a last-location Task into a LocationState that is delivered to a callback once the task
 * completes. The callback gets Success with the mapped location, NoLocation when no location is
 * available, or NoPermission when reading the result throws.
 */
package pl.norririo.library.location.extensions

import android.location.Location
import com.google.android.gms.tasks.Task
import pl.norririo.library.location.mapping.AndroidLocationMapper
import pl.norririo.library.location.state.LocationState

fun Task<Location?>.asLocationState(
    listener: (state: LocationState) -> Unit,
) {
    addOnCompleteListener {
        val state = try {
            toLocationState(it)
        } catch (error: Throwable) {
            LocationState.NoPermission
        }
        listener(state)
    }
}

// Reading the result of a failed task throws, which the caller reports as missing permission.
private fun toLocationState(it: Task<Location?>): LocationState {
    // The result is read before isSuccessful is checked, so a failed task throws here and
    // NoLocation mainly covers a successful task with a null location.
    val result = it.result
    return if (it.isSuccessful && result != null) {
        LocationState.Success(AndroidLocationMapper.map(result))
    } else {
        LocationState.NoLocation
    }
}
