/*
 * Groups a list of elevation intervals with a color value and a data set name.
 */
package pl.norririo.library.elevationChartLibrary

data class ElevationData(
    val elevationList: List<ElevationInterval>,
    val color: Int,
    val dataSetName: String
)
