/*
 * Wraps the hint_view layout, exposing its hint ImageView and info TextView as typed fields.
 * inflate passes the inflated root to bind, which is also called by ActivityArBinding.bind on its
 * hint_layout child. bind resolves both ids in order and throws NullPointerException naming the
 * first missing one.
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

public final class HintViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView hintImage;

    @NonNull
    public final TextView infoText;

    private HintViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView hintImage,
            @NonNull TextView infoText) {
        this.rootView = rootView;
        this.hintImage = hintImage;
        this.infoText = infoText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HintViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HintViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null, as addView is called on it after
        // inflation.
        View root = inflater.inflate(R.layout.hint_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HintViewBinding bind(@NonNull View rootView) {
        int id;
        // hint_image is looked up before info_text; id is set before each, so if both are absent
        // the message names hint_image.
        missingId: {
            id = R.id.hint_image;
            ImageView hintImage = ViewBindings.findChildViewById(rootView, id);
            if (hintImage == null) {
                break missingId;
            }

            id = R.id.info_text;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException; when
            // reached from ActivityArBinding, that root is the hint_layout view.
            return new HintViewBinding((ConstraintLayout) rootView, hintImage, infoText);
        }
        // The message reads "Missing required view with ID: " followed by the package:id/entry
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
