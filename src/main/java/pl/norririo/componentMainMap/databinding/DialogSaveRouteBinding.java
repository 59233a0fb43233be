/*
 * Binds the dialog_save_route layout: a LinearLayout root with the route name and description
 * fields and a save button. Both inflate overloads end in bind, which looks up each view by id and
 * throws a NullPointerException naming the first missing one.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import pl.norririo.componentMainMap.R;

public final class DialogSaveRouteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText routeDescription;

  @NonNull
  public final TextInputEditText routeName;

  @NonNull
  public final MaterialButton saveButton;

  private DialogSaveRouteBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText routeDescription, @NonNull TextInputEditText routeName, @NonNull MaterialButton saveButton) {
    this.rootView = rootView;
    this.routeDescription = routeDescription;
    this.routeName = routeName;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the inflated root stands alone until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView does, so bind still receives the layout root.
    View root = inflater.inflate(R.layout.dialog_save_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveRouteBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run route_description, route_name, save_button. A break jumps past the return, with
    // id at the view that was not found.
    missingId: {
      id = R.id.route_description;
      TextInputEditText routeDescription = ViewBindings.findChildViewById(rootView, id);
      if (routeDescription == null) {
        break missingId;
      }

      id = R.id.route_name;
      TextInputEditText routeName = ViewBindings.findChildViewById(rootView, id);
      if (routeName == null) {
        break missingId;
      }

      id = R.id.save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogSaveRouteBinding((LinearLayout) rootView, routeDescription, routeName, saveButton);
    }
    // The message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
