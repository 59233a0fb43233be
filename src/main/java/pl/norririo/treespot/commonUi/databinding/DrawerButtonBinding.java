/*
 * Gives typed access to the icon, text and arrow inside the drawer_button layout, whose root must
 * be a ConstraintLayout. Both inflate overloads create a detached view first, attach it only on
 * request, and hand it to bind, which looks the three children up in order and throws naming the
 * first one absent.
 */
package pl.norririo.treespot.commonUi.databinding;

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

import pl.norririo.treespot.commonUi.R;

public final class DrawerButtonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView introDrawable;

    @NonNull
    public final TextView introText;

    @NonNull
    public final ImageView shortcutArrow;

    private DrawerButtonBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ImageView introDrawable,
        @NonNull TextView introText,
        @NonNull ImageView shortcutArrow
    ) {
        this.rootView = rootView;
        this.introDrawable = introDrawable;
        this.introText = introText;
        this.shortcutArrow = shortcutArrow;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DrawerButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the view stays detached and the root's layout parameters from the XML are
        // not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrawerButtonBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing false lets the inflater use parent for the root's layout parameters without
        // attaching it; attaching happens separately below, so calling with true and a null parent
        // throws at addView.
        View root = inflater.inflate(R.layout.drawer_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static DrawerButtonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Setting id before each lookup keeps the missing view's ID available for the message
            // after a break.
            id = R.id.intro_drawable;
            ImageView introDrawable = ViewBindings.findChildViewById(rootView, id);
            if (introDrawable == null) {
                break missingId;
            }

            id = R.id.intro_text;
            TextView introText = ViewBindings.findChildViewById(rootView, id);
            if (introText == null) {
                break missingId;
            }

            id = R.id.shortcut_arrow;
            ImageView shortcutArrow = ViewBindings.findChildViewById(rootView, id);
            if (shortcutArrow == null) {
                break missingId;
            }

            // The cast needs the root to be a ConstraintLayout; any other root view raises
            // ClassCastException here.
            return new DrawerButtonBinding((ConstraintLayout) rootView, introDrawable, introText, shortcutArrow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
