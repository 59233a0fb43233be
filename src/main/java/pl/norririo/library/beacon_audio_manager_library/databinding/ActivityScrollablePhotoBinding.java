/*
 * Wraps the activity_scrollable_photo layout, giving typed access to its info text view, mask view
 * and two image views. Both inflate overloads inflate the layout and hand the root to bind, which
 * resolves the four children in order and returns a binding only when all are found. The first
 * missing child throws NullPointerException carrying its resource name, and getRoot returns the
 * root cast to ConstraintLayout.
 */
package pl.norririo.library.beacon_audio_manager_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.library.beacon_audio_manager_library.R;

public final class ActivityScrollablePhotoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView infoView;

    @NonNull
    public final View maskView;

    @NonNull
    public final ImageView testImage;

    @NonNull
    public final ImageView touchIcon;

    private ActivityScrollablePhotoBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView infoView, @NonNull View maskView, @NonNull ImageView testImage,
            @NonNull ImageView touchIcon) {
        this.rootView = rootView;
        this.infoView = infoView;
        this.maskView = maskView;
        this.testImage = testImage;
        this.touchIcon = touchIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScrollablePhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScrollablePhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still uses parent for layout params; attachToParent
        // true needs a non-null parent, since addView is called on it directly.
        View root = inflater.inflate(R.layout.activity_scrollable_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScrollablePhotoBinding bind(@NonNull View rootView) {
        int id;
        // Order is info_view, mask_view, test_image, touch_icon; id is updated before each, so if
        // only touch_icon is absent the message names touch_icon.
        missingId: {
            id = R.id.info_view;
            TextView infoView = ViewBindings.findChildViewById(rootView, id);
            if (infoView == null) {
                break missingId;
            }

            id = R.id.mask_view;
            View maskView = ViewBindings.findChildViewById(rootView, id);
            if (maskView == null) {
                break missingId;
            }

            id = R.id.test_image;
            ImageView testImage = ViewBindings.findChildViewById(rootView, id);
            if (testImage == null) {
                break missingId;
            }

            id = R.id.touch_icon;
            ImageView touchIcon = ViewBindings.findChildViewById(rootView, id);
            if (touchIcon == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, and runs
            // only after all four children were found.
            return new ActivityScrollablePhotoBinding((ConstraintLayout) rootView, infoView,
                    maskView, testImage, touchIcon);
        }
        // The message takes the form "Missing required view with ID: <package>:id/<entry>".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
