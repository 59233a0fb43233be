package pl.norririo.library.audioManagerLibrary.service

/**
 * Whether the audio guide's places play in the trip's order or in any order.
 */
enum class AudioguideMode {
    WITH_ORDER,
    WITHOUT_ORDER
}
