/*
 * Gives typed access to the four child views of the action_view layout. inflate adds the layout's
 * views straight into the given parent and binds that parent, while bind resolves the children
 * under any existing view, looking them up in a fixed order and throwing on the first one absent.
 */
package pl.norririo.treespot.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.commonUi.R;

public final class ActionViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView description;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    private ActionViewBinding(
        @NonNull View rootView,
        @NonNull TextView description,
        @NonNull View divider,
        @NonNull ImageView image,
        @NonNull TextView title
    ) {
        this.rootView = rootView;
        this.description = description;
        this.divider = divider;
        this.image = image;
        this.title = title;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // @NonNull is not enforced at run time, so a null parent is rejected here with a named
        // exception instead of failing inside the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With parent as root the inflated views are attached to it, so parent itself, not a new
        // view, becomes the binding's root.
        inflater.inflate(R.layout.action_view, parent);
        return bind(parent);
    }

    @NonNull
    public static ActionViewBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so after a break id names the missing view: if
        // description is found but divider is not, the message names divider.
        missingId: {
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ActionViewBinding(rootView, description, divider, image, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
