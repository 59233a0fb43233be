package library.admistad.pl.map_library.Clustering

/**
 * An item shown on the map as a marker, grouped with its neighbours into clusters.
 */
interface ClusterItem {
    fun getLatitude(): Double
    fun getLongitude(): Double
    fun getTitle(): String?
    fun getSnippet(): String?
}
