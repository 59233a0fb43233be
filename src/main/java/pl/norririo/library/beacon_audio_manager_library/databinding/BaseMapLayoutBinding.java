/*
 * Wraps the base_map_layout layout, exposing its LocationButton, map layer ImageButton and
 * ControlledMapView as typed fields. Both inflate overloads inflate the layout and pass its root
 * to bind, which resolves the three ids in order and constructs the binding only when each is
 * present. The first missing id ends binding with a NullPointerException carrying its resource
 * name, and the root is cast to ConstraintLayout for getRoot.
 */
package pl.norririo.library.beacon_audio_manager_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import library.admistad.pl.map_library.ControlledMapView.ControlledMapView;
import library.admistad.pl.map_library.LocationButton.LocationButton;

import pl.norririo.library.beacon_audio_manager_library.R;

public final class BaseMapLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LocationButton locationButton;

    @NonNull
    public final ImageButton mapLayerButton;

    @NonNull
    public final ControlledMapView mapView;

    private BaseMapLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull LocationButton locationButton, @NonNull ImageButton mapLayerButton,
            @NonNull ControlledMapView mapView) {
        this.rootView = rootView;
        this.locationButton = locationButton;
        this.mapLayerButton = mapLayerButton;
        this.mapView = mapView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseMapLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseMapLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params here; attachToParent true with a null parent makes
        // addView throw NullPointerException.
        View root = inflater.inflate(R.layout.base_map_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseMapLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup so the failure path can name the absent view; if
        // map_layer_button is missing, map_view is never looked up.
        missingId: {
            id = R.id.location_button;
            // The generic result is checked against LocationButton on assignment, so a view of
            // another class under this id throws ClassCastException instead of reaching the
            // missing-id path.
            LocationButton locationButton = ViewBindings.findChildViewById(rootView, id);
            if (locationButton == null) {
                break missingId;
            }

            id = R.id.map_layer_button;
            ImageButton mapLayerButton = ViewBindings.findChildViewById(rootView, id);
            if (mapLayerButton == null) {
                break missingId;
            }

            id = R.id.map_view;
            ControlledMapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            return new BaseMapLayoutBinding((ConstraintLayout) rootView, locationButton,
                    mapLayerButton, mapView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
