/*
 * Wraps the old_photo_info_window_row layout, whose root is a CardView holding one required
 * TextView, place_name. inflate passes the root to bind, which finds that text view or throws
 * NullPointerException naming its id, and getRoot returns the root as a CardView.
 */
package pl.norririo.library.beacon_audio_manager_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.library.beacon_audio_manager_library.R;

public final class OldPhotoInfoWindowRowBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView placeName;

    private OldPhotoInfoWindowRowBinding(@NonNull CardView rootView, @NonNull TextView placeName) {
        this.rootView = rootView;
        this.placeName = placeName;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static OldPhotoInfoWindowRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OldPhotoInfoWindowRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params; attachToParent true with a null parent makes addView
        // throw.
        View root = inflater.inflate(R.layout.old_photo_info_window_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OldPhotoInfoWindowRowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The only lookup, so any failure reports place_name.
            id = R.id.place_name;
            TextView placeName = ViewBindings.findChildViewById(rootView, id);
            if (placeName == null) {
                break missingId;
            }

            // The root must be a CardView, unlike the ConstraintLayout roots of the other
            // bindings; any other class throws ClassCastException.
            return new OldPhotoInfoWindowRowBinding((CardView) rootView, placeName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
