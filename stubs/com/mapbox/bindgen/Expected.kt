// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.bindgen, not served): the value-or-error result the SDK's
// asynchronous calls hand to their callbacks. It keeps what it is given and draws nothing.
package com.mapbox.bindgen

/**
 * Either a [value] or an [error]; the other one is null.
 */
class Expected<E, V> internal constructor(
    val error: E?,
    val value: V?,
)
