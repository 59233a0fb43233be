/*
 * Binds one parameter row: an icon and a name inside a container, plus a value text. inflate
 * attaches the layout into a required parent and binds that parent as root. bind can also wrap an
 * existing view that holds these four children. Lookups run in a fixed order, and the first
 * missing id ends binding with a NullPointerException that names it.
 */
package pl.norririo.treespot.guideUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.guideUi.R;

public final class ViewParameterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout iconNameContainer;

  @NonNull
  public final ImageView paramIcon;

  @NonNull
  public final TextView paramName;

  @NonNull
  public final TextView paramValue;

  private ViewParameterBinding(@NonNull View rootView, @NonNull FrameLayout iconNameContainer,
      @NonNull ImageView paramIcon, @NonNull TextView paramName, @NonNull TextView paramValue) {
    this.rootView = rootView;
    this.iconNameContainer = iconNameContainer;
    this.paramIcon = paramIcon;
    this.paramName = paramName;
    this.paramValue = paramValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewParameterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime, so it is rejected here with "parent" as the
    // message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching into parent means the row's views live under parent, so parent is passed to bind
    // and becomes the root.
    inflater.inflate(R.layout.view_parameter, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewParameterBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it identifies the failed one; e.g. if
    // param_name is missing, the container and icon are found and the message names param_name.
    missingId: {
      id = R.id.icon_name_container;
      FrameLayout iconNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconNameContainer == null) {
        break missingId;
      }

      id = R.id.param_icon;
      ImageView paramIcon = ViewBindings.findChildViewById(rootView, id);
      if (paramIcon == null) {
        break missingId;
      }

      id = R.id.param_name;
      TextView paramName = ViewBindings.findChildViewById(rootView, id);
      if (paramName == null) {
        break missingId;
      }

      id = R.id.param_value;
      TextView paramValue = ViewBindings.findChildViewById(rootView, id);
      if (paramValue == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views.
      return new ViewParameterBinding(rootView, iconNameContainer, paramIcon, paramName,
          paramValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
