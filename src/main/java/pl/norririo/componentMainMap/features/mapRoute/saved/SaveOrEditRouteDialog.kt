/*
 * Shows a dialog where the user names and describes a route, then returns a copy of that route
 * with a saved id and a fixed action list. show inflates the layout, binds its views, fills in the
 * current name and description, and sets up the save button. On save it checks the name, picks the
 * id, builds the route with createNewRoute, passes it to the listener and dismisses the dialog.
 */
package pl.norririo.componentMainMap.features.mapRoute.saved

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.google.android.material.textfield.TextInputEditText
import kotlin.random.Random
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.databinding.DialogSaveRouteBinding
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteAction
import pl.norririo.library.kotlinUtils.id.id
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.toast
import pl.norririo.library.translationsLibrary.R as translationsLibraryR

class SaveOrEditRouteDialog(
    @param:LayoutRes
    private val layoutRes: Int = R.layout.dialog_save_route
) {

    fun show(context: Context, mapRoute: MapRoute, listener: (MapRoute) -> Unit) {
        val dialog = Dialog(context)
        // Makes the window background transparent so the default dialog background does not show
        // behind the layout.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(layoutRes)
        // Any custom layoutRes must contain a view with the id save_route_dialog_root, because the
        // binding is built from that view.
        val binding = DialogSaveRouteBinding.bind(dialog.findViewById<ViewGroup>(R.id.save_route_dialog_root))
        dialog.show()
        binding.routeName.setText(mapRoute.name)
        binding.routeDescription.setText(mapRoute.description)
        binding.saveButton.onClick {
            // If the name is empty or blank, a toast is shown and the dialog stays open without
            // calling the listener.
            if (validateName(binding.routeName).not()) {
                context.toast(translationsLibraryR.string.name_required)
                return@onClick
            }
            // Designated and Treespot routes get a new random Saved id, so saving them makes a new
            // saved route; a route whose id is already Saved keeps that id.
            val routeId = when (mapRoute.id) {
                is MapRoute.Id.Designated,
                is MapRoute.Id.Treespot -> MapRoute.Id.Saved(Random.id())

                is MapRoute.Id.Saved -> mapRoute.id
            }

            val route = createNewRoute(mapRoute, routeId, binding)

            listener.invoke(route)
            dialog.dismiss()
        }
    }

    private fun createNewRoute(
        mapRoute: MapRoute,
        routeId: MapRoute.Id,
        binding: DialogSaveRouteBinding
    ): MapRoute {
        // Every route saved here gets these three actions, replacing any actions the original
        // route had.
        val actions = listOf(
            MapRouteAction.Navigate,
            MapRouteAction.DownloadGpx,
            MapRouteAction.Edit
        )

        return mapRoute.copy(
            id = routeId,
            name = binding.routeName.text.toString(),
            actions = actions,
            description = binding.routeDescription.text.toString()
        )
    }

    private fun validateName(routeName: TextInputEditText): Boolean {
        // Null, empty and whitespace-only text all count as invalid.
        return routeName.text.isNullOrBlank().not()
    }
}
