package pl.norririo.treespot.application_public_transport.screenImplementation.intro.viewData

import java.util.Date

/**
 * Departure time of the connection search: [Now], or a [Time] the user picked.
 */
sealed class SearchTime {

    abstract val date: Date

    /** The moment the search is made. */
    object Now : SearchTime() {
        override val date: Date
            get() = Date()
    }

    data class Time(override val date: Date) : SearchTime()
}
