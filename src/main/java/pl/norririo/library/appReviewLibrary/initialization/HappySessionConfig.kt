package pl.norririo.library.appReviewLibrary.initialization

import kotlin.time.Duration

/**
 * When a session is "happy" enough to ask for a review: after [requiredReadingTime] app starts,
 * and not sooner than [invokeInterval] after the prompt was last shown (or after the first start).
 */
data class HappySessionConfig(
    val requiredReadingTime: Int,
    val invokeInterval: Duration
)
