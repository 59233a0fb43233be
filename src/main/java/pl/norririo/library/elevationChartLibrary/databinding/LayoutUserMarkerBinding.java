/*
 * Gives typed access to the user marker layout, a MaterialCardView root holding an altitude
 * TextView and a pin ImageView; inflate builds the view tree and bind checks and stores both
 * children.
 */
package pl.norririo.library.elevationChartLibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import pl.norririo.library.elevationChartLibrary.R;

public final class LayoutUserMarkerBinding implements ViewBinding {
    private final MaterialCardView rootView;
    public final TextView userAltitude;
    public final ImageView userPin;

    private LayoutUserMarkerBinding(MaterialCardView rootView, TextView userAltitude, ImageView userPin) {
        this.rootView = rootView;
        this.userAltitude = userAltitude;
        this.userPin = userPin;
    }

    @Override
    public MaterialCardView getRoot() {
        return this.rootView;
    }

    public static LayoutUserMarkerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static LayoutUserMarkerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView so that the inflated root, not the parent, is passed to
        // bind.
        View root = inflater.inflate(R.layout.layout_user_marker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static LayoutUserMarkerBinding bind(View rootView) {
        // id is updated before each lookup, so on failure it holds the first missing child:
        // without user_altitude the message names user_altitude and user_pin is never searched.
        int id = R.id.user_altitude;
        TextView userAltitude = (TextView)ViewBindings.findChildViewById(rootView, id);
        if (userAltitude != null) {
            id = R.id.user_pin;
            ImageView userPin = (ImageView)ViewBindings.findChildViewById(rootView, id);
            if (userPin != null) {
                // The root is cast without a lookup; a root that is not a MaterialCardView throws
                // ClassCastException here.
                return new LayoutUserMarkerBinding((MaterialCardView)rootView, userAltitude, userPin);
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
