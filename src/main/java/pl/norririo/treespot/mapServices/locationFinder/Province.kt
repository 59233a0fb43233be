package pl.norririo.treespot.mapServices.locationFinder

/**
 * The province (voivodeship) the searched locations lie in, e.g. "kujawsko-pomorskie".
 */
data class Province(val name: String)
