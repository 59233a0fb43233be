/*
 * Binds the row_trip_info layout, a LinearLayout root with two SecondaryCardTextView children for
 * trip duration and trip length, into typed final fields. Inflation and binding of an existing
 * view both end in bind, which finds the two views in order and throws with the missing id's name
 * if either is absent.
 */
package pl.norririo.treespot.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.commonUi.R;
import pl.norririo.treespot.commonUi.textView.SecondaryCardTextView;

public final class RowTripInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SecondaryCardTextView tripDuration;

    @NonNull
    public final SecondaryCardTextView tripLength;

    private RowTripInfoBinding(
        @NonNull LinearLayout rootView,
        @NonNull SecondaryCardTextView tripDuration,
        @NonNull SecondaryCardTextView tripLength
    ) {
        this.rootView = rootView;
        this.tripDuration = tripDuration;
        this.tripLength = tripLength;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowTripInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowTripInfoBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating with attachToRoot false and adding the root afterwards keeps the returned
        // value the row itself; attachToParent true requires a non-null parent, otherwise addView
        // throws.
        View root = inflater.inflate(R.layout.row_trip_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static RowTripInfoBinding bind(@NonNull View rootView) {
        int id;
        // id always names the last view attempted, so if trip_duration is found but trip_length is
        // not, the exception reports trip_length.
        missingId: {
            id = R.id.trip_duration;
            SecondaryCardTextView tripDuration = ViewBindings.findChildViewById(rootView, id);
            if (tripDuration == null) {
                break missingId;
            }

            id = R.id.trip_length;
            SecondaryCardTextView tripLength = ViewBindings.findChildViewById(rootView, id);
            if (tripLength == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed; it runs only after both
            // text views are found.
            return new RowTripInfoBinding((LinearLayout) rootView, tripDuration, tripLength);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
