/*
 * Declares a point limit and whether another point may be added.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel

interface FindRoutePanelConfiguration {

    val maxPoints : Int

    fun canAddNewPoint(currentPoints: Int) : Boolean

}
