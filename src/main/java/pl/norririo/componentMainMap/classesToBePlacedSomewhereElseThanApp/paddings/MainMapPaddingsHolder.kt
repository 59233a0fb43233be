package pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings

/**
 * Host (the main map's activity) of the [PaddingsRepository] that its views share.
 */
interface MainMapPaddingsHolder {
    val paddings: PaddingsRepository
}
