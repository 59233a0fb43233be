/*
 * Wraps the fragment_old_photo_map layout, exposing a CardView, a CompassView, a distance TextView
 * and a show-photo Button as typed fields. Both inflate overloads inflate the layout and pass the
 * root to bind, which resolves the four ids in order and builds the binding only when all exist. A
 * missing id ends binding with a NullPointerException naming it, and getRoot returns the root cast
 * to ConstraintLayout.
 */
package pl.norririo.library.beacon_audio_manager_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.library.beacon_audio_manager_library.R;
import pl.norririo.library.compassView.CompassView;

public final class FragmentOldPhotoMapBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final CompassView compassView;

    @NonNull
    public final TextView distanceText;

    @NonNull
    public final Button showPhoto;

    private FragmentOldPhotoMapBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView cardView, @NonNull CompassView compassView,
            @NonNull TextView distanceText, @NonNull Button showPhoto) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.compassView = compassView;
        this.distanceText = distanceText;
        this.showPhoto = showPhoto;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOldPhotoMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOldPhotoMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so parent only shapes layout params; attachToParent true needs a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_old_photo_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOldPhotoMapBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run card_view, compass_view, distance_text, show_photo, and id always holds the
        // one being tried, so a break reports exactly that view.
        missingId: {
            id = R.id.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.compass_view;
            // Assigning the result to CompassView checks its class, so a view of another type
            // under compass_view throws ClassCastException, not the missing-id exception.
            CompassView compassView = ViewBindings.findChildViewById(rootView, id);
            if (compassView == null) {
                break missingId;
            }

            id = R.id.distance_text;
            TextView distanceText = ViewBindings.findChildViewById(rootView, id);
            if (distanceText == null) {
                break missingId;
            }

            id = R.id.show_photo;
            Button showPhoto = ViewBindings.findChildViewById(rootView, id);
            if (showPhoto == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout; it is
            // reached only after all four lookups succeeded.
            return new FragmentOldPhotoMapBinding((ConstraintLayout) rootView, cardView,
                    compassView, distanceText, showPhoto);
        }
        // getResourceName turns the failed id into a package:type/entry name, e.g.
        // "<package>:id/show_photo".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
