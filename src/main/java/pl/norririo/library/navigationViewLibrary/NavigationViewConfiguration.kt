/*
 * Holds view settings: an arrival delay that defaults to 8 seconds, and an attraction click policy
 * that defaults to OpenDetail.
 */
package pl.norririo.library.navigationViewLibrary

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

class NavigationViewConfiguration(
    val arrivedAtAttractionsDelay: Duration = 8.seconds,
    val attractionClickPolicy: AttractionClickPolicy = AttractionClickPolicy.OpenDetail
)
