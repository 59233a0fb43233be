/*
 * Shows an action dialog that lists the in-app and Google Maps route options in that order and
 * passes the chosen option to the caller's handler.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.place.detail

import android.content.Context

import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.actionDialog.ActionDialog

class PlaceDetailNavigationActionDialog {

    fun show(context: Context, handler: (PlaceDetailNavigationAction) -> Unit) {

        mutableListOf<PlaceDetailNavigationAction>(
            PlaceDetailNavigationAction.ToStart,
            PlaceDetailNavigationAction.ByGoogleMaps
        ).let { theActions ->

            ActionDialog().apply {
                show(context, theActions) {

                    // The dialog reports a generic Action, so any choice not of this type is
                    // dropped without calling the handler.
                    if (it is PlaceDetailNavigationAction) {
                        handler(it)
                    }

                }
            }
        }
    }
}
