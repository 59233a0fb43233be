/*
 * Keeps the current layer and shows it through the map view, both at construction and after each
 * pick from the dialog. When savePickedLayer is set, each pick is also written to private
 * preferences.
 */
package library.admistad.pl.map_library.LayerPicker

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.maps.model.TileOverlay
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import library.admistad.pl.map_library.LayerPicker.Tile.DefaultTileFactory
import library.admistad.pl.map_library.R

/**
 * Lets the user pick the map layer of [mapView]; with [savePickedLayer] the pick is kept for the next start.
 */
class LayerPicker(
    private val context: Context,
    private val mapView: ControlledMapView,
    fragmentManager: FragmentManager,
    offlineMapDirectory: String?,
    private val tileFactory: DefaultTileFactory,
    private val savePickedLayer: Boolean
) {

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    private var tileOverlay: TileOverlay? = null

    /**
     * The saved value is the layer's ordinal, so a stored pick follows the position of the layer
     * in MapLayer.
     */
    var currentLayer: MapLayer =
        if (savePickedLayer) MapLayer.values()[preferences.getInt(KEY_LAYER, MapLayer.GOOGLE_NORMAL.ordinal)]
        else MapLayer.GOOGLE_NORMAL
        private set

    init {
        show(currentLayer)
    }

    /** The dialog that lists the layers; picking one shows it. */
    fun getDialogBuildier(): MaterialDialog.Builder = MaterialDialog.Builder(context)
        .title(R.string.map_layer_title)
        .items(MapLayer.values().map { context.getString(it.title) })
        .itemsCallbackSingleChoice(currentLayer.ordinal) { _, _, which, _ ->
            pick(MapLayer.values()[which])
            // Returning true lets the dialog accept the choice.
            true
        }

    private fun pick(layer: MapLayer) {
        currentLayer = layer
        if (savePickedLayer) {
            preferences.edit().putInt(KEY_LAYER, layer.ordinal).apply()
        }
        show(layer)
    }

    private fun show(layer: MapLayer) {
        // runOnMap queues the change until the map is ready. Removing the previous overlay first
        // keeps at most one tile overlay from this picker on the map.
        mapView.runOnMap { map ->
            tileOverlay?.remove()
            map.mapType = layer.mapType
            // Google layers get no overlay, so tileOverlay becomes null.
            tileOverlay = tileFactory.createTileOverlay(layer)?.let { map.addTileOverlay(it) }
        }
    }

    private companion object {
        const val PREFERENCES = "map_layer_picker"
        const val KEY_LAYER = "layer"
    }
}
