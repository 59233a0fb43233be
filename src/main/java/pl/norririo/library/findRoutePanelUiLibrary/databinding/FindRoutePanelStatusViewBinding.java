/*
 * Binds the route panel status layout, whose ConstraintLayout root holds five MaterialButtons, a
 * LinearLayout, two TextViews and a ProgressBar. inflate builds the view tree from the layout
 * resource and passes its root to bind, which finds all nine children in a fixed order and fills
 * the public final fields. A lookup that returns null stops the chain and raises an exception
 * naming the missing id, so a returned binding has every field set.
 */
package pl.norririo.library.findRoutePanelUiLibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.norririo.library.findRoutePanelUiLibrary.R;

public final class FindRoutePanelStatusViewBinding implements ViewBinding {
    /**
     * Only reachable through getRoot; no public field refers to the root.
     */
    private final ConstraintLayout rootView;
    public final MaterialButton bikeCity;
    public final MaterialButton bikeRoad;
    public final MaterialButton bikeTerrain;
    public final MaterialButton bikeTourist;
    public final TextView stateButton;
    public final ProgressBar stateProgress;
    public final TextView stateText;
    public final LinearLayout typesLayout;
    public final MaterialButton walkType;

    private FindRoutePanelStatusViewBinding(ConstraintLayout rootView, MaterialButton bikeCity, MaterialButton bikeRoad, MaterialButton bikeTerrain, MaterialButton bikeTourist, TextView stateButton, ProgressBar stateProgress, TextView stateText, LinearLayout typesLayout, MaterialButton walkType) {
        this.rootView = rootView;
        this.bikeCity = bikeCity;
        this.bikeRoad = bikeRoad;
        this.bikeTerrain = bikeTerrain;
        this.bikeTourist = bikeTourist;
        this.stateButton = stateButton;
        this.stateProgress = stateProgress;
        this.stateText = stateText;
        this.typesLayout = typesLayout;
        this.walkType = walkType;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FindRoutePanelStatusViewBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflater ignores the root element's layout size attributes, and the
        // view stays detached until a caller adds it.
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static FindRoutePanelStatusViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the call returns the inflated root; when attachToParent
        // is set, addView attaches it afterwards using the params built from the parent.
        View root = inflater.inflate(R.layout.find_route_panel_status_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static FindRoutePanelStatusViewBinding bind(View rootView) {
        // The nine checks run in the order below and each assigns id first; if, say, bike_road and
        // walk_type are both absent, the chain stops at bike_road and only that id is reported.
        int id = R.id.bike_city;
        // Each cast throws ClassCastException if the found view has another type, so a wrong
        // widget class fails differently from a missing one.
        MaterialButton bikeCity = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
        if (bikeCity != null) {
            id = R.id.bike_road;
            MaterialButton bikeRoad = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
            if (bikeRoad != null) {
                id = R.id.bike_terrain;
                MaterialButton bikeTerrain = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
                if (bikeTerrain != null) {
                    id = R.id.bike_tourist;
                    MaterialButton bikeTourist = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
                    if (bikeTourist != null) {
                        id = R.id.state_button;
                        TextView stateButton = (TextView)ViewBindings.findChildViewById(rootView, id);
                        if (stateButton != null) {
                            id = R.id.stateProgress;
                            ProgressBar stateProgress = (ProgressBar)ViewBindings.findChildViewById(rootView, id);
                            if (stateProgress != null) {
                                id = R.id.state_text;
                                TextView stateText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                if (stateText != null) {
                                    id = R.id.types_layout;
                                    LinearLayout typesLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                    if (typesLayout != null) {
                                        id = R.id.walk_type;
                                        MaterialButton walkType = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
                                        if (walkType != null) {
                                            // All nine children are non-null here; the root is
                                            // cast to ConstraintLayout without a check.
                                            return new FindRoutePanelStatusViewBinding((ConstraintLayout)rootView, bikeCity, bikeRoad, bikeTerrain, bikeTourist, stateButton, stateProgress, stateText, typesLayout, walkType);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only after a failed lookup, with id holding that lookup's resource id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
